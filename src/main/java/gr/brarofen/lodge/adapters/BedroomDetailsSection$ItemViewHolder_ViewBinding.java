/*
 * Connects a bedroom-details item holder to its image, title and root views, looked up by id in
 * the row. All three are required, so the item layout must contain every id. unbind() nulls the
 * fields and clears the stored target, after which any further unbind call throws.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class BedroomDetailsSection$ItemViewHolder_ViewBinding implements Unbinder {
  private BedroomDetailsSection.ItemViewHolder target;

  public BedroomDetailsSection$ItemViewHolder_ViewBinding(BedroomDetailsSection.ItemViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override public void unbind() {
    BedroomDetailsSection.ItemViewHolder target = this.target;
    // Reached only on a repeated unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.root = null;
  }
}
