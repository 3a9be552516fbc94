/*
 * Robolectric tests that drive the app from its launcher screen through AppHost and check what
 * each content screen shows and does. Most tests first edit the backend's page JSON in place,
 * because the app reads that page when it starts. They then click views and assert on visible
 * texts, on the intents the app starts, on dialogs and toasts, and on map markers. Waiting and
 * idling go through AppHost, since lists, fetches and maps fill in asynchronously. Private helpers
 * find views and titles, get a MapView's GoogleMap, read its visible pins, scroll lists, step back
 * between screens and build JSON snippets.
 */
package gr.brarofen.lodge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.github.demono.AutoScrollViewPager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gr.brarofen.lodge.activities.AboutActivity;
import gr.brarofen.lodge.activities.ArticleCategoryActivity;
import gr.brarofen.lodge.activities.DetailArticleActivity;
import gr.brarofen.lodge.activities.DetailExcursionActivity;
import gr.brarofen.lodge.activities.DetailFeaturesActivity;
import gr.brarofen.lodge.activities.DetailSimpleArticleActivity;
import gr.brarofen.lodge.activities.FavoritesActivity;
import gr.brarofen.lodge.activities.MainActivity;
import gr.brarofen.lodge.activities.MapActivity;
import gr.brarofen.lodge.activities.PropertyDetailsActivity;
import gr.brarofen.lodge.activities.TextDetailActivity;
import gr.brarofen.lodge.fragments.secondary.MapSimpleFragment;
import gr.brarofen.lodge.objects.DetailObj;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The content of the page (home, news, articles, categories, discover, map, excursions, favourites,
 * information, notifications), each from the launcher against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    /**
     * Runs before every test, so each test starts from AppHost's fresh setup; any backend edits a
     * test makes come after it and before the app is started.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    // -------- jobs

    /** The home tab shows the motto, gallery, news, uncategorised articles, categories, links and licence. */
    @Test
    public void homeTabShowsThePage() {
        MainActivity main = AppHost.startMain();
        // The text doubles as the failure message, so a failing run names the string that was not
        // found on screen.
        for (String text : new String[]{"Sleep above the sea", "Four villas on the caldera rim, run by one family.",
                "Caldera view", "Good to know", "Check-in", "Parking", "Website", "License No. 1144K10000123400"}) {
            assertNotNull(text, AppHost.findText(main, text));
        }
        // One wide news item, two in the grid, "see all" for the fourth; no strip of other properties on a manager page.
        assertEquals(1, this.<RecyclerView>view(main, R.id.news_recycler).getAdapter().getItemCount());
        // isShown also checks every ancestor, so a visible button inside a hidden section counts
        // as not shown.
        assertEquals(2, this.<RecyclerView>view(main, R.id.news_recycler_2).getAdapter().getItemCount());
        assertTrue(view(main, R.id.see_all_button).isShown());
        assertFalse(view(main, R.id.page_properties_recycler).isShown());

        // The gallery must advance exactly one page when the main looper's clock is pushed three
        // seconds ahead, so its auto-scroll interval has to fit inside that window.
        AutoScrollViewPager gallery = view(main, R.id.main_gallery);
        int page = gallery.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(page + 1, gallery.getCurrentItem());

        // The description screen gets its text through the static TextDetailActivity.html_text;
        // the test checks the shorter text there, not the longer motto shown on the home tab.
        view(main, R.id.main_description).performClick();
        assertEquals(TextDetailActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertEquals("Four villas on the caldera rim.", TextDetailActivity.html_text);
        AppHost.clickText(main, "BOOK");
        // The booking link is built on BackendServer.url(), so it follows whatever base address
        // the backend is serving from.
        assertEquals(BackendServer.url() + "book", AppHost.nextStarted().getDataString());
        // getChildAt(0) is the first laid-out row, which is the first link because the list starts
        // unscrolled.
        this.<RecyclerView>view(main, R.id.links_recycler).getChildAt(0).performClick();
        assertEquals("https://social.example/caldera", AppHost.nextStarted().getDataString());
    }

    /** All news pages ten more at a time at the end of the list, none skipped; a tap opens the article. */
    @Test
    public void allNewsPageOnScroll() {
        MainActivity main = AppHost.startMain();
        view(main, R.id.see_all_button).performClick();
        Activity news = AppHost.next();
        RecyclerView list = view(news, R.id.list_view_news);
        // The first load holds the four items home already had: one wide, two in the grid and the
        // one behind "see all".
        assertEquals(4, list.getAdapter().getItemCount());
        // Each drag past the end asks for the next page: 4 + 10 = 14, then a short page of 2 gives
        // 16.
        scrollToEnd(list);
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 14);
        scrollToEnd(list);
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 16);
        // Statics.getPageDetails().getNews() is the shared list the screen appends to, so its
        // titles show the merged order across pages.
        List<String> titles = new ArrayList<>();
        for (DetailObj item : Statics.getPageDetails().getNews()) titles.add(item.getTitle());
        // Indexes 3 to 5 join the first page's last item to the second page's first two; the
        // expected titles there show that no item was dropped or repeated where the pages meet.
        assertEquals(Arrays.asList("Wine tasting Fridays", "Yoga on the terrace", "Fresh bread daily"), titles.subList(3, 6));
        assertEquals("Winter closing", titles.get(15));

        // Scrolled to the end again so the last row is laid out before it is clicked by its text.
        scrollToEnd(list);
        AppHost.clickText(news, "Winter closing");
        Activity article = AppHost.next();
        assertTrue(article instanceof DetailArticleActivity);
        assertEquals("Winter closing", title(article));
    }

    /**
     * An article shows its gallery and HTML text, keeps a favourite, opens its map; an image-and-title item
     * opens the simple screen; a space fetched in full keeps its features button.
     */
    @Test
    public void articleScreensShowTheirItem() {
        // property() returns the backend's own JsonObject, so copying the property's featureGroups
        // onto its first space changes what the later "single" fetch returns; it must happen
        // before startMain.
        JsonObject space = property("1").getAsJsonArray("spaces").get(0).getAsJsonObject();
        space.add("featureGroups", property("1").get("featureGroups"));
        MainActivity main = AppHost.startMain();
        AppHost.clickText(main, "Parking");
        DetailArticleActivity article = (DetailArticleActivity) AppHost.next();
        assertEquals("Parking", title(article));
        assertTrue(view(article, R.id.gallery_container).isShown());
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so the article
        // body is checked in the HTML handed to it.
        assertTrue(shadowOf(this.<WebView>view(article, R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("Free parking by the gate."));
        // This article carries no feature groups, so its features button stays hidden, unlike the
        // space opened further down.
        assertFalse(view(article, R.id.features_button).isShown());
        view(article, R.id.fav_icon).performClick();
        assertTrue(view(article, R.id.fav_icon).isActivated());
        // The favourite is kept in Statics under the article's id, "312".
        assertTrue(Statics.getFavorite_articles().containsKey("312"));
        view(article, R.id.map_icon).performClick();
        // Idling lets the fragment transaction commit before the "show_map" tag is looked up.
        AppHost.idle();
        assertTrue(article.getSupportFragmentManager().findFragmentByTag("show_map") instanceof MapSimpleFragment);
        back(article, main);

        AppHost.clickText(main, "Caldera view");
        Activity simple = AppHost.next();
        assertTrue(simple instanceof DetailSimpleArticleActivity);
        assertNotNull(AppHost.findText(simple, "Caldera view"));
        back(simple, main);

        // A space opens with "single": the full item is fetched, then shown with its features.
        AppHost.clickText(main, "Villas");
        // The Villas tab loads its property cards asynchronously, so the test waits for the card
        // before clicking it.
        AppHost.waitUntil(() -> AppHost.findText(main, "Villa Aspro") != null);
        AppHost.clickText(main, "Villa Aspro");
        Activity details = AppHost.next();
        AppHost.waitUntil(() -> AppHost.findText(details, "Sea terrace") != null);
        AppHost.clickText(details, "Sea terrace");
        DetailArticleActivity terrace = (DetailArticleActivity) AppHost.next();
        // The web view only shows once the full space has been fetched, so waiting on it orders
        // the features check after that fetch.
        AppHost.waitUntil(() -> view(terrace, R.id.web_view).isShown());
        assertTrue(view(terrace, R.id.features_button).isShown());
        view(terrace, R.id.features_button).performClick();
        assertEquals(DetailFeaturesActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    /**
     * A category tab lists its articles; one with subcategories shows them first, in masonry rows; an owner's
     * category from the drawer, sent without its lists, is fetched (category_details) and shown.
     */
    @Test
    public void categoriesShowTheirContent() {
        // The second extra tab (index 1) is Activities. It loses its articles and gains view type
        // 172 and two subcategories, under which it lists the subcategories in masonry rows, as
        // asserted below.
        JsonObject activities = AppHost.backend().page("lodge-demo").getAsJsonObject("details").getAsJsonArray("extra_tabs").get(1).getAsJsonObject();
        activities.remove("articles");
        activities.addProperty("view_type_id", "172");
        // tab() and article() write JSON with single quotes, which Gson's JsonParser.parseString
        // accepts because it parses leniently.
        activities.add("subcategories", JsonParser.parseString("[" + tab("44", "At sea", "'articles': [" + article("421", "Sailing") + ", "
                + article("422", "Kayaking") + "]") + ", " + tab("45", "On land", "'articles': [" + article("423", "Hiking") + "]") + "]"));
        // Signing in as the owner is what lets the drawer offer the owner's categories used at the
        // end of this test.
        MainActivity main = AppHost.startAs("owner@lodge.example", "owner123");
        AppHost.clickText(main, "Island");
        AppHost.clickText(main, "Beaches");
        Activity beaches = AppHost.next();
        assertEquals("Beaches", title(beaches));
        back(beaches, main);

        // Subcategories first, in masonry rows; a row bound again keeps one spacing decoration.
        AppHost.clickText(main, "Activities");
        List<String> texts = AppHost.texts(main);
        // The slice from "At sea" to "Hiking" checks the order: each subcategory title followed by
        // its own articles.
        assertEquals(Arrays.asList("At sea", "Sailing", "Kayaking", "On land", "Hiking"), texts.subList(texts.indexOf("At sea"), texts.indexOf("Hiking") + 1));
        // The nearest RecyclerView above "Sailing" is one masonry row; the next RecyclerView up
        // holds the rows themselves.
        RecyclerView masonry = parent(AppHost.findText(main, "Sailing"), RecyclerView.class);
        RecyclerView rows = parent(masonry, RecyclerView.class);
        // Rebinding every row runs the bind code a second time. If bind added a decoration each
        // time without checking, the count would reach 2 instead of 1.
        rows.getAdapter().notifyDataSetChanged();
        AppHost.waitUntil(() -> !rows.hasPendingAdapterUpdates());
        assertEquals(1, parent(AppHost.findText(main, "Sailing"), RecyclerView.class).getItemDecorationCount());

        // House manual arrives without its lists, so its screen has to fetch them before "Heating"
        // can appear.
        Activity category = AppHost.fromDrawer(main, "House manual");
        assertTrue(category instanceof ArticleCategoryActivity);
        AppHost.waitUntil(() -> AppHost.findText(category, "Heating") != null);
        assertNotNull(AppHost.findText(category, "Waste collection"));
    }

    /** On a page with points of interest, Discover shows them as pins and one row per category; Map opens the map. */
    @Test
    public void discoverShowsThePlaces() {
        // discoverPage() turns off the manager flag and copies in the points of interest, which is
        // what adds the Discover tab.
        MainActivity main = discoverPage();
        assertEquals(Arrays.asList("Home", "Discover", "Island", "Activities", "More"), AppHost.tabs(main));
        // Such a page's home lists its other properties.
        RecyclerView properties = view(main, R.id.page_properties_recycler);
        // Four other properties are listed here; getChildAt(1) taps the second laid-out card.
        assertEquals(4, properties.getAdapter().getItemCount());
        properties.getChildAt(1).performClick();
        assertEquals(PropertyDetailsActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        AppHost.clickText(main, "Discover");
        List<String> texts = AppHost.texts(main);
        assertEquals(Arrays.asList("Beaches", "Red Beach", "Kamari", "Sights", "Akrotiri", "Skaros Rock"),
                texts.subList(texts.indexOf("Beaches"), texts.indexOf("Skaros Rock") + 1));
        // The first pin is the page's own place, "Caldera Lodge", followed by the points of
        // interest in category order.
        assertEquals(Arrays.asList("Caldera Lodge", "Red Beach", "Kamari", "Akrotiri", "Skaros Rock"), pins(map(view(main, R.id.map_fragment))));

        AppHost.clickText(main, "Kamari");
        Activity place = AppHost.next();
        assertNotNull(AppHost.findText(place, "Kamari"));
        back(place, main);
        AppHost.clickText(main, "Map");
        assertEquals(MapActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    /**
     * The map's chips filter the pins and the list; a row or a pin fills the sheet with its title, text and
     * travel time; the sheet's button gives directions and its title opens the place.
     */
    @Test
    public void mapFiltersAndShowsAPlace() {
        // Location permissions are granted before the app starts, so the map can read the position
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Puts the device at 36.355, 25.400; the distances and the walking time asserted below are
        // measured from that point.
        FusedLocationProviderClient.setPosition(36.355, 25.400);
        MainActivity main = discoverPage();
        AppHost.clickText(main, "Discover");
        AppHost.clickText(main, "Map");
        MapActivity screen = (MapActivity) AppHost.next();
        GoogleMap map = map(view(screen, R.id.map_fragment));
        // Five pins: the lodge plus the four places.
        AppHost.waitUntil(() -> pins(map).size() == 5);
        RecyclerView chips = view(screen, R.id.filters_recycler);
        // The chips are "Show all" followed by one chip per category, in the same order as the
        // Discover rows.
        assertEquals(Arrays.asList("Show all", "Beaches", "Sights"), AppHost.texts(chips));

        AppHost.clickText(chips, "Sights");
        // A chip hides markers rather than removing them; pins() reads only visible markers, so it
        // sees just the two Sights.
        AppHost.waitUntil(() -> pins(map).equals(Arrays.asList("Akrotiri", "Skaros Rock")));
        AppHost.clickText(screen, "Show list");
        RecyclerView list = view(screen, R.id.list_recycler);
        assertTrue(list.isShown());
        // Each list row gives a place and its distance from the set position, so the texts
        // alternate title and distance.
        assertEquals(Arrays.asList("Akrotiri", "488 m", "Skaros Rock", "8.8 km"), AppHost.texts(list));
        AppHost.clickText(list, "Akrotiri");
        AppHost.waitUntil(() -> view(screen, R.id.walking_time).isShown());
        // Once the walking time is filled in, the sheet's texts are exactly the title and that
        // time.
        assertEquals(Arrays.asList("Akrotiri", "6 min"), AppHost.texts(view(screen, R.id.bottom_sheet)));

        view(screen, R.id.map_fab).performClick();
        // The directions link carries Akrotiri's coordinates as its destination, with the comma
        // URL-encoded.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=36.3517%2C25.4036", AppHost.nextStarted().getDataString());
        // top_layout is the sheet's title area; tapping it opens the place selected in the sheet.
        view(screen, R.id.top_layout).performClick();
        Activity place = AppHost.next();
        assertNotNull(AppHost.findText(place, "Akrotiri"));
        back(place, screen);

        AppHost.clickText(chips, "Show all");
        AppHost.waitUntil(() -> pins(map).size() == 5);
        // Only the visible "Red Beach" marker is clicked, so a hidden marker with the same title
        // is not picked by mistake.
        for (Marker m : map.getMarkers()) if (m.isVisible() && "Red Beach".equals(m.getTitle())) map.clickMarker(m);
        AppHost.idle();
        assertEquals("Red Beach", this.<TextView>view(screen, R.id.bottom_sheet_title).getText().toString());

    }

    /** With location refused: the location dialog answered and the permission denied, the map still shows its places. */
    @Test
    public void mapShowsItsPlacesWhenLocationIsDenied() {
        // No permission is granted in this test, so the map screen has to ask for it.
        MainActivity main = discoverPage();
        AppHost.clickText(main, "Discover");
        // The dialog Discover showed is remembered, so the wait below only ends when the map
        // screen opens a newer one.
        Dialog mainAsks = ShadowDialog.getLatestDialog();
        AppHost.clickText(main, "Map");
        MapActivity screen = (MapActivity) AppHost.next();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != mainAsks);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // The permission result is delivered by hand, with DENIED, under the request code the
        // screen itself used.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        GoogleMap map = map(view(screen, R.id.map_fragment));
        // All five pins still show without a location.
        AppHost.waitUntil(() -> pins(map).size() == 5);
    }

    /** From a property (manager page): its map adds chips for its nearest and preferred places, nearest chosen first. */
    @Test
    public void propertyMapOffersNearestAndPreferred() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The first property place is marked nearest, and a preferred place "Taverna" is added
        // with a poiType id. This must happen before startMain, since the app reads the page at
        // start.
        JsonArray places = property("1").getAsJsonArray("property_pois");
        places.get(0).getAsJsonObject().addProperty("isNearest", true);
        places.add(JsonParser.parseString("{'id': '902', 'translation': {'title': 'Taverna'}, 'latitude': '36.431', 'longitude': '25.424', "
                + "'poiType': {'id': 'pc1'}, 'isPreferred': true}"));
        MainActivity main = AppHost.startMain();
        AppHost.clickText(main, "Villas");
        AppHost.waitUntil(() -> AppHost.findText(main, "Villa Aspro") != null);
        AppHost.clickText(main, "Villa Aspro");
        Activity details = AppHost.next();
        AppHost.waitUntil(() -> AppHost.findText(details, "Sea terrace") != null);
        details.findViewById(R.id.map_fragment_button).performClick();
        MapActivity screen = (MapActivity) AppHost.next();
        GoogleMap map = map(view(screen, R.id.map_fragment));
        // The map opens on the nearest chip, so only "Bus stop", the first property place, is
        // visible at first.
        AppHost.waitUntil(() -> pins(map).equals(Arrays.asList("Bus stop")));
        RecyclerView chips = view(screen, R.id.filters_recycler);
        // Only the first three chips are compared; chips for the place types may follow.
        assertEquals(Arrays.asList("Show all", "Nearest", "Preferred"), AppHost.texts(chips).subList(0, 3));
        AppHost.clickText(chips, "Preferred");
        // Choosing "Preferred" leaves only the added place visible.
        AppHost.waitUntil(() -> pins(map).equals(Arrays.asList("Taverna")));
    }

    /**
     * The excursions tab lists them by category; one opens with its gallery and three tabs; one without a
     * description still shows what to expect.
     */
    @Test
    public void excursionsOpenWithTheirTabs() {
        // The first uncategorised excursion gets a "what to expect" text, for the check at the
        // end.
        AppHost.backend().page("lodge-demo").getAsJsonObject("details").getAsJsonArray("excursions_without_category").get(0).getAsJsonObject()
                .getAsJsonObject("translation").addProperty("expectations", "Three wineries and their cellars.");
        MainActivity main = AppHost.startMain();
        AppHost.clickText(main, "More");
        AppHost.clickText(main, "Excursions");
        Activity tab = AppHost.next();
        assertEquals(Arrays.asList("Excursions", "Wine tour", "From € 60", "Sea", "Volcano cruise", "From € 45"), AppHost.texts(tab));
        AppHost.clickText(tab, "Volcano cruise");
        Activity excursion = AppHost.next();
        assertTrue(excursion instanceof DetailExcursionActivity);
        assertEquals("Volcano cruise", title(excursion));
        assertTrue(view(excursion, R.id.gallery_container).isShown());
        // Here web_view is a TextView. Description, the "What to expect" heading and the
        // expectations are joined by blank lines.
        assertEquals("A boat trip to the volcano and its hot springs.\n\nWhat to expect\n\nA walk up the crater and a swim in warm water.",
                this.<TextView>view(excursion, R.id.web_view).getText().toString().trim());
        AppHost.clickText(excursion, "IMPORTANT INFO");
        assertNotNull(AppHost.findText(excursion, "Schedule and Pricing"));
        AppHost.clickText(excursion, "PICKUP/DROP");
        assertNotNull(AppHost.findText(excursion, "Monday, Wednesday, Saturday"));

        back(excursion, tab);
        AppHost.clickText(tab, "Wine tour");
        Activity wine = AppHost.next();
        // With no description, the text starts at the heading, so the expectations still show.
        assertEquals("What to expect\n\nThree wineries and their cellars.", this.<TextView>view(wine, R.id.web_view).getText().toString().trim());
    }

    /**
     * Saved articles and properties show in Favorites with the switch between them; a swipe removes one
     * for good, staying on its section.
     */
    @Test
    public void favouritesSwitchAndSwipeAway() {
        MainActivity main = AppHost.startMain();
        AppHost.clickText(main, "Parking");
        Activity article = AppHost.next();
        view(article, R.id.fav_icon).performClick();
        back(article, main);
        AppHost.clickText(main, "Villas");
        RecyclerView cards = view(main, R.id.properties_recycler);
        AppHost.waitUntil(() -> cards.getAdapter().getItemCount() > 2);
        // Saves the second card (adapter position 1), then scrolls so the third card gets a view
        // holder before it is saved too.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fav_icon).performClick();
        cards.scrollToPosition(2);
        AppHost.waitUntil(() -> cards.findViewHolderForAdapterPosition(2) != null);
        cards.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fav_icon).performClick();

        FavoritesActivity favorites = (FavoritesActivity) AppHost.fromDrawer(main, main.getString(R.string.FAVORITES));
        RecyclerView list = view(favorites, R.id.favorites_recycler);
        // Favorites opens on the articles section, which holds the single saved article.
        assertEquals(Arrays.asList("Parking"), AppHost.texts(list).subList(0, 1));
        assertEquals(1, list.getAdapter().getItemCount());
        // The selector switches the same list to properties, showing the two saved properties.
        view(favorites, R.id.properties_selector).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        AppHost.waitUntil(() -> AppHost.findText(list, "Villa Aspro") != null);

        // The ItemTouchHelper is the list's first item decoration. Its private mCallback is read
        // by reflection so that onSwiped can be called directly, without a gesture.
        ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.START);
        // After the swipe the properties section is still the one selected, and one card is left.
        assertTrue(this.<RadioButton>view(favorites, R.id.properties_selector).isChecked());
        assertEquals(1, list.getAdapter().getItemCount());
        AppHost.waitUntil(() -> AppHost.findText(list, "Villa Aspro") == null);
        assertNotNull(AppHost.findText(list, "Villa Thalassa"));

        // Gone for good: the next start reads the favourites from storage.
        ReflectionHelpers.setStaticField(Statics.class, "favorite_properties", null);
        assertEquals(Arrays.asList("2"), new ArrayList<>(Statics.getFavorite_properties().keySet()));
    }

    /**
     * Information shows the page's logo, title and text; email, phone (the call permission asked, then a
     * confirmation), map and web act; the menu gives the version and the credits.
     */
    @Test
    public void informationActsOnTheContacts() {
        MainActivity main = AppHost.startMain();
        Activity info = AppHost.fromDrawer(main, main.getString(R.string.INFORMATION));
        assertEquals("Caldera Lodge", this.<TextView>view(info, R.id.info_title).getText().toString());
        assertTrue(view(info, R.id.logo).isShown());
        assertTrue(shadowOf(this.<WebView>view(info, R.id.main_desc)).getLastLoadDataWithBaseURL().data.contains("Four villas on the caldera rim, run by one family."));

        view(info, R.id.btn_email).performClick();
        // The email intent comes wrapped (a chooser), so the real send intent is read from
        // EXTRA_INTENT.
        Intent email = AppHost.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"desk@lodge.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        view(info, R.id.btn_phone).performClick();
        // The phone button first asks for CALL_PHONE, before any dialog appears.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is made on the application and the result then delivered by hand under the
        // screen's own request code; only after this does the confirmation dialog appear.
        info.onRequestPermissionsResult(shadowOf(info).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.findText(call.getWindow().getDecorView(), "+302286012345"));
        // Confirming the dialog places the call directly (ACTION_CALL), not through the dialer.
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = AppHost.nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:+302286012345", dial.getDataString());

        view(info, R.id.btn_address).performClick();
        // Idling commits the map fragment before it is looked up by tag.
        AppHost.idle();
        assertTrue(((AppCompatActivity) info).getSupportFragmentManager().findFragmentByTag("show_map") instanceof MapSimpleFragment);
        view(info, R.id.btn_web).performClick();
        assertEquals(BackendServer.url() + "site", AppHost.nextStarted().getDataString());

        shadowOf(info).clickMenuItem(R.id.action_about_version_info);
        // The version toast shows the version name and then the version code in brackets.
        assertEquals("Version: 1.0 (1)", ShadowToast.getTextOfLatestToast());
        shadowOf(info).clickMenuItem(R.id.action_credits);
        assertEquals(AboutActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    /** Notifications lists the page's and the user's own, newest first; a tap opens what one points at. */
    @Test
    public void notificationsOpenTheirContent() {
        // Signing in as the guest is what brings in the user's own notifications along with the
        // page's.
        MainActivity main = AppHost.startAs("guest@lodge.example", "guest123");
        Activity notifications = AppHost.fromDrawer(main, main.getString(R.string.NOTIFICATIONS));
        RecyclerView list = view(notifications, R.id.recycler);
        // The list loads asynchronously, so the test waits until all three notifications are in.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        List<String> texts = AppHost.texts(list);
        // Each row gives two texts, so the titles sit at indexes 0, 2 and 4.
        assertEquals(Arrays.asList("Welcome, Anna: your villa is ready", "The pool is open for the season", "Villa Aspro has new photos"),
                Arrays.asList(texts.get(0), texts.get(2), texts.get(4)));

        // The welcome notice is tapped first, yet the next screen taken is the article, so that
        // tap is not expected to open a screen.
        AppHost.clickText(list, "Welcome, Anna");
        AppHost.clickText(list, "The pool is open for the season");
        Activity article = AppHost.next();
        assertTrue(article instanceof DetailArticleActivity);
        assertEquals("Pool opens for the season", title(article));
        back(article, notifications);
        AppHost.clickText(list, "Villa Aspro has new photos");
        Activity property = AppHost.next();
        assertTrue(property instanceof PropertyDetailsActivity);
        // The property screen fetches its text after opening, so the test waits for it.
        AppHost.waitUntil(() -> AppHost.findText(property, "Villa Aspro with 2 bedrooms and a view of the caldera.") != null);
    }

    // -------- the rules the jobs rest on

    /** A category still empty once fetched is not fetched again (and again). */
    @Test
    public void emptyCategoryIsFetchedOnce() {
        // The patch is merged into the backend page and replaces the owners' categories with one
        // that has no lists at all.
        AppHost.backend().patch("{'pages': {'lodge-demo': {'details': {'owners_categories': [" + tab("63", "Empty shelf", "'image': 'icon_info'") + "]}}}}");
        ArticleCategoryActivity category = (ArticleCategoryActivity) AppHost.fromDrawer(AppHost.startAs("owner@lodge.example", "owner123"), "Empty shelf");
        Fragment fragment = category.getSupportFragmentManager().findFragmentById(R.id.container);
        View loading = fragment.getView().findViewById(R.id.loading_view);
        // The loading view hides once the first fetch has finished; that fetch's result is then
        // kept.
        AppHost.waitUntil(() -> !loading.isShown());
        Object fetched = ReflectionHelpers.getField(fragment, "the_category");
        // Waits 300 ms of wall-clock time. If the empty result started another fetch, the_category
        // would be a different object by then and assertSame would fail.
        long end = System.currentTimeMillis() + 300;
        AppHost.waitUntil(() -> System.currentTimeMillis() > end);
        assertSame(fetched, ReflectionHelpers.getField(fragment, "the_category"));
    }

    // -------- helpers

    /** The main screen of a page that is not a manager page and has points of interest (those of the app's POIs). */
    private static MainActivity discoverPage() {
        // Clearing isManager and copying app_pois into the details' pois gives the page its
        // Discover tab and the list of other properties.
        JsonObject page = AppHost.backend().page("lodge-demo");
        page.getAsJsonObject("app").addProperty("isManager", false);
        page.getAsJsonObject("details").add("pois", page.get("app_pois"));
        return AppHost.startMain();
    }

    /** The titles of the pins a map shows. */
    private static List<String> pins(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        // Markers hidden by a filter stay on the map, so only visible ones are counted; the list
        // keeps the order getMarkers() returns.
        for (Marker m : map.getMarkers()) if (m.isVisible()) titles.add(m.getTitle());
        return titles;
    }

    private static GoogleMap map(MapView view) {
        // getMapAsync hands over the map in a callback. A one-element array holds it because a
        // lambda can only capture effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(m -> map[0] = m);
        AppHost.waitUntil(() -> map[0] != null);
        return map[0];
    }

    /** Scrolls a list to its end and drags it on, as a finger would. */
    private static void scrollToEnd(RecyclerView list) {
        // Scrolling alone does not trigger paging; once the last row is laid out, a drag of 100 px
        // upward (down, move after 100 ms, up after 1000 ms) is sent as a finger would.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        AppHost.waitUntil(() -> list.findViewHolderForAdapterPosition(last) != null);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 100, 0));
        AppHost.idle();
    }

    /** Back from a screen to the one under it (which lays out again once resumed). */
    private static void back(Activity top, Activity under) {
        // Finishing the top screen does not bring the lower one back by itself, so it is resumed
        // by hand; otherwise clicks on it could meet a stale layout.
        top.finish();
        AppHost.resume(under);
    }

    private static <V> V parent(View view, Class<V> type) {
        // The search starts at the parent, so a view that is itself of the wanted type is skipped,
        // and the nearest matching ancestor is returned.
        View v = (View) view.getParent();
        while (!type.isInstance(v)) v = (View) v.getParent();
        return type.cast(v);
    }

    private static String tab(String id, String title, String lists) {
        // The lists argument is pasted in as raw JSON members, so it must already be comma-joined
        // properties, or empty.
        return "{'id': '" + id + "', 'translation': {'title': '" + title + "'}, " + lists + "}";
    }

    private static String article(String id, String title) {
        // Each article gets a body "About " + title, and an image and thumbnail whose file names
        // come from its id.
        return "{'id': '" + id + "', 'translation': {'title': '" + title + "', 'body': 'About " + title + "'}, "
                + "'images': [{'file': '@base/images/a" + id + ".png', 'fileThumb': '@base/images/a" + id + "_t.png'}]}";
    }

    private static JsonObject property(String id) {
        // Searches the backend page's properties by id and returns the live object, so callers'
        // edits change what the app receives. An unknown id fails the test with an AssertionError.
        for (JsonElement e : AppHost.backend().page("lodge-demo").getAsJsonArray("properties")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no property " + id);
    }

    /** The title a screen shows (BaseActivity.setTitle). */
    private String title(Activity activity) {
        // Reads the text of the activityTitle view, which the detail screens fill in with their
        // item's title.
        return this.<TextView>view(activity, R.id.activityTitle).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(Activity activity, int id) {
        return (V) activity.findViewById(id);
    }
}
