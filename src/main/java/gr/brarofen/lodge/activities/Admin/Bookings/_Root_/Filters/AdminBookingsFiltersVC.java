/*
 * Shows the booking filter screen as a list of sections, each with a header and summary rows,
 * built from the array that subclasses fill in setupArray. Tapping a row opens a child selection
 * screen and hands it the static viewModel through that screen's own static field, so both screens
 * read and write the same filter state. When a child returns RESULT_OK, refreshData rebuilds every
 * section, and onResume redraws rows when the view model reports pending changes. The bottom
 * button applies the temporary filters and finishes with RESULT_OK, while back and the home arrow
 * finish without a result; both paths reset the temporary filters.
 */
package gr.brarofen.lodge.activities.Admin.Bookings._Root_.Filters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.Bookings.ViewModel.AdminBookingsViewModel;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.activities._BaseViews_.TableSelectVC;
import gr.brarofen.lodge.objects.FilterObject;
import gr.brarofen.lodge.objects.GeneralSectionItem;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import trikita.log.Log;

public class AdminBookingsFiltersVC extends BaseActivity {

    // region UI
    @BindView(R.id.list_recycler) RecyclerView list_recycler;
    @BindView(R.id.btn) AppCompatButton btn;
    // endregion

    // region Data
    private boolean sourceTypesInSeparateView = true;
    /**
     * Subclasses fill this in setupArray and refreshData reads it right after, so an override must
     * leave it non-null; each item becomes one section.
     */
    protected ArrayList<GeneralSectionItem> array;

    /**
     * Section type codes compared with GeneralSectionItem.getType(); type 0, like any unknown
     * code, gives a section with no rows.
     */
    protected static final int bookings_filters_section_empty = 0;
    protected static final int bookings_filters_section_season_select = 1;
    protected static final int bookings_filters_section_property_select = 2;
    protected static final int bookings_filters_section_source_type = 3;
    protected static final int bookings_filters_section_tags = 4;
    /**
     * These are this screen's own lists, filled by the setup methods below; bookingSources also
     * sets the row count of the source-type section when sources are listed inline.
     */
    protected ArrayList<FilterObject> bookingSources;
    protected ArrayList<FilterObject> pageTags;
    protected ArrayList<FilterObject> seasons;
    /**
     * Static, so that child screens and this screen share one instance; it must be set before
     * onResume or dismiss run, since both dereference it without a check.
     */
    public static AdminBookingsViewModel viewModel;
    public static final int ADMIN_BOOKINGS_FILTERS_RESULT = 44;

    // endregion

    protected int layoutResourceID() {
        // Overridable; onCreate inflates whatever layout this returns.
        return R.layout.activity_simple_list;
    }

    private FiltersAdapter adapter;

    /**
     * Label for the state where no property is selected; it is used in the property row and is
     * also passed to the properties screen as all_title.
     */
    protected String allPropertiesTitle() {
        return getResources().getString(R.string.ALL);
    }

    // ---------------------------------------------------------------------------------------------------
    // region Lifecycle
    // ---------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(layoutResourceID());

        this.setupActionBar();
        this.setTitle(getString(R.string.FILTERS));

        // The adapter must exist before refreshData, which adds sections to it.
        this.adapter = new FiltersAdapter();

        this.list_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.list_recycler.setAdapter(this.adapter);

