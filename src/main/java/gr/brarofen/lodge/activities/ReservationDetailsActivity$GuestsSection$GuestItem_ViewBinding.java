/*
 * Wires a guest row holder to the views of its row layout and clears those links again. The
 * constructor looks up seven ids under the given source view and stores each view, typed where a
 * TextView or ImageView is needed, in the holder's fields; unbind nulls the same fields and drops
 * its own reference to the holder.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class ReservationDetailsActivity$GuestsSection$GuestItem_ViewBinding implements Unbinder {
  private ReservationDetailsActivity.GuestsSection.GuestItem target;

  public ReservationDetailsActivity$GuestsSection$GuestItem_ViewBinding(
      ReservationDetailsActivity.GuestsSection.GuestItem target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent under source, so the guest row layout must
    // contain every id used here.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.line_v_start = Utils.findRequiredView(source, R.id.line_v_start, "field 'line_v_start'");
    target.line_v_end = Utils.findRequiredView(source, R.id.line_v_end, "field 'line_v_end'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReservationDetailsActivity.GuestsSection.GuestItem target = this.target;
    // Because target is nulled on the first call, any later unbind fails here instead of repeating
    // the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.line_v_start = null;
    target.line_v_end = null;
    target.title = null;
    target.subtitle = null;
    target.image = null;
    target.arrow = null;
  }
}
