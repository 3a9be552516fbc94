/*
 * Builds a horizontal three-part counter ("−", the value, "+") on a rounded border. The value,
 * minimumValue and maximumValue fields are shared by the tap handlers, stepTo and updateViews, and
 * each change to them ends in updateViews, so the text and both buttons' enabled state stay in
 * step. Taps go through stepTo, which rejects out-of-range values and then calls the listener's
 * two methods in order. The setters change state without reporting it, and bounds set later do not
 * move a value already held.
 */
package gr.brarofen.lodge.custom_views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gr.brarofen.lodge.Helper;

/**
 * A "−  value  +" stepper inside a rounded border. Taps move the value by one within
 * [minimum, maximum] and are reported to the listener; setTheValue reports nothing. A value below
 * the minimum (such as -1 for "not chosen yet") shows as blank and the first "+" moves it to the
 * minimum.
 */
public class SGStepper extends LinearLayout {

    /**
     * Both methods get the same stepper and new value once per accepted tap, valuesChanged first
     * and then afterValueChanged.
     */
    public interface SGStepperListener {
        void valuesChanged(SGStepper stepper, int value);
        void afterValueChanged(SGStepper stepper, int value);
    }

    /**
     * Not clamped: setTheValue can store anything, and a value under minimumValue is shown blank.
     */
    private int value;
    private int minimumValue = 0;
    private int maximumValue = Integer.MAX_VALUE;
    private SGStepperListener listener;

    private final TextView minus;
    private final TextView valueText;
    private final TextView plus;
    private final GradientDrawable border;

    public SGStepper(Context context) {
        this(context, null);
    }

    public SGStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        border = new GradientDrawable();
        border.setCornerRadius(Helper.dp2px(16));
        border.setStroke(Helper.dp2px(1), 0xff888888);
        setBackground(border);

        minus = addPart("\u2212");
        valueText = addPart("");
        plus = addPart("+");
        valueText.setMinWidth(Helper.dp2px(32));

        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At or below the minimum, stepTo rejects this, so a blank stepper stays blank on
                // "−".
                stepTo(value - 1);
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lifting to minimumValue lets a blank value jump straight to it: with value -1
                // and minimum 0, max(0, 0) gives 0; with minimum 2, max(0, 2) gives 2.
                stepTo(Math.max(value + 1, minimumValue));
            }
        });
        updateViews();
    }

    private TextView addPart(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(Helper.dp2px(12), Helper.dp2px(4), Helper.dp2px(12), Helper.dp2px(4));
        addView(tv);
        return tv;
    }

    /**
     * An out-of-range value returns without touching the value, the views or the listener.
     */
    private void stepTo(int newValue) {
        if (newValue < minimumValue || newValue > maximumValue) {
            return;
        }
        value = newValue;
        updateViews();
        if (listener != null) {
            listener.valuesChanged(this, value);
            listener.afterValueChanged(this, value);
        }
    }

    private void updateViews() {
        // At a bound the matching button is disabled and dimmed to 0.3 alpha; with min 0, max 5
        // and value 5, only "−" stays active.
        valueText.setText(value < minimumValue ? "" : String.valueOf(value));
        boolean can_decrease = value > minimumValue;
        boolean can_increase = value < maximumValue;
        minus.setEnabled(can_decrease);
        minus.setAlpha(can_decrease ? 1f : 0.3f);
        plus.setEnabled(can_increase);
        plus.setAlpha(can_increase ? 1f : 0.3f);
    }

    /**
     * Reports nothing to the listener.
     */
    public void setTheValue(int value) {
        this.value = value;
        updateViews();
    }

    public void setMinimumValue(int minimumValue) {
        this.minimumValue = minimumValue;
        updateViews();
    }

    public void setMaximumValue(int maximumValue) {
        this.maximumValue = maximumValue;
        updateViews();
    }

    public void setBorderColor(int color) {
        border.setStroke(Helper.dp2px(1), color);
        minus.setTextColor(color);
        valueText.setTextColor(color);
        plus.setTextColor(color);
    }

    public void setValueChangedlistener(SGStepperListener listener) {
        this.listener = listener;
    }
}