        // btn
        Helper.setVisibilityTo(this.btn, true);
        this.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAndApply();
            }
        });

        // go
        this.refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This only redraws the existing rows; unlike refreshData, it does not rebuild the
        // sections.
        if (viewModel.needsApplyForChanges) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the toolbar home arrow both close without applying.
        this.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.dismiss();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void dismissAndApply() {
        // The temporary selections are applied first, because dismiss then calls resetTempFilters.
        viewModel.applyTempFilters();
        this.dismiss(true);
    }

    private void dismiss() {
        this.dismiss(false);
    }

    private void dismiss(boolean apply) {
        Log.e("DISMISS = viewModel.needsApplyForChanges: " + viewModel.needsApplyForChanges + " --> apply: " + apply);
        // This runs on both the apply path and the cancel path.
        viewModel.resetTempFilters();
        // Without apply, no result is set, so the caller gets the default RESULT_CANCELED.
        if (apply) {
            this.setResult(Activity.RESULT_OK, new Intent());
        }
        this.finish();
    }

    //endregion

    // ---------------------------------------------------------------------------------------------------
    // region Setup Data
    // ---------------------------------------------------------------------------------------------------

    protected void setupSeasons() {
        ArrayList<FilterObject> arrayList = new ArrayList<>();

        int start = 2017;
        // Seasons run from 2017 through two years past the current year, inclusive; with current
        // year Y that makes Y − 2014 entries, so 2017 alone gives 2017 to 2019, which is 3
        // entries.
        int endInc = Calendar.getInstance().get(Calendar.YEAR) + 2;

        Integer i = start;
        while (i <= endInc) {

            FilterObject filterObject = new FilterObject();
            // Each season carries only a year title; no other FilterObject field is set.
            filterObject.setTitle("" + i.intValue());

            arrayList.add(filterObject);

            i = i + 1;
        }
        this.seasons = arrayList;
    }

    protected void setupBookingSources() {
        // With no loaded filters, the list is empty rather than null.
        if (AdminBookingsViewModel.getBookingsFilters() == null) {
            this.bookingSources = new ArrayList<>();
        } else {
            // A new list holding the same FilterObject references, so adding or removing items
            // here leaves the view model's list unchanged.
            this.bookingSources = new ArrayList<>(AdminBookingsViewModel.getBookingsFilters().getBooking_sources_types());
        }
    }

    protected void setupPageTags() {
        if (AdminBookingsViewModel.getBookingsFilters() == null) {
            this.pageTags = new ArrayList<>();
        } else {
            // Same pattern as setupBookingSources, for page tags.
            this.pageTags = new ArrayList<>(AdminBookingsViewModel.getBookingsFilters().getPage_tags());
        }
    }

    /**
     * The base version leaves array unchanged; subclasses must assign it.
     */
    protected void setupArray() {
        // sub-classes
    }

    protected void refreshData() {
        // Clearing first keeps each refresh from appending the sections a second time.
        this.adapter.removeAllSections();

        this.setupArray();

        for (GeneralSectionItem generalSectionItem : this.array) {
            this.adapter.addSection(new FilterSection(generalSectionItem));
        }

        // Redraws the whole list after the sections are replaced.
        this.adapter.notifyDataSetChanged();
    }

    protected boolean canSelectAll() {
        // Sent to the properties screen as can_select_all; subclasses can return false.
        return true;
    }

    /**
     * Starts the child screen that matches a section type and hands it the shared viewModel. Any
     * other type starts nothing. TABLE_SELECT_RESULT_ID has to match the check in onActivityResult.
     */
    private void gotoFilterVC(int type, String title) {

        Intent intent = null;

        if (type == bookings_filters_section_season_select) {
            intent = new Intent(this, AdminSeasonFilterVC.class);

            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            // Sends the list built by setupSeasons.
            bundle.putSerializable("seasons", this.seasons);
            AdminSeasonFilterVC.viewModel = viewModel;

            intent.putExtras(bundle);
        } else if (type == bookings_filters_section_property_select) {
            intent = new Intent(this, AdminBookingsPropertiesFilterVC.class);


            Bundle bundle = new Bundle();
            bundle.putBoolean("searchEnabled", true);
            bundle.putString("title", title);
            bundle.putBoolean("can_select_all", this.canSelectAll());
            bundle.putString("all_title", this.allPropertiesTitle());

            // can_select_all and all_title let the properties screen offer the same all option
            // that this screen shows when nothing is selected.
            AdminBookingsPropertiesFilterVC.viewModel = viewModel;
            intent.putExtras(bundle);
        } else if (type == bookings_filters_section_source_type) {
            intent = new Intent(this, AdminBookingSourcesFilterVC.class);

            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putBoolean("searchEnabled", true);
            AdminBookingSourcesFilterVC.viewModel = viewModel;

            intent.putExtras(bundle);
        } else if (type == bookings_filters_section_tags) {
            intent = new Intent(this, AdminPageTagsFilterVC.class);

            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putBoolean("searchEnabled", true);
            AdminPageTagsFilterVC.viewModel = viewModel;

            intent.putExtras(bundle);
        }

        if (intent == null) return;
        // Every child screen uses the same request code, so onActivityResult cannot tell which one
        // returned and rebuilds all sections.
        this.startActivityForResult(intent, TableSelectVC.TABLE_SELECT_RESULT_ID);
    }

    // endregion

    // ---------------------------------------------------------------------------------------------------
    // region onActivity
    // ---------------------------------------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or unrelated results leave the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == TableSelectVC.TABLE_SELECT_RESULT_ID) {
            this.refreshData();
        }
    }

    //endregion

    // ---------------------------------------------------------------------------------------------------
    // region Adapters
    // ---------------------------------------------------------------------------------------------------

    private class FiltersAdapter extends SectionedRecyclerViewAdapter {
    }


    /**
     * One section per GeneralSectionItem: a header from tableview_header and item rows from
     * tableview_cell, where the row count and row text depend on the item's type.
     */
    class FilterSection extends StatelessSection {

        private GeneralSectionItem sectionItem;

        FilterSection(GeneralSectionItem sectionItem) {
            super(new SectionParameters.Builder(R.layout.tableview_cell)
                    .headerResourceId(R.layout.tableview_header).build());
            this.sectionItem = sectionItem;
        }


        // ----------------------------------------------------------------------------------------
        // region Helpers
        // ----------------------------------------------------------------------------------------

        private int typeAt() {
            // A null item counts as type 0, the empty section, so it reports no rows.
            return (this.sectionItem == null) ? 0 : this.sectionItem.getType();
        }

        // endregion

        // ----------------------------------------------------------------------------------------
        // region UI
        // ----------------------------------------------------------------------------------------

        class TableHeaderCell extends RecyclerView.ViewHolder {

            // region ui
            @BindView(R.id.title) TextView title;
            @BindView(R.id.root) ViewGroup root;

            // endregion

            TableHeaderCell(View view) {
                super(view);
                ButterKnife.bind(this, view);

                this.title.setTextColor(Helper.text1_color());
            }
        }

        class TableCell extends RecyclerView.ViewHolder {

            // region UI
            @BindView(R.id.root) ViewGroup root;
            @BindView(R.id.container) ViewGroup container;
            @BindView(R.id.title) TextView title;
            @BindView(R.id.subtitle) TextView subtitle;
            @BindView(R.id.image_container) ViewGroup image_container;
            @BindView(R.id.checkmark) ImageView checkmark;
            @BindView(R.id.line_v_start) View line_v_start;
            @BindView(R.id.line_v_end) View line_v_end;
            // endregion

            TableCell(View view) {
                super(view);
                ButterKnife.bind(this, view);

                // The ripple goes on the container, which is also the view that receives clicks in
                // onBindItemViewHolder.
                Helper.setRippleToView(container);

                // The checkmark view shows a right arrow tinted with the secondary text colour,
                // marking the row as a link to another screen.
                this.checkmark.setImageResource(R.drawable.arrow_right_white);
                Helper.colorImage(AdminBookingsFiltersVC.this, this.checkmark, Helper.text2_color(), true);

                this.root.setBackgroundColor(Helper.bg1_color());
                this.title.setTextColor(Helper.text1_color());
                this.subtitle.setTextColor(Helper.text2_color());
            }
        }

        // endregion

        @Override
        public int getContentItemsTotal() {
            // Each selector type collapses to a single summary row.
            switch (typeAt()) {
                case bookings_filters_section_season_select:
                case bookings_filters_section_property_select:
                    return 1;

                case bookings_filters_section_source_type:
                    // sourceTypesInSeparateView is true and is never reassigned here, so this
                    // returns 1; with false it would give one row per booking source.
                    return (sourceTypesInSeparateView) ? 1 : bookingSources.size();

                case bookings_filters_section_tags:
                    return 1;

                default:
                    // Type 0 and unknown types have no rows.
                    return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new TableHeaderCell(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new TableCell(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            TableHeaderCell headerCell = (TableHeaderCell) holder;
            // The header shows the section item's title.
            headerCell.title.setText(this.sectionItem.getTitle());

            Helper.setVisibilityToTextView(headerCell.title);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = typeAt();
            TableCell itemViewHolder = (TableCell) holder;

            // Rows start with empty text; any type not handled below keeps both strings empty.
            String title = "";
            String subtitle = "";

            switch (type) {
                case bookings_filters_section_season_select: {
                    title = viewModel.selectedSeason();
                }
                break;

                case bookings_filters_section_property_select: {
                    HashMap<String, FilterObject> selectedProperties = viewModel.selectedProperties();
                    // A missing map or an empty map means no property filter, shown as the
                    // all-properties label.
                    if (selectedProperties == null || selectedProperties.keySet().size() <= 0) {
                        title = allPropertiesTitle();
                    } else {
                        title = viewModel.selectedPropertiesString();

                        String propertyTypesString = viewModel.selectedBedroomsString();
                        // A bedrooms summary of two or more characters takes the title and pushes
                        // the property names into the subtitle; for example "2, 3" moves up, while
                        // a one-character string such as "2" is ignored and the property names
                        // stay as the title.
                        if (propertyTypesString != null && propertyTypesString.length() > 1)  {
                            subtitle = title;
                            title = propertyTypesString;
                        }
                    }
                }
                break;

                case bookings_filters_section_source_type: {
                    // When source types are listed inline, this row gets no title here.
                    if (sourceTypesInSeparateView) {
                        title = viewModel.selectedSourceTypesString();
                    }
                }
                break;

                case bookings_filters_section_tags: {
                    title = viewModel.selectedPageTagsString();
                }
                break;
            }

            itemViewHolder.title.setText(title);
            itemViewHolder.subtitle.setText(subtitle);

            Helper.setVisibilityToTextView(itemViewHolder.title);
            Helper.setVisibilityToTextView(itemViewHolder.subtitle);

            // The listener is set again on every bind because holders are reused; it captures this
            // section's type and title so the tap opens the matching child screen.
            itemViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoFilterVC(type, sectionItem.getTitle());
                }
            });
        }
    }
    // endregion

}
