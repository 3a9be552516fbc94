/*
 * Keeps the app's shared state in static fields and exposes it through lazy getters and persisting
 * setters. Each getter loads its value from OfflineDataStorage on first read, and each setter
 * writes non-empty values back before caching them in memory. A per-page map of MainAppObject
 * entries supplies theme, login type and the country list, which the country lookups and
 * availableCountries read. Property searches take the active filter map, send it through
 * RetrofitManager, and fill filtered_properties page by page. Country and all-properties data are
 * looked for in memory, then in stored JSON, and are fetched from the network only when both are
 * missing.
 */
package gr.brarofen.lodge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gr.brarofen.lodge.activities.Admin.AdminCheckInActivity_old;
import gr.brarofen.lodge.activities.LoginActivity;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.AllPropertiesData;
import gr.brarofen.lodge.objects.CountryObj;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.ImageObject;
import gr.brarofen.lodge.objects.LocationCategory;
import gr.brarofen.lodge.objects.MainAppObject;
import gr.brarofen.lodge.objects.ManagerFiltersResponse;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.objects.PropertyFilterObject;
import gr.brarofen.lodge.objects.PropertySortObject;
import gr.brarofen.lodge.objects.UserPage;
import gr.brarofen.lodge.utilities.OfflineDataStorage;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONObject;

import rx.Observer;

import trikita.log.Log;

/**
 * Every member is static, so all callers in the process share one copy of each field and cache.
 */
public class Statics {
    public static boolean FLAG_RELOAD_PROPERTIES_LIST = false;
    public static boolean FLAG_RELOAD_FAVORITE_PROPERTIES = false;
    public static final String PARAMETERS = "PARAMETERS";
    public static final String CATEGORY_KEY = "SelectedCategory";
    public static final String SELECTED_ITEM = "SelectedItem";
    public static final String SELECTED_ITEM_INDEX = "SelectedItemIndex";

    private static ArrayList<LocationCategory> location_categories;
    private static ArrayList<DetailObj> poisListMap;

    public static Uri universal_link;

    //User multiple accounts?
    public static final String USER_MULTIPLE_ACCOUNTS = "UserMultipleAccounts";

    //Index of parent tab
    public static final int INDEX_HOME = 1;
    /**
     * These index constants are plain identifiers, and no two of them share a value, so they can
     * be compared or switched on without clashes.
     */
    public static final int INDEX_ARTICLE_CATEGORY = 4;
    public static final int INDEX_TAB_MORE = 28;
    public static final int INDEX_NOTIFICATIONS = 29;
    public static final int INDEX_FAVORITES = 30;
    public static final int INDEX_SETTINGS = 60;
    public static final int INDEX_INFORMATION = 50;
    public static final int INDEX_PROPERTIES = 5;
    public static final int INDEX_FAB_MENU = 8;

    //Multiple accounts SUB
    public static final int INDEX_MY_ACCOUNT = 100;

    //Owner SUB
    public static final int INDEX_OWNER_CATEGORY = 400;

    //Admin FAB Menu items
    public static final int INDEX_ADMIN_FAB_MENU_DISPLAY = 9;

    //Admin Maintenance
    public static final int INDEX_MAINTENANCE_TURNS_LIST = 500;

    //Inbox Chat
    public static final int INDEX_INBOX_CHAT = 802;
    public static final int INBOX_CHAT_INDEX = 803;
    public static final int INBOX_CHAT_SETTINGS_INDEX = 804;
    public static final int INBOX_CHAT_PROFILE_INDEX = 805;
    public static final int INBOX_CHAT_NOTIFICATIONS_INDEX = 806;
    public static final int INBOX_CHAT_SEARCH_INDEX = 807;

    //Booking List
    public static final int INDEX_MY_BOOKINGS_LIST = 150;

    //listed Bookings
    public static final int INDEX_BOOKINGS_LIST = 6;
    public static final int INDEX_BOOKINGS_RESERVATIONS = 201;
    public static final int INDEX_BOOKINGS_CALENDAR = 202;

    public static final int INDEX_EXCURSIONS = 7;

