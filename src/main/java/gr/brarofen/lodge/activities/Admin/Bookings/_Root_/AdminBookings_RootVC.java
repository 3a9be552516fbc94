/*
 * Runs the admin bookings screen: two fragment tabs in a pager, switched from a bottom navigation
 * bar, with a toolbar menu and a search bar whose text goes to the visible tab. The shared state
 * is fragment_id_current, which the navigation listener sets through updateTabValues. The options
 * menu, title, search callback and activity result all find the current tab by that id.
 * showing_search decides which menu items appear and what back does. setMainTabs needs the bound
 * pager, so it runs after setContentView.
 */
package gr.brarofen.lodge.activities.Admin.Bookings._Root_;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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

public class AdminBookings_RootVC extends AdminViewRootVC {
    
    @BindView(R.id.main_pager)  CustomViewPager pager;
    @BindView(R.id.search_bar)      SearchView          search_bar;
    
    public static final String        ADMIN_SHOWING_ADMIN_BOOKINGS = "ADMIN_SHOWING_ADMIN_BOOKINGS";
    private ArrayList<FragmentTab>          tabs;
    private MainActivityTabsAdapter         adapter;
    private int fragment_id_current;
    
    private boolean showing_search = false;
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_admin_bookings);
        Helper.storeValueInPrefs(ADMIN_SHOWING_ADMIN_BOOKINGS, "1");
    
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    
        this.setMainTabs();
        this.setupSearch();
    }
    
    @Override
    public void setMainTabs() {
        // The tab list is rebuilt from scratch on each call, so a repeat call replaces the tabs
        // instead of appending to them.
        this.tabs = new ArrayList<>();
    
        // fragment ids of the tabs
        ArrayList<Integer> fragment_ids = new ArrayList<>();
        fragment_ids.add(800);
        fragment_ids.add(801);
    
        // Each id makes one fragment through BaseFragment.newInstance, and that fragment's own
        // title and icon label its tab, so tab order follows the id order above.
        for (int fragment_id : fragment_ids) {
            BaseFragment temp = BaseFragment.newInstance(fragment_id);
            tabs.add(new FragmentTab(temp.vcTitle(), temp.vcIcon(), temp, fragment_id));
        }
    
        // With the two ids above the bar is shown; a single tab would hide it.
        Helper.setVisibilityTo(navigation_bar, tabs.size() > 1);
    
        boolean firstTime;
        if (adapter == null) {
            firstTime = true;
            this.adapter = new MainActivityTabsAdapter(getSupportFragmentManager(), tabs);
        } else {
            firstTime = false;
            adapter.setTabs(getSupportFragmentManager(), tabs);
        }
            
        // The limit equals the tab count, so with two tabs the pager keeps both pages alive when
        // switching.
        this.pager.setOffscreenPageLimit(this.tabs.size());
        // On a repeat call the same adapter object is already in the pager, so it is detached and
        // attached again to make the pager take up the new tabs.
        if (!firstTime) {
            this.pager.setAdapter(null);
        }
        this.pager.setAdapter(this.adapter);
        
        Menu menu = null;
        if (navigation_bar != null) {
            menu = navigation_bar.getMenu();
        }
        // Without a navigation bar menu the method stops here, so no item listener is set and no
        // current tab is chosen.
        if (menu == null) {
            return;
        }
        menu.clear();
        
        for (FragmentTab tab : tabs) {
            // Menu item ids are the fragment ids, which is how the listener maps a tapped item
            // back to its tab.
            menu.add(0, tab.getFragment_id(), 0, tab.getTitle()).setIcon(tab.getImage_id());
        }
            
        navigation_bar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override public boolean onNavigationItemSelected(MenuItem item) {
                int fragment_id = item.getItemId();
                
                if (fragment_id_current == fragment_id) return true;
                
                // If no tab matches the item id, position 0 stays chosen.
                int tab_pos = 0;
                for (int t=0 ; t<tabs.size() ; t++) {
                    if (tabs.get(t).getFragment_id() == fragment_id) {
                        tab_pos = t;
                        break;
                    }
                }
                
                // Search is closed without its own menu refresh, because updateTabValues below
                // invalidates the menu anyway.
                if (showing_search) {
                    toggleSearch(false);
                }
                pager.setCurrentItem(tab_pos, false);
                updateTabValues(fragment_id);
                return true;
            }
        });
            
    
        // On the first run the first tab (800) is chosen directly. On a rebuild the saved id is
        // first set to -1, so the listener that setSelectedItemId triggers skips its same-tab
        // early return. The listener then moves the pager back to the previously shown tab and
        // refreshes the menu and title.
        if (firstTime) {
            this.updateTabValues(this.tabs.get(0).getFragment_id());
        } else {
            int saved_id = this.fragment_id_current;
            this.fragment_id_current = -1;
            this.navigation_bar.setSelectedItemId(saved_id);
        }
    }
    
    /**
     * Uses the title of the tab whose id matches fragment_id_current; with no match the title
     * stays as it was.
     */
    private void updateTitle() {
        int count = this.tabs.size();
        for (int i=0; i<count; i++) {
            FragmentTab tab = this.tabs.get(i);
            if (tab.getFragment_id() == this.fragment_id_current) {
                this.setTitle(tab.getTitle());
                return;
            }
        }
    }
    
    /**
     * The id is stored first because both the menu rebuild and the title lookup find the tab by
     * it.
     */
    private void updateTabValues(int fragment_id) {
        this.fragment_id_current = fragment_id;
        
        this.invalidateOptionsMenu();
        this.updateTitle();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 44 reaches the shown tab, which is told its
        // filters were dismissed.
        if (resultCode != RESULT_OK || requestCode != 44) {
            return;
        }
        
        for (FragmentTab tab : this.tabs) {
            if (tab.getFragment_id() == fragment_id_current) {
                ((AdminBookingsBaseVC)tab.getFragment()).dismissedFilters();
                break;
            }
        }
    }
    
    /**
     * Returns null until a tab has been chosen; each matching tab fragment is cast to
     * AdminBookingsBaseVC.
     */
    private AdminBookingsBaseVC getCurrentFragment() {
        for (FragmentTab tab : this.tabs) {
            if (tab.getFragment_id() == fragment_id_current) {
                return (AdminBookingsBaseVC)tab.getFragment();
            }
        }
        return null;
    }
    
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // While searching, the menu holds only the Cancel item (536, no icon). Otherwise it holds
        // the exit item (533) plus the filter and search items that the current tab adds, or
        // nothing before a tab is chosen.
        if (showing_search) {
            Helper.addMenuItem(menu, 536, getResources().getString(R.string.CANCEL), -1);
        } else {
            AdminBookingsBaseVC currentFragment = this.getCurrentFragment();
            if (currentFragment != null) {
                Helper.addMenuItem(menu, 533, getResources().getString(R.string.EXIT), R.drawable.fingerprint_icon, null, 0);
                currentFragment.addFiltersItemTo(menu);
                currentFragment.addSearchItemTo(menu);
            }
        }
    
        Helper.tintMenuItems(menu, clr_text2);
        Helper.tintOverflowIcon(activityToolbar);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override protected boolean setupAdminBtn() {
        return false;
    }
    
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // 535 and 536 both flip the search state, so one opens search and the other closes it; any
        // other item goes to the current tab first.
        switch (id) {
            // exit
            case 533:
                showAdminPIN();
                return true;
            // search / cancel search
            case 535:
            case 536:
                this.toggleSearch(true);
                return true;
            default:
                AdminBookingsBaseVC currentFragment = this.getCurrentFragment();
                if (currentFragment != null) {
                    return currentFragment.onOptionsItemSelected(item);
                } else {
                    return super.onOptionsItemSelected(item);
                }
        }
    }
    
    private void setupSearch() {
        Helper.setSearchBarTheme(search_bar);
    
        search_bar.setQueryHint(getResources().getString(R.string.SEARCH));
        search_bar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change, including the empty query set when search closes, is
                // forwarded to the current tab.
                AdminBookingsBaseVC currentFragment = AdminBookings_RootVC.this.getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.doSearchInFragment(newText);
                }
                return true;
            }
        });
        search_bar.setFocusable(true);
        search_bar.setFocusableInTouchMode(true);
        search_bar.setIconifiedByDefault(false);
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                // Once the query field gains focus, the keyboard is requested for its focused
                // child 200 ms later rather than inside the focus callback.
                if (!hasFocus) {
                    return;
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(v.findFocus(), 0);
                    }
                }, 200);
            }
        };
        search_bar.setOnQueryTextFocusChangeListener(focusListener);
    }
    
    private void toggleSearch(boolean invalidateMenu) {
        // The search bar replaces the title while searching, takes focus when opened and has its
        // query emptied when closed.
        showing_search = !showing_search;
        
        Helper.setVisibilityTo(search_bar, showing_search);
        Helper.setVisibilityTo(activityTitle, !showing_search);
    
        if (showing_search) {
            search_bar.requestFocus();
        } else {
            // Closing the search shows the whole list again.
            search_bar.setQuery("", false);
        }
        
        if (invalidateMenu) {
            this.invalidateOptionsMenu();
        }
    }
    
    @Override public void onBackPressed() {
        // Back first closes an open search, and leaves the screen only when search is already
        // closed.
        if (showing_search) {
            this.toggleSearch(true);
        } else {
            super.onBackPressed();
        }
    }
}
