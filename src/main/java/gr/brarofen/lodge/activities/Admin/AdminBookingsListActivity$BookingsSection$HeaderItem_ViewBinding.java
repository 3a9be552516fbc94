/*
 * Binds the header row of the bookings section by finding its title text and root container inside
 * the inflated row view and storing them on the holder. unbind() clears both fields and throws if
 * it is called a second time, because the stored target is nulled on the first call.
 */
package gr.brarofen.lodge.activities.Admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminBookingsListActivity$BookingsSection$HeaderItem_ViewBinding implements Unbinder {
  private AdminBookingsListActivity.BookingsSection.HeaderItem target;

  public AdminBookingsListActivity$BookingsSection$HeaderItem_ViewBinding(
      AdminBookingsListActivity.BookingsSection.HeaderItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AdminBookingsListActivity.BookingsSection.HeaderItem target = this.target;
    // A null target means unbind() already ran, so a repeated call fails here rather than clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.root = null;
  }
}
