/*
 * Runs a text search over properties and lists the matches, paging through results by repeating
 * the same search key. A submitted query or a tap on the search icon calls searchNow. searchNow
 * sets the loading state, sends the key, page size and offset to RetrofitManager, and then either
 * replaces or appends to the adapter's list. The adapter owns the property list, and the activity
 * reads it through theProperties. fetchData, from the adapter listener, resends the current key,
 * which searchNow treats as a request for the next page. showLoading keeps the loading view,
 * prompt, list and empty-result text consistent with the query and the results.
 */
package gr.brarofen.lodge.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.adapters.ManagerPropertiesAdapter;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.ManagerFiltersResponse;
import gr.brarofen.lodge.objects.Property;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class PropertiesSearchActivity extends BaseActivity implements ManagerPropertiesAdapter.PropertiesAdapterListener {

    @BindView(R.id.search_bar) protected SearchView search_bar;
    @BindView(R.id.properties_recycler) RecyclerView properties_recycler;
    @BindView(R.id.loading_view) RelativeLayout loading_view;
    @BindView(R.id.prompt_text) TextView prompt_text;
    @BindView(R.id.empty_txt) TextView empty_txt;

    private ManagerPropertiesAdapter adapter;

    /**
     * Adapter position of the last row tapped, or -1 when none; onResume redraws just this row
     * when the details screen has raised the reload flag.
     */
    private int selected_item_index = -1;
    /**
     * The key last sent to the server, null before the first search; comparing a new query with it
     * decides between a fresh first page and the next page.
     */
    private String search_key;
    /**
     * True while a request is in flight; searchNow and onItemClicked return early while it is set,
     * so only one request runs at a time and rows cannot be opened mid-load.
     */
    private boolean is_loading = false;


    // ------------------------------------- LIFECYCLE

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_properties_search);

        setBackButton();

        properties_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // the_adapter creates the adapter on first use, so this list and every later caller share
        // one instance and one property list.
        properties_recycler.setAdapter(the_adapter());

        // text colors
        prompt_text.setTextColor(Helper.text2_color());
        empty_txt.setTextColor(Helper.text2_color());

        // search bar
        Helper.setSearchBarTheme(search_bar);
        // Submit returns true to mark the event handled, and text changes return false without
        // searching, so typing alone never sends a request.
        search_bar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                searchNow(newText);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        search_bar.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchNow(searchString());
            }
        });

        // Nothing is loaded yet and the query is empty, so this shows the prompt and hides both
        // the list and the empty-result text.
        showLoading(false);

        // show keyboard
        search_bar.requestFocus();
        // getSystemService can return null, hence the check before asking for the keyboard on the
        // focused search bar.
        InputMethodManager input_manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input_manager != null) {
            input_manager.showSoftInput(search_bar, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    // ------------------------------------- ADAPTER

    protected ManagerPropertiesAdapter the_adapter() {
        if (adapter == null) {
            adapter = new ManagerPropertiesAdapter(this, this, false);
        }
        return adapter;
    }


    // ------------------------------------- NAVIGATION

    @Override
    protected void onResume() {
        super.onResume();

        if (the_adapter() != null) {
            // The flag is cleared before refreshing so each change is handled once;
            // showLoading(false) then recomputes which views are visible.
            if (Statics.FLAG_RELOAD_PROPERTIES_LIST) {
                Statics.FLAG_RELOAD_PROPERTIES_LIST = false;

                if (selected_item_index != -1) {
                    the_adapter().notifyItemChanged(selected_item_index);
                }

                showLoading(false);
            }
        }
    }

    private String searchString() {
        return search_bar.getQuery().toString();
    }

    private boolean hasResults() {
        // A null list counts as no results, so the list is hidden instead of being shown empty.
        return theProperties() != null && theProperties().size() > 0;
    }


    // ------------------------------------- UI

    private void showLoading(boolean show) {
        // The flag is set before any view changes so isLoading already reflects the new state
        // while the UI updates.
        is_loading = show;

        Helper.setVisibilityTo(loading_view, show);
        if (show) {
            // loading

            // hide keyboard
            Helper.hideKeyboard(this);

            Helper.setVisibilityTo(empty_txt, false);

        } else {
            // not loading

            // show/hide prompt
            Helper.setVisibilityTo(prompt_text, searchString().length() == 0);

            // show/hide table
            boolean has_results = hasResults();
            Helper.setVisibilityTo(properties_recycler, has_results);

            // show/hide empty
            boolean show_empty = !has_results && searchString().length() > 0;
            Helper.setVisibilityTo(empty_txt, show_empty);

            if (show_empty) {
                empty_txt.setText(getResources().getString(R.string.NO_RESULTS_FOR, search_key));
            }
        }
    }


    // ------------------------------------- DATA

    private ArrayList<Property> theProperties() {
        return the_adapter().getThe_properties();
    }


    // ------------------------------------- ADAPTER LISTENER

    @Override
    public boolean isLoading() {
        return is_loading;
    }

    @Override
    public void onItemClicked(int index_in_adapter, int index_in_data) {
        if (isLoading()) {
            return;
        }

        selected_item_index = index_in_adapter;

        // index_in_data indexes the property list, while index_in_adapter is kept for
        // notifyItemChanged; the two are passed separately because they can differ.
        Property p = theProperties().get(index_in_data);
        Helper.showPropertyDetailsActivity(this, p, selected_item_index);
    }

    @Override
    public void fetchData() {
        // Resending the current key makes same_search true in searchNow, so the next page is
        // requested and appended.
        searchNow(search_key);
    }


    // ------------------------------------- DATA

    private void searchNow(String str) {
        if (isLoading()) {
            return;
        }

        showLoading(true);

        // if we have the same search word, then we load more results (paging)
        // otherwise, we get initial results
        boolean same_search = search_key != null && search_key.equals(str);
        // For example, after a first page of 20 properties the same key requests offset 20, while
        // a different key starts again at 0.
        int current_offset =  same_search ? theProperties().size() : 0;

        // The old key is kept so onError can restore it when a new query fails.
        String previous_key = search_key;
        // The key is updated before the request so the empty-result text and later repeats use the
        // new key.
        this.search_key = str;

        Observer<ManagerFiltersResponse> the_observer = new Observer<ManagerFiltersResponse>() {
            @Override
            public void onCompleted() {
                // do nothing
            }

            @Override
            public void onError(Throwable e) {
                Log.e("searchPropertiesByText ERROR: "+e.toString());
                showLoading(false);
                // A failed new query keeps the previous key, so a retry starts from offset 0.
                if (!same_search) {
                    search_key = previous_key;
                }
                Helper.showToast(e.getLocalizedMessage());
            }

            @Override
            public void onNext(ManagerFiltersResponse response) {
                Log.e("searchPropertiesByText OK");

                ArrayList<Property> data = response.getPageProperties();
                if (same_search) {
                    // add data
                    theProperties().addAll(data);
                } else {
                    // replace data
                    the_adapter().setThe_properties(data);
                }

                // The total count from the response is stored next to the list, separately from
                // the number of rows loaded so far.
                the_adapter().setProperties_count(response.getProperties_count());
                the_adapter().notifyDataSetChanged();
                // Loading is cleared only after the data is in place, so the visibility checks see
                // the new results.
                showLoading(false);
            }
        };

        // The page size comes from the main data, and the offset is the one computed above.
        new RetrofitManager(this, the_observer)
                .searchPropertiesByText(search_key, Statics.mainData().propertiesPagingLimit(), current_offset);
    }

}
