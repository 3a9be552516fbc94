/*
 * Binds and releases the root, title and subtitle fields of a SubcategoryListItem holder. It
 * serves list rows directly and is also the base for the image card binding.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class CategoryArticlesRecyclerAdapter$PlayStoreItemAdapter$SubcategoryListItem_ViewBinding implements Unbinder {
  private CategoryArticlesRecyclerAdapter.PlayStoreItemAdapter.SubcategoryListItem target;

  public CategoryArticlesRecyclerAdapter$PlayStoreItemAdapter$SubcategoryListItem_ViewBinding(
      CategoryArticlesRecyclerAdapter.PlayStoreItemAdapter.SubcategoryListItem target, View source) {
    this.target = target;

    // root must be a LinearLayout in whichever layout is inflated, list row or card. Any other
    // type at this id makes the lookup throw.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryArticlesRecyclerAdapter.PlayStoreItemAdapter.SubcategoryListItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.subtitle = null;
  }
}
