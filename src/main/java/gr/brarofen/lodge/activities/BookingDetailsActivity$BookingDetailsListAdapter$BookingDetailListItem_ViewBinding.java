/*
 * Binds the single title text view of a nested detail line to its holder, throwing through
 * findRequiredViewAsType if the id is missing or the view is not a TextView. unbind nulls the
 * field and can succeed only once.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class BookingDetailsActivity$BookingDetailsListAdapter$BookingDetailListItem_ViewBinding implements Unbinder {
  private BookingDetailsActivity.BookingDetailsListAdapter.BookingDetailListItem target;

  public BookingDetailsActivity$BookingDetailsListAdapter$BookingDetailListItem_ViewBinding(
      BookingDetailsActivity.BookingDetailsListAdapter.BookingDetailListItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingDetailsActivity.BookingDetailsListAdapter.BookingDetailListItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference here is what makes a repeated unbind fail the null check.
    this.target = null;

    target.title = null;
  }
}
