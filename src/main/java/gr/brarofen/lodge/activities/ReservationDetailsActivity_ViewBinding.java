/*
 * Binds the save button, header and text labels, and the extra-info container of
 * ReservationDetailsActivity to its fields by resource id. The parent
 * AdminRootLogoAndTextActivity_ViewBinding binds its own views first. unbind nulls each of these
 * fields before handing over to the parent's unbind, and it refuses to run twice.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin._Root_.AdminRootLogoAndTextActivity_ViewBinding;

public class ReservationDetailsActivity_ViewBinding extends AdminRootLogoAndTextActivity_ViewBinding {
  private ReservationDetailsActivity target;

  public ReservationDetailsActivity_ViewBinding(ReservationDetailsActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReservationDetailsActivity_ViewBinding(ReservationDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if its id is absent from the layout or the view has an
    // unexpected type.
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", AppCompatButton.class);
    target.text_container = Utils.findRequiredViewAsType(source, R.id.text_container, "field 'text_container'", ViewGroup.class);
    target.header_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title'", TextView.class);
    target.reservationLbl = Utils.findRequiredViewAsType(source, R.id.reservationLbl, "field 'reservationLbl'", TextView.class);
    target.datesLbl = Utils.findRequiredViewAsType(source, R.id.datesLbl, "field 'datesLbl'", TextView.class);
    target.extra_container = Utils.findRequiredViewAsType(source, R.id.extra_container, "field 'extra_container'", ViewGroup.class);
    target.extra_title = Utils.findRequiredViewAsType(source, R.id.extra_title, "field 'extra_title'", TextView.class);
    target.extra_desc = Utils.findRequiredViewAsType(source, R.id.extra_desc, "field 'extra_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    ReservationDetailsActivity target = this.target;
    // The target is cleared first so a repeated unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_save = null;
    target.text_container = null;
    target.header_title = null;
    target.reservationLbl = null;
    target.datesLbl = null;
    target.extra_container = null;
    target.extra_title = null;
    target.extra_desc = null;

    // The parent is unbound last, after this class has released its own fields.
    super.unbind();
  }
}
