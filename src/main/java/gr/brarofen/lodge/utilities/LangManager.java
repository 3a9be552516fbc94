/*
 * Keeps two language codes in the default SharedPreferences, one for the app's UI and one for
 * content, and applies the app code to the Resources configuration of a context and its
 * application. setNewLocale writes the codes and then updates resources, while setLocale and
 * updateLocale only reapply the stored app code. storeCurrentLangs and restorePreviousLangs work
 * as a pair through Helper's preference store: the first snapshots the codes that were explicitly
 * set, the second writes that snapshot back and clears it. Reads with the default flag fall back
 * to English when nothing is stored.
 */
package gr.brarofen.lodge.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.objects.LanguageObject;

import java.util.Locale;

import trikita.log.Log;

public class LangManager {

    /**
     * Key under which the app UI language code is stored; CONTENT_LANGUAGE_KEY holds the content
     * language separately.
     */
    private static final String LANGUAGE_KEY = "language_key";
    private static final String CONTENT_LANGUAGE_KEY = "content_language_key";
    private static final String LANGUAGE_ENGLISH = "en";
    private static final String CURRENT_APP_LANG = "current_app_lang";
    private static final String CURRENT_CONTENT_LANG = "current_content_lang";

    public static Context setLocale(Context context) {
        return updateResources(context, getAppLanguage(context));
    }

    /**
     * Reads with alwaysReturn false so an unset preference is not captured as the English default;
     * only non-empty codes overwrite the snapshot.
     */
    public static void storeCurrentLangs(Context context) {
        String applang = getAppLanguage(context, false);
        if (applang != null && applang.length() > 0) {
            Helper.storeValueInPrefs(CURRENT_APP_LANG, applang);
        }
        String contentlang = getContentLanguage(context, false);
        if (contentlang != null && contentlang.length() > 0) {
            Helper.storeValueInPrefs(CURRENT_CONTENT_LANG, contentlang);
        }
    }

    /**
     * A value never saved reads as "" and is passed on as null; persistLanguage skips a null,
     * leaving that preference as it is.
     */
    public static void restorePreviousLangs(Context context) {
        String applang = Helper.getValueFromPrefs(CURRENT_APP_LANG);
        String contentlang = Helper.getValueFromPrefs(CURRENT_CONTENT_LANG);
        applang = applang.length() > 0 ? applang : null;
        contentlang = contentlang.length() > 0 ? contentlang : null;
        if (applang != null || contentlang != null) {
            setNewLocale(context, applang, contentlang);
            // Clearing the snapshot after use keeps a later call from reapplying the same codes.
            Helper.storeValueInPrefs(CURRENT_APP_LANG, null);
            Helper.storeValueInPrefs(CURRENT_CONTENT_LANG, null);
        }
    }

    /**
     * Only the app language is written; the content language keeps its stored value.
     */
    public static void setNewLocale(Context context, String language) {
        persistLanguage(context, language);
        updateResources(context, language);
    }

    public static void setNewLocale(Context context, String applanguage, String contentlanguage) {
        if (Helper.isDebug()) {
            Log.e("LANG 1 = " + Locale.getDefault());
        }
        persistLanguage(context, applanguage, contentlanguage);
        updateResources(context, applanguage);
        if (Helper.isDebug()) {
            Log.e("LANG 2 = " + Locale.getDefault());
        }
    }

    /**
     * Compares case-insensitively against the stored codes, which default to en. The content pair
     * is checked only when the app pair matches or applang is null, and two nulls give false. For
     * example a stored el against an app object holding EL is not different.
     */
    public static boolean areLanguagesDifferent(LanguageObject applang, LanguageObject contentlang) {
        boolean areDifferent = false;
        if (applang != null) {
            areDifferent = !getAppLanguage(Helper.appCtx()).toLowerCase().equals(applang.getLangCode().toLowerCase());
        }
        if (!areDifferent && contentlang != null) {
            areDifferent = !getContentLanguage(Helper.appCtx()).toLowerCase().equals(contentlang.getLangCode().toLowerCase());
        }
        return areDifferent;
    }

    public static String getAppLanguage(Context context) {
        return getAppLanguage(context, true);
    }
    /**
     * With alwaysReturn true an unset preference reads as en; with false it reads as null, which
     * lets callers tell unset apart from English.
     */
    public static String getAppLanguage(Context context, boolean alwaysReturn) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(LANGUAGE_KEY, alwaysReturn ? LANGUAGE_ENGLISH : null);
    }

    public static String getContentLanguage(Context context) {
        return getContentLanguage(context, true);
    }
    public static String getContentLanguage(Context context, boolean alwaysReturn) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(CONTENT_LANGUAGE_KEY, alwaysReturn ? LANGUAGE_ENGLISH : null);
    }

    private static void persistLanguage(Context context, String language) {
        persistLanguage(context, language, null);
    }
    /**
     * A null argument leaves its key untouched. commit writes synchronously, so the reads right
     * after see the new values; each key is committed in its own edit.
     */
    private static void persistLanguage(Context context, String applanguage,
                                        String contentlanguage) {
        if (Helper.isDebug()) {
            Log.e("Language change1 - App: " + applanguage + " - Content: " + contentlanguage);
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (applanguage != null) {
            preferences.edit().putString(LANGUAGE_KEY, applanguage).commit();
        }
        if (contentlanguage != null) {
            preferences.edit().putString(CONTENT_LANGUAGE_KEY, contentlanguage).commit();
        }
        if (Helper.isDebug()) {
            Log.e("Language change2 - App: " + getAppLanguage(context) +
                    " - Content: " + getContentLanguage(context));
        }
    }

    public static Context updateLocale(Context context) {
        return updateResources(context, getAppLanguage(context));
    }

    /**
     * Compares only the language part: stored en against a current en_US configuration counts as
     * equal and nothing changes. Otherwise it sets the JVM default locale, pushes a copied
     * configuration into this context's resources, notifies Helper, and repeats the locale on the
     * application's resources so strings loaded through either context agree. The context returned
     * is the one passed in, not a wrapped one.
     */
    private static Context updateResources(Context context, String language) {
        if (language != null && language.length() > 0 && context != null) {
            Resources res = context.getResources();
            Configuration conf = res.getConfiguration();
            Locale locale = new Locale(language);
            Locale currentlocale = getLocale(conf);
            if (!currentlocale.getLanguage().equals(locale.getLanguage())) {
                Locale.setDefault(locale);

                Configuration newConfiguration = new Configuration(conf);
                newConfiguration.setLocale(locale);

                res.updateConfiguration(newConfiguration, res.getDisplayMetrics());

                Helper.localeWasChanged();

                if (context.getApplicationContext() != null) {
                    Resources appresources = context.getApplicationContext().getResources();
                    Configuration appconfiguration = appresources.getConfiguration();
                    appconfiguration.setLocale(locale);
                    appresources.updateConfiguration(appconfiguration, appresources.getDisplayMetrics());
                }
            }
        }
        return context;
    }

    /**
     * From Android N the first entry of the configuration's locale list is the primary one;
     * earlier versions expose a single locale field.
     */
    private static Locale getLocale(Configuration config){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return config.getLocales().get(0);
        } else{
            return config.locale;
        }
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

}