    //Admin Bookings
    public static final int INDEX_ADMIN_BOOKINGS_LIST = 550;

    //Admin Checkin Dashboard
    public static final int INDEX_ADMIN_CHECK_IN = 300;
    public static final int INDEX_ADMIN_NPS = 301;
    public static final int INDEX_ADMIN_ATTENDANCE = 302;

    //Link Error
    public static final int INDEX_LINK_ERROR = 900;

    //Property Details
    public static final int INDEX_PROPERTY_DETAILS = 2;
    public static final int INDEX_PROPERTY_DETAILS_INFO = 600;
    public static final int INDEX_PROPERTY_DETAILS_MAP = 601;
    public static final int INDEX_PROPERTY_DETAILS_AMENITIES = 602;
    public static final int INDEX_PROPERTY_DETAILS_SERVICES = 603;

    //User Page
    public static final int INDEX_USER_PAGE = 700;

    //Admin Bookings
    public static final int ADMIN_BOOKINGS_ARRIVALS_INDEX = 800;
    public static final int ADMIN_BOOKINGS_SEASONS_INDEX = 801;

    //Discover
    public static final int INDEX_DISCOVER = 3;

    public static final int INDEX_MY_BOOKING = 10;

    /**
     * These three fields start as null and are filled from offline storage on their first getter
     * call. theSingleProperty reads property and pageDetails directly without that loading step.
     */
    private static Property pageDetails = null;
    private static Property property = null;
    private static ArrayList<Property> properties = null;
    public static Property the_property;

    //MAIN OBJECT
    private static MainAppObject mainAppObject;
    /**
     * Holds the data for each page, keyed by the page's data key. Read it only through
     * allMainData(), which creates the map when storage has none.
     */
    private static HashMap<String, MainAppObject> _allMainData;

    //Booking Key
    public static final String KEY_BOOKING = "booking";
    public static final String KEY_THREAD = "thread";

    //For image Dialog
    public static final String GET_IMAGE_SOURCE_DIALOG = "ImageDialog";

    //Admin Check in
    public static boolean admin_check_in_create_mode = false;
    public static AdminCheckInActivity_old admin_check_in_parent;

    public static Property property_for_new_reservation;

    /**
     * A comma-joined cache of country international codes. It is built once from mainData() and is
     * never rebuilt in this file after that.
     */
    private static String availableCountriesList;

    //Login Type
    public static final int LOGIN_TYPE_MOBILE = 123;
    public static final int LOGIN_TYPE_EMAIL = 124;

    //Multiple Page Settings
    public static boolean SETUP_HOME_APPS = false;
    public static final String LANGS_AVAILABLE = "LangsAvailable";
    public static Property map_selected_property;

    public static LoginActivity login_parent;

    public static PropertyFilterObject themes_filter;

    /**
     * This field is reached through getManagerData. While it is null, that getter reloads it from
     * offline storage.
     */
    private static ManagerFiltersResponse managerData;
    private static HashMap<String, Property> favorite_properties;
    private static HashMap<String, DetailObj> favorite_articles;
    private static HashMap<String, Object> activePropertiesFilters;
    public static PropertySortObject activePropertiesSort;
    /**
     * Holds the total match count from the last filtered search. It is reset to 0 whenever a
     * search fails or returns an empty page.
     */
    private static int all_properties_count;
    public static boolean updated_filtered_properties;
    public static ArrayList<Property> filtered_properties;
    /**
     * Starts true and is set back to true by every search at offset 0. It turns false only when a
     * later page comes back empty.
     */
    public static boolean has_more_properties = true;

    /**
     * The map is created lazily, so this method never returns null, even after
     * setActivePropertiesFilters(null). Callers may therefore mutate the returned map directly.
     */
    public static HashMap<String, Object> getActivePropertiesFilters() {
        if (activePropertiesFilters == null) {
            activePropertiesFilters = new HashMap<>();
        }
        return activePropertiesFilters;
    }

    public static void setActivePropertiesFilters(HashMap<String, Object> activePropertiesFilters) {
        Statics.activePropertiesFilters = activePropertiesFilters;
    }

