/*
 * Connects the twelve view fields of a maintenance turn row holder to the views with matching ids
 * in the row layout, and releases them on unbind. The constructor sets every field in one pass, so
 * a missing id fails when the holder is created rather than later while binding data.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class GeneralCalendarAdapter$GeneralDateSection$MaintenanceTurnsListItem_ViewBinding implements Unbinder {
  private GeneralCalendarAdapter.GeneralDateSection.MaintenanceTurnsListItem target;

  public GeneralCalendarAdapter$GeneralDateSection$MaintenanceTurnsListItem_ViewBinding(
      GeneralCalendarAdapter.GeneralDateSection.MaintenanceTurnsListItem target, View source) {
    this.target = target;

    // root, day_container, day_num_container and action_image_container are looked up as plain
    // Views with no type check. The other fields are checked against TextView, CardView or
    // ImageView, and a mismatch throws.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.day_container = Utils.findRequiredView(source, R.id.day_container, "field 'day_container'");
    target.lbl_day_name = Utils.findRequiredViewAsType(source, R.id.lbl_day_name, "field 'lbl_day_name'", TextView.class);
    target.lbl_day_num = Utils.findRequiredViewAsType(source, R.id.lbl_day_num, "field 'lbl_day_num'", TextView.class);
    target.day_num_container = Utils.findRequiredView(source, R.id.day_num_container, "field 'day_num_container'");
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lbl_property = Utils.findRequiredViewAsType(source, R.id.lbl_property, "field 'lbl_property'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.staff_name = Utils.findRequiredViewAsType(source, R.id.staff_name, "field 'staff_name'", TextView.class);
    target.action_image_container = Utils.findRequiredView(source, R.id.action_image_container, "field 'action_image_container'");
    target.action_image = Utils.findRequiredViewAsType(source, R.id.action_image, "field 'action_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before the views are cleared, so a
    // second unbind throws IllegalStateException instead of running again.
    GeneralCalendarAdapter.GeneralDateSection.MaintenanceTurnsListItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.day_container = null;
    target.lbl_day_name = null;
    target.lbl_day_num = null;
    target.day_num_container = null;
    target.card = null;
    target.title = null;
    target.lbl_property = null;
    target.subtitle = null;
    target.staff_name = null;
    target.action_image_container = null;
    target.action_image = null;
  }
}
