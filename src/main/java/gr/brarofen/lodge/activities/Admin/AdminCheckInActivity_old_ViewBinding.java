/*
 * Binds loading_view of AdminCheckInActivity_old on top of the base activity bindings, and clears
 * it again on unbind. The one-argument constructor uses the window's decor view as the root.
 */
package gr.brarofen.lodge.activities.Admin;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseMainActivity_ViewBinding;

public class AdminCheckInActivity_old_ViewBinding extends BaseMainActivity_ViewBinding {
  private AdminCheckInActivity_old target;

  public AdminCheckInActivity_old_ViewBinding(AdminCheckInActivity_old target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdminCheckInActivity_old_ViewBinding(AdminCheckInActivity_old target, View source) {
    super(target, source);

    this.target = target;

    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdminCheckInActivity_old target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_view = null;

    super.unbind();
  }
}
