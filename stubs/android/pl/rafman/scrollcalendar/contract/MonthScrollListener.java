// Stand-in for MonthScrollListener of the (modified) ScrollCalendar library
// (pl.rafman.scrollcalendar), which no registry here serves: asked, with the last (first) month
// shown, whether to add the month after (before) it. month is 0-based (Calendar.MONTH), as the
// app's listeners compare it with Calendar.MONTH.
package pl.rafman.scrollcalendar.contract;

public interface MonthScrollListener {
    boolean shouldAddNextMonth(int year, int month);

    boolean shouldAddPreviousMonth(int year, int month);
}
