/*
 * Binds the discover screen's views from an inflated layout into the fields of its fragment, and
 * clears them again on unbind. The constructor runs the base binding first, then looks up each
 * view by id and type. Two of the lookups fetch a second map view and its button for the
 * full-screen layout. unbind clears this binding's fields before calling the base unbind, and a
 * second call fails because the stored target is already null.
 */
package gr.brarofen.lodge.fragments.main;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class DiscoverFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Holds the fragment only between construction and unbind; null marks the binding as cleared.
     */
    private DiscoverFragment target;

    public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws at bind time if the id is absent from the layout or the view is not
        // of the given class; the quoted text names the field in that error.
        target.constraint_layout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'constraint_layout'", ConstraintLayout.class);
        target.constrained_layout = Utils.findRequiredViewAsType(source, R.id.constrained_layout, "field 'constrained_layout'", FrameLayout.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_fragment, "field 'mMapView'", MapView.class);
        target.map_fragment_button = Utils.findRequiredViewAsType(source, R.id.map_fragment_button, "field 'map_fragment_button'", Button.class);
        target.discover_linear_layout = Utils.findRequiredViewAsType(source, R.id.discover_linear_layout, "field 'discover_linear_layout'", LinearLayout.class);
        target.full_screen_layout = Utils.findRequiredViewAsType(source, R.id.full_screen_layout, "field 'full_screen_layout'", FrameLayout.class);

        target.map_fragment_full = Utils.findRequiredViewAsType(source, R.id.map_fragment_full, "field 'map_fragment_full'", MapView.class);
        target.map_fragment_button_full = Utils.findRequiredViewAsType(source, R.id.map_fragment_button_full, "field 'map_fragment_button_full'", Button.class);
    }

    @Override
    public void unbind() {
        DiscoverFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.constraint_layout = null;
        target.constrained_layout = null;
        target.mMapView = null;
        target.map_fragment_button = null;
        target.discover_linear_layout = null;
        target.full_screen_layout = null;

        target.map_fragment_full = null;
        target.map_fragment_button_full = null;

        super.unbind();
    }
}
