/*
 * Looks up the root container and the button of the button row inside its view and stores them on
 * the holder. A missing or wrongly typed view makes findRequiredViewAsType throw. unbind clears
 * both fields and throws if it is called again.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class BookingDetailsActivity$BookingDetailsAdapter$ButtonItem_ViewBinding implements Unbinder {
  private BookingDetailsActivity.BookingDetailsAdapter.ButtonItem target;

  public BookingDetailsActivity$BookingDetailsAdapter$ButtonItem_ViewBinding(
      BookingDetailsActivity.BookingDetailsAdapter.ButtonItem target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    BookingDetailsActivity.BookingDetailsAdapter.ButtonItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, target is null, so any later unbind call throws instead of clearing twice.
    this.target = null;

    target.root = null;
    target.button = null;
  }
}
