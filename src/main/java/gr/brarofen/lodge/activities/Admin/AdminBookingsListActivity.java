/*
 * Shows an admin a paged list of active bookings for one property and season, and returns a
 * booking picked in the details screen to the caller. Managers pick the property through a search
 * screen. Other users start on their first property. Section descriptors in array are rebuilt from
 * the loaded bookings, the selected property and the loading flag, and are turned into adapter
 * sections on every change. Pages are fetched with an offset equal to the number of bookings
 * already held, and each result appends to that shared list. The is_loading flag blocks
 * overlapping requests and row clicks until a response or error arrives.
 */
package gr.brarofen.lodge.activities.Admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.BookingDetailsActivity;
import gr.brarofen.lodge.activities.SimplePropertySearchActivity;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingListItem;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.BookingsResponse;
import gr.brarofen.lodge.objects.GeneralSectionItem;
import gr.brarofen.lodge.objects.Property;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import rx.Observer;

import trikita.log.Log;

public class AdminBookingsListActivity extends BaseActivity {

    public static final int AdminBookingsListActivity_CODE = 232;
    /**
     * Extra key under which the chosen booking is returned to the caller in onActivityResult.
     */
    public static final String AdminBookingsListActivityBookingKey = "booking";
    @BindView(R.id.list_recycler) RecyclerView list_recycler;
    @BindView(R.id.loading_view) RelativeLayout loading_view;

    /**
     * Stays null until a property is chosen, and while it is null no page is requested.
     */
    private Property selected_property;
    private String selected_season;
    private ListAdapter adapter;
    private ArrayList<GeneralSectionItem> array;
    /**
     * Created lazily by theDataArray() and set back to null by initializeArray(), so a reset makes
     * the next request start at offset 0.
     */
    private ArrayList<BookingObj> dataArray;
    /**
     * Page size sent as "limit", and the offset advances by whatever a page actually returned.
     */
    private int limit;

    /**
     * Section type codes stored in GeneralSectionItem. Both section_empty and
     * section_property_select are drawn by PropertySelectSection.
     */
    private final int section_empty = 0;
    private final int section_property_select = 1;
    private final int section_bookings = 2;

