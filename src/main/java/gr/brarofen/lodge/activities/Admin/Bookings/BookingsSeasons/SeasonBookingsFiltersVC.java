/*
 * Builds the filter sections for the season bookings screen. Select-all is turned off and the
 * property picker is labelled "Choose", so one or more specific properties must be picked. Season,
 * sources and tags sections are added only when they have entries.
 */
package gr.brarofen.lodge.activities.Admin.Bookings.BookingsSeasons;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.Bookings._Root_.Filters.AdminBookingsFiltersVC;
import gr.brarofen.lodge.objects.GeneralSectionItem;

import java.util.ArrayList;

public class SeasonBookingsFiltersVC extends AdminBookingsFiltersVC {

    /**
     * This returns false, which turns off selecting every property at once.
     */
    protected boolean canSelectAll() { return false; }

    protected String allPropertiesTitle() {
        return getResources().getString(R.string.CHOOSE);
    }

    /**
     * The sections appear in this order: property, season, booking sources, tags. Their ids are 2,
     * 1, 3 and 4.
     */
    protected void setupArray() {
        array = new ArrayList<>();

        array.add(new GeneralSectionItem(2, getResources().getString(R.string.PROPERTY)));
        setupSeasons();
        if (seasons != null && seasons.size() > 0 ) {
            array.add(new GeneralSectionItem(1, getResources().getString(R.string.SEASON)));
        }
        setupBookingSources();
        if (bookingSources != null && bookingSources.size() > 0 ) {
            array.add(new GeneralSectionItem(3, getResources().getString(R.string.BOOKING_SOURCES)));
        }
        setupPageTags();
        if (pageTags != null && pageTags.size() > 0 ) {
            array.add(new GeneralSectionItem(4, getResources().getString(R.string.TAGS)));
        }
    }
}
