// Stand-in for ScrollCalendar of the (modified) ScrollCalendar library (pl.rafman.scrollcalendar),
// which no registry here serves: a weekday legend over a vertically scrolling list of month
// grids, starting at the current month (see CheckAvailabilityRangeAdapter for the days).
package pl.rafman.scrollcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;

import pl.rafman.scrollcalendar.adapter.example.CheckAvailabilityRangeAdapter;
import pl.rafman.scrollcalendar.contract.DateWatcher;
import pl.rafman.scrollcalendar.contract.MonthScrollListener;

public class ScrollCalendar extends LinearLayout {

    private final LinearLayout legend;
    private final CheckAvailabilityRangeAdapter adapter = new CheckAvailabilityRangeAdapter();

    public ScrollCalendar(Context context) {
        this(context, null);
    }

    public ScrollCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);

        legend = new LinearLayout(context);
        legend.setOrientation(HORIZONTAL);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        int firstDay = Calendar.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setPadding(0, pad, 0, pad);
            name.setText(names[(firstDay - 1 + i) % 7 + 1]);
            legend.addView(name, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(legend, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView months = new RecyclerView(context);
        months.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        months.setAdapter(adapter);
        addView(months, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public CheckAvailabilityRangeAdapter getAdapter() {
        return adapter;
    }

    public void setDateWatcher(DateWatcher dateWatcher) {
        adapter.setDateWatcher(dateWatcher);
    }

    public void setMonthScrollListener(MonthScrollListener monthScrollListener) {
        adapter.setMonthScrollListener(monthScrollListener);
    }

    public void setManualColors(HashMap<String, Integer> colors) {
        adapter.setManualColors(colors);
    }

    public void setLegendBackground(int color) {
        legend.setBackgroundColor(color);
    }

    public void setLegendTextColor(int color) {
        for (int i = 0; i < legend.getChildCount(); i++) {
            ((TextView) legend.getChildAt(i)).setTextColor(color);
        }
    }

    /** Days are asked for their state again. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /** No range is selected any more. */
    public void clearDates() {
        adapter.setFrom(null);
        adapter.setUntil(null);
    }
}
