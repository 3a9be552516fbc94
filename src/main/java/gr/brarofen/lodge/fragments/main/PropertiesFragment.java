/*
 * Shows the manager's paged property list under a horizontal row of filter chips. Data lives in
 * shared static state: fetchFilteredProperties asks Statics for a page starting after the rows
 * already held. On success, checkStart copies the shared result into the id map and reloadView
 * hands it to the list adapter. Each chip opens a dialog whose callback rereads the shared
 * active-filter map, rewrites that chip, adds or removes the clear-all chip and fetches again. The
 * is_loading flag, changed only in showLoading, blocks item clicks, chip actions and new fetches
 * while a request runs.
 */
package gr.brarofen.lodge.fragments.main;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.adapters.ManagerPropertiesAdapter;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.fragments.properties_filters.BasePropertiesFilterDialog;
import gr.brarofen.lodge.fragments.properties_filters.SetBedroomsFilterDialog;
import gr.brarofen.lodge.fragments.properties_filters.SetDatesFilterDialog;
import gr.brarofen.lodge.fragments.properties_filters.SetGuestsFilterDialog;
import gr.brarofen.lodge.fragments.properties_filters.SetLocationFilterDialog;
import gr.brarofen.lodge.fragments.properties_filters.SetTagsFilterDialog;
import gr.brarofen.lodge.fragments.properties_filters.SetThemesFilterDialog;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import trikita.log.Log;

/**
 * A simple {@link Fragment} subclass.
 */
public class PropertiesFragment extends BaseFragment implements ManagerPropertiesAdapter.PropertiesAdapterListener {

    /**
     * Kinds of chip in the filter row; filterAction maps each kind except type_more to a dialog or
     * to clearing, and onBindViewHolder uses type_clear_all to show the clear view instead of the
     * title.
     */
    public enum PropertiesFiltersType implements Serializable {
        type_clear_all, type_select_location, type_dates, type_guests, type_bedrooms, type_more, type_tags, type_themes
    }

    /**
     * One chip's state: its kind, display title and whether its filter is set, which selects the
     * highlighted colors. It is an inner class so the resource constructor can resolve strings
     * through the fragment, which therefore must be attached.
     */
    private class PropertiesFilter implements Serializable {

        private PropertiesFiltersType type;
        private boolean has_value;
        private String title;

        /**
         * Leaves has_value false, so chips built from a string resource always start unset.
         */
        PropertiesFilter(PropertiesFiltersType type, int title_res) {
            this.type = type;
            this.title = getResources().getString(title_res);
        }

        PropertiesFilter(PropertiesFiltersType _type, String _title, boolean _has_value) {
            this.type = _type;
            this.has_value = _has_value;
            this.title = _title;
        }

        public boolean isHas_value() {
            return has_value;
        }

        public void setHas_value(boolean has_value) {
            this.has_value = has_value;
        }

        public PropertiesFiltersType getType() {
            return type;
        }

        public void setType(PropertiesFiltersType type) {
            this.type = type;
        }

