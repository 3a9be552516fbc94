/*
 * Holds the common fields of a server reply: success, title and reload kept as text, contact
 * details, PIN data, an order id, and plain, error and translated messages. Every field is a
 * String and every getter passes it through Helper.safeString, so callers test values as text
 * rather than as booleans or numbers. ReservationResponse extends it to add booking objects.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    /**
     * Status values such as success and reload are stored as strings, not booleans, so callers
     * must compare the text returned by the getters.
     */
    private String success;
    private String title;
    private String reload;

    private String email;
    private String mobile;
    private String mobile_prefix;
    /**
     * pin_length is text too, and a caller must parse it before using it as a number.
     */
    private String pin_length;

    private String order_id;

    private String pin;
    private String message;

    private String error;
    private String message_translated;

    public String getOrder_id() {
        return Helper.safeString(order_id);
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getEmail() {
        return Helper.safeString(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile_prefix() {
        return Helper.safeString(mobile_prefix);
    }

    public void setMobile_prefix(String mobile_prefix) {
        this.mobile_prefix = mobile_prefix;
    }

    public String getMobile() {
        return Helper.safeString(mobile);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPin_length() {
        return Helper.safeString(pin_length);
    }

    public void setPin_length(String pin_length) {
        this.pin_length = pin_length;
    }

    public String getTitle() {
        return Helper.safeString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReload() {
        return Helper.safeString(reload);
    }

    public void setReload(String reload) {
        this.reload = reload;
    }

    public String getSuccess() {
        return Helper.safeString(success);
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getPin() {
        return Helper.safeString(pin);
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getMessage() {
        return Helper.safeString(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return Helper.safeString(error);
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage_translated() {
        return Helper.safeString(message_translated);
    }

    public void setMessage_translated(String message_translated) {
        this.message_translated = message_translated;
    }
}
