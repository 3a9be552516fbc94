/*
 * Connects a calendar section header holder's title TextView and its root view to the views with
 * those ids, and releases both on unbind. root is looked up as a plain View with no type check.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class GeneralCalendarAdapter$GeneralDateSection$HeaderItem_ViewBinding implements Unbinder {
  private GeneralCalendarAdapter.GeneralDateSection.HeaderItem target;

  public GeneralCalendarAdapter$GeneralDateSection$HeaderItem_ViewBinding(
      GeneralCalendarAdapter.GeneralDateSection.HeaderItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    GeneralCalendarAdapter.GeneralDateSection.HeaderItem target = this.target;
    // A second unbind throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.root = null;
  }
}
