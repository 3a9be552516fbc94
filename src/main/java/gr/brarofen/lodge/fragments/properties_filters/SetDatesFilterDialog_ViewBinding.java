/*
 * Fills the calendar and three label fields of a SetDatesFilterDialog from the inflated view,
 * after the base class binds its own views, and nulls them again on unbind. findRequiredViewAsType
 * fails when a view is missing or has the wrong type.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

import pl.rafman.scrollcalendar.ScrollCalendar;

public class SetDatesFilterDialog_ViewBinding extends BasePropertiesFilterDialog_ViewBinding {
  private SetDatesFilterDialog target;

  public SetDatesFilterDialog_ViewBinding(SetDatesFilterDialog target, View source) {
    super(target, source);

    this.target = target;

    target.scroll_calendar = Utils.findRequiredViewAsType(source, R.id.scroll_calendar, "field 'scroll_calendar'", ScrollCalendar.class);
    target.checkInLbl = Utils.findRequiredViewAsType(source, R.id.checkInLbl, "field 'checkInLbl'", TextView.class);
    target.checkOutLbl = Utils.findRequiredViewAsType(source, R.id.checkOutLbl, "field 'checkOutLbl'", TextView.class);
    target.separatorLbl = Utils.findRequiredViewAsType(source, R.id.separatorLbl, "field 'separatorLbl'", TextView.class);
  }

  @Override
  public void unbind() {
    SetDatesFilterDialog target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_calendar = null;
    target.checkInLbl = null;
    target.checkOutLbl = null;
    target.separatorLbl = null;

    // The base class bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
