/*
 * Wires each bound widget field of the booking data screen to its view by id, and clears those
 * fields again on unbind. Lookups start from the given root view, or from the activity's window
 * decor view when only the activity is given. The base binding handles the fields of the parent
 * activity, before the lookups here and after the fields here are cleared.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class BookingDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BookingDataActivity target;

  public BookingDataActivity_ViewBinding(BookingDataActivity target) {
    // Uses the whole window as the search root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BookingDataActivity_ViewBinding(BookingDataActivity target, View source) {
    // Binds the parent class fields first, before the screen's own.
    super(target, source);

    this.target = target;

    // Each required lookup fails when its id is absent from the layout, and the field-name text
    // labels that failure.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.total_view = Utils.findRequiredView(source, R.id.total_view, "field 'total_view'");
    target.total_title = Utils.findRequiredViewAsType(source, R.id.total_title, "field 'total_title'", TextView.class);
    target.total_nights = Utils.findRequiredViewAsType(source, R.id.total_nights, "field 'total_nights'", TextView.class);
    target.dates_view = Utils.findRequiredView(source, R.id.dates_view, "field 'dates_view'");
    target.dates_title = Utils.findRequiredViewAsType(source, R.id.dates_title, "field 'dates_title'", TextView.class);
    target.dates_subtitle = Utils.findRequiredViewAsType(source, R.id.dates_subtitle, "field 'dates_subtitle'", TextView.class);
    target.guests_view = Utils.findRequiredView(source, R.id.guests_view, "field 'guests_view'");
    target.guests_title = Utils.findRequiredViewAsType(source, R.id.guests_title, "field 'guests_title'", TextView.class);
    target.guests_subtitle = Utils.findRequiredViewAsType(source, R.id.guests_subtitle, "field 'guests_subtitle'", TextView.class);
    target.bottom_view = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottom_view'");
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    BookingDataActivity target = this.target;
    // A second unbind call throws, because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first keeps this binding from holding the activity.
    this.target = null;

    target.imageView = null;
    target.loading_view = null;
    target.total_view = null;
    target.total_title = null;
    target.total_nights = null;
    target.dates_view = null;
    target.dates_title = null;
    target.dates_subtitle = null;
    target.guests_view = null;
    target.guests_title = null;
    target.guests_subtitle = null;
    target.bottom_view = null;
    target.btn_next = null;

    // Parent fields are cleared last, the reverse of binding order.
    super.unbind();
  }
}
