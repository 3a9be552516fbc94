/*
 * Binds the guests dialog's two labels, two steppers and two background groups on top of the base
 * dialog's bindings, and releases them on unbind. The super constructor binds the base fields
 * first. unbind clears this class's fields and then calls super.unbind; a second call throws
 * because the target was already cleared.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.SGStepper;

public class SetGuestsFilterDialog_ViewBinding extends BasePropertiesFilterDialog_ViewBinding {
  private SetGuestsFilterDialog target;

  public SetGuestsFilterDialog_ViewBinding(SetGuestsFilterDialog target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup throws if the layout lacks the id or the view has another type, so the layout
    // must contain all six views.
    target.lbl_adults = Utils.findRequiredViewAsType(source, R.id.lbl_adults, "field 'lbl_adults'", TextView.class);
    target.lbl_children = Utils.findRequiredViewAsType(source, R.id.lbl_children, "field 'lbl_children'", TextView.class);
    target.stepper_adults = Utils.findRequiredViewAsType(source, R.id.stepper_adults, "field 'stepper_adults'", SGStepper.class);
    target.stepper_children = Utils.findRequiredViewAsType(source, R.id.stepper_children, "field 'stepper_children'", SGStepper.class);
    target.bg1 = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'bg1'", ViewGroup.class);
    target.bg2 = Utils.findRequiredViewAsType(source, R.id.bg2, "field 'bg2'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SetGuestsFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lbl_adults = null;
    target.lbl_children = null;
    target.stepper_adults = null;
    target.stepper_children = null;
    target.bg1 = null;
    target.bg2 = null;

    super.unbind();
  }
}
