/*
 * Binds a section header row's title TextView and its root view into the holder's fields, and
 * clears them on unbind. The root is fetched with Utils.findRequiredView, so any View type is
 * accepted. After one unbind the stored target is null, and any later call throws.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class SetLocationFilterDialog$LocationsSection$HeaderItem_ViewBinding implements Unbinder {
  private SetLocationFilterDialog.LocationsSection.HeaderItem target;

  public SetLocationFilterDialog$LocationsSection$HeaderItem_ViewBinding(
      SetLocationFilterDialog.LocationsSection.HeaderItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    SetLocationFilterDialog.LocationsSection.HeaderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.root = null;
  }
}
