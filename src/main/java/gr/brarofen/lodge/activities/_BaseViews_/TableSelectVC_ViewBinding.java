/*
 * Binds the list, button and search bar fields of a TableSelectVC after the base activity's
 * bindings, and clears them on unbind before passing unbind on to the base class.
 */
package gr.brarofen.lodge.activities._BaseViews_;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class TableSelectVC_ViewBinding extends BaseActivity_ViewBinding {
  private TableSelectVC target;

  @UiThread
  public TableSelectVC_ViewBinding(TableSelectVC target) {
    // With no explicit source view, lookups start from the window's decor view, so the content
    // view must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TableSelectVC_ViewBinding(TableSelectVC target, View source) {
    super(target, source);

    this.target = target;

    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", AppCompatButton.class);
    target.search_bar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search_bar'", SearchView.class);
  }

  @Override
  public void unbind() {
    TableSelectVC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_recycler = null;
    target.btn = null;
    target.search_bar = null;

    // The base class's bindings are released last, after this class has cleared its own fields and
    // dropped its target.
    super.unbind();
  }
}
