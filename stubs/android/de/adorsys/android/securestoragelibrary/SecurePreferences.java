// Stand-in for SecurePreferences of the SecureStorage library (de.adorsys.android.securestoragelibrary),
// which no registry here serves: string values kept in a private SharedPreferences file of the
// application context the app keeps (ApplicationContextSingleton).
package de.adorsys.android.securestoragelibrary;

import android.content.Context;
import android.content.SharedPreferences;

import gr.brarofen.lodge.ApplicationContextSingleton;

public final class SecurePreferences {

    private static final String PREFERENCES_NAME = "SecurePreferences";

    private SecurePreferences() {
    }

    private static SharedPreferences preferences() {
        return ApplicationContextSingleton.get().getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void setValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getStringValue(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void removeValue(String key) {
        preferences().edit().remove(key).apply();
    }
}
