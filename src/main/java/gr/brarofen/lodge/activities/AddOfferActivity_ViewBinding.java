/*
 * Connects the offer screen's confirm controls, total, description, scroll container, loading and
 * content views and slot list to its fields. The base class binds the fields shared with
 * BaseActivity first. Each lookup requires a view with that id and type inside the source view.
 * unbind clears these fields and then lets the base class clear its own, and a second call throws.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class AddOfferActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddOfferActivity target;

  public AddOfferActivity_ViewBinding(AddOfferActivity target) {
    // Without an explicit source, the lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddOfferActivity_ViewBinding(AddOfferActivity target, View source) {
    // The base binding runs first, so the BaseActivity fields are ready before this screen's own
    // fields.
    super(target, source);

    this.target = target;

    target.confirm_button = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirm_button'", RelativeLayout.class);
    target.submit_image = Utils.findRequiredViewAsType(source, R.id.submit_image, "field 'submit_image'", AppCompatImageView.class);
    target.submit_text = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'submit_text'", AppCompatButton.class);
    target.total_txt = Utils.findRequiredViewAsType(source, R.id.total_txt, "field 'total_txt'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.main_container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'main_container'", LinearLayout.class);
    target.scroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scroller'", NestedScrollView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading_view'", RelativeLayout.class);
    target.normal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'normal'", LinearLayout.class);
    target.offer_products_list = Utils.findRequiredViewAsType(source, R.id.offer_products_list, "field 'offer_products_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddOfferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm_button = null;
    target.submit_image = null;
    target.submit_text = null;
    target.total_txt = null;
    target.description = null;
    target.main_container = null;
    target.scroller = null;
    target.loading_view = null;
    target.normal = null;
    target.offer_products_list = null;

    // This class's fields are cleared first, and then the base class releases the fields it bound.
    super.unbind();
  }
}
