/*
 * Shows the admin view of one reservation. It reads the "booking" extra from the launching intent
 * and closes at once if the extra is missing. Otherwise it titles the screen with the order id and
 * puts a detail fragment into the frame container.
 */
package gr.brarofen.lodge.activities.Admin.Bookings.Detail;

import android.os.Bundle;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.objects.BookingObj;

public class AdminBookingDetail extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_booking_detail);
        setBackButton();

        BookingObj bookingObj = null;
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            bookingObj = (BookingObj)bundle.get("booking");
        }
        // A null bundle and a missing "booking" entry both end here, before anything reads the
        // order id.
        if(bookingObj == null){
            finish();
            return;
        }
        String title = String.format("%s #%s", getResources().getString(R.string.RESERVATION), bookingObj.getOrder().getId());
        this.setTitle(title);

        AdminBookingDetailFragment bookingFragment = new AdminBookingDetailFragment();
        // The booking is passed through a static field, not fragment arguments, so it must be set
        // before the commit, and it stays set afterwards.
        AdminBookingDetailFragment.bookingObj = bookingObj;
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, bookingFragment).commit();
    }

}
