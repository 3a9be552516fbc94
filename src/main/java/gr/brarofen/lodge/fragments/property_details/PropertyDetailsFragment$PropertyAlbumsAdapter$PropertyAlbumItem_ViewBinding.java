/*
 * Links the views of one album row to the fields of its holder, and later releases them. The
 * constructor looks up each id in the row view. Only the main image is required, so the title, the
 * counter and the extra images come back null when the inflated layout lacks them. unbind clears
 * every field and may be called only once.
 */
package gr.brarofen.lodge.fragments.property_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class PropertyDetailsFragment$PropertyAlbumsAdapter$PropertyAlbumItem_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets this to null, which is how a second unbind call is
   * detected and rejected.
   */
  private PropertyDetailsFragment.PropertyAlbumsAdapter.PropertyAlbumItem target;

  public PropertyDetailsFragment$PropertyAlbumsAdapter$PropertyAlbumItem_ViewBinding(
      PropertyDetailsFragment.PropertyAlbumsAdapter.PropertyAlbumItem target, View source) {
    this.target = target;

    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.counter = Utils.findOptionalViewAsType(source, R.id.counter, "field 'counter'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.imageView2 = Utils.findOptionalViewAsType(source, R.id.image2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findOptionalViewAsType(source, R.id.image3, "field 'imageView3'", ImageView.class);
  }

  @Override
  public void unbind() {
    PropertyDetailsFragment.PropertyAlbumsAdapter.PropertyAlbumItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.counter = null;
    target.imageView = null;
    target.imageView2 = null;
    target.imageView3 = null;
  }
}
