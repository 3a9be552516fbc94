/*
 * Extends the base fragment binding with four views of AdminCheckIn_Form_old. The constructor lets
 * the superclass bind the shared fields first, then looks up the recycler, bottom container,
 * add-guest button and submit button by id and type. unbind clears these four fields before
 * delegating to the superclass, so both levels end up released.
 */
package gr.brarofen.lodge.fragments.admin;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gr.brarofen.lodge.R;

public class AdminCheckIn_Form_old_ViewBinding extends AdminCheckInBaseFragment_ViewBinding {
    private AdminCheckIn_Form_old target;

    public AdminCheckIn_Form_old_ViewBinding(AdminCheckIn_Form_old target, View source) {
        super(target, source);
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.bottom_container = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottom_container'", RelativeLayout.class);
        target.add_guest = Utils.findRequiredViewAsType(source, R.id.add_guest, "field 'add_guest'", AppCompatButton.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        AdminCheckIn_Form_old target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // A repeated unbind throws here before super.unbind is reached, so the base fields are
        // never cleared twice.
        this.target = null;

        target.recycler = null;
        target.bottom_container = null;
        target.add_guest = null;
        target.submitBtn = null;

        super.unbind();
    }
}
