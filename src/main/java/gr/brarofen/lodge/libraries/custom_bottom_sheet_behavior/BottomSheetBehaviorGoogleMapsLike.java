/*
 * Runs material's bottom sheet behaviour under a state numbering of its own, with an anchor state
 * given in pixels from the parent's top. Every CoordinatorLayout callback goes straight to one
 * wrapped material behaviour, so dragging, flinging, nested scrolling and saved state are all
 * material's. This class translates state numbers in both directions and turns the anchor into
 * material's half-expanded ratio. That ratio needs the parent height, so setAnchorPoint stores the
 * anchor and each layout pass applies it again.
 */
package gr.brarofen.lodge.libraries.custom_bottom_sheet_behavior;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet with an anchor state between collapsed and expanded, like the sheet of a maps
 * app. The work is done by material's BottomSheetBehavior (its half-expanded state is the anchor);
 * this class keeps its own state numbers: 3 anchor, 4 expanded, 5 collapsed, 6 hidden (1 dragging,
 * 2 settling). The anchor point is the sheet's distance from the top of the parent at anchor.
 */
public class BottomSheetBehaviorGoogleMapsLike extends CoordinatorLayout.Behavior<View> {

    /**
     * DRAGGING and SETTLING have the same values as material's constants and pass through the
     * translators unchanged; the other four differ from material's numbering, so every state
     * crossing the wrapper is mapped.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_ANCHOR_POINT = 3;
    public static final int STATE_EXPANDED = 4;
    public static final int STATE_COLLAPSED = 5;
    public static final int STATE_HIDDEN = 6;

    /**
     * Listeners receive this class's state numbers, not material's.
     */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    /**
     * Does all of the sheet's work; it gets every layout, touch, nested-scroll and save/restore
     * call through the overrides below and is never exposed.
     */
    private final BottomSheetBehavior<View> sheet;
    /**
     * Pixels from the parent's top at the anchor state; 0, its initial value, leaves material's
     * default half-expanded ratio in place.
     */
    private int anchorPoint;
    /**
     * Height seen in the latest onLayoutChild; it is 0 until the first layout, so an anchor set
     * earlier waits for it.
     */
    private int parentHeight;

    public BottomSheetBehaviorGoogleMapsLike(Context context, AttributeSet attrs) {
        super(context, attrs);
        sheet = new BottomSheetBehavior<>(context, attrs);
        // Expanded then means the top of the parent, and the half-expanded offset is used as is.
        sheet.setFitToContents(false);
    }

    /**
     * Throws IllegalArgumentException if the view sits in another kind of parent or carries
     * another behaviour.
     */
    public static BottomSheetBehaviorGoogleMapsLike from(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorGoogleMapsLike)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorGoogleMapsLike");
        }
        return (BottomSheetBehaviorGoogleMapsLike) behavior;
    }

    // <editor-fold desc="State numbers">
    private static int toSheetState(int state) {
        // Example: setState(STATE_EXPANDED), our 4, must become material's STATE_EXPANDED, 3;
        // passed raw, 4 would be material's collapsed.
        switch (state) {
            case STATE_ANCHOR_POINT: return BottomSheetBehavior.STATE_HALF_EXPANDED;
            case STATE_EXPANDED: return BottomSheetBehavior.STATE_EXPANDED;
            case STATE_COLLAPSED: return BottomSheetBehavior.STATE_COLLAPSED;
            case STATE_HIDDEN: return BottomSheetBehavior.STATE_HIDDEN;
            default: return state;
        }
    }

    /**
     * Used for getState and for callback states; a value outside the four is returned unchanged.
     */
    private static int fromSheetState(int state) {
        switch (state) {
            case BottomSheetBehavior.STATE_HALF_EXPANDED: return STATE_ANCHOR_POINT;
            case BottomSheetBehavior.STATE_EXPANDED: return STATE_EXPANDED;
            case BottomSheetBehavior.STATE_COLLAPSED: return STATE_COLLAPSED;
            case BottomSheetBehavior.STATE_HIDDEN: return STATE_HIDDEN;
            default: return state;
        }
    }
    // </editor-fold>

    public void setState(int state) {
        sheet.setState(toSheetState(state));
    }

    public int getState() {
        return fromSheetState(sheet.getState());
    }

    public void setHideable(boolean hideable) {
        sheet.setHideable(hideable);
    }

    public void setPeekHeight(int peekHeight) {
        sheet.setPeekHeight(peekHeight);
    }

    /**
     * Stored first so later layouts reapply it; it takes effect now only if a layout has already
     * supplied the height.
     */
    public void setAnchorPoint(int anchorPoint) {
        this.anchorPoint = anchorPoint;
        applyAnchorPoint();
    }

    /**
     * Material takes the half-expanded position as a ratio of the parent height, strictly between
     * 0 and 1.
     */
    private void applyAnchorPoint() {
        if (parentHeight > 0 && anchorPoint > 0) {
            // Material puts the half-expanded top at parentHeight × (1 − ratio): a 2000 px parent
            // with a 700 px anchor gives 0.65, which puts the top back at 700. An anchor at or
            // below the parent's bottom gives 0 or less and is clamped to 0.01.
            float ratio = 1f - (float) anchorPoint / parentHeight;
            sheet.setHalfExpandedRatio(Math.max(0.01f, Math.min(0.99f, ratio)));
        }
    }

    public void addBottomSheetCallback(final BottomSheetCallback callback) {
        // Each call registers a fresh material callback around the given one; states are
        // translated, and slideOffset stays on material's scale.
        sheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.onStateChanged(bottomSheet, fromSheetState(newState));
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, slideOffset);
            }
        });
    }

    // <editor-fold desc="CoordinatorLayout.Behavior, passed on to the material sheet">
    @Override
    public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
        sheet.onAttachedToLayoutParams(params);
    }

    @Override
    public void onDetachedFromLayoutParams() {
        sheet.onDetachedFromLayoutParams();
    }

    @Override
    public Parcelable onSaveInstanceState(@NonNull CoordinatorLayout parent, @NonNull View child) {
        // The saved state is material's own, holding its state number, and restore hands it back
        // to the same material behaviour.
        return sheet.onSaveInstanceState(parent, child);
    }

    @Override
    public void onRestoreInstanceState(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull Parcelable state) {
        sheet.onRestoreInstanceState(parent, child, state);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        // The height is recorded and the anchor reapplied before material lays the sheet out, so
        // its positions use the current ratio, also after a size change.
        parentHeight = parent.getHeight();
        applyAnchorPoint();
        return sheet.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent event) {
        // Touch and nested-scroll events must reach material for the sheet to be dragged or flung;
        // nothing is added to them here.
        return sheet.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent event) {
        return sheet.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return sheet.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        sheet.onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        sheet.onNestedScroll(parent, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target, int type) {
        sheet.onStopNestedScroll(parent, child, target, type);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target, float velocityX, float velocityY) {
        return sheet.onNestedPreFling(parent, child, target, velocityX, velocityY);
    }
    // </editor-fold>
}
