/*
 * Connects the inbox root activity's pager and search bar after the parent activity binding has
 * run. The one-argument constructor uses the window's decor view as the source, so lookups cover
 * the whole activity layout. unbind clears both fields before the parent's, and calling it again
 * throws.
 */
package gr.brarofen.lodge.activities.Admin.InboxChat._Root_;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseMainActivity_ViewBinding;
import gr.brarofen.lodge.custom_views.CustomViewPager;

public class InboxChat_RootVC_ViewBinding extends BaseMainActivity_ViewBinding {
  private InboxChat_RootVC target;

  @UiThread
  public InboxChat_RootVC_ViewBinding(InboxChat_RootVC target) {
    // Forwards to the two-argument constructor with the whole window view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InboxChat_RootVC_ViewBinding(InboxChat_RootVC target, View source) {
    // The parent binding runs first, so the inherited views are bound before the pager and search
    // bar.
    super(target, source);

    this.target = target;

    // The pager must be a CustomViewPager and the search bar a SearchView, or binding fails when
    // the activity is created.
    target.pager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'pager'", CustomViewPager.class);
    target.search_bar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search_bar'", SearchView.class);
  }

  @Override
  public void unbind() {
    InboxChat_RootVC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind fails at the null check.
    this.target = null;

    target.pager = null;
    target.search_bar = null;

    super.unbind();
  }
}
