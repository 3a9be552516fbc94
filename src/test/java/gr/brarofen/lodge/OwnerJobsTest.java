/*
 * Drives the owner's screens in the Robolectric-run app. Each test signs in as the owner and opens
 * a screen from the drawer or from a booking push. The bookings tests share seasons() and
 * openList(), so every list assertion rests on one known set of bookings: a copied booking plus
 * twenty weekly ones this year, and two last year. Lists and calendar months arrive
 * asynchronously, so assertions wait through AppHost.waitUntil with loaded() or shade() until
 * loading has stopped and the layout has settled.
 */
package gr.brarofen.lodge;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gr.brarofen.lodge.activities.BookingDetailsActivity;
import gr.brarofen.lodge.activities.BookingsCalendarActivity;
import gr.brarofen.lodge.activities.BookingsListActivity;
import gr.brarofen.lodge.activities.MainActivity;
import gr.brarofen.lodge.adapters.BookingListAdapter;

import java.time.LocalDate;
import java.time.Year;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import pl.rafman.scrollcalendar.ScrollCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Owner jobs: the bookings list (season, filters, details, a booking push) and the availability
 * calendar, from the app menu of the owner's main screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class OwnerJobsTest {

    /**
     * Read once when the class loads; every seeded date, season label and expected text is built
     * from it, so the data always falls in the running year and the one before.
     */
    private static final int YEAR = Year.now().getValue();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so a test's own backend edits, such as seasons(), are made after
        // it.
        AppHost.setUp();
    }

    /** This season's rows with all their parts, the synopsis against last season, the next page at the end. */
    @Test
    public void bookingsListShowsTheSeasonPageByPage() {
        BookingsListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.list_recycler);
        View first = rows.getChildAt(0);
        // The copied booking is expected first; its check-in on the third of January is the
        // earliest of the season.
        assertTrue(AppHost.texts(first).containsAll(Arrays.asList("Direct", "€ 780.00", "Villa Aspro", "Ms. Lena Berg", "nights: 3", "#VIP", "#Late arrival")));
        assertNotNull(AppHost.findText(first, "03/01/" + YEAR));
        // The status strip of a confirmed booking; the cancelled last row below must show a
        // different colour.
        assertEquals(0xFF10CFBD, statusColor(first));
        // Totals leave out the cancelled booking: turnover 780 + 19 × 300 = 6480 and days 3 + 19 ×
        // 3 = 60 this season. Last season gives 500 + 700 = 1200 and 4 + 5 = 9 days, shown after a
        // slash.
        assertEquals(Arrays.asList("Turnover " + YEAR + " >", "€ 6480.00", "€ 1200.00 / " + (YEAR - 1), "Total days " + YEAR + " >", "60", "9 / " + (YEAR - 1)),
                AppHost.texts(list.findViewById(R.id.synopsis_container)));

        // The season has 21 bookings but the first page holds 20; scrolling toward the end makes
        // the adapter fetch the next page with the 21st.
        rows.smoothScrollToPosition(19);
        AppHost.waitUntil(() -> loaded(rows, 21));
        // A direct jump makes sure position 20 is laid out, so findViewHolderForAdapterPosition
        // does not return null.
        rows.scrollToPosition(20);
        AppHost.idle();
        View last = rows.findViewHolderForAdapterPosition(20).itemView;
        assertNotNull(AppHost.findText(last, "Guest 19"));
        // "Guest 19" is booking 7019 (i = 19), the only cancelled one.
        assertEquals(0xFFF55753, statusColor(last));
    }

    /** One property from the Filters dialog (picked again: all of them), then last season from the Season popup. */
    @Test
    public void bookingsListFiltersByPropertyAndSeason() {
        BookingsListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.list_recycler);
        // Filters shows a dialog fragment tagged "select_property"; tapping a property reloads the
        // list with its bookings only.
        AppHost.clickMenu(list, "Filters");
        AppHost.clickText(((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("select_property")).getView(), "Cave House");
        // Property ids take turns as i % 4 + 1, so each property gets five of the twenty weekly
        // bookings; five rows also means the copied booking is on another property.
        AppHost.waitUntil(() -> loaded(rows, 5));
        for (int i = 0; i < rows.getChildCount(); i++) assertNotNull(AppHost.findText(rows.getChildAt(i), "Cave House"));
        AppHost.clickMenu(list, "Filters");
        // Tapping the already chosen property again clears the filter, so the whole first page of
        // 20 comes back.
        AppHost.clickText(((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("select_property")).getView(), "Cave House");
        AppHost.waitUntil(() -> loaded(rows, 20));

        AppHost.clickMenu(list, "Season");
        // The Season popup lists years in order from 2017 to next year; the current year is at
        // index YEAR - 2017 and must be the checked one.
        Menu seasons = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals("2017", String.valueOf(seasons.getItem(0).getTitle()));
        assertEquals(String.valueOf(YEAR + 1), String.valueOf(seasons.getItem(seasons.size() - 1).getTitle()));
        assertTrue(seasons.getItem(YEAR - 2017).isChecked());
        AppHost.pick(ShadowPopupMenu.getLatestPopupMenu(), String.valueOf(YEAR - 1));
        // Last season holds only bookings 8001 and 8002; row 1 is 8002 on property 3, the property
        // picked above.
        AppHost.waitUntil(() -> loaded(rows, 2));
        assertNotNull(AppHost.findText(rows.getChildAt(1), "Cave House"));
        // Last season's synopsis has only its own totals, the 1200 and 9 worked out above, with no
        // comparison lines: four texts instead of six.
        assertEquals(Arrays.asList("Turnover " + (YEAR - 1) + " >", "€ 1200.00", "Total days " + (YEAR - 1) + " >", "9"),
                AppHost.texts(list.findViewById(R.id.synopsis_container)));
    }

    /** A row opens the booking's details with every field; notes show "-" when there are none. */
    @Test
    public void bookingRowOpensItsDetails() {
        BookingsListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.list_recycler);
        // Row 0 is booking 6001, a copy that keeps its guest, document, contact, flight and note
        // fields; only its dates were changed.
        rows.getChildAt(0).performClick();
        Activity details = AppHost.next();
        assertTrue(details instanceof BookingDetailsActivity);
        // The details screen writes dates as day/month/year; the 3rd to the 6th counts as three
        // nights.
        String in = "03/01/" + YEAR, out = "06/01/" + YEAR;
        assertTrue(allTexts(details).containsAll(Arrays.asList("# 6001", in + " until " + out + " (3 nights)", "Ms. Lena Berg", "SE1234567",
                "+46 70 123 4567", "lena.berg@mail.example", "adults: 2", "Kids: 1 (6 years old)",
                "Check-in (arrival): " + in + " 18:30 (Santorini Airport) (Flight number: A3 360)",
                "Check-out (departure): " + out + " 10:15 (Santorini Airport) (Flight number: A3 361)",
                "Arriving by the evening ferry.", "€ 780.00")));

        // Row 1 is booking 7000, built by booking() without any notes field, so the notes section
        // shows "-".
        rows.getChildAt(1).performClick();
        List<String> texts = allTexts(AppHost.next());
        assertTrue(texts.containsAll(Arrays.asList("# 7000", "Notes", "-")));
        // Checks that the placeholder is the text right after the "Notes" heading, not just
        // somewhere on the screen.
        assertEquals("-", texts.get(texts.indexOf("Notes") + 1));
    }

    /** The first bedroom's days from its bookings and blocked days; the Filters popup switches bedroom. */
    @Test
    public void availabilityCalendarShowsTheBedroomsDays() {
        MainActivity main = AppHost.startAs("owner@lodge.example", "owner123");
        // The drawer entry is found by its string resource, so the test follows the app's
        // language.
        BookingsCalendarActivity calendar = (BookingsCalendarActivity) AppHost.fromDrawer(main, main.getString(R.string.AVAILABILITY_CHECK));
        ScrollCalendar days = calendar.findViewById(R.id.scroll_calendar);
        // No month is read before the calendar is shown.
        AppHost.waitUntil(days::isShown);
        LocalDate today = LocalDate.now();
        // Villa Aspro: a guest's stay up to today+4, a booking from today+8, blocked today+14 and +15.
        assertEquals("full", shade(days, today.plusDays(3)));
        // The last day of a stay shades only its left half and a booking's first day only its
        // right half. Days in between are full, and a free day has no shade.
        assertEquals("left", shade(days, today.plusDays(4)));
        assertEquals("", shade(days, today.plusDays(6)));
        assertEquals("right", shade(days, today.plusDays(8)));
        assertEquals("full", shade(days, today.plusDays(9)));
        // Blocked days shade fully, like booked ones.
        assertEquals("full", shade(days, today.plusDays(14)));

        // The calendar's Filters item opens a popup menu of bedrooms; picking one reloads the
        // days.
        AppHost.clickMenu(calendar, "Filters");
        AppHost.pick(ShadowPopupMenu.getLatestPopupMenu(), "Villa Thalassa");
        // Villa Thalassa: a booking from today+10 to today+13.
        AppHost.waitUntil(() -> days.isShown() && "full".equals(shade(days, today.plusDays(11))));
        // Once switched, a day booked only in the first bedroom shows no shade.
        assertEquals("", shade(days, today.plusDays(3)));
        assertEquals("right", shade(days, today.plusDays(10)));
    }

    /** An owner's booking push opens the bookings list, and the booking once the first page is in. */
    @Test
    public void bookingPushOpensTheBooking() {
        // The bookings are replaced before sign-in, so the list opened by the push holds 6001 on
        // its first page.
        seasons();
        // With a booking id, gotoBookingsList opens the list first and then, once the first page
        // is in, that booking's details.
        AppHost.startAs("owner@lodge.example", "owner123").gotoBookingsList("6001");
        assertTrue(AppHost.next() instanceof BookingsListActivity);
        Activity details = AppHost.next();
        assertTrue(details instanceof BookingDetailsActivity);
        assertNotNull(AppHost.findText(details, "# 6001"));
    }

    // -------- helpers

    /**
     * This season: the seed's booking 6001 moved to January, then 20 more (properties in turn, the last one
     * cancelled); last season two. They replace the seed's bookings.
     */
    private static void seasons() {
        // deepCopy leaves the backend's own record unchanged while the copy's dates move.
        JsonObject lena = AppHost.backend().find("bookings", "6001").deepCopy();
        lena.addProperty("check_in", YEAR + "-01-03");
        lena.addProperty("check_out", YEAR + "-01-06");
        JsonArray bookings = new JsonArray();
        bookings.add(lena);
        // Twenty bookings, one a week from the first of February, each three nights at 300.00.
        // Property ids cycle 1 to 4 and the surname is the loop index, so booking 7000 + i belongs
        // to "Guest i".
        for (int i = 0; i < 20; i++) {
            LocalDate in = LocalDate.of(YEAR, 2, 1).plusWeeks(i);
            bookings.add(booking(7000 + i, i % 4 + 1, in, in.plusDays(3), i == 19 ? "cancelled" : "confirmed", "300.00", String.valueOf(i)));
        }
        // Last season: four nights at 500.00 on property 1 and five nights at 700.00 on property
        // 3.
        bookings.add(booking(8001, 1, LocalDate.of(YEAR - 1, 7, 1), LocalDate.of(YEAR - 1, 7, 5), "confirmed", "500.00", "A"));
        bookings.add(booking(8002, 3, LocalDate.of(YEAR - 1, 8, 1), LocalDate.of(YEAR - 1, 8, 6), "confirmed", "700.00", "B"));
        // Adding under an existing key replaces the whole bookings array, leaving only these 23
        // bookings.
        AppHost.backend().root().add("bookings", bookings);
    }

    /**
     * Ids are written as strings; the bedroom id is "b" + property + "1", e.g. booking(7002, 3, …)
     * gets "b31". There are two adults, no kids, and no notes or contact fields.
     */
    private static JsonObject booking(int id, int property, LocalDate in, LocalDate out, String status, String total, String lastname) {
        return JsonParser.parseString(String.format("{\"id\": \"%d\", \"page_id\": \"lodge-demo\", \"property_id\": \"%d\", \"bedroom_id\": \"b%d1\","
                + " \"check_in\": \"%s\", \"check_out\": \"%s\", \"adults\": 2, \"kids\": 0, \"status\": \"%s\", \"total\": \"%s\","
                + " \"source\": \"booking\", \"buyer\": {\"firstname\": \"Guest\", \"lastname\": \"%s\"}}",
                id, property, property, in, out, status, total, lastname)).getAsJsonObject();
    }

    /** The season's bookings from the app menu, the first page loaded. */
    private static BookingsListActivity openList() {
        seasons();
        MainActivity main = AppHost.startAs("owner@lodge.example", "owner123");
        BookingsListActivity list = (BookingsListActivity) AppHost.fromDrawer(main, main.getString(R.string.BOOKINGS_LIST));
        // Waits for the first page: 20 of the season's 21 bookings.
        AppHost.waitUntil(() -> loaded(list.findViewById(R.id.list_recycler), 20));
        return list;
    }

    /** The list holds this many bookings, laid out, and loads none. */
    private static boolean loaded(RecyclerView rows, int count) {
        // All three must hold: the adapter's loading flag is clear, the count matches exactly, and
        // no layout pass is pending, so getChildAt reads rows that are already bound.
        return !((BookingListAdapter) rows.getAdapter()).is_loading && rows.getAdapter().getItemCount() == count && !rows.isLayoutRequested();
    }

    /** The texts of the details screen, its list scrolled through. */
    private static List<String> allTexts(Activity details) {
        RecyclerView rows = details.findViewById(R.id.list_recycler);
        List<String> texts = AppHost.texts(details);
        // Collects the texts before and after jumping to the last row, so both ends of the screen
        // are read. Texts visible both times appear twice, which containsAll and indexOf tolerate.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppHost.idle();
        texts.addAll(AppHost.texts(details));
        return texts;
    }

    private static int statusColor(View row) {
        // The status view's background must be a ColorDrawable, or the cast throws.
        return ((ColorDrawable) row.findViewById(R.id.status).getBackground()).getColor();
    }

    /** How the calendar shades the day: "full", "left" (half), "right" (half) or "". */
    private static String shade(ScrollCalendar calendar, LocalDate day) {
        // Child 1 of the ScrollCalendar is read as its RecyclerView of months, one item per month,
        // starting with the current one.
        RecyclerView months = (RecyclerView) calendar.getChildAt(1);
        // Months from now to the day's month: a day next month gives index 1.
        int index = (int) ChronoUnit.MONTHS.between(YearMonth.now(), YearMonth.from(day));
        // Months are added as the calendar grows, so the test waits until the target month exists
        // before scrolling.
        AppHost.waitUntil(() -> months.getAdapter().getItemCount() > index);
        months.scrollToPosition(index);
        AppHost.idle();
        TextView cell = AppHost.findText((ViewGroup) months.findViewHolderForAdapterPosition(index).itemView, String.valueOf(day.getDayOfMonth()));
        // The cell background's private shadeLeft and shadeRight flags are read by reflection.
        boolean left = ReflectionHelpers.getField(cell.getBackground(), "shadeLeft");
        boolean right = ReflectionHelpers.getField(cell.getBackground(), "shadeRight");
        // Both flags give "full", one gives its side, and neither gives "".
        return left && right ? "full" : left ? "left" : right ? "right" : "";
    }
}
