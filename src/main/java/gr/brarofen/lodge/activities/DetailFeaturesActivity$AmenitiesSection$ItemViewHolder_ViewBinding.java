/*
 * Binds a feature row's image, title and root views by id to an ItemViewHolder and nulls them in
 * unbind. Each lookup is required and typed, so a row layout that lacks an id, or holds a view of
 * the wrong class under it, fails at construction with an exception naming the field.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class DetailFeaturesActivity$AmenitiesSection$ItemViewHolder_ViewBinding implements Unbinder {
  private DetailFeaturesActivity.AmenitiesSection.ItemViewHolder target;

  public DetailFeaturesActivity$AmenitiesSection$ItemViewHolder_ViewBinding(DetailFeaturesActivity.AmenitiesSection.ItemViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailFeaturesActivity.AmenitiesSection.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.image = null;
    target.title = null;
    target.root = null;
  }
}
