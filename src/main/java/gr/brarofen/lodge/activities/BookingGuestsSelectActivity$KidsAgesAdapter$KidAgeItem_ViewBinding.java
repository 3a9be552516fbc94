/*
 * Looks up the title, subtitle and stepper views of one kid-age row inside its item view and
 * assigns them to the holder's fields. unbind clears those fields and can run only once per
 * binding, since a second call throws IllegalStateException.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.SGStepper;

public class BookingGuestsSelectActivity$KidsAgesAdapter$KidAgeItem_ViewBinding implements Unbinder {
  private BookingGuestsSelectActivity.KidsAgesAdapter.KidAgeItem target;

  public BookingGuestsSelectActivity$KidsAgesAdapter$KidAgeItem_ViewBinding(BookingGuestsSelectActivity.KidsAgesAdapter.KidAgeItem target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is of another type, and the
    // quoted field name appears in that failure.
    target.lbl_title = Utils.findRequiredViewAsType(source, R.id.lbl_title, "field 'lbl_title'", TextView.class);
    target.lbl_subtitle = Utils.findRequiredViewAsType(source, R.id.lbl_subtitle, "field 'lbl_subtitle'", TextView.class);
    target.stepper = Utils.findRequiredViewAsType(source, R.id.stepper, "field 'stepper'", SGStepper.class);
  }

  @Override
  public void unbind() {
    BookingGuestsSelectActivity.KidsAgesAdapter.KidAgeItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lbl_title = null;
    target.lbl_subtitle = null;
    target.stepper = null;
  }
}
