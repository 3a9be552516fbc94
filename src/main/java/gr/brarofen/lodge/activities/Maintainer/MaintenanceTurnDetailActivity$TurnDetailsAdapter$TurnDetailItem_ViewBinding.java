/*
 * Connects the four views of a detail row holder to its fields. The constructor looks up each view
 * by id inside the row's view and casts it to the field's type. A required lookup that finds no
 * view fails, and its quoted field name identifies the missing view. unbind later clears all four
 * fields.
 */
package gr.brarofen.lodge.activities.Maintainer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class MaintenanceTurnDetailActivity$TurnDetailsAdapter$TurnDetailItem_ViewBinding implements Unbinder {
    private MaintenanceTurnDetailActivity.TurnDetailsAdapter.TurnDetailItem target;

    public MaintenanceTurnDetailActivity$TurnDetailsAdapter$TurnDetailItem_ViewBinding(MaintenanceTurnDetailActivity.TurnDetailsAdapter.TurnDetailItem target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        MaintenanceTurnDetailActivity.TurnDetailsAdapter.TurnDetailItem target = this.target;
        // A second unbind finds target already null and throws, so clearing can't happen twice;
        // nulling this.target first drops the binding's hold on the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.image = null;
        target.title = null;
        target.subtitle = null;
    }
}
