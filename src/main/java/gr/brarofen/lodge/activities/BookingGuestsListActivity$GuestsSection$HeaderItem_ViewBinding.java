/*
 * Binds the section header's title and root views to a HeaderItem holder and clears them on
 * unbind, following the same pattern as the guest row binding but with two fields.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class BookingGuestsListActivity$GuestsSection$HeaderItem_ViewBinding implements Unbinder {
  private BookingGuestsListActivity.GuestsSection.HeaderItem target;

  public BookingGuestsListActivity$GuestsSection$HeaderItem_ViewBinding(BookingGuestsListActivity.GuestsSection.HeaderItem target,
      View source) {
    this.target = target;

    // title must be a TextView; if a view of another type sits under this id, the lookup throws.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    BookingGuestsListActivity.GuestsSection.HeaderItem target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.root = null;
  }
}
