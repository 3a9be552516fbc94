/*
 * Connects a MapPOIItem holder to the map list item layout: the constructor looks up the root,
 * title, subtitle, image and loading progress views by id and stores them in the holder's fields,
 * and unbind sets them back to null. All five lookups are required, so the layout must contain
 * each id with a matching view type.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class MapListAdapter$MapPOIItem_ViewBinding implements Unbinder {
  private MapListAdapter.MapPOIItem target;

  public MapListAdapter$MapPOIItem_ViewBinding(MapListAdapter.MapPOIItem target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MapListAdapter.MapPOIItem target = this.target;
    // Unbinding twice is rejected, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.subtitle = null;
    target.imageView = null;
    target.progressBar = null;
  }
}
