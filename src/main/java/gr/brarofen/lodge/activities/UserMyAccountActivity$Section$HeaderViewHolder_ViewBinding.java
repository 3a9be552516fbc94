/*
 * Connects a section header holder to its layout. The constructor looks up the root and title
 * views in the item view and stores them in the holder, and unbind later sets those fields back to
 * null.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class UserMyAccountActivity$Section$HeaderViewHolder_ViewBinding implements Unbinder {
  private UserMyAccountActivity.Section.HeaderViewHolder target;

  public UserMyAccountActivity$Section$HeaderViewHolder_ViewBinding(UserMyAccountActivity.Section.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    UserMyAccountActivity.Section.HeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
  }
}
