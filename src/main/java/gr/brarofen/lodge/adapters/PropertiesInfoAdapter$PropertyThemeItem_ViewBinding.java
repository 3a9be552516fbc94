/*
 * Connects a PropertiesInfoAdapter.PropertyThemeItem holder to its layout. The value, description
 * and badge views must be found by id, while the separator is optional. unbind clears all four and
 * throws if it was already called.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class PropertiesInfoAdapter$PropertyThemeItem_ViewBinding implements Unbinder {
  private PropertiesInfoAdapter.PropertyThemeItem target;

  public PropertiesInfoAdapter$PropertyThemeItem_ViewBinding(
      PropertiesInfoAdapter.PropertyThemeItem target, View source) {
    this.target = target;

    target.info_value = Utils.findRequiredViewAsType(source, R.id.info_value, "field 'info_value'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.badge = Utils.findRequiredViewAsType(source, R.id.info_badge, "field 'badge'", LinearLayout.class);
    // A plain lookup rather than a required one, so a layout without a separator leaves this field
    // null.
    target.separator = source.findViewById(R.id.separator);
  }

  @Override
  public void unbind() {
    PropertiesInfoAdapter.PropertyThemeItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info_value = null;
    target.description = null;
    target.badge = null;
    target.separator = null;
  }
}
