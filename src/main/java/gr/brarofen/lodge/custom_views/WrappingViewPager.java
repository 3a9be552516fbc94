/*
 * Measures the pager to the height of the page last passed to onPageChanged whenever the parent
 * does not fix the height. While swipes are locked, it stops both paging and intercepting touches.
 * Until onPageChanged is first called, it measures like a plain ViewPager.
 */
package gr.brarofen.lodge.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose height follows its current page (the adapter reports it through
 * onPageChanged), unless the layout gives it an exact height. Swiping between pages can be locked.
 */
public class WrappingViewPager extends ViewPager {

    private View currentView;
    private boolean swipeLocked;

    public WrappingViewPager(Context context) {
        super(context);
    }

    public WrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the height comes as AT_MOST or UNSPECIFIED (as with wrap_content), the page is
        // measured at the pager's width with unbounded height. Its height, say 300px, then becomes
        // an exact 300px spec for the pager.
        if (currentView != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onPageChanged(View currentView) {
        this.currentView = currentView;
        // requestLayout makes onMeasure run again with the new page.
        requestLayout();
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, not intercepting leaves touches to the pages' own views.
        return !swipeLocked && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !swipeLocked && super.onTouchEvent(ev);
    }
}
