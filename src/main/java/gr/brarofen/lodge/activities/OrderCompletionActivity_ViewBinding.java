/*
 * Binds the views of OrderCompletionActivity's layout to fields of the activity, and later
 * releases them. Construction runs the base binding first. It then resolves forty-eight views by
 * resource id within one root view and writes each directly onto the activity, so those fields
 * must be visible from this package and their declared types must accept the classes named here.
 * unbind() is the mirror step: it drops the binding's own reference and nulls each field in the
 * same order, then lets the base class clear its part last. A binding is single-use, and unbinding
 * it twice throws.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;
import gr.brarofen.lodge.custom_views.CustomSpinner;
import gr.brarofen.lodge.custom_views.CustomSpinner2;
import gr.brarofen.lodge.custom_views.WrappingViewPager;

public class OrderCompletionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderCompletionActivity target;

  public OrderCompletionActivity_ViewBinding(OrderCompletionActivity target) {
    // The decor view of the activity's window is the search root, so the activity's content view
    // must already be set before this constructor runs; otherwise the first required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public OrderCompletionActivity_ViewBinding(OrderCompletionActivity target, View source) {
    // The base binding runs before any field here is set, so the views it owns are bound first,
    // and if it throws, none of the fields below are touched.
    super(target, source);

    this.target = target;

    // Every lookup is required: a missing id, or a view of another class, raises
    // IllegalStateException naming the field in quotes. Lookups run one after another from top to
    // bottom, so a failure midway leaves the earlier fields already assigned on the activity.
    target.no_connection_response = Utils.findRequiredViewAsType(source, R.id.no_connection_response, "field 'no_connection_response'", TextView.class);
    target.delivery_options_ttl = Utils.findRequiredViewAsType(source, R.id.delivery_options_ttl, "field 'delivery_options_ttl'", TextView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.radio_delivery = Utils.findRequiredViewAsType(source, R.id.radio_delivery, "field 'radio_delivery'", AppCompatRadioButton.class);
    target.radio_takeaway = Utils.findRequiredViewAsType(source, R.id.radio_takeaway, "field 'radio_takeaway'", AppCompatRadioButton.class);
    target.selected_address_ttl = Utils.findRequiredViewAsType(source, R.id.selected_address_ttl, "field 'selected_address_ttl'", TextView.class);
    // The four form inputs are bound as TextInputEditText, so the layout must use that class or a
    // subclass for each of these ids.
    target.doorbell_edit = Utils.findRequiredViewAsType(source, R.id.doorbell_edit, "field 'doorbell_edit'", TextInputEditText.class);
    target.floor_edit = Utils.findRequiredViewAsType(source, R.id.floor_edit, "field 'floor_edit'", TextInputEditText.class);
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", TextInputEditText.class);
    target.notes_edit = Utils.findRequiredViewAsType(source, R.id.notes_edit, "field 'notes_edit'", TextInputEditText.class);
    target.delivery_options_section = Utils.findRequiredViewAsType(source, R.id.delivery_options_section, "field 'delivery_options_section'", LinearLayout.class);
    target.choose_store = Utils.findRequiredViewAsType(source, R.id.choose_store, "field 'choose_store'", TextView.class);
    // Bound as CustomSpinner, while the time spinner further down is bound as CustomSpinner2; each
    // id must hold a view that passes the cast to its own named class.
    target.store_spinner = Utils.findRequiredViewAsType(source, R.id.store_spinner, "field 'store_spinner'", CustomSpinner.class);
    target.takeaway_options_section = Utils.findRequiredViewAsType(source, R.id.takeaway_options_section, "field 'takeaway_options_section'", LinearLayout.class);
    target.card_root_options = Utils.findRequiredViewAsType(source, R.id.card_root_options, "field 'card_root_options'", CardView.class);
    target.my_order_title = Utils.findRequiredViewAsType(source, R.id.my_order_title, "field 'my_order_title'", TextView.class);
    target.coupon_text = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'coupon_text'", TextView.class);
    // Resolved only as a TextView, so the layout may place any TextView subclass under this id.
    target.coupon_edit = Utils.findRequiredViewAsType(source, R.id.coupon_edit, "field 'coupon_edit'", TextView.class);
    target.subtotal_text = Utils.findRequiredViewAsType(source, R.id.subtotal_text, "field 'subtotal_text'", TextView.class);
    target.subtotal_lbl = Utils.findRequiredViewAsType(source, R.id.subtotal_lbl, "field 'subtotal_lbl'", TextView.class);
    target.discount_text = Utils.findRequiredViewAsType(source, R.id.discount_text, "field 'discount_text'", TextView.class);
    target.discount_lbl = Utils.findRequiredViewAsType(source, R.id.discount_lbl, "field 'discount_lbl'", TextView.class);
    target.total_text = Utils.findRequiredViewAsType(source, R.id.total_text, "field 'total_text'", TextView.class);
    target.total_lbl = Utils.findRequiredViewAsType(source, R.id.total_lbl, "field 'total_lbl'", TextView.class);
    target.coupon_container = Utils.findRequiredViewAsType(source, R.id.coupon_container, "field 'coupon_container'", LinearLayout.class);
    target.submit_button = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit_button'", AppCompatButton.class);
    target.products_recycler = Utils.findRequiredViewAsType(source, R.id.products_recycler, "field 'products_recycler'", RecyclerView.class);
    target.card_root_order = Utils.findRequiredViewAsType(source, R.id.card_root_order, "field 'card_root_order'", CardView.class);
    target.scroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scroller'", NestedScrollView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    // The same id name is used by OrderActivity's binding, but the lookup is confined to this
    // binding's source tree, so only the view in this activity's hierarchy is found.
    target.minimum_not_reached = Utils.findRequiredViewAsType(source, R.id.minimum_not_reached, "field 'minimum_not_reached'", TextView.class);
    target.discount_not_for_offers = Utils.findRequiredViewAsType(source, R.id.discount_not_for_offers, "field 'discount_not_for_offers'", TextView.class);
    target.waiting_view = Utils.findRequiredViewAsType(source, R.id.waiting_view, "field 'waiting_view'", RelativeLayout.class);
    target.waiting_title = Utils.findRequiredViewAsType(source, R.id.waiting_title, "field 'waiting_title'", TextView.class);
    target.waiting_subtitle = Utils.findRequiredViewAsType(source, R.id.waiting_subtitle, "field 'waiting_subtitle'", TextView.class);
    target.form_view = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'form_view'", RelativeLayout.class);
    target.result_view = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'result_view'", RelativeLayout.class);
    target.result_title = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'result_title'", TextView.class);
    target.result_image = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'result_image'", ImageView.class);
    target.result_time = Utils.findRequiredViewAsType(source, R.id.result_time, "field 'result_time'", TextView.class);
    target.result_order = Utils.findRequiredViewAsType(source, R.id.result_order, "field 'result_order'", TextView.class);
    target.close_button = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'close_button'", AppCompatButton.class);
    target.payment_methods = Utils.findRequiredViewAsType(source, R.id.payment_methods, "field 'payment_methods'", LinearLayout.class);
    // The tab strip and the pager are only bound here; this binding does not connect them to each
    // other.
    target.payments_tabs = Utils.findRequiredViewAsType(source, R.id.payments_tabs, "field 'payments_tabs'", PagerSlidingTabStrip.class);
    target.payments_pager = Utils.findRequiredViewAsType(source, R.id.payments_pager, "field 'payments_pager'", WrappingViewPager.class);
    // Typed only as ViewGroup, so any container class under this id passes the cast.
    target.time_options_section = Utils.findRequiredViewAsType(source, R.id.time_options_section, "field 'time_options_section'", ViewGroup.class);
    target.choose_time = Utils.findRequiredViewAsType(source, R.id.choose_time, "field 'choose_time'", TextView.class);
    target.time_spinner = Utils.findRequiredViewAsType(source, R.id.time_spinner, "field 'time_spinner'", CustomSpinner2.class);
  }

  @Override
  public void unbind() {
    OrderCompletionActivity target = this.target;
    // Fails fast on a repeated unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference before the fields is what makes the guard above trip on
    // any later call.
    this.target = null;

    // Nulls the same forty-eight fields the constructor assigned, in the same order, so afterwards
    // the activity holds none of these views through them.
    target.no_connection_response = null;
    target.delivery_options_ttl = null;
    target.radio_group = null;
    target.radio_delivery = null;
    target.radio_takeaway = null;
    target.selected_address_ttl = null;
    target.doorbell_edit = null;
    target.floor_edit = null;
    target.phone_edit = null;
    target.notes_edit = null;
    target.delivery_options_section = null;
    target.choose_store = null;
    target.store_spinner = null;
    target.takeaway_options_section = null;
    target.card_root_options = null;
    target.my_order_title = null;
    target.coupon_text = null;
    target.coupon_edit = null;
    target.subtotal_text = null;
    target.subtotal_lbl = null;
    target.discount_text = null;
    target.discount_lbl = null;
    target.total_text = null;
    target.total_lbl = null;
    target.coupon_container = null;
    target.submit_button = null;
    target.products_recycler = null;
    target.card_root_order = null;
    target.scroller = null;
    target.loading_view = null;
    target.minimum_not_reached = null;
    target.discount_not_for_offers = null;
    target.waiting_view = null;
    target.waiting_title = null;
    target.waiting_subtitle = null;
    target.form_view = null;
    target.result_view = null;
    target.result_title = null;
    target.result_image = null;
    target.result_time = null;
    target.result_order = null;
    target.close_button = null;
    target.payment_methods = null;
    target.payments_tabs = null;
    target.payments_pager = null;
    target.time_options_section = null;
    target.choose_time = null;
    target.time_spinner = null;

    // The base class clears its own bindings only after this subclass has released its fields, the
    // reverse of the order used in construction.
    super.unbind();
  }
}
