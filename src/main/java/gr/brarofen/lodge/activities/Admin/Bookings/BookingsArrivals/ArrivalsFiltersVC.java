/*
 * Builds the filter sections for the arrivals screen. The property section is always shown, and
 * booking sources and tags are shown only when they have entries.
 */
package gr.brarofen.lodge.activities.Admin.Bookings.BookingsArrivals;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.Bookings._Root_.Filters.AdminBookingsFiltersVC;
import gr.brarofen.lodge.objects.GeneralSectionItem;

import java.util.ArrayList;

public class ArrivalsFiltersVC extends AdminBookingsFiltersVC {

    protected void setupArray() {
        array = new ArrayList<>();

        // Section ids 2, 3 and 4 select property, sources and tags here. There is no season
        // section (id 1).
        array.add(new GeneralSectionItem(2, getResources().getString(R.string.PROPERTY)));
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
