/*
 * Connects a ProductMarksAdapter.ProductMarkItem holder to its layout by assigning the root layout
 * and title view looked up by id; unbind sets both to null. Unbinding twice throws
 * IllegalStateException, because the first call clears the target reference.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class ProductMarksAdapter$ProductMarkItem_ViewBinding implements Unbinder {
  private ProductMarksAdapter.ProductMarkItem target;

  public ProductMarksAdapter$ProductMarkItem_ViewBinding(ProductMarksAdapter.ProductMarkItem target,
                                                         View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductMarksAdapter.ProductMarkItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
  }
}
