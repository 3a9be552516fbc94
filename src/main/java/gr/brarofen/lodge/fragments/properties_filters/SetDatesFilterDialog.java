/*
 * Lets the user pick a stay range on a scrolling calendar and stores it in the shared active
 * property filters under "start_range" and "end_range". setupFilterView restores any saved range
 * from those filters, then setupColorsCalendar styles the calendar and attaches listeners for
 * taps, month loading and cell state. Each tap goes through the selection rules in the click
 * listener and is ordered so date1 never follows date2. The result is then pushed to the calendar
 * adapter and the labels. saveNow writes the range back and runs the block callback, and the save
 * button is enabled only while both ends are chosen.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.TextView;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.custom_views.MyDateFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import pl.rafman.scrollcalendar.ScrollCalendar;
import pl.rafman.scrollcalendar.adapter.example.CheckAvailabilityRangeAdapter;
import pl.rafman.scrollcalendar.contract.DateWatcher;
import pl.rafman.scrollcalendar.contract.MonthScrollListener;
import pl.rafman.scrollcalendar.contract.OnDateClickListener;

import trikita.log.Log;

public class SetDatesFilterDialog extends BasePropertiesFilterDialog {

	/**
	 * date1 is the start of the range and date2 its end; null means that end is not chosen yet.
	 */
	protected Date date1, date2;
	@BindView(R.id.scroll_calendar)
	protected ScrollCalendar scroll_calendar;
	@BindView(R.id.checkInLbl)			TextView checkInLbl;
	@BindView(R.id.checkOutLbl)			TextView checkOutLbl;
	@BindView(R.id.separatorLbl)		TextView separatorLbl;
private static MyDateFormatter dayDFCheckIn;
	/**
	 * Shared by all instances; when checkLocale gives back null, a new "dd MMMM yyyy" formatter is
	 * built for the current locale. The getters below cache their formatters the same way.
	 */
	public static MyDateFormatter getDayDFCheckIn(Context ctx) {
		dayDFCheckIn = MyDateFormatter.checkLocale(dayDFCheckIn);
		if (dayDFCheckIn == null) {
			dayDFCheckIn = new MyDateFormatter("dd MMMM yyyy", Helper.the_locale(ctx));
		}
		return dayDFCheckIn;
	}
