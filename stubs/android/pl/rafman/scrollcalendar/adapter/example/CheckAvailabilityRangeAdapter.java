// Stand-in for CheckAvailabilityRangeAdapter of the (modified) ScrollCalendar library
// (pl.rafman.scrollcalendar), which no registry here serves: the month list of a ScrollCalendar.
// Each row is one month's grid; each day takes its state from the DateWatcher, days between
// setFrom and setUntil are marked as the selected range, and taps go to the OnDateClickListener.
// Months are added after the last (before the first) one shown as long as the
// MonthScrollListener allows it.
//
// Day states, as the app's watchers return them: 0 available; 3 unavailable (a past day);
// the booking-plan cell states 660-667: 664 (full reserve), 666 (unavailable) and 667 (stop sales)
// are unavailable, shaded in full; 660 and 662 shade the right half of the day, 661 and 663 the
// left half; any other value is available.
package pl.rafman.scrollcalendar.adapter.example;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import pl.rafman.scrollcalendar.contract.DateWatcher;
import pl.rafman.scrollcalendar.contract.MonthScrollListener;
import pl.rafman.scrollcalendar.contract.OnDateClickListener;

public class CheckAvailabilityRangeAdapter extends RecyclerView.Adapter<CheckAvailabilityRangeAdapter.MonthHolder> {

    private static final int STATE_UNAVAILABLE = 3;
    private static final int BOOK_RESERVE_RIGHT = 660;
    private static final int BOOK_RESERVE_LEFT = 661;
    private static final int NA_RESERVE_RIGHT = 662;
    private static final int NA_RESERVE_LEFT = 663;
    private static final int FULL_RESERVE = 664;
    private static final int BOOK_UNAVAILABLE = 666;
    private static final int STOP_SALES = 667;

    /** {year, Calendar.MONTH} of each row. */
    private final ArrayList<int[]> months = new ArrayList<>();
    private DateWatcher dateWatcher;
    private MonthScrollListener monthScrollListener;
    private OnDateClickListener onDateClickListener;
    /** yyyyMMdd of the range ends, 0 when unset. */
    private int from, until;

    private int monthTitleColor = Color.BLACK;
    private int dayAvailableColor = Color.BLACK;
    private int dayUnavailableColor = Color.LTGRAY;
    private int selectionColor = 0xFF1E88E5;

    private RecyclerView recyclerView;
    private boolean addingNext, addingPrevious;

