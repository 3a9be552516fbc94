/*
 * Binds AdminRootLogoAndTextActivity fields to views, either from the activity's window or from a
 * given view, and clears them again on unbind. The loading view, logo and logo text must be
 * present, while the recycler is optional and stays null when absent. The parent binding runs
 * first on bind and last on unbind.
 */
package gr.brarofen.lodge.activities.Admin._Root_;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseMainActivity_ViewBinding;

public class AdminRootLogoAndTextActivity_ViewBinding extends BaseMainActivity_ViewBinding {
  private AdminRootLogoAndTextActivity target;

  @UiThread
  public AdminRootLogoAndTextActivity_ViewBinding(AdminRootLogoAndTextActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminRootLogoAndTextActivity_ViewBinding(AdminRootLogoAndTextActivity target, View source) {
    super(target, source);

    this.target = target;

    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.logo_text = Utils.findRequiredViewAsType(source, R.id.logo_text, "field 'logo_text'", TextView.class);
    // Returns null instead of throwing when the id is absent, matching the @Nullable field.
    target.recycler = Utils.findOptionalViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdminRootLogoAndTextActivity target = this.target;
    // Fails on a second unbind because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_view = null;
    target.logo = null;
    target.logo_text = null;
    target.recycler = null;

    super.unbind();
  }
}