private MyDateFormatter dayDF2;
	public MyDateFormatter getDayDF2(Context ctx) {
		dayDF2 = MyDateFormatter.checkLocale(dayDF2);
		if (dayDF2 == null) {
			dayDF2 = new MyDateFormatter("EEEE,\ndd MMM", Helper.the_locale(ctx));
		}
		return dayDF2;
	}

	public void setDayDF2(MyDateFormatter dayDF2) {
		this.dayDF2 = dayDF2;
	}



	private static MyDateFormatter dayDF;
	public static MyDateFormatter getDayDF(Context ctx) {
		dayDF = MyDateFormatter.checkLocale(dayDF);
		if (dayDF == null) {
			dayDF = new MyDateFormatter("dd MMM", Helper.the_locale(ctx));
		}
		return dayDF;
	}

	public static void setDayDF(MyDateFormatter dayDF) {
		SetDatesFilterDialog.dayDF = dayDF;
	}

	private static MyDateFormatter dateDF;
	public static MyDateFormatter getDateDF(Context ctx) {
		dateDF = MyDateFormatter.checkLocale(dateDF);
		if (dateDF == null) {
			dateDF = new MyDateFormatter("yyyy-MM-dd", Helper.the_locale(ctx));
		}
		return dateDF;
	}

	public static void setDateDF(MyDateFormatter dateDF) {
		SetDatesFilterDialog.dateDF = dateDF;
	}

	// ---------------------------------------------------------------------------------
	@Override
	protected int getLayoutResource() {
		return R.layout.properties_filters_set_dates_fragment;
	}


	@Override
	protected void clearNow() {
		// Both dates are nulled before saving, so saveNow removes the range keys instead of
		// writing stale values.
		date1 = null;
		date2 = null;
		scroll_calendar.clearDates();
		saveNow();
	}

	@Override
	protected void saveNow() {
		// Filters are only written when a block is set; a null date removes its key so a
		// half-cleared range does not linger in the shared map.
		if (block != null) {
			if (date1 != null)	Statics.getActivePropertiesFilters().put("start_range",date1);
			else				Statics.getActivePropertiesFilters().remove("start_range");
			if (date2 != null)	Statics.getActivePropertiesFilters().put("end_range",date2);
			else				Statics.getActivePropertiesFilters().remove("end_range");
			block.run();
		}
		super.saveNow();
	}

	// ---------------------------------------------------------------------------------
	@Override
	protected void setupFilterView() {
		super.setupFilterView();
		if (getContext() == null) {
			dismissSelf();
			return;
		}
		// A stored value that is not a Date throws on the cast and ends the restore, leaving the
		// dates as they were.
		try {
			HashMap<String, Object> activePropertiesFilters = Statics.getActivePropertiesFilters();

			Object start_range = activePropertiesFilters.get("start_range");
			Object end_range = activePropertiesFilters.get("end_range");
			if (start_range != null)
				date1 = (Date) start_range;
			if (end_range != null)
				date2 = (Date) end_range;
		} catch (Exception ex) {
		}

		// The colors and listeners need the restored dates in place, since updateLabels and
		// showTheDatesInCalendar read them.
		setupColorsCalendar();

	}


	protected void setupColorsCalendar() {
		int bg1_color = Helper.bg1_color();
		int text1_color = Helper.text1_color();
		int text2_color = Helper.text2_color();

		scroll_calendar.setLegendBackground(bg1_color);
		scroll_calendar.setLegendTextColor(text1_color);

		HashMap<String, Integer> colors = new HashMap<>();
		colors.put("month_title_color", text1_color);
		colors.put("day_available_color", text1_color);
		colors.put("day_unavailable_color", text2_color);
		scroll_calendar.setManualColors(colors);

		separatorLbl.setTextColor(text1_color);
		checkInLbl.setTextColor(text1_color);
		checkOutLbl.setTextColor(text1_color);

		scroll_calendar.getAdapter().setOnDateClickListener(new OnDateClickListener() {
			@Override
			public boolean shouldSelectCalendarDay(int year, int monthOfYear, int dayOfMonth) {
				// The range check is on here, so a day is refused when any day between date1 and
				// it is not available.
				return isValidDate(getDateFromScrollCalendar(year, monthOfYear, dayOfMonth), true);
			}

			@Override
			public void onCalendarDayClicked(int year, int monthOfYear, int dayOfMonth) {
				Log.e("Clicked: "+year+"-"+monthOfYear+"-"+dayOfMonth);

				Date tappedDate = getDateFromScrollCalendar(year, monthOfYear, dayOfMonth);
				boolean date1set = date1 != null;
				boolean date2set = date2 != null;

				// First tap, or a tap after a full range, starts a new range. A tap on the current
				// date1 clears it, and any other tap sets date2.
				if (!date1set || (date1set && date2set)) {
					// Initial state  --  Selecting date1
					date1 = tappedDate;
					date2 = null;
				} else {
					// We have date1 set !

					// Cancelling date1 ?
					if (isSameDayAsDate(date1, tappedDate)) {
						date1 = null;
						date2 = null;
					} else {
						// Selecting date2
						date2 = tappedDate;
					}
				}

				// Example: date1 on the 20th and a tap on the 10th gives date2 the 10th; the swap
				// makes date1 the 10th and date2 the 20th.
				if (date1 != null && date2 != null && date1.after(date2)) {
					Date tmp = date1;
					date1 = date2;
					date2 = tmp;
				}
				showTheDatesInCalendar();
			}
		});

		scroll_calendar.setMonthScrollListener(new MonthScrollListener() {
			@Override
			public boolean shouldAddNextMonth(int year, int month) {
				// Deciding if we should add next month
				Calendar end_calendar = Calendar.getInstance();
				// Months are added until the month of getEndDate is reached, so the calendar ends
				// one year ahead, in the month holding that date.
				end_calendar.setTime(getEndDate());
				return !(end_calendar.get(Calendar.YEAR) == year && end_calendar.get(Calendar.MONTH) == month);
			}

			@Override
			public boolean shouldAddPreviousMonth(int year, int month) {
				// No months are added before the first one shown.
				return false;
			}
		});

		scroll_calendar.setDateWatcher(new DateWatcher() {
			@Override
			public int getStateForDate(int year, int monthOfYear, int dayOfMonth) {
				// Setting the state of the date cell
				return statusOfDate(year, monthOfYear, dayOfMonth);
			}
		});

		// Let's get to work:
		updateLabels();
		// setupLayout comes from the base class; the range is pushed to the calendar only when it
		// is set, and it is cleared afterwards.
		if (setupLayout) {
			showTheDatesInCalendar();
			setupLayout = false;
		}
	}

	protected void showTheDatesInCalendar() {
		if (!setupLayout) {
			setupLayout = true;
			return;
		}
		// The calendar draws the selected range from these two adapter values, and a null until
		// shows only the start.
		CheckAvailabilityRangeAdapter adapter = (CheckAvailabilityRangeAdapter) scroll_calendar.getAdapter();
		adapter.setFrom(date1);
		adapter.setUntil(date2);
		// Next is debug :
		Log.d("Dates: " + (date1 == null ? "null" : dfmt().format(date1)) + " -> " + (date2 == null ? "null" : dfmt().format(date2)));

		updateLabels();
	}

	private boolean isValidDate(Date tappedDate) {
		return isValidDate(tappedDate, false);
	}

	/**
	 * Checks if the chosen date is valid (not disabled).
	 *
	 * @return true if the date is among the enabled dates.
	 */
	private boolean isValidDate(Date tappedDate, boolean checkRangeAvailability) {
		// Checking availability
		int thisDateStatus = statusOfDate(tappedDate);
		// Tapped dates are at midnight, while getStartDate is the current moment, so today would
		// fail the after() test; the isToday check lets it through.
		boolean ret = false;

		// Today, or a date within range that is available
		ret = (DateUtils.isToday(tappedDate.getTime())) || (tappedDate.after(getStartDate()) && tappedDate.before(getEndDate()) && dayIsAvailable(thisDateStatus));

		if (ret && checkRangeAvailability) {
			// Only date1 is set and a different day was tapped:
			// every day between them must be available
			if (date1 != null && !isSameDayAsDate(date1, tappedDate))
				if (date2 == null) {
					// The user tapped a new date -- check if ok
					boolean goingBackwards = tappedDate.before(date1);
					Date lastDate = date1;

					// Check for each date between first date picked and new date, if available
					Calendar mDate = Calendar.getInstance();
					// Walks one day at a time from date1 toward the tapped date, forwards or
					// backwards, and stops at the first unavailable day or on reaching the tapped
					// day.
					mDate.setTime(lastDate);
					Date nextDate;
					do {
						mDate.add(Calendar.DATE, goingBackwards ? -1 : 1);
						nextDate = mDate.getTime();

						Log.e(nextDate+" ---------> "+tappedDate+" ===> Available = "+dayIsAvailable(statusOfDate(nextDate)));
						if (!dayIsAvailable(statusOfDate(nextDate)))
							return false;

						// Continue while the tapped date is not yet reached
					} while ((goingBackwards ? nextDate.after(tappedDate) : tappedDate.after(nextDate))
							&& !isSameDayAsDate(nextDate, tappedDate));
				}
		}

		return ret;
	}

	private boolean dayIsAvailable(int state) {
		return true;
	}

	private Date getCurrentMonthFirstDate() {
		Calendar start_calendar = Calendar.getInstance();
		start_calendar.set(Calendar.DAY_OF_MONTH, 1);
		return start_calendar.getTime();
	}

	private Date getStartDate() {
		Calendar startCalendar = Calendar.getInstance();
		// The current moment, time of day included; isValidDate compares against it with after().
		startCalendar.setTime(new Date());
		return startCalendar.getTime();
	}

	private String getStartDateString() {
		return Helper.calendarDF().format(getStartDate());
	}

	private Date getEndDate() {
		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTime(new Date());
		endCalendar.add(Calendar.YEAR, 1);
		// Example: one year ahead of the 10th of month 3 becomes the last day of month 3 of the
		// next year.
		endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return endCalendar.getTime();
	}

	private String getEndDateString() {
		return Helper.calendarDF().format(getEndDate());
	}


	private MyDateFormatter fmt;

	private MyDateFormatter dfmt() {
		fmt = MyDateFormatter.checkLocale(fmt);
		if (fmt == null) {
			fmt = new MyDateFormatter("yyyyMMdd", Helper.the_locale(getContext()));
		}
		return fmt;
	}

	private boolean isSameDayAsDate(Date date1, Date date2) {
		// Comparing "yyyyMMdd" strings ignores the time of day, so two moments on the same
		// calendar day match.
		return dfmt().format(date1).equals(dfmt().format(date2));
	}




	public Date getDateFromScrollCalendar(int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// The calendar passes months as 1 to 12, while Calendar counts from 0, so month 1 becomes
		// Calendar.JANUARY.
		calendar.set(Calendar.MONTH, monthOfYear - 1);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// Zeroing the time makes every date from the calendar fall at midnight, which keeps
		// before() and after() comparisons per day.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * Returns 666 if the date is null, otherwise
	 * the state of the date's cell (3 = unavailable, 0 = available).
	 */
	private int statusOfDate(Date theDateObj) {
		if (theDateObj == null) return 666;

		Calendar cal = Calendar.getInstance();
		cal.setTime(theDateObj);

		return statusOfDate(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH));
	}

	private int statusOfDate(int year, int monthOfYear, int dayOfMonth) {
		Calendar cal = Calendar.getInstance();
		boolean canPick = true;
		// Example: if today is the 15th of month 5 of the current year, day 14 of month 5 gives 3;
		// day 1 of month 6, or any later year, gives 0.
		canPick=(cal.get(Calendar.YEAR) <= year);
		if (canPick && cal.get(Calendar.YEAR) == year) {
			canPick=(cal.get(Calendar.MONTH)+1 <= monthOfYear);
				if (canPick && cal.get(Calendar.MONTH)+1 == monthOfYear)
					canPick=(cal.get(Calendar.DAY_OF_MONTH) <= dayOfMonth);
		}

		Log.e("statusOfDate == "+year+"/"+monthOfYear+"/"+dayOfMonth+" => "+canPick);
		if (!canPick)
			return 3;	// unavailable
		return 0;	// available
	}

	protected void updateLabels() {
		checkInLbl.setText(date1==null ? Helper.appCtx().getResources().getString(R.string.CHECKIN) : getDayDF2(getContext()).format(date1));
		checkOutLbl.setText(date2==null ? Helper.appCtx().getResources().getString(R.string.CHECKOUT) : getDayDF2(getContext()).format(date2));
		// Saving is allowed only once both ends of the range are chosen.
		setSaveBtnEnabled(date1 != null && date2 != null);
	}

}
