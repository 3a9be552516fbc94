// Stand-in for IndefinitePagerIndicator of the IndefinitePagerIndicator library
// (com.rbrooks.indefinitepagerindicator), which no registry here serves: a row of dots, one per
// page of the attached ViewPager (one per item over an InfinitePagerAdapter), the current page's
// dot drawn solid and the others faded.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.demono.adapter.InfinitePagerAdapter;

public class IndefinitePagerIndicator extends View {

    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int DOT_COLOR = 0x80FFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    private ViewPager viewPager;

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attributes in attrs are not read, so the dot colors, radius and spacing are always the
     * fixed values below. The library lets XML attributes set them.
     */
    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        dotSpacing = 10 * density;
    }

    public void attachToViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int dotCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) return 0;
        return adapter instanceof InfinitePagerAdapter ? ((InfinitePagerAdapter) adapter).getItemCount() : adapter.getCount();
    }

    private int selectedDot() {
        PagerAdapter adapter = viewPager.getAdapter();
        int page = viewPager.getCurrentItem();
        return adapter instanceof InfinitePagerAdapter ? ((InfinitePagerAdapter) adapter).itemAt(page) : page;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(dotCount() * dotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotSpacing) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = dotCount();
        if (count == 0) return;
        int selected = selectedDot();
        float startX = (getWidth() - count * dotSpacing) / 2f + dotSpacing / 2f;
        float cy = getHeight() / 2f;
        // Every page gets a dot of the same size except the selected one. The library shows only a
        // limited number of dots and shrinks those near the edges.
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? SELECTED_COLOR : DOT_COLOR);
            canvas.drawCircle(startX + i * dotSpacing, cy, i == selected ? dotRadius * 1.3f : dotRadius, paint);
        }
    }
}
