/*
 * Holds a booking's transport details (a time, a flight number and a location object) and compares
 * two instances field by field. The string getters pass through Helper.safeString, and isEqualTo
 * builds its result from those getters, so the comparison sees the same values callers read.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class BookingTransportDetails implements Serializable
{
    private String time;
    private String flightNumber;
    private DetailObj location;

    public String getTime()
    {
        return Helper.safeString( time );
    }

    public void setTime( String time )
    {
        this.time = time;
    }

    public String getFlightNumber()
    {
        return Helper.safeString( flightNumber );
    }

    public void setFlightNumber( String flightNumber )
    {
        this.flightNumber = flightNumber;
    }

    public DetailObj getLocation()
    {
        return location;
    }

    public void setLocation( DetailObj location )
    {
        this.location = location;
    }

    /**
     * Equal only when time and flight number match as strings and the locations match by their
     * getId() alone; other DetailObj fields are ignored, and a null argument gives false.
     */
    public boolean isEqualTo( BookingTransportDetails otherItem )
    {
        if( otherItem == null )
            return false;

        boolean is_equal = true;
        is_equal = is_equal && ( getTime().equals( otherItem.getTime() ) );
        is_equal = is_equal && ( getFlightNumber().equals( otherItem.getFlightNumber() ) );
        // Both locations null counts as a match, but one null and one set does not; e.g. a
        // location with id "5" against null gives false.
        is_equal = is_equal && (
                ( getLocation() != null && otherItem.getLocation() != null && getLocation().getId().equals(
                        otherItem.getLocation().getId() ) )
                        ||
                        ( getLocation() == null && otherItem.getLocation() == null )
        );

        return is_equal;
    }
}
