/*
 * Fills a choice row holder's root card, title and image fields from the row view by id, and
 * clears them when unbound. Each lookup must find a view of the right type, or it fails with an
 * exception that names the field. A binding holds its holder until unbind, and unbind can run only
 * once.
 */
package gr.brarofen.lodge.activities.Admin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminNPSActivity$NPSOptionsAdapter$NPSChoiceItem_ViewBinding implements Unbinder {
  private AdminNPSActivity.NPSOptionsAdapter.NPSChoiceItem target;

  public AdminNPSActivity$NPSOptionsAdapter$NPSChoiceItem_ViewBinding(AdminNPSActivity.NPSOptionsAdapter.NPSChoiceItem target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdminNPSActivity.NPSOptionsAdapter.NPSChoiceItem target = this.target;
    // The holder reference is cleared first, so a second call finds null and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.image = null;
  }
}
