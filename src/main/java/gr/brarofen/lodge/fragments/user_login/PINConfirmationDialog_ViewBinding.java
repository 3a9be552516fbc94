/*
 * Wires the nine views of the PIN dialog's layout into its fields by id and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which fails if the id is missing or the view
 * has another type, so the layout must contain all nine.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.R;

public class PINConfirmationDialog_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the bindings as released.
     */
    private PINConfirmationDialog target;

    public PINConfirmationDialog_ViewBinding(PINConfirmationDialog target, View source) {
        this.target = target;
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", CardView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.passcodeTextField = Utils.findRequiredViewAsType(source, R.id.passcodeTextField, "field 'passcodeTextField'", TextInputEditText.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
        target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", TextView.class);
        target.resend_pin = Utils.findRequiredViewAsType(source, R.id.resend_pin, "field 'resend_pin'", TextView.class);
        target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanel, "field 'inputPanel'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        PINConfirmationDialog target = this.target;
        // A second unbind throws IllegalStateException instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field leaves the dialog holding no references to the old view
        // hierarchy.
        target.root = null;
        target.bg = null;
        target.title = null;
        target.desc = null;
        target.passcodeTextField = null;
        target.loading_view = null;
        target.cancel_btn = null;
        target.resend_pin = null;
        target.inputPanel = null;
    }
}
