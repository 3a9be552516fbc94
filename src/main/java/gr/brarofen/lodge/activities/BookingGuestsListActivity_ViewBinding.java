/*
 * Binds the recycler and loading_view of BookingGuestsListActivity and unbinds them again. The
 * superclass binding handles the base activity's own views on top of these.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class BookingGuestsListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BookingGuestsListActivity target;

  public BookingGuestsListActivity_ViewBinding(BookingGuestsListActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public BookingGuestsListActivity_ViewBinding(BookingGuestsListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BookingGuestsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.loading_view = null;

    // This class's two fields are cleared first, and then the base binding clears its own.
    super.unbind();
  }
}
