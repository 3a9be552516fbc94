/*
 * Shows one booking as a vertical list of label/value rows and, when opened with the "for_result"
 * extra, adds a Continue button that returns the same booking to the caller. onCreate reads the
 * booking from the intent extras and finishes at once without one; otherwise it builds dataArray
 * with setupData and attaches BookingDetailsAdapter. Each PropertyInfoObject is shown either as a
 * subtitle text or, when it has entries, as a nested list driven by BookingDetailsListAdapter.
 * for_result is shared state: it hides the email and total rows and adds one extra item past the
 * rows. It must therefore be read before setupData and before the adapter counts items.
 */
package gr.brarofen.lodge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.BookingOrder;
import gr.brarofen.lodge.objects.PropertyInfoObject;

import java.util.ArrayList;

public class BookingDetailsActivity extends BaseActivity {

    public final static int BookingDetailsActivity_CODE = 523;
    /**
     * One key serves both directions: onCreate reads the booking under it, and the button's result
     * intent puts the booking back under it.
     */
    public final static String BookingDetailsActivityBookingKEY = "booking";

    @BindView(R.id.list_recycler) RecyclerView list_recycler;
    @BindView(R.id.loading_view) RelativeLayout loading_view;

    /**
     * Filled by setupData; while it is null, getItemCount counts zero data rows.
     */
    private ArrayList<PropertyInfoObject> dataArray;
    /**
     * When true, email and total rows are left out and one button item follows the data rows.
     */
    private boolean for_result = false;
    private BookingObj booking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_details);
        setBackButton();
        setTitle(getString(R.string.ORDER_DETAILS_TITLE));

        Bundle b = getIntent().getExtras();
        if(b!=null){
            // A missing key gives null here, which sends the activity to finish() below; an object
            // of another type would make the cast throw.
            booking = (BookingObj) b.get(BookingDetailsActivityBookingKEY);
            // getBoolean returns false when the extra is absent, so no button is shown by default.
            for_result = b.getBoolean("for_result");
        }

        // Rows are built before the adapter is attached, so the first layout already sees the full
        // list.
        if(booking!=null){
            setupData();
            list_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            BookingDetailsAdapter adapter = new BookingDetailsAdapter();
            list_recycler.setAdapter(adapter);
            loadNextDataFromApi();
            showLoading(false);
        }else{
            finish();
        }
    }

    public void loadNextDataFromApi() {

    }

    /**
     * Appends rows in a fixed display order. The dates and notes rows are always added; every
     * other row depends on a non-empty string. The getters are used with length() directly, so
     * they must return non-null strings.
     */
    private void setupData() {
        dataArray = new ArrayList<>();
        // Reused as a scratch buffer for each composed line below.
        String notes;

        // ORDER ID
        BookingOrder order = booking.getOrder();
        // For example, an id "A12" becomes the value "# A12".
        if(order.getId().length()>0) {
            PropertyInfoObject po = new PropertyInfoObject();
            po.setTitle(Helper.appCtx().getString(R.string.ORDER_DETAILS_ID));
            po.setValue(String.format("# %s",order.getId()));
            dataArray.add(po);
        }

        // BOOKING DATES
        {
            // The date range row has no condition and always appears second, or first when the id
            // is empty.
            PropertyInfoObject po = new PropertyInfoObject();
            po.setTitle(Helper.appCtx().getString(R.string.ORDER_DETAILS_RANGE));
            po.setValue(booking.getDatesOfOrder(true));
            dataArray.add(po);
        }

        // VISITOR
        if(order.getBuyerFullName().length()>0){
            PropertyInfoObject po = new PropertyInfoObject();
            po.setTitle(Helper.appCtx().getString(R.string.ORDER_DETAILS_VISITOR_NAME));
            po.setValue(order.getBuyerFullName());
            dataArray.add(po);
        }

        // ID/PASSPORT
        if(order.getBuyerPassport().length()>0){
            PropertyInfoObject po = new PropertyInfoObject();
            po.setTitle(Helper.appCtx().getString(R.string.ORDER_DETAILS_ID_PASSPORT));
            po.setValue(order.getBuyerPassport());
            dataArray.add(po);
        }

        // PHONE
        if(order.getBuyerPhone().length()>0){
            PropertyInfoObject po = new PropertyInfoObject();
            po.setTitle(Helper.appCtx().getString(R.string.ORDER_DETAILS_PHONE));
            po.setValue(order.getBuyerPhone());
            dataArray.add(po);
        }

        // EMAIL
        if(!for_result && order.getBuyerEmail().length()>0){
            PropertyInfoObject po = new PropertyInfoObject();
            po.setTitle(Helper.appCtx().getString(R.string.EMAIL));
            po.setValue(order.getBuyerEmail());
            dataArray.add(po);
        }

        // GUESTS
        if(booking.getNum_adults().length()>0 || booking.getNum_kids().length()>0) {
            PropertyInfoObject po = new PropertyInfoObject();
            po.setTitle(Helper.appCtx().getString(R.string.ORDER_DETAILS_GUESTS));
            ArrayList<String> entries = new ArrayList<>();
            if(booking.getNum_adults().length()>0) {
                notes = String.format("%s: %s", Helper.appCtx().getString(R.string.ADULTS), booking.getNum_adults());
                entries.add(notes);
            }
            if(booking.getNum_kids().length()>0) {
                notes = String.format("%s: %s", Helper.appCtx().getString(R.string.KIDS), booking.getNum_kids());
                if(booking.getKids_ages().length()>0) {
                    notes += String.format(" (%s %s)", booking.getKids_ages(), Helper.appCtx().getString(R.string.YEARS_OF));
                }
                entries.add(notes);
            }
            // Setting entries, rather than a value, is what makes the adapter show this row as a
            // nested list instead of a subtitle.
            po.setEntries(entries);
            dataArray.add(po);
        }

        // CHECKIN/OUT
        if(booking.getCheckin().length()>0 || booking.getCheckout().length()>0) {
            PropertyInfoObject po = new PropertyInfoObject();
            po.setTitle(Helper.appCtx().getString(R.string.ORDER_DETAILS_CHECKIN_CHECKOUT));
            ArrayList<String> entries = new ArrayList<>();

            // ARRIVAL
            if(booking.getCheckin().length()>0) {
                // Builds the arrival line from the check-in date formatted by
                // booking_list_format2. The arrival time, location title and flight number are
                // then each appended only when present.
                notes = String.format("%s: %s",
                        Helper.appCtx().getString(R.string.CHECKIN_ARRIVAL),
                        Helper.booking_list_format2().format(booking.checkinDate())
                );
                // Arrival Time
                if(booking.getArrival_time().length()>0)  notes += " " + booking.getArrival_time();
                // Arrival Location
                if(booking.getFlight_details()!=null && booking.getFlight_details().getArrival()!=null &&
                        booking.getFlight_details().getArrival().getLocation()!=null)
                {
                    // The null checks walk the whole chain, flight details, then arrival, then
                    // location, before getTitle is reached.
                    notes += " (" + booking.getFlight_details().getArrival().getLocation().getTitle() + ")";
                }
                // Flight Number
                if(    booking.getFlight_details()!=null
                    && booking.getFlight_details().getArrival() !=null
                    && booking.getFlight_details().getArrival().getFlightNumber().length()>0
                ){
                    // Added after the location, so one line can end in two parenthesised parts,
                    // e.g. date time (location) (flight label: number).
                    notes += " (" + Helper.getResString(this, R.string.FLIGHT_NUMBER) + ": " +booking.getFlight_details().getArrival().getFlightNumber() + ")";
                }
                //Add
                entries.add(notes);
            }

            // DEPARTURE
            if(booking.getCheckout().length()>0) {
                // Mirrors the arrival line, using checkoutDate, the departure time and the
                // departure flight details.
                notes = String.format("%s: %s",
                        Helper.appCtx().getString(R.string.CHECKOUT_DEPARTURE),
                        Helper.booking_list_format2().format(booking.checkoutDate())
                );
                // Departure Time
                if(booking.getDeparture_time().length()>0)  notes += " " + booking.getDeparture_time();
                // Departure Location
                if(booking.getFlight_details()!=null && booking.getFlight_details().getDeparture()!=null &&
                        booking.getFlight_details().getDeparture().getLocation()!=null)
                {
                    notes += " (" + booking.getFlight_details().getDeparture().getLocation().getTitle() + ")";
                }
                // Flight Number
                if(    booking.getFlight_details()!=null
                        && booking.getFlight_details().getDeparture() !=null
                        && booking.getFlight_details().getDeparture().getFlightNumber().length()>0
                ){
                    notes += " (" + Helper.getResString(this, R.string.FLIGHT_NUMBER) + ": " +booking.getFlight_details().getDeparture().getFlightNumber() + ")";
                }
                //Add
                entries.add(notes);
            }

            //set list
            po.setEntries(entries);
            // The row is added even if only one of check-in or check-out produced a line.
            dataArray.add(po);
        }

        // Visitor Notes
        {
            // Notes always get a row; an empty note is shown as "-" so the row never looks blank.
            notes = order.getNotes().length()>0 ? order.getNotes() : "-";
            PropertyInfoObject po = new PropertyInfoObject();
            po.setTitle(Helper.appCtx().getString(R.string.ORDER_DETAILS_CLIENT_NOTES));
            po.setValue(notes);
            dataArray.add(po);
        }

        // TOTAL AMOUNT
        if(!for_result && order.getTotal().length()>0) {
            PropertyInfoObject po = new PropertyInfoObject();
            po.setTitle(Helper.appCtx().getString(R.string.ORDER_DETAILS_TOTAL_AMOUNT));
            po.setValue(String.format("%s %s",
            Helper.appCtx().getResources().getString(R.string.euro_sign),
            order.getTotal()
            ));
            dataArray.add(po);
        }
    }

    private void showLoading(boolean show) {
        Helper.setVisibilityTo(loading_view, show);
    }

    // ADAPTERS ********************************************************************************************************

    class BookingDetailsAdapter extends RecyclerView.Adapter {

        /**
         * NORMAL rows come from dataArray; ACTION is the single trailing button.
         */
        private final int ITEM_VIEW_TYPE_NORMAL = 0;
        private final int ITEM_VIEW_TYPE_ACTION = 1;

        @Override
        public int getItemViewType(int position) {
            // Only the position just past the data can be ACTION: with 9 rows and for_result,
            // getItemCount is 10 and position 9 returns ACTION. Without for_result, every position
            // is NORMAL.
            int v = for_result && position > dataArray.size()-1
                    ? ITEM_VIEW_TYPE_ACTION
                    : ITEM_VIEW_TYPE_NORMAL;
            return v;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            boolean isAction = viewType == ITEM_VIEW_TYPE_ACTION;
            // The chosen layout must contain the ids that ButtonItem or BookingDetailsItem binds,
            // or their binding throws.
            int layoutId = isAction ? R.layout.table_item_button : R.layout.booking_details_item;
            View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return isAction
                    ? new ButtonItem(v)
                    : new BookingDetailsItem(v);
        }

        @Override
        public int getItemCount() {
            // One extra slot is counted for the button, matching the position test in
            // getItemViewType.
            return (dataArray == null ? 0 : dataArray.size())
                    + (for_result ? 1 : 0);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Button items need no per-position data; their text and click handler are set once in
            // the ButtonItem constructor.
            if(getItemViewType(position)==ITEM_VIEW_TYPE_NORMAL) {
                BookingDetailsItem currentItem = (BookingDetailsItem) holder;
                // Safe to index because NORMAL positions are always below dataArray.size().
                PropertyInfoObject currentData = dataArray.get(position);

                currentItem.title.setText(currentData.getTitle());

                // A non-null entries list, even an empty one, selects the nested list and hides
                // the subtitle; otherwise the reverse.
                boolean has_entries = currentData.getEntries()!=null;
                Helper.setVisibilityTo(currentItem.subtitle, !has_entries);
                Helper.setVisibilityTo(currentItem.recycler, has_entries);

                if(has_entries){
                    // A fresh adapter is set on each bind, so a recycled holder never keeps the
                    // previous row's entries.
                    BookingDetailsListAdapter entries_adapter = new BookingDetailsListAdapter(currentData.getEntries());
                    currentItem.recycler.setAdapter(entries_adapter);
                }else{
                    currentItem.subtitle.setText(currentData.getValue());
                }
            }
        }

        class BookingDetailsItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root) ViewGroup root;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.subtitle) TextView subtitle;
            @BindView(R.id.recycler)
            RecyclerView recycler;
            BookingDetailsItem(@NonNull View itemView){
                super(itemView);
                // Binding must happen first, since the color and layout-manager calls below use
                // the bound fields.
                ButterKnife.bind(this,itemView);
                root.setBackgroundColor(clr_bg1);
                title.setTextColor(clr_text1);
                subtitle.setTextColor(clr_text2);
                // The layout manager is set once per holder, so later binds only need to swap the
                // adapter.
                recycler.setLayoutManager(new LinearLayoutManager(BookingDetailsActivity.this, RecyclerView.VERTICAL, false));
            }
        }

        class ButtonItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root) ViewGroup root;
            @BindView(R.id.button) AppCompatButton button;

            public ButtonItem(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
                button.setText(getResources().getText(R.string.CONTINUE));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Return the booking to the caller
                        Intent resultIntent = new Intent();
                        Bundle b = new Bundle();
                        // The booking is returned unchanged under the same key it arrived with,
                        // then RESULT_OK is set and the screen closes.
                        b.putSerializable(BookingDetailsActivityBookingKEY, booking);
                        resultIntent.putExtras(b);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                });
            }
        }
    }

    class BookingDetailsListAdapter extends RecyclerView.Adapter {

        private ArrayList<String> list_data;
        BookingDetailsListAdapter(ArrayList<String> data){
            list_data = data;
        }

        @NonNull
        @Override
        public BookingDetailListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_detail_list_item, parent, false);
            return new BookingDetailListItem(v);
        }

        @Override
        public int getItemCount() {
            // A null list shows no lines instead of failing.
            return list_data ==null ? 0 : list_data.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates BookingDetailListItem.
            BookingDetailListItem currentItem= (BookingDetailListItem) holder;
            currentItem.title.setText(list_data.get(position));
        }

        class BookingDetailListItem extends RecyclerView.ViewHolder {
            @BindView(R.id.title) TextView title;
            BookingDetailListItem(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
                // Nested lines use the secondary text color, matching the subtitle of a plain row.
                title.setTextColor(clr_text2);
            }
        }
    }
}
