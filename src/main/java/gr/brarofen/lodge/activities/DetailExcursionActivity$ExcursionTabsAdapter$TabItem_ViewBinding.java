/*
 * Binds the root, img and title views of one excursion tab row to the TabItem holder's fields by
 * id, and clears them again in unbind. Each lookup is required, so a row layout that lacks one of
 * the ids fails at construction with an exception naming the field.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class DetailExcursionActivity$ExcursionTabsAdapter$TabItem_ViewBinding implements Unbinder {
  private DetailExcursionActivity.ExcursionTabsAdapter.TabItem target;

  public DetailExcursionActivity$ExcursionTabsAdapter$TabItem_ViewBinding(DetailExcursionActivity.ExcursionTabsAdapter.TabItem target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailExcursionActivity.ExcursionTabsAdapter.TabItem target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.img = null;
    target.title = null;
  }
}
