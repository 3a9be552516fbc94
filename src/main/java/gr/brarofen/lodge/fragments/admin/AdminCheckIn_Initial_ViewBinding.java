/*
 * Adds the five views of AdminCheckIn_Initial on top of the base fragment binding. The constructor
 * lets the superclass bind the shared fields first, then finds the title, subtitle, text field
 * layout, text field and create button by id and type. unbind clears these five and then calls
 * super.unbind, so after one call the fragment holds none of them. A second call throws before
 * reaching the superclass.
 */
package gr.brarofen.lodge.fragments.admin;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gr.brarofen.lodge.R;

public class AdminCheckIn_Initial_ViewBinding extends AdminCheckInBaseFragment_ViewBinding {
    private AdminCheckIn_Initial target;

    public AdminCheckIn_Initial_ViewBinding(AdminCheckIn_Initial target, View source) {
        // The superclass binds first, so the shared base views are in place before this subclass's
        // fields are looked up.
        super(target, source);
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.text_field_layout = Utils.findRequiredViewAsType(source, R.id.text_field_layout, "field 'text_field_layout'", TextInputLayout.class);
        target.text_field = Utils.findRequiredViewAsType(source, R.id.text_field, "field 'text_field'", TextInputEditText.class);
        target.btn_create_check_in = Utils.findRequiredViewAsType(source, R.id.btn_create_check_in, "field 'btn_create_check_in'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        AdminCheckIn_Initial target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.subtitle = null;
        target.text_field_layout = null;
        target.text_field = null;
        target.btn_create_check_in = null;

        super.unbind();
    }
}