    /**
     * Set by showLoading. While it is true, loadNextDataFromApi returns at once and booking and
     * property rows ignore clicks.
     */
    private boolean is_loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_bookings_list);
        setBackButton();
        setTitle(getString(R.string.BOOKINGS_LIST));

        // With 20 per page, the first request asks for offset 0 and a second for offset 20 once 20
        // bookings are held.
        this.limit = 20;
        this.selected_season = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        initializeArray();
        list_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list_recycler.setAdapter(the_adapter());
        // This fires on scroll state changes, so reaching the bottom can trigger repeated calls.
        // The is_loading guard in loadNextDataFromApi keeps them from overlapping.
        list_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Reached the bottom of the list: load the next page
                if (!recyclerView.canScrollVertically(1)) {
                    loadNextDataFromApi();
                }
            }
        });

        // Managers, and users with no properties, start with no request. A manager sees only the
        // property-select row. A user with no properties and no selection gets no sections at all,
        // because refreshData adds neither the select row nor the empty section.
        if (Statics.currentAppData().isManager() ||
                (Statics.currentAppData().getProperties() == null || Statics.currentAppData().getProperties().size() == 0)) {
            refreshData();
        } else {
            // Non-manager with available properties: default to the 1st property
            this.selected_property = Statics.currentAppData().getProperties().get(0);
            loadNextDataFromApi();
        }
    }

    /**
     * Drops the loaded bookings. theDataArray() then recreates an empty list, so the next offset
     * is 0.
     */
    private void initializeArray() {
        this.dataArray = null;
    }

    /**
     * Rebuilds the section descriptors. The empty-message section is added only once a property is
     * chosen and no request is running, so it is not shown while the first page loads.
     */
    private void refreshData() {
        this.array = new ArrayList<>();

        if (Statics.currentAppData().isManager()) {
            array.add(new GeneralSectionItem(section_property_select, "Property"));
        }

        if (theDataArray().size() > 0) {
            array.add(new GeneralSectionItem(section_bookings, Helper.getResString(this, R.string.BOOKINGS)));
        } else
        if (selected_property != null && !is_loading) {
            array.add(new GeneralSectionItem(section_empty, Helper.getResString(this, R.string.NO_BOOKINGS_TO_SHOW)));
        }

        reloadData();
    }

    /**
     * Replaces every section. Any type other than bookings, including the empty message, goes to
     * PropertySelectSection, then the whole list is redrawn.
     */
    private void reloadData() {
        the_adapter().removeAllSections();

        for (GeneralSectionItem item : this.array) {
            if (item.getType() == section_bookings) {
                the_adapter().addSection(new BookingsSection(item));
            } else {
                the_adapter().addSection(new PropertySelectSection(item));
            }
        }

        the_adapter().notifyDataSetChanged();
    }


    /*
     * Adapter
     */

    protected ListAdapter the_adapter() {
        // Created once and shared. Sections are swapped inside it by reloadData rather than by
        // replacing the adapter.
        if (adapter == null) {
            adapter = new ListAdapter();
        }
        return adapter;
    }

    private class ListAdapter extends SectionedRecyclerViewAdapter {
        ListAdapter() {
            super();
        }
    }

    /*
     * Loading
     */

    protected void showLoading(boolean is_on) {
        showLoading(is_on, false);
    }
    /**
     * Every change to the loading state also rebuilds the sections, because refreshData reads
     * is_loading to decide whether to show the empty message.
     */
    protected void showLoading(boolean is_on, boolean is_notimportant) {
        this.is_loading = is_on;
        Helper.setVisibilityTo(this.loading_view, is_on);
        refreshData();
    }

    /**
     * Requests the next page for the selected property and season. For example, with 45 bookings
     * held it sends offset 45 and limit 20, and the response is appended after those 45.
     */
    public void loadNextDataFromApi() {
        if (this.is_loading) return;
        if (this.selected_property == null) return;

        // The offset is read before showLoading(true), which rebuilds the list but does not change
        // the booking count.
        final int offset = theDataArray().size();
        showLoading(true);

        HashMap<String, String> parameters = new HashMap<>();
        Helper.addValueForKey(parameters, "properties", this.selected_property.getId());
        Helper.addValueForKey(parameters, "season", this.selected_season);
        Helper.addValueForKey(parameters, "limit", String.valueOf(this.limit));
        Helper.addValueForKey(parameters, "offset", String.valueOf(offset));
        Helper.addValueForKey(parameters, "active_only", "1");

        Observer<BookingsResponse> response_observer = new Observer<BookingsResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("getBookings ERROR: " + e.toString());
                e.printStackTrace();
                Helper.showToast(e.getLocalizedMessage());
                // On error the loaded list is left as it was, so a later scroll to the bottom
                // retries the same offset.
                showLoading(false);
            }

            @Override
            public void onNext(BookingsResponse response) {
                Log.e("getBookings OK");
                // The page is appended. If it returns no bookings the count stays the same, and
                // the next request reuses the same offset.
                theDataArray().addAll(response.getBookings());
                showLoading(false);
            }
        };

        new RetrofitManager(this, response_observer).bookingsSearch(parameters);
    }


    private ArrayList<BookingObj> theDataArray() {
        if (this.dataArray == null) {
            this.dataArray = new ArrayList<>();
        }
        return dataArray;
    }

    /**
     * One row per loaded booking under a bookings header. Item positions are indexes into
     * theDataArray(), because the item count is that list's size.
     */
    class BookingsSection extends StatelessSection {

        GeneralSectionItem sectionItem;

        BookingsSection(GeneralSectionItem sectionItem) {
            super(new SectionParameters.Builder(R.layout.admin_bookings_list_item)
                    .headerResourceId(R.layout.settings_header)
                    .build());

            this.sectionItem = sectionItem;
        }

        @Override
        public int getContentItemsTotal() {
            return theDataArray().size();
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderItem(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new BookingListSummaryItem(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderItem headerItem = (HeaderItem) holder;
            headerItem.title.setText(this.sectionItem.getTitle());
            Helper.setVisibilityToTextView(headerItem.title);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            BookingListSummaryItem itemHolder = (BookingListSummaryItem) holder;
            final BookingObj booking = theDataArray().get(position);
            itemHolder.setBookingObj(booking);

            itemHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored during a request, so a details screen is not opened while
                    // the list is being rebuilt.
                    if (is_loading) return;
                    Helper.openBookingDetailsActivity(AdminBookingsListActivity.this,
                            booking, true);
                }
            });
        }

        class BookingListSummaryItem extends BookingListItem {
            BookingListSummaryItem(View view) {
                // The base row class gets this activity and a null third argument.
                // ButterKnife.bind then fills this holder's bound views.
                super(view, AdminBookingsListActivity.this, null);

                ButterKnife.bind(this, view);
            }
        }

        class HeaderItem extends RecyclerView.ViewHolder {

            @BindView(R.id.root) ViewGroup root;
            @BindView(R.id.title) TextView title;

            HeaderItem(View view) {
                super(view);
                ButterKnife.bind(this, view);

                // Adjusts the root for tablets and sets the header colour, using is_tablet and
                // clr_text1 from the base activity.
                Helper.setupForTablet(AdminBookingsListActivity.this, root, is_tablet);
                title.setTextColor(clr_text1);
            }
        }

    }

    /**
     * Draws either the single property-select row or, for the empty type, just a header whose
     * title is the "no bookings" text.
     */
    class PropertySelectSection extends StatelessSection {

        GeneralSectionItem sectionItem;

        PropertySelectSection(GeneralSectionItem sectionItem) {
            super(new SectionParameters.Builder(R.layout.settings_item)
                    .headerResourceId(R.layout.settings_header)
                    .build());

            this.sectionItem = sectionItem;
        }

        @Override
        public int getContentItemsTotal() {
            // An empty-type section has no items, so only its header shows.
            return (this.sectionItem.getType() == section_property_select ? 1 : 0);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderItem(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new SettingsItem(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderItem headerItem = (HeaderItem) holder;
            headerItem.title.setText(this.sectionItem.getTitle());
            Helper.setVisibilityToTextView(headerItem.title);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            SettingsItem itemHolder = (SettingsItem) holder;

            boolean is_empty_section = this.sectionItem.getType() == section_empty;
            boolean is_property_select = this.sectionItem.getType() == section_property_select;
            if (is_property_select) {
                // Shows the selected property's title, or a prompt to choose one when none is
                // selected yet.
                itemHolder.title.setText(selected_property != null ? selected_property.getTitle() :
                        Helper.getResString(AdminBookingsListActivity.this, R.string.PROPERTY_CHOOSE));
                itemHolder.subtitle.setText(null);

                Helper.setVisibilityToTextView(itemHolder.title);
                Helper.setVisibilityToTextView(itemHolder.subtitle);
                // The checkmark is shown and the image area hidden, so the row looks like a
                // selection row.
                Helper.setVisibilityTo(itemHolder.checkmark, true);
                Helper.setVisibilityTo(itemHolder.image_container, false);

                itemHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (is_loading) return;
                        // The result is handled under SimplePropertySearchActivity_CODE in onActivityResult.
                        startActivityForResult(new Intent(AdminBookingsListActivity.this,
                                SimplePropertySearchActivity.class), SimplePropertySearchActivity.SimplePropertySearchActivity_CODE);
                    }
                });

            } else
            if (is_empty_section) {
                itemHolder.root.setOnClickListener(null);

            }
        }

        class SettingsItem extends RecyclerView.ViewHolder {

            @BindView(R.id.root) ViewGroup root;
            @BindView(R.id.title) TextView title;
            @BindView(R.id.subtitle) TextView subtitle;
            @BindView(R.id.image_container) ViewGroup image_container;
            @BindView(R.id.progress) ProgressBar progress;
            @BindView(R.id.image) ImageView imageview;
            @BindView(R.id.checkmark) ImageView checkmark;
            @BindView(R.id.line_v_start) View line_v_start;
            @BindView(R.id.line_v_end) View line_v_end;

            SettingsItem(View view) {
                super(view);
                ButterKnife.bind(this, view);

                Helper.setupForTablet(AdminBookingsListActivity.this, root, is_tablet);
                // The vertical divider lines are shown only on tablets.
                Helper.setVisibilityTo(line_v_start, is_tablet);
                Helper.setVisibilityTo(line_v_end, is_tablet);

                root.setBackgroundColor(clr_bg1);

                title.setTextColor(clr_text1);
                subtitle.setTextColor(clr_text2);
            }
        }

        class HeaderItem extends RecyclerView.ViewHolder {

            @BindView(R.id.root) ViewGroup root;
            @BindView(R.id.title) TextView title;

            HeaderItem(View view) {
                super(view);
                ButterKnife.bind(this, view);

                Helper.setupForTablet(AdminBookingsListActivity.this, root, is_tablet);
                title.setTextColor(clr_text1);
            }
        }

    }


    /*
     * Activity
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {

            if (requestCode == SimplePropertySearchActivity.SimplePropertySearchActivity_CODE) {
                final Property property = (Property) data.getSerializableExtra("property");
                if (property != null) {
                    this.selected_property = property;
                    // The old bookings are cleared before loading, so the new property's first
                    // page starts at offset 0 instead of appending to the previous property's
                    // list.
                    initializeArray();
                    refreshData();
                    loadNextDataFromApi();
                }

            } else
            if (requestCode == BookingDetailsActivity.BookingDetailsActivity_CODE) {
                final BookingObj booking = (BookingObj) data.getSerializableExtra("booking");
                if (booking != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(AdminBookingsListActivityBookingKey, booking);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
}
