/*
 * Lists the active bookings of one season, but only once at least one property has been chosen.
 * Each reset runs setupTheView on the UI thread. With no property selected, it shows a prompt
 * whose Select button opens the filters. Otherwise it removes the prompt and loads from offset 0.
 * Responses are handled the same way as in the arrivals list: offset 0 replaces the rows, later
 * pages append, and a page that adds nothing removes the infinite scroller.
 */
package gr.brarofen.lodge.activities.Admin.Bookings.BookingsSeasons;

import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.Bookings.Detail.AdminBookingDetail;
import gr.brarofen.lodge.activities.Admin.Bookings._Root_.AdminBookingsBaseVC;
import gr.brarofen.lodge.libraries.error_view.ErrorView;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.BookingsResponse;

import java.util.HashMap;

import rx.Observer;

import trikita.log.Log;

public class AdminBookingsSeasons extends AdminBookingsBaseVC {

    @Override
    public String vcTitle() {
        return Helper.getResString(getContext(), R.string.BOOKINGS);
    }
    @Override
    protected int layoutResourceID() {
        return R.layout.activity_admin_bookings_seasons;
    }
    /**
     * Holds the prompt shown while no property is selected. It is hidden once a search can run.
     */
    @BindView(R.id.container) ViewGroup container;

    protected void loadNextDataReset() {
        // A controller that is no longer attached to an activity skips the reset, since it needs
        // the activity for its UI thread and resources.
        if (getActivity() == null) {return;}
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupTheView();
            }
        });
    }

    /**
     * The base error view is suppressed while no property is selected, so the prompt is not
     * covered by an error.
     */
    protected boolean showErrorView() { return super.showErrorView() && !noPropertySelected(); }

    private boolean noPropertySelected() {
        // Both a null map and an empty map count as nothing selected.
        return viewModel().selectedProperties() == null || viewModel().selectedProperties().keySet().size() == 0;
    }

    /**
     * Null whenever the prompt is not on screen.
     */
    private ErrorView initialMessage;

    private void setupTheView() {
        updateNavBarItems();

        if (noPropertySelected()) {

            // This guard keeps repeated resets from adding a second prompt while the first is
            // still shown.
            if (initialMessage == null) {
                showLoading(false);

                initialMessage = ErrorView.addTo((AppCompatActivity) getActivity(),
                        Helper.getResString(getActivity(), R.string.BOOKINGS_SEARCH),
                        Helper.getResString(getActivity(), R.string.BOOKINGS_SEARCH_PROMPT),
                        Helper.getResString(getActivity(), R.string.SELECT),
                        new Runnable() {
                            public void run() {
                                // The Select button goes straight to the filters, where a property
                                // can be picked.
                                showFilters();
                            }
                        });

                container.addView(initialMessage);
                Helper.setVisibilityTo(container, true);
            }
        } else {
            container.removeView(initialMessage);
            // Clearing the field lets the prompt be built again if the selection later becomes
            // empty.
            initialMessage = null;
            Helper.setVisibilityTo(container, false);
            loadNextDataReset2();
        }
    }

    private void loadNextDataReset2() {
        loadNextData(true);
    }

    protected HashMap<String, String> paramsDict() {

        HashMap<String, String> p = new HashMap<>();

        Helper.addValueForKey(p, "properties", viewModel().propertyIDsToSearch());
        Helper.addValueForKey(p, "selectedBedrooms", viewModel().bedroomIDsToSearch());
        Helper.addValueForKey(p, "source_types", viewModel().bookingSourcesTypesToSearch());
        Helper.addValueForKey(p, "page_tags", viewModel().pageTagsToSearch());
        // Unlike arrivals, the selected season is sent and "upcoming_only" is not, so past
        // bookings of that season are included.
        Helper.addValueForKey(p, "season", viewModel().selectedSeason());
        Helper.addValueForKey(p, "active_only", "1");

        return p;
    }

    // ////////////////// data
    @Override
    protected Observer<BookingsResponse> dataResponseObserver(int offset) {
        // The count is taken before the response arrives so afterResponse can tell whether this
        // page added any rows.
        final int count = viewModel().itemCount();
        final boolean first_time =  count == 0;
        final boolean start = offset == 0;

        return new Observer<BookingsResponse>() {

            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                Log.e("AdminBookingsSeason - getBookings ERROR - " + e.getMessage());
                setErrorString(e.getLocalizedMessage());
                afterResponse(count, first_time, start, request_error);
            }

            @Override
            public void onNext(BookingsResponse res) {
                if (res.getError().length() > 0) {
                    setErrorString(Helper.generalErrorMessage());
                } else {
                    Log.e("AdminBookingsSeason - getBookings OK " + res.getBookings().size());
                    if (start) {
                        // Offset 0 clears the old rows first, so a new property or season replaces
                        // the list instead of being appended to it.
                        viewModel().reset_andNotify(false);
                    }
                    viewModel().addObjects(res.getBookings());
                }
                // An empty error string is passed on as null, so only an error-free page can end
                // the list.
                afterResponse(count, first_time, start, res.getError().length() > 0 ? res.getError() : null);
            }
        };
    }
    private void afterResponse(int count, boolean first_time, boolean start, String request_error) {
        showLoading(false);
        // The list counts as finished when a response without an error adds no rows (a reload from
        // the start counts from 0). That removes the scroller.
        boolean finished = request_error == null && (start ? 0 : count) == viewModel().itemCount();
        if (finished)  {
            removeInfiniteScroller();
        } else if (start) {
            // A successful fresh load puts the scroller back so that further pages can be
            // requested.
            addInfiniteScroller();
        }

        if (first_time) { updateNavBarItems(); }
    }

    public void onBookingSelected(BookingObj booking) {
        Intent activityChange = new Intent(getContext(), AdminBookingDetail.class);
        activityChange.putExtra("booking", booking);
        startActivity(activityChange);
    }

    @Override
    public int vcIcon() { return R.drawable.icon_view_list; }

    @Override
    protected int filterViewID() {
        return 24;
    }
    @Override
    public void addSearchItemTo(Menu menu) { }
}
