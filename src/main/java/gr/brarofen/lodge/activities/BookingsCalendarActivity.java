/*
 * Shows a scrolling availability calendar for one bedroom at a time, loading the bedroom list
 * first and then the booking plan for the chosen bedroom. onCreate sets up the calendar and starts
 * getBedrooms. Its response either selects the only bedroom directly, or ends loading and lets
 * setupSpinner pick the first one, and each selection passes through setSelected_bedroom to
 * getBookings. The loading flag is shared state: showLoading sets it, the network methods and
 * showFilters return early while it is set, and the options menu is rebuilt and disabled from it.
 */
package gr.brarofen.lodge.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.Bedroom;
import gr.brarofen.lodge.objects.BedroomsResponse;
import gr.brarofen.lodge.objects.BookingDayObj;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import pl.rafman.scrollcalendar.ScrollCalendar;
import pl.rafman.scrollcalendar.contract.DateWatcher;
import pl.rafman.scrollcalendar.contract.MonthScrollListener;

import rx.Observer;

import trikita.log.Log;

public class BookingsCalendarActivity extends BaseActivity {

    @BindView(R.id.scroll_calendar) ScrollCalendar scroll_calendar;
    @BindView(R.id.loading_view) RelativeLayout loading_view;
    @BindView(R.id.btn_filter) ImageView btn_filter;

    private ArrayList<Bedroom> bedrooms;
    private Bedroom selected_bedroom;
    /**
     * Booking plan keyed by day strings in the form built in getStateForDate; it stays null until
     * the first getBookings response arrives, which keeps the calendar hidden.
     */
    private Map<String, BookingDayObj> bookings;
    /**
     * True while a request is in flight; getBedrooms, getBookings and showFilters return early on
     * it, and it disables the menu items.
     */
    private boolean loading = false;

    /**
     * Item id of the Filters menu entry, matched in onOptionsItemSelected.
     */
    private final int MENU_FILTERS_ID = 0;

    // -------------------------------------------------- Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookings_calendar);

        setBackButton();
        setTitle(getString(R.string.AVAILABILITY_CHECK));
        Helper.setVisibilityTo(btn_filter, false);

        scroll_calendar.setLegendBackground(clr_bg1);
        scroll_calendar.setLegendTextColor(clr_text1);

        HashMap<String, Integer> map = new HashMap<>();
        map.put("month_title_color", clr_text1);
        map.put("day_available_color", clr_text1);
        map.put("day_unavailable_color", clr_text2);
        scroll_calendar.setManualColors(map);

