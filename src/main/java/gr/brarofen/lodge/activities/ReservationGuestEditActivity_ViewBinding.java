/*
 * Binds the save button of ReservationGuestEditActivity on top of the bindings from
 * UserMyAccountActivity_ViewBinding, and releases it in unbind before the parent releases its own
 * fields.
 */
package gr.brarofen.lodge.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class ReservationGuestEditActivity_ViewBinding extends UserMyAccountActivity_ViewBinding {
  private ReservationGuestEditActivity target;

  public ReservationGuestEditActivity_ViewBinding(ReservationGuestEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReservationGuestEditActivity_ViewBinding(ReservationGuestEditActivity target, View source) {
    super(target, source);

    this.target = target;

    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ReservationGuestEditActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_save = null;

    super.unbind();
  }
}
