/*
 * Fills the nine view fields of a settings row holder by id lookups on the row's view when it is
 * constructed, and unbind nulls the same nine fields. The constructor must run before the holder
 * reads any of these fields, and unbind may run only once, since it clears the target it checks.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class SettingsActivity$SettingsSection$SettingsItem_ViewBinding implements Unbinder {
  private SettingsActivity.SettingsSection.SettingsItem target;

  public SettingsActivity$SettingsSection$SettingsItem_ViewBinding(SettingsActivity.SettingsSection.SettingsItem target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.image_container = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'image_container'", ViewGroup.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // The imageview field is filled from the view whose id is image; the id and the field name
    // differ, and the description string names the field.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageview'", ImageView.class);
    target.checkmark = Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'checkmark'", ImageView.class);
    // The two vertical line views are looked up as plain View, so no type cast is checked for
    // them.
    target.line_v_start = Utils.findRequiredView(source, R.id.line_v_start, "field 'line_v_start'");
    target.line_v_end = Utils.findRequiredView(source, R.id.line_v_end, "field 'line_v_end'");
  }

  @Override
  public void unbind() {
    SettingsActivity.SettingsSection.SettingsItem target = this.target;
    // Throws when called again after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
