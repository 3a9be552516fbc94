package gr.brarofen.lodge;

import android.content.Context;

/**
 * Holds the application context so code without a Context at hand (Helper.appCtx,
 * OfflineDataStorage) can reach it. TheApplication initializes it first thing in onCreate.
 */
public class ApplicationContextSingleton {

    private static ApplicationContextSingleton _instance;
    private Context appContext;

    public static synchronized ApplicationContextSingleton get() {
        if (_instance == null) {
            _instance = new ApplicationContextSingleton();
        }
        return _instance;
    }

    public void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }
}
