/*
 * Binds the amenity row holder's image, title and background container fields to views found by id
 * under the row's root view, and clears them again in unbind. The constructor must run before the
 * holder's fields are read. unbind works only once: a second call finds the stored target already
 * cleared and throws.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class PropertyFeaturedAmenitiesAdapter$PropertyFeaturesItem_ViewBinding implements Unbinder {
  private PropertyFeaturedAmenitiesAdapter.PropertyFeaturesItem target;

  @UiThread
  public PropertyFeaturedAmenitiesAdapter$PropertyFeaturesItem_ViewBinding(PropertyFeaturedAmenitiesAdapter.PropertyFeaturesItem target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the layout has no view with that id or the view is of another
    // type.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageview'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyFeaturedAmenitiesAdapter.PropertyFeaturesItem target = this.target;
    // The target reference doubles as the "still bound" flag, which is why it is nulled before the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.title = null;
    target.img_bg = null;
  }
}
