/*
 * Binds the views of PropertyDetailsFragment's inflated layout to that fragment's fields, looking
 * each one up by resource id, and later clears them again. The constructor lets the base binding
 * bind its own views first and then fills every field of the subclass. unbind works in reverse: it
 * nulls the subclass fields and then hands over to the base class. The binding keeps the fragment
 * in target between the two calls, and a null target marks the binding as already cleared.
 */
package gr.brarofen.lodge.fragments.property_details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.demono.AutoScrollViewPager;
import com.google.android.gms.maps.MapView;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * One binding object per bound fragment view; it is usable from construction until its single
 * unbind call.
 */
public class PropertyDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment whose fields this binding filled; unbind sets it to null so that a second unbind
   * fails instead of silently doing nothing.
   */
  private PropertyDetailsFragment target;

  /**
   * Every lookup searches under source and is "required": Utils.findRequiredViewAsType throws if
   * the id is missing from the layout or the view is not of the given class. A layout change that
   * drops or retypes any of these ids therefore makes construction fail rather than leaving a null
   * field.
   */
  public PropertyDetailsFragment_ViewBinding(PropertyDetailsFragment target, View source) {
    // The base binding runs first, so the fields the base class binds are already set before the
    // subclass fields below.
    super(target, source);

    this.target = target;

    // The quoted text names the field in the exception message when the lookup fails; it has no
    // other effect.
    target.main_title = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'main_title'", TextView.class);
    target.main_subtitle = Utils.findRequiredViewAsType(source, R.id.main_subtitle, "field 'main_subtitle'", TextView.class);
    target.main_description = Utils.findRequiredViewAsType(source, R.id.main_description, "field 'main_description'", CardView.class);
    target.readMore = Utils.findRequiredViewAsType(source, R.id.readMore, "field 'readMore'", TextView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    target.details_view = Utils.findRequiredViewAsType(source, R.id.details_view, "field 'details_view'", LinearLayout.class);
    target.property_info_recycler = Utils.findRequiredViewAsType(source, R.id.property_info_recycler, "field 'property_info_recycler'", RecyclerView.class);
    // Container fields typed as ViewGroup accept any layout class for that id, unlike the fields
    // bound to a concrete type such as LinearLayout.
    target.bedrooms_pager_container = Utils.findRequiredViewAsType(source, R.id.bedrooms_pager_container, "field 'bedrooms_pager_container'", ViewGroup.class);
    target.bedrooms_pager = Utils.findRequiredViewAsType(source, R.id.bedrooms_pager, "field 'bedrooms_pager'", RecyclerView.class);
    target.spaces_pager_container = Utils.findRequiredViewAsType(source, R.id.spaces_pager_container, "field 'spaces_pager_container'", ViewGroup.class);
    target.spaces_pager = Utils.findRequiredViewAsType(source, R.id.spaces_pager, "field 'spaces_pager'", RecyclerView.class);
    target.features_loading_view = Utils.findRequiredViewAsType(source, R.id.features_loading_view, "field 'features_loading_view'", ViewGroup.class);
    target.amenities_root = Utils.findRequiredViewAsType(source, R.id.amenities_root, "field 'amenities_root'", LinearLayout.class);
    target.amenities_container = Utils.findRequiredViewAsType(source, R.id.amenities_container, "field 'amenities_container'", LinearLayout.class);
    target.amenities = Utils.findRequiredViewAsType(source, R.id.amenities, "field 'amenities'", TextView.class);
    target.featured_amenities_recycler_container = Utils.findRequiredViewAsType(source, R.id.featured_amenities_recycler_container, "field 'featured_amenities_recycler_container'", ViewGroup.class);
    target.featured_amenities_recycler = Utils.findRequiredViewAsType(source, R.id.featured_amenities_recycler, "field 'featured_amenities_recycler'", RecyclerView.class);
    target.features_container = Utils.findRequiredViewAsType(source, R.id.features_container, "field 'features_container'", LinearLayout.class);
    target.see_all_ttl = Utils.findRequiredViewAsType(source, R.id.see_all_ttl, "field 'see_all_ttl'", TextView.class);
    target.see_all_img = Utils.findRequiredViewAsType(source, R.id.see_all_img, "field 'see_all_img'", ImageView.class);
    target.available_services = Utils.findRequiredViewAsType(source, R.id.available_services, "field 'available_services'", TextView.class);
    target.services_container = Utils.findRequiredViewAsType(source, R.id.services_container, "field 'services_container'", LinearLayout.class);
    target.services_segmented_control = Utils.findRequiredViewAsType(source, R.id.services_segmented_control, "field 'services_segmented_control'", SegmentedGroup.class);
    target.btn_included = Utils.findRequiredViewAsType(source, R.id.btn_included, "field 'btn_included'", RadioButton.class);
    target.btn_on_request = Utils.findRequiredViewAsType(source, R.id.btn_on_request, "field 'btn_on_request'", RadioButton.class);
    target.ideal_for_title = Utils.findRequiredViewAsType(source, R.id.ideal_for_title, "field 'ideal_for_title'", TextView.class);
    target.themes_text = Utils.findRequiredViewAsType(source, R.id.themes_text, "field 'themes_text'", TextView.class);
    target.albums_container = Utils.findRequiredViewAsType(source, R.id.albums_container, "field 'albums_container'", LinearLayout.class);
    target.albums_recycler = Utils.findRequiredViewAsType(source, R.id.albums_recycler, "field 'albums_recycler'", RecyclerView.class);
    target.albums_container_bottom = Utils.findRequiredViewAsType(source, R.id.albums_container_bottom, "field 'albums_container_bottom'", LinearLayout.class);
    target.albums_recycler_bottom = Utils.findRequiredViewAsType(source, R.id.albums_recycler_bottom, "field 'albums_recycler_bottom'", RecyclerView.class);
    target.services_loading_view = Utils.findRequiredViewAsType(source, R.id.services_loading_view, "field 'services_loading_view'", ViewGroup.class);
    target.root_services = Utils.findRequiredViewAsType(source, R.id.root_services, "field 'root_services'", CardView.class);
    target.property_services_recycler = Utils.findRequiredViewAsType(source, R.id.property_services_recycler, "field 'property_services_recycler'", RecyclerView.class);
    target.main_gallery_container = Utils.findRequiredViewAsType(source, R.id.main_gallery_container, "field 'main_gallery_container'", ConstraintLayout.class);
    // The gallery must be the AutoScrollViewPager class itself, because the fragment calls its
    // adapter and auto-scroll methods.
    target.main_gallery = Utils.findRequiredViewAsType(source, R.id.main_gallery, "field 'main_gallery'", AutoScrollViewPager.class);
    target.pager_indicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pager_indicator'", IndefinitePagerIndicator.class);
    target.map_fragment_container = Utils.findRequiredViewAsType(source, R.id.map_fragment_container, "field 'map_fragment_container'", LinearLayout.class);
    target.map_title = Utils.findRequiredViewAsType(source, R.id.map_title, "field 'map_title'", TextView.class);
    // The field name and the resource id differ here (mMapView and map_fragment), so renaming
    // either one means updating this pair together.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_fragment, "field 'mMapView'", MapView.class);
    target.map_fragment_button = Utils.findRequiredViewAsType(source, R.id.map_fragment_button, "field 'map_fragment_button'", Button.class);
    target.book_now_view = Utils.findRequiredViewAsType(source, R.id.book_now_view, "field 'book_now_view'", RelativeLayout.class);
    target.btn_book_now = Utils.findRequiredViewAsType(source, R.id.btn_book_now, "field 'btn_book_now'", AppCompatButton.class);
  }

  /**
   * Reads target into a local and clears the stored reference before nulling the fields. The
   * fragment then no longer holds views from a destroyed layout, and this binding no longer holds
   * the fragment.
   */
  @Override
  public void unbind() {
    PropertyDetailsFragment target = this.target;
    // A second unbind on the same binding reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here; a field added to one list must be added to
    // the other, or it will keep a stale view.
    target.main_title = null;
    target.main_subtitle = null;
    target.main_description = null;
    target.readMore = null;
    target.loading_view = null;
    target.details_view = null;
    target.property_info_recycler = null;
    target.bedrooms_pager_container = null;
    target.bedrooms_pager = null;
    target.spaces_pager_container = null;
    target.spaces_pager = null;
    target.features_loading_view = null;
    target.amenities_root = null;
    target.amenities_container = null;
    target.amenities = null;
    target.featured_amenities_recycler_container = null;
    target.featured_amenities_recycler = null;
    target.features_container = null;
    target.see_all_ttl = null;
    target.see_all_img = null;
    target.available_services = null;
    target.services_container = null;
    target.services_segmented_control = null;
    target.btn_included = null;
    target.btn_on_request = null;
    target.ideal_for_title = null;
    target.themes_text = null;
    target.albums_container = null;
    target.albums_recycler = null;
    target.albums_container_bottom = null;
    target.albums_recycler_bottom = null;
    target.services_loading_view = null;
    target.root_services = null;
    target.property_services_recycler = null;
    target.main_gallery_container = null;
    target.main_gallery = null;
    target.pager_indicator = null;
    target.map_fragment_container = null;
    target.map_title = null;
    target.mMapView = null;
    target.map_fragment_button = null;
    target.book_now_view = null;
    target.btn_book_now = null;

    // The base class is unbound last, the mirror of the constructor, which bound it first.
    super.unbind();
  }
}
