/*
 * One attendance log entry, kept as strings: date, start and end times, notes, a day-off flag,
 * photos and an admin id, plus a shift number. The newLogFor factories format Date values through
 * AttendanceHelper, using storeDF for the date and hourDF for times. jsonFormat builds the
 * JSONObject form and leaves out empty strings.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.utilities.AttendanceHelper;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import trikita.log.Log;

public class AttLog implements Serializable {

    private String photo_start, photo_end, date, start, end, notes, is_day_off, admin_id;

    private int shift;

    public String getPhoto_start() {
        return Helper.safeString(photo_start);
    }

    public void setPhoto_start(String photo_start) {
        this.photo_start = photo_start;
    }

    public String getPhoto_end() {
        return Helper.safeString(photo_end);
    }

    public void setPhoto_end(String photo_end) {
        this.photo_end = photo_end;
    }

    public String getDate() {
        return Helper.safeString(date);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStart() {
        return Helper.safeString(start);
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return Helper.safeString(end);
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getNotes() {
        return Helper.safeString(notes);
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getIs_day_off() {
        return Helper.safeString(is_day_off);
    }

    public void setIs_day_off(String is_day_off) {
        this.is_day_off = is_day_off;
    }

    public String getAdmin_id() {
        return Helper.safeString(admin_id);
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public int getShift() {
        return shift;
    }

    public void setShift(int shift) {
        this.shift = shift;
    }

    /**
     * Null arguments leave their fields unset, so newLogFor(day, null, null) yields an entry with
     * only a date.
     */
    public static AttLog newLogFor(Date date, Date start, Date end) {
        AttLog log = new AttLog();

        if (date != null) {
            log.setDate(AttendanceHelper.get().storeDF().format(date));
        }

        if (start != null) {
            log.setStart(AttendanceHelper.get().hourDF().format(start));
        }

        if (end != null) {
            log.setEnd(AttendanceHelper.get().hourDF().format(end));
        }

        return log;
    }

    /**
     * Unlike the three-argument form, this one passes date to the formatter without a null check.
     */
    public static AttLog newLogFor(Date date) {
        AttLog log = new AttLog();
        log.setDate(AttendanceHelper.get().storeDF().format(date));
        return log;
    }

    /**
     * Only the exact text "1" counts as a day off; any other value, empty included, does not.
     */
    public boolean isDayOff() {
        return getIs_day_off().equals("1");
    }

    /**
     * Returns start and end joined by " - " only on working days with both times filled; otherwise
     * it returns null, so callers must handle a missing range.
     */
    public String timeRange() {
        return !isDayOff() &&
                getStart().length() > 0 &&
                getEnd().length() > 0 ?
                getStart() + " - " + getEnd() : null;
    }

    public JSONObject jsonFormat() {
        return jsonFormat(true);
    }

    /**
     * Date, start, end, notes and the two photos are written only when non-empty, while shift and
     * is_day_off are always written; is_day_off is normalized to "1" or "0". Pass false to leave
     * out the photo fields.
     */
    public JSONObject jsonFormat(boolean includePhotos) {

        JSONObject object = new JSONObject();

        try {

            if (getDate().length() > 0) {
                object.put("date", getDate());
            }

            if (getStart().length() > 0) {
                object.put("start", getStart());
            }

            if (getEnd().length() > 0) {
                object.put("end", getEnd());
            }

            if (getNotes().length() > 0) {
                object.put("notes", getNotes());
            }

            object.put("shift", getShift());
            object.put("is_day_off", isDayOff() ? "1" : "0");

            if (includePhotos) {
                if (getPhoto_start().length() > 0) {
                    object.put("photo_start", getPhoto_start());
                }

                if (getPhoto_end().length() > 0) {
                    object.put("photo_end", getPhoto_end());
                }
            }

        } catch (JSONException e) {
            // A JSONException is logged and swallowed, so the caller may receive an object holding
            // only the keys put before the failure.
            Log.e("json format error");
            e.printStackTrace();
        }

        return object;
    }

    @Override
    public String toString() {
        // Photo fields are left out of the text.
        return "AttLog{" +
                "date='" + date + '\'' +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                ", notes='" + notes + '\'' +
                ", is_day_off='" + is_day_off + '\'' +
                ", admin_id='" + admin_id + '\'' +
                ", shift=" + shift +
                '}';
    }
}
