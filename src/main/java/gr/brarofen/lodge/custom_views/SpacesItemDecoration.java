/*
 * Adds even spacing around RecyclerView items, based on which layout manager the list uses. Grid
 * and staggered grid both work out the item's column and share one offset formula, while linear
 * lists get side spacing plus a gap between rows. The mIncludeEdge flag chooses whether the outer
 * edges get spacing too, or only the gaps between items.
 */
package gr.brarofen.lodge.custom_views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private boolean mIncludeEdge = false;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    /**
     * One value sets both horizontal and vertical spacing, in pixels, since the values are written
     * straight into the offset Rect.
     */
    public SpacesItemDecoration(int spacing) {
        this.mHorizontalSpacing = spacing;
        this.mVerticalSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Grid must be tested before linear because GridLayoutManager is a subclass of
        // LinearLayoutManager and would otherwise take the linear branch.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = lm.getSpanCount();
            // Column is taken as position modulo span count, which holds only when every item
            // fills exactly one span.
            int spanPosition = position % spanCount;
            getGridItemOffsets(outRect, position, spanPosition, spanCount);
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int spanCount = lm.getSpanCount();
            // Staggered items do not fill columns in order, so the column comes from the span
            // index in the view's layout params.
            int spanPosition = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            getGridItemOffsets(outRect, position, spanPosition, spanCount);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            outRect.left = mHorizontalSpacing;
            outRect.right = mHorizontalSpacing;
            if (mIncludeEdge) {
                if (position == 0) {
                    outRect.top = mVerticalSpacing;
                }
                outRect.bottom = mVerticalSpacing;
            } else if (position > 0) {
                outRect.top = mVerticalSpacing;
            }
        }
    }

    private void getGridItemOffsets(Rect outRect, int itemPosition, int columnPosition, int spanCount) {
        if (mIncludeEdge) {
            // Left and right shares are split so that each gap between neighbours adds up to one
            // full spacing while both outer edges also keep one spacing.
            outRect.left = mHorizontalSpacing * (spanCount - columnPosition) / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = mHorizontalSpacing * (columnPosition + 1) / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (itemPosition < spanCount) {
                outRect.top = mVerticalSpacing;
            } // top edge
            outRect.bottom = mVerticalSpacing; // item bottom
        } else {
            // Example with spacing 12 and 3 columns: column 0 gets left 0, right 8; column 1 gets
            // 4 and 4; column 2 gets 8 and 0. Each inner gap is 8 + 4 = 12 and the outer edges
            // stay 0.
            outRect.left = mHorizontalSpacing * columnPosition / spanCount; // spacing * column / spanCount;
            outRect.right = mHorizontalSpacing * (spanCount - 1 - columnPosition) / spanCount; // spacing * (1 - (column + 1) / spanCount)
            // Items in the first row (position below spanCount) get no top offset.
            if (itemPosition >= spanCount) {
                outRect.top = mVerticalSpacing;
            } // item top
        }
    }
}
