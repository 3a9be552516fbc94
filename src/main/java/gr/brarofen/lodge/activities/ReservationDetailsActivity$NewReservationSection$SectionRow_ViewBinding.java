/*
 * Attaches the five views of an editable reservation row to a SectionRow holder, looking each id
 * up under the source view: its root, the title and value TextViews and the two vertical line
 * views. unbind nulls the same five fields and drops the holder reference first, so it can run
 * only once.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class ReservationDetailsActivity$NewReservationSection$SectionRow_ViewBinding implements Unbinder {
  private ReservationDetailsActivity.NewReservationSection.SectionRow target;

  public ReservationDetailsActivity$NewReservationSection$SectionRow_ViewBinding(
      ReservationDetailsActivity.NewReservationSection.SectionRow target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.line_v_start = Utils.findRequiredView(source, R.id.line_v_start, "field 'line_v_start'");
    target.line_v_end = Utils.findRequiredView(source, R.id.line_v_end, "field 'line_v_end'");
  }

  @Override
  public void unbind() {
    ReservationDetailsActivity.NewReservationSection.SectionRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a repeated unbind stops at the null check.
    this.target = null;

    target.root = null;
    target.title = null;
    target.value = null;
    target.line_v_start = null;
    target.line_v_end = null;
  }
}