    public CheckAvailabilityRangeAdapter() {
        Calendar now = Calendar.getInstance();
        months.add(new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH)});
    }

    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    public void setDateWatcher(DateWatcher dateWatcher) {
        this.dateWatcher = dateWatcher;
        notifyDataSetChanged();
    }

    public void setMonthScrollListener(MonthScrollListener monthScrollListener) {
        this.monthScrollListener = monthScrollListener;
    }

    /** Keys month_title_color, day_available_color, day_unavailable_color. */
    public void setManualColors(HashMap<String, Integer> colors) {
        if (colors.containsKey("month_title_color")) monthTitleColor = colors.get("month_title_color");
        if (colors.containsKey("day_available_color")) dayAvailableColor = colors.get("day_available_color");
        if (colors.containsKey("day_unavailable_color")) dayUnavailableColor = colors.get("day_unavailable_color");
        notifyDataSetChanged();
    }

    public void setFrom(Date date) {
        from = dayKey(date);
        notifyDataSetChanged();
    }

    public void setUntil(Date date) {
        until = dayKey(date);
        notifyDataSetChanged();
    }

    private static int dayKey(Date date) {
        if (date == null) return 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return dayKey(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    private static int dayKey(int year, int monthOfYear, int day) {
        return year * 10000 + monthOfYear * 100 + day;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    @NonNull
    @Override
    public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MonthHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
        int[] month = months.get(position);
        final int year = month[0];
        final int monthOfYear = month[1] + 1;
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month[1], 1);

        holder.title.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(cal.getTime()));
        holder.title.setTextColor(monthTitleColor);

        int offset = (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
        int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int week = 0; week < holder.weeks.length; week++) {
            holder.weeks[week].setVisibility(week * 7 < offset + daysInMonth ? View.VISIBLE : View.GONE);
        }
        for (int i = 0; i < holder.days.length; i++) {
            TextView cell = holder.days[i];
            final int day = i - offset + 1;
            if (day < 1 || day > daysInMonth) {
                cell.setText("");
                cell.setBackground(null);
                cell.setOnClickListener(null);
                cell.setClickable(false);
                continue;
            }
            int state = dateWatcher == null ? 0 : dateWatcher.getStateForDate(year, monthOfYear, day);
            int key = dayKey(year, monthOfYear, day);
            boolean isEnd = key == from || key == until;
            boolean inRange = from != 0 && until != 0 && key > from && key < until;
            boolean unavailable = state == STATE_UNAVAILABLE || state == FULL_RESERVE || state == BOOK_UNAVAILABLE || state == STOP_SALES;

            cell.setText(String.valueOf(day));
            cell.setTextColor(isEnd ? Color.WHITE : unavailable ? dayUnavailableColor : dayAvailableColor);
            cell.setBackground(new DayBackground(
                    state == FULL_RESERVE || state == BOOK_UNAVAILABLE || state == STOP_SALES || state == BOOK_RESERVE_LEFT || state == NA_RESERVE_LEFT,
                    state == FULL_RESERVE || state == BOOK_UNAVAILABLE || state == STOP_SALES || state == BOOK_RESERVE_RIGHT || state == NA_RESERVE_RIGHT,
                    (dayUnavailableColor & 0x00FFFFFF) | 0x40000000,
                    isEnd, inRange, selectionColor));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDateClickListener != null && onDateClickListener.shouldSelectCalendarDay(year, monthOfYear, day)) {
                        onDateClickListener.onCalendarDayClicked(year, monthOfYear, day);
                    }
                }
            });
        }

        if (position == months.size() - 1) addNextMonthLater();
        if (position == 0) addPreviousMonthLater();
    }

    /** Asks the listener (after this layout pass) whether to add the month after the last one. */
    private void addNextMonthLater() {
        if (addingNext || recyclerView == null) return;
        addingNext = true;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                addingNext = false;
                int[] last = months.get(months.size() - 1);
                if (monthScrollListener == null || monthScrollListener.shouldAddNextMonth(last[0], last[1])) {
                    months.add(last[1] == Calendar.DECEMBER ? new int[]{last[0] + 1, Calendar.JANUARY} : new int[]{last[0], last[1] + 1});
                    notifyItemInserted(months.size() - 1);
                }
            }
        });
    }

    /** Asks the listener (after this layout pass) whether to add the month before the first one. */
    private void addPreviousMonthLater() {
        if (addingPrevious || recyclerView == null) return;
        addingPrevious = true;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                addingPrevious = false;
                int[] first = months.get(0);
                if (monthScrollListener == null || monthScrollListener.shouldAddPreviousMonth(first[0], first[1])) {
                    months.add(0, first[1] == Calendar.JANUARY ? new int[]{first[0] - 1, Calendar.DECEMBER} : new int[]{first[0], first[1] - 1});
                    notifyItemInserted(0);
                }
            }
        });
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final LinearLayout[] weeks = new LinearLayout[6];
        final TextView[] days = new TextView[42];

        MonthHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            float density = parent.getResources().getDisplayMetrics().density;
            int pad = Math.round(12 * density);

            title = new TextView(parent.getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(pad, pad, pad, pad / 2);
            root.addView(title);

            for (int w = 0; w < weeks.length; w++) {
                weeks[w] = new LinearLayout(parent.getContext());
                weeks[w].setOrientation(LinearLayout.HORIZONTAL);
                for (int d = 0; d < 7; d++) {
                    TextView cell = new TextView(parent.getContext());
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    weeks[w].addView(cell, new LinearLayout.LayoutParams(0, Math.round(40 * density), 1));
                    days[w * 7 + d] = cell;
                }
                root.addView(weeks[w], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /** A day cell's background: the shaded halves of its state, then the selected range. */
    private static class DayBackground extends Drawable {
        private final boolean shadeLeft, shadeRight, isEnd, inRange;
        private final int shadeColor, selectionColor;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DayBackground(boolean shadeLeft, boolean shadeRight, int shadeColor, boolean isEnd, boolean inRange, int selectionColor) {
            this.shadeLeft = shadeLeft;
            this.shadeRight = shadeRight;
            this.shadeColor = shadeColor;
            this.isEnd = isEnd;
            this.inRange = inRange;
            this.selectionColor = selectionColor;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect r = getBounds();
            paint.setColor(shadeColor);
            if (shadeLeft) canvas.drawRect(r.left, r.top, r.exactCenterX(), r.bottom, paint);
            if (shadeRight) canvas.drawRect(r.exactCenterX(), r.top, r.right, r.bottom, paint);
            if (inRange) {
                paint.setColor((selectionColor & 0x00FFFFFF) | 0x40000000);
                canvas.drawRect(r, paint);
            }
            if (isEnd) {
                paint.setColor(selectionColor);
                canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), Math.min(r.width(), r.height()) / 2f, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
