/*
 * Butterknife binding for CheckAvailabilityActivity. After the base binding handles BaseActivity's
 * views, it finds each required view by id in the source view and assigns it to the activity's
 * package-visible fields. unbind clears those fields and then calls the base unbind.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

import pl.rafman.scrollcalendar.ScrollCalendar;

public class CheckAvailabilityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CheckAvailabilityActivity target;

  public CheckAvailabilityActivity_ViewBinding(CheckAvailabilityActivity target) {
    // The window's decor view is the search root, so this must run after setContentView or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CheckAvailabilityActivity_ViewBinding(CheckAvailabilityActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes binding fail rather
    // than leave a null field.
    target.scroll_calendar = Utils.findRequiredViewAsType(source, R.id.scroll_calendar, "field 'scroll_calendar'", ScrollCalendar.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clearBtn, "field 'clearBtn'", AppCompatButton.class);
    target.top_container = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'top_container'", RelativeLayout.class);
    target.checkInLbl = Utils.findRequiredViewAsType(source, R.id.checkInLbl, "field 'checkInLbl'", TextView.class);
    target.checkOutLbl = Utils.findRequiredViewAsType(source, R.id.checkOutLbl, "field 'checkOutLbl'", TextView.class);
    // separatorLbl is declared as a plain View, so no type cast is requested.
    target.separatorLbl = Utils.findRequiredView(source, R.id.separatorLbl, "field 'separatorLbl'");
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    CheckAvailabilityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a second unbind hits the IllegalStateException above.
    this.target = null;

    target.scroll_calendar = null;
    target.loading_view = null;
    target.clearBtn = null;
    target.top_container = null;
    target.checkInLbl = null;
    target.checkOutLbl = null;
    target.separatorLbl = null;
    target.btn_next = null;

    super.unbind();
  }
}
