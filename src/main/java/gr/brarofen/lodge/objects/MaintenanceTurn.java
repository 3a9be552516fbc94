/*
 * Represents one maintenance visit to a property and works out which single action the current
 * user may take on it. actionAvailable combines the status_id text, whether a check-in time
 * exists, the device's distance from the property locations (read through LocatorGoogle) and the
 * visit's date and hour window, and returns one action code. The static helpers turn action and
 * status codes into icons, colours and log names. Date and time display strings are built on first
 * use and then cached in fields. canBeCancelled, isPending and actionError re-run the location
 * test on every call, so their results follow the current device position.
 */
package gr.brarofen.lodge.objects;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.utilities.LocatorGoogle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import trikita.log.Log;

public class MaintenanceTurn implements Serializable {
    /**
     * Action code that actionAvailable returns for a turn whose status is cancelled; it sits apart
     * from the 626–632 range but imageIDForAction and actionString map it like the others.
     */
    public static final int MAINTENANCE_ACTION_IS_CANCELLED = 999;

    /**
     * Status codes; isInProgress, isCompleted and isCancelled match them against status_id as
     * decimal text, and the colour helpers switch on them.
     */
    public static final int MAINTENANCE_STATUS_IS_SCHEDULED = 108;
    public static final int MAINTENANCE_STATUS_COMPLETED = 110;
    public static final int MAINTENANCE_STATUS_CANCELLED = 111;
    public static final int MAINTENANCE_STATUS_IN_PROGRESS = 112;
    public static final int MAINTENANCE_STATUS_AUTO_GENERATED = 149;
    public static final int MAINTENANCE_STATUS_OUT_OF_SCHEDULE = 107;

    /**
     * Action codes produced by actionAvailable; STOP and MAINTENANCE_NO_ACTION are never returned
     * by it and only get an icon or a name here, and NO_ACTION's -1 is the value canDoAction
     * rejects.
     */
    public static final int MAINTENANCE_ACTION_CHECK_IN = 626;
    public static final int MAINTENANCE_ACTION_STOP = 627;
    public static final int MAINTENANCE_ACTION_CHECK_OUT = 628;
    public static final int MAINTENANCE_ACTION_EDIT_NOTES = 629;
    public static final int MAINTENANCE_ACTION_CANCEL = 630;
    public static final int MAINTENANCE_ACTION_NOT_AT_LOCATION = 631;
    public static final int MAINTENANCE_ACTION_NOT_VALID_TIME = 632;
    public static final int MAINTENANCE_NO_ACTION = -1;

    private String id;
    private String maintenance_id;
    private String property_id;
    private String property_title;
    private String maintenance_title;
    private UserObject staff;
    private String notes_staff;
    /**
     * Status code kept as text; getStatus_id supplies "0" as its fallback, which equals none of
     * the status constants.
     */
    private String status_id;
    private String notes;
    /**
     * Start and end of the hour window as text, parsed with Helper.hourDF in actionAvailable; the
     * window is checked only when both are non-empty.
     */
    private String start;
    private String end;
    /**
     * Timestamp text that Helper.dateFromTimeStamp turns into a Date; getDate supplies "0" as its
     * fallback.
     */
    private String date;

    /**
     * Whether a check-in time exists steers actionAvailable: without one a turn may be offered
     * check-in, and with one plus in-progress status it is offered check-out.
     */
    private TimeObject checkin_date;
    private TimeObject checkout_date;

    private ArrayList<MaintenanceTask> tasks;
    /**
     * Points the device must be near before check-in; entries without coordinates are skipped by
     * the distance test.
     */
    private ArrayList<DetailObj> property_locations;

    /**
     * Filled on the first call of getDateAsString and getTimeString and reused after that, so a
     * later setDate, setStart or setEnd does not change them.
     */
    private String date_string;
    private String time_string;

    private boolean hasEdited;

    /**
     * Privileges: the first makes userIsAtPropertyLocation return true without measuring distance,
     * the second makes actionAvailable skip the date and hour tests.
     */
    private boolean canEditFromAnywhere;
    private boolean canEditAnytime;

