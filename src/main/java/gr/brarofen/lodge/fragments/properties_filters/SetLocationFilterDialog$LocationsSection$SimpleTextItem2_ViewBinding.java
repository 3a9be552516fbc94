/*
 * Binds a selectable text row's root group, title, check image and separator into the holder's
 * fields, and clears them on unbind. The first three are fetched with a type check; the separator
 * is a plain View. Each missing id throws during binding, and a second unbind throws
 * IllegalStateException.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class SetLocationFilterDialog$LocationsSection$SimpleTextItem2_ViewBinding implements Unbinder {
  private SetLocationFilterDialog.LocationsSection.SimpleTextItem2 target;

  public SetLocationFilterDialog$LocationsSection$SimpleTextItem2_ViewBinding(
      SetLocationFilterDialog.LocationsSection.SimpleTextItem2 target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The separator is only coloured, so any View type is enough here.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    SetLocationFilterDialog.LocationsSection.SimpleTextItem2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.image = null;
    target.separator = null;
  }
}
