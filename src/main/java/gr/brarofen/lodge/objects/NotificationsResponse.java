package gr.brarofen.lodge.objects;

import java.util.ArrayList;

/**
 * The notifications sent to the device or user, newest first.
 */
public class NotificationsResponse extends SimpleResponse {
    private ArrayList<NotificationObj> notifications;

    public ArrayList<NotificationObj> getNotifications() {
        if (notifications == null)
            notifications = new ArrayList<>();
        return notifications;
    }
}
