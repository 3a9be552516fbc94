/*
 * Fills a LinkItem holder's title and icon fields from one inflated link row and clears them on
 * unbind. A lookup fails when the row lacks a view with the expected id or type.
 */
package gr.brarofen.lodge.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class HomeFragment$LinksAdapter$LinkItem_ViewBinding implements Unbinder {
  private HomeFragment.LinksAdapter.LinkItem target;

  public HomeFragment$LinksAdapter$LinkItem_ViewBinding(HomeFragment.LinksAdapter.LinkItem target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment.LinksAdapter.LinkItem target = this.target;
    // Calling unbind twice throws, since the first call drops the target reference before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
  }
}
