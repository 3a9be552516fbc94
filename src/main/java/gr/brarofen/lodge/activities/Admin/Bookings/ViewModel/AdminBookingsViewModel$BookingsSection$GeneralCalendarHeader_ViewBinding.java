/*
 * Resolves the root view and title label of a calendar section header from the source view when
 * the header holder is built, and nulls both fields plus the stored target on unbind. Both lookups
 * are required, so a header layout missing either id fails at creation.
 */
package gr.brarofen.lodge.activities.Admin.Bookings.ViewModel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminBookingsViewModel$BookingsSection$GeneralCalendarHeader_ViewBinding implements Unbinder {
  private AdminBookingsViewModel.BookingsSection.GeneralCalendarHeader target;

  @UiThread
  public AdminBookingsViewModel$BookingsSection$GeneralCalendarHeader_ViewBinding(
      AdminBookingsViewModel.BookingsSection.GeneralCalendarHeader target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.lbl_title = Utils.findRequiredViewAsType(source, R.id.lbl_title, "field 'lbl_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminBookingsViewModel.BookingsSection.GeneralCalendarHeader target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.lbl_title = null;
  }
}
