/*
 * Shows and hides an ErrorView laid over the fragment's root view, which must be a ViewGroup.
 * Subclasses override the hooks (whether to show or remove, title, text, button title, retry
 * action) and call showHideErrorView to apply them. The text comes from the last error set through
 * setErrorString, or from the default when none is set.
 */
package gr.brarofen.lodge.fragments;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.libraries.error_view.ErrorView;

public class BaseFrag extends Fragment {
    protected ErrorView error_view;
    @Nullable
    protected String request_error;

    /**
     * The defaults (false here, true below) make showHideErrorView only remove the view until a
     * subclass overrides them.
     */
    protected boolean showErrorView() { return false; }
    protected boolean shouldRemoveErrorView() { return true; }


    protected String errorTitle() { return defaultErrorTitle(); }
    @Nullable
    protected String errorText() { return request_error == null ? defaultErrorText() : request_error; }

    @Nullable
    protected String errorButtonTitle() { return null; }
    protected void errorTryAgainBlock() {}

    protected void setErrorString(@Nullable String e) { request_error = e; }


    protected String defaultErrorTitle() { return Helper.getResString(getActivity(), R.string.ERROR);  }
    protected String defaultErrorText() { return "NO_DATA_TO_SHOW"; }


    /**
     * The two hooks are checked one after the other, so a subclass returning true from both adds
     * the view and then removes it in the same call.
     */
    protected void showHideErrorView() {
        if (showErrorView()) addErrorView();
        if (shouldRemoveErrorView()) removeErrorView();
    }

    /**
     * The view is built once; later calls only refresh the subtitle from errorText(), so a changed
     * title or button title is not applied.
     */
    protected void addErrorView() {
        if (error_view == null) {
            // Before the view exists, nothing is added and error_view stays null, so a later call
            // tries again.
            if (getView() == null) return;

            // add error view on top of everything
            error_view = ErrorView.addTo((AppCompatActivity)getActivity(), errorTitle(), errorText(), errorButtonTitle(), new Runnable() {
                @Override public void run() {
                    errorTryAgainBlock();
                }
            });

            ((ViewGroup) getView()).addView(error_view);
        } else {
            error_view.lbl_subtitle.setText(errorText());
        }
    }

    /**
     * Clearing the field makes the next addErrorView build a fresh view.
     */
    protected void removeErrorView() {
        if (getView() == null) return;

        // removing error view
        ((ViewGroup) getView()).removeView(error_view);
        error_view = null;
    }
}
