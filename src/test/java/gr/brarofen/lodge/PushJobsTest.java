package gr.brarofen.lodge;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import gr.brarofen.lodge.activities.BookingDetailsActivity;
import gr.brarofen.lodge.activities.BookingsListActivity;
import gr.brarofen.lodge.activities.LanguagesActivity;
import gr.brarofen.lodge.activities.MainActivity;
import gr.brarofen.lodge.activities.PropertyDetailsActivity;
import gr.brarofen.lodge.activities.UserMyAccountActivity;
import gr.brarofen.lodge.firebase.MyFirebaseMessagingService;

import java.util.List;

import backend.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;

import static gr.brarofen.lodge.firebase.MyFirebaseMessagingService.CONTENT_ID;
import static gr.brarofen.lodge.firebase.MyFirebaseMessagingService.CONTENT_SOURCE;
import static gr.brarofen.lodge.firebase.MyFirebaseMessagingService.STORED_DEVICE_ID;
import static gr.brarofen.lodge.firebase.MyFirebaseMessagingService.STORED_TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push jobs: Firebase's part is played here. A data message is handed to the app's messaging service
 * (as FCM delivers it); a new token is put where firebase-iid keeps it and the service is told. The rest runs
 * through the served firebase-messaging / firebase-iid 20.1.5 (FirebaseApp made from the app's resources by its
 * init provider) and the app, against the backend stand-in. The chat push (communicator=1) is StaffJobsTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    /**
     * Pushes show notifications in the app's channel with their title and text; a tap opens the start
     * (LanguagesActivity), which hands that push's data on to a new main screen in place of the open one.
     * Each push keeps its own notification and tap.
     */
    @Test
    public void pushShowsANotificationWhoseTapReachesTheMainScreen() throws Exception {
        AppHost.startMain();
        Notification pool = push("title", "Pool news", "text", "The pool is open", CONTENT_SOURCE, "1", CONTENT_ID, "11", "notification_id", "n1");
        Notification villa = push("title", "Villa news", "text", "Villa Aspro has new photos", CONTENT_SOURCE, "3", CONTENT_ID, "1", "notification_id", "n2");

        assertEquals(2, shadowOf(notifications()).size());
        assertEquals("Villa news", villa.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Villa Aspro has new photos", villa.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), villa.getChannelId());
        assertNotNull(notifications().getNotificationChannel(villa.getChannelId()));
        assertEquals("11", shadowOf(pool.contentIntent).getSavedIntent().getStringExtra(CONTENT_ID));

        villa.contentIntent.send();
        Activity start = AppHost.next();
        assertTrue(start instanceof LanguagesActivity);
        Intent main = AppHost.mainIntent(start);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("3", main.getStringExtra(CONTENT_SOURCE));
        assertEquals("1", main.getStringExtra(CONTENT_ID));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Bookings: a client's booking push opens My booking; an owner's opens the bookings list, then that booking. */
    @Test
    public void bookingPushesOpenTheUsersBooking() throws Exception {
        AppHost.startAs("guest@lodge.example", "guest123");
        MainActivity main = tap(push("title", "Your stay", CONTENT_SOURCE, "6", CONTENT_ID, "5001"));
        assertEquals(10, ((BottomNavigationView) main.findViewById(R.id.navigation_bar)).getSelectedItemId());

        AppHost.newProcess();
        AppHost.startAs("owner@lodge.example", "owner123");
        tap(push("title", "New booking", CONTENT_SOURCE, "5", CONTENT_ID, "6001"));
        assertTrue(AppHost.next() instanceof BookingsListActivity);
        Activity details = AppHost.next();
        assertTrue(details instanceof BookingDetailsActivity);
        assertNotNull(AppHost.findText(details, "# 6001"));
    }

    /** Other sources: the app asks notification_content and opens the article, bedroom or property. */
    @Test
    public void contentPushesOpenTheirContent() throws Exception {
        AppHost.startMain();
        tap(push(CONTENT_SOURCE, "1", CONTENT_ID, "11"));
        assertNotNull(AppHost.findText(AppHost.next(), "Pool opens for the season"));
        tap(push(CONTENT_SOURCE, "2", CONTENT_ID, "b11"));
        assertNotNull(AppHost.findText(AppHost.next(), "Main bedroom"));
        tap(push(CONTENT_SOURCE, "3", CONTENT_ID, "1"));
        Activity property = AppHost.next();
        assertTrue(property instanceof PropertyDetailsActivity);
        assertNotNull(AppHost.findText(property, "Villa Aspro"));
    }

    /** Mistakes: no content id; a booking push for a visitor, or for the other role: the general error. */
    @Test
    public void pushesThatCannotOpenShowTheGeneralError() throws Exception {
        AppHost.startMain();
        String error = Helper.generalErrorMessage();
        for (Notification push : new Notification[]{push(CONTENT_SOURCE, "1"), push(CONTENT_SOURCE, "6", CONTENT_ID, "5001")}) {
            ShadowToast.reset();
            tap(push);
            assertEquals(error, ShadowToast.getTextOfLatestToast());
        }
        AppHost.newProcess();
        AppHost.startAs("guest@lodge.example", "guest123");
        ShadowToast.reset();
        tap(push(CONTENT_SOURCE, "5", CONTENT_ID, "6001"));
        assertEquals(error, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The start's login registers the device before Firebase has a token (none here until one is given);
     * a new token is sent for the same device; logging out keeps the token and drops the user. The device id
     * the stand-in answers is stored.
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp") // the account screen's rows down to Log out
    public void registrationSendsTheTokenForTheDevice() throws Exception {
        MainActivity main = AppHost.startAs("guest@lodge.example", "guest123");
        AppHost.waitUntil(() -> !Helper.getValueFromPrefs(STORED_DEVICE_ID).isEmpty());
        JsonObject device = AppHost.backend().find("devices", Helper.getValueFromPrefs(STORED_DEVICE_ID));
        assertEquals("101", Data.str(device, "user_id"));
        assertNull(Data.str(device, "push_token"));

        service().onNewToken("fcm-token-1"); // Firebase's part when its servers give this install a new token
        AppHost.waitUntil(() -> "fcm-token-1".equals(Helper.getValueFromPrefs(STORED_TOKEN)));
        assertEquals("fcm-token-1", Data.str(device, "push_token"));

        UserMyAccountActivity account = UserAccountJobsTest.openAccount(main, "Anna Guest");
        AppHost.clickText(account, "Log out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> Data.str(device, "user_id") == null);
        assertEquals("fcm-token-1", Data.str(device, "push_token"));
        assertEquals(1, AppHost.backend().list("devices").size());
    }

    // -------- helpers

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** FCM's part: a data message from the project's sender handed to the app's service; the notification it adds. */
    private static Notification push(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder(RuntimeEnvironment.getApplication().getString(R.string.gcm_defaultSenderId) + "@fcm.googleapis.com");
        for (int i = 0; i + 1 < data.length; i += 2) message.addData(data[i], data[i + 1]);
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        service().onMessageReceived(message.build());
        List<Notification> now = shadowOf(notifications()).getAllNotifications();
        now.removeAll(shown);
        return now.get(0);
    }

    /** Taps the notification: the start it opens hands the push to the main screen, which is returned. */
    private static MainActivity tap(Notification notification) throws PendingIntent.CanceledException {
        notification.contentIntent.send();
        return (MainActivity) AppHost.open(AppHost.mainIntent(AppHost.next()));
    }
}