        public String getTitle() {
            return Helper.safeString(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "PropertiesFilter{" +
                    "type=" + type +
                    ", has_value=" + has_value +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    /**
     * Renders the fragment's filters_data directly, so callers must replace or edit that list and
     * then call notifyDataSetChanged.
     */
    class PropertiesFiltersAdapter extends RecyclerView.Adapter {

        class PropertiesFilterItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            ViewGroup root;
            @BindView(R.id.bgView)
            FrameLayout bgView;
            @BindView(R.id.clearView)
            FrameLayout clearView;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.clearIcon)
            ImageView clearIcon;

            /**
             * Binding runs before colorImage because that call needs clearIcon. The position is
             * read at click time, so it can be -1 for a holder no longer bound; filterAction
             * rejects it.
             */
            PropertiesFilterItem(View view) {
                super(view);
                ButterKnife.bind(this, view);
                Helper.colorImage(getContext(), clearIcon, clr_text1, false);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filterAction(getAdapterPosition());
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Null-safe because filters_data is created only in resetFiltersData.
            return filters_data == null ? 0 : filters_data.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.properties_filter_item, parent, false);
            return new PropertiesFilterItem(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PropertiesFilterItem item = (PropertiesFilterItem) holder;
            PropertiesFilter filter_dict = filters_data.get(position);
            PropertiesFiltersType type = filter_dict.getType();

            // A clear-all chip shows only clearView; every other chip shows bgView and sets its
            // title.
            boolean is_clear_all = (type == PropertiesFiltersType.type_clear_all);
            Helper.setVisibilityTo(item.bgView, !is_clear_all);
            Helper.setVisibilityTo(item.clearView, is_clear_all);

            // Plain colors by default; only a chip whose filter is set switches to the main color
            // and its matching text color, so the clear-all chip always stays plain.
            int bg_clr = clr_bg1;
            int txt_clr = clr_text1;
            if (!is_clear_all) {
                item.title.setText(filter_dict.getTitle());
                if (filter_dict.isHas_value()) {
                    bg_clr = Statics.mainData().theMainColor();
                    txt_clr = Statics.mainData().textColorOverMain();
                }
            }
            // Expects the root background to be a GradientDrawable and repaints its stroke and
            // fill on every bind.
            GradientDrawable drawable = (GradientDrawable) item.root.getBackground();
            drawable.setStroke(3, Helper.line_color());
            drawable.setColor(bg_clr);
            item.title.setTextColor(txt_clr);

            // Every chip but the last gets an 8dp end gap. With 5 chips, positions 0 to 3 get 8dp
            // and position 4 gets 0; top and bottom stay at 5dp.
            int end_margin = (position < (getItemCount() - 1) ? 8 : 0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item.root.getLayoutParams();
            params.setMargins(Helper.dp2px(0), Helper.dp2px(5), Helper.dp2px(end_margin), Helper.dp2px(5));
        }
    }

    /**
     * Set when the clear-all chip is inserted and nulled by clearAllFilters; updateFiltersData and
     * clearAllFilters test it to tell whether that chip is shown.
     */
    private PropertiesFilter _clearAllDict;

    @BindView(R.id.loading_view)
    RelativeLayout loading_view;
    @BindView(R.id.properties_recycler)
    RecyclerView properties_recycler;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.btn_retry)
    AppCompatButton btn_retry;
    @BindView(R.id.empty_text)
    TextView empty_text;
    @BindView(R.id.filters_container)
    public LinearLayout filters_container;
    @BindView(R.id.filters_collection)
    RecyclerView filters_collection;

    private ManagerPropertiesAdapter managerPropertiesAdapter;
    private PropertiesFiltersAdapter filters_adapter;
    private ArrayList<PropertiesFilter> filters_data;
    /**
     * Lazy index of the property last opened, used by onResume to refresh only that row; -1 means
     * none.
     */
    private int selected_item_index = -1;
    /**
     * True from the start of a fetch until gotFilteredProperties calls showLoading(false).
     */
    private boolean is_loading = false;
    /**
     * False while a request is out and before the first reply; onResume and checkStart use it to
     * decide whether to fetch again.
     */
    private boolean fetched_properties = false;
    /**
     * Set by the fetch callbacks; with an empty list it makes the retry button visible.
     */
    private boolean error_loading_data = false;

    public PropertiesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_properties, container, false);
        // Fields must be bound before setupView, which reads them.
        ButterKnife.bind(this, view);
        this.setupView(view);
        return view;
    }

