/*
 * Binds the progressBar field of a LoadingItem to its view and clears it again.
 */
package gr.brarofen.lodge.custom_views;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class LoadingItem_ViewBinding implements Unbinder {
  private LoadingItem target;

  public LoadingItem_ViewBinding(LoadingItem target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.progressBar of type ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoadingItem target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
