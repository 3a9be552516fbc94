/*
 * Binds the eight amenities views of the fragment by id after the parent binding has bound its
 * own, and clears them on unbind. Each lookup goes through ButterKnife's required-view check, so a
 * missing id or a view of the wrong type fails binding at once instead of leaving a null field.
 */
package gr.brarofen.lodge.fragments.property_details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class PropertyDetailsAmenitiesFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PropertyDetailsAmenitiesFragment target;

  public PropertyDetailsAmenitiesFragment_ViewBinding(PropertyDetailsAmenitiesFragment target,
      View source) {
    // The parent binding handles the base fragment's views before the fields below are set.
    super(target, source);

    this.target = target;

    target.amenities_root = Utils.findRequiredViewAsType(source, R.id.amenities_root, "field 'amenities_root'", LinearLayout.class);
    target.amenities_container = Utils.findRequiredViewAsType(source, R.id.amenities_container, "field 'amenities_container'", LinearLayout.class);
    target.amenities = Utils.findRequiredViewAsType(source, R.id.amenities, "field 'amenities'", TextView.class);
    target.featured_amenities_recycler_container = Utils.findRequiredViewAsType(source, R.id.featured_amenities_recycler_container, "field 'featured_amenities_recycler_container'", ViewGroup.class);
    target.featured_amenities_recycler = Utils.findRequiredViewAsType(source, R.id.featured_amenities_recycler, "field 'featured_amenities_recycler'", RecyclerView.class);
    target.features_container = Utils.findRequiredViewAsType(source, R.id.features_container, "field 'features_container'", LinearLayout.class);
    target.see_all_ttl = Utils.findRequiredViewAsType(source, R.id.see_all_ttl, "field 'see_all_ttl'", TextView.class);
    target.see_all_img = Utils.findRequiredViewAsType(source, R.id.see_all_img, "field 'see_all_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    PropertyDetailsAmenitiesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing again.
    this.target = null;

    target.amenities_root = null;
    target.amenities_container = null;
    target.amenities = null;
    target.featured_amenities_recycler_container = null;
    target.featured_amenities_recycler = null;
    target.features_container = null;
    target.see_all_ttl = null;
    target.see_all_img = null;

    // The parent unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
