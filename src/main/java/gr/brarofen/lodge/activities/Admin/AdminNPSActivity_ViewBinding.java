/*
 * Binds this screen's list, loading view, logo, logo text and title fields by id, after the base
 * class binds its own fields, and clears them on unbind before the base class clears its fields.
 * Each lookup must find a view of the right type, or it fails with an exception that names the
 * field. unbind can run only once.
 */
package gr.brarofen.lodge.activities.Admin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseMainActivity_ViewBinding;

public class AdminNPSActivity_ViewBinding extends BaseMainActivity_ViewBinding {
  private AdminNPSActivity target;

  public AdminNPSActivity_ViewBinding(AdminNPSActivity target) {
    // Without a given view, lookups search the activity window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AdminNPSActivity_ViewBinding(AdminNPSActivity target, View source) {
    // The base binding runs first, so the inherited fields are set before this screen's own
    // fields.
    super(target, source);

    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.logo_text = Utils.findRequiredViewAsType(source, R.id.logo_text, "field 'logo_text'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminNPSActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.loading_view = null;
    target.logo = null;
    target.logo_text = null;
    target.title = null;

    // The base fields are cleared last, after this screen's own fields.
    super.unbind();
  }
}
