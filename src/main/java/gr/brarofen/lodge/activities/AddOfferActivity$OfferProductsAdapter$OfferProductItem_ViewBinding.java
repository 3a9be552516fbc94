/*
 * Connects one offer product row's three views to its view holder. The constructor looks up the
 * root card, the prompt text and the selection text inside the row view by id, and each must exist
 * with the stated type. unbind hands the fields back as null.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AddOfferActivity$OfferProductsAdapter$OfferProductItem_ViewBinding implements Unbinder {
  private AddOfferActivity.OfferProductsAdapter.OfferProductItem target;

  public AddOfferActivity$OfferProductsAdapter$OfferProductItem_ViewBinding(AddOfferActivity.OfferProductsAdapter.OfferProductItem target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.prompt_text = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'prompt_text'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", TextView.class);
  }

  @Override
  public void unbind() {
    AddOfferActivity.OfferProductsAdapter.OfferProductItem target = this.target;
    // A second unbind call finds target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.prompt_text = null;
    target.spinner = null;
  }
}
