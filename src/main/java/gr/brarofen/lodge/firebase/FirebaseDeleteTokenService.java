package gr.brarofen.lodge.firebase;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import gr.brarofen.lodge.Helper;

import java.io.IOException;

import trikita.log.Log;

/**
 * FirebaseDeleteTokenService
 * Help class to handle async deleting of firebase instance id
 */
public class FirebaseDeleteTokenService extends IntentService {
    public static final String TAG = "FirebaseDeleteTokenService";

    /**
     * FirebaseDeleteTokenService
     * Help class to handle async deleting of firebase instance id
     */
    public FirebaseDeleteTokenService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        try {
            // deleteInstanceId blocks on network I/O, so it runs here on the IntentService worker
            // thread and not on the main thread.
            FirebaseInstanceId.getInstance().deleteInstanceId();
            // Both stored values are cleared so a later resetRegistration cannot resend the
            // deleted token.
            Helper.storeValueInPrefs(MyFirebaseMessagingService.STORED_TOKEN, null);
            Helper.storeValueInPrefs(MyFirebaseMessagingService.STORED_DEVICE_ID, null);
            Log.d(TAG, "Getting new token");
            // The returned token is not used here.
            MyFirebaseMessagingService.refreshNow();
        } catch (final IOException e) {
            Log.e(TAG, "Exception!");
            e.printStackTrace();
        }
    }

}
