/*
 * Binds the four views of one staff row to the fields of its holder, looking each up by id inside
 * the row's source view. The constructor fills root, title, image and dot; unbind later sets them
 * back to null.
 */
package gr.brarofen.lodge.activities.Admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminAttendanceActivity$UsersAdapter$StaffItem_ViewBinding implements Unbinder {
  private AdminAttendanceActivity.UsersAdapter.StaffItem target;

  public AdminAttendanceActivity$UsersAdapter$StaffItem_ViewBinding(
      AdminAttendanceActivity.UsersAdapter.StaffItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // that drops or retypes one of these views fails when the row is created rather than at first
    // use.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.dot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'dot'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdminAttendanceActivity.UsersAdapter.StaffItem target = this.target;
    // A second unbind on the same binding throws here, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.image = null;
    target.dot = null;
  }
}
