/*
 * Binds AdminBookingsSeasons' container field to the view with id container, after the base
 * class's own bindings. unbind clears it again in reverse order.
 */
package gr.brarofen.lodge.activities.Admin.Bookings.BookingsSeasons;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.Bookings._Root_.AdminBookingsBaseVC_ViewBinding;

public class AdminBookingsSeasons_ViewBinding extends AdminBookingsBaseVC_ViewBinding {
  private AdminBookingsSeasons target;

  public AdminBookingsSeasons_ViewBinding(AdminBookingsSeasons target, View source) {
    super(target, source);

    this.target = target;

    // This call throws if the layout lacks the view or the view is not a ViewGroup.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AdminBookingsSeasons target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;

    super.unbind();
  }
}
