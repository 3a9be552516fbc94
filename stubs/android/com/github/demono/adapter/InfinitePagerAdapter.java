// Stand-in for InfinitePagerAdapter of the AutoScrollViewPager library (com.github.demono), which
// no registry here serves: a PagerAdapter whose pages repeat the getItemCount() items over and
// over, so the pager wraps around in both directions.
package com.github.demono.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public abstract class InfinitePagerAdapter extends PagerAdapter {

    /** Rounds of the items on either side of the start page; kept small so page offsets stay in int range. */
    private static final int ROUNDS = 200;

    public abstract int getItemCount();

    /** view is always null here: every page gets a fresh view. */
    public abstract View getItemView(int position, View view, ViewGroup container);

    /** The item shown at a page. */
    public int itemAt(int page) {
        return page % getItemCount();
    }

    /** The page to start on: the first item, with rounds on both sides. */
    public int getStartPage() {
        return getCount() > getItemCount() ? getItemCount() * (ROUNDS / 2) : 0;
    }

    @Override
    public int getCount() {
        int items = getItemCount();
        return items > 1 ? items * ROUNDS : items;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getItemView(itemAt(position), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
