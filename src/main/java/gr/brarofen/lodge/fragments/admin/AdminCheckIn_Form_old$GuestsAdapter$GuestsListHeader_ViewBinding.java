/*
 * Wires the list header holder's six view fields to views inside the header layout. The
 * constructor looks up each id under source and type-checks it. unbind() clears the fields and the
 * target, so it can run only once.
 */
package gr.brarofen.lodge.fragments.admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminCheckIn_Form_old$GuestsAdapter$GuestsListHeader_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind sets it to null.
   */
  private AdminCheckIn_Form_old.GuestsAdapter.GuestsListHeader target;

  public AdminCheckIn_Form_old$GuestsAdapter$GuestsListHeader_ViewBinding(
      AdminCheckIn_Form_old.GuestsAdapter.GuestsListHeader target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, naming the field in the message.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.logo_text = Utils.findRequiredViewAsType(source, R.id.logo_text, "field 'logo_text'", TextView.class);
    target.text_container = Utils.findRequiredViewAsType(source, R.id.text_container, "field 'text_container'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.reservationLbl = Utils.findRequiredViewAsType(source, R.id.reservationLbl, "field 'reservationLbl'", TextView.class);
    target.datesLbl = Utils.findRequiredViewAsType(source, R.id.datesLbl, "field 'datesLbl'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminCheckIn_Form_old.GuestsAdapter.GuestsListHeader target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the header views be released even though the holder object stays
    // reachable.
    target.logo = null;
    target.logo_text = null;
    target.text_container = null;
    target.title = null;
    target.reservationLbl = null;
    target.datesLbl = null;
  }
}
