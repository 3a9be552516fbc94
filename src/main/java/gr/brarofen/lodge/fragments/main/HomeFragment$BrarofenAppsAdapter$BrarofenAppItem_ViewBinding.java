/*
 * Connects a BrarofenAppItem holder to the views of one inflated app item. The constructor fills
 * the holder's root card, title and icon fields from that view, and unbind clears them again.
 */
package gr.brarofen.lodge.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

/**
 * Binds BrarofenAppItem's card root, title and icon. Each lookup throws if the view is missing or
 * has another type.
 */
public class HomeFragment$BrarofenAppsAdapter$BrarofenAppItem_ViewBinding implements Unbinder {
  private HomeFragment.BrarofenAppsAdapter.BrarofenAppItem target;

  /**
   * ButterKnife.bind(this, view) in the holder's constructor reaches this constructor. The lookups
   * run in order, so a failing root lookup stops before title or image are assigned.
   */
  public HomeFragment$BrarofenAppsAdapter$BrarofenAppItem_ViewBinding(
      HomeFragment.BrarofenAppsAdapter.BrarofenAppItem target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment.BrarofenAppsAdapter.BrarofenAppItem target = this.target;
    // A second unbind throws instead of passing silently, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.image = null;
  }
}
