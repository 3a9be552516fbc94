/*
 * Binds the four TextViews of one menu-title row to the holder's fields by their ids, and unbind
 * nulls those fields again so the holder no longer holds the row's views.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class MenuActivity$MenuTitlesAdapter$MenuTitleItem_ViewBinding implements Unbinder {
  private MenuActivity.MenuTitlesAdapter.MenuTitleItem target;

  public MenuActivity$MenuTitlesAdapter$MenuTitleItem_ViewBinding(MenuActivity.MenuTitlesAdapter.MenuTitleItem target,
      View source) {
    this.target = target;

    // Each lookup throws an exception quoting the field text if the row layout has no view with
    // that id or the view found is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.minimum_order = Utils.findRequiredViewAsType(source, R.id.minimum_order, "field 'minimum_order'", TextView.class);
    target.delivery_time = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'delivery_time'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuActivity.MenuTitlesAdapter.MenuTitleItem target = this.target;
    // The target is cleared before the fields are, so a second unbind call throws here instead of
    // clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.minimum_order = null;
    target.delivery_time = null;
  }
}
