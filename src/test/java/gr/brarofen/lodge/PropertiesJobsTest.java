/*
 * Drives the property-browsing screens of the Robolectric-run app: the properties tab with its
 * paging and filter dialogs, the text search, the results map, a property's details and
 * favourites. Each test pins the device location, may edit the backend's page data, then usually
 * reaches the tab through propertiesTab(). Assertions read shared static state in Statics
 * (filtered list, active filters, paging flag, map selection, favourites) as well as views, so
 * every step waits with AppHost.waitUntil for asynchronous loads. BackendServer.delay and
 * AppHost.backendDown/backendUp slow or fail requests; the test that raises the delay sets it back
 * to 0 itself.
 */
package gr.brarofen.lodge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.BackendServer;

import gr.brarofen.lodge.activities.DetailArticleActivity;
import gr.brarofen.lodge.activities.DetailFeaturesActivity;
import gr.brarofen.lodge.activities.FavoritesActivity;
import gr.brarofen.lodge.activities.GalleryActivity;
import gr.brarofen.lodge.activities.MainActivity;
import gr.brarofen.lodge.activities.MapActivity;
import gr.brarofen.lodge.activities.PropertiesMapActivity;
import gr.brarofen.lodge.activities.PropertiesSearchActivity;
import gr.brarofen.lodge.activities.PropertyDetailsActivity;
import gr.brarofen.lodge.activities.TextDetailActivity;
import gr.brarofen.lodge.fragments.main.PropertiesFragment;
import gr.brarofen.lodge.fragments.properties_filters.SetDatesFilterDialog;
import gr.brarofen.lodge.objects.Property;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The properties tab of a manager page (list, paging, filters), the text search, the map of results,
 * a property's details and favourites, each from the launcher against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertiesJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of the fixed location set below.
        AppHost.setUp();
        // The device on Santorini; always the same place, so no earlier screen hears of a move.
        FusedLocationProviderClient.setPosition(36.42, 25.43);
    }

    // -------- jobs

    /** The first page of cards and its count, the next pages when scrolled, again after a new search; a failure offers Retry. */
    @Test
    public void propertiesTabListsAndPages() throws Exception {
        // Twelve studios on top of the page's four properties make 16 results, more than the first
        // page of 10.
        addStudios(12);
        // Over a slow network the tab, loaded behind the first one, is opened while its next page still loads.
        BackendServer.delay = 300;
        // Location permission is granted before the main screen starts, as propertiesTab() also
        // does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = AppHost.startMain();
        PropertiesFragment tab = tab(main);
        // With the 300 ms delay, the first page of 10 is in and the tab is still loading the next
        // one when it is opened.
        AppHost.waitUntil(() -> Statics.filtered_properties != null && Statics.filtered_properties.size() == 10 && tab.isLoading());
        AppHost.clickText(main, "Villas");
        // From here on, requests answer at once.
        BackendServer.delay = 0;
        RecyclerView list = main.findViewById(R.id.properties_recycler);
        // The header and ten cards: the first card is ten rows from the end, so the next page follows, once.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 17);
        // Waits a further second and then checks the count is still 17, so a repeated next-page
        // request would show up as extra cards.
        long settled = System.currentTimeMillis() + 1000;
        AppHost.waitUntil(() -> System.currentTimeMillis() > settled);
        // The 17 rows are the header plus all 16 properties: a first page of 10 and a second of 6.
        assertEquals(17, list.getAdapter().getItemCount());
        assertNotNull(AppHost.findText(main, "16 PROPERTIES AVAILABLE"));
        assertNotNull(AppHost.findText(main, "Villa Aspro"));
        assertNotNull(AppHost.findText(main, "Imerovigli, Santorini"));
        assertNotNull(AppHost.findText(main, "From €220"));
        list.scrollToPosition(7);
        // Once the last page is in, the paging flag drops and no further request follows.
        AppHost.waitUntil(() -> !Statics.has_more_properties);

        // A new search pages again.
        AppHost.clickText(main, "Bedrooms");
        // One step up asks for at least one bedroom; every property qualifies, so the reload again
        // reaches 17 rows.
        stepUp(dialog(main), R.id.stepper_bedrooms, 1);
        AppHost.clickText(dialog(main).getView(), "Save");
        assertNotNull(AppHost.findText(main, "Bedrooms: 1"));
        list.scrollToPosition(0);
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 17);

        // With the backend down, a search for two bedrooms fails and the Retry button shows
        // instead of the list.
        AppHost.backendDown();
        AppHost.clickText(main, "Bedrooms: 1");
        stepUp(dialog(main), R.id.stepper_bedrooms, 1);
        AppHost.clickText(dialog(main).getView(), "Save");
        View retry = main.findViewById(R.id.btn_retry);
        AppHost.waitUntil(() -> retry.isShown());
        AppHost.backendUp();
        retry.performClick();
        // Retried with the backend up, the two-bedroom search gives the header plus 3 properties.
        AppHost.waitUntil(() -> list.isShown() && list.getAdapter().getItemCount() == 4);
        assertNotNull(AppHost.findText(main, "3 PROPERTIES AVAILABLE"));
    }

    /** Each filter dialog sets its chip and the list reloads from the first page; the clear chip empties all. */
    @Test
    public void filtersNarrowTheList() {
        MainActivity main = propertiesTab();
        RecyclerView list = main.findViewById(R.id.properties_recycler);

        AppHost.clickText(main, main.getString(R.string.SELECT_LOCATION));
        View location = dialog(main).getView();
        ((SearchView) location.findViewById(R.id.search_bar)).setQuery("IMERO", false);
        // Lets the location dialog apply the query; matching ignores case, so "IMERO" keeps
        // Imerovigli and drops Oia.
        AppHost.idle();
        assertNull(AppHost.findText(location, "Oia"));
        AppHost.clickText(location, "Imerovigli");
        assertNotNull(AppHost.findText(main, "Imerovigli"));
        // The header plus the two Imerovigli properties.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The location filter is kept under "search" as the location id with the prefix
        // "location_".
        assertEquals("location_l1", Statics.getActivePropertiesFilters().get("search"));

        // Tomorrow to the day after: Villa Aspro is booked then.
        AppHost.clickText(main, main.getString(R.string.DATES));
        DialogFragment dates = dialog(main);
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, 1);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DATE, 2);
        tapDay(dates, from);
        // A single tapped day is not a range, so Save stays disabled until the check-out day is
        // tapped too.
        assertFalse(dates.getView().findViewById(R.id.saveBtn).isEnabled());
        tapDay(dates, to);
        AppHost.clickText(dates.getView(), "Save");
        SimpleDateFormat chip = new SimpleDateFormat("dd MMM", Locale.getDefault());
        // The chip shows both days in the device locale as "dd MMM - dd MMM".
        assertNotNull(AppHost.findText(main, chip.format(from.getTime()) + " - " + chip.format(to.getTime())));
        // One property is free on those days, so the list has the header and one card.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertNotNull(AppHost.findText(main, "Family Suite"));

        AppHost.clickText(main, main.getString(R.string.BOOKING_GUESTS_TTL));
        // Three taps raise the adults to three, shown on the chip after a colon.
        stepUp(dialog(main), R.id.stepper_adults, 3);
        AppHost.clickText(dialog(main).getView(), "Save");
        assertNotNull(AppHost.findText(main, main.getString(R.string.BOOKING_GUESTS_TTL) + ": 3"));
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 2);

        AppHost.clickText(main, "Tags");
        AppHost.clickText(dialog(main).getView(), "Pet friendly");
        AppHost.clickText(dialog(main).getView(), "Save");
        // The tags filter stores the selected tag ids, comma separated; a single tag gives just
        // its id.
        assertEquals("g3", Statics.getActivePropertiesFilters().get("tags"));
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 2);

        AppHost.clickText(main, "Themes");
        AppHost.clickText(dialog(main).getView(), "Romantic");
        AppHost.clickText(dialog(main).getView(), "Save");
        // No property matches every filter now. The empty view appears with its text, and Retry
        // stays hidden because nothing failed.
        View empty = main.findViewById(R.id.empty_view);
        AppHost.waitUntil(() -> empty.isShown());
        assertNotNull(AppHost.findText(empty, main.getString(R.string.NO_PROPERTIES_FOUND)));
        assertFalse(main.findViewById(R.id.btn_retry).isShown());

        RecyclerView chips = main.findViewById(R.id.filters_collection);
        // Position 0 of the chips list is the clear chip. It removes every filter, reloads all
        // four properties and gives the Dates chip back its plain label.
        chips.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(Statics.getActivePropertiesFilters().isEmpty());
        assertNotNull(AppHost.findText(main, main.getString(R.string.DATES)));
    }

    /**
     * The search item finds properties by title or place, says when nothing matches, and pages with its
     * own count; a result opens its own details after another property was open. A new query that failed, sent
     * again, shows only its own results, not the earlier query's.
     */
    @Test
    public void textSearchFindsByTitleAndPlace() throws Exception {
        // The twelve studios all lie in Kamari, giving the text search a result set large enough
        // to page through.
        addStudios(12);
        MainActivity main = propertiesTab();
        // The tab's own search now counts 1 property.
        AppHost.clickText(main, main.getString(R.string.SELECT_LOCATION));
        AppHost.clickText(dialog(main).getView(), "Oia");
        // The tab's own count is now 1; the search screen must keep its own count and not take
        // this one.
        AppHost.waitUntil(() -> Statics.getAll_properties_count() == 1);
        // A property's details are opened and closed first, so the later result must open its own
        // details and not this property's.
        AppHost.clickText(main, "Villa Thalassa");
        AppHost.next().finish();

        // The toolbar search item starts PropertiesSearchActivity, which first shows only a
        // prompt.
        shadowOf(main).clickMenuItem(R.id.action_search);
        PropertiesSearchActivity search = (PropertiesSearchActivity) AppHost.next();
        assertTrue(search.findViewById(R.id.prompt_text).isShown());
        SearchView bar = search.findViewById(R.id.search_bar);

        // Passing true submits the query; no match shows NO_RESULTS_FOR with the query filled in.
        bar.setQuery("castle", true);
        AppHost.waitUntil(() -> search.findViewById(R.id.empty_txt).isShown());
        assertNotNull(AppHost.findText(search, search.getString(R.string.NO_RESULTS_FOR, "castle")));

        bar.setQuery("villa", true);
        RecyclerView list = search.findViewById(R.id.properties_recycler);
        // Two titles contain "villa"; row 1 is the second.
        AppHost.waitUntil(() -> list.isShown() && list.getAdapter().getItemCount() == 2);
        assertNotNull(AppHost.findText(row(list, 1), "Villa Thalassa"));

        list.scrollToPosition(0);
        bar.setQuery("kamari", true);
        // All 12 studios match by place, though their titles do not contain "kamari".
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        AppHost.clickText(search, "Garden Studio 1");
        Activity studio = AppHost.next();
        // The studio's details show the description written by addStudios, so the screen loaded
        // this result rather than the property opened earlier.
        AppHost.waitUntil(() -> AppHost.findText(studio, "A garden studio in Kamari.") != null);

        // The same query fails once and is then resent; afterwards the earlier kamari results must
        // be gone and only the two villas shown.
        AppHost.backendDown();
        bar.setQuery("villa", true);
        // isLoading turning false marks the end of the failed request.
        AppHost.waitUntil(() -> !search.isLoading());
        AppHost.backendUp();
        bar.setQuery("villa", true);
        AppHost.waitUntil(() -> !search.isLoading());
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(AppHost.findText(row(list, 1), "Villa Thalassa"));
        assertNull(AppHost.findText(search, "Garden Studio"));
    }

    /** The map shows every located result and a card pager; a card selects its pin, a pin its card, and taps open the details. */
    @Test
    public void mapShowsResultsAndSelects() {
        MainActivity main = propertiesTab();
        shadowOf(main).clickMenuItem(R.id.action_map);
        PropertiesMapActivity map_screen = (PropertiesMapActivity) AppHost.next();
        // Blocks until the MapView hands over its map.
        GoogleMap map = map(map_screen);
        RecyclerView pager = map_screen.findViewById(R.id.pager);
        // The screen's own fetch of further pages has ended when the card pager is filled.
        AppHost.waitUntil(() -> map.getMarkers().size() == 4 && Statics.map_selected_property != null
                && pager.getAdapter() != null && pager.getAdapter().getItemCount() == 4);
        // The header states the result count, four with the page's properties unchanged.
        assertNotNull(AppHost.findText(map_screen, "4 " + map_screen.getString(R.string.RESULTS)));
        // The first result, id "1", starts selected with its marker's info window open.
        assertEquals("1", Statics.map_selected_property.getId());
        assertTrue(marker(map, "Villa Aspro").isInfoWindowShown());

        // Paging the cards to position 2 selects id "3" and opens that marker's window.
        pager.smoothScrollToPosition(2);
        AppHost.waitUntil(() -> "3".equals(Statics.map_selected_property.getId()));
        assertTrue(marker(map, "Cave House").isInfoWindowShown());

        Marker thalassa = marker(map, "Villa Thalassa");
        map.clickMarker(thalassa);
        // A tapped marker scrolls the pager to its card; the visible position is read only once
        // the scroll has stopped.
        AppHost.waitUntil(() -> "2".equals(Statics.map_selected_property.getId()) && pager.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        // Card position 1 holds id "2".
        assertEquals(1, ((LinearLayoutManager) pager.getLayoutManager()).findFirstCompletelyVisibleItemPosition());

        // An info window tap starts PropertyDetailsActivity with the Property in the serializable
        // extra "SelectedItem".
        map.clickInfoWindow(thalassa);
        Intent details = AppHost.nextStarted();
        assertEquals(PropertyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", ((Property) details.getSerializableExtra("SelectedItem")).getId());

        // Tapping card 3 starts the details for id "4" the same way.
        row(pager, 3).performClick();
        assertEquals("4", ((Property) AppHost.nextStarted().getSerializableExtra("SelectedItem")).getId());
    }

    /** A card opens the details with its gallery, texts, themes, info, bedrooms, spaces, map, amenities and services. */
    @Test
    public void propertyDetailsShowItsParts() {
        MainActivity main = propertiesTab();
        AppHost.clickText(main, "Villa Aspro");
        PropertyDetailsActivity details = (PropertyDetailsActivity) AppHost.next();
        // Services and amenities are both awaited before any part is checked.
        AppHost.waitUntil(() -> AppHost.findText(details, "Daily cleaning") != null && AppHost.findText(details, "Oven") != null);
        for (String text : new String[]{"Villa Aspro with 2 bedrooms and a view of the caldera.", "romantic", "Main bedroom",
                "Sea terrace", "Sunsets", "Outdoors"}) {
            assertNotNull(text, AppHost.findText(details, text));
        }
        assertTrue(details.findViewById(R.id.main_gallery_container).isShown());
        assertNotNull(AppHost.findText(details.findViewById(R.id.property_info_recycler), details.getString(R.string.BEDROOMS)));
        // The on-request button reveals the services offered on request.
        details.findViewById(R.id.btn_on_request).performClick();
        AppHost.idle();
        assertNotNull(AppHost.findText(details, "Airport transfer"));

        // The description, the amenities link and the map button each start their own screen; the
        // test only reads the started intent.
        details.findViewById(R.id.main_description).performClick();
        assertEquals(TextDetailActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        details.findViewById(R.id.see_all_amenities_button).performClick();
        assertEquals(DetailFeaturesActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        details.findViewById(R.id.map_fragment_button).performClick();
        assertEquals(MapActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        // A highlight tile opens the gallery with its caption.
        AppHost.clickText(details, "Sunsets");
        Activity gallery = AppHost.next();
        assertTrue(gallery instanceof GalleryActivity);
        assertNotNull(AppHost.findText(gallery, "Evenings from the terrace."));

        // A space opens DetailArticleActivity.
        AppHost.clickText(details, "Sea terrace");
        Activity space = AppHost.next();
        assertTrue(space instanceof DetailArticleActivity);
        // Drawn once space_details has answered.
        AppHost.waitUntil(() -> AppHost.findText(space, "Sea terrace") != null);
    }

    /** The hearts of a card, the details and a map card keep favourites offline; the list and Favorites show them. */
    @Test
    public void favouritesAreKeptAndShown() {
        MainActivity main = propertiesTab();
        RecyclerView list = main.findViewById(R.id.properties_recycler);
        // Position 1 is the first card after the header, property id "1".
        ImageView heart = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fav_icon);
        heart.performClick();
        assertTrue(heart.isActivated());

        // Row 2 holds id "2", which is favourited from the details toolbar instead.
        row(list, 2).performClick();
        PropertyDetailsActivity details = (PropertyDetailsActivity) AppHost.next();
        ImageView toolbar_heart = details.findViewById(R.id.fav_icon);
        toolbar_heart.performClick();
        assertTrue(toolbar_heart.isActivated());
        details.finish();
        // Resuming the main screen after the details close must redraw row 2 with an active heart.
        AppHost.resume(main);
        AppHost.waitUntil(() -> row(list, 2).findViewById(R.id.fav_icon).isActivated());

        // The details raised the favourites flag: the map opens while it still fetches.
        shadowOf(main).clickMenuItem(R.id.action_map);
        // The map pager's first card is property 1, favourited from the list; unfavouriting it
        // here leaves only id "2".
        PropertiesMapActivity map_screen = (PropertiesMapActivity) AppHost.next();
        RecyclerView pager = map_screen.findViewById(R.id.pager);
        AppHost.waitUntil(() -> pager.findViewHolderForAdapterPosition(0) != null);
        ImageView map_heart = pager.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fav_icon);
        assertTrue(map_heart.isActivated());
        map_heart.performClick();
        assertFalse(map_heart.isActivated());
        map_screen.finish();

        // Kept offline: read back from storage.
        ReflectionHelpers.setStaticField(Statics.class, "favorite_properties", null);
        // Clearing the static field makes the getter read favourites back from storage, so both
        // changes must have been saved.
        assertEquals(1, Statics.getFavorite_properties().size());
        assertNotNull(Statics.getFavorite_properties().get("2"));

        FavoritesActivity favorites = (FavoritesActivity) AppHost.fromDrawer(main, main.getString(R.string.FAVORITES));
        // The properties selector switches Favorites to saved properties.
        favorites.findViewById(R.id.properties_selector).performClick();
        AppHost.idle();
        // Only id 2's title shows, so the removal made on the map was saved too.
        assertNotNull(AppHost.findText(favorites, "Villa Thalassa"));
        assertNull(AppHost.findText(favorites, "Villa Aspro"));
    }

    // -------- the rules the jobs rest on

    /** A child "< 1" stays a child; removing every tag, also one shown by its slug, unsets the filter; the check-in date shows its own year. */
    @Test
    public void filterDialogsKeepWhatWasPicked() {
        // A tag with a slug but no title, given to property 3, so the Tags dialog must label it by
        // its slug.
        backendArray("tags").add(JsonParser.parseString("{\"id\": \"g5\", \"translation\": {\"slug\": \"quiet\"}}"));
        property("3").getAsJsonArray("tag_ids").add("g5");
        MainActivity main = propertiesTab();

        AppHost.clickText(main, main.getString(R.string.BOOKING_GUESTS_TTL));
        stepUp(dialog(main), R.id.stepper_adults, 1);
        stepUp(dialog(main), R.id.stepper_children, 1);
        // The dialog adds one row per child, each with its own age stepper.
        RecyclerView ages = dialog(main).getView().findViewById(R.id.recycler);
        // Idle lets the new age row be laid out before it is read.
        AppHost.idle();
        ((ViewGroup) ages.getChildAt(0).findViewById(R.id.stepper)).getChildAt(2).performClick();
        // The lowest age reads "< 1" and must still count as a child.
        assertNotNull(AppHost.findText(dialog(main).getView(), "< 1"));
        AppHost.clickText(dialog(main).getView(), "Save");
        // "kids" holds the number of children, here 1.
        assertEquals("1", Statics.getActivePropertiesFilters().get("kids"));
        // Reopening the dialog from its chip must show the saved age again.
        AppHost.clickText(main, main.getString(R.string.BOOKING_GUESTS_TTL) + ": 1");
        assertNotNull(AppHost.findText(dialog(main).getView(), "< 1"));
        // Dismissed without Save, so the filters stay as saved.
        dialog(main).dismiss();
        AppHost.idle();

        AppHost.clickText(main, "Tags");
        AppHost.clickText(dialog(main).getView(), "Pool");
        AppHost.clickText(dialog(main).getView(), "quiet");
        AppHost.clickText(dialog(main).getView(), "Save");
        // Pool and the slug-only tag give "g1,g5", in that order.
        assertEquals("g1,g5", Statics.getActivePropertiesFilters().get("tags"));
        AppHost.clickText(main, "Tags");
        View tags = dialog(main).getView().findViewById(R.id.tagListView);
        AppHost.clickText(tags, "Pool");
        AppHost.clickText(tags, "quiet");
        // Once unticked, the slug-only tag no longer appears in the list.
        assertNull(AppHost.findText(tags, "quiet"));
        AppHost.clickText(dialog(main).getView(), "Save");
        // Saving with no tag selected removes the tags key rather than keeping an empty value.
        assertNull(Statics.getActivePropertiesFilters().get("tags"));

        // In a year's last days the week-based year can already be the next one; the check-in
        // format must print the calendar year, so this day's text ends with its own year.
        Calendar new_years_eve = new GregorianCalendar(2024, Calendar.DECEMBER, 30);
        assertTrue(SetDatesFilterDialog.getDayDFCheckIn(main).format(new_years_eve.getTime()).endsWith("2024"));
    }

    // -------- helpers

    /** The main screen on its properties tab ("Villas"), with the first page loaded. */
    private static MainActivity propertiesTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = AppHost.startMain();
        AppHost.clickText(main, "Villas");
        RecyclerView list = main.findViewById(R.id.properties_recycler);
        // More than one row means the header and at least one card have arrived.
        AppHost.waitUntil(() -> list != null && list.isShown() && list.getAdapter().getItemCount() > 1);
        return main;
    }

    /** A list's row, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and idling first ensures the view holder exists; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        AppHost.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The properties tab's fragment. */
    private static PropertiesFragment tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PropertiesFragment) return (PropertiesFragment) f;
        }
        // Fails the test when no PropertiesFragment is attached.
        throw new AssertionError("no properties tab");
    }

    /** The open filter dialog of the properties tab. */
    private static DialogFragment dialog(MainActivity main) {
        // Idle first, so a dialog just shown through a fragment transaction is registered under
        // its tag.
        AppHost.idle();
        // The filter dialogs share one tag in the fragment's parent manager, so this finds
        // whichever one is open.
        return (DialogFragment) tab(main).getParentFragmentManager().findFragmentByTag("properties_filter_dialog");
    }

    private static void stepUp(DialogFragment dialog, int stepper, int times) {
        // Child 2 of the stepper layout is the control that raises the value; it is clicked the
        // given number of times.
        View plus = ((ViewGroup) dialog.getView().findViewById(stepper)).getChildAt(2);
        for (int i = 0; i < times; i++) plus.performClick();
    }

    /** Taps a day of the dates dialog's calendar, scrolling to its month. */
    private static void tapDay(DialogFragment dates, Calendar day) {
        RecyclerView months = (RecyclerView) ((ViewGroup) dates.getView().findViewById(R.id.scroll_calendar)).getChildAt(1);
        Calendar now = Calendar.getInstance();
        // Month offset from the current month, with MONTH counted from 0: from November (10) to
        // next January (0) it is 1 × 12 + 0 − 10 = 2.
        int index = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        AppHost.waitUntil(() -> months.getAdapter().getItemCount() > index);
        months.scrollToPosition(index);
        AppHost.idle();
        View month = months.findViewHolderForAdapterPosition(index).itemView;
        // The standalone month name with the year, in the device locale, confirms the scrolled
        // item is the right month before a day is tapped.
        String title = new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(day.getTime());
        assertNotNull(AppHost.findText(month, title));
        AppHost.clickText(month, Integer.toString(day.get(Calendar.DAY_OF_MONTH)));
    }

    private static GoogleMap map(PropertiesMapActivity screen) {
        // A one-element array lets the callback store the map, since a lambda may only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen.findViewById(R.id.map_fragment)).getMapAsync(m -> map[0] = m);
        AppHost.waitUntil(() -> map[0] != null);
        return map[0];
    }

    private static Marker marker(GoogleMap map, String title) {
        // A linear search by title; a missing title fails the test.
        for (Marker m : map.getMarkers()) if (title.equals(m.getTitle())) return m;
        throw new AssertionError("no marker " + title);
    }

    private static JsonArray backendArray(String key) {
        // Arrays of the "lodge-demo" page in the backend; editing them changes what later requests
        // return.
        return AppHost.backend().page("lodge-demo").getAsJsonArray(key);
    }

    /**
     * Finds a property by its string id and returns the backend's own object, so edits to it
     * stick.
     */
    private static JsonObject property(String id) {
        for (JsonElement e : backendArray("properties")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no property " + id);
    }

    /** n more properties: "Garden Studio 1".. in Kamari, one bedroom for two. */
    private static void addStudios(int n) {
        // Each copy of property 3 gets id 100 + i, its own title and a shared description: i = 1
        // gives id "101", "Garden Studio 1".
        for (int i = 1; i <= n; i++) {
            JsonObject p = property("3").deepCopy();
            p.addProperty("id", Integer.toString(100 + i));
            p.getAsJsonObject("translation").addProperty("title", "Garden Studio " + i);
            p.getAsJsonObject("translation").addProperty("description", "A garden studio in Kamari.");
            // Only the copy's first location is changed, to id l4 titled Kamari; the deep copy
            // leaves property 3 as it was.
            JsonObject place = p.getAsJsonArray("locations").get(0).getAsJsonObject();
            place.addProperty("id", "l4");
            place.addProperty("title", "Kamari");
            backendArray("properties").add(p);
        }
    }
}
