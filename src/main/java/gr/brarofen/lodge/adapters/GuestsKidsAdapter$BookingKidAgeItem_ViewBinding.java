/*
 * Binds the four views of a kid-age row to the holder's fields by id, and clears them again on
 * unbind so the holder no longer keeps its views.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.SGStepper;

public class GuestsKidsAdapter$BookingKidAgeItem_ViewBinding implements Unbinder {

    private GuestsKidsAdapter.BookingKidAgeItem target;

    public GuestsKidsAdapter$BookingKidAgeItem_ViewBinding(GuestsKidsAdapter.BookingKidAgeItem target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and names the
        // quoted field in the message.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.stepper = Utils.findRequiredViewAsType(source, R.id.stepper, "field 'stepper'", SGStepper.class);
    }

    @Override
    public void unbind() {
        GuestsKidsAdapter.BookingKidAgeItem target = this.target;
        // A second unbind fails here rather than running again; the target is dropped before its
        // fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.title = null;
        target.subtitle = null;
        target.stepper = null;
    }
}
