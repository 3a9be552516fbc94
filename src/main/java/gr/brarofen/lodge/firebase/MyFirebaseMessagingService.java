package gr.brarofen.lodge.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.TheApplication;
import gr.brarofen.lodge.activities.Admin.InboxChat._Root_.InboxChat_RootVC;
import gr.brarofen.lodge.activities.LanguagesActivity;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.SimpleResponse;

import java.util.ArrayList;
import java.util.Map;

import rx.Observer;

import trikita.log.Log;

/**
 * MyFirebaseMessagingService
 * Firebase implementation to receive and send notification token to LodgeAPI
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseService";

    public static final int NOTIFICATION_DELIVERED = 0;
    public static final int NOTIFICATION_READ = 1;
    public static final int NOTIFICATION_ACTION_PRESSED = 2;
    public static final int NOTIFICATION_DELETED = 3;

    /**
     * A method rather than a constant because it needs the application context when called. The
     * channel id is the app_name string, so changing that string changes the channel id.
     */
    public static String NOTIFICATION_CHANNEL_ID() { return Helper.appCtx().getResources().getString(R.string.app_name); }
    public static final String CONTENT_SOURCE = "content_source";
    public static final String CONTENT_ID = "content_id";
    public static final String NOTIFICATION_ID = "notification_id";

    public static final String STORED_DEVICE_ID = "STORED_DEVICE_ID";
    public static final String STORED_TOKEN = "STORED_TOKEN";

    /** Each push gets its own notification id and request code, counted on from the process's start time. */
    private static int last_notification_id = (int) System.currentTimeMillis();

    /**
     * onNewToken
     * Override good practice to send token to LodgeAPI when token has changed
     * @param token - The Firebase registration token.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        final String refreshedToken = token;
        Log.e(TAG, "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * refreshNow
     * Refresh our token
     * @return the new refreshed token
     */
    public static String refreshNow() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    private void sendRegistrationToServer(String token) {
        sendRegistration(token);
    }

    public static void resetRegistration(){
        // Resends the last stored token. An empty value makes sendRegistration fall back to the
        // current Firebase token.
        sendRegistration(Helper.safeString(Helper.getValueFromPrefs(STORED_TOKEN)));
    }

    /**
     * sendRegistration
     * Always send the new token to LodgeAPI, on success the token and the returned device id are stored in SharedPreferences.
     * @param token Will try to update the appropriate Device in the API identified by the current Firebase token
     */
    static public void sendRegistration(String token) {
        // A null or empty token is replaced by the current Firebase token before registering.
        if(token==null || token.length()==0) token = refreshNow();

        // Final copy so the anonymous observer can capture the token that was actually sent.
        final String finalToken = token;
        new RetrofitManager(Helper.appCtx(), new Observer<SimpleResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.v(TAG,"ERROR: " + e.getLocalizedMessage());
            }

            @Override
            public void onNext(SimpleResponse simpleResponse) {
                Log.v(TAG,"Result: " + simpleResponse.getSuccess() + " - (Error: " + simpleResponse.getError() + ")");
                // Preferences change only when a response arrives, whatever getSuccess reports. An
                // error in onError leaves the previously stored token and device id untouched.
                Helper.storeValueInPrefs(STORED_TOKEN, finalToken);
                // The device id is taken from the message field of the response.
                Helper.storeValueInPrefs(STORED_DEVICE_ID, simpleResponse.getMessage());
            }
        }).registerForPush(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sendNotification(remoteMessage);
    }

    /**
     * sendNotification
     * Construct a notification message from the data of the received message and show it to the user.
     * Communicator messages are handed to an open inbox chat instead, if the app is in the foreground.
     * @param remoteMessage The received message holding the details of the notification.
     */
    static public void sendNotification(RemoteMessage remoteMessage) {
        // A null message shows nothing.
        if(null == remoteMessage) return;

        String from = remoteMessage.getFrom();
        Map data = remoteMessage.getData();

        Log.d(TAG + " Message: " + remoteMessage);
        Log.d(TAG + " From: " + from);
        Log.d(TAG + " Data: " + data);
        final Gson gson = new Gson();
        final String dataJson = gson.toJson(data);
        Log.e(TAG + " DataDecoded: " + dataJson);

        // Check for the Communicator InApp notification
        if(TheApplication.in_foreground && Helper.APPS_ONLY() && data.containsKey("communicator")) {
            BaseActivity baseActivity = TheApplication.currentActivity();
            if(baseActivity instanceof InboxChat_RootVC) {
                ((InboxChat_RootVC) baseActivity).handleCommunicatorNotification(data);
                return;
            }
        }


        // An empty title is replaced by the app name when the notification is built.
        String title = Helper.safeString((String)data.get("title"));
        String message = Helper.safeString((String)data.get("text"));
        String contentSource = Helper.safeString((String)data.get(CONTENT_SOURCE));
        String contentId = Helper.safeString((String)data.get(CONTENT_ID));

        final Context context = Helper.appCtx();
        Intent intent = new Intent(context, LanguagesActivity.class);
        // If LanguagesActivity is already in the task, the activities above it are closed and it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(CONTENT_SOURCE, contentSource);
        intent.putExtra(CONTENT_ID, contentId);

        // Pass on all other data entries as extras
        ArrayList<String> ignore_list = new ArrayList<>();
        ignore_list.add("title");
        ignore_list.add("text");
        ignore_list.add(CONTENT_SOURCE);
        ignore_list.add(CONTENT_ID);
        ignore_list.add(NOTIFICATION_ID);

        Bundle bundle = new Bundle();
        // FCM data payloads map strings to strings, which makes this cast hold.
        for (Map.Entry<String, String> entry : ((Map<String, String>) data).entrySet()) {
            if(ignore_list.contains(entry.getKey())) continue;
            bundle.putString(entry.getKey(), entry.getValue());
        }
        if (!bundle.isEmpty())
            intent.putExtras(bundle);

        Log.v(TAG,"SendNotification: Title: " + title + " - Message: " + message + " - ContentSource: " + contentSource + " - ContentID: " + contentId);

        // FLAG_ONE_SHOT lets this PendingIntent fire only once. Its own request code keeps an earlier push's
        // PendingIntent (and extras) from being reused.
        final int notification_id = ++last_notification_id;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notification_id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID())
                .setLargeIcon(icon)
                .setSmallIcon(R.drawable.status_bar_notification_icon)
                .setContentTitle(title.length() == 0 ? context.getResources().getString(R.string.app_name) : title)
                .setContentText(message)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(null != notificationManager) {
            notificationManager.notify(notification_id, notificationBuilder.build());
        }
    }

}
