/*
 * Base for login dialogs: it applies a frameless transparent style, colours the root and an
 * optional title from Helper's theme colours, and offers keyboard hiding and a loading overlay
 * toggle. The text colours are cached in fields, so subclasses such as the account list can reuse
 * them after colors_setup has run.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;

public class User_ChangeRootDialog extends DialogFragment {

    @BindView(R.id.root) ViewGroup root;
    @BindView(R.id.title) TextView title;

    @BindView(R.id.connect_button) AppCompatButton submit;
    @BindView(R.id.loading_view) RelativeLayout loading_view;

    /** States */
    protected boolean loading = false;
    /**
     * Filled by colors_setup; they stay 0 until it is called.
     */
    protected int clr_text1, clr_text2;
    protected String validation_error;
    protected TextInputEditText editTextToFocus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialog);
    }

    /**
     * UI Setup
     */
    public void colors_setup()
    {
        root.setBackgroundColor(Helper.bg1_color());
        clr_text1 = Helper.text1_color();
        clr_text2 = Helper.text2_color();

        // title is an optional binding, so a layout without it leaves this null.
        if (title != null) {
            title.setTextColor(clr_text1);
        }
    }

    void hideKeyboard() {
        // Needs both an activity for the input service and a view for the window token; without
        // either, nothing happens.
        if (getActivity() == null || getView() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    public void showLoading(boolean showLoading) {
        // Records the state in loading and shows or hides the overlay to match.
        loading = showLoading;
        Helper.setVisibilityTo(loading_view, showLoading);
    }
}
