// Part of the backend stand-in (see BackendServer): the guest's and owners' bookings and reservations.
package backend;

/**
 * The paths of this area, to be served here:
 * GET guest_current_booking_details, guest_bookings_list, reservation_details, booking/availability,
 * booking/bedrooms, bedroom_locations; POST booking/search, reservation/{order_id}/update,
 * update_booking_transport_details.
 */
final class BookingsArea {

    static void register(BackendServer s) {
    }
}
