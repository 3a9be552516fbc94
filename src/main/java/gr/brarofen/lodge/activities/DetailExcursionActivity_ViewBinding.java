/*
 * Connects DetailExcursionActivity's view fields to views found by id, after the
 * BaseActivity_ViewBinding superclass has bound the fields it covers, and undoes this in unbind.
 * Each lookup is required and typed. A layout missing one of these ids, or holding a view of
 * another class under it, fails with an exception naming the field. unbind nulls this class's
 * fields before handing over to the superclass.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.demono.AutoScrollViewPager;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class DetailExcursionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DetailExcursionActivity target;

  public DetailExcursionActivity_ViewBinding(DetailExcursionActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view, which holds
    // the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DetailExcursionActivity_ViewBinding(DetailExcursionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", RelativeLayout.class);
    target.gallery_container = Utils.findRequiredViewAsType(source, R.id.gallery_container, "field 'gallery_container'", ConstraintLayout.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", AutoScrollViewPager.class);
    target.pager_indicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pager_indicator'", IndefinitePagerIndicator.class);
    target.main_pager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'main_pager'", RecyclerView.class);
    target.card_top = Utils.findRequiredViewAsType(source, R.id.card_top, "field 'card_top'", CardView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DetailExcursionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind reaches the exception above
    // instead of nulling the fields again.
    this.target = null;

    target.scrollView = null;
    target.toolbar_layout = null;
    target.gallery_container = null;
    target.gallery = null;
    target.pager_indicator = null;
    target.main_pager = null;
    target.card_top = null;
    target.container = null;

    super.unbind();
  }
}
