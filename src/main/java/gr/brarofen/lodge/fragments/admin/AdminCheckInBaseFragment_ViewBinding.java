/*
 * Fills AdminCheckInBaseFragment's optional view fields after the superclass binds its own.
 * findOptionalViewAsType leaves a field null when the layout lacks that id, which is why the
 * fragment null-checks each view. unbind clears these fields, then delegates to the superclass,
 * and throws if called twice.
 */
package gr.brarofen.lodge.fragments.admin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class AdminCheckInBaseFragment_ViewBinding extends BaseFragment_ViewBinding {
    private AdminCheckInBaseFragment target;

    public AdminCheckInBaseFragment_ViewBinding(AdminCheckInBaseFragment target, View source) {
        // The superclass fills BaseFragment's fields first, using the same root view.
        super(target, source);
        this.target = target;

        target.logo = Utils.findOptionalViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.logo_text = Utils.findOptionalViewAsType(source, R.id.logo_text, "field 'logo_text'", TextView.class);
        target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.description = Utils.findOptionalViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.connect_button = Utils.findOptionalViewAsType(source, R.id.connect_button, "field 'connect_button'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        AdminCheckInBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logo = null;
        target.logo_text = null;
        target.title = null;
        target.description = null;
        target.connect_button = null;

        // The superclass clears BaseFragment's fields last, after this class's own fields are
        // nulled.
        super.unbind();
    }
}
