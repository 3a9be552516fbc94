/*
 * Serves a fixed list of fragments and titles to a ViewPager by index. On construction it removes
 * every fragment the given FragmentManager already holds, so pages from an earlier adapter do not
 * linger. It maps a BaseFragment page_index to a pager position. When hosted in a
 * WrappingViewPager, it reports each newly shown page's view to the pager.
 */
package gr.brarofen.lodge.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import gr.brarofen.lodge.custom_views.WrappingViewPager;
import gr.brarofen.lodge.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ContentFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> fragmentTitles;
    private int mCurrentPosition = -1;

    public ContentFragmentAdapter(FragmentManager fm, ArrayList<Fragment> _fragments, ArrayList<String> _titles) {
        super(fm);

        fragments = _fragments;
        fragmentTitles = _titles;

        // Drop fragments left in the manager from an earlier adapter
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList != null) {
            FragmentTransaction trans = fm.beginTransaction();
            for (Fragment fragment : fragmentList) {
                trans.remove(fragment);
            }

            // commitAllowingStateLoss lets the removal proceed even after the host has saved its
            // state.
            trans.commitAllowingStateLoss();
        }
    }

    @Override
    public int getCount() {
        if (fragments==null) {return 0;}
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // fragmentTitles needs an entry for every fragment index.
        return fragmentTitles.get(position);
    }

    /**
     * Returns the first position whose BaseFragment has this page_index, or 0 when none matches or
     * fragments is null. For example, page_index values 4, 7 and 9 with index 7 give 1.
     */
    public int getViewPosition(int index) {
        int position = 0;
        if (fragments!=null) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment f = fragments.get(i);
                if (f instanceof BaseFragment) {
                    if (((BaseFragment) f).page_index == index) {
                        position = i;
                        break;
                    }
                }
            }
        }
        return position;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        if (container instanceof WrappingViewPager) {
            // mCurrentPosition starts at -1 so the first page is reported. It changes only once
            // the fragment has a view, so a page whose view is not created yet is retried on the
            // next call.
            if (position != mCurrentPosition) {
                Fragment fragment = (Fragment) object;
                WrappingViewPager pagerParent = (WrappingViewPager) container;
                if (fragment != null && fragment.getView() != null) {
                    mCurrentPosition = position;
                    pagerParent.onPageChanged(fragment.getView());
                }
            }
        }
    }
}
