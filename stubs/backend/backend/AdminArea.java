// Part of the backend stand-in (see BackendServer): the admin screens.
package backend;

/**
 * The paths of this area, to be served here:
 * GET booking_details, bookings_filters, reservation/search, new_reservation_property, nps/data,
 * get_user_document, check_waiting_for_document_data, get_staff_list, get_staff_attendance_log;
 * POST nps/{nps_id}/submit/answer, update_waiting_for_document_data, update_staff_attendance_log,
 * communicator/threads.
 */
final class AdminArea {

    static void register(BackendServer s) {
    }
}
