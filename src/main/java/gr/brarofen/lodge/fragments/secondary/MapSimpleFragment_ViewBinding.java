/*
 * Connects the five annotated view fields of MapSimpleFragment to views in a layout, and clears
 * them again. The constructor looks each field up by id and type, and findRequiredViewAsType
 * throws, naming the field, when a view is missing or of another type. unbind nulls every field
 * and may run only once, because a second call throws IllegalStateException.
 */
package gr.brarofen.lodge.fragments.secondary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import gr.brarofen.lodge.R;

public class MapSimpleFragment_ViewBinding implements Unbinder {
  private MapSimpleFragment target;

  @UiThread
  public MapSimpleFragment_ViewBinding(MapSimpleFragment target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ImageView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_fragment, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSimpleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.root = null;
    target.bg = null;
    target.title = null;
    target.btn_close = null;
    target.mMapView = null;
  }
}
