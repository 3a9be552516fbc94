/*
 * Attaches views from an inflated property-details layout to the matching fields of
 * PropertyDetailsFragment_new_not_used, and later detaches them. The constructor runs the base
 * binding first, then looks up each view by resource id, checks its type and assigns it to the
 * target's field. unbind reverses this by nulling every field it set and then letting the base
 * class clear its own fields.
 */
package gr.brarofen.lodge.fragments.property_details;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.github.demono.AutoScrollViewPager;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.WrappingViewPager;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class PropertyDetailsFragment_new_not_used_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment whose fields this binding fills; set to null by unbind, which is how a second unbind
   * is detected.
   */
  private PropertyDetailsFragment_new_not_used target;

  public PropertyDetailsFragment_new_not_used_ViewBinding(PropertyDetailsFragment_new_not_used target, View source) {
    // The base class binds the fields declared in BaseFragment before this class binds the
    // subclass's own fields.
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or it has the wrong type; the quoted text
    // names the field in that error message.
    target.main_gallery_container = Utils.findRequiredViewAsType(source, R.id.main_gallery_container, "field 'main_gallery_container'", ConstraintLayout.class);
    target.main_gallery = Utils.findRequiredViewAsType(source, R.id.main_gallery, "field 'main_gallery'", AutoScrollViewPager.class);
    target.pager_indicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pager_indicator'", IndefinitePagerIndicator.class);
    target.main_title = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'main_title'", TextView.class);
    target.main_subtitle = Utils.findRequiredViewAsType(source, R.id.main_subtitle, "field 'main_subtitle'", TextView.class);
    target.main_description = Utils.findRequiredViewAsType(source, R.id.main_description, "field 'main_description'", CardView.class);
    target.readMore = Utils.findRequiredViewAsType(source, R.id.readMore, "field 'readMore'", TextView.class);
    // The only optional lookup here: it yields null when the layout lacks sliding_tabs, so code
    // using that field must allow for null.
    target.sliding_tabs = Utils.findOptionalViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", PagerSlidingTabStrip.class);
    target.tabs_pager = Utils.findRequiredViewAsType(source, R.id.tabs_pager, "field 'tabs_pager'", WrappingViewPager.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    target.details_view = Utils.findRequiredViewAsType(source, R.id.details_view, "field 'details_view'", LinearLayout.class);
    target.book_now_view = Utils.findRequiredViewAsType(source, R.id.book_now_view, "field 'book_now_view'", RelativeLayout.class);
    target.btn_book_now = Utils.findRequiredViewAsType(source, R.id.btn_book_now, "field 'btn_book_now'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    PropertyDetailsFragment_new_not_used target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_gallery_container = null;
    target.main_gallery = null;
    target.pager_indicator = null;
    target.main_title = null;
    target.main_subtitle = null;
    target.main_description = null;
    target.readMore = null;
    target.sliding_tabs = null;
    target.tabs_pager = null;
    target.loading_view = null;
    target.details_view = null;
    target.book_now_view = null;
    target.btn_book_now = null;

    // The base class is unbound last, after the subclass's fields are cleared, the reverse of the
    // order used when binding.
    super.unbind();
  }
}
