/*
 * Admin form for checking in the guests of a reservation, or of a new order in create mode, and
 * sending them to the server. onCreate takes the order from the arguments, or in create mode
 * builds a placeholder order with id "0". setupView then builds GuestsAdapter from that order's
 * users. The list shows a header row, then a dates-and-counts row for new orders, then one
 * editable row per guest. Row listeners write straight into the shared UserObject instances and
 * raise parent().has_changes. submit() validates through getDataString(), asks for confirmation,
 * and submitNow() posts the JSON with RetrofitManager.updateReservation. date_from, date_to,
 * guestsCount and user_error_index are shared between the fragment and the rows.
 */
package gr.brarofen.lodge.fragments.admin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.TextDetailActivity;
import gr.brarofen.lodge.fragments.properties_filters.BasePropertiesFilterDialog;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingOrder;
import gr.brarofen.lodge.objects.CheckInOptions;
import gr.brarofen.lodge.objects.CountryObj;
import gr.brarofen.lodge.objects.GuestsCount;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.objects.ReservationResponse;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.Translation;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;

import trikita.log.Log;

public class AdminCheckIn_Form_old extends AdminCheckInBaseFragment {
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.add_guest) AppCompatButton add_guest;
    @BindView(R.id.bottom_container) RelativeLayout bottom_container;
    @BindView(R.id.submitBtn) FloatingActionButton submitBtn;

    /**
     * Nothing in this class reassigns it. Every adapter position calculation adds one row for it.
     */
    private boolean use_header = true;
    /**
     * Null in create mode without arguments. When present, its traveler details set the guest
     * limit in canAddGuest.
     */
    private ReservationResponse reservationResponse;
    private GuestsAdapter guestsAdapter;
    private LinearLayoutManager llm;
    /**
     * Result of the last getDataString() call. -1 means valid. A missing date stores the new-order
     * row's adapter position. An incomplete guest stores that guest's index in the guests list,
     * and submit() converts that index to an adapter position.
     */
    private int user_error_index = -1;
    /**
     * Chosen in the new-order row's dates dialog. Both must be non-null before a new order can be
     * submitted.
     */
    private Date date_from, date_to;
    /**
     * Stays null until the new-order row first binds and updateGuests() creates a default. In
     * create mode its total is the guest limit.
     */
    private GuestsCount guestsCount;
    private BookingOrder the_order; // assigned for new order as well
    /**
     * Ids of guests whose document scan finished while this view existed. Only key presence
     * matters: it switches the row icon to the received drawable. A new map is made on every
     * setupView.
     */
    private HashMap<String, String> received_documents;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_checkin_form, container, false);
        // Binding has to come first, because setupView uses the bound recycler, buttons and
        // container.
        ButterKnife.bind(this, view);

        setupView(view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing reservation is allowed. the_order then stays null unless create mode
            // builds one below.
            reservationResponse = (ReservationResponse) getArguments().getSerializable("reservation");
            if (reservationResponse != null)
                the_order = reservationResponse.getOrder();
            if (Helper.isDebug() && the_order != null)
                for (UserObject u : the_order.getUsers())
                    Log.e("GUEST::: " + u.getFirstName() + " -- " + u.getMobilePrefixId());
        }

        // The placeholder id "0" is what newOrder() uses to recognise an order that has not been
        // saved yet.
        if (Statics.admin_check_in_create_mode && the_order == null) {
            the_order = new BookingOrder();
            the_order.setId("0");
        }

        // Ensures at least one empty guest row, so the form never opens with no guests to fill in.
        if (the_order != null && the_order.getUsers().size() == 0)
            the_order.getUsers().add(new UserObject());
    }

    /**
     * True only in create mode when there is no order or the order still has the placeholder id
     * "0". The adapter's row count, offsets and view types all depend on this result, so it must
     * not change while the list is shown.
     */
    private boolean newOrder() {
        return Statics.admin_check_in_create_mode && (the_order == null || the_order.getId().equals("0"));
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);

        // Starting a fresh map means documents received for an earlier view are no longer shown as
        // received.
        received_documents = new HashMap<>();

        bottom_container.setBackgroundColor(clr_bg1);
        // The adapter copies the_order's user list at construction, so the order must already be
        // set. onCreate runs before onCreateView and handles that.
        guestsAdapter = new GuestsAdapter(getActivity());
        llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(llm);
        recycler.setAdapter(guestsAdapter);

        add_guest.setTextColor(clr_text1);
        add_guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guestsAdapter.addGuest();
            }
        });
        // In create mode guestsCount is still null here, so the button starts disabled. It becomes
        // enabled once the new-order row binds and updateGuests() runs.
        updateAddGuestButton();

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Returns whether another guest row fits under the limit m. With a reservation, m is the
     * traveler details max, or 1 if those details are absent. Without a reservation, only a new
     * order with a known guests count has a limit, and that limit is the total count. Example: max
     * 3 with 2 guests gives 2 < 3, which is true; after adding a third guest it is false.
     */
    private boolean canAddGuest() {
        int m;
        if (reservationResponse == null) {
            if (!newOrder() || guestsCount == null) return false;
            else m = guestsCount.getTotalGuestsCount();
        } else
            m = reservationResponse.getTraveler_details() == null ? 1 : reservationResponse.getTraveler_details().getMax();
        // Before the adapter exists the count comes from the order's own list. Afterwards it comes
        // from the adapter's copy, which is the list that addGuest and delete change.
        ArrayList<UserObject> guests = guestsAdapter == null ? the_order.getUsers() : guestsAdapter.getGuests();
        return guests.size() < m;
    }

    private void updateAddGuestButton() {
        boolean yes = canAddGuest();
        add_guest.setEnabled(yes);
        // Half alpha marks the button as disabled, on top of setEnabled.
        add_guest.setAlpha(yes ? 1.f : 0.5f);
    }

    private void submit() {
        // Taps are ignored while a request is in flight, so the same check-in cannot be sent
        // twice.
        if (loading)
            return;
        // Both of these are inherited state. They are reset so that a focus target from an earlier
        // failed attempt is not reused.
        validation_error = "";
        editTextToFocus = null;
        // The literal "error" is the failure result. When it is returned, user_error_index says
        // which row to show.
        final String data_string = guestsAdapter.getDataString();
        if (data_string.equals("error")) {
            Helper.showToast(Helper.appCtx().getResources().getString(R.string.COMPLETE_FIELDS_PROMPT));
            if (editTextToFocus != null)
                editTextToFocus.requestFocus();
            // A missing date already holds an adapter position. A guest index needs the header and
            // new-order rows added. Example: with the header on, a new order, and guest index 2
            // incomplete, the scroll target is 2 + 1 + 1 = 4.
            if (user_error_index != -1)
                llm.smoothScrollToPosition(recycler, null, newOrder() && (date_from == null || date_to == null) ? user_error_index : user_error_index + (use_header ? 1 : 0) + (newOrder() ? 1 : 0));
            return;
        }

        // A property with confirmation data gets its own dialog. Any other property gets a plain
        // yes/cancel alert. Both paths lead to submitNow with the same string.
        boolean has_confirmation = the_order != null && the_order.getProperty() != null && the_order.getProperty().getConfirmation() != null;
        if (has_confirmation) {
            FragmentManager fm = AdminCheckIn_Form_old.this.getFragmentManager();
            // Without a fragment manager the dialog cannot be shown, so nothing is submitted.
            if (fm == null) return;
            FragmentTransaction trans = fm.beginTransaction();
            // Any dialog still registered under this tag is removed first, so only one is ever
            // attached.
            Fragment prev = fm.findFragmentByTag("properties_filter_dialog");
            if (prev != null)
                trans.remove(prev);
            trans.addToBackStack(null);
            AdminCheckInConfirmationDialog dialog = new AdminCheckInConfirmationDialog();
            dialog.data = the_order.getProperty().getConfirmation();
            // data_string is captured when submit() runs. Edits made while the dialog is open are
            // not part of what gets sent.
            dialog.block = new RunnableArg() {
                @Override
                public void run() {
                    submitNow(data_string);
                }
            };
            dialog.show(trans, "properties_filter_dialog");
        } else {
            // Passing null as the negative listener means Cancel only dismisses the alert and
            // sends nothing.
            Helper.createAlertDialog(getActivity(),
                    getString(R.string.CONFIRM_CHECK_IN_TITLE),
                    getString(R.string.CONFIRM_CHECK_IN_QUESTION),
                    getString(R.string.YES), getString(R.string.CANCEL),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitNow(data_string);
                        }
                    }, null);
        }
    }
    
    private void submitNow(String data) {
        // Loading is shown before the request starts, so the loading check in submit() blocks a
        // second tap.
        hideKeyboard();

        showLoading(true);
        // Every path through onError and onNext turns loading off again, so the form becomes
        // usable after any result.
        RetrofitManager api = new RetrofitManager(getContext(), new Observer<SimpleResponse>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                showLoading(false);
                Helper.showGeneralError();
            }

            @Override
            public void onNext(SimpleResponse particle) {
                String _error = particle.getError();
                // A non-empty error string means the server rejected the data. The form stays open
                // with the message shown and has_changes untouched.
                if (_error.length() > 0) {
                    showLoading(false);
                    Helper.showToast(_error, 0);
                } else {
                    // Cleared before going back, because the edits have now been saved and are no
                    // longer pending.
                    parent().has_changes = false;
                    showLoading(false);
                    parent().gotoPreviousPage();
                    Helper.showToast(Helper.getResString(getContext(), R.string.CHECKIN_SUCCESS), 0);
                }
            }
        });
        // For a new order this sends the placeholder id "0" together with the new_order block.
        api.updateReservation(the_order.getId(), data);
    }

    /**
     * Row layout: the header at 0 when use_header is set, then the new-order row when newOrder()
     * is true, then one row per guest. Example: header plus new order plus 3 guests gives 5 rows,
     * and guest i sits at position i + 2. Every position-to-guest calculation must apply the same
     * offsets.
     */
    class GuestsAdapter extends RecyclerView.Adapter {
        private final int ITEM_VIEW_TYPE_HEADER = 1;
        private final int ITEM_VIEW_TYPE_ITEM = 0;
        private final int ITEM_VIEW_TYPE_NEW_ORDER_ITEM = 2;
        /**
         * A copy of the order's user list. Adding or removing rows changes only this list, but the
         * UserObject instances are shared with the order, so field edits reach both.
         */
        private ArrayList<UserObject> guests;
        private Context context;

        /**
         * Builds {"users":[...]} and adds "new_order" for new orders, or returns "error". Dates
         * are checked first, and guests are only validated when the dates are set. The loop stops
         * at the first guest whose guestToJSON() returns null.
         */
        String getDataString() {
            user_error_index = -1;
            JSONArray arr = new JSONArray();
            JSONObject new_order = null;

            // check-in dates
            if (newOrder()) {
                if (date_from == null || date_to == null)
                    user_error_index = use_header ? 1 : 0;

                if (user_error_index == -1) {
                    // create JSON
                    new_order = new JSONObject();
                    try {
                        new_order.put("from", SetCheckInDatesDialog.getDateDF(getContext()).format(date_from));
                        new_order.put("to", SetCheckInDatesDialog.getDateDF(getContext()).format(date_to));
                        if (guestsCount != null) {
                            // Counts are sent as strings. Kids ages are added only when
                            // getKidsAges() is not null.
                            new_order.put("num_adults", guestsCount.getAdults() + "");
                            new_order.put("num_kids", guestsCount.getChildren() + "");
                            String kids_ages = guestsCount.getKidsAges();
                            if (kids_ages != null)
                                new_order.put("kids_ages", kids_ages);
                        }
                    } catch (Exception ex) {
                        // A JSON failure is only logged. A new_order block that is partly filled
                        // is still attached below.
                        Log.e("JSON Error: " + ex.getLocalizedMessage());
                    }
                }
            }

            if (user_error_index == -1) {
                // Guests are checked in list order, so the reported index is the first incomplete
                // guest.
                for (int i = 0; i < guests.size(); i++) {
                    UserObject u = guests.get(i);
                    JSONObject guest_json = u.guestToJSON();
                    if (guest_json == null) {
                        Log.e("Guest incomplete:: gender=" + u.getGender_id() + " first=" + u.getFirstName() + " last=" + u.getLastName() + " email=" + u.getEmail() + " mobile=" + u.getMobilePhone() + " mobilePrefix=" + u.getMobilePrefixId());
                        user_error_index = i;
                        break;
                    }
                    arr.put(guest_json);
                }
            }
            if (user_error_index == -1) {
                JSONObject j = new JSONObject();
                try {
                    // new_order is non-null only for a new order whose dates both passed the check
                    // above.
                    j.put("users", arr);
                    if (new_order != null)
                        j.put("new_order", new_order);
                } catch (Exception ex) {
                    Log.e("JSON Error: " + ex.getLocalizedMessage());
                }
                return j.toString();
            } else
                return "error";
        }

        GuestsAdapter(Context context) {
            this.context = context;
            // guests stays null when there is no order. getGuests() and getItemCount() both handle
            // that case.
            guests = the_order == null ? null : new ArrayList<>(the_order.getUsers());
        }

        public ArrayList<UserObject> getGuests() {
            // Created lazily, so callers of getGuests() never receive null.
            if (guests == null)
                guests = new ArrayList<>();
            return guests;
        }

        public void setGuests(ArrayList<UserObject> guests) {
            this.guests = guests;
        }

        void addGuest() {
            // no new guest while an unfinished temporary one exists
            boolean can_add = true;
            // A guest that is both temporary and incomplete blocks adding another one. This allows
            // at most one blank new row at a time.
            for (UserObject u : getGuests()) {
                if (u.is_temporary() && u.is_incomplete()) {
                    can_add = false;
                    break;
                }
            }
            if (can_add) {
                getGuests().add(new UserObject());
                // A full refresh is used because the header and new-order rows shift positions.
                // The add button is re-checked because the count has grown.
                notifyDataSetChanged();
                updateAddGuestButton();
                // getItemCount() is one past the new last row, so this scrolls toward the end
                // where the guest was appended.
                llm.smoothScrollToPosition(recycler, null, getItemCount());
            }
        }

        private boolean hasHeader() {
            return use_header;
        }

        private boolean isHeader(int position) {
            return hasHeader() && position == 0;
        }

        /**
         * The new-order row always directly follows the header, or takes position 0 when there is
         * no header.
         */
        private boolean isNewOrderRow(int position) {
            return AdminCheckIn_Form_old.this.newOrder() && position == (hasHeader() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) return ITEM_VIEW_TYPE_HEADER;
            if (isNewOrderRow(position)) return ITEM_VIEW_TYPE_NEW_ORDER_ITEM;
            return ITEM_VIEW_TYPE_ITEM;
        }
        
        @Override
        public int getItemCount() {
            // Example: 2 guests plus header plus new-order row gives 4.
            int count = guests == null ? 0 : guests.size();
            count += (hasHeader() ? 1 : 0);
            count += AdminCheckIn_Form_old.this.newOrder() ? 1 : 0;
            return count;
        }

        private UserObject guestAtPosition(int position) {
            // Subtracts the rows above the guests. Example: with the header and a new order,
            // position 3 maps to guests index 1.
            int offset = (hasHeader() ? 1 : 0) + (AdminCheckIn_Form_old.this.newOrder() ? 1 : 0);
            return getGuests().get(position - offset);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            boolean is_header = viewType == ITEM_VIEW_TYPE_HEADER;
            boolean is_new_order = viewType == ITEM_VIEW_TYPE_NEW_ORDER_ITEM;
            // The view type picks both the layout and the holder class, so the three must stay
            // paired.
            view = inflater.inflate(is_header ? R.layout.fragment_admin_checkin_form_header : is_new_order ? R.layout.fragment_admin_checkin_form_new_order_item : R.layout.fragment_admin_checkin_form_guest_item, parent, false);
            if (is_header)
                return new GuestsListHeader(view);
            if (is_new_order)
                return new GuestsListNewOrder(view);
            return new GuestItem(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The new-order row gets nothing here. Its holder fills itself in its constructor and
            // in its dialog callbacks.
            boolean is_new_order = AdminCheckIn_Form_old.this.newOrder();
            if (isHeader(position)) {
                GuestsListHeader h = (GuestsListHeader) holder;
                // For new orders there is no saved reservation to describe, so only the logo part
                // of the header is shown.
                Helper.setVisibilityTo(h.text_container, !is_new_order);
                if (!is_new_order) {
                    h.title.setText(the_order.getProperty() == null ? "" : the_order.getProperty().getTitle());
                    h.reservationLbl.setText(String.format("%s #%s", getString(R.string.RESERVATION), the_order.getId()));
                    h.datesLbl.setText(the_order.checkInOutString());
                    Helper.setVisibilityToTextView(h.title);
                    Helper.setVisibilityToTextView(h.reservationLbl);
                    Helper.setVisibilityToTextView(h.datesLbl);
                }
            } else if (!isNewOrderRow(position)) {
                int new_order_offset = AdminCheckIn_Form_old.this.newOrder() ? 1 : 0;
                UserObject u;
                // Same offsets as guestAtPosition, giving this guest's index in the list. It is
                // used only for the "#n" label.
                int guest_index = position - (hasHeader() ? 1 : 0) - new_order_offset;

                final GuestItem item = (GuestItem) holder;
                u = guestAtPosition(position);
                // DEBUG dummy guest fill
                if (Helper.isDebug() && Helper.DBG_STORE_DEMO) {
                    u.setFirstName("Jane");
                    u.setLastName("Smith");
                    u.setEmail("janesmith123@mail.example");
                    u.setMobilePhone("1234567890");
                    u.setMobilePrefixId("201");
                    u.setNationality("201");
                    u.getAddress().setAddress_line1("Main Street 12");
                    u.getAddress().setZip("10001");
                    u.getAddress().setAddress_city("New York");
                }

                // Numbered only for existing reservations. Example: guest_index 0 shows "#1". Rows
                // of a new order get an empty label.
                item.txtNum.setText(new_order_offset == 0 ? String.format("#%d", guest_index+1) : "");
                if (u.no_gender_selected())
                    item.radioGender.clearCheck();
                else {
                    boolean female = u.is_female();
                    item.radioMale.setChecked(!female);
                    item.radioFemale.setChecked(female);
                }
                // setText fires this row's text watcher. When the watcher resolves to this same
                // guest the value already matches, so binding by itself does not set has_changes.
                item.txtFirstName.setText(u.getFirstName());
                item.txtLastName.setText(u.getLastName());
                item.txtEmail.setText(u.getEmail());
                item.txtPhone.setText(u.getMobilePhone());
                item.txtPassport.setText(u.getIdentification());
                item.txtAddress.setText(u.getAddress().getAddress_line1());
                item.txtZipCode.setText(u.getAddress().getZip());
                item.txtCity.setText(u.getAddress().getAddress_city());

                // Delete is offered only for temporary guests, never in a new order, and never for
                // the order's booking user.
                Helper.setVisibilityTo(item.deleteBtn, u.is_temporary() && !is_new_order && !the_order.getBooking_user_id().equals(u.getId()));
                // Document actions need a saved guest on an existing order whose property scans
                // documents.
                boolean show_documents_option = !u.is_temporary() && !is_new_order && the_order.getProperty() != null && the_order.getProperty().isScan_documents();
                Helper.setVisibilityTo(item.userDocumentsBtn, show_documents_option);
                Helper.setVisibilityTo(item.userDocumentVerified, show_documents_option && u.isDocumentVerified());
                if (show_documents_option) {
                    // The received icon appears only after a scan callback has added this guest's
                    // id during this view's life.
                    item.userDocumentsBtn.setImageDrawable(getResources().getDrawable(received_documents.get(u.getId()) != null ? R.drawable.document_received : R.drawable.document_unverified));
                    Helper.colorImage(getContext(), item.userDocumentsBtn, clr_text2, true);
                }

                // Stored ids are turned into picker name codes. A change in selection goes through
                // changedCountry, which writes the resolved id back into the guest.
                item.ccp.setCountryForNameCode(Statics.getCountryCode(u.getMobilePrefixId()));
                item.nationalityPicker.setCountryForNameCode(Statics.getCountryCode(u.getNationality()));
                item.countryPicker.setCountryForNameCode(Statics.getCountryCode(u.getAddress().getCountry_id()));
                // Runs after the gender buttons are set, so the label colours match the restored
                // selection.
                updateRadioButtons(item);

                // GDPR
                CheckInOptions check_in_options = Statics.currentAppData().getCheck_in_options();
                // The whole GDPR block is hidden when the app data has no check-in options or no
                // GDPR entry.
                boolean show_gdpr = check_in_options != null && check_in_options.getGdpr() != null;
                Helper.setVisibilityTo(item.gdpr_container, show_gdpr);
                if (show_gdpr) {
                    item.gdpr_switch.setChecked(u.isGdpr_consent());
                    item.gdpr_ttl.setText(check_in_options.getGdpr().getTitle());
                    item.gdpr_subttl.setText(check_in_options.getGdpr().getSubtitle());
                    Helper.setVisibilityToTextView(item.gdpr_ttl);
                    Helper.setVisibilityToTextView(item.gdpr_subttl);
                    // The read-more link appears only when there is description text to open.
                    Helper.setVisibilityTo(item.gdpr_read_more, check_in_options.getGdpr().getDescription().length() > 0);
                }
            }
        }

        private void updateRadioButtons(GuestItem item) {
            // Both labels turn red_faint until either gender is chosen, and both use clr_text1
            // once one is.
            boolean checked = item.radioMale.isChecked() || item.radioFemale.isChecked();
            updateRadioButton(item.radioMale, checked);
            updateRadioButton(item.radioFemale, checked);
        }

        private void updateRadioButton(RadioButton btn, boolean checked) {
            btn.setTextColor(checked ? clr_text1 : context.getResources().getColor(R.color.red_faint));
        }

        private void dbg_Log() {
        }

        /**
         * Colours and logo are applied once when the holder is created. The text content is set in
         * onBindViewHolder on each bind.
         */
        class GuestsListHeader extends RecyclerView.ViewHolder {
            @BindView(R.id.logo) ImageView logo;
            @BindView(R.id.logo_text) TextView logo_text;
            @BindView(R.id.text_container) ViewGroup text_container;
            @BindView(R.id.title) TextView title;
            @BindView(R.id.reservationLbl) TextView reservationLbl;
            @BindView(R.id.datesLbl) TextView datesLbl;

            GuestsListHeader(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The logo views are passed to the fragment's setLogo, which handles them.
                AdminCheckIn_Form_old.this.setLogo(logo, logo_text);
                title.setTextColor(clr_text1);
                reservationLbl.setTextColor(clr_text1);
                datesLbl.setTextColor(clr_text1);
            }
        }

        /**
         * Lets the user pick stay dates and guest counts for a new order. The results are stored
         * in the fragment fields date_from, date_to and guestsCount, which getDataString() and
         * canAddGuest() read.
         */
        class GuestsListNewOrder extends RecyclerView.ViewHolder {

            @BindView(R.id.root) CardView root;
            @BindView(R.id.title) TextView title;
            @BindView(R.id.check_in_dates_container) ViewGroup check_in_dates_container;
            @BindView(R.id.date_check_in_ttl) TextView date_check_in_ttl;
            @BindView(R.id.date_check_out_ttl) TextView date_check_out_ttl;
            @BindView(R.id.date_check_in) TextView date_check_in;
            @BindView(R.id.date_check_out) TextView date_check_out;
            @BindView(R.id.check_in_guests_container) ViewGroup check_in_guests_container;
            @BindView(R.id.check_in_guests_ttl) TextView check_in_guests_ttl;
            @BindView(R.id.check_in_guests) TextView check_in_guests;

            GuestsListNewOrder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                root.setCardBackgroundColor(clr_bg1);
                title.setTextColor(clr_text1);
                date_check_in_ttl.setTextColor(clr_text2);
                date_check_out_ttl.setTextColor(clr_text2);
                date_check_in.setTextColor(clr_text1);
                date_check_out.setTextColor(clr_text1);
                check_in_dates_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetCheckInDatesDialog d = new SetCheckInDatesDialog();
                        // The dialog opens with the current dates, which may be null on first use.
                        // Its callback stores both dates and refreshes the labels.
                        d.setDates(date_from, date_to);
                        d.listener = new SetCheckInDatesDialog.SetCheckInDatesInterface() {
                            @Override
                            public void selectedDates(Date from, Date to) {
                                date_from = from;
                                date_to = to;
                                updateDates();
                            }
                        };
                        showTheDialog(d, "check_in_dates_dialog");
                    }
                });
                // Run at creation so the labels show either the chosen dates or the placeholder
                // text.
                updateDates();

                check_in_guests_ttl.setTextColor(clr_text2);
                check_in_guests.setTextColor(clr_text1);
                check_in_guests_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetCheckInGuestsDialog d = new SetCheckInGuestsDialog();
                        d.setGuestsCount(guestsCount);
                        d.listener = new SetCheckInGuestsDialog.SetCheckInGuestsInterface() {
                            @Override
                            public void updatedGuests(GuestsCount c) {
                                guestsCount = c;
                                // A new count can change the guest limit, and updateGuests also
                                // re-checks the add button.
                                updateGuests();
                            }
                        };
                        showTheDialog(d, "check_in_guests_dialog");
                    }
                });
                // On first creation this makes the default GuestsCount. That is what gives
                // canAddGuest() a limit in create mode.
                updateGuests();
            }

            /**
             * Any dialog already attached under the same tag is removed first, so repeated taps do
             * not stack copies. Without a fragment manager the dialog is not shown.
             */
            private void showTheDialog(BasePropertiesFilterDialog dialog, String tag) {
                FragmentManager fm = AdminCheckIn_Form_old.this.getFragmentManager();
                if (fm == null) return;
                FragmentTransaction trans = fm.beginTransaction();
                Fragment prev = fm.findFragmentByTag(tag);
                if (prev != null) trans.remove(prev);
                trans.addToBackStack(null);
                dialog.show(trans, tag);
            }

            private void updateGuests() {
                // Default counts are created lazily, so the label and the guest limit always have
                // a value.
                if (guestsCount == null)
                    guestsCount = new GuestsCount(getContext());
                check_in_guests.setText(guestsCount.getText());
                updateAddGuestButton();
            }

            private void updateDates() {
                // Each label shows its placeholder string until that date is chosen. The two dates
                // are handled separately.
                if (date_from == null) date_check_in.setText(getResources().getString(R.string.CHECKIN));
                else date_check_in.setText(SetCheckInDatesDialog.getDayDFCheckIn(getContext()).format(date_from));
                if (date_to == null) date_check_out.setText(getResources().getString(R.string.CHECKOUT));
                else date_check_out.setText(SetCheckInDatesDialog.getDayDFCheckIn(getContext()).format(date_to));
            }
        }

        /**
         * Editable row for one guest. Every listener looks up the guest with getAdapterPosition()
         * when the event happens, because recycled holders are rebound to other guests. Edits are
         * written straight into that UserObject and raise has_changes when the stored value
         * differs.
         */
        class GuestItem extends RecyclerView.ViewHolder {

            @BindView(R.id.root) CardView root;
            @BindView(R.id.radioGender) RadioGroup radioGender;
            @BindView(R.id.radioMale) RadioButton radioMale;
            @BindView(R.id.radioFemale) RadioButton radioFemale;
            @BindView(R.id.userDocumentsBtn) ImageView userDocumentsBtn;
            @BindView(R.id.userDocumentVerified) ImageView userDocumentVerified;
            @BindView(R.id.txtNum) TextView txtNum;
            @BindView(R.id.txtFirstName) TextInputEditText txtFirstName;
            @BindView(R.id.txtLastName) TextInputEditText txtLastName;
            @BindView(R.id.txtEmail) TextInputEditText txtEmail;
            @BindView(R.id.txtPhone) TextInputEditText txtPhone;
            @BindView(R.id.txtPassport) TextInputEditText txtPassport;
            @BindView(R.id.txtAddress) TextInputEditText txtAddress;
            @BindView(R.id.txtZipCode) TextInputEditText txtZipCode;
            @BindView(R.id.txtCity) TextInputEditText txtCity;
            @BindView(R.id.ccp) CountryCodePicker ccp;
            @BindView(R.id.nationalityPicker) CountryCodePicker nationalityPicker;
            @BindView(R.id.countryPicker) CountryCodePicker countryPicker;
            @BindView(R.id.deleteBtn) ImageView deleteBtn;
            @BindView(R.id.nationality_txt) TextView nationality_txt;
            @BindView(R.id.country_txt) TextView country_txt;

            // GDPR FIELDS
            @BindView(R.id.gdpr_container) ViewGroup gdpr_container;
            @BindView(R.id.gdpr_ttl) TextView gdpr_ttl;
            @BindView(R.id.gdpr_subttl) TextView gdpr_subttl;
            @BindView(R.id.gdpr_read_more) TextView gdpr_read_more;
            @BindView(R.id.gdpr_switch) SwitchCompat gdpr_switch;

            GuestItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                setupEditText(txtFirstName);
                setupEditText(txtLastName);
                setupEditText(txtEmail);
                setupEditText(txtPhone);
                setupEditText(txtPassport, true);
                setupEditText(txtAddress, true);
                setupEditText(txtZipCode, true);
                setupEditText(txtCity, true);
                // Add text watchers
                addTextWatcher(txtFirstName);
                addTextWatcher(txtLastName);
                addTextWatcher(txtEmail);
                addTextWatcher(txtPhone);
                addTextWatcher(txtPassport);
                addTextWatcher(txtAddress);
                addTextWatcher(txtZipCode);
                addTextWatcher(txtCity);

                root.setCardBackgroundColor(clr_bg1);
                txtNum.setTextColor(clr_text1);

                // setup gender radio buttons (enabled / disabled colors)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // ColorStateList uses the first spec that matches, so disabled is listed
                    // first. An enabled button skips it and gets clr_text1.
                    final int[][] states = new int[][] {
                            new int[] { -android.R.attr.state_enabled}, // disabled
                            new int[] { android.R.attr.state_enabled} // enabled
                    };
                    final int[] colors = new int[] {
                            clr_text2,
                            clr_text1
                    };
                    ColorStateList csl = new ColorStateList(states, colors);
                    radioMale.setButtonTintList(csl);
                    radioFemale.setButtonTintList(csl);
                }
                radioGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // -1 comes from clearCheck during binding. Only the label colours are
                        // refreshed and the guest's gender is left as it was.
                        if (checkedId == -1) {
                            updateRadioButtons(GuestItem.this);
                            return;
                        }
                        // Male is stored as "1" and anything else as "2". The check is on
                        // radioMale because the group has only these two buttons.
                        String gender_id = radioMale.isChecked() ? "1" : "2";
                        UserObject u = guestAtPosition(getAdapterPosition());
                        // has_changes is sticky: once true it stays true, and a value is only
                        // compared while it is still false.
                        if (!parent().has_changes)
                            parent().has_changes = !u.getGender_id().equals(gender_id);
                        u.setGender_id(gender_id);
                        updateRadioButtons(GuestItem.this);
                        dbg_Log();
                    }
                });
                Helper.colorImage(getContext(), deleteBtn, clr_text1, true);
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Helper.createAlertDialog(getActivity(), getString(R.string.REMOVE_GUEST_QUESTION), getString(R.string.ARE_YOU_SURE), getString(R.string.YES), getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the header offset is subtracted. The delete button is
                                // hidden for new orders, so there is no new-order row above this
                                // guest.
                                int position = getAdapterPosition();
                                guests.remove(position - (hasHeader() ? 1 : 0));
                                updateAddGuestButton();
                                // Removal is animated first. The full refresh 500 ms later rebinds
                                // the rows that are left, so "#n" numbering and positions become
                                // correct again.
                                notifyItemRemoved(position);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                }, 500);
                            }
                        }, null);
                    }
                });
                userDocumentsBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at click time, so the scan callback refreshes
                        // the row that was at this position when the scan began.
                        final int pos = getAdapterPosition();
                        final UserObject guest = guestAtPosition(pos);
                        if (guest != null && the_order != null) {
                            // A guest whose document is verified has no action here except in
                            // debug builds, where the document is shown.
                            if (guest.isDocumentVerified()) {
                                if (Helper.isDebug())
                                    parent().showUserDocument(guest.getId());
                            } else {
                                Property prop = the_order.getProperty();
                                if (prop != null) {
                                    // The scan gets the guest and property ids. Its callback
                                    // records the receipt and rebinds the row to change the icon.
                                    parent().startUserDocumentScan(guest.getId(), prop.getId(), new RunnableArg() {
                                        @Override
                                        public void run() {
                                            // Failures inside the callback are only logged, so a
                                            // late callback after the list has changed does not
                                            // crash the screen.
                                            try {
                                                Log.e("Document Received for guest: " + guest.getId());
                                                received_documents.put(guest.getId(), "1");
                                                guestsAdapter.notifyItemChanged(pos);
                                            } catch (Exception e) {
                                                Log.e("Document Received ERROR: " + e.getMessage());
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });

                nationality_txt.setTextColor(clr_text1);
                country_txt.setTextColor(clr_text1);
                Helper.setupCountryPicker(ccp, false);
                Helper.setupCountryPicker(nationalityPicker, true);
                Helper.setupCountryPicker(countryPicker, true);
                ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                    @Override
                    public void onCountrySelected() {
                        changedCountry(ccp);
                    }
                });
                nationalityPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                    @Override
                    public void onCountrySelected() {
                        changedCountry(nationalityPicker);
                    }
                });
                countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                    @Override
                    public void onCountrySelected() {
                        changedCountry(countryPicker);
                    }
                });

                // GDPR
                gdpr_ttl.setTextColor(clr_text1);
                gdpr_subttl.setTextColor(clr_text2);
                gdpr_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        // Consent is written to the guest resolved at the moment of the toggle,
                        // including the toggle caused by binding.
                        guestAtPosition(getAdapterPosition()).setGdpr_consent(checked);
                    }
                });
                gdpr_read_more.setTextColor(Statics.mainData().getKeyColor());
                gdpr_read_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The GDPR text is read when the link is clicked. It is passed to
                        // TextDetailActivity through its static fields before the activity starts.
                        Translation gdpr = Statics.currentAppData().getCheck_in_options().getGdpr();
                        Intent intent = new Intent(getActivity(), TextDetailActivity.class);
                        TextDetailActivity.title = gdpr.getTitle();
                        TextDetailActivity.html_text = gdpr.getDescription();
                        startActivity(intent);
                    }
                });
            }

            /**
             * The picker reports a phone-style country code. Statics.countryByPrefix turns it into
             * a CountryObj, and that object's id is what gets stored. An unknown code is logged
             * and leaves the guest unchanged. The picker's identity decides which guest field is
             * updated.
             */
            private void changedCountry(CountryCodePicker picker) {
                if (picker == null)
                    return;
                UserObject u = guestAtPosition(getAdapterPosition());
                String country_id = picker.getSelectedCountryCode();
                CountryObj country = Statics.countryByPrefix(country_id);
                Log.e("ChangedCountry: " + country_id + " => " + country);
                if (country == null) {
                    Log.e("unknown country::: " + country_id);
                } else {
                    country_id = country.getId();
                    if (picker == ccp) {
                        if (!parent().has_changes)
                            parent().has_changes = !u.getMobilePrefixId().equals(country_id);
                        u.setMobilePrefixId(country_id);
                    } else if (picker == nationalityPicker) {
                        if (!parent().has_changes)
                            parent().has_changes = !u.getNationality().equals(country_id);
                        u.setNationality(country_id);
                    } else if (picker == countryPicker) {
                        if (!parent().has_changes)
                            parent().has_changes = !u.getAddress().getCountry_id().equals(country_id);
                        u.getAddress().setCountry_id(country_id);
                    }
                }
            }

            /**
             * One watcher per field. It identifies its field by reference and copies every change
             * straight into the matching guest property, so the guest always holds the current
             * text.
             */
            private void addTextWatcher(TextInputEditText editText) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // This runs on each keystroke and on each setText during binding, and
                        // reads the whole current text every time.
                        String value = s.toString();
                        UserObject u = guestAtPosition(getAdapterPosition());
                        if (editText == txtFirstName) {
                            if (!parent().has_changes)
                                parent().has_changes = !u.getFirstName().equals(value);
                            u.setFirstName(value);
                        } else if (editText == txtLastName) {
                            if (!parent().has_changes)
                                parent().has_changes = !u.getLastName().equals(value);
                            u.setLastName(value);
                        } else if (editText == txtEmail) {
                            if (!parent().has_changes)
                                parent().has_changes = !u.getEmail().equals(value);
                            u.setEmail(value);
                        } else if (editText == txtPhone) {
                            if (!parent().has_changes)
                                parent().has_changes = !u.getMobilePhone().equals(value);
                            u.setMobilePhone(value);
                        } else if (editText == txtPassport) {
                            if (!parent().has_changes)
                                parent().has_changes = !u.getIdentification().equals(value);
                            u.setIdentification(value);
                        } else if (editText == txtAddress) {
                            if (!parent().has_changes)
                                parent().has_changes = !u.getAddress().getAddress_line1().equals(value);
                            u.getAddress().setAddress_line1(value);
                        } else if (editText == txtZipCode) {
                            if (!parent().has_changes)
                                parent().has_changes = !u.getAddress().getZip().equals(value);
                            u.getAddress().setZip(value);
                        } else if (editText == txtCity) {
                            if (!parent().has_changes)
                                parent().has_changes = !u.getAddress().getAddress_city().equals(value);
                            u.getAddress().setAddress_city(value);
                        }
                        dbg_Log();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        }
    }
}
