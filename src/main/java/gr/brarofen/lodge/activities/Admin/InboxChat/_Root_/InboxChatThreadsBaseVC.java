/*
 * Paged, pull-to-refresh list of conversation threads for an admin inbox tab. setupView picks a
 * page size and builds the view model, and startNow wires the swipe refresh and the scroll
 * listener before the first load. Each load runs getData → loadNextData → loadNextNow, which asks
 * RetrofitManager for threads with the user's id, limit and offset. Results go to the observer
 * that subclasses return from dataResponseObserver. The loading, load-more and refresh indicators
 * are shared state that showLoading settles. Tapping a thread opens the chat screen.
 */
package gr.brarofen.lodge.activities.Admin.InboxChat._Root_;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.InboxChat.ChatView.ChatViewActivity;
import gr.brarofen.lodge.activities.Admin.InboxChat.ViewModel.InboxChatViewModel;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.ConversationThread;
import gr.brarofen.lodge.objects.ConversationThreadsResponse;
import gr.brarofen.lodge.objects.UserObject;

import rx.Observer;

import trikita.log.Log;

public class InboxChatThreadsBaseVC extends InboxChatBaseVC implements InboxChatViewModel.InboxChatDelegate {

    @BindView(R.id.list_recycler) protected RecyclerView list_recycler;
    @BindView(R.id.refreshControl) protected SwipeRefreshLayout refreshControl;
    @BindView(R.id.loading_more_layout) protected ViewGroup loading_more_layout;

    /**
     * Created lazily by viewModel() and kept for the life of the fragment.
     */
    private InboxChatViewModel _viewModel;
    /**
     * Kept so addInfiniteScroller adds the listener only once and removeInfiniteScroller can
     * detach it.
     */
    private RecyclerView.OnScrollListener scroll_listener;
    /**
     * Last seen size of Helper.unreadThreadIDs(); onResume compares against it to decide whether
     * rows need redrawing.
     */
    private int unread_count = 0;

    @Override
    protected void setupView(View view) {

        super.setupView(view);

        initial = true;

        // Page size: 50 rows normally, 15 in debug builds.
        the_limit = 50;
        if (Helper.isDebug())
            the_limit = 15;

        viewModel(); // init the recycler
        startNow();
    }

