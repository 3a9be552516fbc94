/*
 * Base screen for the admin inbox tabs, holding the shared paging and loading flags and the
 * full-screen loading view. Subclasses set the_offset, the_limit and the refresh flags as they
 * load pages. They call showLoading to switch the loading view and record is_loading, which then
 * lets the error view update.
 */
package gr.brarofen.lodge.activities.Admin.InboxChat._Root_;

import android.widget.RelativeLayout;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment;

import trikita.log.Log;

public class InboxChatBaseVC extends BaseFragment {

    @BindView(R.id.loading_view) protected RelativeLayout loading_view;

    /**
     * Paging window sent with each request: the_offset is the first row to fetch and the_limit is
     * the page size.
     */
    protected int the_offset;
    protected int the_limit;
    protected boolean is_loading;
    protected boolean should_refresh;

    /**
     * While true, showLoading keeps the full-screen loading view hidden, so appending a page never
     * covers the list.
     */
    protected boolean isLoadingMore;
    protected boolean initial;


    protected void updateNavBarItems() {

        // A fragment that is not attached has no activity, so there is no menu to rebuild.
        if (getActivity() == null) return;
        getActivity().invalidateOptionsMenu();
    }

    protected void showLoading(boolean show) {
        showLoading(show, false);
    }

    protected void showLoading(boolean show, boolean clear) {

        // The view shows only for a first load: show=true and isLoadingMore=false give hide=false,
        // and any other mix hides it.
        boolean hide_loading_view = (show && !isLoadingMore) ? false : true;
        Helper.setVisibilityTo(loading_view, !hide_loading_view);

        Log.e("show: " + show + " - isLoadingMore: " + isLoadingMore);
        Log.e("hide_loading_view: " + hide_loading_view);

        // is_loading is set before showHideErrorView runs, so the error view sees the current
        // loading state.
        is_loading = show;
        showHideErrorView();
    }
}
