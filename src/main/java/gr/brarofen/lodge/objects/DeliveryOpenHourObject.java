/*
 * One delivery opening-hours entry, holding a days string, a sort value and open and close
 * TimeObjects. All four time getters go through getTheTime, which adds each TimeObject's timestamp
 * and offset. getTheOpenTime and getTheCloseTime give the sum in seconds, and getTrueOpenTime and
 * getTrueCloseTime give it in milliseconds.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class DeliveryOpenHourObject implements Serializable{
    private String days;
    private String sort;
    private TimeObject openTime;
    private TimeObject closeTime;

    public DeliveryOpenHourObject() {
    }

    public String getDays() {
        return Helper.safeString(days);
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getSort() {
        return Helper.safeString(sort);
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public TimeObject getOpenTime() {
        return openTime;
    }

    public void setOpenTime(TimeObject openTime) {
        this.openTime = openTime;
    }

    public TimeObject getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(TimeObject closeTime) {
        this.closeTime = closeTime;
    }

    public long getTheOpenTime(){
        return getTheTime(getOpenTime(), false);
    }

    public long getTheCloseTime(){
        return getTheTime(getCloseTime(), false);
    }

    public long getTrueOpenTime(){
        return getTheTime(getOpenTime(), true);
    }

    public long getTrueCloseTime(){
        return getTheTime(getCloseTime(), true);
    }

    // Timestamp plus offset, in seconds or, with mSec, in milliseconds
    private long getTheTime(TimeObject timeObject, boolean mSec){
        // A missing TimeObject yields 0, while a timestamp or offset that is not numeric makes
        // Long.parseLong throw NumberFormatException, which is not caught here. Example: timestamp
        // "1000" and offset "7200" give 8200, or 8200000 with mSec.
        if (timeObject != null) {
            return (Long.parseLong(timeObject.getTimestamp()) + Long.parseLong(timeObject.getOffset())) * (mSec ? 1000 : 1);
        }
        return 0;
    }

    @Override
    public String toString() {
        // Shows each TimeObject next to its second-based value, so the printed numbers are not the
        // millisecond values used by getTrueOpenTime and getTrueCloseTime.
        return "DeliveryOpenHourObject{" +
                "days='" + days + '\'' +
                ", openTime=" + openTime +
                " -> " + getTheOpenTime() +
                ", closeTime=" + closeTime +
                " -> " + getTheCloseTime() +
                '}';
    }
}
