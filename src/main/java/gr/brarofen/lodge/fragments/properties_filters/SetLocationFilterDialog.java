/*
 * Shows locations, and optionally properties, as titled sections with a search bar that filters
 * rows by title. Tapping a row sets value and name and saves them at once into the "search" and
 * "location_name" filters before running block. setupFilterView restores the current value and
 * name and sets up the search bar. gotData builds the full sections and the sectioned adapter.
 * filterContentForSearchText builds a filtered copy, and setupAdapter rebuilds the sections from
 * whichever list isFiltering picks.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.objects.GeneralObject;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

public class SetLocationFilterDialog extends BasePropertiesFilterDialog {

    /**
     * The type decides the value format written on selection and how a row is matched as checked.
     */
    private enum LocationSectionType {
        type_locations,
        type_properties
    }

    /**
     * One section: the header text, its type and its rows; the int constructor resolves the title
     * from app resources when it is created.
     */
    private class LocationSectionData {
        private String title;
        private LocationSectionType type;
        private ArrayList<GeneralObject> entries;

        public LocationSectionData(String title, LocationSectionType type, ArrayList<GeneralObject> entries) {
            this.title = title;
            this.type = type;
            this.entries = entries;
        }

        public LocationSectionData(int titleResource, LocationSectionType type, ArrayList<GeneralObject> entries) {
            this.title = Helper.appCtx().getResources().getString(titleResource);
            this.type = type;
            this.entries = entries;
        }

        public String getTitle() {
            return Helper.safeString(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public LocationSectionType getType() {
            return type;
        }

        public void setType(LocationSectionType type) {
            this.type = type;
        }

        public ArrayList<GeneralObject> getEntries() {
            return entries;
        }

        public void setEntries(ArrayList<GeneralObject> entries) {
            this.entries = entries;
        }
    }
    /**
     * The full, unfiltered sections that every search filters from.
     */
    private ArrayList<LocationSectionData> the_data;

    @Override
    protected void setupFilterView() {
        super.setupFilterView();

        if(getContext() == null) {
            dismissSelf();
            return;
        }

        // The save button is hidden because a row tap saves right away.
        Helper.setVisibilityTo(saveBtn, false);

        title.setText(Statics.getPageDetails().getSelectPlaceTitle());

        // The stored value is kept in the base field so rows can show which entry is currently
        // checked.
        Object search = Statics.getActivePropertiesFilters().get("search");
        this.value = search == null ? null : (String) search;

        Object location_name = Statics.getActivePropertiesFilters().get("location_name");
        this.name = location_name == null ? null : (String) location_name;

        setupSearchBar();

        getData();
    }

    @Override
    protected void gotData() {
        // Rebuilt from scratch, with locations first and properties after them.
        this.the_data = new ArrayList<>();

        // locations
        if(Statics.all_properties_data.getPropertiesLocations().size() > 0) {
            this.the_data.add(new LocationSectionData(R.string.LOCATIONS, LocationSectionType.type_locations, Statics.all_properties_data.getPropertiesLocations()));
        }

        // Properties are listed only when the booking settings enable them and the list is
        // non-null and non-empty.
        if(Statics.getPageDetails().getBooking_settings().isSearch_select_show_properties() &&
                Statics.all_properties_data.getProperties() != null && Statics.all_properties_data.getProperties().size() > 0) {
            this.the_data.add(new LocationSectionData(R.string.PROPERTIES, LocationSectionType.type_properties, Statics.all_properties_data.getProperties()));
        }

        // The adapter is created even without a recycler, because setupAdapter and filtering use
        // it.
        adapter = new LocationsAdapter();
        if(recycler != null) {
            recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recycler.setAdapter(adapter);
        }

        setupAdapter();
    }

    private void setupAdapter() {
        // Every call drops all sections and adds new ones, so the list always matches the chosen
        // source in full.
        adapter.removeAllSections();

        // Filtered sections are used only while search is active and the bar has text; clearing
        // the text shows the_data again.
        ArrayList<LocationSectionData> arr =  isFiltering() ? filtered : the_data;

        for(LocationSectionData data : arr) {
            LocationsSection section = new LocationsSection(data);
            adapter.addSection(section);
        }
        adapter.notifyDataSetChanged();
    }

    protected ArrayList<LocationSectionData> filtered;
    private LocationsAdapter adapter;

    /**
     * item is the index within the section's entries, not the adapter position. A location with id
     * 12 gives "location_12"; a property with id 7 in city 3 gives "location_3_property_7". name
     * is the entry's title or slug in both cases.
     */
    private void selectedItemAt2(LocationSectionData sectionData, int item) {
        ArrayList<GeneralObject> items = sectionData.getEntries();
        GeneralObject location = items.get(item);

        LocationSectionType type = sectionData.getType();
        switch (type) {
            case type_locations: {
                value = "location_" + location.getId();
                name = location.titleOrSlug();
                break;
            }
            case type_properties: {
                value = "location_" + location.getProperty_city_id() +
                        "_property_" + location.getId();
                name = location.titleOrSlug();
                break;
            }
        }

        saveNow();
    }

    private boolean isFiltering() {
        return search_active && !isSearchBarEmpty();
    }

    @Override
    protected void filterContentForSearchText(String searchText) {
        // The query and each title go through the same formatSearchText, and a row matches when
        // its title contains the query as a substring.
        String search = formatSearchText(searchText);

        this.filtered = new ArrayList<>();

        for(LocationSectionData data : this.the_data) {
            ArrayList<GeneralObject> items = data.getEntries();

            ArrayList<GeneralObject> filtered_items = new ArrayList<>();

            for(GeneralObject place : items) {
                String title = formatSearchText(place.titleOrSlug());
                if(title.contains(search)) {
                    filtered_items.add(place);
                }
            }

            // Sections with no matching rows are left out; kept sections keep their title and
            // type.
            if(filtered_items.size() > 0) {
                this.filtered.add(new LocationSectionData(data.getTitle(), data.getType(), filtered_items));
            }
        }

        setupAdapter();
    }

    private class LocationsAdapter extends SectionedRecyclerViewAdapter {

    }

    class LocationsSection extends StatelessSection {

        private LocationSectionData locationSectionData;

        /**
         * Rows use simple_text_select_item and the header uses header_small.
         */
        LocationsSection(LocationSectionData data) {
            super(
                    new SectionParameters.Builder(R.layout.simple_text_select_item)
                            .headerResourceId(R.layout.header_small)
                            .build());

            this.locationSectionData = data;
        }

        @Override
        public int getContentItemsTotal() {
            // A missing section or missing entries count as zero rows.
            return locationSectionData == null || locationSectionData.getEntries() == null ? 0 : locationSectionData.getEntries().size();
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderItem(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new SimpleTextItem2(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderItem headerHolder = (HeaderItem) holder;

            headerHolder.title.setText(this.locationSectionData.getTitle());
            Helper.setVisibilityToTextView(headerHolder.title);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            SimpleTextItem2 item_holder = (SimpleTextItem2) holder;

            GeneralObject item = locationSectionData.getEntries().get(position);
            item_holder.title.setText(item.titleOrSlug());

            // A row is checked when the stored value matches the value form of its section type.
            boolean hasSelection = SetLocationFilterDialog.this.value != null;
            if(hasSelection) {
                if(locationSectionData.getType() == LocationSectionType.type_properties) {
                    // Example: value "location_3_property_7" checks property 7 in the properties
                    // section, but not location 3, because there the whole value must equal
                    // "location_3".
                    hasSelection = SetLocationFilterDialog.this.value.endsWith("_property_" + item.getId());
                } else {
                    hasSelection = SetLocationFilterDialog.this.value.equals("location_" + item.getId());
                }
            }
            Helper.setVisibilityTo(item_holder.image, hasSelection);

            // The click passes the position inside this section, which selectedItemAt2 uses to
            // index into the same entries.
            item_holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedItemAt2(locationSectionData, position);
                }
            });
        }

        protected class SimpleTextItem2 extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            ViewGroup root;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.image)
            ImageView image;
            @BindView(R.id.separator)
            View separator;

            SimpleTextItem2(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                separator.setBackgroundColor(Helper.line_color());
                root.setBackgroundColor(Helper.bg1_color());
                title.setTextColor(Helper.text1_color());

                // The check icon takes the title's text colour, which was set on the line above.
                Helper.colorImage(SetLocationFilterDialog.this.getContext(), image, title.getCurrentTextColor(), false);
            }
        }

        class HeaderItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            View root;
            @BindView(R.id.title)
            TextView title;

            HeaderItem(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                title.setTextColor(Helper.text1_color());
            }
        }
    }

    @Override
    protected void clearNow() {
        // With value null, saveNow removes both keys.
        this.value = null;
        this.name = null;

        saveNow();
    }

    @Override
    protected void saveNow() {
        // The filter map is written only when a block is set; super.saveNow runs in every case.
        if(block != null) {
            if(value != null) {
                Statics.getActivePropertiesFilters().put("search", this.value);
                Statics.getActivePropertiesFilters().put("location_name", name);
            } else {
                Statics.getActivePropertiesFilters().remove("search");
                Statics.getActivePropertiesFilters().remove("location_name");
            }

            block.run();
        }
        super.saveNow();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.properties_filters_set_location_fragment;
    }
}
