/*
 * Links a guests-section header holder to its title TextView and root view found under the source
 * view. On unbind it nulls both fields and its own reference to the holder, so a second unbind
 * throws.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class ReservationDetailsActivity$GuestsSection$HeaderItem_ViewBinding implements Unbinder {
  private ReservationDetailsActivity.GuestsSection.HeaderItem target;

  public ReservationDetailsActivity$GuestsSection$HeaderItem_ViewBinding(
      ReservationDetailsActivity.GuestsSection.HeaderItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    ReservationDetailsActivity.GuestsSection.HeaderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.root = null;
  }
}
