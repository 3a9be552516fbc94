/*
 * Looks up the root card, image and title views of a filter row by id, checking each type, and
 * stores them in the holder's fields; unbind clears them again. A missing or mistyped view makes
 * the lookup throw, which Utils.findRequiredViewAsType reports using the field name given.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class MapActivity$FiltersAdapter$FilterItem_ViewBinding implements Unbinder {
  private MapActivity.FiltersAdapter.FilterItem target;

  public MapActivity$FiltersAdapter$FilterItem_ViewBinding(MapActivity.FiltersAdapter.FilterItem target,
      View view) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", CardView.class);
    target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    MapActivity.FiltersAdapter.FilterItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind hits the check above
    // and throws.
    this.target = null;

    target.root = null;
    target.image = null;
    target.title = null;
  }
}
