/*
 * Extends SimpleResponse with pricing text for an availability plan: stay, on-request flag,
 * subtotal, extra-people total, final price and total, all stored as strings. Each getter passes
 * its field through Helper.safeString, and only the stay has a numeric accessor.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

public class BookingsAvailabilityPlansResponse extends SimpleResponse
{
    private String stay;
    private String on_request;
    private String subtotal;
    private String extra_people_total;
    private String final_price;
    private String total;

    public String getExtra_people_total()
    {
        return Helper.safeString( extra_people_total );
    }

    public void setExtra_people_total( String extra_people_total )
    {
        this.extra_people_total = extra_people_total;
    }

    public String getFinal_price()
    {
        return Helper.safeString( final_price );
    }

    public void setFinal_price( String final_price )
    {
        this.final_price = final_price;
    }

    public String getOn_request()
    {
        return Helper.safeString( on_request );
    }

    public void setOn_request( String on_request )
    {
        this.on_request = on_request;
    }

    public String getStay()
    {
        return Helper.safeString( stay );
    }

    public void setStay( String stay )
    {
        this.stay = stay;
    }

    public String getSubtotal()
    {
        return Helper.safeString( subtotal );
    }

    public void setSubtotal( String subtotal )
    {
        this.subtotal = subtotal;
    }

    public String getTotal()
    {
        return Helper.safeString( total );
    }

    public void setTotal( String total )
    {
        this.total = total;
    }

    /**
     * Converts the stay text to an int on every call, with no caching; "3" gives 3, while "3.5",
     * "three" or anything else Integer.parseInt rejects falls back to 0, so a result of 0 cannot
     * tell a zero stay from unparsable input.
     */
    public int getStayValue()
    {
        try
        {
            return Integer.parseInt( getStay() );
        }
        catch( Exception ignored )
        {
        }

        return 0;
    }
}