    // GETTERS - SETTERS //
    public String getId() {
        return Helper.safeString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCanEditFromAnywhere() {
        return canEditFromAnywhere;
    }

    public void setCanEditFromAnywhere(boolean canEditFromAnywhere) {
        this.canEditFromAnywhere = canEditFromAnywhere;
    }

    public boolean isCanEditAnytime() {
        return canEditAnytime;
    }

    public void setCanEditAnytime(boolean canEditAnytime) {
        this.canEditAnytime = canEditAnytime;
    }

    public UserObject getStaff() {
        return staff;
    }

    public void setStaff(UserObject staff) {
        this.staff = staff;
    }

    public String getNotes_staff() {
        return Helper.safeString(notes_staff);
    }

    public void setNotes_staff(String notes_staff) {
        this.notes_staff = notes_staff;
    }

    public String getMaintenance_id() {
        return Helper.safeString(maintenance_id);
    }

    public void setMaintenance_id(String maintenance_id) {
        this.maintenance_id = maintenance_id;
    }

    public String getProperty_id() {
        return Helper.safeString(property_id);
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    public String getStatus_id() {
        return Helper.safeString(status_id, "0");
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public String getNotes() {
        return Helper.safeString(notes);
    }

    public void setNotes(String notes) {
        this.notes = notes;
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

    public String getMaintenance_title() {
        return Helper.safeString(maintenance_title);
    }

    public void setMaintenance_title(String maintenance_title) {
        this.maintenance_title = maintenance_title;
    }

    public String getProperty_title() {
        return Helper.safeString(property_title);
    }

    public void setProperty_title(String property_title) {
        this.property_title = property_title;
    }

    public String getDate() {
        return Helper.safeString(date, "0");
    }

    /**
     * Parses the same text getDate returns, so a missing date reaches Helper.dateFromTimeStamp as
     * the "0" fallback.
     */
    public Date getDateAsDate() {
        return Helper.dateFromTimeStamp(getDate());
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isHasEdited() {
        return hasEdited;
    }

    public void setHasEdited(boolean hasEdited) {
        this.hasEdited = hasEdited;
    }

    public TimeObject getCheckin_date() {
        return checkin_date;
    }

    public void setCheckin_date(TimeObject checkin_date) {
        this.checkin_date = checkin_date;
    }

    public TimeObject getCheckout_date() {
        return checkout_date;
    }

    public void setCheckout_date(TimeObject checkout_date) {
        this.checkout_date = checkout_date;
    }

    public ArrayList<MaintenanceTask> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<MaintenanceTask> tasks) {
        this.tasks = tasks;
    }

    public String getDateAsString() {
        if (date_string == null)
            date_string = Helper.maintenanceDateString(getDate());

        return date_string;
    }

    /**
     * Adds the " - " separator only when both parts are present: start "09:00" and end "11:00"
     * give "09:00 - 11:00", only an end of "11:00" gives "11:00", and neither gives an empty
     * string, which is cached as well.
     */
    public String getTimeString() {
        if (time_string == null) {
            time_string = "";

            if(getStart().length() > 0) {
                time_string += getStart();
            }

            if(getEnd().length() > 0) {
                if (time_string.length() > 0)
                    time_string += " - ";
                time_string += getEnd();
            }
        }

        return time_string;
    }

    /**
     * Returns an empty string when there is no check-in time; getCheckInOutString relies on that
     * empty result to decide whether to add a separator.
     */
    public String getCheckInString() {
        if (getCheckin_date() != null)
            return Helper.maintenanceCheckInDF().format(getCheckin_date().getDate());

        return "";
    }

    public String getCheckOutString() {
        if (getCheckout_date() != null)
            return Helper.maintenanceCheckInDF().format(getCheckout_date().getDate());

        return "";
    }

    /**
     * Puts check-in and check-out on separate lines joined by " - \n"; with only one of them there
     * is no separator, and with neither the result is empty.
     */
    public String getCheckInOutString() {
        String string = "";

        if (getCheckInString().length() > 0) {
            string += getCheckInString();
        }

        if (getCheckOutString().length() > 0) {
            if(string.length() > 0)
                string += " - \n";

            string += getCheckOutString();
        }

        return string;
    }

    /**
     * Difference of the two TimeObject.getTime values, which getTurnDurationString reads as
     * milliseconds; 0 when either time is missing, and negative if check-out is earlier than
     * check-in.
     */
    public long getTurnDuration() {
        if (getCheckin_date() != null && getCheckout_date() != null) {
            return getCheckout_date().getTime() - getCheckin_date().getTime();
        }

        return 0;
    }

    /**
     * Splits the duration into hours, minutes and seconds; 3,725,000 ms gives 1 hour, 2 minutes
     * and 5 seconds, so "1 hours, 2 min, 5 sec", while 125,000 ms gives "2 min, 5 sec" because
     * hours appear only when above zero. A zero or negative duration gives an empty string.
     */
    public String getTurnDurationString() {
        String string = "";
        long diff = getTurnDuration();

        if (diff > 0) {
            int seconds = (int)((diff) / 1000) % 60 ;
            int minutes = (int)((diff / (1000*60)) % 60);
            int hours   = (int)((diff / (1000*60*60)) % 24);

            if (hours > 0) {
                string = hours + " hours";
            }

            if (string.length() > 0)
                string += ", ";
            string += minutes + " min";

            if (string.length() > 0)
                string += ", ";
            string += seconds + " sec";
        }

        return string;
    }

    public ArrayList<DetailObj> getProperty_locations() {
        return property_locations;
    }

    public void setProperty_locations(ArrayList<DetailObj> property_locations) {
        this.property_locations = property_locations;
    }

    /**
     * Takes the current device location from LocatorGoogle and applies the distance test;
     * actionAvailable and actionError both reach the test through this method.
     */
    public boolean userIsAtPropertyLocation() {
        Location location = LocatorGoogle.get().getUserLocation();
        return userIsAtPropertyLocation(location);
    }

    /**
     * Returns true at once with the anywhere privilege; otherwise true only when the location is
     * in range of at least one property location that has coordinates. A null location, a null or
     * empty list, or a list with no coordinates gives false.
     */
    public boolean userIsAtPropertyLocation(Location location) {
        if (isCanEditFromAnywhere())
            return true;

        boolean userAtLocation = false;
        if (location != null && getProperty_locations() != null && getProperty_locations().size() != 0) {
            // Maximum distance in meters from a property location
            int distanceDifference = Helper.DBG_MAINTENANCE_RADIUS ? 10000 : 200;
            for(DetailObj propertyLocation : getProperty_locations()) {
                if (!propertyLocation.has_location())
                    continue;

                LatLng propertyLatLng = propertyLocation.getLatLng();
                float[] results = new float[2];
                // Location.distanceBetween writes the distance in meters into results[0]; with the
                // 200 m radius a property 150 m away passes and one 250 m away does not.
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), propertyLatLng.latitude, propertyLatLng.longitude, results);
                if(results[0] <= distanceDifference) {
                    userAtLocation = true;
                    // One property location in range is enough, so the loop stops at the first
                    // match.
                    break;
                }
            }
        }

        return userAtLocation;
    }

    @Override
    public String toString() {
        // Calls getDateAsString, which fills the cached date string as a side effect.
        return "MaintenanceTurn{" +
                "id='" + id + '\'' +
                ", status_id='" + status_id + '\'' +
                ", property_id='" + property_id + '\'' +
                ", property_title='" + property_title + '\'' +
                ", staff='" + staff + '\'' +
                ", date='" + getDateAsString() + '\'' +
                '}';
    }

    /**
     * Picks the one action the user can take now. A turn that is not cancelled, not in progress
     * and has no check-in is offered check-in only if it passes the location test and, without the
     * anytime privilege, the date and hour tests; otherwise it gets NOT_AT_LOCATION or
     * NOT_VALID_TIME. An in-progress turn with a check-in gets check-out, a completed one
     * edit-notes, a cancelled one IS_CANCELLED, and any other mix, such as in progress without a
     * check-in, falls back to cancel.
     */
    public int actionAvailable() {
        boolean debug = Helper.isDebug();
        boolean is_cancelled = isCancelled();
        boolean is_in_progress = isInProgress();
        boolean is_completed = isCompleted();
        boolean has_check_in = getCheckin_date() != null;

        // When Helper.isDebug is true, each input and step of the decision is logged with the
        // turn's id and title.
        if (debug) {
            Log.e(getId() + ". " + getMaintenance_title() + ": is_in_progress: " + is_in_progress + " - is_completed: " + is_completed + " - has_check_in: " + has_check_in);
        }

        // Overwritten on every path: the first branch always ends in check-in, NOT_AT_LOCATION or
        // NOT_VALID_TIME, and each later branch assigns its own code.
        int action = MAINTENANCE_ACTION_CANCEL;
        if((!is_cancelled) && (!is_in_progress) && (!has_check_in)) {
            boolean is_OK = userIsAtPropertyLocation();
            if (debug)
                Log.e(getId() + ". " + getMaintenance_title() + ": IsAtLocation: " + is_OK);

            if (is_OK) {
                // We have privilege, so we can edit anytime we want
                if (!isCanEditAnytime()) {
                    // The turn must fall on today as decided by Helper.isToday; a turn on any
                    // other day ends as NOT_VALID_TIME.
                    Date maintenance_date = Helper.dateFromTimeStamp(getDate());
                    is_OK = Helper.isToday(maintenance_date);

                    if (debug)
                        Log.e(getId() + ". " + getMaintenance_title() + ": IsToday: " + is_OK + " (" + maintenance_date + ")");

                    if (is_OK) {
                        // Check if current time is between maintenance time frames
                        boolean has_hours = getStart().length() > 0 && getEnd().length() > 0; // If it does, validate it
                        if (debug)
                            Log.e(getId() + ". " + getMaintenance_title() + ": HasHours: " + has_hours);

                        if (has_hours)
                        {
                            // Hours that cannot be parsed are not valid
                            is_OK = false;
                            try {
                                Date start = Helper.hourDF().parse(getStart());
                                Date end = Helper.hourDF().parse(getEnd());

                                // Only the hour and minute of each value are used, turned into
                                // minutes since midnight, so any date part from parsing plays no
                                // role.
                                Calendar calendarStart = Calendar.getInstance();
                                calendarStart.setTime(start);

                                Calendar calendarCurrent = Calendar.getInstance();
                                calendarCurrent.setTime(new Date());

                                Calendar calendarEnd = Calendar.getInstance();
                                calendarEnd.setTime(end);

                                // Check the times
                                int time_start = calendarStart.get(Calendar.HOUR_OF_DAY) * 60 + calendarStart.get(Calendar.MINUTE);
                                int time_current = calendarCurrent.get(Calendar.HOUR_OF_DAY) * 60 + calendarCurrent.get(Calendar.MINUTE);
                                int time_end = calendarEnd.get(Calendar.HOUR_OF_DAY) * 60 + calendarEnd.get(Calendar.MINUTE);

                                // Both bounds are inclusive: for 09:00–17:30 (540 to 1050
                                // minutes), a current time of 12:15 (735) passes and 17:31 (1051)
                                // fails.
                                is_OK = time_start <= time_current && time_current <= time_end;

                                if (debug)
                                    Log.e(getId() + ". " + getMaintenance_title() + ": it is now: " + is_OK);
                            }
                            catch (Exception e) {}
                        }
                    }

                    // Reached both when the turn is not dated today and when the hours fail the
                    // check or cannot be parsed.
                    if (!is_OK)
                        action = MAINTENANCE_ACTION_NOT_VALID_TIME;
                }
            }
            else {
                // A failed location test takes precedence, so the date and hours are never checked
                // in this case.
                action = MAINTENANCE_ACTION_NOT_AT_LOCATION;
            }

            // A failed test has left is_OK false and a reason code in action; only when every
            // applicable test passed does check-in replace the placeholder.
            action = is_OK ? MAINTENANCE_ACTION_CHECK_IN : action;
        }
        else if (is_in_progress && has_check_in) // In Progress
        {
            // Needs both the in-progress status and a check-in time; in progress without a
            // check-in drops through to the final cancel branch.
            action = MAINTENANCE_ACTION_CHECK_OUT;
        }
        else if (is_completed) // Check out
        {
            action = MAINTENANCE_ACTION_EDIT_NOTES;
        }
        else if (is_cancelled) {
            action = MAINTENANCE_ACTION_IS_CANCELLED;
        }
        else {
            action = MAINTENANCE_ACTION_CANCEL;
        }

        return action;
    }

    /**
     * Shorthand for the non-marker icon, in which cancel has no image.
     */
    public static int imageIDForAction(int action) {
        return imageIDForAction(action, false);
    }

    /**
     * Maps an action code to a drawable id, with -1 meaning no image. Cancel gets the stop icon
     * only when asMarker is true, NOT_VALID_TIME never gets one, and any code not listed,
     * including MAINTENANCE_NO_ACTION, falls through to the tick icon.
     */
    public static int imageIDForAction(int action, boolean asMarker) {
        int imageID = -1;
        if(action == MAINTENANCE_ACTION_CHECK_IN) {
            imageID = R.drawable.icon_play_arrow;
        }
        else if (action == MAINTENANCE_ACTION_CHECK_OUT) {
            imageID = R.drawable.icon_check_box;
        }
        else if (action == MAINTENANCE_ACTION_CANCEL) {
            imageID = asMarker ? R.drawable.icon_stop : -1;
        }
        else if (action == MAINTENANCE_ACTION_STOP) {
            imageID = R.drawable.icon_indeterminate_check_box;
        }
        else if (action == MAINTENANCE_ACTION_EDIT_NOTES) {
            imageID = R.drawable.icon_chat;
        }
        else if (action == MAINTENANCE_ACTION_IS_CANCELLED) {
            imageID = R.drawable.icon_cancel;
        }
        else if(action == MAINTENANCE_ACTION_NOT_AT_LOCATION) {
            imageID = R.drawable.icon_location_invalid;
        }
        else if (action == MAINTENANCE_ACTION_NOT_VALID_TIME) {
            imageID = -1;
        }
        else {
            imageID = R.drawable.tick_icon;
        }

        return imageID;
    }

    /**
     * False only for the two refusal codes from actionAvailable; every other code, cancel
     * included, counts as valid.
     */
    public static boolean statusValidForAction(int action) {
        return !(action == MAINTENANCE_ACTION_NOT_AT_LOCATION || action == MAINTENANCE_ACTION_NOT_VALID_TIME);
    }

    /**
     * Gives status codes readable names for logs; an unknown code comes back as its decimal text,
     * so 5 gives "5".
     */
    public static String statusString(int status) {
        String result = "";
        switch (status) {
            case MAINTENANCE_STATUS_IS_SCHEDULED:
                result = "MAINTENANCE_STATUS_IS_SCHEDULED";
                break;
            case MAINTENANCE_STATUS_COMPLETED:
                result = "MAINTENANCE_STATUS_COMPLETED";
                break;
            case MAINTENANCE_STATUS_CANCELLED:
                result = "MAINTENANCE_STATUS_CANCELLED";
                break;
            case MAINTENANCE_STATUS_IN_PROGRESS:
                result = "MAINTENANCE_STATUS_IN_PROGRESS";
                break;
            case MAINTENANCE_STATUS_AUTO_GENERATED:
                result = "MAINTENANCE_STATUS_AUTO_GENERATED";
                break;
            case MAINTENANCE_STATUS_OUT_OF_SCHEDULE:
                result = "MAINTENANCE_STATUS_OUT_OF_SCHEDULE";
                break;

            default:
                result = String.valueOf(status);
                break;
        }
        return result;
    }

    /**
     * Same naming scheme for action codes, and it also covers MAINTENANCE_NO_ACTION.
     */
    public static String actionString(int action) {
        String result = "";
        switch (action) {
            case MAINTENANCE_ACTION_CHECK_IN:
                result = "MAINTENANCE_ACTION_CHECK_IN";
                break;
            case MAINTENANCE_ACTION_STOP:
                result = "MAINTENANCE_ACTION_STOP";
                break;
            case MAINTENANCE_ACTION_CHECK_OUT:
                result = "MAINTENANCE_ACTION_CHECK_OUT";
                break;
            case MAINTENANCE_ACTION_EDIT_NOTES:
                result = "MAINTENANCE_ACTION_EDIT_NOTES";
                break;
            case MAINTENANCE_ACTION_CANCEL:
                result = "MAINTENANCE_ACTION_CANCEL";
                break;
            case MAINTENANCE_ACTION_NOT_AT_LOCATION:
                result = "MAINTENANCE_ACTION_NOT_AT_LOCATION";
                break;
            case MAINTENANCE_ACTION_NOT_VALID_TIME:
                result = "MAINTENANCE_ACTION_NOT_VALID_TIME";
                break;
            case MAINTENANCE_ACTION_IS_CANCELLED:
                result = "MAINTENANCE_ACTION_IS_CANCELLED";
                break;
            case MAINTENANCE_NO_ACTION:
                result = "MAINTENANCE_NO_ACTION";
                break;

            default:
                result = String.valueOf(action);
                break;
        }
        return result;
    }

    /**
     * Both of these run actionAvailable again, so each call reads the device location and may log;
     * the overloads that take an action avoid repeating that work when the action is already
     * known.
     */
    public boolean canBeCancelled() {
        return canBeCancelled(actionAvailable());
    }

    public boolean isPending() {
        return isPending(actionAvailable());
    }

    public static String textColorForStatus(int status) {
        String color = "ffffff";
        if(status == MAINTENANCE_STATUS_IS_SCHEDULED || status == MAINTENANCE_STATUS_AUTO_GENERATED) {
            color = Helper.hexValue(Helper.text1_color());
        }

        return color;
    }

    public static String bgColorForStatus(int status) {
        String color = "aaaaaa";
        if(status == MAINTENANCE_STATUS_OUT_OF_SCHEDULE) {
            color = "F8D053";
        }
        else if(status == MAINTENANCE_STATUS_IS_SCHEDULED || status == MAINTENANCE_STATUS_AUTO_GENERATED) {
            color = Helper.hexValue(Helper.bg1_color());
        }
        else if(status == MAINTENANCE_STATUS_COMPLETED) {
            color = "48B0F7"; // Blue
        }
        else if(status == MAINTENANCE_STATUS_CANCELLED) {
            color = "F55753"; // Red
        }
        else if(status == MAINTENANCE_STATUS_IN_PROGRESS) {
            color = "6D5CAE"; // Purple
        }

        return color;
    }

    /**
     * Reports only the location test: it returns the localized not-at-location message when that
     * test fails and null otherwise, even when actionAvailable would refuse because of the time.
     */
    public String actionError(Context context) {
        int errorId = -1;
        boolean userIsAtPropertyLocation = userIsAtPropertyLocation();

        if (!userIsAtPropertyLocation) {
            errorId = R.string.MAINTENANCE_ERROR_NOT_AT_LOCATION;
        }

        return errorId == -1 ? null : context.getResources().getString(errorId);
    }

    /**
     * False only for -1, which is also MAINTENANCE_NO_ACTION and the no-image value of
     * imageIDForAction.
     */
    public boolean canDoAction(int action) {
        return !(action == -1);
    }

    /**
     * Cancelled turns and those offered edit-notes cannot be cancelled; the refusal codes still
     * count as cancellable.
     */
    public boolean canBeCancelled(int action) {
        return !(action == MAINTENANCE_ACTION_IS_CANCELLED || action == MAINTENANCE_ACTION_EDIT_NOTES);
    }

    /**
     * Pending means actionAvailable reached its final cancel branch, for example a turn in
     * progress without a check-in.
     */
    public boolean isPending(int action) {
        return action == MAINTENANCE_ACTION_CANCEL;
    }

    /**
     * The status checks compare text with the constant's decimal form, so "112" matches but " 112"
     * or "112.0" does not.
     */
    public boolean isInProgress() {
        return getStatus_id().equals(String.valueOf(MAINTENANCE_STATUS_IN_PROGRESS));
    }

    public boolean isCompleted() {
        return getStatus_id().equals(String.valueOf(MAINTENANCE_STATUS_COMPLETED));
    }

    public boolean isCancelled() {
        return getStatus_id().equals(String.valueOf(MAINTENANCE_STATUS_CANCELLED));
    }
}
