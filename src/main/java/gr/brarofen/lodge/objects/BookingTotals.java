/*
 * Serializable holder for booking statistics: amounts, night and order counts for the whole set,
 * for partner figures and for the last season, plus payout, advance, remaining-amount, fee and
 * season fields. Every field is a String, and every getter passes its field through
 * Helper.safeString. No arithmetic happens here, so callers parse values before summing or
 * comparing. Setters store values unchanged, with no validation.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

/**
 * Holds stats - totals and orders
 */
public class BookingTotals implements Serializable {

    private String last_season;

    /**
     * Totals and night counts stay strings; a value such as "12.50" must be parsed by the caller
     * before use in arithmetic.
     */
    private String total_amount;
    private String total_all;
    private String nights;
    private String nights_all;
    private String nights_all_query;

    private String total_orders;

    /**
     * The partner fields repeat the amount, nights and orders trio above in separate fields.
     * Nothing here derives one group from the other.
     */
    private String total_amount_partner;
    private String nights_partner;
    private String total_orders_partner;

    private String total_amount_last_season;
    private String nights_last_season;

    private String payout;
    private String in_advance;
    private String amount_left;

    /**
     * Stored and returned like the other strings, with no interpretation in this class.
     */
    private String q;

    private String third_party_amount;
    private String cleaning_amount;
    private String partner_percent;
    private String manager_amount;
    private String owner_total_amount;

    private String owner_discount_amount;
    private String manager_discount_amount;

    /**
     * Season boundaries are kept as strings, so no date parsing or range check happens in this
     * class.
     */
    private String this_season;
    private String season_start;
    private String season_end;
    private String payment_fees;

    public String getLast_season() {
        return Helper.safeString(last_season);
    }

    public void setLast_season(String last_season) {
        this.last_season = last_season;
    }

    public String getTotal_amount_last_season() {
        return Helper.safeString(total_amount_last_season);
    }

    public void setTotal_amount_last_season(String total_amount_last_season) {
        this.total_amount_last_season = total_amount_last_season;
    }

    public String getNights_last_season() {
        return Helper.safeString(nights_last_season);
    }

    public void setNights_last_season(String nights_last_season) {
        this.nights_last_season = nights_last_season;
    }

    /**
     * Getters do not format or round; the string set by the setter comes back through
     * Helper.safeString.
     */
    public String getTotal_amount() {
        return Helper.safeString(total_amount);
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTotal_all() {
        return Helper.safeString(total_all);
    }

    public void setTotal_all(String total_all) {
        this.total_all = total_all;
    }

    public String getNights_all() {
        return Helper.safeString(nights_all);
    }

    public void setNights_all(String nights_all) {
        this.nights_all = nights_all;
    }

    public String getNights_all_query() {
        return Helper.safeString(nights_all_query);
    }

    public void setNights_all_query(String nights_all_query) {
        this.nights_all_query = nights_all_query;
    }

    public String getNights() {
        return Helper.safeString(nights);
    }

    public void setNights(String nights) {
        this.nights = nights;
    }

    public String getTotal_orders() {
        return Helper.safeString(total_orders);
    }

    public void setTotal_orders(String total_orders) {
        this.total_orders = total_orders;
    }

    public String getTotal_amount_partner() {
        return Helper.safeString(total_amount_partner);
    }

    public void setTotal_amount_partner(String total_amount_partner) {
        this.total_amount_partner = total_amount_partner;
    }

    public String getNights_partner() {
        return Helper.safeString(nights_partner);
    }

    public void setNights_partner(String nights_partner) {
        this.nights_partner = nights_partner;
    }

    public String getTotal_orders_partner() {
        return Helper.safeString(total_orders_partner);
    }

    public void setTotal_orders_partner(String total_orders_partner) {
        this.total_orders_partner = total_orders_partner;
    }

    public String getQ() {
        return Helper.safeString(q);
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getThis_season() {
        return Helper.safeString(this_season);
    }

    public void setThis_season(String this_season) {
        this.this_season = this_season;
    }

    /**
     * Stored as a string like the amounts; no percentage math is done here.
     */
    public String getPartner_percent() {
        return Helper.safeString(partner_percent);
    }

    public void setPartner_percent(String partner_percent) {
        this.partner_percent = partner_percent;
    }

    public String getManager_amount() {
        return Helper.safeString(manager_amount);
    }

    public void setManager_amount(String manager_amount) {
        this.manager_amount = manager_amount;
    }

    public String getOwner_total_amount() {
        return Helper.safeString(owner_total_amount);
    }

    public void setOwner_total_amount(String owner_total_amount) {
        this.owner_total_amount = owner_total_amount;
    }

    public String getCleaning_amount() {
        return Helper.safeString(cleaning_amount);
    }

    public void setCleaning_amount(String cleaning_amount) {
        this.cleaning_amount = cleaning_amount;
    }

    public String getThird_party_amount() {
        return Helper.safeString(third_party_amount);
    }

    public void setThird_party_amount(String third_party_amount) {
        this.third_party_amount = third_party_amount;
    }

    public String getOwner_discount_amount() {
        return Helper.safeString(owner_discount_amount);
    }

    public void setOwner_discount_amount(String owner_discount_amount) {
        this.owner_discount_amount = owner_discount_amount;
    }

    public String getManager_discount_amount() {
        return Helper.safeString(manager_discount_amount);
    }

    public void setManager_discount_amount(String manager_discount_amount) {
        this.manager_discount_amount = manager_discount_amount;
    }

    public String getAmount_left() {
        return Helper.safeString(amount_left);
    }

    public void setAmount_left(String amount_left) {
        this.amount_left = amount_left;
    }

    public String getIn_advance() {
        return Helper.safeString(in_advance);
    }

    public void setIn_advance(String in_advance) {
        this.in_advance = in_advance;
    }

    public String getPayout() {
        return Helper.safeString(payout);
    }

    public void setPayout(String payout) {
        this.payout = payout;
    }

    /**
     * Season start and end are independent strings; nothing checks that start comes before end.
     */
    public String getSeason_start() {
        return Helper.safeString(season_start);
    }

    public void setSeason_start(String season_start) {
        this.season_start = season_start;
    }

    public String getSeason_end() {
        return Helper.safeString(season_end);
    }

    public void setSeason_end(String season_end) {
        this.season_end = season_end;
    }

    public String getPayment_fees() {
        return Helper.safeString(payment_fees);
    }

    public void setPayment_fees(String payment_fees) {
        this.payment_fees = payment_fees;
    }
}
