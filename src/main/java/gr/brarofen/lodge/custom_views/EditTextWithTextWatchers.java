/*
 * A text input that records every TextWatcher added to it, so that clearTextChangedListeners can
 * detach them all at once. The list is created on the first add and set back to null when cleared.
 */
package gr.brarofen.lodge.custom_views;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

/** keeps track of its TextWatchers so that they can all be removed at once */
public class EditTextWithTextWatchers extends TextInputEditText {

    private ArrayList<TextWatcher> mListeners = null;

    // This constructor is used by LayoutInflater
    public EditTextWithTextWatchers(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithTextWatchers(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditTextWithTextWatchers(Context context) {
        super(context);
    }

    // Remember every TextWatcher added to this EditText
    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        // Duplicates are recorded too, so the same watcher added twice needs two removals.
        mListeners.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (mListeners != null) {
            // indexOf finds the first equal entry, so only one copy is dropped per call.
            int i = mListeners.indexOf(watcher);
            if (i >= 0) {
                mListeners.remove(i);
            }
        }
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        if (mListeners != null) {
            for (TextWatcher watcher : mListeners) {
                // Calls super rather than the overridden remove, because the override would change
                // mListeners during this loop.
                super.removeTextChangedListener(watcher);
            }
            mListeners.clear();
            mListeners = null;
        }
    }

}
