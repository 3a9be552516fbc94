// Stand-in for DateWatcher of the (modified) ScrollCalendar library (pl.rafman.scrollcalendar),
// which no registry here serves: gives the state of each day cell. monthOfYear is 1-based
// (January = 1), as the app's watchers build their "yyyy-MM-dd" keys from it.
package pl.rafman.scrollcalendar.contract;

public interface DateWatcher {
    int getStateForDate(int year, int monthOfYear, int dayOfMonth);
}
