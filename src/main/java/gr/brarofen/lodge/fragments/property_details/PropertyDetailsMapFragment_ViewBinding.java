/*
 * Attaches the four views used by PropertyDetailsMapFragment to its fields and clears them on
 * unbind. All lookups are required, so a layout lacking the container, title, map or button fails
 * at bind time.
 */
package gr.brarofen.lodge.fragments.property_details;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class PropertyDetailsMapFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PropertyDetailsMapFragment target;

  public PropertyDetailsMapFragment_ViewBinding(PropertyDetailsMapFragment target, View source) {
    super(target, source);

    this.target = target;

    target.map_fragment_container = Utils.findRequiredViewAsType(source, R.id.map_fragment_container, "field 'map_fragment_container'", LinearLayout.class);
    target.map_title = Utils.findRequiredViewAsType(source, R.id.map_title, "field 'map_title'", TextView.class);
    // The field mMapView is bound from the view with id map_fragment, so the field name and the id
    // differ.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_fragment, "field 'mMapView'", MapView.class);
    target.map_fragment_button = Utils.findRequiredViewAsType(source, R.id.map_fragment_button, "field 'map_fragment_button'", Button.class);
  }

  @Override
  public void unbind() {
    PropertyDetailsMapFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map_fragment_container = null;
    target.map_title = null;
    target.mMapView = null;
    target.map_fragment_button = null;

    super.unbind();
  }
}
