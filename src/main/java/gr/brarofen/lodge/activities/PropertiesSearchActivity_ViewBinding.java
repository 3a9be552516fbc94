/*
 * Binds the views of PropertiesSearchActivity's layout to its fields by resource id, after the
 * parent binding has bound its own, and clears them again in unbind.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class PropertiesSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PropertiesSearchActivity target;

  public PropertiesSearchActivity_ViewBinding(PropertiesSearchActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public PropertiesSearchActivity_ViewBinding(PropertiesSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing or the view is of another type.
    target.search_bar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search_bar'", SearchView.class);
    target.properties_recycler = Utils.findRequiredViewAsType(source, R.id.properties_recycler, "field 'properties_recycler'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    target.prompt_text = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'prompt_text'", TextView.class);
    target.empty_txt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'empty_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    PropertiesSearchActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_bar = null;
    target.properties_recycler = null;
    target.loading_view = null;
    target.prompt_text = null;
    target.empty_txt = null;

    // This class's fields are released first, and then the parent releases its own.
    super.unbind();
  }
}
