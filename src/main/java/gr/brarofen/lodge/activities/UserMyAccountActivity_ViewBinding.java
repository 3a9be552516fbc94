/*
 * Connects UserMyAccountActivity's root, recycler and loading_view fields to their views in the
 * layout, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view. Utils.findRequiredViewAsType fails if an id is missing or has the wrong type.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class UserMyAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserMyAccountActivity target;

  public UserMyAccountActivity_ViewBinding(UserMyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserMyAccountActivity_ViewBinding(UserMyAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserMyAccountActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are cleared before super.unbind releases the base bindings.
    target.root = null;
    target.recycler = null;
    target.loading_view = null;

    super.unbind();
  }
}
