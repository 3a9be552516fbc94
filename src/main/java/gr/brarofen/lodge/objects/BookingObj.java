/*
 * Serializable model of one booking: stay dates as unix-second strings, guest counts, rooms,
 * traveler and flight details, and the related user, order and edit action. Most string getters
 * pass the raw field through Helper.safeString; checkin and checkout pass "0" as a second
 * argument. Nested objects and the booking-days list are created lazily on first get and stored,
 * so a setter's null is replaced by a fresh object on the next get. The calculation methods parse
 * the checkin and checkout strings into Dates and a night count, and getDatesOfOrder combines both
 * into display text.
 */
package gr.brarofen.lodge.objects;

import android.text.TextUtils;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds booking details: dates, guests, rooms, order and traveler information.
 */
public class BookingObj implements Serializable {

    /**
     * USER & ORDER
     */
    private BookingUser user;
    /**
     * Created by getOrder() on first access. Serializing this object works only if BookingOrder
     * and the other nested types are Serializable as well.
     */
    private BookingOrder order;
    // action to hold edit information
    private BookingOrderAction order_action;

    /**
     * DATES (unix seconds)
     */
    private String checkin;
    /**
     * Parsed with Long.parseLong by checkinDate, checkoutDate and countEditDaysPerProperty. A
     * non-numeric value makes those methods throw NumberFormatException.
     */
    private String checkout;

    private String property_name;

    private String country_id;

    /**
     * MISC
     */
    // comma separated list of room names, null if there are none
    public String roomsSummary() {

        // Unlike the lazily created fields, rooms is never filled in automatically, so a null list
        // yields null here instead of an empty string.
        if (getRooms() == null) {
            return null;
        }
        
        // construct summary
        ArrayList<String> roomsSummary = new ArrayList<>();

        // Each room adds its getRoom() value in list order, and duplicates are kept.
        for (RoomObj room : getRooms()) {
            roomsSummary.add(room.getRoom());
        }

        // An empty list also ends in null. Rooms named "A" and "B" give "A, B".
        if (roomsSummary.size() > 0) {
            return TextUtils.join(", ", roomsSummary);
        }

        return null;
    }

    /**
     * ROOMS
     */
    private ArrayList<RoomObj> rooms;

    public ArrayList<RoomObj> getRooms() {
        return rooms;
    }

    public void setRooms(ArrayList<RoomObj> rooms) {
        this.rooms = rooms;
    }

    /**
     * TRAVELER DETAILS
     */
    private BookingTravelerDetails traveler_details;

    /**
     * First access creates and stores an empty instance, so callers can chain calls without a null
     * check.
     */
    public BookingTravelerDetails getTraveler_details() {
        if (traveler_details == null)
        {
            traveler_details = new BookingTravelerDetails();
        }
        return traveler_details;
    }

    public void setTraveler_details(BookingTravelerDetails traveler_details) {
        this.traveler_details = traveler_details;
    }