    @Override
    protected void setupView(View root) {
        super.setupView(root);
        this.setTitle(Helper.getResString(this.getContext(), R.string.PROPERTIES));
        // checkStart may already fill the list adapter through the_adapter(), which creates it
        // lazily; setTheAdapter then attaches that same instance to the recycler.
        this.checkStart();
        this.setThePropertiesFiltersAdapter();
        this.setTheAdapter(false);
        this.empty_text.setTextColor(clr_text2);

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fetch starts at the count already loaded, so a retry after a failed page
                // asks for that same page again.
                PropertiesFragment.this.fetchFilteredProperties();
            }
        });

        filters_container.setBackgroundColor(clr_bg1);
    }

    private void setThePropertiesFiltersAdapter() {
        if (filters_collection != null) {
            // A horizontal manager is set only when none is attached.
            if (filters_collection.getLayoutManager() == null) {
                filters_collection.setLayoutManager(new LinearLayoutManager(PropertiesFragment.this.getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
            // Every chip starts unset and no clear-all chip is added, whatever filters are active
            // in Statics.
            resetFiltersData();
            filters_adapter = new PropertiesFiltersAdapter();
            filters_collection.setAdapter(filters_adapter);
        }
    }

    /**
     * With force_renew, drops the layout manager and adapter so both are rebuilt below.
     * the_adapter() then creates a fresh adapter.
     */
    private void setTheAdapter(boolean force_renew) {
        if (this.properties_recycler != null) {
            if (force_renew) {
                this.properties_recycler.setLayoutManager(null);
                this.managerPropertiesAdapter = null;
            }
            if (this.properties_recycler.getLayoutManager() == null)
                this.properties_recycler.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
            this.properties_recycler.setAdapter(this.the_adapter());
        }
    }

    /**
     * Nothing while a fetch runs: its reply rebuilds the list. Otherwise three cases. If no fetch
     * has completed, start again. If the reload flag is set, refresh just the opened row, or
     * everything scrolled to top when none was opened. If filtered results changed, rebind the
     * source. Each flag is cleared before acting, so it fires once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLoading()) return;
        if (!fetched_properties) {
            checkStart();
        } else {
            if (Statics.FLAG_RELOAD_PROPERTIES_LIST) {
                Statics.FLAG_RELOAD_PROPERTIES_LIST = false;
                if (selected_item_index == -1) {
                    adaptersNotifyChanges(true);
                } else {
                    // Redraws only the row reopened from the details screen instead of the whole
                    // list.
                    the_adapter().notifyItemChanged(selected_item_index);
                }
                showLoading(false);
            } else if (Statics.updated_filtered_properties) {
                Statics.updated_filtered_properties = false;
                reloadView();
            }
        }
    }

    /**
     * The list always reads the shared filtered result, so changes made elsewhere show up on the
     * next reloadView.
     */
    private ArrayList<Property> the_source() {
        return Statics.filtered_properties;
    }

    /**
     * A null source with no completed fetch starts a request. Otherwise it rebuilds the shared id
     * map from the source, leaving the map empty when the source is null after a fetch. It shows
     * the filter row only when the manager has filters configured, then pushes the source into the
     * list.
     */
    private void checkStart() {
        ArrayList<Property> source = this.the_source();
        // Null, not empty, marks "never loaded"; an empty list still counts as a result.
        boolean has_multiple_properties = source != null;
        Log.e("has_multiple_properties || fetched_properties => " + has_multiple_properties + " || " + fetched_properties);
        if (!has_multiple_properties && !fetched_properties) {
            this.fetchFilteredProperties();
        } else {
            Statics.getPropertiesMap().clear();
            if (has_multiple_properties) {
                for (Property p : source) {
                    Statics.getPropertiesMap().put(p.getId(), p);
                }
            }
            boolean show_filters = Statics.getManagerData().getProperties_filters() != null &&
                    Statics.getManagerData().getProperties_filters().size() > 0;

            Helper.setVisibilityTo(filters_container, show_filters);

            this.reloadView();
        }
    }

    private void showLoading(boolean show_or_hide) {
        showLoading(show_or_hide, 0);
    }

    /**
     * offset is how many properties are already shown. For a first page (offset 0) the loading
     * view covers the screen. For a later page (say offset 20) the list stays visible and the
     * loading view stays hidden. The empty view appears only when idle with no rows, and retry
     * only if the last fetch failed.
     */
    private void showLoading(boolean show_or_hide, int offset) {
        is_loading = show_or_hide;
        Helper.setVisibilityTo(loading_view, offset == 0 && show_or_hide);
        boolean has_props = hasGotProperties();
        Helper.setVisibilityTo(properties_recycler, offset > 0 || (!is_loading && has_props));
        boolean show_empty = !is_loading && !has_props;
        Helper.setVisibilityTo(empty_view, show_empty);
        Helper.setVisibilityTo(btn_retry, show_empty && error_loading_data);
    }

    private boolean hasGotProperties() {
        return theProperties().size() > 0;
    }

    /**
     * Used as the paging offset, so the next request begins after the rows the adapter already
     * holds; a null list counts as 0.
     */
    private int propertiesOffset() {
        return theProperties() == null ? 0 : theProperties().size();
    }

    /**
     * Does nothing while a fetch runs, and an onResume during the request leaves it alone.
     */
    private void fetchFilteredProperties() {
        if (isLoading()) return;
        int prop_offset = propertiesOffset();
        showLoading(true, prop_offset);
        // Cleared so checkStart treats data as not yet fetched until the reply arrives.
        fetched_properties = false;
        // Requests propertiesPagingLimit items from prop_offset. The first callback records
        // success and the second records failure, and both end in gotFilteredProperties.
        Statics.getFilteredProperties(getContext(), Statics.mainData().propertiesPagingLimit(), prop_offset, new Runnable() {
            @Override
            public void run() {
                error_loading_data = false;
                PropertiesFragment.this.gotFilteredProperties(false);
            }
        }, new Runnable() {
            @Override
            public void run() {
                error_loading_data = true;
                PropertiesFragment.this.gotFilteredProperties(true);
            }
        });
    }

    private void gotFilteredProperties(boolean error) {
        // Marked done before checkStart, so checkStart takes its else branch and loads the source
        // into the list instead of fetching again.
        fetched_properties = true;
        // On error the list is left as it was. showLoading(false) then shows the empty view with
        // retry if nothing is loaded.
        if (!error) {
            this.checkStart();
        }
        showLoading(false);
    }

    private void scrollToTop() {
        properties_recycler.scrollToPosition(0);
    }

    /**
     * Replaces the adapter's list with the shared source and redraws without scrolling.
     */
    private void reloadView() {
        Log.e("PropsReloadView");
        the_adapter().setThe_properties(the_source());
        showLoading(false);
        adaptersNotifyChanges(false);
    }

    private ManagerPropertiesAdapter the_adapter() {
        // Created lazily so checkStart, onResume and setTheAdapter all share one instance.
        if (managerPropertiesAdapter == null) {
            managerPropertiesAdapter = new ManagerPropertiesAdapter(this.getContext(), this, true);
        }
        return managerPropertiesAdapter;
    }

    private void adaptersNotifyChanges(boolean and_scroll_to_top) {
        the_adapter().notifyDataSetChanged();
        if (and_scroll_to_top) {
            scrollToTop();
        }
    }

    private ArrayList<Property> theProperties() {
        return the_adapter().getThe_properties();
    }

    /**
     * IMPLEMENTING INTERFACE METHODS
     **/
    @Override
    public boolean isLoading() {
        return is_loading;
    }

    /**
     * lazy_index is kept for the single-row refresh in onResume, while position picks the
     * property. Clicks are ignored during loading.
     */
    @Override
    public void onItemClicked(int lazy_index, int position) {
        if (isLoading()) return;
        selected_item_index = lazy_index;
        Property p = theProperties().get(position);
        Helper.showPropertyDetailsActivity(getActivity(), p, selected_item_index);
    }

    @Override
    public void fetchData() {
        fetchFilteredProperties();
    }

    private void filterAction(int adapter_position) {

        if (isLoading()) {
            Helper.showToast(getResources().getString(R.string.PLEASE_WAIT));
        } else {
            // Drops -1 positions from unbound holders and stale positions left after filters_data
            // shrank.
            boolean can_do_action = adapter_position > -1 && adapter_position < filters_data.size();
            if (can_do_action) {
                PropertiesFiltersType type = filters_data.get(adapter_position).getType();
                switch (type) {
                    case type_clear_all:
                        clearAllFilters();
                        break;
                    case type_select_location:
                        showSelectLocationProperty();
                        break;
                    case type_dates:
                        showDateRange();
                        break;
                    case type_guests:
                        showGuests();
                        break;
                    case type_bedrooms:
                        showBedrooms();
                        break;
                    case type_tags:
                        showTags();
                        break;
                    case type_themes:
                        showThemes();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * True when any key is present in the shared active-filter map, whatever its value.
     */
    private boolean hasFilters() {
        return !Statics.getActivePropertiesFilters().keySet().isEmpty();
    }

    /**
     * Does nothing unless the clear-all chip exists. Otherwise it empties the shared filter map,
     * rebuilds every chip as unset (which also drops the clear-all chip) and fetches again.
     */
    private void clearAllFilters() {
        if (this._clearAllDict == null) return;

        Statics.getActivePropertiesFilters().clear();
        // Nulled so the next filter that gets set inserts a fresh clear-all chip.
        this._clearAllDict = null;
        this.resetFiltersData();
        filters_adapter.notifyDataSetChanged();
        reloadNow();
    }

    /**
     * Builds chips in display order. Location comes first, only when locations exist, then dates.
     * Bedrooms and guests follow in an order set by the booking setting, then tags and themes when
     * their lists are non-empty. For example, with bedroom search on, some locations and no tags
     * or themes, the row is location, dates, bedrooms, guests.
     */
    private void resetFiltersData() {
        filters_data = new ArrayList<>();

        if (Statics.all_properties_data != null && Statics.all_properties_data.getPropertiesLocations() != null &&
                Statics.all_properties_data.getPropertiesLocations().size() > 0) {
            filters_data.add(new PropertiesFilter(PropertiesFiltersType.type_select_location, Statics.getPageDetails().getSelectPlaceTitle(), false));
        }

        filters_data.add(new PropertiesFilter(PropertiesFiltersType.type_dates, R.string.DATES));

        if (Statics.getPageDetails().getBooking_settings().isSearch_with_bedrooms()) {
            filters_data.add(new PropertiesFilter(PropertiesFiltersType.type_bedrooms, R.string.BEDROOMS));
            filters_data.add(new PropertiesFilter(PropertiesFiltersType.type_guests, R.string.BOOKING_GUESTS_TTL));
        } else {
            filters_data.add(new PropertiesFilter(PropertiesFiltersType.type_guests, R.string.BOOKING_GUESTS_TTL));
            filters_data.add(new PropertiesFilter(PropertiesFiltersType.type_bedrooms, R.string.BEDROOMS));
        }

        if (Statics.all_properties_data != null && Statics.all_properties_data.getPropertiesTags().size() > 0) {
            filters_data.add(new PropertiesFilter(PropertiesFiltersType.type_tags, Statics.getPageDetails().getTagsTitle(), false));
        }
        if (Statics.all_properties_data != null && Statics.all_properties_data.getPropertiesThemes().size() > 0) {
            filters_data.add(new PropertiesFilter(PropertiesFiltersType.type_themes, Statics.getPageDetails().getCategoriesTitle(), false));
        }
    }

    private PropertiesFilter clearAllDict() {
        if (_clearAllDict == null) {
            _clearAllDict = new PropertiesFilter(PropertiesFiltersType.type_clear_all, R.string.CLEAR);
        }
        return _clearAllDict;
    }

    /**
     * Replaces the chip of the same kind, then keeps the clear-all chip in step with the filter
     * map. It is inserted at position 0 when a filter becomes set, or removed through
     * clearAllFilters once none remain. A kind with no chip in the row changes nothing and starts
     * no fetch.
     */
    private void updateFiltersData(PropertiesFilter filter_dict) {
        // locates the entry by its type
        PropertiesFiltersType type = filter_dict.getType();
        int the_index = -1;
        int arr_count = filters_data.size();
        for (int i = 0; i < arr_count; i++) {
            if (filters_data.get(i).getType() == type) {
                the_index = i;
                break;
            }
        }
        if (the_index > -1) {
            filters_data.set(the_index, filter_dict);

            if (_clearAllDict == null && hasFilters()) {
                // Goes before all other chips, shifting each of them one place right.
                filters_data.add(0, clearAllDict());
            } else if (_clearAllDict != null && !hasFilters()) {
                // remove
                clearAllFilters();
            }

            // After the clearAllFilters branch, the reloadNow below finds a request already
            // running, so its fetch returns early.
            filters_adapter.notifyDataSetChanged();
            reloadNow();
        }
    }

    private void reloadNow() {
        // Hands the adapter a null list before fetching, so the offset read by
        // fetchFilteredProperties reflects that cleared list rather than the old rows.
        the_adapter().setThe_properties(null);
        fetchFilteredProperties();
    }

    /**
     * Any dialog still shown under the shared tag is removed in the same transaction, so at most
     * one filter dialog is open. The back stack entry lets back dismiss it. The method does
     * nothing when the fragment has no manager.
     */
    private void showFilterVC(BasePropertiesFilterDialog filter_dialog) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) return;
        final FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("properties_filter_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        filter_dialog.show(ft, "properties_filter_dialog");
    }

    /** specific filter actions */

    // select location

    private boolean hasLocation() {
        return Statics.getActivePropertiesFilters().get("search") != null;
    }

    private void showSelectLocationProperty() {
        SetLocationFilterDialog select_location_prop_dialog = new SetLocationFilterDialog();
        // block is the dialog's hook back into the fragment; the update it runs reads the shared
        // filter map rather than a value passed back.
        select_location_prop_dialog.block = new RunnableArg() {
            @Override
            public void run() {
                PropertiesFragment.this.updateFilterLocation();
            }
        };
        this.showFilterVC(select_location_prop_dialog);
    }

    /**
     * The title is the stored location_name when a search key is set; otherwise it is the page's
     * select-place title.
     */
    private void updateFilterLocation() {
        String title = Statics.getPageDetails().getSelectPlaceTitle();
        String value = title;
        boolean has_value = hasLocation();
        if (has_value) {
            value = (String) Statics.getActivePropertiesFilters().get("location_name");
        }
        updateFiltersData(new PropertiesFilter(PropertiesFiltersType.type_select_location, value, has_value));
    }

    // dates

    private boolean hasDates() {
        // Both ends must be present; a start date alone leaves the chip unset.
        return Statics.getActivePropertiesFilters().get("start_range") != null &&
                Statics.getActivePropertiesFilters().get("end_range") != null;
    }

    private void showDateRange() {
        SetDatesFilterDialog set_date_dialog = new SetDatesFilterDialog();
        set_date_dialog.block = new RunnableArg() {
            @Override
            public void run() {
                PropertiesFragment.this.updateFilterDateRange();
            }
        };
        this.showFilterVC(set_date_dialog);
    }

    /**
     * Builds "start - end" with the dialog's day format. If formatting fails, the chip keeps the
     * plain DATES title but still shows as set.
     */
    private void updateFilterDateRange() {
        String value = getResources().getString(R.string.DATES);
        boolean has_value = hasDates();
        if (has_value) {
            try {
                Object start = Statics.getActivePropertiesFilters().get("start_range");
                Object end = Statics.getActivePropertiesFilters().get("end_range");
                Date start_date = start == null ? null : (Date) start;
                Date end_date = end == null ? null : (Date) end;
                value = SetDatesFilterDialog.getDayDF(getContext()).format(start_date) + " - " + SetDatesFilterDialog.getDayDF(getContext()).format(end_date);
            } catch (Exception e) {
                // nothing
            }
        }
        updateFiltersData(new PropertiesFilter(PropertiesFiltersType.type_dates, value, has_value));
    }

    // guests

    private boolean hasGuests() {
        return Statics.getActivePropertiesFilters().get("totalGuests") != null;
    }

    private void showGuests() {
        SetGuestsFilterDialog set_guests_dialog = new SetGuestsFilterDialog();
        set_guests_dialog.block = new RunnableArg() {
            @Override
            public void run() {
                PropertiesFragment.this.updateFilterGuests();
            }
        };
        showFilterVC(set_guests_dialog);
    }

    /**
     * If the title reads Guests and 4 is stored under totalGuests, the chip reads "Guests: 4".
     */
    private void updateFilterGuests() {
        String value = getResources().getString(R.string.BOOKING_GUESTS_TTL);
        boolean has_value = hasGuests();
        if (has_value) {
            value = value + ": " + Statics.getActivePropertiesFilters().get("totalGuests");
        }
        updateFiltersData(new PropertiesFilter(PropertiesFiltersType.type_guests, value, has_value));
    }

    // bedrooms

    private boolean hasBedrooms() {
        return Statics.getActivePropertiesFilters().get("bedrooms") != null;
    }

    private void showBedrooms() {
        SetBedroomsFilterDialog set_bedroom_dialog = new SetBedroomsFilterDialog();
        set_bedroom_dialog.block = new RunnableArg() {
            @Override
            public void run() {
                PropertiesFragment.this.updateFilterBedrooms();
            }
        };
        showFilterVC(set_bedroom_dialog);
    }

    /**
     * Same pattern as guests: the stored bedrooms value is appended after the title and a colon.
     */
    private void updateFilterBedrooms() {
        String value = getResources().getString(R.string.BEDROOMS);
        boolean has_value = hasBedrooms();
        if (has_value) {
            value = value + ": " + Statics.getActivePropertiesFilters().get("bedrooms");
        }
        updateFiltersData(new PropertiesFilter(PropertiesFiltersType.type_bedrooms, value, has_value));
    }

    // tags

    private void showTags() {
        SetTagsFilterDialog set_tags_dialog = new SetTagsFilterDialog();
        set_tags_dialog.block = new RunnableArg() {
            @Override
            public void run() {
                PropertiesFragment.this.updateTags();
            }
        };
        this.showFilterVC(set_tags_dialog);
    }

    /**
     * The chip keeps the page's tags title; only its color shows whether a tags filter is set.
     */
    private void updateTags() {
        String title = Statics.getPageDetails().getTagsTitle();
        String value = title;
        boolean has_value = Statics.getActivePropertiesFilters().get("tags") != null;
        updateFiltersData(new PropertiesFilter(PropertiesFiltersType.type_tags, value, has_value));
    }

    // themes

    private void showThemes() {
        SetThemesFilterDialog set_themes_dialog = new SetThemesFilterDialog();
        set_themes_dialog.block = new RunnableArg() {
            @Override
            public void run() {
                PropertiesFragment.this.updateThemes();
            }
        };
        this.showFilterVC(set_themes_dialog);
    }

    /**
     * As with tags, the categories title stays fixed and only the set state changes the chip's
     * color.
     */
    private void updateThemes() {
        String title = Statics.getPageDetails().getCategoriesTitle();
        String value = title;
        boolean has_value = Statics.getActivePropertiesFilters().get("themes") != null;
        updateFiltersData(new PropertiesFilter(PropertiesFiltersType.type_themes, value, has_value));
    }
}
