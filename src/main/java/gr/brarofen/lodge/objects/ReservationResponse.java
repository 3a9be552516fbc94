/*
 * Extends SimpleResponse with the objects a reservation call returns: an extra Translation, the
 * BookingOrder and the traveler details. None of these getters substitute a value, so each may
 * return null until its setter runs.
 */
package gr.brarofen.lodge.objects;

public class ReservationResponse extends SimpleResponse {

    private Translation extra;
    private BookingOrder order;
    private BookingTravelerDetails traveler_details;

    public Translation getExtra() {
        return extra;
    }

    public void setExtra(Translation extra) {
        this.extra = extra;
    }

    public BookingOrder getOrder() {
        return order;
    }

    public void setOrder(BookingOrder order) {
        this.order = order;
    }

    public BookingTravelerDetails getTraveler_details() {
        return traveler_details;
    }

    public void setTraveler_details(BookingTravelerDetails traveler_details) {
        this.traveler_details = traveler_details;
    }
}
