/*
 * Binds the activity's three view fields by id after the base binding has run, and clears them
 * again on unbind before handing off to the base unbind.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

import pl.rafman.scrollcalendar.ScrollCalendar;

public class BookingsCalendarActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BookingsCalendarActivity target;

    public BookingsCalendarActivity_ViewBinding(BookingsCalendarActivity target) {
        // Without a source view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public BookingsCalendarActivity_ViewBinding(BookingsCalendarActivity target, View source) {
        super(target, source);

        this.target = target;

        // Butter Knife's required lookup throws if the id is absent or the view has another type;
        // the quoted text names the field in that error.
        target.scroll_calendar = Utils.findRequiredViewAsType(source, R.id.scroll_calendar, "field 'scroll_calendar'", ScrollCalendar.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
        target.btn_filter = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'btn_filter'", ImageView.class);
    }

    @Override
    public void unbind() {
        BookingsCalendarActivity target = this.target;
        // A second unbind fails instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scroll_calendar = null;
        target.loading_view = null;
        target.btn_filter = null;

        super.unbind();
    }
}
