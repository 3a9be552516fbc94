/*
 * Shows or hides the app bar it is set on, according to where a sheet using
 * BottomSheetBehaviorGoogleMapsLike lies. CoordinatorLayout asks layoutDependsOn which siblings
 * matter, then calls onDependentViewChanged each time such a sheet moves or changes. from() looks
 * the behaviour up and also stores the bar's Toolbar. The three setters write to that Toolbar, so
 * from() has to run before them.
 */
package gr.brarofen.lodge.libraries.custom_bottom_sheet_behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Behavior of the app bar that merges with a BottomSheetBehaviorGoogleMapsLike sheet: the bar (its
 * Toolbar shows the sheet's title, subtitle and a navigation button) is visible only while the
 * sheet reaches up under it, i.e. while the sheet is expanded.
 */
public class MergedAppBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Null until from() runs, and it stays null if the bar holds no Toolbar.
     */
    private Toolbar toolbar;

    public MergedAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MergedAppBarLayoutBehavior from(AppBarLayout view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof MergedAppBarLayoutBehavior)) {
            throw new IllegalArgumentException("The view is not associated with MergedAppBarLayoutBehavior");
        }
        MergedAppBarLayoutBehavior merged = (MergedAppBarLayoutBehavior) behavior;
        merged.toolbar = findToolbar(view);
        return merged;
    }

    /**
     * Searches depth-first in child order, so the first Toolbar found wins, even one nested inside
     * another group; returns null if there is none.
     */
    private static Toolbar findToolbar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Toolbar) {
                return (Toolbar) child;
            }
            if (child instanceof ViewGroup) {
                Toolbar found = findToolbar((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        ViewGroup.LayoutParams params = dependency.getLayoutParams();
        return params instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof BottomSheetBehaviorGoogleMapsLike;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // The bar is shown while the sheet's top is above the bar's bottom: with the bar ending at
        // 168 px, a sheet top at 100 shows it and a top at 500 hides it. A sheet that isn't
        // VISIBLE always hides it.
        boolean merged = dependency.getVisibility() == View.VISIBLE && dependency.getTop() < child.getBottom();
        // INVISIBLE rather than GONE, so the bar keeps its place in the layout.
        child.setVisibility(merged ? View.VISIBLE : View.INVISIBLE);
        // False tells CoordinatorLayout that the bar's own size and position were not changed.
        return false;
    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    public void setToolbarSubTitle(String subtitle) {
        toolbar.setSubtitle(subtitle);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }
}
