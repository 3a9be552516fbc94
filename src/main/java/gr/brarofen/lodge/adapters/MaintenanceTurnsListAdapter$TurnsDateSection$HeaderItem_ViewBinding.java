/*
 * Fills the section header holder's title and root fields from the header view and clears them
 * again on unbind. A missing view, or a title view that is not a TextView, throws at construction.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class MaintenanceTurnsListAdapter$TurnsDateSection$HeaderItem_ViewBinding implements Unbinder {
  private MaintenanceTurnsListAdapter.TurnsDateSection.HeaderItem target;

  @UiThread
  public MaintenanceTurnsListAdapter$TurnsDateSection$HeaderItem_ViewBinding(MaintenanceTurnsListAdapter.TurnsDateSection.HeaderItem target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    MaintenanceTurnsListAdapter.TurnsDateSection.HeaderItem target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.root = null;
  }
}
