/*
 * Stores the signed-in user's token, role and admin flag as one string map under a single key, and
 * reads that map back. On API 23 and above the map is written as JSON into
 * EncryptedSharedPreferences. The master key and the preferences instance for that store are
 * created on first use and cached. On older releases the map goes through OfflineDataStorage's
 * persistent dictionary storage instead. Passing a null map deletes the stored entry from
 * whichever store applies, which is what removeStoredData does.
 */
package gr.brarofen.lodge.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import gr.brarofen.lodge.Helper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import trikita.log.Log;

public class AuthManager {

    public static final String key_TOKEN = "tkn";
    public static final String key_USER_ROLE = "user_role";
    public static final String key_FAB_ADMIN = "is_fab_admin";
    private static final String data_key = "dedomena_xristi";
    private static AuthManager _instance;
    private SharedPreferences sharedPrefs;
    private MasterKey masterKey;

    public static AuthManager get() {
        if (_instance == null) {
            _instance = new AuthManager();
        }
        return _instance;
    }

    private Context getContext() {
        return Helper.appCtx();
    }

    @SuppressLint("ObsoleteSdkInt")
    private boolean use_android_keystore() {
        return (Build.VERSION.SDK_INT >= 23);
    }

    private String stringFromHashMap(HashMap<String,String> h) {

        if (h == null) return null;

        JSONObject jo = new JSONObject(h);
        return jo.toString();
    }

    /**
     * Returns null for null or empty input, for text that fails to parse, and for an object with
     * no keys. On a parse or cast error, reading stops and the entries read so far are kept.
     */
    private HashMap<String, String> hashMapFromString(String s) {

        if (s == null || s.length() == 0) return null;
        HashMap<String, String> h = new HashMap<>();
        try {
            JSONObject jo = new JSONObject(s);
            Iterator<String> iterator = jo.keys();
            while (iterator.hasNext()) {
                String k = iterator.next();
                h.put(k, (String) jo.get(k));
            }
        } catch (Exception e) {
        }
        return (h.keySet().size() > 0) ? h : null;
    }

    /**
     * Null or empty arguments are left out of the map rather than stored as empty strings, so
     * setData(tkn, null, null) leaves only the "tkn" key. The call replaces the whole stored map,
     * not single keys.
     */
    public void setData(String tkn, String ur, String fa) {

        HashMap<String,String> h = new HashMap<>();

        if (tkn != null && tkn.length() > 0) h.put(key_TOKEN, tkn);
        if (ur != null && ur.length() > 0) h.put(key_USER_ROLE, ur);
        if (fa != null && fa.length() > 0) h.put(key_FAB_ADMIN, fa);
        setData(h);
    }

    public void setData(HashMap<String,String> h) {

        Log.e("AuthManager: " + (h == null ? null : h.keySet()) + " -- " + use_android_keystore());
        // Reads and writes branch on the same SDK check, so on a given device data is always read
        // back from the store it was written to.
        if (use_android_keystore()) {
            if (h == null) {
                getPrefs().edit().remove(data_key).apply();
            } else {
                getPrefs().edit().putString(data_key, stringFromHashMap(h)).apply();
            }
        } else {
            if (h == null) {
                OfflineDataStorage.get().deleteFileFor_persistent(data_key);
            } else {
                OfflineDataStorage.get().storeDictPersistent(h, data_key);
            }
        }
    }

    public HashMap<String,String> getUserData() {

        if (use_android_keystore()) {
            // The empty default makes hashMapFromString return null when nothing has been stored.
            return hashMapFromString(getPrefs().getString(data_key,""));
        } else {
            return OfflineDataStorage.get().getDictPersistent(data_key);
        }
    }

    public void removeStoredData() { setData(null); }

    //-----------------------------------------
    // Android keystore maintenance

    private MasterKey masterKey() {
        // If building the key fails, the field stays null and the next call tries again.
        if (masterKey == null) {
            try {
                masterKey = new MasterKey.Builder(getContext(), MasterKey.DEFAULT_MASTER_KEY_ALIAS).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            } catch (Exception e) {
                Log.e("AuthManager - Error on getting master key: "+e.getMessage());
            }
        }
        return masterKey;
    }

    private SharedPreferences getPrefs() {

        // Returns null when the master key or the encrypted preferences cannot be created; since
        // nothing is cached in that case, the next call tries again.
        if (this.sharedPrefs == null) {
            if (masterKey() != null) {
                try {
                    this.sharedPrefs = EncryptedSharedPreferences.create(getContext(), "EncPrefs", masterKey(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                } catch (Exception e) {
                    Log.e("AuthManager - Error on getting shared prefs: "+e.getMessage());
                }
            }
        }
        return this.sharedPrefs;
    }
}
