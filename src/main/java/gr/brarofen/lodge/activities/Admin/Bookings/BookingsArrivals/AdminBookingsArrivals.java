/*
 * Shows a paged list of the admin's active, upcoming bookings on top of the shared bookings base
 * controller. paramsDict turns the view model's filter selections into request parameters, and
 * dataResponseObserver handles each page. A page fetched at offset 0 replaces the list, and any
 * later page is appended. afterResponse then hides the loading state and decides whether the
 * infinite scroller stays. Picking a booking opens its detail screen.
 */
package gr.brarofen.lodge.activities.Admin.Bookings.BookingsArrivals;

import android.content.Intent;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.Bookings.Detail.AdminBookingDetail;
import gr.brarofen.lodge.activities.Admin.Bookings._Root_.AdminBookingsBaseVC;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.BookingsResponse;

import java.util.HashMap;

import rx.Observer;

import trikita.log.Log;

public class AdminBookingsArrivals extends AdminBookingsBaseVC {

    @Override
    protected boolean isEventCalendar() { return true;}
    @Override
    protected int layoutResourceID() {
        return R.layout.activity_admin_bookings_arrivals;
    }
    @Override
    public String vcTitle() { return Helper.getResString(getContext(), R.string.ARRIVALS);}
    @Override
    public int vcIcon() {return R.drawable.icon_view_list;}

    /**
     * Builds the query from the current filter selections. "active_only" and "upcoming_only" are
     * always sent as "1", so this screen never asks for inactive or past bookings.
     */
    protected HashMap<String, String> paramsDict() {

        HashMap<String, String> p = new HashMap<>();

        Helper.addValueForKey(p, "properties", viewModel().propertyIDsToSearch());
        Helper.addValueForKey(p, "selectedBedrooms", viewModel().bedroomIDsToSearch());
        Helper.addValueForKey(p, "source_types", viewModel().bookingSourcesTypesToSearch());
        Helper.addValueForKey(p, "page_tags", viewModel().pageTagsToSearch());
        Helper.addValueForKey(p, "active_only", "1");
        Helper.addValueForKey(p, "upcoming_only", "1");

        return p;
    }

    @Override
    protected Observer<BookingsResponse> dataResponseObserver(int offset) {
        // The row count is captured when the observer is created, before the response arrives, so
        // afterResponse can compare it with the count after the new rows are added.
        final int count = viewModel().itemCount();
        final boolean first_time =  count == 0;
        // Offset 0 means a reload from the top rather than the next page.
        final boolean start = offset == 0;

        return new Observer<BookingsResponse>() {

            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                Log.e("AdminBookingsArrivals - getBookings ERROR - " + e.getMessage());
                setErrorString(e.getLocalizedMessage());
                afterResponse(count, first_time, start, request_error);
            }

            @Override
            public void onNext(BookingsResponse res) {
                // A non-empty error string in the response only shows the general message and
                // leaves the current rows untouched.
                if (res.getError().length() > 0) {
                    setErrorString(Helper.generalErrorMessage());
                } else {
                    Log.e("AdminBookingsArrivals - getBookings OK -- " + res.getBookings().size() + " start: " + start);
                    if (start) {
                        // The list is cleared before the first page is added, so a reload does not
                        // append to stale rows.
                        viewModel().reset_andNotify(false);
                    }
                    viewModel().addObjects(res.getBookings());
                }
                // The response error is passed on, or null when it is empty, so an error response
                // is never counted as the end of the list.
                afterResponse(count, first_time, start, res.getError().length() > 0 ? res.getError() : null);
            }
        };
    }
    private void afterResponse(int count, boolean first_time, boolean start, String request_error) {
        showLoading(false);
        // The list counts as finished when a response without an error adds no rows. For example,
        // 40 items before and 40 after removes the scroller; a reload from the start counts from 0.
        boolean finished = request_error == null && (start ? 0 : count) == viewModel().itemCount();
        if (finished)  {
            removeInfiniteScroller();
        } else if (start) {
            addInfiniteScroller();
        }

        if (first_time) { updateNavBarItems(); }
    }

    public void onBookingSelected(BookingObj booking) {
        Intent activityChange = new Intent(getContext(), AdminBookingDetail.class);
        // The booking travels as an Intent extra under the key "booking", so BookingObj must be
        // Serializable or Parcelable.
        activityChange.putExtra("booking", booking);
        startActivity(activityChange);
    }
}
