/*
 * Extends SimpleResponse with booking totals and a booking list, each created empty on first read
 * when unset.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;

public class BookingsResponse extends SimpleResponse
{
    private BookingTotals totals;
    private ArrayList<BookingObj> bookings;

    /**
     * The created default is stored, so a caller that fills the returned BookingTotals changes
     * this response.
     */
    public BookingTotals getTotals()
    {
        if( totals == null )
            totals = new BookingTotals();

        return totals;
    }

    public void setTotals( BookingTotals totals )
    {
        this.totals = totals;
    }

    /**
     * Never returns null, so callers can iterate without a check; items added to the returned list
     * stay in this response.
     */
    public ArrayList<BookingObj> getBookings()
    {
        if( bookings == null )
            bookings = new ArrayList<>();

        return bookings;
    }

    public void setBookings( ArrayList<BookingObj> bookings )
    {
        this.bookings = bookings;
    }
}
