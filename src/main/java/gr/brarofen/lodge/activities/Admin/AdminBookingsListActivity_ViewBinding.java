/*
 * Binds the activity's list RecyclerView and loading overlay after the base activity's own views
 * are bound. The one-argument constructor uses the window's decor view as the search root.
 * unbind() clears these two fields first, then lets the base binding clear its own, and a second
 * call throws because the target has already been nulled.
 */
package gr.brarofen.lodge.activities.Admin;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class AdminBookingsListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AdminBookingsListActivity target;

  public AdminBookingsListActivity_ViewBinding(AdminBookingsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdminBookingsListActivity_ViewBinding(AdminBookingsListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdminBookingsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_recycler = null;
    target.loading_view = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
