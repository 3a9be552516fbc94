/*
 * Binds the view fields of MapActivity to views in its layout by resource id, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as the
 * search root and passes it to the two-argument constructor. That constructor binds the base
 * class's views first, then looks up each of this activity's views. unbind mirrors this: it clears
 * this class's fields first and the base class's last, and it can run only once per binding.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class MapActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled; unbind sets it to null, and a later unbind uses that
   * null to detect a repeated call.
   */
  private MapActivity target;

  /**
   * Searches the whole window from its decor view, so the activity's content view must already be
   * set or the required lookups below fail.
   */
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(MapActivity target, View source) {
    // The base binding runs first, so its fields are bound before any lookup in this class.
    super(target, source);

    this.target = target;

    // Each lookup searches source for the id and throws, naming the quoted field, if the view is
    // absent. The AsType variant also throws if the view is not of the given class. One missing id
    // therefore stops construction partway through.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // bottomSheet, top and list_container are bound as plain View, so no type check applies to
    // them.
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.mergedAppBarLayout = Utils.findRequiredViewAsType(source, R.id.merged_app_bar_layout, "field 'mergedAppBarLayout'", AppBarLayout.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.listBtn = Utils.findRequiredViewAsType(source, R.id.listBtn, "field 'listBtn'", Button.class);
    target.list_container = Utils.findRequiredView(source, R.id.list_container, "field 'list_container'");
    // The field bottom_root is filled from the id root; because the names differ, renaming one
    // does not rename the other.
    target.bottom_root = Utils.findRequiredViewAsType(source, R.id.root, "field 'bottom_root'", LinearLayout.class);
    target.walking_time = Utils.findRequiredViewAsType(source, R.id.walking_time, "field 'walking_time'", TextView.class);
    target.distance_container = Utils.findRequiredViewAsType(source, R.id.distance_container, "field 'distance_container'", RelativeLayout.class);
    target.mode = Utils.findRequiredViewAsType(source, R.id.mode, "field 'mode'", ImageView.class);
    target.clearSearchContainer = Utils.findRequiredViewAsType(source, R.id.clearSearchContainer, "field 'clearSearchContainer'", LinearLayout.class);
    target.clearSearchText = Utils.findRequiredViewAsType(source, R.id.clearSearchText, "field 'clearSearchText'", TextView.class);
    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_fragment, "field 'mMapView'", MapView.class);
    target.map_fab = Utils.findRequiredViewAsType(source, R.id.map_fab, "field 'map_fab'", FloatingActionButton.class);
    target.bottom_sheet_close = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_close, "field 'bottom_sheet_close'", ImageView.class);
    target.bottom_sheet_title = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_title, "field 'bottom_sheet_title'", TextView.class);
    target.bottom_sheet_subtitle = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_subtitle, "field 'bottom_sheet_subtitle'", TextView.class);
    target.contact_info_recycler = Utils.findRequiredViewAsType(source, R.id.contact_info_recycler, "field 'contact_info_recycler'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    target.filters_container = Utils.findRequiredViewAsType(source, R.id.filters_container, "field 'filters_container'", RelativeLayout.class);
    target.filters_recycler = Utils.findRequiredViewAsType(source, R.id.filters_recycler, "field 'filters_recycler'", RecyclerView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw here rather than touch the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that reads any of these fields gets null, so nothing in the activity should
    // use them once unbind has run.
    target.coordinatorLayout = null;
    target.bottomSheet = null;
    target.mergedAppBarLayout = null;
    target.top_layout = null;
    target.top = null;
    target.listBtn = null;
    target.list_container = null;
    target.bottom_root = null;
    target.walking_time = null;
    target.distance_container = null;
    target.mode = null;
    target.clearSearchContainer = null;
    target.clearSearchText = null;
    target.list_recycler = null;
    target.mMapView = null;
    target.map_fab = null;
    target.bottom_sheet_close = null;
    target.bottom_sheet_title = null;
    target.bottom_sheet_subtitle = null;
    target.contact_info_recycler = null;
    target.loading_view = null;
    target.filters_container = null;
    target.filters_recycler = null;
    target.bottom = null;

    // The base class's fields are cleared last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