    public static ManagerFiltersResponse getManagerData() {
        if (managerData == null) {
            managerData = OfflineDataStorage.get().getManagerData();
        }
        return managerData;
    }

    /**
     * Passing null does not truly clear the data. The next getManagerData() call reloads the copy
     * from offline storage, and the theme scan below runs on that reloaded copy.
     */
    public static void setManagerData(ManagerFiltersResponse managerData) {
        //Store for use when offline
        if (managerData != null) {
            OfflineDataStorage.get().storeManagerData(managerData);
        }

        Statics.managerData = managerData;
        // Picks the first properties filter whose themes_filter() is true. If none matches,
        // themes_filter keeps whatever value it had before.
        if ((Statics.getManagerData() != null) && (Statics.getManagerData().getProperties_filters() != null) && (Statics.getManagerData().getProperties_filters().size() > 0)) {
            for (PropertyFilterObject tmpFilter : Statics.getManagerData().getProperties_filters()) {
                if (tmpFilter.themes_filter()) {
                    Statics.themes_filter = tmpFilter;
                    break;
                }
            }
        }
    }

    /**
     * Entries are keyed by property id, so a second property with the same id replaces the first.
     */
    public static HashMap<String, Property> getFavorite_properties() {
        if (favorite_properties == null) {
            favorite_properties = OfflineDataStorage.get().getFavoriteProperties();
        }
        return favorite_properties;
    }

    /**
     * A null map is cached but not stored, so the next getter call reloads the stored favorites.
     */
    public static void setFavorite_properties(HashMap<String, Property> favorite_properties) {
        if (favorite_properties != null) {
            OfflineDataStorage.get().storeFavoriteProperties(favorite_properties);
        }
        Statics.favorite_properties = favorite_properties;
    }

    public static boolean isFavoriteProperty(Property property) {
        // Returns false for a null property, or when its id has no entry in the map.
        boolean is_favorite = (property != null && Statics.getFavorite_properties().get(property.getId()) != null);
        return is_favorite;
    }

    /**
     * Toggles the property: one that is already a favorite is removed, and any other is added.
     */
    public static void addOrRemoveFavoriteProperty(Property property) {
        if (property != null) {
            addRemoveFavoriteProperty(property, !isFavoriteProperty(property));
        }
    }

    public static void addRemoveFavoriteProperty(Property property, boolean add_) {
        if (add_) {
            addFavoriteProperty(property);
        } else {
            removeFavoriteProperty(property);
        }
        // Passes the mutated map back through the setter so the change is written to offline
        // storage, not just kept in memory.
        Statics.setFavorite_properties(Statics.getFavorite_properties());
    }

    private static void removeFavoriteProperty(Property property) {
        if (property == null) {
            return;
        }
        Statics.getFavorite_properties().remove(property.getId());
    }

    private static void addFavoriteProperty(Property property) {
        if (property == null) {
            return;
        }
        Statics.getFavorite_properties().put(property.getId(), property);
    }

    /**
     * Articles work the same way as favorite properties. They are keyed by getId() and lazily
     * loaded from offline storage.
     */
    public static HashMap<String, DetailObj> getFavorite_articles() {
        if (favorite_articles == null) {
            favorite_articles = OfflineDataStorage.get().getFavoriteArticles();
        }
        return favorite_articles;
    }

    public static void setFavorite_articles(HashMap<String, DetailObj> favorite_articles) {
        if (favorite_articles != null) {
            OfflineDataStorage.get().storeFavoriteArticles(favorite_articles);
        }
        Statics.favorite_articles = favorite_articles;
    }

    public static boolean isFavoriteArticle(DetailObj article) {
        boolean is_favorite = (article != null && Statics.getFavorite_articles().get(article.getId()) != null);
        return is_favorite;
    }

    public static void addOrRemoveFavoriteArticle(DetailObj article) {
        if (article != null) {
            addRemoveFavoriteArticle(article, !isFavoriteArticle(article));
        }
    }

    public static void addRemoveFavoriteArticle(DetailObj article, boolean add_) {
        if (add_) {
            addFavoriteArticle(article);
        } else {
            removeFavoriteArticle(article);
        }
        // Writes the whole article map back to storage after every add or remove.
        Statics.setFavorite_articles(Statics.getFavorite_articles());
    }

