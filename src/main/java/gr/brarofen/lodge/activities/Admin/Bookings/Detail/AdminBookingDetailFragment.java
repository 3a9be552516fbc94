/*
 * Shows admin details for one booking on top of the shared booking screen it extends. getTheData
 * fetches the full record using the order id of the statically set booking and stores it in the
 * inherited bookingResponse. setupView then fills the summary, guest and notes sections, hiding
 * any section that has nothing to show. A bottom toolbar with a check-in button is shown only when
 * nothing is loading and no error view is due; both onResume and the showLoading override re-check
 * this.
 */
package gr.brarofen.lodge.activities.Admin.Bookings.Detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.BookingGuestsListActivity;
import gr.brarofen.lodge.activities.CheckInWizard.CheckInWizardRoot;
import gr.brarofen.lodge.fragments.main.MyBookingFragment;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.MyBookingResponse;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class AdminBookingDetailFragment extends MyBookingFragment {


    /**
     * Set by the hosting activity before the fragment is attached; getTheData dereferences it, so
     * it must be non-null by then.
     */
    public static BookingObj bookingObj = null;
    /**
     * These fields are filled by the generated view binding class and set back to null when it
     * unbinds.
     */
    @BindView(R.id.lblProperty) TextView lblProperty;
    @BindView(R.id.lblDates) TextView lblDates;
    @BindView(R.id.section_guests) ViewGroup section_guests;
    @BindView(R.id.lblGuestsTitle) TextView lblGuestsTitle;
    @BindView(R.id.lblGuestsCount) TextView lblGuestsCount;
    @BindView(R.id.guests_arrow_right) ImageView guests_arrow_right;
    @BindView(R.id.section_notes) ViewGroup section_notes;
    @BindView(R.id.lblNotesTitle) TextView lblNotesTitle;
    @BindView(R.id.lblNotes) TextView lblNotes;

    @BindView(R.id.toolbar_bottom) RelativeLayout toolbar_bottom;
    @BindView(R.id.btn_check_in) AppCompatButton btn_check_in;


    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the toolbar state on each resume, using the current loading and error flags.
        setupToolbar();
    }

    @Override
    protected int layoutResID()
    {
        return R.layout.fragment_admin_booking_details;
    }

    @Override
    protected void getTheData() {
        // The loader is turned on before the request. Both onNext and onError turn it off again,
        // and through the showLoading override each of them also re-runs the error view and
        // toolbar checks.
        showLoading(true);
        RetrofitManager restManager = new RetrofitManager(getContext(), new Observer<MyBookingResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("getAdminBookingDetails ERROR: " + e.toString());
                Helper.showToastError(e.getLocalizedMessage());
                showLoading(false);
            }

            @Override
            public void onNext(MyBookingResponse response) {
                Log.e("getAdminBookingDetails OK");
                // The response is stored before setupView runs, because setupView reads only
                // bookingResponse.
                bookingResponse = response;
                setupView();
                showLoading(false);
            }
        });
        restManager.getAdminBookingDetails(bookingObj.getOrder().getId());
    }


    @Override
    protected void showLoading(boolean show) {
        super.showLoading(show);
        showHideErrorView();
        setupToolbar();
    }


    @Override
    protected void setupView() {
        // Each section below checks for data on its own, so a null response or booking leaves
        // every section hidden instead of throwing.
        boolean hasBooking = bookingResponse != null && bookingResponse.getBooking() != null;
        Helper.setVisibilityTo(section_summary, hasBooking);

        if(hasBooking){
            section_summary.setBackgroundColor(clr_bg1);
            lblTitle.setTextColor(clr_text1);
            lblProperty.setTextColor(clr_text1);
            lblDates.setTextColor(clr_text2);

            lblTitle.setText(bookingResponse.getBooking().getOrder().getBuyerFullName());
            ArrayList<String> propertyIds = new ArrayList<>();
            if(bookingResponse.getProperty()!=null)
                propertyIds.add(bookingResponse.getProperty().getTitle());
            if(bookingResponse.getBedroom() != null)
                propertyIds.add(bookingResponse.getBedroom().getTitle());

            // Property and bedroom titles are joined on separate lines. For example, property
            // "Villa" with bedroom "Room 2" gives "Villa\nRoom 2"; with neither, the label gets
            // null text.
            String proptext = propertyIds.size() > 0 ? TextUtils.join("\n", propertyIds) : null;
            lblProperty.setText(proptext);

            lblDates.setText(bookingResponse.allDatesString());

            Helper.setVisibilityToTextView(lblTitle);
            Helper.setVisibilityToTextView(lblProperty);
            Helper.setVisibilityToTextView(lblDates);

        }

        // A missing booking counts as zero guests, which hides the guests section.
        int totalGuestsCount = hasBooking ? bookingResponse.getBooking().getTotalGuestsCount() : 0;
        boolean hasGuests = totalGuestsCount > 0;
        Helper.setVisibilityTo(section_guests, hasGuests);
        if(hasGuests){
            section_guests.setBackgroundColor(clr_bg1);
            lblGuestsTitle.setTextColor(clr_text1);
            lblGuestsCount.setTextColor(clr_text2);
            Helper.colorImage(getContext(), guests_arrow_right, clr_text2, false);

            lblGuestsCount.setText(String.valueOf(totalGuestsCount));
            // The listener is set again on every setupView run, replacing the old one. It reads
            // bookingResponse at tap time, so it sends the latest booking.
            section_guests.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent guestsIntent = new Intent(getActivity(), BookingGuestsListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("booking", bookingResponse.getBooking());
                    guestsIntent.putExtras(bundle);
                    startActivityForResult(guestsIntent, BookingGuestsListActivity.GUESTS_LIST_CODE);
                }
            });
        }

        // A missing booking maps to "", so hasNotes is false and the notes section is hidden.
        String notes = hasBooking ? bookingResponse.getBooking().getOrder().getNotes() : "";
        boolean hasNotes = notes.length() > 0;
        Helper.setVisibilityTo(section_notes, hasNotes);
        if(hasNotes){
            section_notes.setBackgroundColor(clr_bg1);
            lblNotesTitle.setTextColor(clr_text1);
            lblNotes.setTextColor(clr_text1);

            lblNotes.setText(notes);
        }
    }

    private void setupToolbar(){
        // The toolbar is visible only when the parent's loading flag is false and showErrorView
        // says no error view is due.
        boolean showToolbar = !loading && !showErrorView();
        if(showToolbar){
            // The click listener is attached only while the toolbar is visible; hiding it leaves
            // the last listener in place.
            btn_check_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoCheckinWizard();
                }
            });
        }
        hideToolbar(!showToolbar);
    }

    private void hideToolbar(boolean hide){
        Helper.setVisibilityTo(toolbar_bottom, !hide);
    }

    private void gotoCheckinWizard(){
        Intent wizardIntent = new Intent(getActivity(), CheckInWizardRoot.class);
        // The wizard intent carries no extras, so nothing about this booking is passed to it.
        startActivity(wizardIntent);
    }




}
