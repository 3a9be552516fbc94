/*
 * Turns a non-focusable TextView into a field that opens a date or time picker when tapped and
 * shows the chosen value. The date constructor sets up date mode with optional min and max bounds;
 * the time constructor sets up time mode starting at 09:00. Picker callbacks feed updateText,
 * which stores the value, writes the formatted text and passes it on to the RunnableArg block.
 * setTheDate changes the text without running the block.
 */
package gr.brarofen.lodge.custom_views;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import gr.brarofen.lodge.utilities.RunnableArg;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TextViewDatePicker implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener
{
    private final String DATE_PATTERN = "dd/MM/yyyy";
    private final String TIME_PATTERN = "HH:mm";
    private boolean for_time = false;
    private Date current_date = new Date();
    private int default_hour = 9;
    private int default_min = 0;
    private TextView mView;
    private SimpleDateFormat _formatter;
    private Context mContext;
    private long mMinDate;
    private long mMaxDate;
    private RunnableArg block;
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;

    /**
     * Created lazily so the pattern is picked from for_time on first use; the time constructor
     * must set for_time before its first updateText call, or the date pattern would stay.
     */
    private SimpleDateFormat formatter() {
        if (_formatter == null) {
            _formatter = new SimpleDateFormat(for_time ? TIME_PATTERN : DATE_PATTERN);
        }
        return _formatter;
    }

    /**
     * Date mode. A minDate or maxDate of 0 means no bound. A non-zero minDate fills the field with
     * the current date at once and runs the block.
     */
    public TextViewDatePicker(Context context, TextView view, long minDate, long maxDate, RunnableArg block) {
        this.mView = view;
        this.mView.setOnClickListener(this);
        this.mView.setFocusable(false);
        this.mContext = context;
        this.mMinDate = minDate;
        this.mMaxDate = maxDate;
        this.block = block;
        if (minDate != 0) {
            this.updateText(Calendar.getInstance().getTime());
        }
    }

    /**
     * Time mode. The field shows 09:00 (with today's date behind it) right away and the block runs
     * with that text. Min and max dates stay 0 and are ignored here.
     */
    public TextViewDatePicker(Context context, TextView view, RunnableArg block) {
        this.for_time = true;
        this.mView = view;
        this.mView.setOnClickListener(this);
        this.mView.setFocusable(false);
        this.mContext = context;
        this.block = block;
        this.setTime(this.default_hour, this.default_min);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar newDate = Calendar.getInstance();
        newDate.set(Calendar.YEAR, year);
        newDate.set(Calendar.MONTH, monthOfYear);
        newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        this.updateText(newDate.getTime());
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Remembered so the next time dialog opens at the last chosen time instead of 09:00.
        this.default_hour = hourOfDay;
        this.default_min = minute;
        this.setTime(hourOfDay, minute);
    }

    /**
     * A null date becomes now. Passing false updates the text and current_date without calling the
     * block.
     */
    public void setTheDate(Date date) {
        if (date == null) {
            date = new Date();
        }
        Calendar newDate = Calendar.getInstance();
        newDate.setTime(date);
        this.updateText(newDate.getTime(), false);
    }

    private void setTime(int hourOfDay, int minute) {
        Calendar newDate = Calendar.getInstance();
        newDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        newDate.set(Calendar.MINUTE, minute);
        this.updateText(newDate.getTime());
    }

    private void updateText(Date newDate) {
        this.updateText(newDate, true);
    }



    /**
     * In time mode the block gets the formatted "HH:mm" string; in date mode it gets the Date
     * object itself.
     */
    private void updateText(Date newDate, boolean runBlock) {
        this.current_date = newDate;
        this.mView.setText(formatter().format(newDate));
        if (this.block != null && runBlock) {
            if (for_time) {
                this.block.run(mView.getText().toString());
            } else {
                this.block.run(newDate);
            }
        }
    }

    @Override
    public void onClick(View view) {
        showDialog();
    }

    /**
     * A new dialog is built on every call. Date mode opens at current_date and applies the min and
     * max bounds only when they are non-zero.
     */
    public void showDialog() {
        if (for_time) {
            mTimePickerDialog = new TimePickerDialog(mContext, this, this.default_hour, this.default_min, true);
            mTimePickerDialog.show();
        } else {
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            calendar.setTime(this.current_date);
            mDatePickerDialog = new DatePickerDialog(mContext, this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            if (mMinDate != 0) {
                mDatePickerDialog.getDatePicker().setMinDate(mMinDate);
            }
            if (mMaxDate != 0) {
                mDatePickerDialog.getDatePicker().setMaxDate(mMaxDate);
            }

            mDatePickerDialog.show();
        }
    }
}
