/*
 * Searches conversation threads on the device. The first submitted query fetches threads through
 * getData, and the response is kept; every later query filters that kept response without a new
 * request. Submitted queries are stored newest first, without repeats, under a key per page and
 * user in OfflineDataStorage. They are listed in a recycler while no search is active.
 * currentSearch drives the screen: null shows the recents, or the empty-state view when there are
 * none, and non-null shows the filtered threads.
 */
package gr.brarofen.lodge.activities.Admin.InboxChat.tabs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.InboxChat._Root_.InboxChatThreadsBaseVC;
import gr.brarofen.lodge.objects.ConversationMember;
import gr.brarofen.lodge.objects.ConversationMessage;
import gr.brarofen.lodge.objects.ConversationThread;
import gr.brarofen.lodge.objects.ConversationThreadsResponse;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.OfflineDataStorage;

import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class InboxChatSearch extends InboxChatThreadsBaseVC {

    @BindView(R.id.search_bar)
    SearchView search_bar;

    @BindView(R.id.recents_container)
    ViewGroup recents_container;

    @BindView(R.id.recents_recycler)
    RecyclerView recents_recycler;

    @BindView(R.id.lbl_recents)
    TextView lbl_recents;

    /**
     * The active query; null means no search is shown, which is the only state in which recents
     * and the empty view can appear.
     */
    private String currentSearch;
    /**
     * Newest first; stays null until it is loaded from storage or the first query is submitted.
     */
    private ArrayList<String> recent_searches;
    private RecentSearchesAdapter recentSearchesAdapter;


    @Override
    public String vcTitle() {

        return Helper.getResString(getContext(), R.string.SEARCH);
    }

    /**
     * Recents are kept per page and per user, so a different page or user gets a separate list.
     */
    private String recentSearchesKey() {

        return "recent_searches_" + Helper.currentPageID() + "_" + UserObject.get().getId();
    }

    @Override
    protected void startNow() {
        // Pull-to-refresh is disabled; new data is fetched only when a search runs and no response
        // is kept yet.
        refreshControl.setEnabled(false);

        lbl_recents.setTextColor(clr_text1);

        setupSearch();

        String key = recentSearchesKey();
        String data = OfflineDataStorage.get().getData(key);
        // The stored text is parsed as a JSON list of strings; the TypeToken lets Gson rebuild an
        // ArrayList<String>. If nothing is stored, recent_searches stays null and the adapter
        // reports zero rows.
        if (data != null && data.length() > 0) {

            Type type = new TypeToken<ArrayList<String>>(){}.getType();
            recent_searches = new Gson().fromJson(data, type);
        }

        recentSearchesAdapter = new RecentSearchesAdapter();
        recents_recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recents_recycler.setAdapter(recentSearchesAdapter);

        showRecents();

        errorTryAgainBlock();
    }

    /*
     * currentSearch == null && recent_searches > 0
     */
    private boolean shouldShowRecents()
    {
        return currentSearch == null && recent_searches != null && recent_searches.size() > 0;
    }

    private void showRecents() {

        // Recents show only when there is no active search and at least one stored entry;
        // otherwise refreshControl is shown in their place.
        boolean shouldShowRecents = shouldShowRecents();
        if (shouldShowRecents) recentSearchesAdapter.notifyDataSetChanged();

        Helper.setVisibilityTo(recents_container, shouldShowRecents);
        Helper.setVisibilityTo(refreshControl, !shouldShowRecents);
    }


    /*
     *
     * S E A R C H
     */
    private void setupSearch() {

        Helper.setSearchBarTheme(search_bar);

        // data
        search_bar.setQueryHint(getResources().getString(R.string.SEARCH));

        // style/actions
        search_bar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                searchNow(query);
                return true; // return true so that the normal action will be prevented
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling, so filtering
                // waits until the query is submitted.
                return false;
            }
        });

        // auto-focus search
        search_bar.setFocusable(true);
        search_bar.setFocusableInTouchMode(true);
        search_bar.setIconifiedByDefault(false);

        search_bar.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {

                if (!hasFocus) return;
                // The keyboard request runs 200 ms after focus and is skipped if getContext()
                // returns null by then.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (getContext() == null) return;

                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(v.findFocus(), 0);
                    }
                }, 200);
            }
        });

        // search_close_btn is SearchView's clear button; its listener is replaced so that tapping
        // it clears the query and focus and returns to the recents list.
        ImageView closeBtn = search_bar.findViewById(R.id.search_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset before showRecents so that shouldShowRecents sees no active search.
                currentSearch = null;

                search_bar.setQuery(null, false);
                search_bar.clearFocus();

                showRecents();
            }
        });
    }

    private void saveRecents() {

        OfflineDataStorage.get().storeData(recentSearchesKey(), recent_searches);
    }


    /**
     * save search, then filter the loaded threads or fetch them first
     */
    private void searchNow(String search) {

        // Null or empty queries are ignored and never saved.
        if (search == null || search.length() == 0) return;

        if (recent_searches == null) recent_searches = new ArrayList<>();

        // A repeated query keeps its earlier position in the recents list and is not saved again.
        if (!recent_searches.contains(search)) {

            if (recent_searches.size() == 0) { // --add at bottom

                recent_searches.add(search);
            } else {

                recent_searches.add(0, search); // --add first
            }

            saveRecents();
        }

        // Set before showRecents, which hides the recents now that a search is active.
        currentSearch = search;
        showRecents();

        Helper.hideKeyboard(getActivity());
        showLoading(true);

        // The first search fetches threads; onNext keeps the response and calls searchNowInData.
        // Later searches filter locally, e.g. searching 'anna' fetches, and then '42' filters the
        // same kept threads.
        if (response == null) {

            getData();
        } else {

            searchNowInData();
        }
    }

    private void searchNowInData()
    {
        // Without a kept response or an active query, only the loading state is cleared and the
        // list is left unchanged.
        if (response == null || response.getThreads() == null || currentSearch == null)
        {
            showLoading(false);
            return;
        }

        // Matching is a case-insensitive substring test; a numeric query also matches thread IDs,
        // e.g. '42' matches a thread with ID '1420'.
        String search = currentSearch.toLowerCase();
        boolean searchIsNumber = Helper.isNumeric(search);

        ArrayList<ConversationThread> list = new ArrayList<>();

        for (ConversationThread th : response.getThreads()) {

            // canStore becomes true on the first match, checked in order: thread ID (numeric
            // queries only), title, member nickname, message text. Each later check is skipped
            // once a match is found.
            boolean canStore = false;

            // thread ID
            if (searchIsNumber && th.getThreadID().contains(search)) canStore = true;

            // thread title
            if (!canStore && th.getThreadTitle().toLowerCase().contains(search)) canStore = true;

            // thread members
            if (!canStore && th.getMembers() != null)
            {
                for (ConversationMember member : th.getMembers()) {

                    if (member.getNickName().toLowerCase().contains(search)) {

                        canStore = true;
                        break;
                    }
                }
            }

            // thread messages
            if (!canStore && th.theMessages() != null)
            {
                for (ConversationMessage message : th.theMessages()) {

                    if (message.getTextContent().toLowerCase().contains(search)) {

                        canStore = true;
                        break;
                    }
                }
            }

            if (canStore) list.add(th);
        }

        // The results replace the whole list each time, so one search never adds to the hits of
        // the previous search.
        viewModel().reset_andNotify(false);

        viewModel().addObjects(list);

        showLoading(false);
    }

    /**
     * The last successful thread response, kept for local filtering; it is null until a fetch
     * succeeds and is only replaced by another successful one.
     */
    private ConversationThreadsResponse response;

    @Override
    protected Observer<ConversationThreadsResponse> dataResponseObserver(final int offset) {

        final int count = viewModel().itemCount();

        return new Observer<ConversationThreadsResponse>() {
            @Override
            public void onNext(ConversationThreadsResponse response) {

                // A server error leaves the kept response as it was; if none had been kept, the
                // next search fetches again.
                if (response.getError().length() > 0) {

                    setErrorString(Helper.generalErrorMessage());
                    showLoading(false);
                } else {

                    Log.e("getConversationThreads OK");

                    // Qualified with InboxChatSearch.this because the parameter shadows the field.
                    InboxChatSearch.this.response = response;
                    searchNowInData();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                Log.e("getConversationThreads ERROR - " + e.getMessage());

                setErrorString(e.getLocalizedMessage());
                showLoading(false);
            }
        };
    }


    /*
     *
     * D A T A - V I E W S
     */
    protected class RecentSearchesAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {

            // Reports zero rows while the recents have not been loaded or created.
            return recent_searches == null ? 0 : recent_searches.size();
        }

        @Override
        public RecentSearchCell onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.recent_search_cell, parent, false);
            RecentSearchCell cell = new RecentSearchCell(root);

            return cell;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder _cell, int position) {

            RecentSearchCell cell = (RecentSearchCell) _cell;

            String str = recent_searches.get(position);

            cell.title.setText(str);
        }

        class RecentSearchCell extends RecyclerView.ViewHolder {

            @BindView(R.id.root)
            ViewGroup root;

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.image)
            ImageView image;

            @BindView(R.id.deleteBtn)
            ImageView deleteBtn;

            @BindView(R.id.separator)
            View separator;

            RecentSearchCell(View rootView) {
                super(rootView);
                // Binding must happen before the styling below, which uses the bound views.
                ButterKnife.bind(this, rootView);

                separator.setBackgroundColor(Helper.line_color());
                root.setBackgroundColor(Helper.bg1_color());
                title.setTextColor(Helper.text1_color());

                int color2 = Helper.text2_color();
                Helper.colorImage(getContext(), image, color2, false);
                Helper.colorImage(getContext(), deleteBtn, color2, false);

                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // NO_POSITION occurs while the row is being removed or laid out again, and
                        // the tap is ignored then.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // The text, not the position, is captured, so the confirm action removes
                        // the right entry even if the list changes while the dialog is open.
                        final String rec = recent_searches.get(getAdapterPosition());

                        Helper.createAlertDialog(getActivity(), "Delete '" + rec + "'", getString(R.string.ARE_YOU_SURE), getString(R.string.YES), getString(R.string.CANCEL),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Removing by value deletes the first equal string, and
                                        // the change is saved immediately.
                                        recent_searches.remove(rec);
                                        saveRecents();
                                        recentSearchesAdapter.notifyDataSetChanged();

                                        // Only when the list becomes empty does the layout switch
                                        // away from the recents.
                                        if (recent_searches.size() == 0)
                                        {
                                            showRecents();
                                            errorTryAgainBlock();
                                        }
                                    }
                                }, null
                        );
                    }
                });

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position = getAdapterPosition();
                        // The position is checked against the list's bounds, since a row can be
                        // tapped while the list is changing.
                        if (position < 0 || position >= recent_searches.size()) return;

                        String search = recent_searches.get(position);

                        // setQuery with submit set to true fires onQueryTextSubmit, so a tapped
                        // recent runs searchNow just like a typed query.
                        search_bar.setQuery(search, true);
                    }
                });
            }
        } // - recent search cell

    } // -- end recents adapter


    @Override
    protected boolean shouldRemoveErrorView() {

        return is_loading;
    }

    /**
     * Hidden while loading; otherwise the empty view appears only when there are no recents and no
     * active search.
     */
    @Override
    protected boolean showErrorView() {

        return (recent_searches == null || recent_searches.size() == 0) && currentSearch == null && !is_loading;
    }

    @Override
    protected String defaultErrorTitle() {

        return "No recent searches";
    }

    @Override
    protected String defaultErrorText() {

        return "Your searches will appear here";
    }

    @Override
    protected String errorButtonTitle() {

        return "-1";
    }

    /*
     *
     * L A Y O U T
     */
    @Override
    protected int layoutResourceID() {

        return R.layout.activity_inbox_chat_search;
    }

    @Override
    public int vcIcon() {

        return R.drawable.ic_search;
    }
}
