/*
 * Assigns the fifteen views MenuActivity marks with @BindView to its fields, after the base class
 * has bound its own. unbind reverses this: it clears this class's fields first and then calls the
 * base unbind.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class MenuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MenuActivity target;

  public MenuActivity_ViewBinding(MenuActivity target) {
    // With no root view given, lookups search the whole window through its decor view, so every id
    // below must already be in the activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    // The base binding runs first, so if it throws, none of the fields below are assigned.
    super(target, source);

    this.target = target;

    // A missing id, or a view of a different class, throws with the quoted field text, so the
    // layout and the field types here must change together.
    target.activityAppBarLayoutMenu = Utils.findRequiredViewAsType(source, R.id.activityAppBarLayout, "field 'activityAppBarLayoutMenu'", AppBarLayout.class);
    target.collapsing_toolbar_layout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsing_toolbar_layout'", CollapsingToolbarLayout.class);
    target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
    target.menu_titles_recycler = Utils.findRequiredViewAsType(source, R.id.menu_titles_recycler, "field 'menu_titles_recycler'", RecyclerView.class);
    target.menu_sections_tabs = Utils.findRequiredViewAsType(source, R.id.menu_sections_tabs, "field 'menu_sections_tabs'", PagerSlidingTabStrip.class);
    target.menu_products_pager = Utils.findRequiredViewAsType(source, R.id.menu_products_pager, "field 'menu_products_pager'", ViewPager.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.loading_desc = Utils.findRequiredViewAsType(source, R.id.loading_desc, "field 'loading_desc'", TextView.class);
    target.menu_image = Utils.findRequiredViewAsType(source, R.id.menu_image, "field 'menu_image'", ImageView.class);
    target.sections_container = Utils.findRequiredViewAsType(source, R.id.sections_container, "field 'sections_container'", RelativeLayout.class);
    target.cart_icon = Utils.findRequiredViewAsType(source, R.id.cart_icon, "field 'cart_icon'", AppCompatImageView.class);
    target.basket_view = Utils.findRequiredViewAsType(source, R.id.basket_view, "field 'basket_view'", RelativeLayout.class);
    target.basket_view_selectable = Utils.findRequiredViewAsType(source, R.id.basket_view_selectable, "field 'basket_view_selectable'", RelativeLayout.class);
    target.basket_counter = Utils.findRequiredViewAsType(source, R.id.basket_counter, "field 'basket_counter'", TextView.class);
    target.basket_total = Utils.findRequiredViewAsType(source, R.id.basket_total, "field 'basket_total'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // this.target is nulled right after this check, so a second unbind call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityAppBarLayoutMenu = null;
    target.collapsing_toolbar_layout = null;
    target.menu_title = null;
    target.menu_titles_recycler = null;
    target.menu_sections_tabs = null;
    target.menu_products_pager = null;
    target.loading = null;
    target.loading_desc = null;
    target.menu_image = null;
    target.sections_container = null;
    target.cart_icon = null;
    target.basket_view = null;
    target.basket_view_selectable = null;
    target.basket_counter = null;
    target.basket_total = null;

    // The base fields are released only after this class's own fields, the reverse of the
    // constructor's order.
    super.unbind();
  }
}
