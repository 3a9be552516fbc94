/*
 * Butter Knife view binding for the admin booking detail fragment. The constructor first lets the
 * parent binding fill the inherited fields. It then looks up each extra view by id in the source
 * view and assigns it to the fragment, throwing if a view is absent or of the wrong type. unbind
 * sets those same fields back to null and then calls the parent's unbind, so the fragment stops
 * holding references to these views.
 */
package gr.brarofen.lodge.activities.Admin.Bookings.Detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.main.MyBookingFragment_ViewBinding;

public class AdminBookingDetailFragment_ViewBinding extends MyBookingFragment_ViewBinding
{
    /**
     * Holds the fragment from construction until unbind; null means the bindings have already been
     * cleared.
     */
    private AdminBookingDetailFragment target;

    public AdminBookingDetailFragment_ViewBinding(AdminBookingDetailFragment target, View source)
    {
        // The parent binds its inherited fields first, before this class assigns its own.
        super(target, source);

        this.target = target;

        target.lblProperty = Utils.findRequiredViewAsType(source, R.id.lblProperty, "field 'lblProperty'", TextView.class);

        target.lblDates = Utils.findRequiredViewAsType(source, R.id.lblDates, "field 'lblDates'", TextView.class);

        target.section_guests = Utils.findRequiredViewAsType(source, R.id.section_guests, "field 'section_guests'", ViewGroup.class);

        target.lblGuestsTitle = Utils.findRequiredViewAsType(source, R.id.lblGuestsTitle, "field 'lblGuestsTitle'", TextView.class);

        target.lblGuestsCount = Utils.findRequiredViewAsType(source, R.id.lblGuestsCount, "field 'lblGuestsCount'", TextView.class);

        target.guests_arrow_right = Utils.findRequiredViewAsType(source, R.id.guests_arrow_right, "field 'guests_arrow_right'", ImageView.class);

        target.section_notes = Utils.findRequiredViewAsType(source, R.id.section_notes, "field 'section_notes'", ViewGroup.class);

        target.lblNotesTitle = Utils.findRequiredViewAsType(source, R.id.lblNotesTitle, "field 'lblNotesTitle'", TextView.class);

        target.lblNotes = Utils.findRequiredViewAsType(source, R.id.lblNotes, "field 'lblNotes'", TextView.class);

        target.toolbar_bottom = Utils.findRequiredViewAsType(source, R.id.toolbar_bottom, "field 'toolbar_bottom'", RelativeLayout.class);

        target.btn_check_in = Utils.findRequiredViewAsType(source, R.id.btn_check_in, "field 'btn_check_in'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        AdminBookingDetailFragment target = this.target;
        // A second unbind call throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lblProperty = null;
        target.lblDates = null;
        target.section_guests = null;
        target.lblGuestsTitle = null;
        target.lblGuestsCount = null;
        target.guests_arrow_right = null;
        target.section_notes = null;
        target.lblNotesTitle = null;
        target.lblNotes = null;
        target.toolbar_bottom = null;
        target.btn_check_in = null;

        // The parent's unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }


}
