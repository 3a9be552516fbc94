/*
 * Binds the five view fields of an excursion card holder to their ids in the item layout: root
 * card, title, description, image and the loading progress bar. Each lookup throws an exception
 * naming the field if the view is absent or of another type. The progressBar field is looked up
 * under R.id.loadingProgress, so its id and its field name differ. Unbinding clears all five
 * fields, and a second call throws because target is already null.
 */
package gr.brarofen.lodge.fragments.excursions;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class ExcursionsFragment$ExcursionSection$ExcursionCategoryRecyclerItem_ViewBinding implements Unbinder {
  private ExcursionsFragment.ExcursionSection.ExcursionCategoryRecyclerItem target;

  public ExcursionsFragment$ExcursionSection$ExcursionCategoryRecyclerItem_ViewBinding(ExcursionsFragment.ExcursionSection.ExcursionCategoryRecyclerItem target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ExcursionsFragment.ExcursionSection.ExcursionCategoryRecyclerItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.description = null;
    target.image = null;
    target.progressBar = null;
  }
}