    public String getCountry_id() {
        return Helper.safeString(country_id);
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    private String bedroom_id;

    public String getBedroom_id() {
        return Helper.safeString(bedroom_id);
    }

    public void setBedroom_id(String bedroom_id) {
        this.bedroom_id = bedroom_id;
    }

    /**
     * FLIGHT DETAILS
     */
    // instantiate flight details with get call
    private BookingFlightDetails flight_details;
    private String arrival_time;
    private String departure_time;

    public BookingFlightDetails getFlight_details() {
        if (flight_details == null)
        {
            flight_details = new BookingFlightDetails();
        }
        return flight_details;
    }

    public void setFlight_details(BookingFlightDetails flight_details) {
        this.flight_details = flight_details;
    }

    public String getProperty_name() {
        return Helper.safeString(property_name);
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getArrival_time() {
        return Helper.safeString(arrival_time);
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }

    public String getDeparture_time() {
        return Helper.safeString(departure_time);
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    /**
     * BOOKING CHECK
     */
    private ArrayList<String> booking_days;

    private String kids_ages;

    public String getKids_ages() {
        return Helper.safeString(kids_ages);
    }
    public void setKids_ages(String kids_ages) {
        this.kids_ages = kids_ages;
    }

    // sum of adults and, if enabled in check-in options, kids
    public int getTotalGuestsCount() {
        // length() is called on the getter's result, so this depends on Helper.safeString
        // returning a string. A non-numeric value such as "two" makes parseInt throw.
        int num_adults_count = (getNum_adults().length() > 0) ? Integer.parseInt(getNum_adults()) : 0;
        // check children settings
        int num_children_count = 0;
        // Kids count only when app data has check-in options and isCheck_in_children() is true.
        // For adults "2" and kids "1" the result is 3 with the flag on, and 2 with it off or with
        // no options.
        CheckInOptions check_in_options = Statics.currentAppData().getCheck_in_options();
        if (check_in_options != null) {
            if (check_in_options.isCheck_in_children()) {
                num_children_count = (getNum_kids().length() > 0) ? Integer.parseInt(getNum_kids()) : 0;
            }
        }

        return num_adults_count + num_children_count;
    }

    private String num_adults;

    public String getNum_adults() {
        return Helper.safeString(num_adults);
    }

    public void setNum_adults(String num_adults) {
        this.num_adults = num_adults;
    }

    // number of children
    private String num_kids;

    public String getNum_kids() {
        return Helper.safeString(num_kids);
    }

    public void setNum_kids(String num_kids) {
        this.num_kids = num_kids;
    }

    public String getCheckin() {
        // "0" is passed as the fallback, so the Date helpers and the night count are given a
        // parseable value when no date is set.
        return Helper.safeString(checkin,"0");
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public String getCheckout() {
        return Helper.safeString(checkout,"0");
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public ArrayList<String> getBooking_days() {
        // The list is created and stored on first access, so items added through the returned
        // reference persist.
        if (booking_days ==  null) {
            booking_days = new ArrayList<>();
        }
        return booking_days;
    }

    public void setBooking_days(ArrayList<String> booking_days) {
        this.booking_days = booking_days;
    }

    /**
     * USER & ORDER
     */
    public BookingUser getUser() {
        if (user == null)
        {
            user = new BookingUser();
        }
        return user;
    }

    public void setUser(BookingUser user) {
        this.user = user;
    }

    public BookingOrder getOrder() {
        if (order == null)
        {
            order = new BookingOrder();
        }
        return order;
    }

    public void setOrder(BookingOrder order) {
        this.order = order;
    }

    public BookingOrderAction getOrder_action() {
        if (order_action == null)
        {
            order_action = new BookingOrderAction();
        }
        return order_action;
    }

    public void setOrder_action(BookingOrderAction order_action) {
        this.order_action = order_action;
    }

    /**
     * CALCULATIONS
     */

    public Date checkinDate() {
        // Seconds are multiplied by 1000 into milliseconds in long arithmetic; 86400 becomes
        // 86400000 ms, one day after the epoch.
        return new Date(Long.parseLong(getCheckin()) * 1000);
    }

    public Date checkoutDate() {
        return new Date(Long.parseLong(getCheckout()) * 1000);
    }

    // number of nights between check in and check out
    public int countEditDaysPerProperty() {
        // Guards the parsing below against empty strings; in that case the count is 0.
        if (getCheckin().length() == 0 || getCheckout().length() == 0) {
            return 0;
        }

        // The second difference is divided by 86400 and truncated. Checkin 1000000 and checkout
        // 1172800 differ by 172800 seconds, giving 2. A gap of 1.5 days gives 1, and checkout
        // before checkin gives a negative count.
        long checkinTime = Long.parseLong(getCheckin());
        long checkoutTime = Long.parseLong(getCheckout());
        // that's raw seconds difference
        long diff = checkoutTime - checkinTime;
        // in days (for nights)
        return (int) (diff / (24 * 60 * 60));
    }

    public String getDatesOfOrder() {
        return getDatesOfOrder(false);
    }

    // with includeYear the second list format is used and the number of nights is appended
    public String getDatesOfOrder(boolean includeYear) {
        // Both conversions parse the stored strings, so a non-numeric date throws before any
        // formatting happens.
        Date checkin = checkinDate();
        Date checkout = checkoutDate();
        // find which date format to use
        SimpleDateFormat formatter = (includeYear) ? Helper.booking_list_format2() : Helper.booking_list_format();

        // The connecting word comes from string resources via the application context. The year
        // variant uses TIME_UNTIL, the short one TIME_TO.
        String conjuction = (includeYear) ? Helper.appCtx().getResources().getString(R.string.TIME_UNTIL) : Helper.appCtx().getResources().getString(R.string.TIME_TO);

        // The result reads as start date, connecting word, end date, each formatted with the same
        // formatter.
        String dateString =  String.format("%s %s %s", formatter.format(checkin), conjuction, formatter.format(checkout));

        // add number of nights
        if (includeYear) {
            // Only the year variant appends the night count, built as " (2 <NIGHTS text>)" for a
            // two-night stay.
            dateString += String.format(" (%s %s)", countEditDaysPerProperty() , Helper.appCtx().getResources().getString(R.string.NIGHTS));
        }

        return dateString;
    }

    @Override
    public String toString() {
        // Reads the raw fields rather than the getters, so an untouched user or unset date prints
        // as null.
        return "BookingObj{" +
                "user=" + user +
                ", checkin='" + checkin + '\'' +
                ", checkout='" + checkout + '\'' +
                ", property_name='" + property_name + '\'' +
                '}';
    }
}
