/*
 * Robolectric tests drive the maintainer's turns screens from login to stored result: each test
 * logs in through AppHost, opens the turns list from the drawer, waits until the list adapter
 * stops loading and layout settles, then reads row texts, card colours and alpha, or clicks
 * actions, popup items and dialogs. Effects are checked on screen and in the backend's stored turn
 * objects, which turn() fetches by id and which the detail test edits directly before and during
 * its run. setUp must run before each test: it resets AppHost, drops the cached locator, grants
 * location and fixes the device position. The helpers scroll each adapter position into view
 * before reading it, because a RecyclerView binds only the rows it lays out.
 */
package gr.brarofen.lodge;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Data;

import gr.brarofen.lodge.activities.MainActivity;
import gr.brarofen.lodge.activities.Maintainer.MaintenanceTurnDetailActivity;
import gr.brarofen.lodge.activities.Maintainer.MaintenanceTurnsListActivity;
import gr.brarofen.lodge.activities.Maintainer.MaintenanceTurnsLogActivity;
import gr.brarofen.lodge.adapters.MaintenanceTurnsListAdapter;
import gr.brarofen.lodge.utilities.LocatorGoogle;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Maintainer jobs: the maintenance turns (by place, day and time window; start, complete, filters, the
 * completed ones) and a turn's details with its tasks, from the main screen's app menu against the backend
 * stand-in. The maintainer stands at Imerovigli (Villa Aspro, Family Suite), far from Oia (Villa Thalassa).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class StaffMaintenanceJobsTest {

    /**
     * Captured once when the class loads; every expected day in turns() and the detail screen's
     * date are offsets from this one date.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        // Clearing the static instance makes the next use build a new locator instead of reusing
        // whatever an earlier test left behind.
        ReflectionHelpers.setStaticField(LocatorGoogle.class, "_instance", null);
        // Both permissions are granted so the list opens straight to its turns; the permission
        // test below denies them again to reach the explaining dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Every test's maintainer reports this one fixed latitude and longitude, which the turns'
        // place checks compare against.
        FusedLocationProviderClient.setPosition(36.4321, 25.4231);
    }

    /**
     * The pending turns by month and day, coloured by status, each with the action its place, day and time
     * window allow; away from the property only the error; Start, then Complete with notes, update the turn.
     */
    @Test
    public void turnsOfferTheirActionByPlaceDayAndTime() {
        MaintenanceTurnsListActivity list = openTurns();
        RecyclerView rows = list.findViewById(R.id.list_recycler);
        // Offsets 0, 1, 2 and 35 days from today; 35 days always reaches a later month, so turns()
        // inserts a second month header before Boiler check.
        assertEquals(turns(new Object[][]{{0, "Pool cleaning", "Villa Aspro", "00:00 - 23:59"}, {0, "Garden watering", "Villa Thalassa", "00:00 - 23:59"},
                {0, "Air-conditioning service", "Family Suite", "08:00 - 12:00"}, {1, "Linen change", "Family Suite", "09:00 - 11:00"},
                {2, "Window cleaning", "Cave House", "10:00 - 12:00"}, {35, "Boiler check", "Villa Aspro", "09:00 - 10:00"}}), rowTexts(rows));
        // Today here: Start (shown), today at Oia: not at the property (dimmed), tomorrow or later: none (dimmed).
        assertAction(rows, "Pool cleaning", true, 1f);
        // Today but at another property: the action stays visible yet the card is dimmed to 0.45.
        assertAction(rows, "Garden watering", true, 0.45f);
        // Tomorrow or later: the action is hidden and the card dimmed as well.
        assertAction(rows, "Linen change", false, 0.45f);
        assertAction(rows, "Boiler check", false, 0.45f);
        assertEquals(0xFF6D5CAE, color(row(rows, "Air-conditioning service")));
        assertEquals(0xFFF55753, color(row(rows, "Window cleaning")));
        // A scheduled turn's texts take the page's first text colour.
        assertEquals(0xFF1B2631, ((TextView) row(rows, "Pool cleaning").findViewById(R.id.title)).getCurrentTextColor());

        // The dimmed row still reacts to a click, but with a toast and no popup.
        row(rows, "Garden watering").findViewById(R.id.action_image_container).performClick();
        AppHost.idle();
        assertEquals("You are not at the property.", ShadowToast.getTextOfLatestToast());

        row(rows, "Pool cleaning").findViewById(R.id.action_image_container).performClick();
        // The first title is the choice; the rest is the exact order the popup must offer.
        pick(ShadowPopupMenu.getLatestPopupMenu(), "Start work", "Start work", "Cancel work");
        // Both conditions are needed: the row is rebound after the backend call, so reading its
        // colour before the adapter reloads would see the old card.
        AppHost.waitUntil(() -> "112".equals(turn("901").get("status_id").getAsString()) && loaded(rows));
        assertTrue(turn("901").has("checkin"));
        // The started turn now takes the same card colour as Air-conditioning service, whose popup
        // offers Complete and Stop.
        assertEquals(0xFF6D5CAE, color(row(rows, "Pool cleaning")));

        row(rows, "Air-conditioning service").findViewById(R.id.action_image_container).performClick();
        pick(ShadowPopupMenu.getLatestPopupMenu(), "Complete work", "Complete work", "Stop work", "Cancel work");
        // Complete work opens a confirmation dialog with a notes field; its texts are read from
        // the whole decor view.
        AlertDialog notes = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppHost.texts(notes.getWindow().getDecorView()).containsAll(Arrays.asList("Mark this work as complete?", "Air-conditioning service", "Family Suite")));
        ((EditText) notes.findViewById(R.id.text_field)).setText("Filters replaced.");
        notes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Status 110 is what the stored turn reaches after the positive button; the notes travel
        // with it as notes_staff.
        AppHost.waitUntil(() -> "110".equals(turn("904").get("status_id").getAsString()) && loaded(rows));
        assertEquals("Filters replaced.", turn("904").get("notes_staff").getAsString());
        // Done today: struck through, with its check-in and check-out.
        View done = row(rows, "Air-conditioning service");
        // Only the span over the title's first character is counted, which is enough to show the
        // strike runs from the start.
        assertEquals(1, ((Spanned) ((TextView) done.findViewById(R.id.title)).getText()).getSpans(0, 1, StrikethroughSpan.class).length);
        // The check looks only at the dash and line break between the times, so it does not depend
        // on the clock.
        assertTrue(((TextView) done.findViewById(R.id.subtitle)).getText().toString().contains(" - \n"));
    }

    /**
     * With location first refused: the explaining dialog answered and the permission denied, then granted;
     * the turns opened again ask for the location, so today's turn here offers its Start.
     */
    @Test
    public void turnsFindTheMaintainerOnceLocationIsGranted() {
        // Denied before login, so the list's first location check fails and shows the explaining
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = AppHost.startAs("maint@lodge.example", "maint123");
        MaintenanceTurnsListActivity list = (MaintenanceTurnsListActivity) AppHost.fromDrawer(main, main.getString(R.string.MAINTENANCE_TURNS_LIST));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // Robolectric records the request without answering it, so the test replays a denial using
        // the recorded request code.
        list.onRequestPermissionsResult(shadowOf(list).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        list.finish();
        // A new list instance is opened after resuming main, so its start asks for the location
        // again under the granted permissions.
        AppHost.resume(main);
        RecyclerView rows = ((MaintenanceTurnsListActivity) AppHost.fromDrawer(main, main.getString(R.string.MAINTENANCE_TURNS_LIST))).findViewById(R.id.list_recycler);
        AppHost.waitUntil(() -> loaded(rows) && rows.getAdapter().getItemCount() > 0);
        assertAction(rows, "Pool cleaning", true, 1f);
    }

    /** Filters narrows the turns to a property; Completed lists the completed ones, the latest first, filtered too. */
    @Test
    public void turnsFilteredByPropertyAndCompletedOnes() {
        MaintenanceTurnsListActivity list = openTurns();
        RecyclerView rows = list.findViewById(R.id.list_recycler);
        AppHost.clickMenu(list, "Filters");
        // The filter popup lists Show all and then the four properties; Family Suite leaves two
        // turns.
        pick(ShadowPopupMenu.getLatestPopupMenu(), "Family Suite", "Show all", "Villa Aspro", "Villa Thalassa", "Family Suite", "Cave House");
        AppHost.waitUntil(() -> loaded(rows) && titles(rows).size() == 2);
        assertEquals(Arrays.asList("Air-conditioning service", "Linen change"), titles(rows));

        AppHost.clickMenu(list, "Completed");
        MaintenanceTurnsLogActivity log = (MaintenanceTurnsLogActivity) AppHost.next();
        RecyclerView done = log.findViewById(R.id.list_recycler);
        // Latest first: Pool cleaning was completed after Deep cleaning.
        AppHost.waitUntil(() -> loaded(done) && titles(done).size() == 2);
        // The list's Family Suite filter does not carry into the log, which shows turns at other
        // properties.
        assertEquals(Arrays.asList("Pool cleaning", "Deep cleaning"), titles(done));
        assertEquals(0xFF48B0F7, color(row(done, "Deep cleaning")));
        AppHost.clickMenu(log, "Filters");
        // The log's filter offers only two properties, fewer than the list's four.
        pick(ShadowPopupMenu.getLatestPopupMenu(), "Cave House", "Show all", "Villa Aspro", "Cave House");
        AppHost.waitUntil(() -> loaded(done) && titles(done).size() == 1);
        assertEquals(Arrays.asList("Deep cleaning"), titles(done));
    }

    /** A turn in progress shows its details and tasks; a ticked task is stored, one the server refuses is not. */
    @Test
    public void turnDetailTicksTasksOfATurnInProgress() {
        JsonObject pool = turn("901");
        pool.addProperty("status_id", "112");
        // Check-in ten minutes ago, as epoch seconds in a string; the app reads these edits
        // because the test changes the stored object itself.
        pool.addProperty("checkin", String.valueOf(System.currentTimeMillis() / 1000 - 600));
        MaintenanceTurnsListActivity list = openTurns();
        row(list.findViewById(R.id.list_recycler), "Pool cleaning").performClick();
        MaintenanceTurnDetailActivity detail = (MaintenanceTurnDetailActivity) AppHost.next();
        RecyclerView details = detail.findViewById(R.id.details_recycler);
        // The details adapter is set asynchronously, so both the adapter and a finished layout are
        // awaited before reading texts.
        AppHost.waitUntil(() -> details.getAdapter() != null && !details.isLayoutRequested());
        List<String> texts = AppHost.texts(details);
        // The first five texts are title, property, today's date in the default locale, time
        // window and the turn's notes.
        assertEquals(Arrays.asList("Pool cleaning", "Villa Aspro", TODAY.format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.getDefault())),
                "00:00 - 23:59", "Check the filter pressure too."), texts.subList(0, 5));
        assertTrue(texts.containsAll(Arrays.asList("Skim the surface", "Vacuum the floor", "Test the water")));

        task(details, "Skim the surface").performClick();
        AppHost.waitUntil(() -> !detail.findViewById(R.id.loading_view).isShown());
        assertTrue(((CheckBox) task(details, "Skim the surface").findViewById(R.id.checkbox)).isChecked());
        // Task id 1 is Skim the surface; the stored flag proves the tick reached the backend, not
        // just the checkbox.
        assertTrue(Data.bool(task("901", "1"), "completed"));

        // Cancelled at the office meanwhile: the server refuses, the task stays as it was.
        pool.addProperty("status_id", "111");
        task(details, "Vacuum the floor").performClick();
        AppHost.waitUntil(() -> !detail.findViewById(R.id.loading_view).isShown());
        assertEquals("This turn is not in progress.", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) task(details, "Vacuum the floor").findViewById(R.id.checkbox)).isChecked());
        assertFalse(Data.bool(task("901", "2"), "completed"));
    }

    // -------- helpers

    /** The maintainer's turns from the app menu, loaded. */
    private static MaintenanceTurnsListActivity openTurns() {
        MainActivity main = AppHost.startAs("maint@lodge.example", "maint123");
        MaintenanceTurnsListActivity list = (MaintenanceTurnsListActivity) AppHost.fromDrawer(main, main.getString(R.string.MAINTENANCE_TURNS_LIST));
        RecyclerView rows = list.findViewById(R.id.list_recycler);
        AppHost.waitUntil(() -> loaded(rows) && rows.getAdapter().getItemCount() > 0);
        return list;
    }

    private static boolean loaded(RecyclerView rows) {
        // The log screen's list also passes through here, so its adapter must be this type too or
        // the cast fails.
        return !((MaintenanceTurnsListAdapter) rows.getAdapter()).is_loading && !rows.isLayoutRequested();
    }

    /** The stand-in's turn. */
    private static JsonObject turn(String id) {
        return AppHost.backend().find("maintenance_turns", id);
    }

    private static JsonObject task(String turn, String id) {
        // Matches the id as a string; a missing task fails the test with an AssertionError instead
        // of returning null.
        for (JsonElement e : turn(turn).getAsJsonArray("tasks")) if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        throw new AssertionError("no task " + id);
    }

    /** The rows of turns {days from today, title, property, time}: a month's header, then per day its badge. */
    private static List<String> turns(Object[][] turns) {
        List<String> texts = new ArrayList<>();
        String month = null;
        LocalDate previous = null;
        for (Object[] t : turns) {
            // Example: rows {0, A}, {0, B}, {1, C} give month header, weekday, day, A's three
            // texts, B's three, then tomorrow's weekday and day and C's three; if tomorrow starts
            // a new month its header comes first.
            LocalDate day = TODAY.plusDays((Integer) t[0]);
            // LLLL is the standalone month name, which differs from MMMM in some languages.
            String header = day.format(DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault()));
            if (!header.equals(month)) {
                texts.add(month = header);
                // Resetting the previous day guarantees a day badge right after every month
                // header.
                previous = null;
            }
            // The badge is the short weekday upper-cased, then the day of the month.
            if (!day.equals(previous)) texts.addAll(Arrays.asList(day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()).toUpperCase(),
                    String.valueOf(day.getDayOfMonth())));
            previous = day;
            texts.addAll(Arrays.asList((String) t[1], (String) t[2], (String) t[3]));
        }
        return texts;
    }

    /** The list's rows' texts, scrolled through. */
    private static List<String> rowTexts(RecyclerView rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) texts.addAll(AppHost.texts(at(rows, i)));
        return texts;
    }

    private static View at(RecyclerView rows, int position) {
        // Idling lets the scroll lay out and bind the holder; an unbound position returns null
        // here.
        rows.scrollToPosition(position);
        AppHost.idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles of the listed turns. */
    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View title = at(rows, i).findViewById(R.id.title);
            // Rows without a card, such as month headers and day badges, are skipped even when
            // they have a title view.
            if (title != null && at(rows, i).findViewById(R.id.card) != null) titles.add(((TextView) title).getText().toString());
        }
        return titles;
    }

    /** The row of the turn with this title, on screen. */
    private static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = at(rows, i);
            // Same card filter as titles(); the first matching title wins.
            if (row.findViewById(R.id.card) != null && title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) return row;
        }
        throw new AssertionError("no turn " + title);
    }

    private static void assertAction(RecyclerView rows, String title, boolean shown, float alpha) {
        View row = row(rows, title);
        // isShown also needs every ancestor visible, so a hidden container or row reads false.
        assertEquals(title, shown, row.findViewById(R.id.action_image_container).isShown());
        assertEquals(title, alpha, row.findViewById(R.id.card).getAlpha(), 0.001f);
    }

    private static int color(View row) {
        // The card background is a ColorStateList; its default colour is the one compared.
        return ((CardView) row.findViewById(R.id.card)).getCardBackgroundColor().getDefaultColor();
    }

    /** The task's row in the details. */
    private static View task(RecyclerView details, String title) {
        // Only the children currently attached are searched, with no scrolling, so every task must
        // fit on screen; the tall screen configuration allows that.
        for (int i = 0; i < details.getChildCount(); i++) {
            View row = details.getChildAt(i);
            if (row.findViewById(R.id.checkbox) != null && title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) return row;
        }
        throw new AssertionError("no task " + title);
    }

    /** Checks the popup offers these items (in this order), then picks one. */
    private static void pick(PopupMenu popup, String title, String... items) {
        // Fails on a missing popup before its items are read.
        assertNotNull(popup);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) offered.add(String.valueOf(popup.getMenu().getItem(i).getTitle()));
        assertEquals(Arrays.asList(items), offered);
        AppHost.pick(popup, title);
    }
}
