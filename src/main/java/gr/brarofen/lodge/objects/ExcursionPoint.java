/*
 * Describes a stop on an excursion route: a location, whether it is a pickup and/or drop-off, and
 * an optional time window. getDescString combines the location title with whichever times are
 * present into one display line.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;

public class ExcursionPoint extends GeneralObject {

    private DetailObj location;
    private boolean is_pickup;
    private boolean is_dropoff;
    private String time_from;
    private String time_until;

    /**
     * Returns the field as stored, with no lazy creation as in DetailObj.getLocation, so it is
     * null until it is set.
     */
    public DetailObj getLocation() {
        return location;
    }

    public void setLocation(DetailObj location) {
        this.location = location;
    }

    public boolean isIs_pickup() {
        return is_pickup;
    }

    public void setIs_pickup(boolean is_pickup) {
        this.is_pickup = is_pickup;
    }

    public boolean isIs_dropoff() {
        return is_dropoff;
    }

    public void setIs_dropoff(boolean is_dropoff) {
        this.is_dropoff = is_dropoff;
    }

    public String getTime_from() {
        return Helper.safeString(time_from);
    }

    public void setTime_from(String time_from) {
        this.time_from = time_from;
    }

    public String getTime_until() {
        return Helper.safeString(time_until);
    }

    public void setTime_until(String time_until) {
        this.time_until = time_until;
    }

    /**
     * Requires location to be set. From 09:00 until 10:00 gives "Title 09:00 - 10:00". Only a from
     * time gives "Title <TIME_FROM text> 09:00", and with no times the result is just the title.
     */
    public String getDescString() {
        String desc = getLocation().getTitle();
        boolean tf = getTime_from().length()>0;
        boolean tu = getTime_until().length()>0;
        if (tf || tu) {
            desc += " ";
            if (tf && tu) {
                // both from and until
                desc += getTime_from() + " - " + getTime_until();
            } else if (tf) {
                // only tf
                desc += Helper.appCtx().getResources().getString(R.string.TIME_FROM) + " " + getTime_from();
            } else if (tu) {
                // only tu
                desc += Helper.appCtx().getResources().getString(R.string.TIME_UNTIL) + " " + getTime_until();
            }
        }
        return desc;
    }
}
