/*
 * Binds the header row of the property-select section, which also serves as the header of the "no
 * bookings" section. The constructor finds the title text and root container in the row view and
 * stores them on the holder, failing through ButterKnife if either is missing. unbind() nulls both
 * fields and rejects a second call.
 */
package gr.brarofen.lodge.activities.Admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminBookingsListActivity$PropertySelectSection$HeaderItem_ViewBinding implements Unbinder {
  private AdminBookingsListActivity.PropertySelectSection.HeaderItem target;

  public AdminBookingsListActivity$PropertySelectSection$HeaderItem_ViewBinding(
      AdminBookingsListActivity.PropertySelectSection.HeaderItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AdminBookingsListActivity.PropertySelectSection.HeaderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.root = null;
  }
}
