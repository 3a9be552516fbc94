/*
 * Connects a bedroom-details header holder to its views: title comes from R.id.header_title and
 * root from R.id.root. Both are required, so the layout must contain both ids. unbind() clears the
 * stored target before nulling the fields, so a second call throws.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class BedroomDetailsSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private BedroomDetailsSection.HeaderViewHolder target;

  public BedroomDetailsSection$HeaderViewHolder_ViewBinding(BedroomDetailsSection.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override public void unbind() {
    BedroomDetailsSection.HeaderViewHolder target = this.target;
    // Guards against unbinding twice; the first unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.root = null;
  }
}
