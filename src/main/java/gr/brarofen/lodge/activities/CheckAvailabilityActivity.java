/*
 * Lets the user pick a check-in and check-out range for one bedroom on a scrolling calendar and
 * returns the pair to the caller. onCreate reads optional from/to dates and bedroom_id from the
 * intent. It shows the loading view and requests the booking plan from now to the end of the month
 * one year ahead. Only after onNext stores the bookings map does initializeViews wire the calendar
 * callbacks, because statusOfDate reads that map. Clicks update date1 and date2, which the range
 * adapter, the labels and the next button all read, and isValidDate decides which days can be
 * tapped.
 */
package gr.brarofen.lodge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingDayObj;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import pl.rafman.scrollcalendar.ScrollCalendar;
import pl.rafman.scrollcalendar.adapter.example.CheckAvailabilityRangeAdapter;
import pl.rafman.scrollcalendar.contract.DateWatcher;
import pl.rafman.scrollcalendar.contract.MonthScrollListener;
import pl.rafman.scrollcalendar.contract.OnDateClickListener;

import rx.Observer;

import trikita.log.Log;

public class CheckAvailabilityActivity extends BaseActivity {

    public static final int CHECK_AVAILABILITY = 7364;

    private String bedroom_id;
    /**
     * Booking days keyed by "yyyy-MM-dd" strings as built in statusOfDate; null until the request
     * delivers it, so no calendar callback may run before then.
     */
    private Map<String, BookingDayObj> bookings;

    /**
     * The selected range. After each click either both are set with date1 not after date2, or
     * date2 is null while a start day is pending, or both are null.
     */
    private Date date1, date2;
    private boolean loading = false;
    SimpleDateFormat dateFormatter, dayDF;

