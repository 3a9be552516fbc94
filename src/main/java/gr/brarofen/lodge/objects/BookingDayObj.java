/*
 * Describes one calendar day of availability. It turns the day's text status code, the first-day
 * and last-day flags and the previous day's status into one of eight display constants.
 * getTheStatus computes the constant once and caches it in the_status, so a later setStatus does
 * not change an answer already given.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class BookingDayObj implements Serializable {

    /**
     * Each day status maps to one of these constants, which are distinct ints from 660 to 667.
     */
    public static final int BOOK_RESERVE_RIGHT = 660;
    public static final int BOOK_RESERVE_LEFT = 661;
    public static final int NA_RESERVE_RIGHT = 662;
    public static final int NA_RESERVE_LEFT = 663;
    public static final int FULL_RESERVE = 664;
    public static final int FULL_CHANGEOVER = 665;
    public static final int BOOK_UNAVAILABLE = 666;
    public static final int STOP_SALES = 667;

    private String status, previous_day_status;
    private boolean is_last_day, is_first_day;

    /**
     * -1 marks a value not yet computed. A status matching no case leaves it at -1, so the switch
     * runs again on the next call.
     */
    private int the_status = -1;

    private boolean isIs_first_day() {
        return is_first_day;
    }

    private boolean isIs_last_day() {
        return is_last_day;
    }

    /*
    Day status codes:
    59 Bookable
    60 Booked
    61 Stop Sales
    62 Not Available
    63 Stop Sales between available
    BP Booked Partially
    * */

    public String getStatus() {
        // "60", the value passed here to Helper.safeString, maps to BOOK_UNAVAILABLE in
        // getTheStatus.
        return Helper.safeString(status, "60");
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String getPrevious_day_status() {
        return Helper.safeString(previous_day_status);
    }


    public int getTheStatus() {
        if (the_status == -1) {
            switch (getStatus()) {
                case "59": // The Bookable Day
                    // A bookable day that is last but not first gives BOOK_RESERVE_RIGHT; first
                    // but not last gives BOOK_RESERVE_LEFT.
                    if (isIs_last_day() && !isIs_first_day()) {
                        the_status = BOOK_RESERVE_RIGHT;
                    } else if (!isIs_last_day() && isIs_first_day()) {
                        the_status = BOOK_RESERVE_LEFT;
                    } else {
                        // When both or neither edge flag is set, a day after stop sales ("61")
                        // becomes BOOK_RESERVE_LEFT, and any other case becomes FULL_CHANGEOVER.
                        if (getPrevious_day_status().equals("61")) {
                            the_status = BOOK_RESERVE_LEFT;
                        } else {
                            the_status = FULL_CHANGEOVER;
                        }
                    }
                    break;
                case "60":
                    the_status = BOOK_UNAVAILABLE;
                    break;
                case "61": // SS
                    // The previous day's status decides first; for example, a previous "59" gives
                    // BOOK_RESERVE_RIGHT. The edge flags choose only when the previous status is
                    // neither "62" nor "59".
                    if (getPrevious_day_status().equals("62")) {
                        the_status = NA_RESERVE_RIGHT;
                    } else if (getPrevious_day_status().equals("59")){
                        the_status = BOOK_RESERVE_RIGHT;
                    } else {
                        if (isIs_last_day() && !isIs_first_day()) {
                            the_status = NA_RESERVE_LEFT;
                        } else if (!isIs_last_day() && isIs_first_day()) {
                            the_status = NA_RESERVE_RIGHT;
                        } else {
                            the_status = FULL_RESERVE;
                        }
                    }
                    break;
                case "62": // Not Available
                    // Only is_last_day matters for "62"; is_first_day is ignored.
                    if (isIs_last_day()) {
                        the_status = NA_RESERVE_LEFT;
                    } else {
                        the_status = BOOK_UNAVAILABLE;
                    }
                    break;
                case "63":
                    the_status = STOP_SALES;
                    break;
                case "BP": // 664 FULL_RESERVE
                    the_status = FULL_RESERVE;
                    break;
            }
        }
        return the_status;
    }

}