    private static void removeFavoriteArticle(DetailObj article) {
        if (article == null) {
            return;
        }
        Statics.getFavorite_articles().remove(article.getId());
    }

    private static void addFavoriteArticle(DetailObj article) {
        if (article == null) {
            return;
        }
        Statics.getFavorite_articles().put(article.getId(), article);
    }

    /**
     * Unlike the other collections, this map is never loaded from or written to storage. It starts
     * empty in each process.
     */
    public static HashMap<String, Property> getPropertiesMap() {
        if (properties_map == null) {
            properties_map = new HashMap<>();
        }
        return properties_map;
    }

    private static HashMap<String, Property> properties_map;

    public static ArrayList<Property> getProperties() {
        if (properties == null) {
            properties = OfflineDataStorage.get().getProperties();
        }
        return properties;
    }

    /**
     * An empty list is cached in memory but not stored, so the stored list from an earlier
     * non-empty call stays on disk.
     */
    public static void setProperties(ArrayList<Property> properties_) {
        if (properties_ != null && properties_.size() > 0) {
            OfflineDataStorage.get().storeProperties(properties_);
        }
        properties = properties_;
    }

    public static Property getProperty() {
        if (property == null) {
            property = OfflineDataStorage.get().getProperty();
        }
        return property;
    }

    public static void setProperty(Property property_) {
        if (property_ != null) {
            OfflineDataStorage.get().storeProperty(property_);
        }
        property = property_;
    }

    /**
     * If exactly one property is loaded, returns that property. Otherwise it falls back to the
     * cached property field, and if that is null, it copies the pageDetails field into it. For
     * example, with two properties loaded and property null, the result is pageDetails.
     */
    public static Property theSingleProperty() {
        Property tmpProp = getProperties() != null && getProperties().size() == 1 ? getProperties().get(0) : null;
        if (tmpProp == null) {
            if (property == null) {
                property = pageDetails;
            }
            tmpProp = property;
        }
        return tmpProp;
    }

    public static Property getPageDetails() {
        if (pageDetails == null) {
            pageDetails = OfflineDataStorage.get().getPageDetails();
        }
        return pageDetails;
    }

    public static void setPageDetails(Property details) {
        if (details != null) {
            OfflineDataStorage.get().storePageDetails(details);
        }
        pageDetails = details;
    }

    /**
     * The log line runs only on the first load and shows the stored page keys, or NULL when
     * storage has none.
     */
    private static HashMap<String, MainAppObject> allMainData() {
        if (_allMainData == null) {
            _allMainData = OfflineDataStorage.get().getAllMainData();

            Log.e("InitMainData: " + (_allMainData == null ? "NULL" : _allMainData.keySet()));
            if (_allMainData == null) {
                _allMainData = new HashMap<>();
            }
        }
        return _allMainData;
    }

    /**
     * A null object or null key is ignored, so nothing is added and nothing is stored.
     */
    private static void updateAllMainData(MainAppObject mainData_, String key_) {
        Log.e("updateAllMainData: " + key_);

        if (mainData_ == null || key_ == null) {
            return;
        }
        allMainData().put(key_, mainData_);

        //Store
        storeMainData();
    }

    private static void storeMainData() {
        OfflineDataStorage.get().storeAllMainData(allMainData());

        Log.e("StoredMainData: " + allMainData().keySet());
    }

    /**
     * Clears Helper.selectedPage first, so Helper.PAGE_ID() gives the key that should survive. The
     * keys are collected into a separate list before removal because keySet() is a live view of
     * the map, and removing entries while looping over it would throw
     * ConcurrentModificationException.
     */
    public static void resetStoredMainData() {
        //Keep only the current page's data
        Helper.selectedPage = null;

        Set<String> allPages = allMainData().keySet();
        int countOld = allPages.size();

        String selectedPage = Helper.PAGE_ID();
        ArrayList<String> keysToRemove = new ArrayList<>();
        for (String tmpPage : allPages) {
            if (!tmpPage.equals(selectedPage)) {
                keysToRemove.add(tmpPage);
            }
        }

        for (String tmpKey : keysToRemove) {
            allMainData().remove(tmpKey);
        }

        // Writes to storage only if at least one page entry was dropped.
        if (countOld != allMainData().keySet().size()) {
            storeMainData();
        }
    }

