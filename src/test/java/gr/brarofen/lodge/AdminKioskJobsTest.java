/*
 * Robolectric tests that drive the admin's kiosk screens end to end through taps and then check
 * both the views and the records the backend keeps in its lists (users, bookings, document_waits,
 * nps_answers, attendance). Most tests log in as the admin and open a screen from the drawer, and
 * the private helpers below chain the taps that each job repeats: opening the desk, searching it,
 * adding a guest, checking in, unlocking with the PIN and taking attendance photos. Screens follow
 * one another through AppHost.next, and results are handed back with AppHost.returnResult, so the
 * helpers must be called in the order the screens open. Many checks wait with AppHost.waitUntil
 * because backend replies and dialogs arrive after the tap that causes them. The expected texts
 * and stored field names are matched exactly, so renaming either one breaks these tests.
 */
package gr.brarofen.lodge;

import android.Manifest;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.BackendServer;
import backend.Data;

import gr.brarofen.lodge.activities.BookingDetailsActivity;
import gr.brarofen.lodge.activities.MainActivity;
import gr.brarofen.lodge.activities.ReservationDetailsActivity;
import gr.brarofen.lodge.activities.ReservationGuestEditActivity;
import gr.brarofen.lodge.activities.SimplePropertySearchActivity;
import gr.brarofen.lodge.activities.Admin.AdminAttendanceActivity;
import gr.brarofen.lodge.activities.Admin.AdminBookingsListActivity;
import gr.brarofen.lodge.activities.Admin.AdminCheckInInitialActivity;
import gr.brarofen.lodge.activities.Admin.AdminNPSActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Admin kiosk jobs: the admin PIN, front-desk check-in (search, create mode, the bookings button),
 * guest documents, the NPS kiosk and staff attendance, from the admin's main screen (app menu) or the start's
 * resume of a kiosk screen, against the backend stand-in (a screen tall enough for the guest rows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AdminKioskJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test begins from what AppHost.setUp prepares rather than
        // from the previous test's state.
        AppHost.setUp();
    }

    /** The start resumes the remembered check-in screen; its PIN item refuses an empty or wrong password, the right one returns to main. */
    @Test
    public void pinExitsTheRememberedKioskScreen() {
        // Opening the check-in desk from the drawer makes it the remembered kiosk screen;
        // newProcess and launch then start the app again, and the first screen opened must be the
        // desk, not main.
        MainActivity main = AppHost.startAs("admin@lodge.example", "admin123");
        AppHost.fromDrawer(main, main.getString(R.string.FRONT_DESK_CHECK_IN));
        AppHost.newProcess();
        AppHost.launch();
        Activity desk = AppHost.next();
        assertTrue(desk instanceof AdminCheckInInitialActivity);

        View pin = pin(desk);
        assertNotNull(AppHost.findText(pin, "Eleni Admin\nadmin@lodge.example"));
        // OK with the password field still empty already gives the wrong-password toast, with no
        // wait.
        AppHost.clickText(pin, "OK");
        assertEquals("Wrong password.", ShadowToast.getTextOfLatestToast());
        // The toast record is cleared so that the next check counts exactly one new toast, which
        // the earlier toast could not satisfy.
        ShadowToast.reset();
        password(pin, "admin321");
        // A typed wrong password gives its toast only later, so the test waits for the count to
        // reach one.
        AppHost.waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Wrong password.", ShadowToast.getTextOfLatestToast());
        password(pin, "admin123");
        // The right password starts MainActivity, finishes the desk and clears the
        // remembered-screen preference.
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertTrue(desk.isFinishing());
        assertEquals("", Helper.getValueFromPrefs(AdminCheckInInitialActivity.ADMIN_SHOWING_CHECK_IN));
    }

    /** A reservation by its number; a guest added (names, contact, nationality, passport, consent); saved after the property's confirmation. */
    @Test
    public void frontDeskChecksInAReservation() {
        // The stay dates are computed from today, so the expected range "yesterday - four days
        // ahead" holds on whatever day the test runs.
        ReservationDetailsActivity details = search(desk(), "5001");
        String in = LocalDate.now().minusDays(1).toString(), out = LocalDate.now().plusDays(4).toString();
        assertTrue(AppHost.texts(details).containsAll(Arrays.asList("Reservation #5001", in + " - " + out, "Anna Guest", "Add 2 guests")));

        AppHost.clickText(details, "Add 2 guests");
        addGuest(details, "Paul", "Wood", "paul.wood@mail.example");
        assertTrue(AppHost.texts(details).containsAll(Arrays.asList("Paul Wood", "Add a child")));
        checkIn(details);

        // The new user holds every value the guest screen filled in; the mobile prefix and the
        // nationality are stored as ids and the consent as the string "true".
        JsonObject paul = user("paul.wood@mail.example");
        assertEquals(Arrays.asList("Paul", "Wood", "6900000999", "83", "57", "P1234567", "true"), Arrays.asList(Data.str(paul, "firstName"),
                Data.str(paul, "lastName"), Data.str(paul, "mobilePhone"), Data.str(paul, "mobilePrefixId"), Data.str(paul, "nationality"),
                Data.str(paul, "identification"), Data.str(paul, "gdpr_consent")));
        // The check-in must also attach the new user's id to the booking's guest_ids.
        assertTrue(AppHost.backend().find("bookings", "5001").getAsJsonArray("guest_ids").contains(paul.get("id")));
    }

    /**
     * Mistakes: an empty search, no reservation, too many; an incomplete guest turns red and is scrolled
     * to; the language flag shows the loading while the admin's language is saved.
     */
    @Test
    public void frontDeskMistakes() {
        AdminCheckInInitialActivity desk = desk();
        // An empty search is refused on the device with the required-fields toast, so no wait is
        // needed here.
        submit(desk, "");
        assertEquals("Please fill in all the required fields.", ShadowToast.getTextOfLatestToast());
        submit(desk, "nobody");
        // "nobody" matches no reservation; the reply arrives later, so the test waits for its
        // toast.
        AppHost.waitUntil(() -> "Order not found.".equals(ShadowToast.getTextOfLatestToast()));
        // "mail.example" matches the e-mail of more guests than the search accepts, which gives
        // the too-many-results toast.
        submit(desk, "mail.example");
        AppHost.waitUntil(() -> "Too many results. Please refine the search.".equals(ShadowToast.getTextOfLatestToast()));

        // 40 companions on the reservation, the 21st without a mobile.
        JsonObject booking = AppHost.backend().find("bookings", "5001");
        // Adults is raised to 41, so the 40 companions added below fill places the reservation
        // allows.
        booking.addProperty("adults", 41);
        for (int i = 1; i <= 40; i++) {
            JsonObject companion = JsonParser.parseString(String.format("{\"id\": \"%d\", \"email\": \"c%d@mail.example\", \"firstName\": \"Companion\","
                    + " \"lastName\": \"No%d\", \"gender_id\": \"1\", \"mobilePrefixId\": \"83\", \"user_status\": \"1\","
                    + " \"roles\": [{\"role\": \"6\", \"page\": {\"id\": \"lodge-demo\"}}]}", 900 + i, i, i)).getAsJsonObject();
            // Only i = 21 is left without a mobile, so exactly one guest is incomplete.
            if (i != 21) companion.addProperty("mobilePhone", "69000009" + i);
            AppHost.backend().list("users").add(companion);
            booking.getAsJsonArray("guest_ids").add(companion.get("id"));
        }
        ReservationDetailsActivity details = search(desk, "5001");
        AppHost.clickText(details, "Save");
        // With one incomplete guest, Save shows the fields toast instead of the confirmation
        // dialog.
        assertEquals("Please fill in all the fields.", ShadowToast.getTextOfLatestToast());
        RecyclerView guests = details.findViewById(R.id.recycler);
        // The header, Anna, then the companions: the 21st is row 22.
        AppHost.waitUntil(() -> guests.findViewHolderForAdapterPosition(22) != null && guests.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        TextView failing = guests.findViewHolderForAdapterPosition(22).itemView.findViewById(R.id.title);
        assertEquals("Companion No21", failing.getText().toString());
        // The incomplete guest's title is drawn in red_color.
        assertEquals(details.getResources().getColor(R.color.red_color), failing.getCurrentTextColor());

        details.finish();
        // The details screen is closed and the desk resumed, so the language button belongs to the
        // screen in front.
        AppHost.resume(desk);
        desk.findViewById(R.id.choose_language).performClick();
        PopupMenu languages = ShadowPopupMenu.getLatestPopupMenu();
        // Item index 2 is expected to be German; the title check catches any change in the menu's
        // language order.
        MenuItem deutsch = languages.getMenu().getItem(2);
        assertEquals("Deutsch", String.valueOf(deutsch.getTitle()));
        shadowOf(languages).getOnMenuItemClickListener().onMenuItemClick(deutsch);
        View loading = desk.findViewById(R.id.loading_view);
        // The loading view is shown as soon as the language is picked and hidden once the save
        // returns; user 104's appLang then holds "de".
        assertEquals(View.VISIBLE, loading.getVisibility());
        AppHost.waitUntil(() -> loading.getVisibility() != View.VISIBLE);
        assertEquals("de", Data.str(AppHost.backend().find("users", "104").getAsJsonObject("appLang"), "langCode"));
    }

    /** Create mode switched on behind the PIN; a new reservation with dates, guests and a guest, saved as a new order. */
    @Test
    public void createModeSavesANewOrder() {
        // The page's app flag isManager is set to false before the desk opens; the create-mode
        // flow below runs under that setting.
        AppHost.backend().page("lodge-demo").getAsJsonObject("app").addProperty("isManager", false);
        AdminCheckInInitialActivity desk = desk();
        password(pin(desk), "admin123");
        View options = UserJobsTest.dialog(desk, "admin_options");
        // Turning create mode on opens a new screen, and its search field is not shown.
        options.findViewById(R.id.booking_create_mode_switch).performClick();
        Activity creating = AppHost.next();
        assertFalse(creating.findViewById(R.id.text_field_layout).isShown());

        AppHost.clickText(creating, "Check in");
        ReservationDetailsActivity details = (ReservationDetailsActivity) AppHost.next();
        // A new reservation starts with empty dates and 1 adult, 0 children.
        assertTrue(AppHost.texts(details).containsAll(Arrays.asList("Check-in", "Check-out", "1 adult, 0 children", "Add guest")));
        AppHost.clickText(details, "Check-out");
        View dates = UserJobsTest.dialog(details, "check_in_dates_dialog");
        LocalDate from = LocalDate.now().plusDays(2), to = LocalDate.now().plusDays(5);
        // Check-in is tapped first, two days ahead, then check-out, five days ahead; tapDay
        // scrolls to each day's month.
        tapDay(dates, from);
        tapDay(dates, to);
        AppHost.clickText(dates, "Save");
        AppHost.clickText(details, "1 adult, 0 children");
        View guests = UserJobsTest.dialog(details, "check_in_guests_dialog");
        ((ViewGroup) guests.findViewById(R.id.stepper_adults)).getChildAt(2).performClick();
        AppHost.clickText(guests, "Save");
        assertNotNull(AppHost.findText(details, "2 adults, 0 children"));

        AppHost.clickText(details, "Add 2 guests");
        addGuest(details, "Lea", "Stone", "lea.stone@mail.example");
        checkIn(details);

        JsonObject lea = user("lea.stone@mail.example");
        // The test does not know the new order's id, so it finds the order by the new guest's id;
        // if several match, the last one is kept.
        JsonObject order = null;
        for (JsonElement b : AppHost.backend().list("bookings")) {
            if (Data.array(b.getAsJsonObject(), "guest_ids").contains(lea.get("id"))) order = b.getAsJsonObject();
        }
        // The order keeps the picked dates, the two adults, property id 1 and the new guest as
        // user_id.
        assertEquals(Arrays.asList(from.toString(), to.toString(), "2", "1", lea.get("id").getAsString()), Arrays.asList(Data.str(order, "check_in"),
                Data.str(order, "check_out"), Data.str(order, "adults"), Data.str(order, "property_id"), Data.str(order, "user_id")));
    }

    /** The bookings button behind the PIN; a manager picks the property, then a booking; Continue searches its number. */
    @Test
    public void bookingsButtonSearchesTheChosenBooking() {
        AdminCheckInInitialActivity desk = desk();
        // The bookings button is locked behind the admin PIN before the list opens.
        desk.findViewById(R.id.adminBookingsBtn).performClick();
        password(UserJobsTest.dialog(desk, "admin_pin"), "admin123");
        AdminBookingsListActivity list = (AdminBookingsListActivity) AppHost.next();
        AppHost.clickText(list, "Choose a property");
        Activity properties = AppHost.next();
        assertTrue(properties instanceof SimplePropertySearchActivity);
        ((SearchView) properties.findViewById(R.id.search_bar)).setQuery("Aspro", true);
        AppHost.waitUntil(() -> AppHost.findText(properties, "Villa Aspro") != null);
        AppHost.clickText(properties, "Villa Aspro");
        // The picked property is handed back to the list, which then loads that property's
        // bookings.
        AppHost.returnResult(properties, list);
        AppHost.waitUntil(() -> AppHost.findText(list, "Anna Guest") != null);
        AppHost.clickText(list, "Anna Guest");
        Activity booking = AppHost.next();
        assertTrue(booking instanceof BookingDetailsActivity);
        RecyclerView rows = booking.findViewById(R.id.list_recycler);
        // Continue is the booking screen's last row, so the list is scrolled to its end and laid
        // out before the tap.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppHost.idle();
        AppHost.clickText(booking, "Continue");
        // The booking's result goes back to the list and then to the desk, which puts the booking
        // number in its field and opens the reservation.
        AppHost.returnResult(booking, list);
        AppHost.returnResult(list, desk);

        assertEquals("5001", ((EditText) desk.findViewById(R.id.text_field)).getText().toString());
        assertNotNull(AppHost.findText(AppHost.next(), "Reservation #5001"));
    }

    /**
     * A saved guest's document: the stand-in is told the desk waits, the scan arrives, THANK_YOU; a
     * second wait cancelled; the verified guest's document then shows, its expiry in red.
     */
    @Test
    public void guestDocumentScannedThenShown() {
        AdminCheckInInitialActivity desk = desk();
        ReservationGuestEditActivity anna = guest(search(desk, "5001"), "Anna Guest");
        View documentButton = row(anna, "ID / Passport").findViewById(R.id.userDocumentsBtn);
        documentButton.performClick();
        View scan = UserJobsTest.dialog(anna, "document_scan");
        // Opening the scan dialog makes the backend record a wait for property 1 that names guest
        // 101, the guest whose screen is open.
        AppHost.waitUntil(() -> Data.bool(waitFor("1"), "waiting"));
        assertEquals("101", Data.str(waitFor("1"), "guest_id"));

        // Patching in a document for guest 101 stands for the scan arriving at the desk.
        AppHost.backend().patch("{\"documents\": [{\"id\": \"d1\", \"guest_id\": \"101\", \"type\": \"Passport\", \"country\": \"Greece\","
                + " \"document_number\": \"AE1234567\", \"first_name\": \"ANNA\", \"last_name\": \"GUEST\", \"date_birth\": \"1990-04-02\","
                + " \"date_issued\": \"2014-05-01\", \"date_expire\": \"2024-05-01\"}]}");
        // Five seconds of main-looper time let the dialog's delayed checks run and find the
        // document.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppHost.waitUntil(() -> scan.findViewById(R.id.checkmark).isShown());
        assertNotNull(AppHost.findText(scan, "Thank you!"));
        // After the checkmark the dialog closes by itself; the wait is then ended but not
        // cancelled, and the guest is marked verified.
        AppHost.waitUntil(() -> anna.getSupportFragmentManager().findFragmentByTag("document_scan") == null);
        assertFalse(Data.bool(waitFor("1"), "waiting"));
        assertFalse(Data.bool(waitFor("1"), "cancelled"));
        assertTrue(Data.bool(AppHost.backend().find("users", "101"), "documentVerified"));

        documentButton.performClick();
        View again = UserJobsTest.dialog(anna, "document_scan");
        Object waiting = anna.getSupportFragmentManager().findFragmentByTag("document_scan");
        // Cancel is tapped only once the wait is recorded and the dialog's loading field is false,
        // so it reaches a dialog that has finished starting.
        AppHost.waitUntil(() -> Data.bool(waitFor("1"), "waiting") && !(boolean) ReflectionHelpers.getField(waiting, "loading"));
        AppHost.clickText(again, "Cancel");
        AppHost.waitUntil(() -> !Data.bool(waitFor("1"), "waiting"));
        // The cancelled flag tells a cancelled wait apart from one ended by an arriving scan.
        assertTrue(Data.bool(waitFor("1"), "cancelled"));

        anna.finish();
        // A fresh guest screen is opened, so the button now opens the document view for the
        // verified guest instead of a scan.
        ReservationGuestEditActivity verified = guest(search(desk, "5001"), "Anna Guest");
        row(verified, "ID / Passport").findViewById(R.id.userDocumentsBtn).performClick();
        View document = UserJobsTest.dialog(verified, "user_document");
        AppHost.waitUntil(() -> AppHost.findText(document, "AE1234567") != null);
        assertTrue(AppHost.texts(document).containsAll(Arrays.asList("ANNA", "GUEST", "1990-04-02", "Passport", "Greece", "2014-05-01")));
        // The expiry text uses red_faint for this stored expiry date.
        assertEquals(verified.getResources().getColor(R.color.red_faint), ((TextView) document.findViewById(R.id.dateExpireTxt)).getCurrentTextColor());
    }

    /**
     * A scan closed with Back ends the desk's wait, lets the screen sleep and polls no more; a
     * document dialog closed before its document arrives stays closed.
     */
    @Test
    public void documentDialogsClosedEarly() {
        AdminCheckInInitialActivity desk = desk();
        ReservationGuestEditActivity anna = guest(search(desk, "5001"), "Anna Guest");
        View documentButton = row(anna, "ID / Passport").findViewById(R.id.userDocumentsBtn);
        documentButton.performClick();
        UserJobsTest.dialog(anna, "document_scan");
        DialogFragment scan = (DialogFragment) anna.getSupportFragmentManager().findFragmentByTag("document_scan");
        // The same readiness condition as in the previous test, before Back is pressed.
        AppHost.waitUntil(() -> Data.bool(waitFor("1"), "waiting") && !(boolean) ReflectionHelpers.getField(scan, "loading"));
        // The toast count is kept so the test can show later that no further check shows a toast.
        int toasts = ShadowToast.shownToastCount();
        // Back is sent to the dialog itself, not to the activity.
        scan.getDialog().onBackPressed();
        AppHost.waitUntil(() -> !Data.bool(waitFor("1"), "waiting"));
        assertTrue(Data.bool(waitFor("1"), "cancelled"));
        // Closing the scan clears the keep-screen-on flag on the guest screen's window.
        assertEquals(0, anna.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Six seconds of looper time, then one more second of real time, with no new toast: the
        // closed scan checks no more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        long polled = System.currentTimeMillis() + 1000;
        AppHost.waitUntil(() -> System.currentTimeMillis() > polled);
        assertEquals(toasts, ShadowToast.shownToastCount());

        // The document and the verified flag are set directly, without a scan, so the document
        // dialog has something to load.
        AppHost.backend().patch("{\"documents\": [{\"id\": \"d1\", \"guest_id\": \"101\", \"date_expire\": \"2024-05-01\"}]}");
        AppHost.backend().find("users", "101").addProperty("documentVerified", true);
        anna.finish();
        ReservationGuestEditActivity verified = guest(search(desk, "5001"), "Anna Guest");
        // The reply to the document request is held back, so the cancel lands before the document
        // arrives.
        BackendServer.delay = 300;
        row(verified, "ID / Passport").findViewById(R.id.userDocumentsBtn).performClick();
        UserJobsTest.dialog(verified, "user_document");
        Fragment document = verified.getSupportFragmentManager().findFragmentByTag("user_document");
        int shown = ShadowToast.shownToastCount();
        document.getView().findViewById(R.id.cancel_btn).performClick();
        // The wait for userDocument shows that the reply did arrive after the cancel; the dialog
        // must still stay gone and show no toast.
        AppHost.waitUntil(() -> ReflectionHelpers.getField(document, "userDocument") != null);
        assertNull(verified.getSupportFragmentManager().findFragmentByTag("user_document"));
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    /** The property's choices; a tap, the thank-you, the email form; the answer stored. */
    @Test
    public void npsKioskStoresTheAnswer() {
        MainActivity main = AppHost.startAs("admin@lodge.example", "admin123");
        AdminNPSActivity nps = (AdminNPSActivity) AppHost.fromDrawer(main, main.getString(R.string.NPS_RATING));
        // The choices load from the property after the screen opens, so the test waits for one of
        // them before checking the rest.
        AppHost.waitUntil(() -> AppHost.findText(nps, "Very likely") != null);
        assertTrue(AppHost.texts(nps).containsAll(Arrays.asList("How likely are you to recommend us?", "Not likely", "Maybe", "Very likely")));
        AppHost.clickText(nps, "Very likely");
        View thanks = UserJobsTest.dialog(nps, "nps_made_selection");
        View form = thanks.findViewById(R.id.bg);
        // The e-mail form fades in, and the test types only once its alpha reaches 1.
        AppHost.waitUntil(() -> form.getAlpha() == 1f);
        ((EditText) thanks.findViewById(R.id.text_field)).setText("happy@mail.example");
        AppHost.clickText(form, "OK");
        AppHost.waitUntil(() -> AppHost.backend().list("nps_answers").size() == 1);

        JsonObject answer = AppHost.backend().list("nps_answers").get(0).getAsJsonObject();
        // The stored answer names NPS n1, choice 10 for "Very likely", and the typed e-mail.
        assertEquals(Arrays.asList("n1", "10", "happy@mail.example"), Arrays.asList(Data.str(answer, "nps_id"), Data.str(answer, "choice"), Data.str(answer, "email")));
    }

    /** Mistake: the admin's page has no properties: an error, no choices. */
    @Test
    public void npsKioskWithoutPropertiesShowsTheError() {
        // The admin's pages are replaced with one page whose property list is empty, so the kiosk
        // has nothing to load.
        AppHost.backend().find("users", "104").add("pages", JsonParser.parseString("[{\"id\": \"lodge-demo\", \"title\": \"Caldera Lodge\", \"properties\": []}]"));
        MainActivity main = AppHost.startAs("admin@lodge.example", "admin123");
        AdminNPSActivity nps = (AdminNPSActivity) AppHost.fromDrawer(main, main.getString(R.string.NPS_RATING));
        AppHost.waitUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        // The error toast comes with an adapter that holds zero choices.
        assertEquals(0, ((RecyclerView) nps.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    /** A staff member checks in, then out, with front-camera photos; both stored with the time; the dot follows. */
    @Test
    public void attendanceChecksInAndOut() {
        // Camera permission is granted and a front camera is registered as id 1; punch checks that
        // the dialog's preview opens this camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        MainActivity main = AppHost.startAs("admin@lodge.example", "admin123");
        AdminAttendanceActivity attendance = (AdminAttendanceActivity) AppHost.fromDrawer(main, main.getString(R.string.ATTENDANCE));
        RecyclerView staff = attendance.findViewById(R.id.recycler);
        // The staff list loads after the screen opens, so the test waits for one name before
        // checking all three.
        AppHost.waitUntil(() -> AppHost.findText(attendance, "Admin Eleni") != null);
        assertTrue(AppHost.texts(staff).containsAll(Arrays.asList("Maintainer Petros", "Admin Eleni", "Multi Maria")));
        View eleni = AppHost.findText(staff, "Admin Eleni");
        // The dot sits in the same row as the staff member's name; it is hidden before check-in.
        View dot = ((View) eleni.getParent()).findViewById(R.id.dot);
        assertFalse(dot.isShown());

        punch(attendance, "Check-In");
        // Check-in fills the shift's start time, and the dot then shows.
        AppHost.waitUntil(() -> Data.str(shift(), "start") != null);
        assertTrue(dot.isShown());
        punch(attendance, "Check-Out");
        // Check-out fills end and hides the dot; the test waits for both together.
        AppHost.waitUntil(() -> Data.str(shift(), "end") != null && !dot.isShown());

        JsonObject shift = shift();
        // The entry is for today, with shift 0 and is_day_off 0.
        assertEquals(Arrays.asList(LocalDate.now().toString(), "0", "0"), Arrays.asList(Data.str(shift, "date"), Data.str(shift, "shift"), Data.str(shift, "is_day_off")));
        // Times are fixed-width HH:mm:ss on the same day, so a string comparison orders them:
        // "09:05:00" sorts before "10:00:00".
        assertTrue(Data.str(shift, "start").matches("\\d\\d:\\d\\d:\\d\\d") && Data.str(shift, "start").compareTo(Data.str(shift, "end")) <= 0);
        // Each punch stores a photo, one for the start and one for the end.
        assertFalse(Data.str(shift, "photo_start").isEmpty());
        assertFalse(Data.str(shift, "photo_end").isEmpty());
    }

    // -------- helpers

    private static AdminCheckInInitialActivity desk() {
        // Logs in as the admin and opens front-desk check-in from the drawer; most desk tests
        // start here.
        MainActivity main = AppHost.startAs("admin@lodge.example", "admin123");
        return (AdminCheckInInitialActivity) AppHost.fromDrawer(main, main.getString(R.string.FRONT_DESK_CHECK_IN));
    }

    /** The kiosk screen's PIN item: the PIN dialog. */
    private static View pin(Activity kiosk) {
        // Clicks the options item with id 533 and returns the view of the PIN dialog it opens.
        shadowOf(kiosk).clickMenuItem(533);
        return UserJobsTest.dialog(kiosk, "admin_pin");
    }

    private static void password(View pin, String password) {
        ((EditText) pin.findViewById(R.id.text_field)).setText(password);
        // The text is typed into the PIN dialog's field before OK is tapped.
        AppHost.clickText(pin, "OK");
    }

    private static void submit(AdminCheckInInitialActivity desk, String text) {
        ((EditText) desk.findViewById(R.id.text_field)).setText(text);
        desk.findViewById(R.id.connect_button).performClick();
        // Idling after connect lets a started screen or a locally shown toast appear before the
        // caller checks it.
        AppHost.idle();
    }

    private static ReservationDetailsActivity search(AdminCheckInInitialActivity desk, String text) {
        submit(desk, text);
        // The search must open the reservation's details screen, or the cast fails.
        return (ReservationDetailsActivity) AppHost.next();
    }

    /** A guest's row of the reservation: the guest screen it opens. */
    private static ReservationGuestEditActivity guest(ReservationDetailsActivity details, String name) {
        AppHost.clickText(details, name);
        return (ReservationGuestEditActivity) AppHost.next();
    }

    /** The add row was tapped: the new guest's fields, nationality Germany, the consent; saved back to the reservation. */
    private static void addGuest(ReservationDetailsActivity details, String first, String last, String email) {
        // The edit screen opened by the add row, which the caller tapped just before.
        Activity edit = AppHost.next();
        String[][] fields = {{"First name", first}, {"Last name", last}, {"Email", email}, {"Mobile", "6900000999"}, {"ID / Passport", "P1234567"}};
        // Each field is found through row, which scrolls it into view before its text is set.
        for (String[] field : fields) ((EditText) row(edit, field[0]).findViewById(R.id.text_field)).setText(field[1]);
        AppHost.clickText(row(edit, "Nationality"), "Nationality");
        // The nationality list opens as a dialog, and Germany is picked from that dialog's window.
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Germany");
        row(edit, "I agree to the processing of my data").findViewById(R.id.switch_view).performClick();
        AppHost.clickText(edit, "Save");
        // The saved guest is handed back to the details screen, which then lists the new guest.
        AppHost.returnResult(edit, details);
    }

    /** The guest screen's row with this title, scrolled into view. */
    private static View row(Activity guest, String title) {
        RecyclerView rows = guest.findViewById(R.id.recycler);
        // Scrolls one position at a time until the title is bound or the positions run out.
        for (int i = 0; AppHost.findText(rows, title) == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppHost.idle();
        }
        View row = AppHost.findText(rows, title);
        while (row.getId() != R.id.root) row = (View) row.getParent();
        return row;
    }

    /** Save, the property's confirmation switched on, Check in: the reservation saved. */
    private static void checkIn(ReservationDetailsActivity details) {
        AppHost.clickText(details, "Save");
        // Save opens the confirmation dialog, tagged properties_filter_dialog, which shows the
        // house-rules text.
        View confirm = UserJobsTest.dialog(details, "properties_filter_dialog");
        assertNotNull(AppHost.findText(confirm, "The guests have read and accept the house rules."));
        // Check in is pressed only after the confirmation switch is turned on.
        confirm.findViewById(R.id.confirm_switch).performClick();
        AppHost.clickText(confirm, "Check in");
        // The details screen finishes once the save returns, and then the completed toast is
        // expected.
        AppHost.waitUntil(details::isFinishing);
        assertEquals("Check-in completed.", ShadowToast.getTextOfLatestToast());
    }

    private static JsonObject user(String email) {
        // Fails the test when no user has this e-mail.
        JsonObject found = Data.find(AppHost.backend().list("users"), "email", email);
        assertNotNull(found);
        return found;
    }

    /** The stand-in's document wait at a property's desk. */
    private static JsonObject waitFor(String propertyId) {
        // The wait record of this property in the backend's document_waits list.
        return Data.find(AppHost.backend().list("document_waits"), "property_id", propertyId);
    }

    /** Taps a day of the dates dialog's calendar, scrolling to its month. */
    private static void tapDay(View dates, LocalDate day) {
        // The month list is the calendar's second child.
        RecyclerView months = (RecyclerView) ((ViewGroup) dates.findViewById(R.id.scroll_calendar)).getChildAt(1);
        // Months from the current month: with today in November and the day in February of next
        // year, 1 * 12 + 2 - 11 = 3.
        int index = (day.getYear() - LocalDate.now().getYear()) * 12 + day.getMonthValue() - LocalDate.now().getMonthValue();
        // The month list fills after the dialog opens, so the test waits until the target index
        // exists.
        AppHost.waitUntil(() -> months.getAdapter().getItemCount() > index);
        months.scrollToPosition(index);
        AppHost.idle();
        // Taps the day number inside the month's row, which is laid out after the scroll.
        AppHost.clickText(months.findViewHolderForAdapterPosition(index).itemView, Integer.toString(day.getDayOfMonth()));
    }

    /** Taps Eleni, the front camera's surface comes up, the dialog's button (Check-In / Check-Out). */
    private static void punch(AdminAttendanceActivity attendance, String button) {
        AppHost.clickText(attendance, "Admin Eleni");
        // Tapping the staff member's name opens the check-in/check-out dialog with its camera
        // preview.
        View dialog = UserJobsTest.dialog(attendance, "AdminAttendanceCheckInOut");
        TextureView preview = dialog.findViewById(R.id.texture_preview);
        SurfaceTexture surface = new SurfaceTexture(0);
        // The test supplies a SurfaceTexture and calls the view's listener itself; that call is
        // what opens the camera.
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 240, 240);
        // The camera that opened is id 1, the front camera registered in attendanceChecksInAndOut.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The button is tapped while the camera is open, so the photo can be taken.
        AppHost.clickText(dialog, button);
    }

    /** Eleni's attendance entry of today's first shift at the stand-in. */
    private static JsonObject shift() {
        for (JsonElement e : AppHost.backend().list("attendance")) {
            // Returns the first attendance entry of staff 104, or null while none exists yet.
            if ("104".equals(Data.str(e.getAsJsonObject(), "staff_id"))) return e.getAsJsonObject();
        }
        return null;
    }
}
