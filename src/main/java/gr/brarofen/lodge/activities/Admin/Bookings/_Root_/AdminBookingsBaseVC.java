/*
 * Base fragment for the admin booking lists. It pages bookings from a search endpoint into a
 * RecyclerView driven by a view model, with pull-to-refresh, infinite scrolling, and filter and
 * search menu items. getData first makes sure the shared bookings filters are cached, then
 * loadNextData picks an offset and loadNextNow sends paramsDict plus paging fields. Subclasses
 * supply paramsDict and the response observer. showLoading keeps is_loading, the full-screen
 * loader, the refresh control and the load-more footer in step.
 */
package gr.brarofen.lodge.activities.Admin.Bookings._Root_;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.Bookings.BookingsArrivals.ArrivalsFiltersVC;
import gr.brarofen.lodge.activities.Admin.Bookings.BookingsSeasons.SeasonBookingsFiltersVC;
import gr.brarofen.lodge.activities.Admin.Bookings.ViewModel.AdminBookingsViewModel;
import gr.brarofen.lodge.activities.Admin.Bookings._Root_.Filters.AdminBookingsFiltersVC;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.BookingsFiltersResponse;
import gr.brarofen.lodge.objects.BookingsResponse;

import java.util.HashMap;

import rx.Observer;

import trikita.log.Log;

public class AdminBookingsBaseVC extends BaseFragment implements AdminBookingsViewModel.AdminBookingsListDelegate
{

    // MARK: - Public Variables
    public static final int viewArrivalsFilters = 23;
    /**
     * These values are returned by filterViewID and pick which filter screen showFilters opens.
     */
    public static final int viewSeasonBookingsFilters = 24;


    @BindView(R.id.list_recycler) protected RecyclerView list_recycler;
    @BindView(R.id.loading_more_layout) protected ViewGroup loading_more_layout;
    @BindView(R.id.loading_view) protected RelativeLayout loading_view;
    @BindView(R.id.refreshControl) protected SwipeRefreshLayout refreshControl;


    /**
     * When true, the next onResume clears it and reloads once.
     */
    protected boolean should_refresh;
    /**
     * Mirrors the last showLoading argument. While it is true, showFilters refuses to open and
     * showErrorView returns false.
     */
    protected boolean is_loading;

    protected boolean initial;
    /**
     * True while the footer spinner is shown. It blocks further scroll-triggered loads and keeps
     * the full-screen loader hidden.
     */
    protected boolean isLoadingMore;


    /**
     * Offset of the page being requested: 0 on a reset, otherwise the current item count.
     */
    protected int the_offset;
    /**
     * Page size: 50 items, or 15 in debug builds.
     */
    protected int the_limit;
    /**
     * Filter parameters of the last request, copied before the paging keys are added, so they can
     * be compared with a fresh paramsDict.
     */
    protected HashMap<String, String> previousRequestParams;


    private AdminBookingsViewModel _viewModel;

    private RecyclerView.OnScrollListener scroll_listener;





