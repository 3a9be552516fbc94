/*
 * Robolectric tests that drive the logged-in guest's booking screens and check both what the views
 * show and what the backend's JSON records hold afterwards. Each test starts from setUp, which
 * prepares AppHost, grants location permissions, pins the device position and stores the guest's
 * login before any activity opens. A test opens MainActivity and moves to a screen. It takes each
 * screen that screen launches with AppHost.next. A finishing screen's result has to be handed back
 * with AppHost.returnResult before the caller reacts to it. The private helpers chain these steps:
 * editor opens the companion editor, saved taps Save and then calls returned, and returned waits
 * for the list to reload.
 */
package gr.brarofen.lodge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import gr.brarofen.lodge.activities.BookingDetailsActivity;
import gr.brarofen.lodge.activities.BookingEditFlightActivity;
import gr.brarofen.lodge.activities.BookingEditGuestActivity;
import gr.brarofen.lodge.activities.BookingGetBedroomLocationsActivity;
import gr.brarofen.lodge.activities.BookingGuestsListActivity;
import gr.brarofen.lodge.activities.MainActivity;
import gr.brarofen.lodge.activities.MapActivity;
import gr.brarofen.lodge.activities.MyBookingsListActivity;
import gr.brarofen.lodge.objects.Property;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import backend.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Guest booking jobs: the logged-in guest's current stay on the My booking tab, sharing it, directions,
 * travelling companions, flight details and the list of the guest's bookings, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class GuestBookingJobsTest {

    /**
     * Runs before each test, so every test begins from AppHost.setUp with the same signed-in guest
     * and calls no setup of its own.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        // Both location permissions are granted up front, so screens that ask for the device
        // position do not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The device position differs from the property coordinates checked in the directions
        // test, so a route built from the device position would fail that assertion.
        FusedLocationProviderClient.setPosition(36.42, 25.43);
        // The guest's credentials are stored before any activity starts, so the first screen
        // opened already finds them.
        AppHost.storeLogin("guest@lodge.example", "guest123");
    }

    /** A failed load offers Retry; then the stay: title, address, dates, cancellation policy, the pinned map → MapActivity. */
    @Test
    public void myBookingShowsTheCurrentStayAfterRetry() throws Exception {
        Intent start = AppHost.mainIntent();
        // With the backend down, the My booking tab's load fails and the screen must show
        // btn_retry instead of the stay.
        AppHost.backendDown();
        MainActivity main = (MainActivity) AppHost.open(start);
        AppHost.clickText(main, "My booking");
        View retry = main.findViewById(R.id.btn_retry);
        AppHost.waitUntil(retry::isShown);

        // The backend comes back before the click, so the load that Retry starts is the one that
        // succeeds.
        AppHost.backendUp();
        retry.performClick();
        AppHost.waitUntil(() -> AppHost.findText(main, "Villa Aspro") != null);
        // The expected check-in is computed the same way, as yesterday at 12:00 UTC formatted with
        // Helper's booking date format, so the assertion holds on whatever day the test runs.
        Date checkIn = Date.from(LocalDate.now().minusDays(1).atTime(12, 0).toInstant(ZoneOffset.UTC));
        assertTrue(AppHost.texts(main).containsAll(Arrays.asList("Booking #5001", "Imerovigli, Santorini",
                Helper.my_booking_date_df().format(checkIn), "Cancellation policy", "Free cancellation up to 14 days before arrival.")));
        // Retry must be hidden once the stay has loaded.
        assertFalse(retry.isShown());

        // A one-slot array lets the lambda passed to getMapAsync store the map, because a lambda
        // can only capture effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.map_fragment)).getMapAsync(m -> map[0] = m);
        // The map arrives asynchronously and its marker is added after that, so the test waits for
        // both before reading the marker's title.
        AppHost.waitUntil(() -> map[0] != null && map[0].getMarkers().size() == 1);
        assertEquals("Villa Aspro", map[0].getMarkers().get(0).getTitle());
        main.findViewById(R.id.map_fragment_button).performClick();
        Intent opened = AppHost.nextStarted();
        assertEquals(MapActivity.class.getName(), opened.getComponent().getClassName());
        // The property travels as a Serializable extra, and its id "1" is the same property that
        // the next test but one strips of its locations.
        assertEquals("1", ((Property) opened.getSerializableExtra("property")).getId());
    }

    /** Share sends the stay's title, text and first image through a share sheet; Directions opens the maps route. */
    @Test
    public void shareTheStayAndGetDirections() {
        // Starts on the My booking tab with booking 5001 already shown; see myBooking.
        MainActivity main = myBooking();
        main.findViewById(R.id.btn_action1).performClick();
        // The share sheet is a chooser that wraps the real ACTION_SEND intent in EXTRA_INTENT, so
        // the test unwraps it before checking the content.
        Intent chooser = AppHost.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the property title, a blank line, then its description, while the subject
        // carries the lodge's name.
        assertEquals("Villa Aspro\n\nVilla Aspro with 2 bedrooms and a view of the caldera.", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Caldera Lodge", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The first image is attached as an EXTRA_STREAM Uri whose path ends in the image's file
        // name.
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.getPath().endsWith("Villa_Aspro.jpg"));
        // Shared as content the receiving app may read, not as a file path of this app.
        assertEquals("content", image.getScheme());

        main.findViewById(R.id.btn_action2).performClick();
        Intent directions = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The destination is the property's coordinates with six decimals (36.432000,25.423000),
        // not the device position set in setUp.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=36.432000,25.423000", directions.getDataString());
    }

    /** Directions on a stay whose property has no place on the map do nothing. */
    @Test
    public void directionsWithoutAPlaceDoNothing() {
        // Replaces property 1's locations with an empty array in the backend's page data before
        // the screen loads, so the stay has no coordinates to route to.
        Data.find(AppHost.backend().page("lodge-demo").getAsJsonArray("properties"), "id", "1").add("locations", new JsonArray());
        MainActivity main = myBooking();
        main.findViewById(R.id.btn_action2).performClick();
        AppHost.idle();
        // No activity may have been started after the click and idle: the directions button
        // ignores the tap instead of opening a route with no destination.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The companions button (red: none) → the list → "Add 2 guests": Save stays off until first name, last
     * name and a valid email; saved, edited, deleted after a confirmation, added again; back, the button is orange.
     */
    @Test
    public void travellingCompanionsAddedEditedAndDeleted() {
        MainActivity main = myBooking();
        AppCompatButton button = main.findViewById(R.id.btn_add_users);
        // The red tint (ff0000) marks a booking with no companions added yet. The end of the test
        // checks that it turns to FF9400 once one is saved.
        assertEquals(Helper.colorFromHEX("ff0000"), button.getBackgroundTintList().getDefaultColor());
        button.performClick();
        BookingGuestsListActivity list = (BookingGuestsListActivity) AppHost.next();
        // The row text counts the companion places still free, and Anna Guest is already in the
        // list.
        AppHost.waitUntil(() -> AppHost.findText(list, "Add 2 guests") != null);
        assertNotNull(AppHost.findText(list, "Anna Guest"));

        BookingEditGuestActivity editor = editor(list, "Add 2 guests");
        View save = editor.findViewById(R.id.btn_save);
        // An incomplete email (maria@mail) keeps Save disabled even with both names filled.
        UserAccountJobsTest.setFields(editor, "Maria", "Guest", "maria@mail");
        assertFalse(save.isEnabled());
        // A valid email does not enable Save while the first name is empty.
        UserAccountJobsTest.setFields(editor, "", "Guest", "maria@mail.example");
        assertFalse(save.isEnabled());
        // On a short screen the passport row is typed after scrolling down: each field keeps what was typed.
        UserAccountJobsTest.setFields(editor, "Maria", "Guest", "maria@mail.example", "6944444444");
        // The editor's fields live in a RecyclerView, whose rows are rebound when they scroll out
        // and back in, so typed text must survive that rebinding.
        RecyclerView rows = editor.findViewById(R.id.recycler);
        // The original height is kept so it can be restored after the scroll check.
        int height = rows.getLayoutParams().height;
        // Shrinking the list to the height of two rows pushes the later rows off screen. Scrolling
        // to the last position then brings the passport field into view, as on a short screen.
        rows.getLayoutParams().height = rows.getChildAt(1).getHeight() * 2;
        rows.requestLayout();
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppHost.idle();
        List<EditText> shown = UserAccountJobsTest.fields(editor);
        // The passport number goes into the last field shown while the first rows are scrolled
        // away.
        shown.get(shown.size() - 1).setText("AB123456");
        // Restoring the height and scrolling back to the top rebinds the earlier rows. They must
        // still show what was typed, in order: first name, last name, email, phone, passport.
        rows.getLayoutParams().height = height;
        rows.requestLayout();
        rows.scrollToPosition(0);
        AppHost.idle();
        List<String> typed = new ArrayList<>();
        for (EditText field : UserAccountJobsTest.fields(editor)) typed.add(field.getText().toString());
        assertEquals(Arrays.asList("Maria", "Guest", "maria@mail.example", "6944444444", "AB123456"), typed);
        assertTrue(save.isEnabled());
        saved(editor, list, "Maria Guest");
        // The saved companion is looked up in the backend's users by email. The passport is stored
        // under identification, and user_status is "1".
        JsonObject maria = Data.find(AppHost.backend().list("users"), "email", "maria@mail.example");
        assertEquals("AB123456", Data.str(maria, "identification"));
        assertEquals("1", Data.str(maria, "user_status"));
        // After one companion is saved, the free-place row reads Add a guest instead of Add 2
        // guests.
        assertNotNull(AppHost.findText(list, "Add a guest"));

        editor = editor(list, "Maria Guest");
        // Field 1 is the last name, so changing only it makes the row title Maria Papadaki.
        UserAccountJobsTest.fields(editor).get(1).setText("Papadaki");
        saved(editor, list, "Maria Papadaki");

        editor = editor(list, "Maria Papadaki");
        // Delete asks first, and the companion is removed only after Yes in the confirmation
        // dialog.
        AppHost.clickText(editor, "Delete");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.findText(confirm.getWindow().getDecorView(), "Remove this guest?"));
        AppHost.clickText(confirm.getWindow().getDecorView(), "Yes");
        // With the companion removed, the free-place row reads Add 2 guests again.
        returned(editor, list, "Add 2 guests");
        assertNull(AppHost.findText(list, "Maria Papadaki"));

        editor = editor(list, "Add 2 guests");
        UserAccountJobsTest.setFields(editor, "Nikos", "Guest", "nikos@mail.example");
        saved(editor, list, "Nikos Guest");
        String nikos = Data.str(Data.find(AppHost.backend().list("users"), "email", "nikos@mail.example"), "id");
        // The booking's guest_ids keeps the existing id 101 first and appends the new user's id,
        // compared as compact JSON text.
        assertEquals("[\"101\",\"" + nikos + "\"]", AppHost.backend().find("bookings", "5001").get("guest_ids").toString());

        // Going back hands the list's result to MainActivity, which must recolour the companions
        // button.
        list.onBackPressed();
        AppHost.returnResult(list, main);
        // The FF9400 tint shows that the booking now has a companion.
        assertEquals(Helper.colorFromHEX("FF9400"), button.getBackgroundTintList().getDefaultColor());
    }

    /**
     * Flight numbers, times and airports (the picker ticks the one just picked) saved; the stand-in keeps
     * them and the booking shows them when the editor opens again.
     */
    @Test
    public void flightDetailsSavedAndShown() {
        MainActivity main = myBooking();
        main.findViewById(R.id.btn_flight_details).performClick();
        // Flight numbers are typed straight into their fields, while times go through a time
        // dialog and airports through the location picker.
        BookingEditFlightActivity flight = (BookingEditFlightActivity) AppHost.next();
        ((EditText) flight.findViewById(R.id.field_flight_arrival)).setText("A3 360");
        ((EditText) flight.findViewById(R.id.field_flight_departure)).setText("A3 361");
        // The time rows open a TimePickerDialog, so times are set through the dialog rather than
        // typed.
        time(flight, R.id.container_time_arrival, 14, 30);
        time(flight, R.id.container_time_departure, 10, 15);
        airport(flight, "Arrival airport", "Santorini Airport");
        airport(flight, "Departure airport", "Athinios Port");

        // Opening the arrival picker again checks that it marks the airport already chosen.
        AppHost.clickText(flight, "Santorini Airport");
        BookingGetBedroomLocationsActivity picker = (BookingGetBedroomLocationsActivity) AppHost.next();
        AppHost.waitUntil(() -> AppHost.findText(picker, "Athinios Port") != null);
        // The tick view (R.id.image) is shown in the chosen airport's row and hidden in the other
        // row.
        assertTrue(((View) AppHost.findText(picker, "Santorini Airport").getParent()).findViewById(R.id.image).isShown());
        assertFalse(((View) AppHost.findText(picker, "Athinios Port").getParent()).findViewById(R.id.image).isShown());
        // Closed without picking, so the arrival airport stays Santorini Airport.
        picker.finish();

        flight.findViewById(R.id.btn_save).performClick();
        AppHost.waitUntil(flight::isFinishing);
        // Save finishes the editor, and only after its result reaches MainActivity does the
        // backend record get checked.
        AppHost.returnResult(flight, main);
        // Booking 5001 now holds flight_details with arrival and departure objects, each with
        // time, flightNumber and a location object.
        JsonObject stored = AppHost.backend().find("bookings", "5001").getAsJsonObject("flight_details");
        assertEquals("14:30", Data.str(stored.getAsJsonObject("arrival"), "time"));
        assertEquals("A3 361", Data.str(stored.getAsJsonObject("departure"), "flightNumber"));
        // ap2 is the location id stored for the departure, which was picked as Athinios Port.
        assertEquals("ap2", Data.str(stored.getAsJsonObject("departure").getAsJsonObject("location"), "id"));

        main.findViewById(R.id.btn_flight_details).performClick();
        BookingEditFlightActivity again = (BookingEditFlightActivity) AppHost.next();
        // Reopening the editor loads every saved value back into it: both numbers, both times and
        // both airports.
        assertTrue(AppHost.texts(again).containsAll(Arrays.asList("A3 360", "14:30", "Santorini Airport", "A3 361", "10:15", "Athinios Port")));
    }

    /** Drawer → My bookings lists the guest's booking; a tap opens its details. */
    @Test
    public void myBookingsListOpensTheDetails() {
        MainActivity main = AppHost.startMain();
        MyBookingsListActivity bookings = (MyBookingsListActivity) AppHost.fromDrawer(main, "My bookings");
        AppHost.waitUntil(() -> AppHost.findText(bookings, "Villa Aspro") != null);
        // Exactly one booking is listed for this guest.
        assertEquals(1, ((RecyclerView) bookings.findViewById(R.id.list_recycler)).getAdapter().getItemCount());
        assertNotNull(AppHost.findText(bookings, "Anna Guest"));

        AppHost.clickText(bookings, "Villa Aspro");
        BookingDetailsActivity details = (BookingDetailsActivity) AppHost.next();
        // The details show the booking number after "# ", the guest and the party's counts with
        // the kid's age.
        assertTrue(AppHost.texts(details).containsAll(Arrays.asList("# 5001", "Anna Guest", "adults: 2", "Kids: 1 (7 years old)")));
    }

    // -------- helpers

    /** The main screen on the My booking tab, the stay loaded. */
    private static MainActivity myBooking() {
        MainActivity main = AppHost.startMain();
        AppHost.clickText(main, "My booking");
        // Waits for the booking number so callers can tap the stay's buttons at once.
        AppHost.waitUntil(() -> AppHost.findText(main, "Booking #5001") != null);
        return main;
    }

    /** Taps the companions list's row and returns the guest editor it opens. */
    private static BookingEditGuestActivity editor(BookingGuestsListActivity list, String row) {
        AppHost.clickText(list, row);
        return (BookingEditGuestActivity) AppHost.next();
    }

    /** Taps Save, then as returned(). */
    private static void saved(BookingEditGuestActivity editor, BookingGuestsListActivity list, String row) {
        editor.findViewById(R.id.btn_save).performClick();
        returned(editor, list, row);
    }

    /** Hands the editor's result to the list once it closes and waits for the reloaded list to show the row. */
    private static void returned(BookingEditGuestActivity editor, BookingGuestsListActivity list, String row) {
        // The result is handed over only after the editor is finishing, by which point Save or
        // Delete has set it.
        AppHost.waitUntil(editor::isFinishing);
        AppHost.returnResult(editor, list);
        // The list reloads after the result arrives, so the row appears asynchronously.
        AppHost.waitUntil(() -> AppHost.findText(list, row) != null);
    }

    /** Taps the time row and sets the picker's time. */
    private static void time(Activity flight, int row, int hour, int minute) {
        flight.findViewById(row).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time reaches the activity only through the positive button, which fires the dialog's
        // time-set listener with the updated hour and minute.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work so the chosen time is shown before the next step.
        AppHost.idle();
    }

    /** Taps the airport label and picks the airport from bedroom_locations. */
    private static void airport(BookingEditFlightActivity flight, String label, String airport) {
        AppHost.clickText(flight, label);
        BookingGetBedroomLocationsActivity picker = (BookingGetBedroomLocationsActivity) AppHost.next();
        AppHost.waitUntil(() -> AppHost.findText(picker, airport) != null);
        AppHost.clickText(picker, airport);
        // Hands the picker's result to the flight editor, which must then show the airport's name.
        AppHost.returnResult(picker, flight);
        assertNotNull(AppHost.findText(flight, airport));
    }
}
