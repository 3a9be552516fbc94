/*
 * Spaces the children of a two-column grid so that outer edges get the full space and each gap
 * between neighbours is made of two halves.
 */
package gr.brarofen.lodge.custom_views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ColumnItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int count;

    public ColumnItemSpaceDecoration(int space, int count) {
        this.space = space;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with space 16 and count 5: position 0 gets left 16, right 8, top 16, bottom 8;
        // position 3 gets left 8, right 16, top 8, bottom 8; position 4, the last, gets bottom 16.
        // count is fixed at construction and must match the item count for the bottom row to come
        // out right.
        int normal = space;
        int half = (int)(normal * .5f);
        int pos = parent.getChildLayoutPosition(view);
        int pos_mod2 = pos % 2;

        int right = pos_mod2 == 0 ? half : normal;
        int left = pos_mod2 == 0 ? normal : half;

        outRect.left = left;
        outRect.right = right;
        int last_pos = count - 1;
        int bottom;
        int top;

        if (pos < 2) {
            top = normal;
            bottom = pos == last_pos ? normal : pos == last_pos - 1 ? pos_mod2 == 0 ? normal : half : half;
        } else {
            top = half;
            bottom = pos == last_pos ? normal : pos == last_pos - 1 ? pos_mod2 == 0 ? normal : half : half;
        }

        outRect.bottom = bottom;
        outRect.top = top;
    }
}
