/*
 * A ViewPager whose swipe paging is switched off until setPaging_enabled(true) is called; while it
 * is off, both touch handlers return false without calling the ViewPager logic.
 */
package gr.brarofen.lodge.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Starts false, so a new pager ignores swipes until the flag is set.
     */
    private boolean paging_enabled = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPaging_enabled() {return paging_enabled;}
    public void setPaging_enabled(boolean p) {this.paging_enabled = p;}

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isPaging_enabled() && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isPaging_enabled() && super.onInterceptTouchEvent(ev);
    }

}
