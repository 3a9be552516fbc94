/*
 * Reuses the guest-count filter dialog for a check-in. Clearing resets to a new GuestsCount and
 * syncs both steppers and the list, saving passes the current count to listener and closes, and
 * the adult minimum is 1.
 */
package gr.brarofen.lodge.fragments.admin;

import gr.brarofen.lodge.fragments.properties_filters.SetGuestsFilterDialog;
import gr.brarofen.lodge.objects.GuestsCount;

public class SetCheckInGuestsDialog extends SetGuestsFilterDialog {

    // Callback
    public interface SetCheckInGuestsInterface {
        void updatedGuests(GuestsCount guestsCount);
    }
    public SetCheckInGuestsInterface listener;

    public SetCheckInGuestsDialog() {}

    protected void setupFilterView() {
        super.setupColors();
        super.setupData();
    }

    @Override
    protected void clearNow() {
        // A fresh GuestsCount built from the context supplies the reset values, and the steppers,
        // labels and adapter are then updated to match it.
        guestsCount = new GuestsCount(getContext());
        stepper_adults.setTheValue(guestsCount.getAdults());
        stepper_children.setTheValue(guestsCount.getChildren());

        updateLabels();
        // Refreshing the adapter keeps the list in step with the replaced guestsCount.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void saveNow() {
        // The listener receives the same guestsCount instance this dialog holds.
        if (listener != null) {
            listener.updatedGuests(guestsCount);
        }
        dismissSelf();
    }

    @Override
    protected int getMinAdults() {
        // The override sets the lowest adult count to 1.
        return 1;
    }
}
