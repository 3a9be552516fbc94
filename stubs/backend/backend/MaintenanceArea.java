// Part of the backend stand-in (see BackendServer): maintenance turns.
package backend;

/**
 * The paths of this area, to be served here:
 * POST staff/turns, staff/turn/{turn_id}/get, staff/turn/{turn_id}/update,
 * staff/turn/{turn_id}/task/{task_id}/update; GET staff/turn/{turn_id}/log.
 */
final class MaintenanceArea {

    static void register(BackendServer s) {
    }
}
