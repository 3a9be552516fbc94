/*
 * Extends DetailObj with the data for a bookable excursion: duration, capacities by age group, a
 * date range, base price, cancellation terms, weekday availability, a venue and a list of pickup
 * or drop-off points. The two string builders read localized text through Helper.appCtx(), so they
 * need the application context to be available. getPriceString shows a price label, and
 * getAvailableDaysString turns the seven weekday flags into display text.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;

import java.util.ArrayList;

public class Excursion extends DetailObj {

    private String duration;
    private String capacity_adults;
    private String capacity_kids;
    private String capacity_infants;
    private TimeObject created;
    private TimeObject from;
    private TimeObject to;
    private String base_price;
    private String cancellation_period;
    private String cancellation_value;

    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean sunday;

    public String getPriceString() {
        // Returns an empty string when there is no base price. Otherwise it gives the localized
        // FROM text, a euro sign and the price as stored, with no formatting.
        return getBase_price().length()>0 ? Helper.appCtx().getResources().getString(R.string.FROM) + " \u20ac " + getBase_price() : "";
    }

    public String getDuration() {
        return Helper.safeString(duration);
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCapacity_adults() {
        return Helper.safeString(capacity_adults);
    }

    public void setCapacity_adults(String capacity_adults) {
        this.capacity_adults = capacity_adults;
    }

    public String getCapacity_kids() {
        return Helper.safeString(capacity_kids);
    }

    public void setCapacity_kids(String capacity_kids) {
        this.capacity_kids = capacity_kids;
    }

    public String getCapacity_infants() {
        return Helper.safeString(capacity_infants);
    }

    public void setCapacity_infants(String capacity_infants) {
        this.capacity_infants = capacity_infants;
    }

    public TimeObject getCreated() {
        return created;
    }

    public void setCreated(TimeObject created) {
        this.created = created;
    }

    public TimeObject getFrom() {
        return from;
    }

    public void setFrom(TimeObject from) {
        this.from = from;
    }

    public TimeObject getTo() {
        return to;
    }

    public void setTo(TimeObject to) {
        this.to = to;
    }

    public String getBase_price() {
        return Helper.safeString(base_price);
    }

    public void setBase_price(String base_price) {
        this.base_price = base_price;
    }

    public String getCancellation_period() {
        return Helper.safeString(cancellation_period);
    }

    public void setCancellation_period(String cancellation_period) {
        this.cancellation_period = cancellation_period;
    }

    public String getCancellation_value() {
        return Helper.safeString(cancellation_value);
    }

    public void setCancellation_value(String cancellation_value) {
        this.cancellation_value = cancellation_value;
    }

    public boolean isMonday() {
        return monday;
    }

    public void setMonday(boolean monday) {
        this.monday = monday;
    }

    public boolean isTuesday() {
        return tuesday;
    }

    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
    }

    public boolean isWednesday() {
        return wednesday;
    }

    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
    }

    public boolean isThursday() {
        return thursday;
    }

    public void setThursday(boolean thursday) {
        this.thursday = thursday;
    }

    public boolean isFriday() {
        return friday;
    }

    public void setFriday(boolean friday) {
        this.friday = friday;
    }

    public boolean isSaturday() {
        return saturday;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }

    public boolean isSunday() {
        return sunday;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }

    /**
     * Returned as stored, so it is null until setPoints is called. The same holds for venue and
     * the TimeObject fields.
     */
    private ArrayList<ExcursionPoint> points;
    public DetailObj getVenue() {
        return venue;
    }

    public void setVenue(DetailObj venue) {
        this.venue = venue;
    }

    public ArrayList<ExcursionPoint> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<ExcursionPoint> points) {
        this.points = points;
    }

    private DetailObj venue;

    /**
     * Resolves a string resource through the application context used across these model classes.
     */
    private String getStr(int resId) {
        return Helper.appCtx().getResources().getString(resId);
    }
    /**
     * Lists the selected weekdays from Monday to Sunday, joined by ", ". With no day set the
     * result is an empty string.
     */
    public String getAvailableDaysString() {
        String res = "";

        // Only when all seven flags are set does the text collapse to a "Monday - Sunday" range.
        // Any shorter run of days, even Monday to Saturday, is listed one by one.
        if (isMonday() && isTuesday() && isWednesday() && isThursday() && isFriday() && isSaturday() && isSunday()) {
            return getStr(R.string.DAY_MONDAY) + " - " + getStr(R.string.DAY_SUNDAY);
        }

        // not everyday
        if (isMonday()) {
            res += getStr(R.string.DAY_MONDAY);
        }
        if (isTuesday()) {
            // The separator is added only after the first listed day, so Tuesday, Thursday and
            // Sunday give "Tuesday, Thursday, Sunday" with no leading comma.
            if (res.length()>0) res+= ", ";
            res += getStr(R.string.DAY_TUESDAY);
        }
        if (isWednesday()) {
            if (res.length()>0) res+= ", ";
            res += getStr(R.string.DAY_WEDNESDAY);
        }
        if (isThursday()) {
            if (res.length()>0) res+= ", ";
            res += getStr(R.string.DAY_THURSDAY);
        }
        if (isFriday()) {
            if (res.length()>0) res+= ", ";
            res += getStr(R.string.DAY_FRIDAY);
        }
        if (isSaturday()) {
            if (res.length()>0) res+= ", ";
            res += getStr(R.string.DAY_SATURDAY);
        }
        if (isSunday()) {
            if (res.length()>0) res+= ", ";
            res += getStr(R.string.DAY_SUNDAY);
        }

        return res;
    }




}
