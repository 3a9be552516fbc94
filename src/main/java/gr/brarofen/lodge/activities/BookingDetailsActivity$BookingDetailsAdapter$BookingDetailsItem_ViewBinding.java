/*
 * Finds the four views of a booking-details row (root container, title, subtitle and nested list)
 * inside the row view and assigns them to the holder's fields. Utils.findRequiredViewAsType throws
 * when an id is missing or the view has another type. unbind nulls the same fields and is allowed
 * only once.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class BookingDetailsActivity$BookingDetailsAdapter$BookingDetailsItem_ViewBinding implements Unbinder {
  private BookingDetailsActivity.BookingDetailsAdapter.BookingDetailsItem target;

  public BookingDetailsActivity$BookingDetailsAdapter$BookingDetailsItem_ViewBinding(
      BookingDetailsActivity.BookingDetailsAdapter.BookingDetailsItem target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookingDetailsActivity.BookingDetailsAdapter.BookingDetailsItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the held reference first means a second unbind hits the check above and throws.
    this.target = null;

    target.root = null;
    target.title = null;
    target.subtitle = null;
    target.recycler = null;
  }
}
