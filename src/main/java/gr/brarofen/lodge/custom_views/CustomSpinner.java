/*
 * Extends the AppCompat spinner so that opening the dropdown hides the soft keyboard and an
 * optional first prompt row shows in its own colour and cannot be picked. Selection callbacks also
 * report whether the user or code made the choice. The spinner registers itself as the base item
 * listener and forwards each selection to mOnItemSelectedListener with a user_action flag, which
 * programmaticallySetPosition clears for one callback. With allow_tap_same set, selecting the
 * current position still fires the callback, which the base spinner skips when nothing changes.
 * Open and close are tracked through performClick and the return of window focus.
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
import gr.brarofen.lodge.R;

/* This Spinner has been extended
 *
 * 1/ To use keyboard hide while expanding the items
 * 2/ To give the ability to receive a listener call even if the user taps at the same position
 * 3/ To have a "Loading" text item as the very first item. Use prompText and loading color to control that
 *
 * */

public class CustomSpinner extends AppCompatSpinner implements AdapterView.OnItemSelectedListener {

    /**
     * Set when a click opens the dropdown and cleared by performClosedEvent, so focus changes not
     * tied to an open dropdown report no close.
     */
    private boolean mOpenInitiated = false;

    /**
     * When true, selecting the position that is already selected still fires the item callback.
     */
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

    /**
     * The dropdown takes window focus while it is shown, so focus returning while the open flag is
     * set is treated as the dropdown closing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasBeenOpened() && hasFocus) {
            performClosedEvent();
        }
    }

    public CustomSpinner(Context context) {
        super(context);
        mContext = context;
        initialize();
    }


    public CustomSpinner(Context context, int mode) {
        super(context, mode);
        mContext = context;
        initialize();
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize();
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initialize();
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initialize();
    }

    Context mContext;

    /**
     * Runs from every constructor. The context must be an Activity, because opening the dropdown
     * casts it to hide the keyboard. Registering this instance with the base spinner is what
     * routes selections to mOnItemSelectedListener; a later setOnItemSelectedListener call would
     * replace it.
     */
    private void initialize() {
        setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
                        @Override
                        public void onSpinnerOpened() {
                        Helper.hideKeyboard((Activity)mContext);
                    }

                        @Override
                        public void onSpinnerClosed() {

                    }
                });
        super.setOnItemSelectedListener(this);
    }


    private ArrayAdapter spinnerArrayAdapter;


    public void initializeStringValues(String[] values, final String promptText, final int normalColor, final int loadingColor) {
        initializeStringValues(values, promptText, R.layout.spinner_dropdown_centered_item, normalColor, loadingColor);
    }

    /**
     * Builds a fresh adapter on the given row layout. With a prompt, row 0 holds it, uses
     * loadingColor and is disabled, and the values start at row 1. With a null prompt every row
     * uses normalColor and is enabled. Null values leave only the prompt row, if any.
     */
    public void initializeStringValues(String[] values, final String promptText, int spinner_item_id, final int normalColor, final int loadingColor) {
        this.spinner_item_id = spinner_item_id;
        spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), spinner_item_id) {
            @Override
            public boolean isEnabled(int position) {
                return promptText == null || (promptText != null && position != 0);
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
                tv.setTextColor(promptText != null && position == 0 ? loadingColor : normalColor);
            }
        };
        if (promptText != null) {
            spinnerArrayAdapter.add(promptText);
        }
        if (values != null) {
            spinnerArrayAdapter.addAll((Object[]) values);
        }
        this.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Returns null before initializeStringValues or for a position at or past the end; positions
     * count the prompt row.
     */
    public Object getItem(int position) {
        if (spinnerArrayAdapter != null && position < spinnerArrayAdapter.getCount()) {
            return spinnerArrayAdapter.getItem(position);
        }
        return null;
    }


    int spinner_item_id;

    @Override
    public void setSelection(int position, boolean animate) {
        // Compared before the base call, because after it moves the selection the two would always
        // match.
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (same && allow_tap_same) {
            if (getOnItemSelectedListener() != null) {
                // getOnItemSelectedListener normally returns this spinner, so the call reaches
                // onItemSelected below and is forwarded with the current user_action flag.
                getOnItemSelectedListener().onItemSelected(this, this.getSelectedView(), position, this.getSelectedItemId());
            }
        } else if (same) {
            // No callback comes, so a programmatic set must not mark the next user selection.
            mUserActionOnSpinner = true;
        }
    }

    @Override
    public void setSelection(int position) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        if (same && allow_tap_same) {
            if (getOnItemSelectedListener() != null) {
                getOnItemSelectedListener().onItemSelected(this, this.getSelectedView(), position, this.getSelectedItemId());
            }
        }
    }

    /**
     * Set to false only for a programmatic selection, and restored after the next selection
     * callback, or at once when the selection is unchanged and no callback comes.
     */
    private boolean mUserActionOnSpinner = true;

    /**
     * Passes the flag as it stands before resetting it, so only the first callback after a
     * programmatic set reports user_action false.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(adapterView, view, i, l, mUserActionOnSpinner);
        }
        mUserActionOnSpinner = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onNothingSelected(adapterView);
        }
    }


    /**
     * Example: with 1 selected, programmaticallySetPosition(2, false) clears the flag. The base
     * spinner later reports position 2 through onItemSelected with user_action false, and the flag
     * returns to true. The position counts the prompt row.
     */
    public void programmaticallySetPosition(int position, boolean smooth_scroll) {
        mUserActionOnSpinner = false;
        setSelection(position, smooth_scroll);
    }


    /**
     * Receives selections together with the user_action flag; while it is null, selections are
     * dropped.
     */
    CustomSpinner.OnItemSelectedListener mOnItemSelectedListener;

    public void setmOnItemSelectedListener(CustomSpinner.OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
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