    @Override protected void setupView(View v)
    {
        super.setupView(v);

        initial = true;
        the_limit = 50;

        if(Helper.isDebug()){
            the_limit = 15;
        }

        // Creates the view model now, tied to the already bound list_recycler; later viewModel
        // calls reuse it.
        viewModel();

        refreshControl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                getData();
            }
        });


        addInfiniteScroller();
        addRefreshControl();

        // With mute true, the full-screen loader appears but the view model is not told to show
        // its own loading state.
        showLoading(true, true);
        getData();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        refreshData();
    }

    private void refreshData()
    {
        // The reload happens once per time the flag is set, so repeated resumes do not reload
        // again.
        if(!should_refresh)
            return;

        should_refresh = false;
        getData();
    }


    protected AdminBookingsViewModel viewModel()
    {
        if(_viewModel == null) {
            // Built lazily once. isEventCalendar is read only here, so an override must give its
            // answer by the first call.
            _viewModel = new AdminBookingsViewModel(this, list_recycler, isEventCalendar());
        }
        return _viewModel;
    }



    protected void addRefreshControl()
    {
        refreshControl.setEnabled(true);
    }

    protected void removeRefreshControl()
    {
        refreshControl.setEnabled(false);
    }

    protected void addInfiniteScroller()
    {
        // Guards against adding a second listener, which would trigger two loads for each scroll.
        if(scroll_listener != null)
            return;

        // The layout manager is read once, when the listener is built. If it is null, the listener
        // never loads anything.
        final LinearLayoutManager layoutManager = (LinearLayoutManager)list_recycler.getLayoutManager();

        scroll_listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(layoutManager != null && !isLoadingMore)
                {

                    // Only downward scrolls can trigger paging.
                    if (dy > 0) //check for scroll down
                    {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();

                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        // Fires when the last item is on screen. For example, 10 visible items
                        // from position 40 of 50 gives 50 >= 50. showLoadingMore sets
                        // isLoadingMore first, so later scroll events are ignored until loading
                        // ends.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            showLoadingMore(true);
                            loadNextData();
                        }
                    }
                }
            }
        };
        list_recycler.addOnScrollListener(scroll_listener);
    }

    protected void removeInfiniteScroller()
    {
        list_recycler.removeOnScrollListener(scroll_listener);
        // Clearing the field lets addInfiniteScroller install a new listener later.
        scroll_listener = null;
    }

    protected boolean isEventCalendar()
    {
        return false;
    }

    protected void updateNavBarItems()
    {
        if(getActivity() == null)
            return;

        // Forces the activity's options menu to be rebuilt.
        getActivity().invalidateOptionsMenu();
    }

    protected int filterIconName()
    {
        return R.drawable.filter_icon;
    }

    protected int filterViewID()
    {
        return viewArrivalsFilters;
    }

    public void addFiltersItemTo(Menu menu)
    {
        // The filters item appears only once a filters response has been cached in the view model.
        if(AdminBookingsViewModel.getBookingsFilters() == null)
            return;

        if(getContext() == null)
            return;

        // 534: filters menu item id
        Helper.addMenuItem(menu, 534, getResources().getString(R.string.FILTERS), filterIconName());
    }

    public void addSearchItemTo(Menu menu)
    {
        if(getContext() == null)
            return;

        // 535: search menu item id
        Helper.addMenuItem(menu, 535, getResources().getString(R.string.SEARCH), R.drawable.ic_search_white_24dp);
    }

    protected void showFilters()
    {
        // Filters cannot be opened while a load is running.
        if(is_loading) return;
        if(getActivity() == null) return;

        Intent intent = null;
        switch (filterViewID()){
            case viewArrivalsFilters:
                intent = new Intent(getActivity(), ArrivalsFiltersVC.class);
                break;

            case viewSeasonBookingsFilters:
                intent = new Intent(getActivity(), SeasonBookingsFiltersVC.class);
                break;
        }
        // Any other filterViewID value opens nothing.
        if(intent == null) return;
        // The filters screen gets the view model through a static field, set just before the
        // screen starts.
        AdminBookingsFiltersVC.viewModel = viewModel();
        // Started from the activity with request code 44, so the activity, not this fragment,
        // receives the result.
        getActivity().startActivityForResult(intent, 44);
    }

    public void dismissedFilters()
    {
        Log.e("PARAMS-- " + previousRequestParams + " -- " + paramsDict() + "  => equal: " + (previousRequestParams == null ? "null" : previousRequestParams.equals(paramsDict())));
        // The HashMap equality compares every filter entry, so equal maps mean the filters screen
        // changed nothing and no reload is needed.
        if(previousRequestParams != null && previousRequestParams.equals(paramsDict())){
            Log.e("No change in parameters");
            return;
        }

        // The menu is rebuilt before the data is reloaded through getData.
        updateNavBarItems();
        getData();
    }

    protected void showLoading(boolean show)
    {
        showLoading(show, false);
    }

    protected void showLoading(boolean show, boolean mute)
    {
        // The full-screen loader stays hidden during load-more and pull-to-refresh, which have
        // their own spinners. For example, show=true while refreshing still gives hidden.
        boolean hideLoadingView = !show || isLoadingMore || refreshControl.isRefreshing();
        Helper.setVisibilityTo(loading_view, !hideLoadingView);
        Log.e("show: " + show + " - isLoadingMore: " + isLoadingMore + " - isRefreshing: " + refreshControl.isRefreshing());
        Log.e("hide_loading_view: " + hideLoadingView);

        this.is_loading = show;

        if(!mute){
            viewModel().showLoading(show);
        }

        // The item count is read after the view model has been updated.
        boolean hasNoItems = viewModel().itemCount() == 0;
        showHideErrorView();

        // The list area is hidden only while loading with no items, as on the first load;
        // otherwise it stays visible.
        boolean showRefreshControl = !show || !hasNoItems;
        Helper.setVisibilityTo(refreshControl, showRefreshControl);
        Log.e("show_list_recycler: !(" + show + " && " + hasNoItems + ") => " + !(show && hasNoItems));

        // Ending any load also clears the footer spinner and the pull-to-refresh spinner.
        if(!show){
            showLoadingMore(false);
            if(refreshControl.isRefreshing()){
                refreshControl.setRefreshing(false);
            }
        }
    }

    protected boolean showErrorView()
    {
        boolean hasNoItems = viewModel().itemCount() == 0;
        // The error view is due only when idle, with no items and no error view currently present.
        boolean show =  !is_loading && error_view == null && hasNoItems;
        Log.e("ShowErrorView::: " + show + " << " + this);
        return show;
    }

    protected boolean shouldRemoveErrorView(){
        // Any existing error view is removed whenever a load is in progress.
        return is_loading;
    }

    protected void errorTryAgainBlock(){
        getData();
    }

    protected String defaultErrorText(){
        return Helper.getResString(getContext(), R.string.NO_BOOKINGS_TO_SHOW);
    }


    // MARK: - Request Data
    protected void getData(){
        removeErrorView();
        // Filters are fetched once and cached statically in the view model; once cached, later
        // calls go straight to a reset load.
        if(AdminBookingsViewModel.getBookingsFilters() == null){
            showLoading(true);

            RetrofitManager restManager = new RetrofitManager(getContext(), new Observer<BookingsFiltersResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("getBookingsFilters ERROR - ", e.getMessage());
                    e.printStackTrace();
                    setErrorString(e.getLocalizedMessage());
                    showLoading(false);
                }

                @Override
                public void onNext(BookingsFiltersResponse response) {
                    // A non-empty error string counts as failure. The filters are then not cached,
                    // so the next getData tries again.
                    if(response.getError().length() > 0){
                        Log.e("getBookingsFilters err " + response.getError());
                        setErrorString(Helper.generalErrorMessage());
                        showLoading(false);
                    }else{
                        Log.e("getBookingsFilters OK ");
                        AdminBookingsViewModel.setBookingsFilters(response);
                        // With the filters cached, the first page loads from offset 0.
                        loadNextDataReset();
                    }
                }
            });
            restManager.getBookingsFilters(null);
        }
        else{
            loadNextDataReset();
        }
    }

    protected void loadNextDataReset(){
        loadNextData(true);
    }
    protected void loadNextData(){
        loadNextData(false);
    }
    protected void loadNextData(boolean reset){
        // A reset load runs even while the view model is loading, but a plain next-page load is
        // dropped.
        if(viewModel().is_loading && !reset)
            return;

        // For example, with 50 items shown, the next page is requested with offset 50 and the
        // limit from the_limit.
        this.the_offset = reset ? 0 : viewModel().itemCount();
        showLoading(true);
        loadNextNow(this.the_limit, this.the_offset);
    }


    protected void loadNextNow(int limit, int offset){
        HashMap<String, String> params = paramsDict();
        // The copy is taken before limit, offset and version are added, so previousRequestParams
        // holds only the filter parameters.
        previousRequestParams = new HashMap<>(params);

        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("version", "2");

        // A new observer is built for each request and receives that request's offset.
        RetrofitManager restManager = new RetrofitManager(getContext(), dataResponseObserver(offset));
        restManager.bookingsSearch(params);
    }

    /**
     * Subclasses override this to return the filter parameters for the search; it must return a
     * fresh map on each call, since loadNextNow adds paging keys to it.
     */
    protected HashMap<String, String> paramsDict(){
        return null;
    }


    /**
     * Subclasses override this to handle the search response for the given offset.
     */
    protected Observer<BookingsResponse> dataResponseObserver(final int offset){
        return null;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // 534 and 535 match the ids used by addFiltersItemTo and addSearchItemTo.
            case 534:
                showFilters();
                return true;

            case 535:
                SearchView searchView = (SearchView)item.getActionView();
                Log.e("ASDKJAN == " + searchView);
                if(searchView != null){
                    // These query listeners only log and consume the events; doSearchInFragment is
                    // the separate path that searches the list.
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

                        @Override
                        public boolean onQueryTextChange(String query) {
                            Log.i("onQueryTextChange", query);
                            return true;
                        }

                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            Log.i("onQueryTextSubmit", query);
                            return true;
                        }

                    });
                }

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }



    @Override
    public void onBookingSelected(BookingObj booking) {
        Log.e("onBookingSelected not overriden");
    }

    public void doSearchInFragment(String query){
        // Ignored until the views have been bound.
        if(list_recycler == null)
            return;

        Log.e("doSearchInFragment " + query);
        viewModel().searchFor(query);
    }


    protected void showLoadingMore(boolean show){
        // The flag and the footer visibility always change together.
        isLoadingMore = show;
        Helper.setVisibilityTo(loading_more_layout, show);
    }



}
