/*
 * Extends the subcategory list row binding for the card variant that also shows an image. The
 * parent constructor binds root, title and subtitle first, then this one adds image.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class CategoryArticlesRecyclerAdapter$PlayStoreItemAdapter$PlayStoreCategoryItem_ViewBinding extends CategoryArticlesRecyclerAdapter$PlayStoreItemAdapter$SubcategoryListItem_ViewBinding {
  private CategoryArticlesRecyclerAdapter.PlayStoreItemAdapter.PlayStoreCategoryItem target;

  public CategoryArticlesRecyclerAdapter$PlayStoreItemAdapter$PlayStoreCategoryItem_ViewBinding(
      CategoryArticlesRecyclerAdapter.PlayStoreItemAdapter.PlayStoreCategoryItem target, View source) {
    super(target, source);

    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryArticlesRecyclerAdapter.PlayStoreItemAdapter.PlayStoreCategoryItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;

    // The parent keeps its own reference to the same holder. Its unbind therefore still runs its
    // own null check and clears the shared fields after image.
    super.unbind();
  }
}
