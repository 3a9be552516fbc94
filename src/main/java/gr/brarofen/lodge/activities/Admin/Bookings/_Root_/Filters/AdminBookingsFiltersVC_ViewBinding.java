/*
 * Binds the filter screen's list and button to their views after the base activity's own bindings,
 * which super sets up first, and clears them in reverse order on unbind.
 */
package gr.brarofen.lodge.activities.Admin.Bookings._Root_.Filters;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class AdminBookingsFiltersVC_ViewBinding extends BaseActivity_ViewBinding {
  private AdminBookingsFiltersVC target;

  public AdminBookingsFiltersVC_ViewBinding(AdminBookingsFiltersVC target) {
    // With no explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AdminBookingsFiltersVC_ViewBinding(AdminBookingsFiltersVC target, View source) {
    super(target, source);

    this.target = target;

    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    AdminBookingsFiltersVC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw above.
    this.target = null;

    target.list_recycler = null;
    target.btn = null;

    // The base bindings are cleared last, after this class has released its own fields.
    super.unbind();
  }
}
