/*
 * Binds the single settings-style row of the property-select section. The constructor finds its
 * root, title and subtitle texts, image container, progress bar, image, checkmark and two vertical
 * divider lines in the row view and stores each on the holder before the holder's constructor
 * styles them. unbind() nulls the target, so later calls throw, and then clears every field.
 */
package gr.brarofen.lodge.activities.Admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminBookingsListActivity$PropertySelectSection$SettingsItem_ViewBinding implements Unbinder {
  private AdminBookingsListActivity.PropertySelectSection.SettingsItem target;

  public AdminBookingsListActivity$PropertySelectSection$SettingsItem_ViewBinding(
      AdminBookingsListActivity.PropertySelectSection.SettingsItem target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.image_container = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'image_container'", ViewGroup.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageview'", ImageView.class);
    target.checkmark = Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'checkmark'", ImageView.class);
    // The divider lines are only toggled visible or hidden, so they are looked up as plain View
    // with no cast.
    target.line_v_start = Utils.findRequiredView(source, R.id.line_v_start, "field 'line_v_start'");
    target.line_v_end = Utils.findRequiredView(source, R.id.line_v_end, "field 'line_v_end'");
  }

  @Override
  public void unbind() {
    AdminBookingsListActivity.PropertySelectSection.SettingsItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so a second unbind() reaches the guard
    // above and throws.
    this.target = null;

    target.root = null;
    target.title = null;
    target.subtitle = null;
    target.image_container = null;
    target.progress = null;
    target.imageview = null;
    target.checkmark = null;
    target.line_v_start = null;
    target.line_v_end = null;
  }
}
