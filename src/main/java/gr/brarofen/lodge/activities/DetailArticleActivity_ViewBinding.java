/*
 * Butter Knife binding that finds each annotated view of DetailArticleActivity in a root view and
 * stores it in the activity's field, after the base class binds its own views. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the base bindings last,
 * after nulling every field, and refuses a second call.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.demono.AutoScrollViewPager;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class DetailArticleActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private DetailArticleActivity target;

  public DetailArticleActivity_ViewBinding(DetailArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailArticleActivity_ViewBinding(DetailArticleActivity target, View source) {
    // The base constructor runs first, so inherited views are bound before these.
    super(target, source);

    this.target = target;

    // The quoted field name is used in the error message when the id is missing or its view has a
    // different type.
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    target.progressBarWeb = Utils.findRequiredViewAsType(source, R.id.progressBarWeb, "field 'progressBarWeb'", ProgressBar.class);
    target.detailSubtitle = Utils.findRequiredViewAsType(source, R.id.detailSubtitle, "field 'detailSubtitle'", TextView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.features_button = Utils.findRequiredViewAsType(source, R.id.features_button, "field 'features_button'", Button.class);
    target.bottom_container = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottom_container'", RelativeLayout.class);
    target.bedroom_details = Utils.findRequiredViewAsType(source, R.id.bedroom_details, "field 'bedroom_details'", RecyclerView.class);
    target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", RelativeLayout.class);
    target.gallery_container = Utils.findRequiredViewAsType(source, R.id.gallery_container, "field 'gallery_container'", ConstraintLayout.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", AutoScrollViewPager.class);
    target.pager_indicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pager_indicator'", IndefinitePagerIndicator.class);
  }

  @Override
  public void unbind() {
    DetailArticleActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_view = null;
    target.progressBarWeb = null;
    target.detailSubtitle = null;
    target.web_view = null;
    target.scrollView = null;
    target.features_button = null;
    target.bottom_container = null;
    target.bedroom_details = null;
    target.toolbar_layout = null;
    target.gallery_container = null;
    target.gallery = null;
    target.pager_indicator = null;

    // The base bindings are cleared after this class's fields, the reverse of the constructor
    // order.
    super.unbind();
  }
}
