/*
 * Wires a guest row's five views to its GuestItem holder and later releases them. The constructor
 * looks up root, title, subtitle, image and arrow inside the given row view and assigns them to
 * the holder. unbind clears those fields and this binding's own reference, so each instance can be
 * unbound only once.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class BookingGuestsListActivity$GuestsSection$GuestItem_ViewBinding implements Unbinder {
  private BookingGuestsListActivity.GuestsSection.GuestItem target;

  public BookingGuestsListActivity$GuestsSection$GuestItem_ViewBinding(BookingGuestsListActivity.GuestsSection.GuestItem target,
      View source) {
    this.target = target;

    // findRequiredView throws if the row layout lacks this id, so a layout missing any of these
    // views fails when the holder is created rather than later, during a bind.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookingGuestsListActivity.GuestsSection.GuestItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.subtitle = null;
    target.image = null;
    target.arrow = null;
  }
}
