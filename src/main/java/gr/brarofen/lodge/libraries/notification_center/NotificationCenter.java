/*
 * Wraps LocalBroadcastManager as an in-process publish/subscribe hub keyed by NotificationType.
 * Each type's enum name is used both as the IntentFilter action when observing and as the Intent
 * action when posting, so a receiver hears only posts of the type it registered for. Observers
 * must be removed with the same receiver instance they were added with.
 */
package gr.brarofen.lodge.libraries.notification_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

public class NotificationCenter {
    public enum NotificationType {
        UserUpdatedStatus, GotMenus, TappedProduct, EditProduct,
    }

    public static void addObserver(Context context, NotificationCenter.NotificationType type, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver((receiver), new IntentFilter(type.name()));
    }

    public static void removeObserver(Context activity, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver((receiver));
    }

    public static void postNotification(Context context, NotificationCenter.NotificationType type) {
        postNotification(context, type, null);
    }

    public static void postNotification(Context context, NotificationCenter.NotificationType type, HashMap<String, String> data) {
        postNotification(context, type, data, null);
    }

    /**
     * When data is non-null its entries become string extras and bundle is ignored, even if both
     * are given; the shorter overloads pass null for both.
     */
    public static void postNotification(Context context, NotificationCenter.NotificationType type, HashMap<String, String> data, Bundle bundle) {
        Intent intent = new Intent(type.name());
        // send data
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        } else if (bundle != null) {
            intent.putExtras(bundle);
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