    /**
     * Uses the selected page's data key when a page is selected. Otherwise it uses the default
     * Helper.PAGE_ID() key.
     */
    public static MainAppObject currentAppData() {
        return mainData(Helper.selectedPage == null ? null : Helper.selectedPage.dataKey());
    }

    public static MainAppObject mainData() {
        return mainData(null);
    }

    /**
     * A null key means Helper.PAGE_ID(). An unknown key falls back once to the PAGE_ID entry: for
     * example, a missing key "x" returns mainData(PAGE_ID). The result is null only when that
     * entry is also missing.
     */
    public static MainAppObject mainData(String key_) {
        if (key_ == null) {
            key_ = Helper.PAGE_ID();
        }
        MainAppObject tmpData = allMainData().get(key_);
        if ((tmpData == null) && !key_.equals(Helper.PAGE_ID())) {
            return mainData();
        }
        return tmpData;
    }

    public static void setMainAppObject(MainAppObject mainAppObject, UserPage page) {
        if (page == null) {
            return;
        }
        setMainAppObject(mainAppObject, page.dataKey());
    }

    /**
     * The return value of getMainColor(true) is discarded, so that call is made only for its
     * effect on the object. A null object or key leaves the page map unchanged but still sets the
     * mainAppObject field.
     */
    public static void setMainAppObject(MainAppObject mainAppObject, String key) {
        if (mainAppObject != null) {
            mainAppObject.getMainColor(true);
        }

        //Add or update main app object
        updateAllMainData(mainAppObject, key);
        Statics.mainAppObject = mainAppObject;

        // Logs the theme flags in debug builds only.
        if (Helper.isDebug() && Statics.mainAppObject != null) {
            Log.e("ThemeInfo: " + (Statics.mainAppObject.isThemeLight() ? "Light" : "Dark") +
                    "\nHasBaseColor: " + Statics.mainAppObject.hasMainColor() +
                    "\nBaseColorIsDark: " + Statics.mainAppObject.isMainColorDark() +
                    "\nShouldUseWhite: " + Statics.mainAppObject.shouldUseWhite());
        }
    }