    @BindView(R.id.scroll_calendar) ScrollCalendar scroll_calendar;
    @BindView(R.id.loading_view) RelativeLayout loading_view;
    @BindView(R.id.clearBtn) AppCompatButton clearBtn;
    @BindView(R.id.top_container) RelativeLayout top_container;
    @BindView(R.id.checkInLbl) TextView checkInLbl;
    @BindView(R.id.checkOutLbl) TextView checkOutLbl;
    @BindView(R.id.separatorLbl) View separatorLbl;
    @BindView(R.id.btn_next) AppCompatButton btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_availability);

        setBackButton();
        setTitle(getString(R.string.AVAILABILITY));

        // The extras preselect a range and choose whose bookings are fetched; without extras
        // bedroom_id stays null and is passed as null to getBookingPlan.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            date1 = (Date) extras.getSerializable("from");
            date2 = (Date) extras.getSerializable("to");
            bedroom_id = extras.getString("bedroom_id");
        }

        // Calendar and buttons stay hidden here, and showLoading only reveals them once bookings
        // is non-null.
        showLoading(true);
        String firstDate, lastDate;
        firstDate = getStartDateString();
        lastDate = getEndDateString();

        // On error the message is toasted and the screen closes without a result. On success the
        // map is stored before initializeViews, since the calendar's state and selection callbacks
        // look days up in it.
        new RetrofitManager(this, new Observer<Map<String, BookingDayObj>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("Error: " + e.toString());
                e.printStackTrace();
                Helper.showToast(e.toString());
                finish();
            }

            @Override
            public void onNext(Map<String, BookingDayObj> bookings) {
                Log.v("Got bookings");
                CheckAvailabilityActivity.this.bookings = bookings;
                initializeViews();
                showLoading(false);
            }
        }).getBookingPlan(bedroom_id, firstDate, lastDate);
    }

    private void clearDates() {
        this.date1 = null;
        this.date2 = null;
        scroll_calendar.clearDates();
    }

    private void initializeViews() {
        scroll_calendar.setLegendBackground(clr_bg1);
        top_container.setBackgroundColor(clr_bg1);
        separatorLbl.setBackgroundColor(clr_text1);
        checkInLbl.setTextColor(clr_text1);
        checkOutLbl.setTextColor(clr_text1);
        // The formatters are created only here, so updateLabels must not run before
        // initializeViews.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dayDF = new SimpleDateFormat("EEEE,\ndd MMM", Locale.getDefault());

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("CLEAR NOW");
                clearDates();
                updateLabels();
            }
        });

        scroll_calendar
                .getAdapter()
                .setOnDateClickListener(new OnDateClickListener() {
                    @Override
                    public void onCalendarDayClicked(int year, int month, int day) {
                        Log.e("Clicked: " + year + "-" + month + "-" + day);
                        Date date_start, date_end;
                        Date thisDate = getDateFromScrollCalendar(year, month, day);
                        // A selection counts as in progress only when date1 is set and date2 is
                        // not; with no date1, or with both set, the click starts a new range at
                        // this day.
                        boolean dateSelectionInProgress = false;
                        boolean has_date1 = (date1 != null);
                        boolean has_date2 = (date2 != null);
                        if (!has_date1) {
                            dateSelectionInProgress = false;
                        } else if (!has_date1 || !has_date2) {
                            dateSelectionInProgress = true;
                        }
                        if (!dateSelectionInProgress) {
                            date1 = thisDate;
                            date2 = null;
                        } else if (isSameDayAsDate(date1, thisDate)) {
                            date1 = null;
                            date2 = null;
                        } else {
                            date2 = thisDate;
                        }
                        // A second day earlier than the first is swapped so the range ascends,
                        // e.g. tapping the 20th then the 12th yields 12 -> 20.
                        if ((date1 != null) && (date2 != null)) {
                            if (date1.after(date2)) {
                                Date aux = date1;
                                date1 = date2;
                                date2 = aux;
                            }
                        }
                        // The cast assumes the calendar uses the range adapter, which then
                        // highlights the new from/until pair.
                        CheckAvailabilityRangeAdapter adapter = (CheckAvailabilityRangeAdapter) scroll_calendar.getAdapter();
                        adapter.setFrom(date1);
                        adapter.setUntil(date2);
                        Log.d("Dates: "
                                + ((date1 == null) ? "null" : dfmt().format(date1))
                                + " -> "
                                + ((date2 == null) ? "null" : dfmt().format(date2))
                        );
                        updateLabels();
                    }

                    @Override
                    public boolean shouldSelectCalendarDay(int year, int month, int day) {
                        // Passing true adds the gap walk, so while a start day is pending only
                        // days reachable without crossing an unavailable day can be tapped.
                        return isValidDate(getDateFromScrollCalendar(year, month, day), true);
                    }
                });

        scroll_calendar.setMonthScrollListener(new MonthScrollListener() {
            @Override
            public boolean shouldAddNextMonth(int year, int month) {
                // Months keep being appended until the calendar reaches the year and
                // Calendar.MONTH value of getEndDate; no earlier months are ever added.
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(getEndDate());
                return !((endCal.get(Calendar.YEAR) == year) && (endCal.get(Calendar.MONTH) == month));
            }

            @Override
            public boolean shouldAddPreviousMonth(int year, int month) {
                return false;
            }
        });

        scroll_calendar.setDateWatcher(new DateWatcher() {
            @Override
            public int getStateForDate(int year, int month, int day) {
                return statusOfDate(year, month, day);
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent;
                returnIntent = new Intent();
                // Both dates go back as Serializable extras under the same keys this screen reads
                // on start; the button is enabled only when both are set.
                returnIntent.putExtra("from", date1);
                returnIntent.putExtra("to", date2);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        updateLabels();
    }

    /**
     * Takes the 1-based month the calendar callbacks supply and returns local midnight of that
     * day, e.g. month 3, day 5 becomes the 5th of March at 00:00:00.000.
     */
    public Date getDateFromScrollCalendar(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Converts a Date back to the 1-based year/month/day form used for the map key; a null date
     * gets 666, which dayIsAvailable rejects.
     */
    private int statusOfDate(Date aDate) {
        if (aDate == null) return 666;
        Calendar cal = Calendar.getInstance();
        cal.setTime(aDate);
        return statusOfDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    private int statusOfDate(int year, int month, int day) {
        // Zero-padded key, e.g. year 2030, month 3, day 5 gives "2030-03-05". A day missing from
        // the map gets 666, the same as a null date.
        String key = String.format("%d-%02d-%02d", year, month, day);
        BookingDayObj obj = bookings.get(key);
        return (obj == null)
                ? 666
                : obj.getTheStatus();
    }

    /**
     * Same availability and window check without the gap walk from date1.
     */
    private boolean isValidDate(Date aDate) {
        return isValidDate(aDate, false);
    }

    /**
     * Calendar days arrive at midnight while getStartDate is the current instant, so today's
     * midnight is before it. The isToday check is what keeps today selectable. Other days must be
     * strictly after now and before getEndDate, and every day must be available.
     */
    private boolean isValidDate(Date aDate, boolean considerGap) {
        int status = statusOfDate(aDate);
        boolean dateIsValid = (DateUtils.isToday(aDate.getTime())
                || (aDate.after(getStartDate()) && aDate.before(getEndDate()))) && dayIsAvailable(status);
        // The gap walk runs only while a start day is pending with no end day, and only for a day
        // other than the start.
        if (considerGap && dateIsValid && (date1 != null) && !isSameDayAsDate(date1, aDate) && (date2 == null)) {
            boolean validDueToIntermediate = true;
            // Walks backwards when the tapped day precedes date1. Each step checks the next day up
            // to and including the tapped one, e.g. start on the 10th and tap the 13th checks the
            // 11th, 12th and 13th.
            boolean subtractGap = aDate.before(date1);
            Date aux = date1;
            /* Walk day by day from date1 towards the given date; any unavailable day on the way invalidates it */
            Calendar cal = Calendar.getInstance();
            cal.setTime(aux);
            do {
                cal.add(Calendar.DATE, subtractGap ? -1 : 1);
                aux = cal.getTime();
                Log.e(aux + " ---------> " + aDate + " ===> Available = " + dayIsAvailable(statusOfDate(aux)));
                if (!dayIsAvailable(statusOfDate(aux))) {
                    validDueToIntermediate = false;
                    break;
                }
            } while ((subtractGap ? aux.after(aDate) : aDate.after(aux)) && !isSameDayAsDate(aux, aDate));

            // Replaces the earlier result, which was already true when this block runs.
            dateIsValid = validDueToIntermediate;
        }
        return dateIsValid;
    }

    /**
     * Comparing yyyyMMdd strings ignores the time of day. The dfmt() call exists to create fmt
     * lazily before it is used directly.
     */
    private boolean isSameDayAsDate(Date dateA, Date dateB) {
        dfmt();
        return fmt.format(dateA).equals(fmt.format(dateB));
    }

    private SimpleDateFormat fmt;

    private SimpleDateFormat dfmt() {
        if (fmt == null) {
            fmt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        }
        return fmt;
    }

    /**
     * The loading view shows exactly when val is true. The content views show only when loading
     * has finished and bookings exist.
     */
    private void showLoading(boolean val) {
        loading = val;
        Helper.setVisibilityTo(loading_view, val);
        boolean anim = !loading && (bookings != null);
        Helper.setVisibilityTo(clearBtn, anim);
        Helper.setVisibilityTo(scroll_calendar, anim);
        Helper.setVisibilityTo(top_container, anim);
        Helper.setVisibilityTo(btn_next, anim);
    }

    /**
     * Shows the formatted dates or the check-in/check-out prompts. The next button is enabled only
     * when both ends are chosen.
     */
    private void updateLabels() {
        checkInLbl.setText((date1 != null) ? dayDF.format(date1) : getString(R.string.CHECKIN));
        checkOutLbl.setText((date2 != null) ? dayDF.format(date2) : getString(R.string.CHECKOUT));
        boolean enableSearch = (date1 != null && date2 != null);
        btn_next.setEnabled(enableSearch);
    }

    private String getCurrentMonthFirstDateString() {
        return Helper.calendarDF().format(getCurrentMonthFirstDate());
    }

    /**
     * Only the day of month changes; the current time of day is kept.
     */
    private Date getCurrentMonthFirstDate() {
        Calendar currentFirst = Calendar.getInstance();
        currentFirst.set(Calendar.DAY_OF_MONTH, 1);
        return currentFirst.getTime();
    }

    /**
     * The current instant, time of day included. Both the booking request and the validity window
     * start here.
     */
    private Date getStartDate() {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(new Date());
        return startCal.getTime();
    }

    /**
     * One year from now, moved to the last day of that month at the current time; it ends both the
     * request and the selectable window.
     */
    private Date getEndDate() {
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(new Date());
        endCal.add(Calendar.YEAR, 1);
        endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return endCal.getTime();
    }

    private String getStartDateString() {
        return Helper.calendarDF().format(getStartDate());
    }

    private String getEndDateString() {
        return Helper.calendarDF().format(getEndDate());
    }

    /**
     * A status counts as available unless it is one of these four codes; 666 is also what missing
     * days and null dates map to.
     */
    private boolean dayIsAvailable(int status) {
        return (status != 666) && (status != 667) && (status != 661) && (status != 664);
    }
}
