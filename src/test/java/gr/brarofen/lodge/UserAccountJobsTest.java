package gr.brarofen.lodge;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import gr.brarofen.lodge.activities.AboutActivity;
import gr.brarofen.lodge.activities.Admin._Root_.AdminViewRootVC;
import gr.brarofen.lodge.activities.LanguagesActivity;
import gr.brarofen.lodge.activities.MainActivity;
import gr.brarofen.lodge.activities.SettingsActivity;
import gr.brarofen.lodge.activities.UserChange_Email;
import gr.brarofen.lodge.activities.UserChange_Mobile;
import gr.brarofen.lodge.activities.UserChange_Password;
import gr.brarofen.lodge.activities.UserMyAccountActivity;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.LangManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs: the account screen and its change screens, switching account, logging out, settings
 * and the about page, from the main screen's app menu against the backend stand-in (a screen tall enough for
 * the account rows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class UserAccountJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        // Logging out clears AuthManager's encrypted preferences, which need the device's keystore.
    }

    /** Personal and access information shown; Edit, a new first name, Done: saved and shown. */
    @Test
    public void myAccountShowsTheUserAndSavesNewNames() {
        UserMyAccountActivity account = openAccount(AppHost.startAs("guest@lodge.example", "guest123"), "Anna Guest");
        assertTrue(AppHost.texts(account).containsAll(Arrays.asList("Ms.", "Anna", "Guest", "guest@lodge.example", "+30", "6900000101")));
        AppHost.clickMenu(account, "Edit");
        ((EditText) AppHost.findText(account, "Anna")).setText("Annie");
        AppHost.clickMenu(account, "Done");
        AppHost.waitUntil(() -> AppHost.hasMenu(account, "Edit"));

        assertEquals("Annie", Data.str(user("101"), "firstName"));
        assertEquals("Annie", UserObject.get().getFirstName());
        assertNotNull(AppHost.findText(account, "Annie"));
    }

    /** Email: the new address confirmed by the PIN mailed to it; saved, logged in again, shown. */
    @Test
    public void emailChangedAfterItsPin() {
        UserMyAccountActivity account = openAccount(AppHost.startAs("guest@lodge.example", "guest123"), "Anna Guest");
        UserChange_Email change = (UserChange_Email) openChange(account, "guest@lodge.example");
        fields(change).get(0).setText("anna@lodge.example");
        AppHost.clickText(change, "Continue");
        View pin = UserJobsTest.dialog(change, "pin_confirmation");
        assertEquals("anna@lodge.example", Data.str(UserJobsTest.sentPin("101"), "to"));
        UserJobsTest.type(pin, UserJobsTest.mailedPin("101"));
        AppHost.waitUntil(change::isFinishing);

        assertEquals("anna@lodge.example", Data.str(user("101"), "email"));
        assertEquals("anna@lodge.example", UserObject.get().getEmail());
        AppHost.resume(account);
        assertNotNull(AppHost.findText(account, "anna@lodge.example"));
    }

    /** Mobile: a new number and a country picked in the picker; the prefix label follows; saved. */
    @Test
    public void mobileChangedWithAnotherCountry() {
        UserMyAccountActivity account = openAccount(AppHost.startAs("guest@lodge.example", "guest123"), "Anna Guest");
        UserChange_Mobile change = (UserChange_Mobile) openChange(account, "6900000101");
        AppHost.clickText(change, "+30");
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Germany");
        assertNotNull(AppHost.findText(change, "+49"));
        fields(change).get(0).setText("15112345678");
        AppHost.clickText(change, "Continue");
        AppHost.waitUntil(change::isFinishing);

        assertEquals("15112345678", Data.str(user("101"), "mobilePhone"));
        assertEquals("57", Data.str(user("101"), "mobilePrefixId"));
        assertEquals("57", UserObject.get().getMobilePrefixId());
    }

    /** Password: current, new and confirmation; the stand-in keeps the new one, the app logs in with it. */
    @Test
    public void passwordChanged() {
        UserMyAccountActivity account = openAccount(AppHost.startAs("guest@lodge.example", "guest123"), "Anna Guest");
        UserChange_Password change = (UserChange_Password) openChange(account, "*********");
        setFields(change, "guest123", "anna-2024", "anna-2024");
        AppHost.clickText(change, "Continue");
        AppHost.waitUntil(change::isFinishing);

        assertEquals("anna-2024", Data.str(user("101"), "password"));
        assertEquals("anna-2024", Helper.getStoredKwd());
    }

    /**
     * Mistakes: the same or a malformed email; the typed address kept while the PIN mail is read
     * elsewhere, and usable again after the PIN is cancelled; the same or no mobile; empty, short (the message
     * gives the minimum the check uses) and mismatched passwords.
     */
    @Test
    public void changeScreensRefuseMistakes() {
        AppHost.backend().patch("{\"pages\": {\"lodge-demo\": {\"app\": {\"minimum_password_length\": \"\"}}}}");
        UserMyAccountActivity account = openAccount(AppHost.startAs("guest@lodge.example", "guest123"), "Anna Guest");
        UserChange_Email email = (UserChange_Email) openChange(account, "guest@lodge.example");
        AppHost.clickText(email, "Continue");
        assertEquals(email.getString(R.string.SAME_EMAIL), ShadowToast.getTextOfLatestToast());
        fields(email).get(0).setText("anna@lodge");
        AppHost.clickText(email, "Continue");
        assertEquals(email.getString(R.string.ERR_EMAIL_ERROR), ShadowToast.getTextOfLatestToast());
        fields(email).get(0).setText("anna@lodge.example");
        AppHost.clickText(email, "Continue");
        View pin = UserJobsTest.dialog(email, "pin_confirmation");
        AppHost.resume(email);
        assertEquals("anna@lodge.example", fields(email).get(0).getText().toString());
        pin.findViewById(R.id.cancel_btn).performClick();
        AppHost.idle();
        assertFalse(email.findViewById(R.id.loading_view).isShown());
        email.finish();

        AppHost.resume(account);
        UserChange_Mobile mobile = (UserChange_Mobile) openChange(account, "6900000101");
        AppHost.clickText(mobile, "Continue");
        assertEquals(mobile.getString(R.string.SAME_MOBILE), ShadowToast.getTextOfLatestToast());
        fields(mobile).get(0).setText("");
        AppHost.clickText(mobile, "Continue");
        assertEquals(mobile.getString(R.string.COMPLETE_FIELDS_PROMPT), ShadowToast.getTextOfLatestToast());
        mobile.finish();

        AppHost.resume(account);
        UserChange_Password password = (UserChange_Password) openChange(account, "*********");
        setFields(password, "guest123", "", "");
        AppHost.clickText(password, "Continue");
        assertEquals(password.getString(R.string.COMPLETE_FIELDS_PROMPT), ShadowToast.getTextOfLatestToast());
        setFields(password, "guest123", "abc", "abc");
        AppHost.clickText(password, "Continue");
        assertEquals("The password needs at least 6 characters.", ShadowToast.getTextOfLatestToast());
        setFields(password, "guest123", "anna-2024", "anna-2025");
        AppHost.clickText(password, "Continue");
        assertEquals(password.getString(R.string.ERR_PASSWORDS_DO_NOT_MATCH), ShadowToast.getTextOfLatestToast());

        JsonObject guest = user("101");
        assertEquals(Arrays.asList("guest@lodge.example", "6900000101", "guest123"),
                Arrays.asList(Data.str(guest, "email"), Data.str(guest, "mobilePhone"), Data.str(guest, "password")));
    }

    /** A user with several accounts switches from the guest account to the owner account. */
    @Test
    public void switchAccountToTheOwnerAccount() {
        // As a login that found several accounts for the email left it.
        AppHost.storeLogin("multi@lodge.example", "multi123");
        Helper.storeValueInPrefs("UserMultipleAccounts", "1");
        UserMyAccountActivity account = openAccount(AppHost.startMain(), "Maria Multi");
        assertEquals("107", UserObject.get().getId());
        AppHost.clickMenu(account, "SwitchAccount");
        AppHost.clickText(UserJobsTest.dialog(account, "select_account"), "Owner");
        AppHost.waitUntil(account::isFinishing);

        assertEquals("106", UserObject.get().getId());
        assertTrue(UserObject.get().isOwner());
    }

    /** Log out, confirmed: logged out, the tabs back to a visitor's, the device registered without user. */
    @Test
    public void logOutAfterConfirmation() {
        MainActivity main = AppHost.startAs("guest@lodge.example", "guest123");
        UserMyAccountActivity account = openAccount(main, "Anna Guest");
        AppHost.clickText(account, "Log out");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.findText(confirm.getWindow().getDecorView(), "Are you sure?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();

        assertTrue(account.isFinishing());
        assertFalse(UserObject.get().isLoggedIn());
        AppHost.resume(main);
        assertFalse(AppHost.tabs(main).contains("My booking"));
        AppHost.waitUntil(() -> Data.find(AppHost.backend().list("devices"), "user_id", "101") == null);
    }

    /**
     * The app language picked in Settings is applied and kept by the stand-in for the user; the image
     * cache is cleared; resetting the app data starts the load again from the languages screen.
     */
    @Test
    public void settingsChangeLanguageAndClearData() throws Exception {
        MainActivity main = AppHost.startAs("guest@lodge.example", "guest123");
        // An image Picasso has cached.
        File cache = new File(main.getCacheDir(), "picasso-cache");
        cache.mkdirs();
        Files.write(new File(cache, "image").toPath(), new byte[2048]);
        SettingsActivity settings = (SettingsActivity) AppHost.fromDrawer(main, "Settings");
        assertTrue(AppHost.texts(settings).containsAll(Arrays.asList("App language", "Content language", "Clear cache")));

        AppHost.clickText(settings, "App language");
        AppHost.pick(ShadowPopupMenu.getLatestPopupMenu(), "Deutsch");
        AppHost.waitUntil(() -> "de".equals(Data.str(user("101").getAsJsonObject("appLang"), "langCode")));
        assertEquals("de", LangManager.getAppLanguage(settings));
        AppHost.clickText(settings, "Content language");
        AppHost.pick(ShadowPopupMenu.getLatestPopupMenu(), "Ελληνικά");
        AppHost.waitUntil(() -> "el".equals(Data.str(user("101").getAsJsonObject("contentLang"), "langCode")));
        assertEquals("el", LangManager.getContentLanguage(settings));

        String imageCache = settings.getString(R.string.SETTINGS_APP_IMAGE_CACHE);
        assertNotNull(AppHost.findText(settings, Formatter.formatFileSize(settings, 2048)));
        AppHost.clickText(settings, imageCache);
        assertFalse(cache.exists());
        assertNull(AppHost.findText(settings, imageCache));
        AppHost.clickText(settings, settings.getString(R.string.SETTINGS_APP_CACHE_TITLE));
        assertEquals(LanguagesActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    /**
     * From a screen opened over the main screen: back from Settings with another app language, that screen
     * and then the main screen are built again in it.
     */
    @Test
    public void languageChangedInSettingsRebuildsEveryScreenBelow() {
        MainActivity main = AppHost.startAs("guest@lodge.example", "guest123");
        shadowOf(main).clickMenuItem(R.id.action_avatar);
        Activity menu = AppHost.next();
        AppHost.clickText(menu, "Settings");
        SettingsActivity settings = (SettingsActivity) AppHost.next();
        AppHost.clickText(settings, "App language");
        AppHost.pick(ShadowPopupMenu.getLatestPopupMenu(), "Deutsch");
        AppHost.waitUntil(() -> "de".equals(Data.str(user("101").getAsJsonObject("appLang"), "langCode")));
        settings.finish();

        AppHost.resume(menu);
        assertTrue(menu.isDestroyed());
        AppHost.resume(main);
        assertTrue(main.isDestroyed());
    }

    /** Languages stay when an admin leaves an admin screen (its admin password) for the main screen. */
    @Test
    public void leavingAnAdminScreenKeepsTheLanguages() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = AppHost.startAs("admin@lodge.example", "admin123");
        Activity attendance = AppHost.fromDrawer(main, main.getString(R.string.ATTENDANCE));
        shadowOf(attendance).clickMenuItem(AdminViewRootVC.MENU_SHOW_OPTIONS);
        View password = UserJobsTest.dialog(attendance, "admin_pin");
        ((EditText) password.findViewById(R.id.text_field)).setText("admin123");
        password.findViewById(R.id.connect_button).performClick();
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        assertEquals("en", LangManager.getAppLanguage(attendance));
        assertEquals("en", LangManager.getContentLanguage(attendance));
    }

    /** Information's menu opens the about page with the contacts. */
    @Test
    public void aboutPageFromInformation() {
        MainActivity main = AppHost.startMain();
        Activity information = AppHost.fromDrawer(main, "Information");
        shadowOf(information).clickMenuItem(R.id.action_credits);
        AboutActivity about = (AboutActivity) AppHost.next();
        assertTrue(AppHost.texts(about).containsAll(Arrays.asList("About the app", "Connect with us", "Contact us", "Visit our website")));
    }

    // -------- helpers

    static JsonObject user(String id) {
        return AppHost.backend().find("users", id);
    }

    /** From the main screen: the app menu, then its header (the user's name) opens the account screen. */
    static UserMyAccountActivity openAccount(MainActivity main, String name) {
        UserMyAccountActivity account = (UserMyAccountActivity) AppHost.fromDrawer(main, name);
        AppHost.waitUntil(() -> account.findViewById(R.id.recycler).isShown());
        return account;
    }

    /** In edit mode, taps the row showing this value; the change screen it opens. */
    static Activity openChange(UserMyAccountActivity account, String value) {
        if (AppHost.hasMenu(account, "Edit")) AppHost.clickMenu(account, "Edit");
        AppHost.clickText(account, value);
        return AppHost.next();
    }

    /** The text fields of the screen's rows, top to bottom. */
    static List<EditText> fields(Activity activity) {
        List<EditText> fields = new ArrayList<>();
        collect(activity.findViewById(R.id.recycler), fields);
        return fields;
    }

    private static void collect(View view, List<EditText> fields) {
        if (view.getVisibility() != View.VISIBLE && view.getId() != R.id.recycler) return;
        if (view instanceof EditText) fields.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    static void setFields(Activity activity, String... texts) {
        List<EditText> fields = fields(activity);
        for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
    }
}
