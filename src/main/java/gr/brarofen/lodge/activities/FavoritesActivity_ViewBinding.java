/*
 * Looks up the activity's seven required views by id and assigns them to its fields, on top of the
 * bindings made by the base class, then clears them on unbind. The single-argument constructor
 * searches the window's decor view, so it needs the content view to be set first. Unbinding clears
 * this class's fields and then hands over to the base class.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

import info.hoang8f.android.segmented.SegmentedGroup;

public class FavoritesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FavoritesActivity target;

  public FavoritesActivity_ViewBinding(FavoritesActivity target) {
    // Uses the whole window decor view as the search root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public FavoritesActivity_ViewBinding(FavoritesActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws when the id is missing or the view has another class, so a layout
    // without any of these ids fails at bind time.
    target.favorites_recycler = Utils.findRequiredViewAsType(source, R.id.favorites_recycler, "field 'favorites_recycler'", RecyclerView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.btn_favorite = Utils.findRequiredViewAsType(source, R.id.btn_favorite, "field 'btn_favorite'", AppCompatImageView.class);
    target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
    target.mode_selector = Utils.findRequiredViewAsType(source, R.id.mode_selector, "field 'mode_selector'", SegmentedGroup.class);
    target.articles_selector = Utils.findRequiredViewAsType(source, R.id.articles_selector, "field 'articles_selector'", RadioButton.class);
    target.properties_selector = Utils.findRequiredViewAsType(source, R.id.properties_selector, "field 'properties_selector'", RadioButton.class);
  }

  @Override
  public void unbind() {
    FavoritesActivity target = this.target;
    // After the first unbind target is null, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favorites_recycler = null;
    target.empty_view = null;
    target.btn_favorite = null;
    target.empty_text = null;
    target.mode_selector = null;
    target.articles_selector = null;
    target.properties_selector = null;

    // The base class clears its own bindings after this class's fields are nulled.
    super.unbind();
  }
}
