/*
 * Carries traveler counts (adults, kids, current, max) and a status string for a booking. The
 * counts are plain ints that read 0 until set, and only the status takes part in comparison.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class BookingTravelerDetails implements Serializable
{
    private int num_adults;
    private int num_kids;
    private int current;
    private int max;
    private String status;

    public int getNum_adults()
    {
        return num_adults;
    }

    public void setNum_adults( int num_adults )
    {
        this.num_adults = num_adults;
    }

    public int getNum_kids()
    {
        return num_kids;
    }

    public void setNum_kids( int num_kids )
    {
        this.num_kids = num_kids;
    }

    public int getCurrent()
    {
        return current;
    }

    public void setCurrent( int current )
    {
        this.current = current;
    }

    public int getMax()
    {
        return max;
    }

    public void setMax( int max )
    {
        this.max = max;
    }

    public String getStatus()
    {
        return Helper.safeString( status );
    }

    public void setStatus( String status )
    {
        this.status = status;
    }

    /**
     * Compares status alone, so two instances with 2 and 4 adults but the same status are equal; a
     * null argument gives false.
     */
    public boolean isEqualTo( BookingTravelerDetails otherItem )
    {
        if( otherItem == null )
            return false;

        boolean is_equal = true;
        is_equal = is_equal && ( getStatus().equals( otherItem.getStatus() ) );

        return is_equal;
    }
}
