// Stand-in for OnDateClickListener of the (modified) ScrollCalendar library
// (pl.rafman.scrollcalendar), which no registry here serves: a tapped day is reported through
// onCalendarDayClicked only if shouldSelectCalendarDay allows it. monthOfYear is 1-based
// (January = 1), as the app's listeners turn it into a Date with monthOfYear - 1.
package pl.rafman.scrollcalendar.contract;

public interface OnDateClickListener {
    void onCalendarDayClicked(int year, int monthOfYear, int dayOfMonth);

    boolean shouldSelectCalendarDay(int year, int monthOfYear, int dayOfMonth);
}
