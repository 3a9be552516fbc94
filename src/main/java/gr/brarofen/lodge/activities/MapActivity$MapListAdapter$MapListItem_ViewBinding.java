/*
 * Looks up the six views of a map list row by id and type and stores them in the holder's fields,
 * throwing when a required view is missing or has another type. Unbind reverses this by nulling
 * every field once.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class MapActivity$MapListAdapter$MapListItem_ViewBinding implements Unbinder {
  private MapActivity.MapListAdapter.MapListItem target;

  public MapActivity$MapListAdapter$MapListItem_ViewBinding(
      MapActivity.MapListAdapter.MapListItem target, View view) {
    this.target = target;

    target.bulletPoint = Utils.findRequiredViewAsType(view, R.id.bulletPoint, "field 'bulletPoint'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(view, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(view, R.id.contact, "field 'contact'", TextView.class);
    target.description = Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", TextView.class);
    // Every id must exist in the row layout, including description, even though the adapter only
    // colours that view.
    target.distance_label = Utils.findRequiredViewAsType(view, R.id.distance_label, "field 'distance_label'", TextView.class);
  }

  @Override
  public void unbind() {
    MapActivity.MapListAdapter.MapListItem target = this.target;
    // After one unbind the target is null, so any later call throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bulletPoint = null;
    target.title = null;
    target.subtitle = null;
    target.contact = null;
    target.description = null;
    target.distance_label = null;
  }
}
