/*
 * Serializable model of one booking order: buyer identity, monetary amounts, booking source,
 * status, notes, property, users, tags, and check-in and check-out strings. All amounts and
 * statuses are held as strings. Most string getters route through Helper.safeString; status and
 * paymentStatus pass "0" as the fallback. The users list is created lazily, while tags and
 * property are returned as stored. getBuyerFullName and checkInOutString compose display text from
 * the other getters.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Booking object.
 */
public class BookingOrder implements Serializable {

    /**
     * Returned through getId() via Helper.safeString, like the other string fields.
     */
    private String id;

    // buyer info
    private String buyerFirstname;
    private String buyerLastname;
    private String buyerEmail;
    private String buyerPhone;
    private String buyerGender;
    private String buyerPassport;

    /**
     * Amounts are kept as strings, with no parsing or arithmetic in this class; callers convert
     * them before doing arithmetic.
     */
    private String total;
    private String subtotal;
    private String owner_total;
    private String amount_left;
    private String in_advance;

    private String payout;
    private String payment_fees;

    private String booking_source_img;
    private String booking_source;
    private String booking_source_title;
    private String booking_source_system_type;

    private String status;
    private String paymentStatus;

    private String notes;

    /**
     * Not created lazily, so getProperty() can return null.
     */
    private Property property;

    private String booking_user_id;
    private ArrayList<UserObject> users;

    /**
     * Unlike users, there is no lazy creation, so getTags() returns null when tags were never set.
     */
    private ArrayList<TagObj> tags;

    private String check_in;
    private String check_out;

    @Override
    public String toString() {
        // Prints the raw id and buyer fields only; amounts, status and source are left out.
        return "BookingOrder{" +
                "id='" + id + '\'' +
                ", buyerFirstname='" + buyerFirstname + '\'' +
                ", buyerLastname='" + buyerLastname + '\'' +
                ", buyerEmail='" + buyerEmail + '\'' +
                ", buyerPhone='" + buyerPhone + '\'' +
                ", buyerGender='" + buyerGender + '\'' +
                '}';
    }

    /**
     *
     * GETTERS
     *
     */
    public String getBuyerPassport() {
        return Helper.safeString(buyerPassport);
    }

    public void setBuyerPassport(String buyerPassport) {
        this.buyerPassport = buyerPassport;
    }

    public String getCheck_in() {
        return Helper.safeString(check_in);
    }

    public void setCheck_in(String check_in) {
        this.check_in = check_in;
    }

    public String getCheck_out() {
        return Helper.safeString(check_out);
    }

    public void setCheck_out(String check_out) {
        this.check_out = check_out;
    }

    public ArrayList<TagObj> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagObj> tags) {
        this.tags = tags;
    }

    public String getBooking_user_id() {
        return Helper.safeString(booking_user_id);
    }

    public void setBooking_user_id(String booking_user_id) {
        this.booking_user_id = booking_user_id;
    }

    public ArrayList<UserObject> getUsers() {
        // The first call creates and stores an empty list, so additions through the returned list
        // are kept on this order.
        if (users == null) {
            users = new ArrayList<>();
        }
        return users;
    }

    public void setUsers(ArrayList<UserObject> users) {
        this.users = users;
    }

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public String getNotes() {
        return Helper.safeString(notes);
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStatus() {
        // "0" is the fallback passed to Helper.safeString for status; getPaymentStatus does the
        // same.
        return Helper.safeString(status, "0");
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaymentStatus() {
        return Helper.safeString(paymentStatus, "0");
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getBooking_source_img() {
        return Helper.safeString(booking_source_img);
    }

    public void setBooking_source_img(String booking_source_img) {
        this.booking_source_img = booking_source_img;
    }

    public String getBooking_source() {
        return Helper.safeString(booking_source);
    }

    public void setBooking_source(String booking_source) {
        this.booking_source = booking_source;
    }

    public String getBooking_source_title() {
        return Helper.safeString(booking_source_title);
    }

    public void setBooking_source_title(String booking_source_title) {
        this.booking_source_title = booking_source_title;
    }

    public String getBooking_source_system_type() {
        return Helper.safeString(booking_source_system_type);
    }

    public void setBooking_source_system_type(String booking_source_system_type) {
        this.booking_source_system_type = booking_source_system_type;
    }

    public String getId() {
        return Helper.safeString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBuyerFullName() {
        // A space is appended only after non-empty text. Gender "Mr", first "Ann" and last "Lee"
        // give "Mr Ann Lee". An empty gender and first name give just "Lee". If everything before
        // it is empty, no leading space is added.
        String fullName = getBuyerGender();
        // add prefix space if it already has data
        fullName = (fullName.length() > 0) ? fullName + " " : fullName;
        // add first
        fullName += getBuyerFirstname();
        // add last, prefix if necessary
        fullName = (fullName.length() > 0) ? fullName + " " : fullName;
        // The last name is appended as returned, even when empty, so a result can end in the
        // trailing space added above.
        fullName += getBuyerLastname();
        return fullName;
    }

    public String getBuyerFirstname() {
        return Helper.safeString(buyerFirstname);
    }

    public void setBuyerFirstname(String buyerFirstname) {
        this.buyerFirstname = buyerFirstname;
    }

    public String getBuyerLastname() {
        return Helper.safeString(buyerLastname);
    }

    public void setBuyerLastname(String buyerLastname) {
        this.buyerLastname = buyerLastname;
    }

    public String getBuyerEmail() {
        return Helper.safeString(buyerEmail);
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public String getBuyerPhone() {
        return Helper.safeString(buyerPhone);
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getBuyerGender() {
        return Helper.safeString(buyerGender);
    }

    public void setBuyerGender(String buyerGender) {
        this.buyerGender = buyerGender;
    }

    public String getTotal() {
        return Helper.safeString(total);
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getSubtotal() {
        return Helper.safeString(subtotal);
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getOwner_total() {
        return Helper.safeString(owner_total);
    }

    public void setOwner_total(String owner_total) {
        this.owner_total = owner_total;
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

    public String getPayment_fees() {
        return Helper.safeString(payment_fees);
    }

    public void setPayment_fees(String payment_fees) {
        this.payment_fees = payment_fees;
    }

    /**
     * HELPERS
     */
    // check in/out string
    public String checkInOutString() {
        // Check-out is shown only when check-in is non-empty. "14:00" and "11:00" give "14:00 -
        // 11:00", while an empty check-in gives "" whatever check-out holds.
        String string = "";
        // check in is required
        if (getCheck_in().length() > 0) {
            string += getCheck_in();
            // check out if available
            if (getCheck_out().length() > 0) {
                string += " - " + getCheck_out();
            }
        }

        return string;
    }
}
