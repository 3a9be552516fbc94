/*
 * Connects the view fields of one basket row holder to the views in its row, and clears them
 * again. The constructor looks each view up by id in the row's root view. bg, quantity_txt, title,
 * subtitle and price must be present in the layout. counter_container, minus, plus and options_btn
 * may be missing; when they are, the field is left null. unbind() clears the stored target before
 * nulling the fields, so only the first call succeeds.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class BasketItemsAdapter$BasketProductItem_ViewBinding implements Unbinder {
  private BasketItemsAdapter.BasketProductItem target;

  public BasketItemsAdapter$BasketProductItem_ViewBinding(BasketItemsAdapter.BasketProductItem target, View source) {
    this.target = target;

    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", RelativeLayout.class);
    // Optional lookup: a layout without this id leaves the field null, which is why the holder
    // null-checks minus, plus and options_btn before wiring them.
    target.counter_container = Utils.findOptionalViewAsType(source, R.id.counter_container, "field 'counter_container'", LinearLayout.class);
    target.quantity_txt = Utils.findRequiredViewAsType(source, R.id.quantity_txt, "field 'quantity_txt'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.minus = Utils.findOptionalViewAsType(source, R.id.minus, "field 'minus'", AppCompatImageView.class);
    target.plus = Utils.findOptionalViewAsType(source, R.id.plus, "field 'plus'", AppCompatImageView.class);
    target.options_btn = Utils.findOptionalViewAsType(source, R.id.options_btn, "field 'options_btn'", ImageButton.class);
  }

  @Override public void unbind() {
    BasketItemsAdapter.BasketProductItem target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.counter_container = null;
    target.quantity_txt = null;
    target.title = null;
    target.subtitle = null;
    target.price = null;
    target.minus = null;
    target.plus = null;
    target.options_btn = null;
  }
}
