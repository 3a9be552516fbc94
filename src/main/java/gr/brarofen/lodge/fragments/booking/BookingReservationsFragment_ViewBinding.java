/*
 * Connects the fragment's list_recycler field to the R.id.list_recycler view after the base
 * bindings are made. On unbind it clears that field before the base bindings are cleared.
 */
package gr.brarofen.lodge.fragments.booking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class BookingReservationsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BookingReservationsFragment target;

  public BookingReservationsFragment_ViewBinding(BookingReservationsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookingReservationsFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_recycler = null;

    super.unbind();
  }
}
