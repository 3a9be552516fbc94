/*
 * A spinner with the same keyboard hiding, disabled prompt row, tap-again callbacks and
 * user_action flag as CustomSpinner. Here, though, callers address entries by their index among
 * the values, not by adapter row. setTheSelection adds one to the index when a prompt is set, and
 * onItemSelected subtracts it before calling customItemSelectListener, so both directions use
 * value indexes. setSelection also moves any position past the end to the last row.
 */
package gr.brarofen.lodge.custom_views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import gr.brarofen.lodge.Helper;

import java.util.ArrayList;

import trikita.log.Log;

/* This Spinner has been extended
 *
 * 1/ To use keyboard hide while expanding the items
 * 2/ To give the ability to receive a listener call even if the user taps at the same position
 * 3/ To have a "Loading" text item as the very first item
 *
 * */

public class CustomSpinner2 extends AppCompatSpinner implements AdapterView.OnItemSelectedListener {

    /**
     * True from a click that opens the dropdown until performClosedEvent; only while it is set
     * does regaining window focus count as a close.
     */
    private boolean mOpenInitiated = false;

    public boolean allow_tap_same = false;

    @Override
    public boolean performClick() {
        mOpenInitiated = true;
        if (mListener != null) {
            mListener.onSpinnerOpened();
        }
        return super.performClick();
    }

    private OnSpinnerEventsListener mListener;

    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
        mListener = onSpinnerEventsListener;
    }

    public OnSpinnerEventsListener getSpinnerEventsListener() {
        return mListener;
    }

    public void performClosedEvent() {
        mOpenInitiated = false;
        if (mListener != null) {
            mListener.onSpinnerClosed();
        }
    }

    public boolean hasBeenOpened() {
        return mOpenInitiated;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasBeenOpened() && hasFocus) {
            performClosedEvent();
        }
    }

    public CustomSpinner2(Context context) {
        super(context);
        mContext = context;
        initialize();
    }


    public CustomSpinner2(Context context, int mode) {
        super(context, mode);
        mContext = context;
        initialize();
    }

    public CustomSpinner2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize();
    }

    public CustomSpinner2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initialize();
    }

    public CustomSpinner2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initialize();
    }

    private Context mContext;

    /**
     * Runs from every constructor. mContext must be an Activity, because opening the dropdown
     * casts it to hide the keyboard. The spinner is its own base item listener, which is how
     * selections reach customItemSelectListener.
     */
    private void initialize() {
        setSpinnerEventsListener(new CustomSpinner2.OnSpinnerEventsListener() {
                        @Override
                        public void onSpinnerOpened() {
                        Helper.hideKeyboard((Activity) mContext);
                    }

                        @Override
                        public void onSpinnerClosed() {

                    }
                });
        super.setOnItemSelectedListener(this);
    }


    private ArrayAdapter<String> spinnerArrayAdapter;
    private int spinner_item_id;
    /**
     * Kept after initializeStringValues so that the selection offsets and the adapter's enabled
     * and colour checks know whether row 0 is a prompt.
     */
    private String promptText;

    /**
     * Example: prompt "Loading" and values [A, B] give rows [Loading, A, B]; row 0 uses
     * loadingColor and cannot be picked, and the others use normalColor.
     */
    public void initializeStringValues(final ArrayList<String> values, final String promptText, int spinner_item_id, final int normalColor, final int loadingColor) {
        this.promptText = promptText;
        this.spinner_item_id = spinner_item_id;
        spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), spinner_item_id) {
            @Override
            public boolean isEnabled(int position) {
                return CustomSpinner2.this.promptText == null || position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                showView(view, position);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                showView(view, position);
                return view;
            }

            private void showView(View view, int position) {
                TextView tv = (TextView) view;
                tv.setTextColor(CustomSpinner2.this.promptText != null && position == 0 ? loadingColor : normalColor);
            }
        };
        if (this.promptText != null) {
            spinnerArrayAdapter.add(this.promptText);
        }
        if (values != null) {
            spinnerArrayAdapter.addAll(values);
        }
        this.setAdapter(spinnerArrayAdapter);
    }

    public void setTheSelection(int position) {
        setTheSelection(position, true);
    }

    public void setTheSelection(int position, boolean animate) {
        // Example: with rows [Loading, A, B], setTheSelection(1) selects adapter row 2, value B;
        // without a prompt it selects row 1.
        setSelection(position + (promptText == null ? 0 : 1), animate);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Positions at or past the end fall to the last row; with an empty adapter getCount is 0,
        // so this gives -1.
        if (position >= getCount()) {
            position = getCount() - 1;
        }
        // Checked before the base call, which moves the selection to position.
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        Log.e("TEMEPEMPE=" + same + " - " + allow_tap_same);
        if (same && allow_tap_same) {
            if (getOnItemSelectedListener() != null) {
                // This normally reaches the spinner's own onItemSelected, which shifts out the
                // prompt row. The fallback below calls the custom listener with the position as
                // given, id 0 and user_action true.
                getOnItemSelectedListener().onItemSelected(this, this.getSelectedView(), position, this.getSelectedItemId());
            } else if (getCustomItemSelectListener() != null) {
                customItemSelectListener.onItemSelected(this, this.getSelectedView(), position, 0, true);
            }
        } else if (same) {
            // No callback comes, so a programmatic set must not mark the next user selection.
            mUserActionOnSpinner = true;
        }
    }

    private boolean mUserActionOnSpinner = true;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (customItemSelectListener != null) {
            // A prompt row selected at adapter position 0 is reported as -1. The flag is reset
            // afterwards, so only one callback sees a programmatic set.
            customItemSelectListener.onItemSelected(adapterView, view, i - (promptText == null ? 0 : 1), l, mUserActionOnSpinner);
        }
        mUserActionOnSpinner = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        if (customItemSelectListener != null) {
            customItemSelectListener.onNothingSelected(adapterView);
        }
    }


    /**
     * Takes an adapter position, counting the prompt row, and marks only the next selection
     * callback as not coming from the user.
     */
    public void programmaticallySetPosition(int position, boolean smooth_scroll) {
        mUserActionOnSpinner = false;
        setSelection(position, smooth_scroll);
    }

    /**
     * Takes a value index, which setTheSelection shifts past the prompt row, and marks only the
     * next callback as not coming from the user.
     */
    public void programmaticallySetPosition222(int position, boolean smooth_scroll) {
        mUserActionOnSpinner = false;
        setTheSelection(position, smooth_scroll);
    }

    /**
     * Gets selections as value indexes together with the user_action flag; while it is null,
     * selections are dropped.
     */
    private OnItemSelectedListener customItemSelectListener;

    public void setCustomItemSelectListener(OnItemSelectedListener onItemSelectListener) {
        customItemSelectListener = onItemSelectListener;
    }

    public OnItemSelectedListener getCustomItemSelectListener() {
        return customItemSelectListener;
    }


    public interface OnSpinnerEventsListener {

        void onSpinnerOpened();

        void onSpinnerClosed();

    }

    public interface OnItemSelectedListener {
        void onItemSelected(AdapterView<?> adapterView, View view, int i, long l, boolean user_action);

        void onNothingSelected(AdapterView<?> adapterView);
    }

}
