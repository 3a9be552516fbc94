/*
 * Sets the bedrooms dialog's background, label and stepper fields from the layout once the base
 * binding has set the shared dialog fields. In unbind it nulls them before the base clears its
 * own. All three lookups are required.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.SGStepper;

/**
 * Binds the bedrooms dialog's own views after the base dialog's fields.
 */
public class SetBedroomsFilterDialog_ViewBinding extends BasePropertiesFilterDialog_ViewBinding {
  private SetBedroomsFilterDialog target;

  public SetBedroomsFilterDialog_ViewBinding(SetBedroomsFilterDialog target, View source) {
    super(target, source);

    this.target = target;

    target.bg1 = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'bg1'", ViewGroup.class);
    target.lbl_bedrooms = Utils.findRequiredViewAsType(source, R.id.lbl_bedrooms, "field 'lbl_bedrooms'", TextView.class);
    target.stepper_bedrooms = Utils.findRequiredViewAsType(source, R.id.stepper_bedrooms, "field 'stepper_bedrooms'", SGStepper.class);
  }

  @Override
  public void unbind() {
    SetBedroomsFilterDialog target = this.target;
    // A second unbind throws; nulling target right away keeps the check valid.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg1 = null;
    target.lbl_bedrooms = null;
    target.stepper_bedrooms = null;

    // Required by the base's @CallSuper.
    super.unbind();
  }
}
