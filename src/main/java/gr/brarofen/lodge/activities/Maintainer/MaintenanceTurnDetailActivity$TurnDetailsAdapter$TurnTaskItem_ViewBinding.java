/*
 * Connects the four views of a task row holder to its fields, including the checkbox the row uses
 * for completion. The constructor looks up each view by id inside the row's view and casts it. A
 * required lookup that finds no view fails and names the field. unbind clears all four fields.
 */
package gr.brarofen.lodge.activities.Maintainer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class MaintenanceTurnDetailActivity$TurnDetailsAdapter$TurnTaskItem_ViewBinding implements Unbinder {
    private MaintenanceTurnDetailActivity.TurnDetailsAdapter.TurnTaskItem target;

    public MaintenanceTurnDetailActivity$TurnDetailsAdapter$TurnTaskItem_ViewBinding(MaintenanceTurnDetailActivity.TurnDetailsAdapter.TurnTaskItem target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        MaintenanceTurnDetailActivity.TurnDetailsAdapter.TurnTaskItem target = this.target;
        // A second unbind finds target already null and throws; nulling this.target first drops
        // the binding's hold on the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.checkbox = null;
        target.title = null;
        target.subtitle = null;
    }
}
