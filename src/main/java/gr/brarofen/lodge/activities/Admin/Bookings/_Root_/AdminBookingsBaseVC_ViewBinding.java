/*
 * Attaches the four list-screen views of an AdminBookingsBaseVC to its fields after the
 * BaseFragment bindings are made, and detaches them in unbind. The constructor looks each view up
 * by id inside the given source view and casts it to the field's type, failing when a view is
 * missing. Unbind clears this subclass's fields before the parent's and may run only once.
 */
package gr.brarofen.lodge.activities.Admin.Bookings._Root_;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class AdminBookingsBaseVC_ViewBinding extends BaseFragment_ViewBinding {
  private AdminBookingsBaseVC target;

  public AdminBookingsBaseVC_ViewBinding(AdminBookingsBaseVC target, View source) {
    super(target, source);

    this.target = target;

    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    target.refreshControl = Utils.findRequiredViewAsType(source, R.id.refreshControl, "field 'refreshControl'", SwipeRefreshLayout.class);
    target.loading_more_layout = Utils.findRequiredViewAsType(source, R.id.loading_more_layout, "field 'loading_more_layout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AdminBookingsBaseVC target = this.target;
    // A second unbind throws, because target is set to null just below on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_recycler = null;
    target.loading_view = null;
    target.refreshControl = null;
    target.loading_more_layout = null;

    super.unbind();
  }
}
