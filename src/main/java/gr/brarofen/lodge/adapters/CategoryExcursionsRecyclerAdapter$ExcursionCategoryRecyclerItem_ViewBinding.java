/*
 * Attaches the root card, title, description, image and loading progress views of an
 * ExcursionCategoryRecyclerItem holder by resource id. unbind releases them once and throws if
 * called again.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class CategoryExcursionsRecyclerAdapter$ExcursionCategoryRecyclerItem_ViewBinding implements Unbinder {
  private CategoryExcursionsRecyclerAdapter.ExcursionCategoryRecyclerItem target;

  public CategoryExcursionsRecyclerAdapter$ExcursionCategoryRecyclerItem_ViewBinding(
      CategoryExcursionsRecyclerAdapter.ExcursionCategoryRecyclerItem target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The field progressBar is filled from the view with id loadingProgress. Since the names
    // differ, renaming either one must keep this pair in step.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CategoryExcursionsRecyclerAdapter.ExcursionCategoryRecyclerItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.description = null;
    target.image = null;
    target.progressBar = null;
  }
}
