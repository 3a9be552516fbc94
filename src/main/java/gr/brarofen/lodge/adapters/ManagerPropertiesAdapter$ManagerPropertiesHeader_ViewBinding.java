/*
 * Connects a ManagerPropertiesHeader holder to its layout: the constructor looks up the root,
 * prompt and title views by id and stores them in the holder's fields, and unbind clears them
 * again. Each lookup is required, so the header layout must contain all three ids with matching
 * view types.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class ManagerPropertiesAdapter$ManagerPropertiesHeader_ViewBinding implements Unbinder {
  private ManagerPropertiesAdapter.ManagerPropertiesHeader target;

  public ManagerPropertiesAdapter$ManagerPropertiesHeader_ViewBinding(ManagerPropertiesAdapter.ManagerPropertiesHeader target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.prompt_text = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'prompt_text'", TextView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
  }

  @Override
  public void unbind() {
    ManagerPropertiesAdapter.ManagerPropertiesHeader target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.prompt_text = null;
    target.title_text = null;
  }
}
