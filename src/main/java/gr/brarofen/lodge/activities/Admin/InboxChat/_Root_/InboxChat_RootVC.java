/*
 * Admin inbox activity that shows four inbox fragments in a pager, switched from a bottom
 * navigation bar. setMainTabs builds the tabs and adapter and keeps fragment_id_current in step
 * with the selected bar item. The title, options menu and notification handling all find the
 * active fragment through that id. An incoming message notification is saved through Helper, plays
 * the default sound and reloads the visible list when it is a thread list.
 */
package gr.brarofen.lodge.activities.Admin.InboxChat._Root_;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin._Root_.AdminViewRootVC;
import gr.brarofen.lodge.adapters.MainActivityTabsAdapter;
import gr.brarofen.lodge.custom_views.CustomViewPager;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.objects.FragmentTab;

import java.util.ArrayList;
import java.util.Map;

public class InboxChat_RootVC extends AdminViewRootVC {

    /**
     * Preference key set to "1" in onCreate, marking that the admin inbox was opened.
     */
    public static final String ADMIN_SHOWING_INBOX_CHAT = "ADMIN_SHOWING_INBOX_CHAT";

    @BindView(R.id.main_pager) CustomViewPager pager;
    @BindView(R.id.search_bar) SearchView search_bar;

    /**
     * Fragment id of the selected tab. It is the key used to find the title, the current fragment
     * and the pager index.
     */
    private int fragment_id_current;
    private ArrayList<FragmentTab> tabs;
    private MainActivityTabsAdapter adapter;
    /**
     * Switches the options menu between the cancel item and the exit item.
     */
    private boolean showing_search = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_chat);

        Helper.storeValueInPrefs(ADMIN_SHOWING_INBOX_CHAT, "1");

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Tabs are built only after the layout is set, because the pager and navigation bar must
        // already be bound.
        setMainTabs();
    }

    @Override
    public void setMainTabs() {

        tabs = new ArrayList<>();
        ArrayList<Integer> tab_fragment_ids = new ArrayList<>();

        tab_fragment_ids.add(803);
        tab_fragment_ids.add(807);
        tab_fragment_ids.add(806);
        tab_fragment_ids.add(804);

        for (Integer fragment_id : tab_fragment_ids) {
            BaseFragment fragment = BaseFragment.newInstance(fragment_id);
            tabs.add(new FragmentTab(fragment.vcTitle(), fragment.vcIcon(), fragment, fragment_id));
        }

        // The bar is shown only when there is more than one tab; with these four ids it is shown.
        Helper.setVisibilityTo(navigation_bar, tabs.size() > 1);

        // The first call creates the adapter. Later calls give the existing adapter the new tab
        // list.
        boolean need_reset = (adapter == null) ? true : false;
        if (need_reset)
            adapter = new MainActivityTabsAdapter(getSupportFragmentManager(), tabs);
        else
            adapter.setTabs(getSupportFragmentManager(), tabs);

        // The limit equals the tab count, so every tab page is kept instead of being destroyed
        // when off screen.
        pager.setOffscreenPageLimit(tabs.size());

        // Setting null and then the same adapter makes the pager rebuild its pages from the
        // replaced tabs.
        if (!need_reset)
            pager.setAdapter(null);

        pager.setAdapter(adapter);

        Menu nav_menu = (navigation_bar != null) ? navigation_bar.getMenu() : null;
        if (nav_menu == null)
            return;

        // Menu item ids are the fragment ids, so a selected item maps straight back to its tab.
        nav_menu.clear();
        for (FragmentTab tab : tabs) {
            nav_menu.add(0, tab.getFragment_id(), 0, tab.getTitle()).setIcon(tab.getImage_id());
        }

        navigation_bar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int item_id = item.getItemId();

                // Re-selecting the current tab does nothing and still returns true, so the item
                // stays selected.
                if (fragment_id_current != item_id) {

                    // If no tab has the id, index 0 is used.
                    int selected_index = 0;
                    for (int i = 0; i < tabs.size(); i++) {
                        FragmentTab tab = tabs.get(i);
                        if (tab.getFragment_id() == item_id) {
                            selected_index = i;
                            break;
                        }
                    }

                    pager.setCurrentItem(selected_index, false);
                    updateTabValues(item_id);
                } else
                    return true;

                return true;
            }
        });

        if (need_reset) {
            updateTabValues(tabs.get(0).getFragment_id());
        } else {
            // fragment_id_current is set to -1 first so the listener treats the remembered id as a
            // change and reapplies pager position, menu and title.
            int tmp_remember = fragment_id_current;
            fragment_id_current = -1;
            navigation_bar.setSelectedItemId(tmp_remember);
        }
    }

    private void updateTitle() {

        for (int i = 0; i < tabs.size(); i++) {

            FragmentTab tab = tabs.get(i);
            // If no tab matches, the title is left as it was.
            if (tab.getFragment_id() == fragment_id_current) {
                setTitle(tab.getTitle());
                return;
            }
        }
    }

    private void updateTabValues(int new_fragment_id) {

        this.fragment_id_current = new_fragment_id;
        invalidateOptionsMenu();
        updateTitle();
    }

    /**
     * Returns null when no tab has the current id. The matching tab's fragment is cast to
     * InboxChatBaseVC.
     */
    private InboxChatBaseVC getCurrentFragment() {

        InboxChatBaseVC the_fragment = null;
        for (FragmentTab tab : tabs) {

            if (tab.getFragment_id() == fragment_id_current) {
                the_fragment = (InboxChatBaseVC)tab.getFragment();
                break;
            }
        }

        return the_fragment;
    }

    public void handleCommunicatorNotification(Map<String, String> map) {

        // Nothing happens for a null payload or when no tab is current.
        if (map == null)
            return;

        final InboxChatBaseVC current = getCurrentFragment();
        if (current == null)
            return;

        String thread_id = map.get("thread_id");
        // The thread id is handed to Helper before the badges update, so updateBottomBadges sees
        // the new unread state.
        Helper.notifCommunicatorGetThreadID(thread_id);
        updateBottomBadges();

        // A failure to play the sound is printed and ignored so the list still reloads.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(this, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only pages 803 and 807 are treated as thread lists. The reload runs on the UI thread
        // because it redraws the list.
        if (current.page_index == 803 || current.page_index == 807) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    ((InboxChatThreadsBaseVC) current).reloadList();
                }
            });
        }
    }

    protected void updateBottomBadges() {
        // to be overridden - called manually when the unread threads change
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (showing_search) {

            // While searching, only the cancel item is added, not the exit item.
            Helper.addMenuItem(menu, 536, getResources().getString(R.string.CANCEL), -1);

        } else {

            final InboxChatBaseVC current = getCurrentFragment();
            // The exit item appears only when a current fragment exists.
            if (current != null)
                Helper.addMenuItem(menu, 533, getResources().getString(R.string.EXIT), R.drawable.fingerprint_icon, null, 0);
        }

        Helper.tintMenuItems(menu, clr_text2);
        Helper.tintOverflowIcon(activityToolbar);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Item 533 (exit) asks for the admin PIN. Every other item goes to the current fragment,
        // or to the parent class when there is none.
        if (item.getItemId() == 533) {

            showAdminPIN();

        } else {

            InboxChatBaseVC currentFragment = getCurrentFragment();

            if (currentFragment != null)
                return currentFragment.onOptionsItemSelected(item);

            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected boolean setupAdminBtn() {

        // Returns false from this admin-button hook.
        return false;
    }
}
