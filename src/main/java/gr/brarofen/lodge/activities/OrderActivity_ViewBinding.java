/*
 * Binds views of OrderActivity's layout to the activity's fields, and clears them again later.
 * Construction runs the base binding first. It then looks up eleven views by resource id inside
 * one root view and writes each one straight onto the activity, so those fields must be reachable
 * from this package. unbind() nulls each of those fields and then hands over to the base class. It
 * may run only once per binding.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;
import gr.brarofen.lodge.custom_views.CustomSpinner;

public class OrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderActivity target;

  public OrderActivity_ViewBinding(OrderActivity target) {
    // The decor view of the activity's window is the search root, so the content view must already
    // be set; otherwise the required lookups below fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException if the id is missing from source or the
    // view is not of the given class, and a failure leaves the fields bound before it already
    // assigned.
    target.menu_products_recycler = Utils.findRequiredViewAsType(source, R.id.menu_products_recycler, "field 'menu_products_recycler'", RecyclerView.class);
    target.submit_view = Utils.findRequiredViewAsType(source, R.id.submit_view, "field 'submit_view'", LinearLayout.class);
    target.submit_view_selectable = Utils.findRequiredViewAsType(source, R.id.submit_view_selectable, "field 'submit_view_selectable'", RelativeLayout.class);
    target.basket_total = Utils.findRequiredViewAsType(source, R.id.basket_total, "field 'basket_total'", TextView.class);
    target.address_title = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'address_title'", TextView.class);
    target.address_spinner = Utils.findRequiredViewAsType(source, R.id.address_spinner, "field 'address_spinner'", CustomSpinner.class);
    target.spinner_container = Utils.findRequiredViewAsType(source, R.id.spinner_container, "field 'spinner_container'", LinearLayout.class);
    // Resolved without a class check, so whatever view sits under this id is accepted as it is.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The field name and the id differ here: the id drives the lookup, and the quoted field name
    // is only used in the error message.
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_spinner, "field 'loadingProgress'", ProgressBar.class);
    target.minimum_not_reached = Utils.findRequiredViewAsType(source, R.id.minimum_not_reached, "field 'minimum_not_reached'", TextView.class);
    target.address_not_served_msg = Utils.findRequiredViewAsType(source, R.id.address_not_served_msg, "field 'address_not_served_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // A second unbind() call lands here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_products_recycler = null;
    target.submit_view = null;
    target.submit_view_selectable = null;
    target.basket_total = null;
    target.address_title = null;
    target.address_spinner = null;
    target.spinner_container = null;
    target.line = null;
    target.loadingProgress = null;
    target.minimum_not_reached = null;
    target.address_not_served_msg = null;

    super.unbind();
  }
}
