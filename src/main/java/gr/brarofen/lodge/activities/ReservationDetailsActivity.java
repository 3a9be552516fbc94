/*
 * Shows one reservation's guests for admin check-in and, in create mode, also lets the admin pick
 * check-in dates and a guest count for a new reservation. The order and its users come from the
 * "reservation" intent extra. The activity keeps a working guest list that GuestsSection reads
 * directly, and every change to dates, counts or guests goes through setupData, which rebuilds the
 * sectioned adapter. Tapping a guest row opens ReservationGuestEditActivity, and its result edits
 * the list in onActivityResult. Saving runs getDataString to validate and serialize, asks for
 * confirmation, then sends the JSON with the order id through RetrofitManager.
 */
package gr.brarofen.lodge.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.Admin._Root_.AdminRootLogoAndTextActivity;
import gr.brarofen.lodge.fragments.admin.AdminCheckInConfirmationDialog;
import gr.brarofen.lodge.fragments.admin.SetCheckInDatesDialog;
import gr.brarofen.lodge.fragments.admin.SetCheckInGuestsDialog;
import gr.brarofen.lodge.fragments.properties_filters.BasePropertiesFilterDialog;
import gr.brarofen.lodge.fragments.properties_filters.SetDatesFilterDialog;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingOrder;
import gr.brarofen.lodge.objects.CheckInOptions;
import gr.brarofen.lodge.objects.GuestsCount;
import gr.brarofen.lodge.objects.ReservationResponse;
import gr.brarofen.lodge.objects.SectionItem;
import gr.brarofen.lodge.objects.SectionObject;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.RunnableArg;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;

import trikita.log.Log;

public class ReservationDetailsActivity extends AdminRootLogoAndTextActivity {

    @BindView(R.id.header_title)
    TextView header_title;

    @BindView(R.id.reservationLbl)
    TextView reservationLbl;

    @BindView(R.id.datesLbl)
    TextView datesLbl;

    @BindView(R.id.text_container)
    ViewGroup text_container;

    @BindView(R.id.extra_container)
    ViewGroup extra_container;

    @BindView(R.id.extra_title)
    TextView extra_title;

    @BindView(R.id.extra_desc)
    TextView extra_desc;

    @BindView(R.id.btn_save)
    AppCompatButton btn_save;

    /**
     * Created in setupRecycler; setupData and submit use it, so setupRecycler must have run before
     * either.
     */
    private GuestsAdapter guestsAdapter;
    private LinearLayoutManager llm;

    /**
     * Null when the intent carries no "reservation" extra, as for a new reservation in create
     * mode.
     */
    private ReservationResponse reservation;
    private BookingOrder the_order;
    /**
     * Working guest list; GuestsSection holds this same list object, so edits here show up on the
     * next rebind.
     */
    private ArrayList<UserObject> guests;

    /**
     * Only the create flow fills date_from, date_to and guestsCount, through updateDates,
     * updateGuests and the two picker dialogs.
     */
    private Date date_from;
    private Date date_to;
    private GuestsCount guestsCount;

