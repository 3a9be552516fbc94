/*
 * Connects a filter-row view holder to its row layout. The constructor looks up eight views by id
 * in the given row view and stores each one in a field of the holder, and unbind clears them
 * again. Each lookup throws if the id is absent or if the view has another type, so the row layout
 * must hold all eight views.
 */
package gr.brarofen.lodge.activities.Admin.Bookings._Root_.Filters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminBookingsFiltersVC$FilterSection$TableCell_ViewBinding implements Unbinder {
  private AdminBookingsFiltersVC.FilterSection.TableCell target;

  public AdminBookingsFiltersVC$FilterSection$TableCell_ViewBinding(
      AdminBookingsFiltersVC.FilterSection.TableCell target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.image_container = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'image_container'", ViewGroup.class);
    target.checkmark = Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'checkmark'", ImageView.class);
    // The two line views are stored as plain View, so they get no type check.
    target.line_v_start = Utils.findRequiredView(source, R.id.line_v_start, "field 'line_v_start'");
    target.line_v_end = Utils.findRequiredView(source, R.id.line_v_end, "field 'line_v_end'");
  }

  @Override
  public void unbind() {
    AdminBookingsFiltersVC.FilterSection.TableCell target = this.target;
    // Clearing this.target before the fields makes a second unbind call fail here, instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.container = null;
    target.title = null;
    target.subtitle = null;
    target.image_container = null;
    target.checkmark = null;
    target.line_v_start = null;
    target.line_v_end = null;
  }
}
