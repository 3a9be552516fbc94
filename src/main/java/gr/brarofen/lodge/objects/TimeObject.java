/*
 * Holds a point in time as two strings, a timestamp and an offset in the same unit of seconds, and
 * turns them into milliseconds and a Date.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.Date;

public class TimeObject implements Serializable {
    private String timestamp;
    private String offset;

    public Date getDate() {
        return new Date(getTime());
    }

    /**
     * Adds the offset to the timestamp and scales seconds to milliseconds, so "100" and "20" give
     * 120000; a non-numeric field makes Long.parseLong throw NumberFormatException.
     */
    public long getTime() {
        return (Long.parseLong(getTimestamp()) + Long.parseLong(getOffset())) * 1000;
    }

    public String getOffset() {
        return Helper.safeString(offset,"0");
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getTimestamp() {
        return Helper.safeString(timestamp,"0");
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "TimeObject{" +
                "timestamp='" + timestamp + '\'' +
                ", offset='" + offset + '\'' +
                '}';
    }
}
