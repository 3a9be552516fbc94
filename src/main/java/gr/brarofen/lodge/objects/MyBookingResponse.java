/*
 * Booking response that adds a booking, its property and bedroom, and a confirmation id and text
 * to SimpleResponse's fields. It also turns the booking's check-in and check-out dates into
 * display strings. The single-date methods use Helper.my_booking_date_df. allDatesString builds
 * labelled blocks with Helper.my_booking_date_df2 and the localized ARRIVAL and DEPARTURE
 * resources.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;

import java.util.Date;

public class MyBookingResponse extends SimpleResponse {
    private BookingObj booking;
    private Property property;
    private Bedroom bedroom;
    private String booking_confirmation_id;
    private String booking_confirmation_text;


    public BookingObj getBooking() {
        return booking;
    }

    public void setBooking(BookingObj booking) {
        this.booking = booking;
    }

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public Bedroom getBedroom() {
        return bedroom;
    }

    public void setBedroom(Bedroom bedroom) {
        this.bedroom = bedroom;
    }


    public String getBooking_confirmation_id() {
        return Helper.safeString(booking_confirmation_id);
    }

    public void setBooking_confirmation_id(String booking_confirmation_id) {
        this.booking_confirmation_id = booking_confirmation_id;
    }

    public String getBooking_confirmation_text() {
        return Helper.safeString(booking_confirmation_text);
    }

    public void setBooking_confirmation_text(String booking_confirmation_text) {
        this.booking_confirmation_text = booking_confirmation_text;
    }

    /**
     * Returns an empty string when no booking is set, instead of formatting a date.
     */
    public String checkInDateString() {
        if (booking==null)
            return "";
        return dateStringFor(booking.checkinDate());
    }

    public String checkOutDateString() {
        if (booking==null)
            return "";
        return dateStringFor(booking.checkoutDate());
    }

    private String dateStringFor(Date dt) {
        return Helper.my_booking_date_df().format(dt);
    }
    private String dateString2For(Date dt) {
        return Helper.my_booking_date_df2().format(dt);
    }


    /**
     * Joins the arrival block and the departure block with a newline. This gives four lines:
     * arrival label, arrival date with optional time, departure label, departure date with
     * optional time.
     */
    public String allDatesString() {
        return String.format("%s\n%s", arrivalDepartureDescription(true),arrivalDepartureDescription(false));
    }

    /**
     * Builds the resource label, a newline, then the date in the second format. The booking's
     * arrival or departure time is appended after a space only when that string is non-empty. An
     * empty departure time leaves the date line ending at the date.
     */
    private String arrivalDepartureDescription(boolean isArrival) {
        String ret = "";
        ret += Helper.getResString(Helper.appCtx(), isArrival ? R.string.ARRIVAL : R.string.DEPARTURE);
        ret += String.format("\n%s", dateString2For(isArrival ? getBooking().checkinDate() : getBooking().checkoutDate()));
        if (isArrival && getBooking().getArrival_time().length() > 0)
            ret += String.format(" %s", getBooking().getArrival_time());
        else if (!isArrival && getBooking().getDeparture_time().length() > 0)
            ret += String.format(" %s", getBooking().getDeparture_time());
        return ret;
    }
}
