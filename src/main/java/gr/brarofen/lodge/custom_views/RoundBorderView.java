/*
 * A view that draws a rounded rectangle outline along its bounds, stroked with a green, cyan and
 * blue sweep gradient. setRadius sets the corner radius and turnRound asks for a redraw.
 */
package gr.brarofen.lodge.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class RoundBorderView extends View {

    private int radius = 0;

    public RoundBorderView(Context context) {
        this(context, null);
    }

    public RoundBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint and gradient are built once, on the first draw, so the gradient center comes
        // from the width and height at that moment.
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            SweepGradient sweepGradient = new SweepGradient(getWidth() / 2.0f, getHeight() / 2.0f, new int[]{Color.GREEN, Color.CYAN, Color.BLUE, Color.CYAN, Color.GREEN}, null);
            paint.setShader(sweepGradient);
        }
        // The stroke width is fixed at 6 pixels on every draw.
        drawBorder(canvas, 6);
    }

    private void drawBorder(Canvas canvas, int strokeWidth) {
        if (canvas == null) {
            return;
        }
        paint.setStrokeWidth(strokeWidth);
        Path path = new Path();
        RectF rectf = new RectF(0, 0, getWidth(), getHeight());
        // With radius 0 the corners are square; a radius of 20 rounds each corner with 20-pixel
        // radii.
        path.addRoundRect(rectf,radius,radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    public void turnRound() {
        // setRadius does not redraw by itself, so call this after it to show the new radius.
        invalidate();
    }

    public void setRadius(int r) {this.radius = r;}

}
