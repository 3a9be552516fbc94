/*
 * Connects a filter-section header view holder to its layout. The constructor finds the title text
 * and the root group by id in the header view and stores them on the holder, and unbind sets both
 * back to null. A missing id or a wrong view type makes the lookup throw, and unbinding twice
 * throws as well.
 */
package gr.brarofen.lodge.activities.Admin.Bookings._Root_.Filters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminBookingsFiltersVC$FilterSection$TableHeaderCell_ViewBinding implements Unbinder {
  private AdminBookingsFiltersVC.FilterSection.TableHeaderCell target;

  public AdminBookingsFiltersVC$FilterSection$TableHeaderCell_ViewBinding(
      AdminBookingsFiltersVC.FilterSection.TableHeaderCell target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AdminBookingsFiltersVC.FilterSection.TableHeaderCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.root = null;
  }
}
