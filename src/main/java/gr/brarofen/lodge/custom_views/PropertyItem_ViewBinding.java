/*
 * Binds every PropertyItem view field to its view by id, and nulls those fields again on unbind.
 */
package gr.brarofen.lodge.custom_views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class PropertyItem_ViewBinding implements Unbinder {
  private PropertyItem target;

  public PropertyItem_ViewBinding(PropertyItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or has the wrong view type, so a
    // layout without any of these views fails when the holder is built.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageview'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'progressBar'", ProgressBar.class);
    target.fav_icon = Utils.findRequiredViewAsType(source, R.id.fav_icon, "field 'fav_icon'", ImageView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.lbl_guests = Utils.findRequiredViewAsType(source, R.id.lbl_guests, "field 'lbl_guests'", TextView.class);
    target.lbl_bedrooms = Utils.findRequiredViewAsType(source, R.id.lbl_bedrooms, "field 'lbl_bedrooms'", TextView.class);
    target.lbl_baths = Utils.findRequiredViewAsType(source, R.id.lbl_baths, "field 'lbl_baths'", TextView.class);
  }

  @Override
  public void unbind() {
    PropertyItem target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views, and the holder then cannot be
    // used until it is bound again.
    target.root = null;
    target.imageview = null;
    target.progressBar = null;
    target.fav_icon = null;
    target.location = null;
    target.title = null;
    target.subtitle = null;
    target.price = null;
    target.lbl_guests = null;
    target.lbl_bedrooms = null;
    target.lbl_baths = null;
  }
}
