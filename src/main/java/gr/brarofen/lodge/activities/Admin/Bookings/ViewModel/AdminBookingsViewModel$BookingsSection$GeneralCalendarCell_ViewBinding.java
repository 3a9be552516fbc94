/*
 * Fills the view fields of a GeneralCalendarCell from its calendar-row layout and clears them
 * again on unbind. The constructor resolves every view by resource id beneath the source view, so
 * it has to run before setData touches any of them. unbind nulls the same twelve fields and the
 * stored target.
 */
package gr.brarofen.lodge.activities.Admin.Bookings.ViewModel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminBookingsViewModel$BookingsSection$GeneralCalendarCell_ViewBinding implements Unbinder {
  private AdminBookingsViewModel.BookingsSection.GeneralCalendarCell target;

  @UiThread
  public AdminBookingsViewModel$BookingsSection$GeneralCalendarCell_ViewBinding(
      AdminBookingsViewModel.BookingsSection.GeneralCalendarCell target, View source) {
    this.target = target;

    // root, day_container, day_num_container and action_image_container are fetched as plain views
    // with no type check. The other fields must also match their declared widget class, or the
    // lookup fails with a message naming the field.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.day_container = Utils.findRequiredView(source, R.id.day_container, "field 'day_container'");
    target.lbl_day_name = Utils.findRequiredViewAsType(source, R.id.lbl_day_name, "field 'lbl_day_name'", TextView.class);
    target.lbl_day_num = Utils.findRequiredViewAsType(source, R.id.lbl_day_num, "field 'lbl_day_num'", TextView.class);
    target.day_num_container = Utils.findRequiredView(source, R.id.day_num_container, "field 'day_num_container'");
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.lbl_title = Utils.findRequiredViewAsType(source, R.id.lbl_title, "field 'lbl_title'", TextView.class);
    target.lbl_subtitle = Utils.findRequiredViewAsType(source, R.id.lbl_subtitle, "field 'lbl_subtitle'", TextView.class);
    target.lbl_description = Utils.findRequiredViewAsType(source, R.id.lbl_description, "field 'lbl_description'", TextView.class);
    target.action_image_container = Utils.findRequiredView(source, R.id.action_image_container, "field 'action_image_container'");
    target.action_image = Utils.findRequiredViewAsType(source, R.id.action_image, "field 'action_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminBookingsViewModel.BookingsSection.GeneralCalendarCell target = this.target;
    // A second unbind call throws here, because the first one sets target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.day_container = null;
    target.lbl_day_name = null;
    target.lbl_day_num = null;
    target.day_num_container = null;
    target.card = null;
    target.container = null;
    target.lbl_title = null;
    target.lbl_subtitle = null;
    target.lbl_description = null;
    target.action_image_container = null;
    target.action_image = null;
  }
}
