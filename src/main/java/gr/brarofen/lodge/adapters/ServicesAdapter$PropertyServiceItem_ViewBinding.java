/*
 * Finds the service row's root layout, title, description, arrow and circular image by id within
 * the row view and assigns them to the holder's fields. unbind nulls those fields and the stored
 * target; a second call throws because the target is already gone.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;

import gr.brarofen.lodge.R;

public class ServicesAdapter$PropertyServiceItem_ViewBinding implements Unbinder {
  private ServicesAdapter.PropertyServiceItem target;

  @UiThread
  public ServicesAdapter$PropertyServiceItem_ViewBinding(ServicesAdapter.PropertyServiceItem target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    // The img element in the layout must be the shapeimageview library's circular image class, or
    // this lookup fails.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircularImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesAdapter.PropertyServiceItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.description = null;
    target.arrow = null;
    target.img = null;
  }
}
