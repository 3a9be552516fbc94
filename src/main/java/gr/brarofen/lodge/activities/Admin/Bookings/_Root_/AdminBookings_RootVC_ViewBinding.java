/*
 * Binds the pager and search bar of an AdminBookings_RootVC on top of the base main-activity
 * bindings, and clears them on unbind.
 */
package gr.brarofen.lodge.activities.Admin.Bookings._Root_;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseMainActivity_ViewBinding;
import gr.brarofen.lodge.custom_views.CustomViewPager;

public class AdminBookings_RootVC_ViewBinding extends BaseMainActivity_ViewBinding {
  private AdminBookings_RootVC target;

  public AdminBookings_RootVC_ViewBinding(AdminBookings_RootVC target) {
    // With no explicit root, views are looked up from the window's decor view, so this form only
    // finds them after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public AdminBookings_RootVC_ViewBinding(AdminBookings_RootVC target, View source) {
    super(target, source);

    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'pager'", CustomViewPager.class);
    target.search_bar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search_bar'", SearchView.class);
  }

  @Override
  public void unbind() {
    AdminBookings_RootVC target = this.target;
    // As in the fragment binding, a null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.search_bar = null;

    super.unbind();
  }
}