    /**
     * -1 means no error. Values below 1000 are adapter positions of reservation-level problems,
     * and a guest at index n is stored as n + 1000, so its row can be shown in red and scrolled
     * to.
     */
    private int user_error_index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_details);
        setupActionBar();
        setTitle("");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            reservation = (ReservationResponse) extras.get("reservation");
            if (reservation != null) the_order = reservation.getOrder();
        }

        // In create mode with no order passed, a fresh order gets id "0", which is what newOrder()
        // checks. It also carries the property picked for the new reservation.
        if (Statics.admin_check_in_create_mode && the_order == null) {
            the_order = new BookingOrder();
            the_order.setId("0");
            the_order.setProperty(Statics.property_for_new_reservation);
        }

        // A new ArrayList, so add, remove and replace in onActivityResult act on this list object
        // rather than on the order's own list.
        guests = new ArrayList<>();
        if (the_order != null && the_order.getUsers() != null) guests.addAll(the_order.getUsers());

        setLogo(logo, logo_text);

        header_title.setTextColor(clr_text1);
        reservationLbl.setTextColor(clr_text1);
        datesLbl.setTextColor(clr_text1);
        extra_title.setTextColor(clr_text1);
        extra_desc.setTextColor(clr_text2);

        // setupHeader and setupView both read the_order and reservation, so they run only after
        // the extras are read.
        setupHeader();
        setupView();

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * For a new order both containers are hidden. Otherwise the extra box appears only when the
     * reservation has an extra, and the three labels are filled from the order.
     */
    private void setupHeader() {
        boolean new_order = newOrder();
        Helper.setVisibilityTo(text_container, !new_order);
        Helper.setVisibilityTo(extra_container, !new_order);

        if (!new_order) {
            boolean extra_exists = reservation.getExtra() != null;
            Helper.setVisibilityTo(extra_container, extra_exists);

            if (extra_exists) {
                extra_title.setText(reservation.getExtra().getTitle());
                extra_desc.setText(reservation.getExtra().getDescription());

                // set extra container width
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) extra_container.getLayoutParams();
                // On tablets the box takes the fixed recycler width; on phones it fills the
                // parent.
                layoutParams.width = is_tablet ? (int) getResources().getDimension(R.dimen.tablet_recycler_width) : ViewGroup.LayoutParams.MATCH_PARENT;
                extra_container.setLayoutParams(layoutParams);
            }

            // Only managers see the property title; everyone else, and any order without a
            // property, gets a null title.
            header_title.setText((Statics.currentAppData().isManager() && the_order.getProperty() != null) ? the_order.getProperty().getTitle() : null);
            // Joins the RESERVATION string, a space, "#" and the order id; for example, id 512
            // gives "<RESERVATION> #512".
            reservationLbl.setText(String.format("%s #%s", getResources().getString(R.string.RESERVATION), the_order.getId()));
            datesLbl.setText(the_order.checkInOutString());

            Helper.setVisibilityToTextView(header_title);
            Helper.setVisibilityToTextView(reservationLbl);
            Helper.setVisibilityToTextView(datesLbl);
        }
    }

    /**
     * True only in create mode, and only when there is no order or its id is "0"; an existing
     * reservation opened in create mode is not new.
     */
    private boolean newOrder() {
        return Statics.admin_check_in_create_mode && (the_order == null || the_order.getId().equals("0"));
    }

    private void setupView() {
        // setup the places which the user may edit
        if (newOrder()) {
            // Defaults are filled before the adapter is built, because the reservation rows and
            // maxNumberOfGuests read date_from, date_to and guestsCount.
            updateDates();
            updateGuests();
        }

        setupAdapter();
    }

    private void updateGuests() {
        // Keeps a count already picked in the guests dialog and builds a default GuestsCount only
        // when none exists.
        if (guestsCount == null) guestsCount = new GuestsCount(this);
    }

    /**
     * A missing date_from defaults to now, and a missing date_to to one calendar day after
     * date_from. A date_to that is already set is left unchanged.
     */
    private void updateDates() {
        if (date_from == null) date_from = new Date();
        if (date_to == null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date_from);
            cal.add(Calendar.DATE, 1);
            date_to = cal.getTime();
        }
    }

    // set up the section adapter and the recycler
    private void setupRecycler() {
        // The recycler comes from the base activity; when it is absent, this method sets nothing
        // up.
        if (recycler == null) return;

        // set recycler width
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycler.getLayoutParams();
        layoutParams.width = is_tablet ? (int) getResources().getDimension(R.dimen.tablet_recycler_width) : ViewGroup.LayoutParams.MATCH_PARENT;
        recycler.setLayoutParams(layoutParams);

        // Creates a new adapter and layout manager on each call; setupAdapter calls this from
        // setupView.
        guestsAdapter = new GuestsAdapter();
        llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(llm);
        recycler.setAdapter(guestsAdapter);
    }

    private void setupAdapter() {
        setupRecycler();
        setupData();
    }

    private void setupData() {
        // Sections are rebuilt from scratch each time, so this runs after any change to the dates,
        // the guest count or the guest list.
        guestsAdapter.removeAllSections();

        // Only new orders get the editable reservation section, and it is added first so it sits
        // above the guests.
        if (newOrder()) {
            ArrayList<SectionItem> new_res_items = new ArrayList<>();
            new_res_items.add(new SectionItem(this, R.string.CHECKIN,
                    SectionItem.TableSectionRow.TableRowCheckInDate));
            new_res_items.add(new SectionItem(this, R.string.CHECKOUT,
                    SectionItem.TableSectionRow.TableRowCheckOutDate));
            new_res_items.add(new SectionItem(this, R.string.BOOKING_GUESTS_TTL,
                    SectionItem.TableSectionRow.TableRowGuestsNumber));
            SectionObject bk_settings_obj = new SectionObject(this, R.string.RESERVATION, new_res_items);
            guestsAdapter.addSection(new NewReservationSection(bk_settings_obj));
        }

        // add guests
        guestsAdapter.addSection(new GuestsSection(getResources().getString(R.string.BOOKING_GUESTS_TTL), guests));

        // A full refresh, since the number of sections and their sizes may all change.
        guestsAdapter.notifyDataSetChanged();
    }

    /**
     * Positions 0 to guests.size()-1 are real guests, and position guests.size() is the add-guest
     * row. For example, with 2 guests, positions 0 and 1 are guests and 2 is the add row.
     */
    private boolean isNormal(int i) {
        return i < guests.size();
    }

    /**
     * Uses the reservation's traveler maximum when there is one, else the guestsCount total for a
     * new order. Otherwise it returns -1, which makes remainingGuestsToAdd negative and hides the
     * add row.
     */
    private int maxNumberOfGuests() {
        int ret = -1;
        if (reservation != null && reservation.getTraveler_details() != null) {
            ret = reservation.getTraveler_details().getMax();
        } else if (newOrder() && guestsCount != null) {
            ret = guestsCount.getTotalGuestsCount();
        }
        return ret;
    }

    /**
     * For example, a maximum of 4 with 1 guest listed leaves 3 to add.
     */
    private int remainingGuestsToAdd() {
        return maxNumberOfGuests() - guests.size();
    }

    /**
     * Decides whether GuestsSection shows the extra add-guest row.
     */
    private boolean isIncomplete() {
        return (remainingGuestsToAdd() > 0);
    }

    private boolean isCurrentUser(UserObject _user) {
        // Compares ids with the user returned by UserObject.get(); a null argument never matches.
        return _user != null && _user.getId().equals(UserObject.get().getId());
    }
    /**
     * Editable means a user other than the current one who has no password. This controls only the
     * arrow, not whether the row opens.
     */
    private boolean canEdit(UserObject _user) {
        return _user != null && !isCurrentUser(_user) && _user.hasNoPassword();
    }


    // --------------------------------------------------------------------------------
    // new reservation
    class NewReservationSection extends StatelessSection {

        private SectionObject sectionObject;

        /**
         * Rows use table_item2 and the header uses table_header; the SectionObject supplies the
         * title and the row entries.
         */
        NewReservationSection(SectionObject _obj) {
            super(new SectionParameters.Builder(R.layout.table_item2)
                    .headerResourceId(R.layout.table_header)
                    .build());
            sectionObject = _obj;
        }

        @Override
        public int getContentItemsTotal() {
            // A null section object or null entries count as zero rows.
            return sectionObject == null || sectionObject.getEntries() == null ? 0 : sectionObject.getEntries().size();
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderItem(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new SectionRow(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderItem headerHolder = (HeaderItem) holder;
            headerHolder.title.setText(sectionObject == null ? "" : sectionObject.getTitle());
            Helper.setVisibilityToTextView(headerHolder.title);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SectionRow sectionRow = (SectionRow) holder;

            SectionItem sectionItem = (SectionItem) sectionObject.getEntries().get(position);
            sectionRow.title.setText(sectionItem.getTitle());

            String val = "";
            int clr = ReservationDetailsActivity.this.clr_text1;

            // The row type picks both the value text and its color. A set date is formatted with
            // the check-in day format in the primary color; a missing date shows the row's own
            // label in the secondary color.
            final SectionItem.TableSectionRow row_type = sectionItem.getTable_row();

            if (row_type == SectionItem.TableSectionRow.TableRowCheckInDate) {
                val = date_from == null ? getResources().getString(R.string.CHECKIN) : SetDatesFilterDialog.getDayDFCheckIn(ReservationDetailsActivity.this).format(date_from);
                clr = (date_from == null) ? ReservationDetailsActivity.this.clr_text2 : ReservationDetailsActivity.this.clr_text1;
            } else if (row_type == SectionItem.TableSectionRow.TableRowCheckOutDate) {
                val = date_to == null ? getResources().getString(R.string.CHECKOUT) : SetDatesFilterDialog.getDayDFCheckIn(ReservationDetailsActivity.this).format(date_to);
                clr = (date_to == null) ? ReservationDetailsActivity.this.clr_text2 : ReservationDetailsActivity.this.clr_text1;
            } else if (row_type == SectionItem.TableSectionRow.TableRowGuestsNumber) {
                // guestsCount is set by updateGuests before this section is added, since both
                // happen only for new orders.
                val = guestsCount.getText();
            }

            sectionRow.value.setText(val);
            sectionRow.value.setTextColor(clr);

            Helper.setVisibilityToTextView(sectionRow.title);
            Helper.setVisibilityToTextView(sectionRow.value);

            // Both date rows open the same dates dialog; the guests row opens the guest-count
            // dialog.
            sectionRow.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (row_type == SectionItem.TableSectionRow.TableRowCheckInDate
                            || row_type == SectionItem.TableSectionRow.TableRowCheckOutDate) {
                        showDatesVC();
                    } else if (row_type == SectionItem.TableSectionRow.TableRowGuestsNumber) {
                        showGuestsVC();
                    }
                }
            });
        }

        /**
         * Holder for a reservation row; the vertical lines show only on tablets, and the colors
         * come from the activity's color fields.
         */
        class SectionRow extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            View root;

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.value)
            TextView value;

            @BindView(R.id.line_v_start)
            View line_v_start;

            @BindView(R.id.line_v_end)
            View line_v_end;

            SectionRow(View view) {
                super(view);
                ButterKnife.bind(this, view);

                Helper.setVisibilityTo(line_v_start, is_tablet);
                Helper.setVisibilityTo(line_v_end, is_tablet);

                root.setBackgroundColor(ReservationDetailsActivity.this.clr_bg1);

                title.setTextColor(ReservationDetailsActivity.this.clr_text1);
                value.setTextColor(ReservationDetailsActivity.this.clr_text2);
            }
        }

        class HeaderItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            View root;

            @BindView(R.id.title)
            TextView title;

            HeaderItem(View view) {
                super(view);
                ButterKnife.bind(this, view);

                title.setTextColor(ReservationDetailsActivity.this.clr_text1);
            }
        }
    }

    // --------------------------------------------------------------------------------
    // guests
    class GuestsSection extends StatelessSection {

        private ArrayList<UserObject> dataArray;
        private String title;

        /**
         * dataArray is the activity's guests list itself, so the count and the rows follow every
         * change made through the activity.
         */
        GuestsSection(String _title, ArrayList<UserObject> _items) {
            super(new SectionParameters.Builder(R.layout.table_item)
                    .headerResourceId(R.layout.table_header)
                    .build());
            title = _title;
            dataArray = _items;
        }

        @Override
        public int getContentItemsTotal() {
            // One extra row is added while guests are still missing. For example, a maximum of 3
            // with 2 guests gives 3 rows: two guests and one add row.
            return dataArray == null ? 0 : dataArray.size() + (isIncomplete() ? 1 : 0);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderItem(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new GuestItem(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderItem headerHolder = (HeaderItem) holder;
            headerHolder.title.setText(title);
            Helper.setVisibilityToTextView(headerHolder.title);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            GuestItem guestItem = (GuestItem) holder;

            int clr = ReservationDetailsActivity.this.clr_text1;
            String title = "", subtitle = "";
            boolean can_edit = false;
            final UserObject user;

            if (isNormal(position)) {
                // Guest errors carry the 1000 offset, so the guest at position 2 is flagged by
                // 1002; the -1 check keeps the no-error state from ever matching.
                if (ReservationDetailsActivity.this.user_error_index != -1 && ReservationDetailsActivity.this.user_error_index == position + 1000) {
                    clr = ReservationDetailsActivity.this.getResources().getColor(R.color.red_color);
                }
                user = dataArray.get(position);
                title = user.fullName();
                subtitle = user.getEmail();
                // A round badge with the guest's initials in the app's key color.
                guestItem.image.setImageDrawable(TextDrawable.builder().buildRound(user.getInitials(), Statics.mainData().getKeyColor()));

                can_edit = canEdit(user);
            } else {
                clr = Statics.mainData().getKeyColor();
                user = null;
                // Whether the next slot, index guests.size(), falls among the children decides
                // between the guest wording and the child wording.
                boolean is_children = isAboutChildren();

                int remaining = remainingGuestsToAdd();
                // Exactly one missing guest gets the singular text; otherwise the count, for
                // example 3, is formatted into the plural string.
                if (remaining == 1) {
                    title = ReservationDetailsActivity.this.getResources().getString(is_children ? R.string.ADD_GUEST_KID : R.string.GUEST_ADD);
                } else {
                    title = String.format(ReservationDetailsActivity.this.getResources().getString(is_children ? R.string.ADD_GUESTS_KIDS : R.string.ADD_GUESTS), remaining);
                }
            }

            guestItem.title.setTextColor(clr);
            guestItem.title.setText(title);
            guestItem.subtitle.setText(subtitle);

            Helper.setVisibilityToTextView(guestItem.title);
            Helper.setVisibilityToTextView(guestItem.subtitle);

            // visibility
            Helper.setVisibilityTo(guestItem.image, isNormal(position));
            // The arrow marks editable guests only; the click handler below still opens the other
            // rows.
            Helper.setVisibilityTo(guestItem.arrow, can_edit);

            guestItem.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current user's row only logs.
                    if (isCurrentUser(user)) {
                        Log.e("Current user");
                        return;
                    }

                    Intent intent = new Intent(ReservationDetailsActivity.this, ReservationGuestEditActivity.class);
                    Bundle extras = new Bundle();
                    extras.putSerializable("reservation", reservation);

                    // is_child comes from the row index, so an add row past the adult count opens
                    // the editor in child mode.
                    boolean is_user_child = isChildRow(position);

                    if (user != null) extras.putSerializable("guest", user);
                    extras.putBoolean("is_child", is_user_child);
                    extras.putInt("index", position);
                    intent.putExtras(extras);
                    // onActivityResult checks for request code 635. The index lets the result find
                    // the row again; for the add row it equals guests.size().
                    startActivityForResult(intent, 635);
                }
            });
        }


        /**
         * Holder shared by guest rows and the add-guest row; the arrow is tinted with the
         * secondary text color.
         */
        class GuestItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            View root;

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.line_v_start)
            View line_v_start;

            @BindView(R.id.line_v_end)
            View line_v_end;

            @BindView(R.id.subtitle)
            TextView subtitle;

            @BindView(R.id.image)
            ImageView image;

            @BindView(R.id.arrow)
            ImageView arrow;

            GuestItem(View view) {
                super(view);
                ButterKnife.bind(this, view);

                Helper.setVisibilityTo(line_v_start, is_tablet);
                Helper.setVisibilityTo(line_v_end, is_tablet);

                root.setBackgroundColor(ReservationDetailsActivity.this.clr_bg1);

                title.setTextColor(ReservationDetailsActivity.this.clr_text1);
                subtitle.setTextColor(ReservationDetailsActivity.this.clr_text2);

                Helper.colorImage(ReservationDetailsActivity.this, arrow, clr_text2, false);
            }
        }

        class HeaderItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            View root;

            @BindView(R.id.title)
            TextView title;

            HeaderItem(View view) {
                super(view);
                ButterKnife.bind(this, view);

                title.setTextColor(ReservationDetailsActivity.this.clr_text1);
            }
        }
    }

    // --------------------------------------------------------------------------------
    // dates, guests

    private void showDatesVC() {
        // The dialog starts with the current dates. Its callback stores the pick, refills any
        // missing date and rebuilds the sections.
        final SetCheckInDatesDialog setDatesFilterDialog = new SetCheckInDatesDialog();
        setDatesFilterDialog.setDates(date_from, date_to);
        setDatesFilterDialog.listener = new SetCheckInDatesDialog.SetCheckInDatesInterface() {
            @Override
            public void selectedDates(Date from, Date to) {
                date_from = from;
                date_to = to;
                // Ensures both dates are set even if the dialog returned a null.
                updateDates();
                setupData();
            }
        };
        showTheDialog(setDatesFilterDialog, "check_in_dates_dialog");
    }

    private void showGuestsVC() {
        SetCheckInGuestsDialog setGuestsFilterDialog = new SetCheckInGuestsDialog();
        setGuestsFilterDialog.setGuestsCount(guestsCount);
        setGuestsFilterDialog.listener = new SetCheckInGuestsDialog.SetCheckInGuestsInterface() {
            @Override
            public void updatedGuests(GuestsCount gc) {
                // The returned count replaces the old one. updateGuests fills in a default only if
                // null came back, and setupData redraws the count and the add-guest row.
                guestsCount = gc;
                updateGuests();
                setupData();
            }
        };
        showTheDialog(setGuestsFilterDialog, "check_in_guests_dialog");
    }

    /**
     * Any fragment already shown under the same tag is removed in the same transaction before the
     * new dialog is shown, and the transaction is added to the back stack.
     */
    private void showTheDialog(BasePropertiesFilterDialog _prop_filter_dialog, String _tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        Fragment prev = fragmentManager.findFragmentByTag(_tag);

        if (prev != null) ft.remove(prev);
        ft.addToBackStack(null);

        _prop_filter_dialog.show(ft, _tag);
    }
    // --------------------------------------------------------------------------------


    private boolean isAboutChildren() {
        // children
        return isChildRow(guests == null ? -1 : guests.size());
    }

    /**
     * Children exist only when the app's check-in options enable them; then every row at or past
     * the adult count is a child. For example, 2 adults make rows 0 and 1 adults and rows 2 onward
     * children. The adult count comes from the reservation, or for a new order from guestsCount.
     */
    private boolean isChildRow(int _row) {
        CheckInOptions checkInOptions = Statics.currentAppData().getCheck_in_options();
        boolean is_child = checkInOptions != null && checkInOptions.isCheck_in_children();

        if (is_child) {
            if (reservation != null) {
                is_child = (_row >= reservation.getTraveler_details().getNum_adults());
            } else {
                is_child = guestsCount != null && _row >= guestsCount.getAdults();
            }
        }

        return is_child;
    }


    // --------------------------------------------------------------------------------------------
    // submit
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results from the guest editor that carry an index change the list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 635) {
                if (data != null) {
                    int index = data.getIntExtra("index", -1);
                    if (index != -1) {
                        String del_guest = data.getStringExtra("deleted_guest");
                        // A deleted_guest value of "1" removes the row at index; anything else is
                        // read as an update.
                        if (del_guest != null && del_guest.equals("1")) {
                            // a guest should be deleted
                            guests.remove(index);
                            setupData();
                        } else {
                            UserObject updated_guest = (UserObject) data.getSerializableExtra("updated_guest");
                            if (updated_guest != null) {
                                // An index inside the list replaces that guest, while the add
                                // row's index, guests.size(), appends. For example, with 2 guests,
                                // index 1 replaces the second guest and index 2 adds a third.
                                UserObject old_guest = isNormal(index) ? guests.get(index) : null;
                                if (old_guest != null) {
                                    guests.set(index, updated_guest);
                                } else {
                                    guests.add(updated_guest);
                                }
                                setupData();
                            }
                        }
                    }
                }
            }
        }
    }

    private void submit() {
        // Ignored while a request is in progress.
        if (is_loading) return;
        final String data_string = getDataString();
        // getDataString signals failure with the literal "error" instead of JSON.
        boolean success = !data_string.equals("error");

        // Redraws the rows so a guest flagged in user_error_index turns red and a fixed one loses
        // the color.
        guestsAdapter.notifyDataSetChanged();

        if (success) {
            BookingOrder bk_ord = the_order;

            // A property with its own confirmation data gets the AdminCheckInConfirmationDialog;
            // otherwise a plain yes/cancel alert is shown. Either way, only confirming calls
            // submitNow with the JSON built above.
            boolean confirmation_required = bk_ord != null
                    && bk_ord.getProperty() != null
                    && bk_ord.getProperty().getConfirmation() != null;

            if (confirmation_required) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();

                Fragment prev = fragmentManager.findFragmentByTag("properties_filter_dialog");
                if (prev != null) ft.remove(prev);
                ft.addToBackStack(null);

                AdminCheckInConfirmationDialog acc_dialog = new AdminCheckInConfirmationDialog();
                acc_dialog.data = bk_ord.getProperty().getConfirmation();
                acc_dialog.block = new RunnableArg() {
                    @Override
                    public void run() {
                        submitNow(data_string);
                    }
                };
                acc_dialog.show(ft, "properties_filter_dialog");
            } else {
                Helper.createAlertDialog(this,
                        getString(R.string.CONFIRM_CHECK_IN_TITLE),
                        getString(R.string.CONFIRM_CHECK_IN_QUESTION),
                        getString(R.string.YES), getString(R.string.CANCEL),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                submitNow(data_string);
                            }
                        }, null);
            }
        } else {
            Helper.showToast(Helper.appCtx().getResources().getString(R.string.COMPLETE_FIELDS_PROMPT));
            // Scrolls only when an error position was recorded. A guest's index (with the 1000
            // offset) becomes its row in the guests section, the adapter's last.
            if (user_error_index != -1 && recycler != null) {
                // For example, a new order with 2 guests and one still missing has 8 items: two
                // headers, three reservation rows, two guests and the add row. An error of 1001
                // then gives 8 - 2 - 1 + 1 = 6, which is the second guest's row.
                int position = user_error_index < 1000 ? user_error_index
                        : guestsAdapter.getItemCount() - guests.size() - (isIncomplete() ? 1 : 0) + user_error_index - 1000;
                llm.smoothScrollToPosition(recycler, null, position);
            }
        }
    }

    private String getDataString() {
        // Each call starts clean, so an error that has been fixed no longer shows after the next
        // save attempt.
        user_error_index = -1;

        JSONArray jArr = new JSONArray();
        JSONObject new_order_obj = null;
        int i = 0;

        if (newOrder()) {
            // Missing dates set the error to 0, the top of the list.
            if (date_from == null || date_to == null) {
                user_error_index = i;
            }

            if (user_error_index == -1) {
                new_order_obj = new JSONObject();
                try {
                    new_order_obj.put("from", Helper.calendarDF().format(date_from));
                    new_order_obj.put("to", Helper.calendarDF().format(date_to));
                    // Counts are sent as strings, and kids_ages only when guestsCount returns
                    // ages.
                    if (guestsCount != null) {
                        new_order_obj.put("num_adults", guestsCount.getAdults() + "");
                        new_order_obj.put("num_kids", guestsCount.getChildren() + "");
                        String ages = guestsCount.getKidsAges();
                        if (ages != null) {
                            new_order_obj.put("kids_ages", ages);
                        }
                    }

                } catch (Exception ignored) {
                }
            }

            // i now accounts for the reservation section, so an empty guest list in a new order
            // reports 1 instead of 0.
            i++;

            if (user_error_index != -1) {
                return "error";
            }
        }

        // At least one guest is required.
        if (guests.size() == 0) {
            user_error_index = i;
            return "error";
        }

        for (int guest_index = 0; guest_index < guests.size(); guest_index++) {
            UserObject _guest = guests.get(guest_index);
            // Each guest's child flag is recomputed from its position before serializing, so a
            // change to the adult count is picked up.
            _guest.setIs_child(isChildRow(guest_index));

            JSONObject guest_obj = _guest.guestToJSON();
            // A null from guestToJSON marks the guest as incomplete. The loop stops at the first
            // such guest, so only that guest is flagged.
            if (guest_obj == null) {
                Log.e("Guest incomplete:: gender=" + _guest.getGender_id()
                        + " first=" + _guest.getFirstName()
                        + " last=" + _guest.getLastName()
                        + " email=" + _guest.getEmail()
                        + " mobile=" + _guest.getMobilePhone()
                        + " mobilePrefix=" + _guest.getMobilePrefixId()
                        + " nationality=" + _guest.getNationality()
                        + " passport=" + _guest.getIdentification());
                // For example, a gap in the third guest stores 1002.
                user_error_index = guest_index + 1000;
                return "error";
            }
            jArr.put(guest_obj);
        }
        if (user_error_index == -1) {
            // The result has the shape {"users": [...], "new_order": {...}}, with new_order
            // present only for new orders.
            JSONObject obj = new JSONObject();
            try {
                obj.put("users", jArr);
                if (new_order_obj != null) obj.put("new_order", new_order_obj);
            } catch (Exception e) {
                Log.e("JSON Error: " + e.getLocalizedMessage());
            }
            return obj.toString();
        } else {
            return "error";
        }
    }

    /**
     * Sends the validated JSON. Loading stays on until success closes the activity or an error
     * turns it off.
     */
    private void submitNow(String _data) {
        Helper.hideKeyboard(this);
        showLoading(true);

        Observer<SimpleResponse> observer = new Observer<SimpleResponse>() {
            @Override public void onCompleted() {}
            @Override public void onError(Throwable e) {
                Log.e("updateReservation ERROR: " + e.toString());
                showLoading(false);
                Helper.showGeneralError();
            }
            @Override public void onNext(SimpleResponse response) {
                String error = response.getError();
                Log.e("updateReservation response =  " + response);
                // An empty error string counts as success: the activity shows the check-in toast
                // and finishes.
                if (error.length() == 0) {
                    Helper.showToast(Helper.getResString(ReservationDetailsActivity.this, R.string.CHECKIN_SUCCESS), Toast.LENGTH_SHORT);
                    ReservationDetailsActivity.this.finish();
                } else {
                    Helper.showToastError(error);
                    showLoading(false);
                }
            }
        };

        // Uses the order's id, which is "0" for a new reservation.
        new RetrofitManager(this, observer).updateReservation(the_order.getId(), _data);
    }

    /**
     * A plain sectioned adapter; setupData adds and removes its sections.
     */
    private class GuestsAdapter extends SectionedRecyclerViewAdapter {}
}
