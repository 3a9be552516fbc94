/*
 * Binds the base login dialog's four views by id and clears them on unbind. root and loading_view
 * must be present with the given types, while submit and title are looked up optionally and stay
 * null when the layout lacks them.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class User_ChangeRootDialog_ViewBinding implements Unbinder {
    private User_ChangeRootDialog target;

    public User_ChangeRootDialog_ViewBinding(User_ChangeRootDialog target, View source) {
        this.target = target;
        // Optional lookup: a layout without connect_button leaves submit null.
        target.submit = Utils.findOptionalViewAsType(source, R.id.connect_button, "field 'submit'", AppCompatButton.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
        target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        User_ChangeRootDialog target = this.target;
        // Unbinding twice throws rather than silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.submit = null;
        target.root = null;
        target.loading_view = null;
        target.title = null;
    }
}
