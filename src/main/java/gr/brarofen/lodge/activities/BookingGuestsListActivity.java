/*
 * Shows the guests of one booking as a sectioned list. Tapping a row opens an editor for any guest
 * other than the signed-in user, or for an empty slot while the booking still has guests to fill.
 * onCreate reads the booking extra and calls getDetails, which fetches the reservation, stores its
 * user list and rebuilds the single GuestsSection through setupView and setupAdapter. The section
 * reads the activity's guests and booking through isNormal, remainingGuestsToAdd and canEdit. When
 * the editor returns reload "1", getDetails runs again and also requests traveler details, which
 * onBackPressed hands back to the caller.
 */
package gr.brarofen.lodge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.BookingTravelerDetails;
import gr.brarofen.lodge.objects.ReservationResponse;
import gr.brarofen.lodge.objects.UserObject;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class BookingGuestsListActivity extends BaseActivity {


    public static int GUESTS_LIST_CODE = 662;
    // Views


    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.loading_view) RelativeLayout loading_view;

    // Adapter

    private BookingGuestsListActivity.GuestsAdapter guestsAdapter;
    private LinearLayoutManager llm;

    // Data
    private BookingObj booking;


    /**
     * Set and cleared only through showLoading. getDetails ignores calls while it is true, so
     * overlapping requests cannot start.
     */
    private boolean is_loading = false;
    private boolean has_changes = false;

    /**
     * Stays null until a reload has fetched it; onBackPressed returns it only when it is present.
     */
    private BookingTravelerDetails traveler_details;
    /**
     * Null until the first response arrives. Its being non-null is what marks a later getDetails
     * call as a reload.
     */
    private ArrayList<UserObject> guests;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_guests_list);
        setupActionBar(true);
        setTitle(getResources().getString(R.string.GUEST_DETAILS));

        // ------ GET INTENT EXTRAS ----------

        Bundle extras = getIntent().getExtras();
        // Without extras, booking stays null and the else branch below shows an error and closes
        // the screen.
        if (extras != null) {
            booking = (BookingObj) extras.get("booking");
        }

        // ---------------------------------------

        if (booking != null) {

            // The adapter is created here, but setupView attaches it to the recycler only after
            // the first response.
            guestsAdapter = new BookingGuestsListActivity.GuestsAdapter();

            getDetails();

        } else {
            Helper.showGeneralError();
            finish();
        }


    }

    //-------------------------------------------
    // VIEW HELPERS
    //-------------------------------------------


    private void showLoading(boolean show) {
        // Passes opposite flags for the spinner and the list, so the two are always toggled
        // together.
        this.is_loading = show;
        Helper.setVisibilityTo(loading_view, show);
        Helper.setVisibilityTo(recycler, !show);

    }


    //---------------------------------------
    // NETWORKING HELPERS
    //---------------------------------------


    public void getDetails() {


        // A call that arrives while a request is in flight is dropped, not queued.
        if (is_loading) {
            return;
        }

        // Traveler details are only requested when reloading an already loaded list
        final boolean has_guests = guests != null;

        showLoading(true);


        // Any error shows the generic message and closes the screen, even on a reload. A failed
        // refresh therefore does not fall back to the list already shown.
        new RetrofitManager(this, new Observer<ReservationResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("getBookingDetails ERROR: " + e.toString());
                Helper.showGeneralError();
                finish();
            }

            @Override
            public void onNext(ReservationResponse reservationResponse) {

                Log.e("getBookingDetails OK");


                // On the first load has_guests is false and the request omitted traveler details,
                // so the field keeps its previous value.
                if (has_guests) {
                    traveler_details = reservationResponse.getTraveler_details();
                }


                // The whole list is replaced, and setupView builds a fresh section around the new
                // list object.
                guests = reservationResponse.getOrder().getUsers();


                setupView();

                showLoading(false);

            }
        }).getBookingDetails(UserObject.get().getId(), booking.getOrder().getId(), has_guests ? "traveler_details" : null);


    }


    @Override
    public void onBackPressed() {

        Log.e("ON BACK PRESSED: " + traveler_details);

        Intent intent = new Intent();

        // The result is always RESULT_OK. The traveler_details extra is present only if a reload
        // stored it.
        if (traveler_details != null) {
            intent.putExtra("traveler_details", traveler_details);
        }

        setResult(RESULT_OK, intent);
        finish();
    }
    //-------------------------------------------
    // GUESTS
    //-------------------------------------------


    private void setupView() {

        // llm doubles as a first-setup flag. The layout manager and adapter are attached once, and
        // later reloads only rebuild the sections.
        if (llm == null) {
            llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recycler.setLayoutManager(llm);
            recycler.setAdapter(guestsAdapter);
        }

        setupAdapter();

    }

    private class GuestsAdapter extends SectionedRecyclerViewAdapter {
    }

    private void setupAdapter() {

        // Removing the old sections first keeps a reload from stacking a second header and list
        // under the old one.
        guestsAdapter.removeAllSections();

        guestsAdapter.addSection(new GuestsSection(getResources().getString(R.string.GUEST_DETAILS), guests));

        guestsAdapter.notifyDataSetChanged();

    }



    /*

  -------------------------------------------
  ADAPTER HELPERS
  -------------------------------------------

  */

    private boolean isNormal(int position) {
        // Positions below the list size are guests, and the single position equal to the size is
        // the add row. Example: with 2 guests and a total of 4, positions 0 and 1 are guests and
        // position 2 is the add row.
        return position < guests.size();
    }

    private int remainingGuestsToAdd() {
        // Goes negative if the order holds more users than the booking count; isIncomplete then
        // reports false and no add row appears.
        return booking.getTotalGuestsCount() - guests.size();
    }


    private boolean isIncomplete() {
        return remainingGuestsToAdd() > 0;
    }

    private boolean isCurrentUser(UserObject guest) {
        // Compares the guest's id with the signed-in user's id. A null guest, as on the add row,
        // is never the current user.
        return guest != null && guest.getId().equals(UserObject.get().getId());
    }

    private boolean canEdit(UserObject guest) {
        // A guest is editable only if it is someone else and hasNoPassword is true. This drives
        // only the arrow; the click handler checks just isCurrentUser.
        return guest != null && !isCurrentUser(guest) && guest.hasNoPassword();
    }


    /*

  -------------------------------------------
  RECYCLER SECTIONS
  -------------------------------------------

  */


    class GuestsSection extends StatelessSection {


        private String title;
        private ArrayList<UserObject> dataArray;


        GuestsSection(String title, ArrayList<UserObject> dataArray) {
            // Rows inflate table_item and the header inflates table_header, which GuestItem and
            // HeaderItem bind to.
            super(new SectionParameters.Builder(R.layout.table_item).headerResourceId(R.layout.table_header).build());
            this.title = title;
            this.dataArray = dataArray;

        }

        /**
         * With 2 guests and a booking total of 4 this returns 3. A null list yields 0, so even the
         * add row is hidden.
         */
        @Override
        public int getContentItemsTotal() {
            // One extra row for adding the remaining guests
            return dataArray == null ? 0 : dataArray.size() + (isIncomplete() ? 1 : 0);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new GuestsSection.HeaderItem(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new GuestsSection.GuestItem(view);
        }

        @Override
        public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {

            GuestsSection.HeaderItem headerHolder = (GuestsSection.HeaderItem) holder;

            headerHolder.title.setText(title);

            Helper.setVisibilityToTextView(headerHolder.title);

        }

        @Override
        public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            GuestsSection.GuestItem itemHolder = (GuestsSection.GuestItem) holder;

            boolean normal = isNormal(position);

            String title = "";
            String subtitle = "";

            // Color, texts and guest are reset on every bind because holders are recycled. Without
            // this, an add row's key color would stick to a guest row that reuses its holder.
            int text_color = clr_text1;
            UserObject guest = null;

            boolean canEdit = false;

            if (normal) {
                guest = dataArray.get(position);
                title = guest.fullName();
                subtitle = guest.getEmail();
                itemHolder.image.setImageDrawable(TextDrawable.builder().buildRound(guest.getInitials(), Statics.mainData().getKeyColor()));
                canEdit = canEdit(guest);

            } else {

                // On the add row the title takes the key color, the subtitle stays empty, the
                // image is hidden, and there is no arrow because canEdit stays false.
                text_color = Statics.mainData().getKeyColor();

                int remaining = remainingGuestsToAdd();

                // Example: with 3 remaining, ADD_GUESTS is formatted with 3; exactly 1 remaining
                // uses the singular ADD_GUEST string.
                title = remaining == 1 ? getResources().getString(R.string.ADD_GUEST) : String.format(getResources().getString(R.string.ADD_GUESTS), remaining);

            }

            itemHolder.title.setTextColor(text_color);

            itemHolder.title.setText(title);
            itemHolder.subtitle.setText(subtitle);

            Helper.setVisibilityToTextView(itemHolder.title);
            Helper.setVisibilityToTextView(itemHolder.subtitle);

            Helper.setVisibilityTo(itemHolder.image, normal);
            Helper.setVisibilityTo(itemHolder.arrow, canEdit);

            // Copied into a final local because the anonymous listener can capture only
            // effectively final variables, and guest is reassigned above.
            final UserObject finalGuest = guest;


            itemHolder.root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Tapping the signed-in user's own row does nothing beyond writing a log line.
                    if (isCurrentUser(finalGuest)) {
                        Log.e("Current user");
                        return;
                    }

                    Intent intent = new Intent(BookingGuestsListActivity.this, BookingEditGuestActivity.class);


                    Bundle bundle = new Bundle();
                    bundle.putSerializable("booking", booking);


                    // On the add row finalGuest is null, so the editor receives the booking alone.
                    if (finalGuest != null) {
                        bundle.putSerializable("guest", finalGuest);
                    }


                    intent.putExtras(bundle);
                    // BOOKING_EDIT_GUEST_CODE must match the check in onActivityResult, or the reload
                    // request is lost.
                    startActivityForResult(intent, BookingEditGuestActivity.BOOKING_EDIT_GUEST_CODE);

                }
            });

        }

        class HeaderItem extends RecyclerView.ViewHolder {

            @BindView(R.id.title) TextView title;
            @BindView(R.id.root) View root;


            HeaderItem(View view) {
                super(view);
                ButterKnife.bind(this, view);


                // The color is set once per holder; onBindHeaderViewHolder never changes it.
                title.setTextColor(clr_text1);


            }
        }


        class GuestItem extends RecyclerView.ViewHolder {

            @BindView(R.id.root) View root;
            @BindView(R.id.title) TextView title;
            @BindView(R.id.subtitle) TextView subtitle;
            @BindView(R.id.image) ImageView image;
            @BindView(R.id.arrow) ImageView arrow;

            GuestItem(View view) {
                super(view);
                ButterKnife.bind(this, view);


                // Background, subtitle and arrow colors are fixed here when the holder is created;
                // only the title color is overwritten on each bind.
                root.setBackgroundColor(clr_bg1);
                title.setTextColor(clr_text1);
                subtitle.setTextColor(clr_text2);

                Helper.colorImage(BookingGuestsListActivity.this, arrow, clr_text2, false);


            }
        }

    }

    //-------------------------------------------
    // ON ACTIVITY RESULT
    //-------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        // Reloads only when the editor finished with RESULT_OK and explicitly set reload to "1".
        // Any other result leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == BookingEditGuestActivity.BOOKING_EDIT_GUEST_CODE && intent != null) {
            String reload = intent.getStringExtra("reload");
            if (reload != null && reload.equals("1")) {
                getDetails();
            }
        }


    }


}
