/*
 * Base screen for choosing entries from a sectioned list of FilterSectionObject items, shown in a
 * vertical RecyclerView with one header-plus-rows section per object. onCreate sets the layout,
 * builds the adapter, then runs setupData, the right-button setup and the search setup in that
 * order, and loads the list last. Subclasses supply behavior through hooks for cell contents, row
 * taps, search filtering and the clear button. reloadData rebuilds every section from
 * searchResults or dataArray depending on isSearchMode. Back and the home button both finish with
 * RESULT_OK and an empty intent.
 */
package gr.brarofen.lodge.activities._BaseViews_;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.Bookings.ViewModel.AdminBookingsViewModel;
import gr.brarofen.lodge.objects.FilterObject;
import gr.brarofen.lodge.objects.FilterSectionObject;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

public class TableSelectVC extends BaseActivity {

    public static AdminBookingsViewModel viewModel;

    public static final int TABLE_SELECT_RESULT_ID = 772;

    /**
     * When true, sourceArray returns searchResults instead of dataArray, so reloadData lists the
     * search results.
     */
    protected boolean isSearchMode;
    protected ArrayList<FilterSectionObject> dataArray;
    protected ArrayList<FilterSectionObject> searchResults;
    protected boolean hasSections;
    protected boolean searchEnabled;
    protected TableAdapter tableAdapter;

    @BindView(R.id.list_recycler)
    protected RecyclerView list_recycler;
    @BindView(R.id.btn)
    protected AppCompatButton btn;
    @BindView(R.id.search_bar)
    protected SearchView search_bar;

    protected boolean initial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the setup steps, because they use list_recycler, btn and
        // search_bar.
        setContentView(layoutResourceID());
        initial = true;

        // setup
        setupRecycler();
        // setupData runs after the adapter exists but before setupSearch, so a searchEnabled value
        // set here decides whether the bar is shown.
        setupData();
        setupRightButton();
        setupSearch();

        // load
        reloadData();
    }

    private void setupSearch() {
        // With search off the bar is hidden and no listener is attached.
        Helper.setVisibilityTo(search_bar, searchEnabled);
        if (!searchEnabled) {
            return;
        }
        Helper.setSearchBarTheme(search_bar);
        search_bar.setQueryHint(getResources().getString(R.string.SEARCH));
        search_bar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Every text change calls the filter hook. The new text itself is not passed to the
            // hook.
            public boolean onQueryTextChange(String newText) {
                updateSearchResultsForSearchController();
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default action.
                return false;
            }
        });


    }

    /**
     * A plain subclass of the library's sectioned adapter that adds no behavior of its own.
     */
    private class TableAdapter extends SectionedRecyclerViewAdapter {

    }

    protected int layoutResourceID() {
        return R.layout.activity_simple_list;
    }

    protected boolean showsCheckmark() {
        return false;
    }

    protected boolean showsRightButton() {
        return false;
    }

    protected void setupData() {

    }

    protected void setupRecycler() {
        tableAdapter = new TableAdapter();
        list_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list_recycler.setAdapter(tableAdapter);
    }

    protected void setupRightButton() {
        boolean shows_right_button = showsRightButton();
        // Visibility follows showsRightButton. The CLEAR label and the click handler are set only
        // when the button is shown.
        Helper.setVisibilityTo(btn, shows_right_button);
        if (shows_right_button) {
            btn.setText(getResources().getString(R.string.CLEAR));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearButtonTapped();
                }
            });
        }
    }

    protected void clearButtonTapped() {
    }

    protected void reloadData() {
        // All sections are dropped first, so repeated reloads do not stack duplicate sections.
        tableAdapter.removeAllSections();
        // When dataArray is null the list stays empty, whichever mode is active.
        if (dataArray != null) {
            for (FilterSectionObject section: sourceArray()) {
                tableAdapter.addSection(new TableSection(section));
            }
        }
        // A full refresh is issued because the whole set of sections was replaced.
        tableAdapter.notifyDataSetChanged();
    }

    protected ArrayList<FilterSectionObject> sourceArray() {
        return isSearchMode ? searchResults : dataArray;
    }

    public class TableSection extends StatelessSection {

        private FilterSectionObject filterSectionObject;

        TableSection(FilterSectionObject filterSectionObject) {
            super(new SectionParameters.Builder(R.layout.tableview_cell)
                    .headerResourceId(R.layout.tableview_header)
                    .build());
            this.filterSectionObject = filterSectionObject;
        }

        @Override
        public int getContentItemsTotal() {
            // A null section object or a null entry list gives zero rows. For example, a section
            // whose entries list is null shows only its header.
            return filterSectionObject != null && filterSectionObject.getEntries() != null ? filterSectionObject.getEntries().size() : 0;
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
            TableHeaderCell header = ((TableHeaderCell) holder);
            FilterObject header_obj = this.filterSectionObject.getObject();
            // A missing header object gives an empty title rather than leaving the old text.
            header.title.setText(header_obj == null ?  "" : header_obj.getTitle());

            Helper.setVisibilityToTextView(header.title);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            TableCell cell = (TableCell) holder;
            // The adapter passes position relative to this section's rows, so it indexes straight
            // into the entries list.
            final FilterObject obj = (FilterObject) this.filterSectionObject.getEntries().get(position);

            setupTableCell(cell, obj);

            // The listener is set again on every bind because holders are recycled. The captured
            // obj and filterSectionObject tie each click to the row currently shown.
            cell.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    didSelectRow(filterSectionObject, obj);
                }
            });
        }

        class TableHeaderCell extends RecyclerView.ViewHolder {

            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.root)
            ViewGroup root;

            TableHeaderCell(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                title.setTextColor(Helper.text1_color());
            }
        }

        public class TableCell extends RecyclerView.ViewHolder {

            @BindView(R.id.root)
            public ViewGroup root;
            @BindView(R.id.container)
            public ViewGroup container;
            @BindView(R.id.title)
            public TextView title;
            @BindView(R.id.subtitle)
            public TextView subtitle;
            @BindView(R.id.image_container)
            public ViewGroup image_container;
            @BindView(R.id.checkmark)
            public ImageView checkmark;
            @BindView(R.id.line_v_start)
            public View line_v_start;
            @BindView(R.id.line_v_end)
            public View line_v_end;

            TableCell(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                Helper.setRippleToView(this.container);

                // Outside checkmark mode, the checkmark image is replaced by a right arrow tinted
                // with the secondary text color. In checkmark mode the layout's own image stays.
                if (!showsCheckmark()) {
                    checkmark.setImageResource(R.drawable.arrow_right_white);
                    Helper.colorImage(TableSelectVC.this, checkmark, Helper.text2_color(), true);
                }

                root.setBackgroundColor(Helper.bg1_color());

                title.setTextColor(Helper.text1_color());
                subtitle.setTextColor(Helper.text2_color());
            }

        }

    }

    /**
     * An override makes results appear by filling searchResults, setting isSearchMode and then
     * calling reloadData, which reads them through sourceArray.
     */
    protected void updateSearchResultsForSearchController() {

    }


    protected void didSelectRow(FilterSectionObject section, FilterObject object) {

    }

    @Override
    public void onBackPressed() {
        dismissNow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            dismissNow();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    protected void dismissNow() {
        // The result is always RESULT_OK with an empty intent, so it carries no selection data.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Called on every row bind, before the click listener is attached. The base version leaves the
     * cell as inflated.
     */
    protected void setupTableCell(TableSection.TableCell cell, FilterObject object) {

    }
}
