/*
 * Connects AdminCheckInConfirmationDialog to its inflated layout. The constructor looks up each
 * view by id in source, checks its type and stores it in the matching field of the dialog; unbind
 * later sets those same fields back to null. The lookups use the required variant, so binding
 * fails at once if the layout lacks any of these ids or holds a view of another class, with the
 * quoted field name in the message. The stored target shows whether the binding is still live, and
 * unbind works only once.
 */
package gr.brarofen.lodge.fragments.admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminCheckInConfirmationDialog_ViewBinding implements Unbinder {
    private AdminCheckInConfirmationDialog target;

    public AdminCheckInConfirmationDialog_ViewBinding(AdminCheckInConfirmationDialog target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", CardView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", TextView.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
        target.confirm_ttl = Utils.findRequiredViewAsType(source, R.id.confirm_ttl, "field 'confirm_ttl'", TextView.class);
        target.confirm_subttl = Utils.findRequiredViewAsType(source, R.id.confirm_subttl, "field 'confirm_subttl'", TextView.class);
        target.confirm_switch = Utils.findRequiredViewAsType(source, R.id.confirm_switch, "field 'confirm_switch'", SwitchCompat.class);
        target.read_more_btn = Utils.findRequiredViewAsType(source, R.id.read_more_btn, "field 'read_more_btn'", TextView.class);
    }

    @Override
    public void unbind() {
        AdminCheckInConfirmationDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind hits the exception above
        // instead of clearing the dialog again.
        this.target = null;

        target.root = null;
        target.bg = null;
        target.title = null;
        target.saveBtn = null;
        target.cancelBtn = null;
        target.confirm_ttl = null;
        target.confirm_subttl = null;
        target.confirm_switch = null;
        target.read_more_btn = null;
    }
}
