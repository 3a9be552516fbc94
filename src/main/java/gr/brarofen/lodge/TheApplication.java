package gr.brarofen.lodge;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.firebase.MyFirebaseMessagingService;
import gr.brarofen.lodge.utilities.FTActivityLifecycleCallbacks;
import gr.brarofen.lodge.utilities.LangManager;

import trikita.log.Log;

/**
 * Application entry point. Extends MultiDexApplication so classes beyond the first dex file can
 * load on platforms without native multidex.
 */
public class TheApplication extends MultiDexApplication {
    /**
     * Written only by the process lifecycle observer below: true after ON_RESUME, false after
     * ON_PAUSE. It is false until the first ON_RESUME arrives.
     */
    public static boolean in_foreground;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationContextSingleton.get().initialize(getApplicationContext());

        Helper.pageID = Helper.PAGE_ID();
        Helper.initValues();
        Helper.setupInstallTimestamp();

        setupAppLifecycleListener();
        setupActivityLifecycleListener();

        // A builder with nothing configured installs a VM policy with no checks and no penalties.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Channels exist only from API 26. Once a channel ID exists, creating it again keeps the
        // user's importance, sound and vibration settings, so changes here reach only fresh
        // installs or new IDs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context ctx = Helper.appCtx();
            String channelId = MyFirebaseMessagingService.NOTIFICATION_CHANNEL_ID();
            String channelName = ctx.getResources().getString(R.string.app_name);

            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH);

            channel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            channel.setLightColor(ctx.getColor(R.color.white));

            channel.enableVibration(true);
            // Sets the vibration pattern for notifications posted to this channel.
            // This will be used only if vibration is enabled AND only if the device
            // supports this feature.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});


            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    // This constant value indicates that the sound is used for a notification
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // Sets the sound to play with notifications posted to this channel.
            // This will be used only if the notification sound is played as a sound
            // rather than through a MediaStyle notification's media session.
            channel.setSound(soundUri, attributes);

            NotificationManager manager = ctx.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        // In non-debug builds the Android printer is switched off, so trikita Log calls print
        // nothing to logcat.
        if(!Helper.isDebug()) {
            Log.usePrinter(Log.ANDROID,false);
        }
    }

    private void setupAppLifecycleListener() {
        // ProcessLifecycleOwner sends ON_PAUSE a short delay after the last activity pauses. Quick
        // switches between activities therefore do not flip in_foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    Log.e("Lifecycle", "Background");
                    in_foreground = false;
                } else if (event == Lifecycle.Event.ON_RESUME) {
                    Log.e("Lifecycle", "Foreground");
                    in_foreground = true;
                }
            }
        });
    }



    private void setupActivityLifecycleListener() {
        activityLifecycleCallbacks = new FTActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private static FTActivityLifecycleCallbacks activityLifecycleCallbacks;
    /**
     * Returns null before setupActivityLifecycleListener runs. The cast throws ClassCastException
     * if the tracked activity is not a BaseActivity.
     */
    public static BaseActivity currentActivity(){
        if (activityLifecycleCallbacks == null)
            return null;


        return (BaseActivity) activityLifecycleCallbacks.currentActivity;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The locale is applied before the base context is attached, so every resource the
        // application reads uses it. MultiDex.install must run after attachment and before
        // onCreate.
        super.attachBaseContext(LangManager.setLocale(base));
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sets the app's locale again after the system delivers a new configuration.
        LangManager.setLocale(this);
    }
}
