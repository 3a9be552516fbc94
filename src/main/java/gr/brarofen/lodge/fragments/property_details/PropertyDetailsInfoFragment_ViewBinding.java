/*
 * Attaches the five views used by PropertyDetailsInfoFragment to its fields once the layout is
 * inflated, and clears them on unbind. Every lookup is required, so a missing or mistyped view
 * fails at bind time instead of surfacing later as a null field in setupView.
 */
package gr.brarofen.lodge.fragments.property_details;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class PropertyDetailsInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private PropertyDetailsInfoFragment target;

  public PropertyDetailsInfoFragment_ViewBinding(PropertyDetailsInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if ideal_for_title is absent from the layout or is not a TextView.
    target.ideal_for_title = Utils.findRequiredViewAsType(source, R.id.ideal_for_title, "field 'ideal_for_title'", TextView.class);
    target.themes_text = Utils.findRequiredViewAsType(source, R.id.themes_text, "field 'themes_text'", TextView.class);
    target.property_info_recycler = Utils.findRequiredViewAsType(source, R.id.property_info_recycler, "field 'property_info_recycler'", RecyclerView.class);
    target.bedrooms_pager = Utils.findRequiredViewAsType(source, R.id.bedrooms_pager, "field 'bedrooms_pager'", RecyclerView.class);
    target.spaces_pager = Utils.findRequiredViewAsType(source, R.id.spaces_pager, "field 'spaces_pager'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PropertyDetailsInfoFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ideal_for_title = null;
    target.themes_text = null;
    target.property_info_recycler = null;
    target.bedrooms_pager = null;
    target.spaces_pager = null;

    super.unbind();
  }
}