    /**
     * Joins the international code of every country in mainData(), for example two countries
     * become "GR,GB". If there is no main data yet, the cache stays null and the join is tried
     * again on the next call.
     */
    public static String availableCountries() {
        if (availableCountriesList == null) {
            MainAppObject tmpObject = Statics.mainData();
            if (tmpObject != null) {
                ArrayList<String> countryIDs = new ArrayList<>();
                for (CountryObj tmpCountry : tmpObject.getCountries()) {
                    countryIDs.add(tmpCountry.getIntCode());
                }
                availableCountriesList = TextUtils.join(",", countryIDs);
            }
        }
        return availableCountriesList;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer. Invalid URLs open
     * nothing and show an error toast containing the URL.
     */
    public static void openURL(Context context, String strURL) {
        if (URLUtil.isValidUrl(strURL)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Helper.showToastError(context.getString(R.string.URL_ERROR_MSG) + "\n" + strURL);
        }
    }

    public static String imageFrom(Object tmpImage) {
        return imageFrom(tmpImage, true);
    }

    /**
     * Accepts three shapes: an ImageObject, where isThumb picks the thumbnail or the full file; a
     * plain URL string; or a map holding the URL under "image". Any other type, including null,
     * gives "".
     */
    public static String imageFrom(Object tmpImage, boolean isThumb) {
        if (tmpImage instanceof ImageObject) {
            return isThumb ? ((ImageObject) tmpImage).getFileThumb() : ((ImageObject) tmpImage).getFile();
        } else if (tmpImage instanceof String) {
            return (String) tmpImage;
        } else if (tmpImage instanceof LinkedHashMap) {
            return (String) ((LinkedHashMap) tmpImage).get("image");
        }
        return "";
    }

    public static String getPageName() {
        return getPageName(false);
    }

    /**
     * Returns "" when no page details are stored. With wants_first_letter, a title "Villa" becomes
     * "V", and an empty title stays "".
     */
    public static String getPageName(boolean wants_first_letter) {
        String the_page_name = "";

        Property tmpDetails = Statics.getPageDetails();
        if (tmpDetails != null) {
            the_page_name = tmpDetails.getTranslation().getTitle();

            if (wants_first_letter && the_page_name.length() > 0) {
                the_page_name = the_page_name.substring(0, 1);
            }
        }

        return the_page_name;
    }

    public static int login_type() {
        // Only the exact value "mobile" maps to LOGIN_TYPE_MOBILE. Any other login type string
        // maps to LOGIN_TYPE_EMAIL.
        return Statics.mainData().getLogin_type().equals("mobile") ? LOGIN_TYPE_MOBILE : LOGIN_TYPE_EMAIL;
    }

    /**
     * Builds both lists once, and a non-null poisListMap marks them as done. When the page has no
     * POI categories, the method returns early and both lists stay null.
     */
    private static void setupMapLocations() {
        //Pois
        if (poisListMap != null || getPageDetails().getPois().size() <= 0) {
            return;
        }

        poisListMap = new ArrayList<>();
        location_categories = new ArrayList<>();
        for (LocationCategory tmpLOC : getPageDetails().getPois()) {
            location_categories.add(tmpLOC);
            poisListMap.addAll(tmpLOC.getLocations());
        }

        //Property locations
        if (getPageDetails().getLocations() != null) {
            for (DetailObj tmpObj : getPageDetails().getLocations()) {
                // Billing locations and entries without coordinates are skipped. A property
                // location without images borrows the page's images.
                if (!tmpObj.is_billing_location() && tmpObj.has_location()) {
                    if (tmpObj.isPropertyLocation() && (tmpObj.getImages() == null || tmpObj.getImages().size() == 0)) {
                        tmpObj.setImages(getPageDetails().getImages());
                    }

                    poisListMap.add(tmpObj);
                }
            }
        }
    }

    /**
     * Both accessors build the lists on demand, so either one can be called first.
     */
    public static ArrayList<DetailObj> getPoisListMap() {
        setupMapLocations();
        return poisListMap;
    }

    public static ArrayList<LocationCategory> getLocation_categories() {
        setupMapLocations();
        return location_categories;
    }

    public static void getFilteredProperties(Context context, Runnable block, Runnable blockError) {
        getFilteredProperties(context, 0, 0, block, blockError);
    }

    /**
     * Here count and offset are the page size and start position sent to the server. The no-paging
     * overload passes 0 for both.
     */
    public static void getFilteredProperties(Context context, int count, int offset, Runnable block, Runnable blockError) {
        // With force false, this only replaces an empty filter map with null. The getter below
        // then re-creates it, so the filter entries themselves are kept.
        Statics.initializeFilters(false);

        JSONObject json = new JSONObject();

        for (String the_key : getActivePropertiesFilters().keySet()) {
            // location_name and kids_ages are kept only on the client and are never sent. Arrival
            // and departure values must be Date objects, because they are formatted to strings
            // before they go into the JSON.
            if (!the_key.equals(Statics.LOCATION_NAME_KEY) && !the_key.equals(Statics.KIDS_AGES_KEY)) {
                Object tmpValue = getActivePropertiesFilters().get(the_key);
                if (the_key.equals(Statics.DATE_ARRIVAL_KEY) || the_key.equals(Statics.DATE_DEPARTURE_KEY)) {
                    tmpValue = Helper.formatOutReal().format((Date) tmpValue);
                }

                Log.e("AddingJSONValueKey == " + the_key);
                Helper.addJSONValueForKey(json, the_key, (String) tmpValue);
            }
        }

        new RetrofitManager(context, new Observer<ManagerFiltersResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("fetchFilteredProperties", e.toString());
                Statics.setAll_properties_count(0);

                if (blockError != null) {
                    blockError.run();
                }
            }

            @Override
            public void onNext(ManagerFiltersResponse response) {
                Log.v("fetchFilteredProperties OK");
                // The count is reset to 0 first, so it stays 0 whenever the response has no page
                // properties.
                setAll_properties_count(0);

                boolean has_page_properties = (response.getPageProperties() != null && response.getPageProperties().size() > 0);

                // Offset 0 starts a fresh list, and any later offset appends to it. For example,
                // offset 0 returning 20 items gives a list of 20. A following offset-20 call
                // returning none keeps those 20 and sets has_more_properties to false.
                if (Statics.filtered_properties == null || offset == 0) {
                    Statics.filtered_properties = new ArrayList<>();
                }
                // A new search (offset 0) may page again.
                if (offset == 0) {
                    Statics.has_more_properties = true;
                }

                if (has_page_properties) {
                    setAll_properties_count(response.getProperties_count());
                    Statics.filtered_properties.addAll(response.getPageProperties());
                } else if (offset == 0) {
                    // An empty first page sets filtered_properties to null rather than an empty
                    // list, so callers must check for null.
                    Statics.filtered_properties = null;
                } else {
                    // No more pages: paging stops until a new search starts at offset 0.
                    Statics.has_more_properties = false;
                }

                if (block != null) {
                    block.run();
                }
            }
        }).searchProperties(json.toString(), count, offset);
    }

    public static void initializeFilters(boolean force_) {
        initializeFilters(force_, false);
    }

    /**
     * The remainCurrentData_ flag is not read here. Only force_ or an empty map triggers the
     * reset.
     */
    public static void initializeFilters(boolean force_, boolean remainCurrentData_) {
        if (force_ || getActivePropertiesFilters().keySet().size() == 0) {
            //Reset filters
            Statics.setActivePropertiesFilters(null);
        }
    }

    public static void getCountries(Context context) {
        getCountries(context, null);
    }

    /**
     * The block gets "statics_null" as its argument when there is no main data, and the error text
     * when the network call fails. Success paths run it without setting an argument here.
     */
    public static void getCountries(Context context, RunnableArg block) {
        if (Statics.mainData() == null) {
            if (block != null) {
                block.setArgs("statics_null");
                block.run();
            }
            return;
        }

        // Lookup order is countries already in mainData, then JSON stored under "the_countries",
        // then the network. Each of the first two tiers runs the block and returns without any
        // request.
        if (Statics.mainData().getCountries() != null && Statics.mainData().getCountries().size() != 0) {
            if (block != null) {
                block.run();
            }
        } else {
            //Look in local storage
            String data = OfflineDataStorage.get().getData("the_countries");
            if (data != null && data.length() > 0) {
                // The stored JSON is parsed as a whole MainAppObject, and only its country list is
                // copied into the current page data.
                MainAppObject tmpData = new Gson().fromJson(data, new TypeToken<MainAppObject>() {
                }.getType());
                Statics.mainData().setCountries(tmpData.getCountries());

                if (block != null) {
                    block.run();
                }
                return;
            }

            //Get if no local storage
            RetrofitManager retrofitManager = new RetrofitManager(context, new Observer<MainAppObject>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("getCountries ERROR", e.toString());
                    if (block != null) {
                        block.setArgs(e.toString());
                        block.run();
                    }
                }

                @Override
                public void onNext(MainAppObject data) {
                    Log.v("getCountries OK");
                    // Caches the response under "the_countries" so later calls can skip the
                    // network.
                    OfflineDataStorage.get().storeData("the_countries", data);

                    Statics.mainData().setCountries(data.getCountries());
                    if (block != null) {
                        block.run();
                    }
                }
            });
            retrofitManager.getCountries();
        }
    }

    /**
     * Falls back to "GB" when the id is empty or matches no country.
     */
    public static String getCountryCode(String countryID) {
        CountryObj tmpCountryObj = Statics.countryByID(countryID);
        return tmpCountryObj == null ? "GB" : tmpCountryObj.getIntCode();
    }

    /**
     * Returns the first country whose id equals countryID. Null or empty ids, and missing main
     * data, give null.
     */
    public static CountryObj countryByID(String countryID) {
        if (countryID == null || countryID.length() == 0) {
            return null;
        }
        MainAppObject tmpData = Statics.mainData();
        if (tmpData != null) {
            for (CountryObj tmpCountry : tmpData.getCountries()) {
                if (tmpCountry.getId().equals(countryID)) {
                    return tmpCountry;
                }
            }
        }
        return null;
    }

    /**
     * Matches on exact phone-prefix equality and returns the first hit.
     */
    public static CountryObj countryByPrefix(String prefix) {
        if (prefix == null || prefix.length() == 0) {
            return null;
        }
        MainAppObject tmpData = Statics.mainData();
        if (tmpData != null) {
            for (CountryObj tmpCountry : tmpData.getCountries()) {
                if (tmpCountry.getPhonePrefix().equals(prefix)) {
                    return tmpCountry;
                }
            }
        }
        return null;
    }

    /**
     * Looks up a country by international code and returns its id. If there is no main data or no
     * match, it returns the fixed id "197".
     */
    public static String getMobilePrefixIDForCountry(String tmpCountryCode) {
        MainAppObject tmpData = Statics.mainData();
        if (tmpData != null) {
            for (CountryObj tmpCountry : tmpData.getCountries()) {
                if (tmpCountry.getIntCode().equals(tmpCountryCode)) {
                    return tmpCountry.getId();
                }
            }
        }
        return "197";
    }

    public static AllPropertiesData all_properties_data;

    public static void getAllPropertiesData(Context context, RunnableArg block) {
        getAllPropertiesData(context, block, false);
    }

    /**
     * Without force_refresh, the memory copy is used first, then the JSON stored under
     * "all_properties_data". With force_refresh, both caches are skipped and the data is always
     * fetched. A failed fetch leaves all_properties_data unchanged.
     */
    public static void getAllPropertiesData(Context context, RunnableArg block, boolean force_refresh) {
        if (all_properties_data != null && !force_refresh) {
            if (block != null) {
                block.run();
            }
        } else {
            if (!force_refresh) {
                //Look in local storage
                String data = OfflineDataStorage.get().getData("all_properties_data");
                if (data != null && data.length() > 0) {
                    all_properties_data = new Gson().fromJson(data, new TypeToken<AllPropertiesData>() {
                    }.getType());

                    if (block != null) {
                        block.run();
                    }
                    return;
                }
            }

            //Get if no local storage
            RetrofitManager retrofitManager = new RetrofitManager(context, new Observer<AllPropertiesData>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("getAllPropertiesData ERROR", e.toString());
                    if (block != null) {
                        block.setArgs(e.toString());
                        block.run();
                    }
                }

                @Override
                public void onNext(AllPropertiesData data) {
                    Log.v("getAllPropertiesData OK");
                    // Stores the fresh data before caching it, so a later non-forced call can load
                    // it without a request.
                    OfflineDataStorage.get().storeData("all_properties_data", data);

                    all_properties_data = data;
                    if (block != null) {
                        block.run();
                    }
                }
            });
            retrofitManager.getAllPropertiesData();
        }
    }

    public static final boolean FAST_LOAD = true;

    public static int getAll_properties_count() {
        return all_properties_count;
    }

    public static void setAll_properties_count(int all_properties_count) {
        Statics.all_properties_count = all_properties_count;
    }

    /**
     * These strings are the keys of the active filter map, and each key is sent unchanged as a
     * JSON field name in searches. The exceptions are LOCATION_NAME_KEY and KIDS_AGES_KEY, which
     * are never sent.
     */
    public static final String THEMES_KEY = "themes";
    public static final String TAGS_KEY = "tags";
    public static final String LOCATION_KEY = "search";
    public static final String DATE_ARRIVAL_KEY = "start_range";
    public static final String DATE_DEPARTURE_KEY = "end_range";
    public static final String ADULTS_KEY = "adults";
    public static final String KIDS_KEY = "kids";
    public static final String KIDS_AGES_KEY = "kids_ages";
    public static final String BEDROOMS_KEY = "bedrooms";
    public static final String LOCATION_NAME_KEY = "location_name";
    public static final String TOTAL_GUESTS_KEY = "totalGuests";
}
