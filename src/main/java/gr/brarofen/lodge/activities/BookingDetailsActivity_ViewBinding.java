/*
 * Binds the activity's main list and loading overlay after letting the base binding handle its own
 * views. The one-argument constructor searches the window's decor view, so it works once the
 * content view is set. unbind clears both fields before delegating to the base unbind, and a
 * second call throws.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class BookingDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BookingDetailsActivity target;

  public BookingDetailsActivity_ViewBinding(BookingDetailsActivity target) {
    // Using the decor view as the search root covers the whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BookingDetailsActivity_ViewBinding(BookingDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BookingDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw before the base unbind runs again.
    this.target = null;

    target.list_recycler = null;
    target.loading_view = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
