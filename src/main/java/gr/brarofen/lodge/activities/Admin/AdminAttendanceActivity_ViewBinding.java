/*
 * Binds the attendance screen's view fields by looking up each id in the given view, after the
 * base screen binding has done its own. unbind nulls these fields, then lets the base binding
 * clear its own, and throws if called a second time.
 */
package gr.brarofen.lodge.activities.Admin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseMainActivity_ViewBinding;

public class AdminAttendanceActivity_ViewBinding extends BaseMainActivity_ViewBinding {
  private AdminAttendanceActivity target;

  @UiThread
  public AdminAttendanceActivity_ViewBinding(AdminAttendanceActivity target) {
    // With only the activity, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminAttendanceActivity_ViewBinding(AdminAttendanceActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or has another view type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.retryBtn = Utils.findRequiredViewAsType(source, R.id.retryBtn, "field 'retryBtn'", ImageView.class);
    target.logo_text = Utils.findRequiredViewAsType(source, R.id.logo_text, "field 'logo_text'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminAttendanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.loading_view = null;
    target.logo = null;
    target.retryBtn = null;
    target.logo_text = null;

    // The base binding is cleared only after this class's fields are set to null.
    super.unbind();
  }
}
