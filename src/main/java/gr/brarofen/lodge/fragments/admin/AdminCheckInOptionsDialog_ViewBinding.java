/*
 * Connects AdminCheckInOptionsDialog to its inflated layout. The constructor finds each of the six
 * views by id in source, checks its class and assigns it to the dialog field of the same name;
 * unbind clears them again. A missing id or a view of an unexpected class makes binding fail
 * immediately, naming the field in the message. The binding holds its target only until unbind, so
 * unbind works once.
 */
package gr.brarofen.lodge.fragments.admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminCheckInOptionsDialog_ViewBinding implements Unbinder {
    private AdminCheckInOptionsDialog target;

    public AdminCheckInOptionsDialog_ViewBinding(AdminCheckInOptionsDialog target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.booking_create_mode_switch = Utils.findRequiredViewAsType(source, R.id.booking_create_mode_switch, "field 'booking_create_mode_switch'", SwitchCompat.class);
        target.backToMainBtn = Utils.findRequiredViewAsType(source, R.id.backToMainBtn, "field 'backToMainBtn'", AppCompatButton.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AdminCheckInOptionsDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind throw rather than touch the dialog
        // again.
        this.target = null;

        target.root = null;
        target.bg = null;
        target.title = null;
        target.booking_create_mode_switch = null;
        target.backToMainBtn = null;
        target.loading_view = null;
    }
}
