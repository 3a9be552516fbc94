package gr.brarofen.lodge;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import gr.brarofen.lodge.activities.LoginActivity;
import gr.brarofen.lodge.activities.MainActivity;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.OfflineDataStorage;

import java.util.Arrays;
import java.util.Date;

import backend.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login jobs: from the drawer's header to LoginActivity and its pages, against the backend stand-in,
 * which checks the accounts, passwords and the PINs it sends (read here from its data, as from the inbox).
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    /** Email, then password; logged in, the drawer and tabs follow the client role. */
    @Test
    public void logInWithEmailAndPassword() {
        MainActivity main = AppHost.startMain();
        LoginActivity login = openLogin(main);
        assertEquals("Log in", ((TextView) login.findViewById(R.id.activityTitle)).getText().toString());
        submit(login, R.id.field_email, "guest@lodge.example");
        AppHost.waitUntil(() -> AppHost.findText(login, "Welcome back, Anna") != null);
        submit(login, R.id.text_field, "guest123");
        AppHost.waitUntil(login::isFinishing);

        assertEquals("101", UserObject.get().getId());
        AppHost.resume(main);
        assertTrue(AppHost.tabs(main).contains("My booking"));
        shadowOf(main).clickMenuItem(R.id.action_avatar);
        assertNotNull(AppHost.findText(AppHost.next(), "Anna Guest"));
    }

    /** With the login screen recreated (a rotation) on the password page: it stays there and logs in. */
    @Test
    public void passwordPageHoldsWhenTheScreenIsRecreated() {
        LoginActivity login = openLogin(AppHost.startMain());
        submit(login, R.id.field_email, "guest@lodge.example");
        AppHost.waitUntil(() -> AppHost.findText(login, "Welcome back, Anna") != null);
        login.recreate();
        AppHost.idle();
        Activity again = TheApplication.currentActivity();
        assertTrue(again instanceof LoginActivity && again != login);
        assertNotNull(AppHost.findText(again, "Welcome back, Anna"));
        submit(again, R.id.text_field, "guest123");
        AppHost.waitUntil(again::isFinishing);
        assertEquals("101", UserObject.get().getId());
    }

    /** Mistakes: empty field, malformed email, unknown user, empty and wrong password. */
    @Test
    public void logInMistakes() {
        LoginActivity login = openLogin(AppHost.startMain());
        submit(login, R.id.field_email, "");
        assertEquals(login.getString(R.string.COMPLETE_FIELDS_PROMPT), ShadowToast.getTextOfLatestToast());
        submit(login, R.id.field_email, "guest@lodge");
        assertEquals(login.getString(R.string.ERR_EMAIL_ERROR), ShadowToast.getTextOfLatestToast());
        submit(login, R.id.field_email, "nobody@lodge.example");
        AppHost.waitUntil(() -> login.getString(R.string.ERR_EMAIL_NOT_FOUND).equals(ShadowToast.getTextOfLatestToast()));

        submit(login, R.id.field_email, "guest@lodge.example");
        AppHost.waitUntil(() -> AppHost.findText(login, "Welcome back, Anna") != null);
        submit(login, R.id.text_field, "");
        assertEquals(login.getString(R.string.LOGIN_PASSWORD_INVALID), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        submit(login, R.id.text_field, "guest999");
        AppHost.waitUntil(() -> login.getString(R.string.LOGIN_PASSWORD_INVALID).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!UserObject.get().isLoggedIn() && !login.isFinishing());
    }

    /** An email with a staff account (admin, owner) and a guest account; the owner is picked. */
    @Test
    public void severalAccountsOfOneEmailOfferAChoice() {
        LoginActivity login = openLogin(AppHost.startMain());
        submit(login, R.id.field_email, "multi@lodge.example");
        View chooser = dialog(login, "select_account");
        assertTrue(AppHost.texts(chooser).containsAll(Arrays.asList("Administrator", "Owner", "Guest", "Maria Multi")));
        AppHost.clickText(chooser, "Owner");
        AppHost.waitUntil(() -> AppHost.findText(login, "Welcome back, Maria") != null);
        assertNotNull(AppHost.findText(login, "Owner"));
        submit(login, R.id.text_field, "multi123");
        AppHost.waitUntil(login::isFinishing);

        assertEquals("106", UserObject.get().getId());
        assertTrue(UserObject.get().isOwner());
        assertEquals("1", Helper.getValueFromPrefs("UserMultipleAccounts"));
    }

    /** A guest without a password confirms the mailed PIN, sets a password and is logged in. */
    @Test
    public void firstLoginConfirmsAPinAndSetsThePassword() {
        LoginActivity login = openLogin(AppHost.startMain());
        submit(login, R.id.field_email, "newcomer@lodge.example");
        View pin = dialog(login, "pin_confirmation");
        assertNotNull(AppHost.findText(pin, "newcomer@lodge.example"));
        type(pin, mailedPin("108"));
        AppHost.waitUntil(() -> AppHost.findText(login, "Set your password") != null);
        ((EditText) login.findViewById(R.id.field_password)).setText("sofia-pass");
        submit(login, R.id.field_password_confirm, "sofia-pass");
        AppHost.waitUntil(login::isFinishing);

        assertEquals("108", UserObject.get().getId());
        JsonObject stored = AppHost.backend().find("users", "108");
        assertEquals("sofia-pass", Data.str(stored, "password"));
        assertEquals("5", Data.str(stored, "user_status"));
    }

    /**
     * Mistakes: wrong and expired PIN, resend within the wait (also right after a resend), a pasted PIN
     * longer than asked; then a short password (the message gives the minimum the check uses) and a mismatch.
     */
    @Test
    public void firstLoginMistakes() {
        AppHost.backend().patch("{\"pages\": {\"lodge-demo\": {\"app\": {\"minimum_password_length\": \"\"}}}}");
        LoginActivity login = openLogin(AppHost.startMain());
        submit(login, R.id.field_email, "newcomer@lodge.example");
        View pin = dialog(login, "pin_confirmation");
        String mailed = mailedPin("108");
        type(pin, mailed.equals("0000") ? "1111" : "0000");
        AppHost.waitUntil(() -> login.getString(R.string.PIN_INCORRECT).equals(ShadowToast.getTextOfLatestToast()));

        pin.findViewById(R.id.resend_pin).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please wait "));
        sentPin("108").addProperty("expires", 0);
        type(pin, mailed);
        AppHost.waitUntil(() -> login.getString(R.string.PIN_EXPIRED).equals(ShadowToast.getTextOfLatestToast()));

        // The wait has passed (for the app and the stand-in): a new PIN comes; the next resend waits again.
        OfflineDataStorage.get().storeData("CONFIRMATION_PIN_DATE", new Date(System.currentTimeMillis() - 200000));
        sentPin("108").addProperty("sent", 0);
        pin.findViewById(R.id.resend_pin).performClick();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Confirmation PIN"));
        pin.findViewById(R.id.resend_pin).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please wait "));
        type(pin, mailedPin("108") + "7");
        AppHost.waitUntil(() -> AppHost.findText(login, "Set your password") != null);

        ((EditText) login.findViewById(R.id.field_password)).setText("abc");
        submit(login, R.id.field_password_confirm, "abc");
        assertEquals("The password needs at least 6 characters.", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.field_password)).setText("sofia-pass");
        submit(login, R.id.field_password_confirm, "sofia-pas");
        assertEquals(login.getString(R.string.ERR_PASSWORDS_DO_NOT_MATCH), ShadowToast.getTextOfLatestToast());
        assertNull(Data.str(AppHost.backend().find("users", "108"), "password"));
    }

    /** Forgot password: the email confirmed, the mailed PIN, a new password; logged in with it. */
    @Test
    public void forgottenPasswordIsResetWithAPin() {
        LoginActivity login = openLogin(AppHost.startMain());
        submit(login, R.id.field_email, "traveller@lodge.example");
        AppHost.waitUntil(() -> AppHost.findText(login, "Forgot your password?") != null);
        AppHost.clickText(login, "Forgot your password?");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.findText(confirm.getWindow().getDecorView(), "traveller@lodge.example"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View pin = dialog(login, "pin_confirmation");
        type(pin, mailedPin("105"));
        AppHost.waitUntil(() -> AppHost.findText(login, "Reset your password") != null);
        ((EditText) login.findViewById(R.id.field_password)).setText("travel-new");
        submit(login, R.id.field_password_confirm, "travel-new");
        AppHost.waitUntil(login::isFinishing);

        assertEquals("105", UserObject.get().getId());
        assertEquals("travel-new", Data.str(AppHost.backend().find("users", "105"), "password"));
    }

    // -------- helpers

    /** From the main screen: the app menu, then its header (not logged in) opens the login screen. */
    static LoginActivity openLogin(MainActivity main) {
        return (LoginActivity) AppHost.fromDrawer(main, main.getString(R.string.SIDE_NOT_LOGGED_IN_SUBTITLE));
    }

    /** Types into the page's field and taps its connect button. */
    static void submit(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        activity.findViewById(R.id.connect_button).performClick();
        AppHost.idle();
    }

    /** The view of the dialog shown under this tag, once shown. */
    static View dialog(Activity activity, String tag) {
        Fragment[] shown = new Fragment[1];
        AppHost.waitUntil(() -> (shown[0] = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)) != null
                && shown[0].getView() != null);
        return shown[0].getView();
    }

    /** Types into the PIN dialog (it submits by itself when the PIN is complete). */
    static void type(View pinDialog, String digits) {
        ((EditText) pinDialog.findViewById(R.id.passcodeTextField)).setText(digits);
        AppHost.idle();
    }

    /** The last PIN the stand-in sent to the user, as the mail holds it. */
    static JsonObject sentPin(String userId) {
        return Data.find(AppHost.backend().list("pins"), "user_id", userId);
    }

    static String mailedPin(String userId) {
        return Data.str(sentPin(userId), "pin");
    }
}
