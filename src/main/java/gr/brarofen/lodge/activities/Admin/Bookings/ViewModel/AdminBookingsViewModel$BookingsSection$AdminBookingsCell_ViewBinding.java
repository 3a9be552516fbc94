/*
 * Connects an AdminBookingsCell holder to its row layout. The constructor looks up each view by
 * resource id under the given source view and stores it in the matching holder field. unbind later
 * clears those fields and its own target reference. The constructor must run before the holder
 * reads any of these fields, and unbind may run only once per binding.
 */
package gr.brarofen.lodge.activities.Admin.Bookings.ViewModel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminBookingsViewModel$BookingsSection$AdminBookingsCell_ViewBinding implements Unbinder {
  private AdminBookingsViewModel.BookingsSection.AdminBookingsCell target;

  @UiThread
  public AdminBookingsViewModel$BookingsSection$AdminBookingsCell_ViewBinding(
      AdminBookingsViewModel.BookingsSection.AdminBookingsCell target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the layout lacks that id or the
    // view has the wrong type, so a layout without one of these ids breaks the row as soon as it
    // is created.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.booking_source_img_circle = Utils.findRequiredView(source, R.id.booking_source_img_circle, "field 'booking_source_img_circle'");
    target.booking_source_img = Utils.findRequiredViewAsType(source, R.id.booking_source_img, "field 'booking_source_img'", ImageView.class);
    target.booking_source_title = Utils.findRequiredViewAsType(source, R.id.booking_source_title, "field 'booking_source_title'", TextView.class);
    // The property name is the only optional lookup here: a layout without that id leaves the
    // field null.
    target.propertyName = Utils.findOptionalViewAsType(source, R.id.propertyName, "field 'propertyName'", TextView.class);
    target.buyerName = Utils.findRequiredViewAsType(source, R.id.buyerName, "field 'buyerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminBookingsViewModel.BookingsSection.AdminBookingsCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.container = null;
    target.booking_source_img_circle = null;
    target.booking_source_img = null;
    target.booking_source_title = null;
    target.propertyName = null;
    target.buyerName = null;
  }
}
