/*
 * Connects each view field of BookingEditFlightActivity to its view in the layout and releases
 * them again. The constructor first lets the base binding fill the inherited fields, then looks up
 * each view by id with Utils.findRequiredViewAsType. That call throws if a view is absent or of
 * the wrong type, and its message uses the quoted field description. unbind nulls the same fields
 * and then calls the base unbind.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

/**
 * Keeps the activity only so unbind can clear its fields; a null target marks the binding as
 * already released.
 */
public class BookingEditFlightActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BookingEditFlightActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public BookingEditFlightActivity_ViewBinding(BookingEditFlightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups start from source, so any root view holding these ids can be passed; all 21 view
   * fields declared in the activity are required.
   */
  public BookingEditFlightActivity_ViewBinding(BookingEditFlightActivity target, View source) {
    super(target, source);

    this.target = target;

    // Example: if the layout lacks R.id.scroller, this line throws and the message names field
    // 'scroller'.
    target.scroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scroller'", NestedScrollView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", AppCompatButton.class);
    target.title_arrival = Utils.findRequiredViewAsType(source, R.id.title_arrival, "field 'title_arrival'", TextView.class);
    target.title_departure = Utils.findRequiredViewAsType(source, R.id.title_departure, "field 'title_departure'", TextView.class);
    target.img_flight_arrival = Utils.findRequiredViewAsType(source, R.id.img_flight_arrival, "field 'img_flight_arrival'", ImageView.class);
    target.img_flight_departure = Utils.findRequiredViewAsType(source, R.id.img_flight_departure, "field 'img_flight_departure'", ImageView.class);
    target.img_time_arrival = Utils.findRequiredViewAsType(source, R.id.img_time_arrival, "field 'img_time_arrival'", ImageView.class);
    target.img_time_departure = Utils.findRequiredViewAsType(source, R.id.img_time_departure, "field 'img_time_departure'", ImageView.class);
    target.img_location_arrival = Utils.findRequiredViewAsType(source, R.id.img_location_arrival, "field 'img_location_arrival'", ImageView.class);
    target.img_location_departure = Utils.findRequiredViewAsType(source, R.id.img_location_departure, "field 'img_location_departure'", ImageView.class);
    target.field_flight_arrival = Utils.findRequiredViewAsType(source, R.id.field_flight_arrival, "field 'field_flight_arrival'", TextInputEditText.class);
    target.field_flight_departure = Utils.findRequiredViewAsType(source, R.id.field_flight_departure, "field 'field_flight_departure'", TextInputEditText.class);
    target.container_time_arrival = Utils.findRequiredViewAsType(source, R.id.container_time_arrival, "field 'container_time_arrival'", ViewGroup.class);
    target.container_time_departure = Utils.findRequiredViewAsType(source, R.id.container_time_departure, "field 'container_time_departure'", ViewGroup.class);
    target.lbl_time_title_arrival = Utils.findRequiredViewAsType(source, R.id.lbl_time_title_arrival, "field 'lbl_time_title_arrival'", TextView.class);
    target.lbl_time_arrival = Utils.findRequiredViewAsType(source, R.id.lbl_time_arrival, "field 'lbl_time_arrival'", TextView.class);
    target.lbl_time_title_departure = Utils.findRequiredViewAsType(source, R.id.lbl_time_title_departure, "field 'lbl_time_title_departure'", TextView.class);
    target.lbl_time_departure = Utils.findRequiredViewAsType(source, R.id.lbl_time_departure, "field 'lbl_time_departure'", TextView.class);
    target.lbl_location_arrival = Utils.findRequiredViewAsType(source, R.id.lbl_location_arrival, "field 'lbl_location_arrival'", TextView.class);
    target.lbl_location_departure = Utils.findRequiredViewAsType(source, R.id.lbl_location_departure, "field 'lbl_location_departure'", TextView.class);
  }

  /**
   * Calling unbind twice throws IllegalStateException. The target is cleared first so that a
   * second call is detected, and this class's views are released before the base class clears its
   * own.
   */
  @Override
  public void unbind() {
    BookingEditFlightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroller = null;
    target.loading_view = null;
    target.btn_save = null;
    target.title_arrival = null;
    target.title_departure = null;
    target.img_flight_arrival = null;
    target.img_flight_departure = null;
    target.img_time_arrival = null;
    target.img_time_departure = null;
    target.img_location_arrival = null;
    target.img_location_departure = null;
    target.field_flight_arrival = null;
    target.field_flight_departure = null;
    target.container_time_arrival = null;
    target.container_time_departure = null;
    target.lbl_time_title_arrival = null;
    target.lbl_time_arrival = null;
    target.lbl_time_title_departure = null;
    target.lbl_time_departure = null;
    target.lbl_location_arrival = null;
    target.lbl_location_departure = null;

    super.unbind();
  }
}
