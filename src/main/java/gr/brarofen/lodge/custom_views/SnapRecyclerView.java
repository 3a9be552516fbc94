/*
 * Makes every plain smoothScrollBy call on this RecyclerView use a steep ease-out curve instead of
 * the default. Each constructor builds the interpolator, and the smoothScrollBy override passes it
 * to the superclass.
 */
package gr.brarofen.lodge.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public class SnapRecyclerView extends RecyclerView {
    private Interpolator interpolator;
    private static final int POW = 6;

    public SnapRecyclerView(Context context) {
        super(context);
        createInterpolator();
    }

    public SnapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createInterpolator();
    }

    public SnapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createInterpolator();
    }

    /**
     * Called from each constructor, so the interpolator exists before any scroll request can reach
     * smoothScrollBy.
     */
    private void createInterpolator() {
        interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Ease-out curve 1 - |x - 1|^6, which maps 0 to 0 and 1 to 1; at x = 0.5 it
                // already gives 1 - 1/64 ≈ 0.984, so almost the whole distance is covered early
                // and the rest settles slowly.
                return (float) (1 - Math.pow(Math.abs(input - 1), POW));
            }
        };
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        // Routes the two-argument form through the overload that takes an interpolator, so callers
        // get the curve without passing it.
        super.smoothScrollBy(dx, dy, interpolator);
    }
}
