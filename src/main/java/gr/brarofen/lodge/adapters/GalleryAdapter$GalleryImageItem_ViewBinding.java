/*
 * Connects the five view fields of a gallery image holder to the views with matching ids under the
 * holder's root, and releases them on unbind. The constructor fills every field at once. Unbind
 * nulls them and works only once, because it clears its own target first and a second call throws
 * IllegalStateException.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class GalleryAdapter$GalleryImageItem_ViewBinding implements Unbinder {
  private GalleryAdapter.GalleryImageItem target;

  public GalleryAdapter$GalleryImageItem_ViewBinding(GalleryAdapter.GalleryImageItem target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another class, naming the
    // field in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'progressBar'", ProgressBar.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleryAdapter.GalleryImageItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.container = null;
    target.title = null;
    target.progressBar = null;
    target.count = null;
  }
}
