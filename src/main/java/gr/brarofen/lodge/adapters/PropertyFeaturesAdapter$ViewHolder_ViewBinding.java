/*
 * Looks up the feature group row's title text and arrow image by id under the row view and stores
 * them in the holder's fields, then nulls them in unbind. Calling unbind twice throws, because the
 * first call clears the stored target that the check relies on.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class PropertyFeaturesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PropertyFeaturesAdapter.ViewHolder target;

  @UiThread
  public PropertyFeaturesAdapter$ViewHolder_ViewBinding(PropertyFeaturesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.featureTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'featureTextView'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyFeaturesAdapter.ViewHolder target = this.target;
    // A null target means the binding has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featureTextView = null;
    target.arrow = null;
  }
}
