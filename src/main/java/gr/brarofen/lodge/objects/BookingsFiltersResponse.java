/*
 * Extends SimpleResponse with the filter choices for a bookings list: four lists of FilterObject,
 * a flag saying whether several properties may be selected at once, and one string setting. The
 * lists are returned exactly as stored, so they are null when never set and callers must check
 * before iterating. Only the string getter goes through Helper.safeString.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.util.ArrayList;

public class BookingsFiltersResponse extends SimpleResponse
{
    /**
     * Each list getter hands back the stored list itself, so changes a caller makes to it show up
     * in this response.
     */
    private ArrayList<FilterObject> c_grouped_properties;
    private ArrayList<FilterObject> properties;
    private ArrayList<FilterObject> page_tags;
    private ArrayList<FilterObject> booking_sources_types;
    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean can_select_multiple_properties;
    private String calc_price_from_webhotelier;

    public ArrayList<FilterObject> getC_grouped_properties()
    {
        return c_grouped_properties;
    }

    public void setC_grouped_properties( ArrayList<FilterObject> c_grouped_properties )
    {
        this.c_grouped_properties = c_grouped_properties;
    }

    public ArrayList<FilterObject> getProperties()
    {
        return properties;
    }

    public void setProperties( ArrayList<FilterObject> properties )
    {
        this.properties = properties;
    }

    public ArrayList<FilterObject> getPage_tags()
    {
        return page_tags;
    }

    public void setPage_tags( ArrayList<FilterObject> page_tags )
    {
        this.page_tags = page_tags;
    }

    public ArrayList<FilterObject> getBooking_sources_types()
    {
        return booking_sources_types;
    }

    public void setBooking_sources_types( ArrayList<FilterObject> booking_sources_types )
    {
        this.booking_sources_types = booking_sources_types;
    }

    public boolean isCan_select_multiple_properties()
    {
        return can_select_multiple_properties;
    }

    public void setCan_select_multiple_properties( boolean can_select_multiple_properties )
    {
        this.can_select_multiple_properties = can_select_multiple_properties;
    }

    public String getCalc_price_from_webhotelier()
    {
        return Helper.safeString( calc_price_from_webhotelier );
    }

    public void setCalc_price_from_webhotelier( String calc_price_from_webhotelier )
    {
        this.calc_price_from_webhotelier = calc_price_from_webhotelier;
    }
}
