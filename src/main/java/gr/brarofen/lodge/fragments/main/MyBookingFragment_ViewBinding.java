/*
 * Binds the views of a booking screen layout to fields of a MyBookingFragment, and later releases
 * them. The constructor first lets the base binding handle its own fields. It then looks up each
 * view by resource ID in the given source view and stores it on the target. No lookup here must
 * succeed, so any view missing from the layout leaves its field null. unbind clears the same
 * fields, then calls the base class, and may be called only once per binding instance.
 */
package gr.brarofen.lodge.fragments.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.github.demono.AutoScrollViewPager;
import com.google.android.gms.maps.MapView;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class MyBookingFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only between construction and unbind; null marks that the bindings were cleared, which
   * unbind uses to reject a second call.
   */
  private MyBookingFragment target;

  /**
   * source is the root of the fragment's inflated layout and every lookup searches that tree, so
   * the layout must already be inflated when this runs.
   */
  public MyBookingFragment_ViewBinding(MyBookingFragment target, View source) {
    // The base binding runs first, so fields declared on the base fragment are set before the ones
    // below.
    super(target, source);

    this.target = target;

    // findOptionalViewAsType returns null when the ID is absent from the layout instead of
    // failing, and casts any found view to the given class; the quoted field description is used
    // in ButterKnife's error message if that cast does not fit.
    target.loading_view = Utils.findOptionalViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    target.section_map = Utils.findOptionalViewAsType(source, R.id.section_map, "field 'section_map'", ViewGroup.class);
    // The field name and the layout ID differ here, so both must be renamed together or this line
    // updated.
    target.mMapView = Utils.findOptionalViewAsType(source, R.id.map_fragment, "field 'mMapView'", MapView.class);
    target.map_fragment_button = Utils.findOptionalViewAsType(source, R.id.map_fragment_button, "field 'map_fragment_button'", Button.class);
    target.section_summary = Utils.findOptionalViewAsType(source, R.id.section_summary, "field 'section_summary'", ViewGroup.class);
    target.lblBookingID = Utils.findOptionalViewAsType(source, R.id.lblBookingID, "field 'lblBookingID'", TextView.class);
    target.lblTitle = Utils.findOptionalViewAsType(source, R.id.lblTitle, "field 'lblTitle'", TextView.class);
    target.lblAddress = Utils.findOptionalViewAsType(source, R.id.lblAddress, "field 'lblAddress'", TextView.class);
    target.section_dates = Utils.findOptionalViewAsType(source, R.id.section_dates, "field 'section_dates'", ViewGroup.class);
    target.lbl_title_check_in = Utils.findOptionalViewAsType(source, R.id.lbl_title_check_in, "field 'lbl_title_check_in'", TextView.class);
    target.lbl_title_check_out = Utils.findOptionalViewAsType(source, R.id.lbl_title_check_out, "field 'lbl_title_check_out'", TextView.class);
    target.lbl_date_check_in = Utils.findOptionalViewAsType(source, R.id.lbl_date_check_in, "field 'lbl_date_check_in'", TextView.class);
    target.lbl_date_check_out = Utils.findOptionalViewAsType(source, R.id.lbl_date_check_out, "field 'lbl_date_check_out'", TextView.class);
    // Separators are read with a plain findViewById and no cast, so they stay generic View objects
    // and are null if absent.
    target.separator1 = source.findViewById(R.id.separator1);
    target.separator2 = source.findViewById(R.id.separator2);
    target.section_actions = Utils.findOptionalViewAsType(source, R.id.section_actions, "field 'section_actions'", ViewGroup.class);
    target.btn_action1 = Utils.findOptionalViewAsType(source, R.id.btn_action1, "field 'btn_action1'", ViewGroup.class);
    target.btn_action2 = Utils.findOptionalViewAsType(source, R.id.btn_action2, "field 'btn_action2'", ViewGroup.class);
    target.image_action1 = Utils.findOptionalViewAsType(source, R.id.image_action1, "field 'image_action1'", ImageView.class);
    target.image_action2 = Utils.findOptionalViewAsType(source, R.id.image_action2, "field 'image_action2'", ImageView.class);
    target.lbl_action1 = Utils.findOptionalViewAsType(source, R.id.lbl_action1, "field 'lbl_action1'", TextView.class);
    target.lbl_action2 = Utils.findOptionalViewAsType(source, R.id.lbl_action2, "field 'lbl_action2'", TextView.class);
    target.separator3 = source.findViewById(R.id.separator3);
    target.separator4 = source.findViewById(R.id.separator4);
    // The card sections are cast to CardView, so swapping the container type in the layout makes
    // this lookup fail rather than return null.
    target.section_add_users = Utils.findOptionalViewAsType(source, R.id.section_add_users, "field 'section_add_users'", CardView.class);
    target.lbl_add_users_title = Utils.findOptionalViewAsType(source, R.id.lbl_add_users_title, "field 'lbl_add_users_title'", TextView.class);
    target.lbl_add_users_desc = Utils.findOptionalViewAsType(source, R.id.lbl_add_users_desc, "field 'lbl_add_users_desc'", TextView.class);
    // The layout ID btn_add_users fills the field btn_traveler_details; renaming either side means
    // changing this line too.
    target.btn_traveler_details = Utils.findOptionalViewAsType(source, R.id.btn_add_users, "field 'btn_traveler_details'", AppCompatButton.class);
    target.separator7 = source.findViewById(R.id.separator7);
    target.section_flight_details = Utils.findOptionalViewAsType(source, R.id.section_flight_details, "field 'section_flight_details'", CardView.class);
    target.lbl_flight_details_title = Utils.findOptionalViewAsType(source, R.id.lbl_flight_details_title, "field 'lbl_flight_details_title'", TextView.class);
    target.lbl_flight_details_desc = Utils.findOptionalViewAsType(source, R.id.lbl_flight_details_desc, "field 'lbl_flight_details_desc'", TextView.class);
    target.btn_flight_details = Utils.findOptionalViewAsType(source, R.id.btn_flight_details, "field 'btn_flight_details'", AppCompatButton.class);
    target.separator6 = source.findViewById(R.id.separator6);
    target.section_cancellation = Utils.findOptionalViewAsType(source, R.id.section_cancellation, "field 'section_cancellation'", CardView.class);
    target.lbl_cancel_title = Utils.findOptionalViewAsType(source, R.id.lbl_cancel_title, "field 'lbl_cancel_title'", TextView.class);
    target.lbl_cancel_desc = Utils.findOptionalViewAsType(source, R.id.lbl_cancel_desc, "field 'lbl_cancel_desc'", TextView.class);
    target.separator5 = source.findViewById(R.id.separator5);
    target.main_gallery_container = Utils.findOptionalViewAsType(source, R.id.main_gallery_container, "field 'main_gallery_container'", ConstraintLayout.class);
    target.main_gallery = Utils.findOptionalViewAsType(source, R.id.main_gallery, "field 'main_gallery'", AutoScrollViewPager.class);
    target.pager_indicator = Utils.findOptionalViewAsType(source, R.id.pager_indicator, "field 'pager_indicator'", IndefinitePagerIndicator.class);
    // Like the separators, empty_view is a plain View with no type check.
    target.empty_view = source.findViewById(R.id.empty_view);
    target.empty_text = Utils.findOptionalViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
    target.btn_retry = Utils.findOptionalViewAsType(source, R.id.btn_retry, "field 'btn_retry'", AppCompatButton.class);
  }

  /**
   * Clears every field the constructor set, so the fragment keeps no reference to a view tree that
   * has been torn down.
   */
  @Override
  public void unbind() {
    MyBookingFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference also releases the binding's own hold on the fragment before its
    // fields are cleared.
    this.target = null;

    // Fields are nulled in the same order they were bound; any field added to the constructor must
    // also be cleared here, or the fragment keeps a view from the destroyed layout.
    target.loading_view = null;
    target.section_map = null;
    target.mMapView = null;
    target.map_fragment_button = null;
    target.section_summary = null;
    target.lblBookingID = null;
    target.lblTitle = null;
    target.lblAddress = null;
    target.section_dates = null;
    target.lbl_title_check_in = null;
    target.lbl_title_check_out = null;
    target.lbl_date_check_in = null;
    target.lbl_date_check_out = null;
    target.separator1 = null;
    target.separator2 = null;
    target.section_actions = null;
    target.btn_action1 = null;
    target.btn_action2 = null;
    target.image_action1 = null;
    target.image_action2 = null;
    target.lbl_action1 = null;
    target.lbl_action2 = null;
    target.separator3 = null;
    target.separator4 = null;
    target.section_add_users = null;
    target.lbl_add_users_title = null;
    target.lbl_add_users_desc = null;
    target.btn_traveler_details = null;
    target.separator7 = null;
    target.section_flight_details = null;
    target.lbl_flight_details_title = null;
    target.lbl_flight_details_desc = null;
    target.btn_flight_details = null;
    target.separator6 = null;
    target.section_cancellation = null;
    target.lbl_cancel_title = null;
    target.lbl_cancel_desc = null;
    target.separator5 = null;
    target.main_gallery_container = null;
    target.main_gallery = null;
    target.pager_indicator = null;
    target.empty_view = null;
    target.empty_text = null;
    target.btn_retry = null;

    // The base fields are released last, the reverse of the constructor, where the base bound
    // first.
    super.unbind();
  }
}
