/*
 * Binds the map activity's own views after the base activity's bindings. The single-argument
 * constructor searches the whole window, while the two-argument one uses the given root view.
 * unbind nulls this class's fields and then hands over to the base class.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;
import gr.brarofen.lodge.custom_views.SnapRecyclerView;

public class PropertiesMapActivity_ViewBinding extends BaseActivity_ViewBinding {

    private PropertiesMapActivity target;

    public PropertiesMapActivity_ViewBinding(PropertiesMapActivity target) {
        // The window's decor view is the root, so the lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public PropertiesMapActivity_ViewBinding(PropertiesMapActivity target, View source) {
        // The base class binds its fields first; if any required view is missing, the lookups
        // throw.
        super(target, source);

        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_fragment, "field 'mMapView'", MapView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", SnapRecyclerView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.btn_filters = Utils.findRequiredViewAsType(source, R.id.btn_filters, "field 'btn_filters'", CardView.class);
        target.filters_title = Utils.findRequiredViewAsType(source, R.id.filters_title, "field 'filters_title'", TextView.class);
        target.filters_image = Utils.findRequiredViewAsType(source, R.id.filters_image, "field 'filters_image'", ImageView.class);
    }

    @Override
    public void unbind() {
        PropertiesMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared first, so a second unbind call fails at the check above.
        this.target = null;

        target.mMapView = null;
        target.loading_view = null;
        target.bottom = null;
        target.pager = null;
        target.subtitle = null;
        target.btn_filters = null;
        target.filters_title = null;
        target.filters_image = null;

        // The base class is unbound last, after this class has cleared its own fields.
        super.unbind();
    }
}
