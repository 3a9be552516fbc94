/*
 * Reuses the date-range filter dialog to pick check-in dates and hands the pair to listener on
 * save. setDates seeds date1 and date2 and redraws the calendar, clearing empties both, and saving
 * passes them to the listener, as null when cleared, before dismissing.
 */
package gr.brarofen.lodge.fragments.admin;

import gr.brarofen.lodge.fragments.properties_filters.SetDatesFilterDialog;

import java.util.Date;

public class SetCheckInDatesDialog extends SetDatesFilterDialog {

    // Callback
    public interface SetCheckInDatesInterface {
        void selectedDates(Date d1, Date d2);
    }
    public SetCheckInDatesInterface listener;

    public SetCheckInDatesDialog() {}

    /**
     * Writes the inherited fields directly, then asks the parent to show them in its calendar.
     */
    public void setDates(Date d1, Date d2) {
        date1 = d1;
        date2 = d2;
        super.showTheDatesInCalendar();
    }

    /**
     * Runs only the parent's colour, data and calendar-colour setup steps, in this order.
     */
    protected void setupFilterView() {
        super.setupColors();
        super.setupData();
        super.setupColorsCalendar();
    }

    @Override
    protected void clearNow() {
        // Both dates are reset before the calendar clears, so updateLabels reads the empty state.
        date1 = null;
        date2 = null;
        scroll_calendar.clearDates();
        updateLabels();
    }

    @Override
    protected void saveNow() {
        // With no listener the dates are dropped, but the dialog still closes.
        if (listener != null) {
            listener.selectedDates(date1, date2);
        }
        dismissSelf();
    }
}
