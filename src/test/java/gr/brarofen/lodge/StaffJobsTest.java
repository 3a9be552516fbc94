/*
 * Drives the admin and owner screens under Robolectric through AppHost, which signs in as a role,
 * opens screens and hands back each activity an action launched through next(). Each test opens a
 * screen, waits until a list's adapter reaches an expected count with no layout pending, and
 * compares the flattened texts of its rows with lists computed from TODAY. This way the expected
 * dates follow the day the tests run. Screens opened for a result pass it up through back() or
 * apply(), which call AppHost.returnResult so the screen below receives it.
 */
package gr.brarofen.lodge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.messages.MessageInput;

import gr.brarofen.lodge.activities.Admin.Bookings.BookingsArrivals.AdminBookingsArrivals;
import gr.brarofen.lodge.activities.Admin.Bookings.BookingsSeasons.AdminBookingsSeasons;
import gr.brarofen.lodge.activities.Admin.Bookings.Detail.AdminBookingDetail;
import gr.brarofen.lodge.activities.Admin.Bookings.ViewModel.AdminBookingsViewModel;
import gr.brarofen.lodge.activities.Admin.Bookings._Root_.AdminBookings_RootVC;
import gr.brarofen.lodge.activities.Admin.InboxChat.ChatView.ChatViewActivity;
import gr.brarofen.lodge.activities.Admin.InboxChat._Root_.InboxChat_RootVC;
import gr.brarofen.lodge.activities.Admin.InboxChat.tabs.InboxChatInbox;
import gr.brarofen.lodge.activities.Admin.InboxChat.tabs.InboxChatSearch;
import gr.brarofen.lodge.activities.BookingGuestsListActivity;
import gr.brarofen.lodge.activities.MainActivity;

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
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Admin and owner jobs: the admin bookings (arrivals, seasons, filters, a booking's details) and the
 * inbox chat, from the main screen's app menu (or a push) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class StaffJobsTest {

    /**
     * Read once when the class loads; every expected date is an offset from it, for example
     * plusDays(8) for Lena's check-in.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Before
    public void setUp() throws Exception {
        // Runs before the static resets below, so each test starts from AppHost's prepared app and
        // then drops what an earlier test in the same JVM left in static fields.
        AppHost.setUp();
        // What a new process starts without: the bookings filters fetched once, the unread threads of pushes.
        AdminBookingsViewModel.setBookingsFilters(null);
        // The field is private, so it is nulled by reflection; without this, a thread marked
        // unread by the chat push test could show its dot in another test.
        ReflectionHelpers.setStaticField(Helper.class, "_unreadThreadIDs", null);
        Helper.latest_notification_thread_id = null;
    }

    /** The upcoming bookings by check-in day, narrowed as the search is typed; a booking opens its details. */
    @Test
    public void arrivalsByDaySearchedAsTypedOpenTheBooking() {
        AdminBookings_RootVC root = openBookings();
        // openBookings has already waited for the arrivals to load, so this list is filled.
        RecyclerView rows = list(root, AdminBookingsArrivals.class);
        // Not the guest's current stay (checked in yesterday), nor the cancelled or past ones.
        Object[] lena = {8, "Ms. Lena Berg", "Villa Aspro", "18:30"}, jan = {9, "Mr. Jan Novak", "Family Suite", "-"},
                marco = {10, "Mr. Marco Rossi", "Villa Thalassa", "-"}, sophie = {15, "Ms. Sophie Martin", "Cave House", "-"};
        // rowTexts flattens every item's texts into one list, so the comparison depends only on
        // text order, not on how texts are split across adapter items.
        assertEquals(arrivals(lena, jan, marco, sophie), rowTexts(rows));

        AppHost.clickMenu(root, "Search");
        SearchView search = root.findViewById(R.id.search_bar);
        // Passing false does not submit the query, so the list narrows while typing; "nov" matches
        // only Jan Novak's row.
        search.setQuery("nov", false);
        AppHost.idle();
        assertEquals(arrivals(jan), rowTexts(rows));
        // "cave" matches Sophie's row through its property name, Cave House, not through the
        // guest's name.
        search.setQuery("cave", false);
        AppHost.idle();
        assertEquals(arrivals(sophie), rowTexts(rows));
        // Closing the search restores all four arrivals.
        root.onBackPressed();
        AppHost.idle();
        assertEquals(arrivals(lena, jan, marco, sophie), rowTexts(rows));

        // rowTexts left the list scrolled to its last item, so it is scrolled back until Lena's
        // row is laid out and clickText can find it.
        rows.scrollToPosition(0);
        AppHost.idle();
        AppHost.clickText(rows, "Ms. Lena Berg");
        AdminBookingDetail detail = (AdminBookingDetail) AppHost.next();
        // The details fill in after the screen opens, so the test waits for the guest's name
        // before reading any field.
        AppHost.waitUntil(() -> AppHost.findText(detail, "Ms. Lena Berg") != null);
        assertEquals("Reservation #6001", text(detail, R.id.activityTitle));
        assertEquals("Villa Aspro\nMain bedroom", text(detail, R.id.lblProperty));
        // The pattern "d" gives the day without padding, for example 5 rather than 05, which
        // matches how the dates label is checked.
        String in = TODAY.plusDays(8).format(DateTimeFormatter.ofPattern("d")), dates = text(detail, R.id.lblDates);
        // The dates text is the assertion message, so a failure prints the whole label.
        assertTrue(dates, dates.startsWith("Arrival\n") && dates.contains(in) && dates.contains("18:30") && dates.contains("\nDeparture\n"));
        assertEquals("3", text(detail, R.id.lblGuestsCount));
        assertEquals("Arriving by the evening ferry.", text(detail, R.id.lblNotes));
        detail.findViewById(R.id.section_guests).performClick();
        assertTrue(AppHost.next() instanceof BookingGuestsListActivity);
    }

    /** The seasons tab asks for a property first; the filters' property and season then load its bookings. */
    @Test
    public void seasonsAskForAPropertyThenListItsSeason() {
        AdminBookings_RootVC root = openBookings();
        // Clicks the navigation bar item with this id, which shows the seasons tab with its prompt
        // to search.
        tab(root, 801);
        assertTrue(AppHost.texts(root).containsAll(Arrays.asList("Search bookings", "Guest name or reservation number")));
        AppHost.clickText(root, "Select");
        Activity filters = AppHost.next();
        // The filter rows alternate label and value; the season defaults to the current year, and
        // the sources value keeps the trailing space the screen shows.
        assertEquals(Arrays.asList("Property", "Choose", "Season", String.valueOf(TODAY.getYear()), "Booking sources",
                "Direct, Booking.com, Airbnb ", "Tags", "-"), AppHost.texts(filters.findViewById(R.id.list_recycler)));

        Activity properties = open(filters, "Choose");
        clickRow(properties, 1); // Villa Aspro's "All" (the first section: Villa Aspro, All, Main bedroom)
        back(properties, filters);
        // The season of Lena's stay, a week ahead.
        int season = TODAY.plusDays(8).getYear();
        // The season row is opened by its current value, the current year.
        Activity seasons = open(filters, String.valueOf(TODAY.getYear()));
        AppHost.clickText(seasons, String.valueOf(season));
        // Picking a year ends the seasons screen, so only its result is handed back and no Back
        // press is needed.
        AppHost.returnResult(seasons, filters);
        assertTrue(AppHost.texts(filters).containsAll(Arrays.asList("Villa Aspro ", String.valueOf(season))));
        apply(filters, root);

        // Villa Aspro's bookings of the season but the cancelled ones, by check-in.
        RecyclerView rows = list(root, AdminBookingsSeasons.class);
        List<String> expected = new ArrayList<>();
        int count = 0;
        // Each entry is {days from today, guest, optional source}. An entry is skipped when its
        // check-in falls in a different year than the chosen season. For example, if today is
        // early January, the stay 20 days ago belongs to last year and is dropped. Each kept
        // booking contributes its guest, Villa Aspro and, if given, its source.
        for (Object[] b : new Object[][]{{-360, "Hanna Weber"}, {-20, "Emma Clark"}, {-1, "Anna Guest", "Direct"}, {8, "Ms. Lena Berg", "Direct"}}) {
            if (TODAY.plusDays((Integer) b[0]).getYear() != season) continue;
            expected.addAll(Arrays.asList((String) b[1], "Villa Aspro"));
            if (b.length > 2) expected.add((String) b[2]);
            count++;
        }
        // A final copy is needed because the lambda below cannot capture count, which changes
        // inside the loop.
        int bookings = count;
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == bookings && !rows.isLayoutRequested());
        assertEquals(expected, rowTexts(rows));
    }

    /**
     * Apply reloads with the filters, Back drops what was changed since: a booking source switched off (before
     * any Apply), a tag and a bedroom switched off after one.
     */
    @Test
    public void filtersApplyReloadsAndBackDiscards() {
        AdminBookings_RootVC root = openBookings();
        RecyclerView rows = list(root, AdminBookingsArrivals.class);
        Activity filters = openFilters(root);
        // The sources row is opened by its value, and Airbnb is switched off.
        Activity sources = open(filters, "Direct, Booking.com, Airbnb ");
        AppHost.clickText(sources, "Airbnb");
        back(sources, filters);
        assertNotNull(AppHost.findText(filters, "Direct, Booking.com "));
        // Back without Done discards the change, so the reopened filters show all three sources
        // again.
        back(filters, root);
        filters = openFilters(root);
        assertNotNull(AppHost.findText(filters, "Direct, Booking.com, Airbnb "));

        // "-" is the tags value while no tag is chosen, and "All" is the property value.
        Activity tags = open(filters, "-");
        AppHost.clickText(tags, "VIP");
        back(tags, filters);
        Activity properties = open(filters, "All");
        clickRow(properties, 4); // Villa Aspro's bedroom (sections: All; Villa Aspro, All, Main bedroom; ...)
        back(properties, filters);
        assertTrue(AppHost.texts(filters).containsAll(Arrays.asList("Main bedroom ", "Villa Aspro ", "VIP ")));
        apply(filters, root);
        List<String> lena = arrivals(new Object[]{8, "Ms. Lena Berg", "Villa Aspro", "18:30"});
        // Two items matches the single month header and single day that arrivals() yields for
        // Lena's booking alone.
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 2 && !rows.isLayoutRequested());
        assertEquals(lena, rowTexts(rows));

        filters = openFilters(root);
        // After Apply, the rows show the applied values, so they are opened by "VIP " and "Main
        // bedroom ".
        tags = open(filters, "VIP ");
        AppHost.clickText(tags, "VIP");
        back(tags, filters);
        properties = open(filters, "Main bedroom ");
        // Clicking the same bedroom row again switches it off, returning the property row to
        // "All".
        clickRow(properties, 4);
        back(properties, filters);
        assertEquals(Arrays.asList("Property", "All", "Booking sources", "Direct, Booking.com, Airbnb ", "Tags", "-"),
                AppHost.texts(filters.findViewById(R.id.list_recycler)));
        // Back discards these changes, so the reopened filters show the applied bedroom, property
        // and tag rather than the defaults.
        back(filters, root);
        filters = openFilters(root);
        assertTrue(AppHost.texts(filters).containsAll(Arrays.asList("Main bedroom ", "Villa Aspro ", "VIP ")));
    }

    /** The owner's threads (author, text, time ago), searched; a thread's messages, and one more sent. */
    @Test
    public void inboxThreadsSearchedAndAnswered() {
        MainActivity main = AppHost.startAs("owner@lodge.example", "owner123");
        // Opens the inbox through the drawer entry that carries this string.
        InboxChat_RootVC inbox = (InboxChat_RootVC) AppHost.fromDrawer(main, main.getString(R.string.INBOX_CHAT));
        RecyclerView threads = list(inbox, InboxChatInbox.class);
        AppHost.waitUntil(() -> threads.getAdapter().getItemCount() == 2 && !threads.isLayoutRequested());
        // A thread older than yesterday shows its date as dd/MM/yy, while yesterday's thread shows
        // "Yesterday".
        String eightDaysAgo = TODAY.minusDays(8).format(DateTimeFormatter.ofPattern("dd/MM/yy"));
        assertEquals(Arrays.asList("Booking #6001 - Lena Berg", "Caldera Lodge", "A cot will be ready in the main bedroom.", "Yesterday",
                "Family Suite - owner report", "Nikos Owner", "Thanks, please send photos.", eightDaysAgo), AppHost.texts(threads));
        // setUp cleared the unread thread ids, so the first thread shows no dot.
        assertFalse(threads.getChildAt(0).findViewById(R.id.dot).isShown());

        tab(inbox, 807);
        SearchView search = fragment(inbox, InboxChatSearch.class).getView().findViewById(R.id.search_bar);
        // Here the query is submitted (true), and the search tab lists the single thread that
        // contains "photos".
        search.setQuery("photos", true);
        RecyclerView found = list(inbox, InboxChatSearch.class);
        AppHost.waitUntil(() -> found.getAdapter().getItemCount() == 1 && !found.isLayoutRequested());
        AppHost.clickText(found, "Family Suite - owner report");

        ChatViewActivity chat = (ChatViewActivity) AppHost.next();
        assertEquals("Family Suite - owner report", text(chat, R.id.activityTitle));
        RecyclerView messages = chat.findViewById(R.id.messagesList);
        assertEquals(Arrays.asList("Thanks, please send photos.", "The suite's terrace was repainted."), bubbles(messages));
        MessageInput input = chat.findViewById(R.id.message_input);
        EditText field = input.theMessageInput();
        field.setText("Photos are on the way.");
        // Clicks the MessageInput's first child to send. The field is then empty and the new text
        // comes first, since bubbles() lists the newest message first.
        input.getChildAt(0).performClick();
        AppHost.idle();
        assertEquals("", field.getText().toString());
        assertEquals(Arrays.asList("Photos are on the way.", "Thanks, please send photos.", "The suite's terrace was repainted."), bubbles(messages));
    }

    /** A chat push opens the admin's inbox with the thread marked unread, then the thread; read, the mark goes. */
    @Test
    public void chatPushMarksItsThreadUntilRead() {
        AppHost.startAs("admin@lodge.example", "admin123");
        AppHost.newProcess();
        // The launch intent carries the extras of a chat push: communicator 1 and the thread id.
        Intent push = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        push.putExtra("communicator", "1");
        push.putExtra("thread_id", "3102");
        AppHost.open(push);
        // The start opens the main screen, and the main screen then opens the inbox, so each
        // next() in turn returns the following screen.
        AppHost.next(); // the main screen, which the start hands the push
        InboxChat_RootVC inbox = (InboxChat_RootVC) AppHost.next();
        RecyclerView threads = list(inbox, InboxChatInbox.class);
        AppHost.waitUntil(() -> threads.getAdapter().getItemCount() == 2 && !threads.isLayoutRequested());
        assertEquals(Arrays.asList("Booking #6001 - Lena Berg", "Villa Thalassa - Marco Rossi"),
                Arrays.asList(text(threads.getChildAt(0), R.id.thread_name), text(threads.getChildAt(1), R.id.thread_name)));
        assertFalse(threads.getChildAt(0).findViewById(R.id.dot).isShown());
        // Only the pushed thread, the second row, is marked unread.
        assertTrue(threads.getChildAt(1).findViewById(R.id.dot).isShown());

        // After the inbox, the pushed thread's chat opens.
        ChatViewActivity chat = (ChatViewActivity) AppHost.next();
        assertEquals(Arrays.asList("Is there parking near the villa?"), bubbles(chat.findViewById(R.id.messagesList)));
        chat.finish();
        AppHost.resume(inbox);
        // Once the chat is closed and the inbox resumed, the dot on the thread that was read is
        // hidden.
        assertFalse(threads.getChildAt(1).findViewById(R.id.dot).isShown());
    }

    // -------- helpers

    /** The arrivals rows of bookings {days from today, buyer, property, arrival time}: a month's header, then per day its badge. */
    private static List<String> arrivals(Object[]... bookings) {
        // Each booking adds a month header when its month differs from the previous booking's,
        // then the uppercased short weekday, the day of the month, the buyer, the property and the
        // arrival time.
        List<String> texts = new ArrayList<>();
        String month = null;
        for (Object[] b : bookings) {
            LocalDate day = TODAY.plusDays((Integer) b[0]);
            // The year is appended only outside the current year, for example a check-in eight
            // days into next January gives "January" followed by that year. The default locale
            // matches what the app formats with under the test runner.
            String header = day.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + (day.getYear() == TODAY.getYear() ? "" : " " + day.getYear());
            if (!header.equals(month)) texts.add(month = header);
            texts.addAll(Arrays.asList(day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()).toUpperCase(),
                    String.valueOf(day.getDayOfMonth()), (String) b[1], (String) b[2], (String) b[3]));
        }
        return texts;
    }

    /** The admin's bookings from the app menu, the arrivals loaded. */
    private static AdminBookings_RootVC openBookings() {
        MainActivity main = AppHost.startAs("admin@lodge.example", "admin123");
        AdminBookings_RootVC root = (AdminBookings_RootVC) AppHost.fromDrawer(main, main.getString(R.string.BOOKINGS));
        RecyclerView rows = list(root, AdminBookingsArrivals.class);
        // Waits for six arrival items and a settled layout before any test reads or clicks the
        // rows.
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 6 && !rows.isLayoutRequested());
        return root;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type. It fails the test with an
        // AssertionError rather than returning null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A tab's list. */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> tab) {
        // Every tab fragment is expected to hold its list under list_recycler.
        return fragment(activity, tab).getView().findViewById(R.id.list_recycler);
    }

    private static Activity openFilters(Activity root) {
        AppHost.clickMenu(root, "Filters");
        return AppHost.next();
    }

    /** Taps the row showing the text: the screen it opens for a result. */
    private static Activity open(Activity filters, String row) {
        AppHost.clickText(filters, row);
        return AppHost.next();
    }

    private static void clickRow(Activity table, int position) {
        RecyclerView rows = table.findViewById(R.id.list_recycler);
        // The row must be laid out, since findViewHolderForAdapterPosition returns null otherwise.
        // The click goes to the row's container view.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container).performClick();
        AppHost.idle();
    }

    /** Back on a screen opened for a result, its result handed to the screen below. */
    private static void back(Activity child, Activity parent) {
        // Back ends the child, its result is delivered to the parent, and the parent is resumed so
        // it redraws with that result.
        child.onBackPressed();
        AppHost.returnResult(child, parent);
        AppHost.resume(parent);
    }

    private static void apply(Activity filters, Activity root) {
        AppHost.clickText(filters, "Done");
        // Done ends the filters with the chosen values, which the bookings screen receives and
        // uses to reload its lists.
        AppHost.returnResult(filters, root);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list's rows' texts, scrolled through. */
    private static List<String> rowTexts(RecyclerView rows) {
        List<String> texts = new ArrayList<>();
        // A RecyclerView binds only rows near the visible area, so each position is scrolled to
        // and the main looper idled before its view holder is read.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppHost.idle();
            texts.addAll(AppHost.texts(rows.findViewHolderForAdapterPosition(i).itemView));
        }
        return texts;
    }

    /** Taps a bottom tab. */
    private static void tab(Activity activity, int id) {
        // The id is searched within the navigation bar only.
        activity.findViewById(R.id.navigation_bar).findViewById(id).performClick();
        AppHost.idle();
    }

    /** The chat's message texts, newest first. */
    private static List<String> bubbles(RecyclerView messages) {
        List<String> texts = new ArrayList<>();
        // Takes the first text of each laid-out child, its message text. Children appear in layout
        // order, so the newest comes first.
        for (int i = 0; i < messages.getChildCount(); i++) texts.add(AppHost.texts(messages.getChildAt(i)).get(0));
        return texts;
    }
}
