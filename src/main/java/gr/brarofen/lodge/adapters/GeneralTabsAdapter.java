package gr.brarofen.lodge.adapters;

import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import gr.brarofen.lodge.objects.FragmentTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs adapter class
 */
public class GeneralTabsAdapter extends FragmentPagerAdapter {

    private ArrayList<FragmentTab> tabs;

    /**
     * Any exception from restoring the saved pager state is logged and dropped, so the adapter
     * goes on with the fragments that getItem supplies.
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
        try{
            super.restoreState(arg0, arg1);
        } catch (Exception e) {
            Log.e("TAG", "Error Restore State of Fragment : " + e.getMessage(), e);
        }
    }

    /**
     * Constructor
     *
     * @param fm Fragment Manager
     * @param tabs This is the FragmentTabs array for the adapter
     */
    public GeneralTabsAdapter(FragmentManager fm, ArrayList<FragmentTab> tabs) {
        // With this behavior only the selected page is resumed; the other pages stay at STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
        // Clears the manager before any page is created, so no earlier fragment is left in the
        // pager.
        this.cleanup(fm);
    }

    /**
     * Remove all the fragments from the Fragment manager.
     *
     * @param fm an instance of the current Fragment Manager
     */
    private void cleanup(FragmentManager fm) {
        // Removes every fragment this manager holds, not only this adapter's pages.
        // commitAllowingStateLoss lets this run after state is saved, and then the removal is not
        // in the saved state.
        List<Fragment> fragments = fm.getFragments();
        FragmentTransaction transaction = fm.beginTransaction();
        for(Fragment f : fragments) {
            transaction.remove(f);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Get the array of tabs
     * @return returns the tabs currently made this way {@link FragmentTab}.
     */
    public ArrayList<FragmentTab> getTabs() {
        return tabs;
    }

    /**
     * Set a new array of tabs to the adapter
     *
     * @param fm an instance of the current Fragment Manager
     * @param tabs a new array of tabs to be added {@link FragmentTab}.
     */
    public void setTabs(FragmentManager fm, ArrayList<FragmentTab> tabs) {
        // The old fragments are removed before the new list is set and the pager is told.
        this.cleanup(fm);
        this.tabs = tabs;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    public Fragment getItem(int position) {
        return tabs.get(position).getFragment();
    }

    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    /**
     * Gives the list position of the first tab whose fragment has this page_index. Gives -1 when
     * tabs is null or nothing matches.
     */
    public int getViewPosition(int index) {
        if(tabs == null) {
            return -1;
        } else {
            for (int i = 0; i < tabs.size(); i++) {
                if(tabs.get(i).getFragment().page_index == index) {
                    return i;
                }
            }
            return -1;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Runs after the super call, so this is the last menu visibility set on the fragment at
        // this position.
        getItem(position).setMenuVisibility(true);
    }
}
