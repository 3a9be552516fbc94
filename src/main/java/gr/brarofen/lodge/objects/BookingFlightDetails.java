/*
 * Groups a booking's flight status with arrival and departure transport details and compares two
 * instances field by field.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

import trikita.log.Log;

public class BookingFlightDetails implements Serializable {

    private String status;
    private BookingTransportDetails arrival, departure;

    public String getStatus() {
        return Helper.safeString(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Lazily creates and stores an empty BookingTransportDetails, so this getter never returns
     * null.
     */
    public BookingTransportDetails getArrival() {
        if (arrival == null) arrival = new BookingTransportDetails();
        return arrival;
    }

    public void setArrival(BookingTransportDetails arrival) {
        this.arrival = arrival;
    }

    public BookingTransportDetails getDeparture() {
        if (departure == null) departure = new BookingTransportDetails();
        return departure;
    }

    public void setDeparture(BookingTransportDetails departure) {
        this.departure = departure;
    }

    /**
     * Returns false for null. Otherwise the two match only when their status strings are equal and
     * both arrival and departure match through BookingTransportDetails.isEqualTo. The call creates
     * empty arrival or departure objects on both instances when they are missing.
     */
    public boolean isEqualTo(BookingFlightDetails flightDetails) {
        if (flightDetails == null) {
            return false;
        }
        Log.e("BookingFlightDetails isEqualTo = " + status + " == " + flightDetails.getStatus());
        return (getStatus().equals(flightDetails.getStatus())) && getArrival().isEqualTo(flightDetails.getArrival())
                && getDeparture().isEqualTo(flightDetails.getDeparture());
    }
}
