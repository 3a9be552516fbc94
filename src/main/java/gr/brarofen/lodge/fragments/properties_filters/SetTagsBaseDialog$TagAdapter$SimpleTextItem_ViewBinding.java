/*
 * Binds the four views of one tag-list row to its view holder by id, and clears them again on
 * unbind. The constructor looks up root, title, image and separator in the given row view. unbind
 * sets each of them back to null.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class SetTagsBaseDialog$TagAdapter$SimpleTextItem_ViewBinding implements Unbinder {
  private SetTagsBaseDialog.TagAdapter.SimpleTextItem target;

  public SetTagsBaseDialog$TagAdapter$SimpleTextItem_ViewBinding(SetTagsBaseDialog.TagAdapter.SimpleTextItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has another type;
    // separator needs no type check, as a plain View.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    SetTagsBaseDialog.TagAdapter.SimpleTextItem target = this.target;
    // Nulling target first means a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.image = null;
    target.separator = null;
  }
}