        scroll_calendar.setDateWatcher(new DateWatcher() {
            @Override
            public int getStateForDate(int year, int monthOfYear, int dayOfMonth) {
                // Zero-pads month and day, so month 3 and day 7 build the key year-03-07; the
                // month value is used exactly as the calendar passes it in.
                String key = String.format("%d-%02d-%02d", year, monthOfYear, dayOfMonth);
                BookingDayObj obj = bookings.get(key);

                Log.e(year + "/" + monthOfYear + "/" + dayOfMonth + " --- KEY===" + key + " - " + (obj == null ? "NULL" : obj.getTheStatus()));
                if (obj != null) {
                    return obj.getTheStatus();
                }
                // Days missing from the map report state 0.
                return 0;
            }
        });
        scroll_calendar.setMonthScrollListener(new MonthScrollListener() {
            @Override
            public boolean shouldAddNextMonth(int year, int month) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(getEndDate());

                // Keeps appending months until the month asked about has the same year and month
                // as getEndDate, so the calendar stops at the end of the fetched range.
                return cal.get(Calendar.YEAR) != year || cal.get(Calendar.MONTH) != month;
            }

            @Override
            public boolean shouldAddPreviousMonth(int year, int month) {
                // The calendar never grows backward past its first month.
                return false;
            }
        });

        getBedrooms();
    }

    // -------------------------------------------------- Internal
    private void showLoading(boolean shouldLoad) {
        loading = shouldLoad;
        Helper.setVisibilityTo(loading_view, loading);
        // The calendar stays hidden while loading and for as long as no bookings exist, for
        // example after an empty bedroom list or a failed first request.
        boolean calVisible = !loading && bookings != null;
        Helper.setVisibilityTo(scroll_calendar, calVisible);
        if (calVisible) {
            scroll_calendar.refresh();
        }
        // Rebuilds the options menu so the Filters item appears once bedrooms are known and
        // onPrepareOptionsMenu reapplies the enabled state.
        invalidateOptionsMenu();
    }

    private void setupSpinner() {
        // With no bedrooms there is nothing to filter or select.
        if (bedrooms == null || bedrooms.size() <= 0) return;

        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilters(null);
            }
        });

        // Picks the first bedroom only on first setup and keeps any selection already made.
        if (selected_bedroom == null) {
            setSelected_bedroom(bedrooms.get(0), true);
        }
    }

    // -------------------------------------------------- Networking
    private void getBedrooms() {
        if (loading) return;
        showLoading(true);

        RetrofitManager apiManager = new RetrofitManager(this, new Observer<BedroomsResponse>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                Log.e("Error: " + e.toString());
                e.printStackTrace();
                showLoading(false);
            }

            @Override
            public void onNext(BedroomsResponse response) {
                Log.v("Got bedrooms");
                bedrooms = response.getBedrooms();

                // With a single bedroom the loading state is kept and bookings are fetched
                // straight away; passing true lets that call past the loading guard in
                // getBookings.
                if (bedrooms.size() == 1) {
                    setSelected_bedroom(bedrooms.get(0), true);
                } else {
                    // With several or zero bedrooms, loading ends first so that the selection made
                    // in setupSpinner can start a fresh bookings load.
                    showLoading(false);
                    setupSpinner();
                }
            }
        });
        apiManager.getBookingBedrooms();
    }

    private void setSelected_bedroom(Bedroom bedroom, boolean showMessage) {
        selected_bedroom = bedroom;
        // The flag reaches getBookings as its refetched argument.
        getBookings(showMessage);
    }

    private void getBookings(boolean refetched) {
        // A new request is dropped while another one runs, unless the caller continues an existing
        // load; in that case loading is already true and is not set again.
        if (loading && !refetched) return;
        if (!loading) {
            showLoading(true);
        }

        // The range runs from the first of the current month to the end date, matching the months
        // the calendar adds.
        String start = getCurrentMonthFirstDateString();
        String end = getEndDateString();

        RetrofitManager apiManager = new RetrofitManager(this, new Observer<Map<String, BookingDayObj>>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onNext(Map<String, BookingDayObj> bookings) {
                Log.v("Got bookings");
                BookingsCalendarActivity.this.bookings = bookings;
                showLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Error: " + e.toString());
                e.printStackTrace();
                showLoading(false);
            }
        });
        apiManager.getBookingPlan(selected_bedroom.getId(), start, end);
    }

    // -------------------------------------------------- Date range
    private Date getCurrentMonthFirstDate() {
        Calendar cal = Calendar.getInstance();
        // Only the day is reset; the time of day stays the current one.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    private String getCurrentMonthFirstDateString() {
        return Helper.calendarDF().format(getCurrentMonthFirstDate());
    }

    private Date getEndDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Six months ahead, then moved to that month's last day: from any day of month M the end
        // is the final day of month M+6, for example day 30 when that month has 30 days.
        cal.add(Calendar.MONTH, 6);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cal.getTime();
    }

    private String getEndDateString() {
        return Helper.calendarDF().format(getEndDate());
    }

    // -------------------------------------------------- UI
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The Filters item appears only with more than one bedroom, or with any bedroom list in
        // debug builds; before bedrooms arrive there is none.
        if (bedrooms != null && (bedrooms.size() > 1 || Helper.isDebug())) {
            Helper.addMenuItem(menu, MENU_FILTERS_ID, "Filters", R.drawable.filter_icon);
        }

        Helper.tintMenuItems(menu, clr_text1);
        Helper.tintOverflowIcon(activityToolbar);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Every item is disabled while a request runs.
        Helper.enableMenuItems(menu, !loading);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case MENU_FILTERS_ID: {
                showFilters(item);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void showFilters(MenuItem menuItem) {
        if (loading) return;

        // When opened from the toolbar item, the popup anchors to the view found by the item's id;
        // when opened from the button click, it anchors to btn_filter.
        PopupMenu popup = new PopupMenu(this, menuItem == null ? btn_filter : findViewById(menuItem.getItemId()));

        for (int i = 0; i < bedrooms.size(); i++) {
            Bedroom theBedroom = bedrooms.get(i);
            // Each popup item's id is its index in bedrooms, which the click listener uses to look
            // the bedroom up again.
            MenuItem addedItem = popup.getMenu().add(Menu.NONE, i, Menu.NONE, theBedroom.getProperty().getTitle());
            if (selected_bedroom != null && selected_bedroom.getId().equals(theBedroom.getId())) {
                addedItem.setChecked(true);
            }
        }
        // Makes the items an exclusive single-choice group, so only the current bedroom shows as
        // checked.
        popup.getMenu().setGroupCheckable(Menu.NONE, true, true);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bedroom theBedroom = bedrooms.get(item.getItemId());
                // Choosing the current bedroom again (same id) starts no request.
                if (selected_bedroom == null || !selected_bedroom.getId().equals(theBedroom.getId())) {
                    setSelected_bedroom(theBedroom, false);
                }
                return true;
            }
        });
        popup.show();
    }

}
