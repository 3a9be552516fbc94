// Stand-in for TagView of the AndroidTagView library (co.lujun.androidtagview), which no registry
// here serves: one tag chip of a TagContainerLayout, a rounded bordered label with an optional
// cross at its right end. A tap on the cross, a tap elsewhere and a long press go to the
// container's OnTagClickListener with the chip's position and text.
package co.lujun.androidtagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Shows one tag as a single-line TextView with a rounded background; when the container enables
 * it, a cross is drawn inside the widened right padding. The x of the last ACTION_DOWN decides
 * whether a click counts as a cross click. The position passed to the listener is the chip's
 * current index in the container, and nothing is reported when no listener is set.
 */
@SuppressLint("ViewConstructor")
public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position, String text);
    }

    private final TagContainerLayout container;
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int crossSize;
    private final int padding;
    private float touchX;

    TagView(Context context, TagContainerLayout container, String text) {
        super(context);
        this.container = container;
        float density = context.getResources().getDisplayMetrics().density;
        crossSize = Math.round(8 * density);
        padding = Math.round(10 * density);
        crossPaint.setStrokeWidth(1.5f * density);
        setText(text);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagView.OnTagClickListener listener = TagView.this.container.listener;
                if (listener == null) return;
                int position = TagView.this.container.indexOfChild(TagView.this);
                String tagText = getText().toString();
                if (TagView.this.container.enableCross && touchX >= getWidth() - padding - crossSize - padding / 2f) {
                    listener.onTagCrossClick(position, tagText);
                } else {
                    listener.onTagClick(position, tagText);
                }
            }
        });
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TagView.OnTagClickListener listener = TagView.this.container.listener;
                if (listener == null) return false;
                listener.onTagLongClick(TagView.this.container.indexOfChild(TagView.this), getText().toString());
                return true;
            }
        });
        applyStyle();
    }

    /** Takes the container's current colours and cross setting. */
    void applyStyle() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * density);
        background.setColor(container.tagBackgroundColor);
        background.setStroke(Math.round(density), container.tagBorderColor);
        setBackground(background);
        setTextColor(container.tagTextColor);
        crossPaint.setColor(container.crossColor);
        int right = container.enableCross ? padding + crossSize + padding / 2 : padding;
        setPadding(padding, padding / 2, right, padding / 2);
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!container.enableCross) return;
        float right = getWidth() - padding;
        float left = right - crossSize;
        float top = (getHeight() - crossSize) / 2f;
        float bottom = top + crossSize;
        canvas.drawLine(left, top, right, bottom, crossPaint);
        canvas.drawLine(left, bottom, right, top, crossPaint);
    }
}
