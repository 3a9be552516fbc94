/*
 * Connects the activity's five view fields to the views in its layout, on top of the base
 * activity's binding. The constructor lets the base class bind first, then looks up each view by
 * id inside the source view. A required lookup that finds no view fails and names the field.
 * unbind nulls these fields, then calls the base unbind.
 */
package gr.brarofen.lodge.activities.Maintainer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class MaintenanceTurnDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MaintenanceTurnDetailActivity target;

    public MaintenanceTurnDetailActivity_ViewBinding(MaintenanceTurnDetailActivity target) {
        // With no explicit source view, the whole window is searched through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MaintenanceTurnDetailActivity_ViewBinding(MaintenanceTurnDetailActivity target, View source) {
        // The base binding runs first, so the base activity's views are bound before these
        // lookups.
        super(target, source);

        this.target = target;

        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.action_image_container = Utils.findRequiredView(source, R.id.action_image_container, "field 'action_image_container'");
        target.action_image = Utils.findRequiredViewAsType(source, R.id.action_image, "field 'action_image'", ImageView.class);
        target.details_recycler = Utils.findRequiredViewAsType(source, R.id.details_recycler, "field 'details_recycler'", RecyclerView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MaintenanceTurnDetailActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.action_image_container = null;
        target.action_image = null;
        target.details_recycler = null;
        target.loading_view = null;

        // The base fields are cleared last, after this subclass has released its own fields.
        super.unbind();
    }
}
