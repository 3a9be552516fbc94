/*
 * Binds the four views of one child-age row (the root group, title, subtitle and stepper) from the
 * inflated row view into the holder's fields, and clears them again on unbind. Each lookup goes
 * through Utils.findRequiredViewAsType, which throws if the id is missing or the view has another
 * type. unbind works only once: it clears the stored target first, so a second call throws
 * IllegalStateException.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.SGStepper;

public class SetGuestsFilterDialog$GuestsKidsAdapter$BookingKidAgeItem_ViewBinding implements Unbinder {
  private SetGuestsFilterDialog.GuestsKidsAdapter.BookingKidAgeItem target;

  public SetGuestsFilterDialog$GuestsKidsAdapter$BookingKidAgeItem_ViewBinding(SetGuestsFilterDialog.GuestsKidsAdapter.BookingKidAgeItem target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.stepper = Utils.findRequiredViewAsType(source, R.id.stepper, "field 'stepper'", SGStepper.class);
  }

  @Override
  public void unbind() {
    SetGuestsFilterDialog.GuestsKidsAdapter.BookingKidAgeItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.subtitle = null;
    target.stepper = null;
  }
}
