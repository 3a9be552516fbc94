/*
 * Base activity that binds annotated view fields each time the content view is set, and drives an
 * error view through overridable hooks. showHideErrorView asks showErrorView and
 * shouldRemoveErrorView, then calls addErrorView and removeErrorView, with add checked first.
 * errorText returns the stored request error, or defaultErrorText when none was stored.
 */
package gr.brarofen.lodge.activities._BaseViews_;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import gr.brarofen.lodge.libraries.error_view.ErrorView;

public class BaseVC extends AppCompatActivity {

    protected String request_error;
    protected ErrorView error_view;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    protected boolean showErrorView() { return false; }

    protected void showHideErrorView() {
        if (showErrorView()) {
            addErrorView();
        }
        // The default here is true, so removal runs on every call, even right after an add, unless
        // a subclass overrides shouldRemoveErrorView.
        if (shouldRemoveErrorView()) {
            removeErrorView();
        }
    }

    protected void addErrorView() { }

    protected void removeErrorView() {  }

    protected boolean shouldRemoveErrorView() { return true; }

    protected String defaultErrorText() {
        return "NO_DATA_TO_SHOW";
    }

    protected void setErrorString(String error) {
        request_error = error;
    }

    protected String errorText() {
        if (request_error == null) {
            return defaultErrorText();
        }
        return request_error;
    }

    protected void errorTryAgainBlock() { }

}
