/*
 * Wires the new-order row holder's fields to the views in its layout. These are the card, the
 * check-in and check-out date labels, and the guest-count labels. The constructor looks up and
 * type-checks each id under source and stores it into the holder. unbind() nulls them all and
 * marks the binding as cleared by nulling target, so unbind may be called only once. The two
 * container fields are the click targets that the holder later opens its dialogs from, so they
 * must be bound before listeners are attached.
 */
package gr.brarofen.lodge.fragments.admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminCheckIn_Form_old$GuestsAdapter$GuestsListNewOrder_ViewBinding implements Unbinder {
  /**
   * Kept only between construction and unbind. Null means the fields have already been released.
   */
  private AdminCheckIn_Form_old.GuestsAdapter.GuestsListNewOrder target;

  public AdminCheckIn_Form_old$GuestsAdapter$GuestsListNewOrder_ViewBinding(
      AdminCheckIn_Form_old.GuestsAdapter.GuestsListNewOrder target, View source) {
    this.target = target;

    // This root id is also used by the guest row. Each lookup searches only under this row's own
    // source view, so the two never clash.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The dates container is bound as a plain ViewGroup because the holder only attaches a click
    // listener to it.
    target.check_in_dates_container = Utils.findRequiredViewAsType(source, R.id.check_in_dates_container, "field 'check_in_dates_container'", ViewGroup.class);
    target.date_check_in_ttl = Utils.findRequiredViewAsType(source, R.id.date_check_in_ttl, "field 'date_check_in_ttl'", TextView.class);
    target.date_check_out_ttl = Utils.findRequiredViewAsType(source, R.id.date_check_out_ttl, "field 'date_check_out_ttl'", TextView.class);
    target.date_check_in = Utils.findRequiredViewAsType(source, R.id.date_check_in, "field 'date_check_in'", TextView.class);
    target.date_check_out = Utils.findRequiredViewAsType(source, R.id.date_check_out, "field 'date_check_out'", TextView.class);
    target.check_in_guests_container = Utils.findRequiredViewAsType(source, R.id.check_in_guests_container, "field 'check_in_guests_container'", ViewGroup.class);
    target.check_in_guests_ttl = Utils.findRequiredViewAsType(source, R.id.check_in_guests_ttl, "field 'check_in_guests_ttl'", TextView.class);
    target.check_in_guests = Utils.findRequiredViewAsType(source, R.id.check_in_guests, "field 'check_in_guests'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminCheckIn_Form_old.GuestsAdapter.GuestsListNewOrder target = this.target;
    // Nulling target before clearing the fields makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is released so the holder no longer references the row's views.
    target.root = null;
    target.title = null;
    target.check_in_dates_container = null;
    target.date_check_in_ttl = null;
    target.date_check_out_ttl = null;
    target.date_check_in = null;
    target.date_check_out = null;
    target.check_in_guests_container = null;
    target.check_in_guests_ttl = null;
    target.check_in_guests = null;
  }
}
