/*
 * One notification with id, message and date strings, each read through Helper.safeString, plus an
 * optional NotificationActionObj.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class NotificationObj implements Serializable {
    private String notification_id;
    private String message;
    private String date;
    private NotificationActionObj action;

    public NotificationObj() {
    }

    public String getNotification_id() {
        return Helper.safeString(notification_id);
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getMessage() {
        return Helper.safeString(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The date is kept and returned as a string; nothing here parses it.
     */
    public String getDate() {
        return Helper.safeString(date);
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returned without a null guard, so a notification with no action gives null.
     */
    public NotificationActionObj getAction() {
        return action;
    }

    public void setAction(NotificationActionObj action) {
        this.action = action;
    }
}
