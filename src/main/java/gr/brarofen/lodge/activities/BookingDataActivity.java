/*
 * Collects the stay details for booking one property and shows a live price quote for them. The
 * screen opens only when the launching intent carries both a property and a base policy; otherwise
 * it closes at once. Tapping the dates or guests row opens a picker screen for a result, and each
 * result updates the stored dates or guest counts, redraws the summary and asks the server for a
 * new price. The loading flag and the last availability response are the shared state that decides
 * whether the total is visible and whether the next button is enabled.
 */
package gr.brarofen.lodge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingBasePolicyResponse;
import gr.brarofen.lodge.objects.BookingsAvailabilityPlansResponse;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.utilities.ImageDL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import rx.Observer;

import trikita.log.Log;

public class BookingDataActivity extends BaseActivity {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.total_view)
    View total_view;
    @BindView(R.id.total_title)
    TextView total_title;
    @BindView(R.id.total_nights)
    TextView total_nights;
    @BindView(R.id.dates_view)
    View dates_view;
    @BindView(R.id.dates_title)
    TextView dates_title;
    @BindView(R.id.dates_subtitle)
    TextView dates_subtitle;
    @BindView(R.id.guests_view)
    View guests_view;
    @BindView(R.id.guests_title)
    TextView guests_title;
    @BindView(R.id.guests_subtitle)
    TextView guests_subtitle;
    @BindView(R.id.bottom_view)
    View bottom_view;
    @BindView(R.id.btn_next)
    AppCompatButton btn_next;
    /**
     * Required policy from the launching intent, passed on unchanged to the guests picker.
     */
    private BookingBasePolicyResponse basePolicy;

    private Property the_property;
    private Date date_check_in;
    private Date date_check_out;
    private int guests_adults;
    private int guests_children;
    /**
     * Stays null until the guests picker returns; after that it holds one age string per child.
     */
    private ArrayList<String> kids_ages;
    private String bedroom_id;

    /**
     * Set only through showLoading, and it blocks overlapping price requests and the next action
     * while true.
     */
    private boolean loading;
    /**
     * Last successful price quote, and the only source for the total and night count.
     */
    private BookingsAvailabilityPlansResponse availabilityResponse;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_data);
        setTitle(getString(R.string.BOOK_NOW));

        final Bundle b = getIntent().getExtras();
        if (b != null) {
            final Property p = (Property) b.getSerializable("property");
            final BookingBasePolicyResponse bp = (BookingBasePolicyResponse) b.getSerializable("policy");

            if (p != null) the_property = p;
            if (bp != null) basePolicy = bp;
        }

        // Both extras are required, so a missing one ends the activity before any view is set up.
        if (the_property == null || basePolicy == null) finish(); else start();
    }

    private void start() {
        bottom_view.setBackgroundColor(clr_bg1);
        guests_adults = 1;
        guests_children = 0;
        // Assumes the property lists at least one booking bedroom id; the first one is used for
        // every price request.
        bedroom_id = the_property.getBooking_bedrooms_ids().get(0);

        final String url1 = the_property.getFirstImage();
        // Assumes a non-null URL, and an empty one hides the image view instead of loading it.
        final boolean hasImage1 = url1.length() > 0;
        Helper.setVisibilityTo(imageView, hasImage1);
        if (hasImage1) ImageDL.get().setImage(url1,imageView);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                continueBooking();
            }
        });
        dates_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent(BookingDataActivity.this, CheckAvailabilityActivity.class);
                final Bundle b = new Bundle();
                b.putSerializable("from",date_check_in);
                b.putSerializable("to",date_check_out);
                b.putString("bedroom_id",bedroom_id);
                intent.putExtras(b);
                // The request code is matched in onActivityResult to read back the chosen range.
                startActivityForResult(intent,7364);
            }
        });
        guests_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent(BookingDataActivity.this, BookingGuestsSelectActivity.class);
                final Bundle b = new Bundle();

                b.putString("adults",String.valueOf(guests_adults));
                b.putString("children", kidsString());
                b.putSerializable("property",the_property);
                b.putSerializable("policy",basePolicy);

                intent.putExtras(b);

                // Current counts go out as strings, the same form onActivityResult parses back.
                startActivityForResult(intent,7737);
            }
        });

        //theme
        total_title.setTextColor(clr_text1);
        total_nights.setTextColor(clr_text2);
        dates_title.setTextColor(clr_text2);
        dates_subtitle.setTextColor(clr_text1);
        guests_title.setTextColor(clr_text2);
        guests_subtitle.setTextColor(clr_text1);

        updateView();
        // Sets the loading flag to false and hides the total view, because no quote exists yet.
        showLoading(false);
        // Does nothing on first start, because no dates are chosen yet.
        getPrices();
    }

    private void updateView() {
        // The total and nights are written only when a quote exists and no request is running, and
        // the button follows the same rule.
        final boolean ok = !loading && availabilityResponse != null;
        btn_next.setEnabled(ok);

        if (ok) {
            total_title.setText(Helper.priceFor(availabilityResponse.getTotal()));

            final int num_nights = availabilityResponse.getStayValue();
            // Zero nights clears the text, one picks the singular string and more the plural; the
            // number is joined to the string with no separator.
            total_nights.setText(num_nights == 0 ? "" : num_nights + getString(num_nights == 1 ? R.string.NIGHT : R.string.NIGHTS));
        }

        dates_subtitle.setText(checkInOutString());
        // Two adults and one child, for example, gives "2 " plus the ADULTS string, then ", 1 "
        // plus the CHILD string.
        guests_subtitle.setText(String.format(Locale.getDefault()
                , "%d %s, %d %s"
                , guests_adults
                , getString(guests_adults == 1 ? R.string.ADULT : R.string.ADULTS)
                , guests_children
                , getString(guests_children == 1 ? R.string.CHILD : R.string.CHILDREN)
        ));

    }

    private boolean dates_ok() {
        return (date_check_in != null && date_check_out != null);
    }

    private SimpleDateFormat df;

    private String checkInOutString() {
        // Both dates must be set, otherwise a prompt to pick dates is shown instead.
        if (!dates_ok()) return getString(R.string.BOOKING_TAP_TO_SELECT_DATES);
        // The pattern gives a short weekday, a two-digit day and a short month name in the device
        // locale, created once and reused.
        if (df == null) df = new SimpleDateFormat("EEE dd MMM", Locale.getDefault());

        String s = "";
        if (date_check_in != null) s += df.format(date_check_in);
        if (date_check_out != null) {
            // Places " - " between check-in and check-out.
            if (s.length() > 0) s += " - ";
            s += df.format(date_check_out);
        }

        return s;
    }

    private SimpleDateFormat df_out;
    private String dateStringFor(final Date record_date) {
        // Locale.US keeps the day-month-year digits fixed whatever the device language, since this
        // string is sent to the server.
        if (df_out == null) df_out = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return df_out.format(record_date);
    }

    private String kidsString() {
        return BookingGuestsSelectActivity.kidsString(kids_ages);
    }

    private void showLoading(final boolean enabled) {
        loading = enabled;
        Helper.setVisibilityTo(loading_view, loading);
        // The total stays hidden while loading and until a first quote arrives.
        Helper.setVisibilityTo(total_view, !loading && availabilityResponse != null);
        updateView();
    }

    private void getPrices() {
        // A request already in flight or an unset date range skips the call.
        if (loading) return;
        if (!dates_ok()) return;

        showLoading(true);

        new RetrofitManager(this, new Observer<BookingsAvailabilityPlansResponse>() {
            @Override public void onCompleted() {}
            @Override public void onError(final Throwable e) {
                Log.e("getAvailabilityPlansPrice",e.toString());
                // A failed request leaves the previous quote in place and only clears the loading
                // state.
                showLoading(false);
            }
            @Override public void onNext(final BookingsAvailabilityPlansResponse bookingsAvailabilityPlansResponse) {
                Log.v("getAvailabilityPlansPrice OK");
                // Stored before showLoading(false) so that the redraw it triggers shows the new
                // total.
                availabilityResponse = bookingsAvailabilityPlansResponse;
                showLoading(false);
            }
        }).getAvailabilityPlansPrice(the_property.getId(),bedroom_id,dateStringFor(date_check_in),dateStringFor(date_check_out),guests_adults,kidsString());
    }

    private void continueBooking() {
        if (loading) return;
        if (availabilityResponse == null) return;

        Log.e("ContinueNow");
        Helper.showToast("Not available yet");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 7364: //DATES
                    date_check_in = (Date) data.getSerializableExtra("from");
                    date_check_out = (Date) data.getSerializableExtra("to");
                    updateTheViewNow();
                    break;
                case 7737: //GUESTS
                    // Integer.parseInt throws if the extra is missing or not a number.
                    guests_adults = Integer.parseInt(data.getStringExtra("adults"));
                    final String children = data.getStringExtra("children");
                    // An empty string means no children; otherwise the comma-separated ages become
                    // the list, for example "4,7" gives two entries.
                    kids_ages = children.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(children.split(",")));
                    // The child count is derived from the age list, so the two always agree.
                    guests_children = kids_ages.size();
                    updateTheViewNow();
                    break;
            }
        }
    }

    /**
     * Redraws first so the new choices show at once, then fetches a price for them.
     */
    private void updateTheViewNow() {
        updateView();
        getPrices();
    }
}
