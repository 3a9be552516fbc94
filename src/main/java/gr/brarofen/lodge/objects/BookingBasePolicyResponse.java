/*
 * Carries a property's booking policy: prices, advance payment, kid and infant limits, capacities,
 * stay lengths and booking windows. Each value is exposed through a plain getter and setter. It
 * extends SimpleResponse and adds no other logic. The two String fields are read through
 * Helper.safeString, while the numeric and boolean fields are returned exactly as stored.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

public class BookingBasePolicyResponse extends SimpleResponse {
    /**
     * base_price and pay_in_advance stay text, so the caller must parse them; extra_person_price
     * is the only fractional number here.
     */
    private String base_price, pay_in_advance;
    private float extra_person_price;
    /**
     * Unset booleans read as false, so an absent flag cannot be told apart from an explicit false.
     */
    private boolean kidsProhibited, on_request, publish_calendar, publish_prices;
    /**
     * These capacity values are ints, unlike the text capacity fields of Bedroom.
     */
    private int kidAgeLimit, infantAgeLimit, capacityKids, capacityIdeal, capacityMax, pay_full_value, pay_full_period_id;
    /**
     * Unset ints read as 0, so a minimum_stay or maximum_stay of 0 looks the same whether it was
     * sent as zero or never set.
     */
    private int maximum_stay, minimum_stay, booking_max_in_advance, booking_not_earlier_than;

    public String getBase_price() {
        return Helper.safeString(base_price);
    }

    public void setBase_price(String base_price) {
        this.base_price = base_price;
    }

    public String getPay_in_advance() {
        return Helper.safeString(pay_in_advance);
    }

    public void setPay_in_advance(String pay_in_advance) {
        this.pay_in_advance = pay_in_advance;
    }

    public float getExtra_person_price() {
        return extra_person_price;
    }

    public void setExtra_person_price(float extra_person_price) {
        this.extra_person_price = extra_person_price;
    }

    public boolean isKidsProhibited() {
        return kidsProhibited;
    }

    public void setKidsProhibited(boolean kidsProhibited) {
        this.kidsProhibited = kidsProhibited;
    }

    public boolean isOn_request() {
        return on_request;
    }

    public void setOn_request(boolean on_request) {
        this.on_request = on_request;
    }

    public boolean isPublish_calendar() {
        return publish_calendar;
    }

    public void setPublish_calendar(boolean publish_calendar) {
        this.publish_calendar = publish_calendar;
    }

    public boolean isPublish_prices() {
        return publish_prices;
    }

    public void setPublish_prices(boolean publish_prices) {
        this.publish_prices = publish_prices;
    }

    public int getKidAgeLimit() {
        return kidAgeLimit;
    }

    public void setKidAgeLimit(int kidAgeLimit) {
        this.kidAgeLimit = kidAgeLimit;
    }

    public int getInfantAgeLimit() {
        return infantAgeLimit;
    }

    public void setInfantAgeLimit(int infantAgeLimit) {
        this.infantAgeLimit = infantAgeLimit;
    }

    public int getCapacityKids() {
        return capacityKids;
    }

    public void setCapacityKids(int capacityKids) {
        this.capacityKids = capacityKids;
    }

    public int getCapacityIdeal() {
        return capacityIdeal;
    }

    public void setCapacityIdeal(int capacityIdeal) {
        this.capacityIdeal = capacityIdeal;
    }

    public int getCapacityMax() {
        return capacityMax;
    }

    public void setCapacityMax(int capacityMax) {
        this.capacityMax = capacityMax;
    }

    public int getPay_full_period_id() {
        return pay_full_period_id;
    }

    public void setPay_full_period_id(int pay_full_period_id) {
        this.pay_full_period_id = pay_full_period_id;
    }

    public int getPay_full_value() {
        return pay_full_value;
    }

    public void setPay_full_value(int pay_full_value) {
        this.pay_full_value = pay_full_value;
    }

    public int getMaximum_stay() {
        return maximum_stay;
    }

    public void setMaximum_stay(int maximum_stay) {
        this.maximum_stay = maximum_stay;
    }

    public int getMinimum_stay() {
        return minimum_stay;
    }

    public void setMinimum_stay(int minimum_stay) {
        this.minimum_stay = minimum_stay;
    }

    public int getBooking_max_in_advance() {
        return booking_max_in_advance;
    }

    public void setBooking_max_in_advance(int booking_max_in_advance) {
        this.booking_max_in_advance = booking_max_in_advance;
    }

    public int getBooking_not_earlier_than() {
        return booking_not_earlier_than;
    }

    public void setBooking_not_earlier_than(int booking_not_earlier_than) {
        this.booking_not_earlier_than = booking_not_earlier_than;
    }
}
