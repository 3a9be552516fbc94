package gr.brarofen.lodge.activities;

import android.view.Menu;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingsResponse;
import gr.brarofen.lodge.objects.UserObject;

import rx.Observer;

import trikita.log.Log;

/**
 * The logged-in guest's own bookings (drawer item 150): the owners' list without its totals,
 * filters and seasons. A row opens BookingDetailsActivity.
 */
public class MyBookingsListActivity extends BookingsListActivity {

    @Override
    protected void setup() {
        super.setup();
        setTitle(getString(R.string.BOOKINGS_MY));
        hide_synopsis = true;
        if (empty_text != null)
            empty_text.setText(R.string.NO_BOOKINGS_TO_SHOW);
    }

    /**
     * The guest's bookings come in one reply, so they are loaded once; the base class's scroll to
     * the end asks again only while nothing has loaded (after an error).
     */
    @Override
    public void loadNextDataFromApi() {
        if (the_adapter().is_loading || bookings != null) {
            return;
        }

        showLoading(true);
        new RetrofitManager(this, new Observer<BookingsResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable err) {
                Log.e("GuestBookings - ERROR: " + err.toString());
                Helper.showGeneralError();
                showLoading(false);
            }

            @Override
            public void onNext(BookingsResponse resp) {
                String error = resp.getError();
                if (error.length() > 0) {
                    Helper.showToastError(error);
                } else {
                    bookings = resp;
                    the_adapter().addObjects(resp.getBookings());
                }
                showLoading(false);
            }
        }).getGuestBookings(UserObject.get().getId());
    }

    /** The owners' filter and season items don't apply to a guest's own bookings. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
