/*
 * Binds a feature section header's title, found under the header_title id, and its root layout,
 * and nulls both in unbind. A missing id or a view of the wrong class fails at construction with
 * an exception naming the field, and unbinding twice throws because target is already cleared.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class DetailFeaturesActivity$AmenitiesSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private DetailFeaturesActivity.AmenitiesSection.HeaderViewHolder target;

  public DetailFeaturesActivity$AmenitiesSection$HeaderViewHolder_ViewBinding(DetailFeaturesActivity.AmenitiesSection.HeaderViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailFeaturesActivity.AmenitiesSection.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.root = null;
  }
}
