/*
 * Connects the guest-selection screen's fields to the views in its layout: the base class binds
 * its own fields first, then each of the ten fields here is looked up by id and type under the
 * given root. unbind nulls those fields, then lets the base class clear its own, and can run only
 * once per binding, a second call throwing IllegalStateException.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;
import gr.brarofen.lodge.custom_views.SGStepper;

public class BookingGuestsSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BookingGuestsSelectActivity target;

  public BookingGuestsSelectActivity_ViewBinding(BookingGuestsSelectActivity target) {
    // With no root given, the activity window's decor view is searched, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public BookingGuestsSelectActivity_ViewBinding(BookingGuestsSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view is of another
    // type, naming the field in the message.
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", CardView.class);
    target.lbl_adults = Utils.findRequiredViewAsType(source, R.id.lbl_adults, "field 'lbl_adults'", TextView.class);
    target.lbl_children = Utils.findRequiredViewAsType(source, R.id.lbl_children, "field 'lbl_children'", TextView.class);
    target.stepper_adults = Utils.findRequiredViewAsType(source, R.id.stepper_adults, "field 'stepper_adults'", SGStepper.class);
    target.stepper_children = Utils.findRequiredViewAsType(source, R.id.stepper_children, "field 'stepper_children'", SGStepper.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", AppCompatButton.class);
    target.lbl_children_policy = Utils.findRequiredViewAsType(source, R.id.lbl_children_policy, "field 'lbl_children_policy'", TextView.class);
    target.lbl_error = Utils.findRequiredViewAsType(source, R.id.lbl_error, "field 'lbl_error'", TextView.class);
    target.recycler_container = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recycler_container'", CardView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookingGuestsSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.lbl_adults = null;
    target.lbl_children = null;
    target.stepper_adults = null;
    target.stepper_children = null;
    target.btn_next = null;
    target.lbl_children_policy = null;
    target.lbl_error = null;
    target.recycler_container = null;
    target.recycler_view = null;

    // The base class clears its fields last, after this class has released its own.
    super.unbind();
  }
}