    protected void startNow() {

        refreshControl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getData();
            }
        });

        addInfiniteScroller();
        addRefreshControl();

        // clear=true skips viewModel().showLoading for this first state. getData then calls
        // showLoading(true) again without clear.
        showLoading(true, true); // set initial state
        getData();
    }

    @Override
    public void onResume() {

        super.onResume();

        // refreshData reloads only if should_refresh was set while the screen was away, and it
        // clears the flag.
        refreshData();
        // Rows are redrawn only when the unread count has changed since the last check.
        if (Helper.unreadThreadIDs().size() != unread_count) {
            setUnreadCount();
            viewModel().notifyUpdated();
        }

        // Lets the root activity update its bottom-bar badges after the unread set may have
        // changed.
        if (parent != null && parent instanceof InboxChat_RootVC) {
            ((InboxChat_RootVC)parent).updateBottomBadges();
        }
    }

    public void setUnreadCount() {

        unread_count = Helper.unreadThreadIDs().size();
    }

    @Override
    protected void showLoading(boolean show, boolean clear) {

        // Unlike the base version, a pull-to-refresh also hides the full-screen loader, because
        // the swipe spinner already shows progress.
        boolean hide_loading_view = (show && !isLoadingMore && !refreshControl.isRefreshing()) ? false : true;
        Helper.setVisibilityTo(loading_view, !hide_loading_view);

        Log.e("show: " + show + " - isLoadingMore: " + isLoadingMore + " - isRefreshing: " + refreshControl.isRefreshing());
        Log.e("hide_loading_view: " + hide_loading_view);
        is_loading = show;

        // During the startup call (clear=true) the view model's own loading state is left alone.
        if (!clear)
            viewModel().showLoading(show);

        boolean is_empty = (viewModel().itemCount() == 0) ? true : false;
        showHideErrorView();

        // hide_list is false only while loading with no rows. It is passed as the visibility flag
        // for the refresh container, so an empty list is not shown under the first-load loader.
        boolean hide_list = (show && is_empty) ? false : true;
        Helper.setVisibilityTo(refreshControl, hide_list);

        Log.e("show_list_recycler: !(" + show + " && " + is_empty + ") => " + hide_list);

        // When loading ends, both the load-more footer and the swipe spinner are turned off,
        // whichever of them started it.
        if (!show) {
            showLoadingMore(false);

            if (refreshControl.isRefreshing()) {

                refreshControl.setRefreshing(false);
            }
        }
    }

    @Override
    protected void errorTryAgainBlock() {

        // Retrying from the error view restarts from offset 0.
        getData();
    }

    protected void showLoadingMore(boolean show) {
        isLoadingMore = show;
        Helper.setVisibilityTo(loading_more_layout, show);
    }

    public void reloadList() {
        setUnreadCount();
        viewModel().notifyUpdated();
    }

    private void refreshData() {

        if (!should_refresh)
            return;

        should_refresh = false;
        getData();
    }

    protected void getData() {

        // Removes any earlier error before the reset load starts.
        removeErrorView();
        loadNextDataReset();
    }

    protected InboxChatViewModel viewModel() {

        if (_viewModel == null) {
            _viewModel = new InboxChatViewModel(this, list_recycler);
        }

        return _viewModel;
    }

    protected void loadNextDataReset() {
        loadNextData(true);
    }

    protected void loadNextData() {
        loadNextData(false);
    }

    protected void loadNextData(boolean reset) {

        // A non-reset request is dropped while one is running, so fast scrolling does not fetch
        // the same page twice. A reset always goes through.
        if (viewModel().is_loading && !reset)
            return;

        // Reset starts at 0. Otherwise the offset is the rows already held: with 50 rows and limit
        // 50, the next request is offset 50, limit 50.
        the_offset = reset ? 0 : viewModel().itemCount();
        showLoading(true);
        loadNextNow(the_limit, the_offset);
    }

    protected void loadNextNow(int the_limit, int the_offset) {

        Observer<ConversationThreadsResponse> observer = dataResponseObserver(the_offset);
        // This class returns null, so without a subclass observer no request is sent.
        if (observer == null)
            return;

        new RetrofitManager(getContext(), observer)
                .getConversationThreads(UserObject.get().getId(), the_limit, the_offset);
    }

    protected Observer<ConversationThreadsResponse> dataResponseObserver(final int fetch_offset) { return null; }

    protected void addRefreshControl() {
        refreshControl.setEnabled(true);
    }

    protected void removeRefreshControl() {

        if (refreshControl != null)
            refreshControl.setEnabled(false);
    }

    protected void addInfiniteScroller() {

        // Stops a second listener from being added, which would start two loads for one scroll.
        if (scroll_listener != null)
            return;

        final LinearLayoutManager lm = (LinearLayoutManager) list_recycler.getLayoutManager();
        scroll_listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (lm == null)
                    return;

                // Only scrolling down (dy > 0) with no load-more in progress can start a page
                // load.
                if (!isLoadingMore && dy > 0) {

                    int visible_items = lm.getChildCount();
                    int total_items = lm.getItemCount();
                    int the_items = lm.findFirstVisibleItemPosition();

                    // Example: 10 rows visible starting at position 40 out of 50 gives 10 + 40 >=
                    // 50, so the footer shows and the next page loads.
                    if (visible_items + the_items >= total_items) {
                        showLoadingMore(true);
                        loadNextData();
                    }
                }
            }
        };
        list_recycler.addOnScrollListener(scroll_listener);
    }

    protected void removeInfiniteScroller() {

        if (list_recycler != null)
            list_recycler.removeOnScrollListener(scroll_listener);
        // Clearing the field lets addInfiniteScroller attach a listener again later.
        scroll_listener = null;
    }


    /**
     * Implementing InboxChatDelegate
     */
    @Override
    public void onThreadSelected(ConversationThread thread) {

        Intent intent = new Intent(getContext(), ChatViewActivity.class);
        // The chosen thread is passed to ChatViewActivity under the "thread" key.
        intent.putExtra("thread", thread);

        startActivity(intent);
    }
}
