/*
 * Connects the annotated fields of CategoryArticleRecyclerItem to their views and releases them
 * again. The constructor looks up each field's view by id in the item view, and unbind nulls every
 * field and the stored target.
 */
package gr.brarofen.lodge.custom_views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class CategoryArticleRecyclerItem_ViewBinding implements Unbinder {
  private CategoryArticleRecyclerItem target;

  public CategoryArticleRecyclerItem_ViewBinding(CategoryArticleRecyclerItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CategoryArticleRecyclerItem target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.description = null;
    target.image = null;
    target.progressBar = null;
  }
}
