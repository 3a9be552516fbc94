/*
 * Binds title_text and pager of DetailSimpleArticleActivity by id after the base binding has bound
 * its own fields, and clears them in unbind before delegating to the superclass. Missing or
 * mistyped views fail at construction, and a second unbind throws because target was already
 * cleared.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class DetailSimpleArticleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DetailSimpleArticleActivity target;

  public DetailSimpleArticleActivity_ViewBinding(DetailSimpleArticleActivity target) {
    // Uses the window's decor view as the root to search when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public DetailSimpleArticleActivity_ViewBinding(DetailSimpleArticleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DetailSimpleArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text = null;
    target.pager = null;

    super.unbind();
  }
}
