/*
 * Binds a settings header row's title text view and root view group to the holder's fields,
 * looking each up by id in the given view. Unbinding clears both fields again.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class SettingsActivity$SettingsSection$HeaderItem_ViewBinding implements Unbinder {
  private SettingsActivity.SettingsSection.HeaderItem target;

  public SettingsActivity$SettingsSection$HeaderItem_ViewBinding(SettingsActivity.SettingsSection.HeaderItem target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SettingsActivity.SettingsSection.HeaderItem target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.root = null;
  }
}
