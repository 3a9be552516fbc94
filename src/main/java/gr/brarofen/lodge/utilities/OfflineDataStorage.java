/*
 * Caches app data as Gson JSON in encrypted files, through Storage instances that are created on
 * first use. There are two areas: an internal-cache folder "offline_data" for data that can be
 * fetched again, and an internal-files folder "p_data" for user credentials and persistent
 * dictionaries. Typed store/get pairs serialise an object and route it through storeData/getData.
 * By default these build the file name with true_key from the page id and the current app and
 * content languages, so each page and language pair gets its own file. Readers may pass a
 * freshness window in hours; expired or unreadable files read as null, and callers then get null
 * or an empty default, depending on the method.
 */
package gr.brarofen.lodge.utilities;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.snatik.storage.EncryptConfiguration;
import com.snatik.storage.Storage;

import gr.brarofen.lodge.ApplicationContextSingleton;
import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.FABMenuObject;
import gr.brarofen.lodge.objects.LanguageObject;
import gr.brarofen.lodge.objects.MainAppObject;
import gr.brarofen.lodge.objects.ManagerAppPOIsResponse;
import gr.brarofen.lodge.objects.ManagerFiltersResponse;
import gr.brarofen.lodge.objects.Menu;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.objects.UserPage;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import trikita.log.Log;

public class OfflineDataStorage {

    /**
     * Created on the first get() call and returned as-is afterwards.
     */
    private static OfflineDataStorage _instance;

    private static final String PATH_SEPARATOR = "/";

    private static final String MAIN_DATA = "MAIN_DATA";
    private static final String all_main_data_key = "all_main_data";
    private static final String PROPERTIES_KEY = "PROPERTIES";
    private static final String LANGS_DATA = "glwsses";

    private static final String PROPERTY_KEY = "PROPERTY";
    private static final String PAGE_DETAILS_KEY = "PAGE_DETAILS";
    private static final String FAVORITE_PROPERTIES_KEY = "FAVORITE_PROPERTIES";
    private static final String PROPERTIES_FILTERS_KEY = "PROPERTIES_FILTERS";
    private static final String FAVORITE_ARTICLES_KEY = "FAVORITE_ARTICLES";
    private static final String MANAGER_DATA_KEY = "MANAGER_DATA";
    private static final String MANAGER_APP_POIS_KEY = "MANAGER_APP_POIS";


    public static final String USR_DATA = "xristis_dedomena";
    public static final String USR_PASS = "xristis_kwdikos";

    private static final String SELECTED_MENU_KEY = "SELECTED_MENU";
    private static final String SELECTED_FAB_MENU_KEY = "SELECTED_FAB_MENU";
    private static final String SELECTED_PAGE_KEY = "SELECTED_PAGE__KEY";


    /**
     * Builds the instance from the application context held by ApplicationContextSingleton, so it
     * does not keep an activity context.
     */
    public static OfflineDataStorage get(){
        if (_instance == null){
            _instance = new OfflineDataStorage(ApplicationContextSingleton.get().getAppContext());
        }
        return _instance;
    }

    private Context context;
    private OfflineDataStorage(Context context){
        this.context = context;
    }

    // Storage
    private Storage _storage;
    /**
     * Built on the first call. It creates the offline_data folder under the internal cache if it
     * is absent, then sets a content encryption configuration, so every createFile and
     * readTextFile on this instance goes through it.
     */
    private Storage storage(){
        if (_storage == null) {
            _storage = new Storage(context);

            String path = _storage.getInternalCacheDirectory() + "/offline_data";
            if (!new File(path).isDirectory()) {
                _storage.createDirectory(path);
            }

            // These three values are the encryption parameters for every cache file; any existing
            // file in offline_data was written with them.
            String key1 = "YOUR_CACHE_IVX16";
            String key2 = "YOUR_CACHE_KEY16";
            byte[] key3 = "YOUR_CACHE_SALT1".getBytes();

            EncryptConfiguration encryptConfig =
                    new EncryptConfiguration.Builder().setEncryptContent(key1, key2, key3).build();
            _storage.setEncryptConfiguration(encryptConfig);
        }
        return _storage;
    }
    /**
     * The trailing slash lets a key be appended directly as the file name, and calling storage()
     * first makes sure the folder exists.
     */
    private String storagePath(){
        return storage().getInternalCacheDirectory() + "/offline_data/";
    }

    /*
    KEY
     */
    //region Key

    // Prefixes the key with the page id and the current app / content languages
    private String true_key(Context context, String key){
        // Example: if Helper.PAGE_ID() gives "12", the app language is "en", the content language
        // is "el" and the key is "PROPERTY", the result is "12_PROPERTY_appen_contentel". A null
        // or empty language skips its segment, giving "12_PROPERTY" when both are missing.
        String true_offline_data_key = Helper.PAGE_ID() + "_" + key;
        String CUR_APP_LANG = LangManager.getAppLanguage(context);
        String CUR_CONTENT_LANG = LangManager.getContentLanguage(context);
        if (CUR_APP_LANG != null && CUR_APP_LANG.length() > 0)
            true_offline_data_key += "_app" + CUR_APP_LANG;
        if (CUR_CONTENT_LANG != null && CUR_CONTENT_LANG.length() > 0)
            true_offline_data_key += "_content" + CUR_CONTENT_LANG;
        return true_offline_data_key;
    }

    //endregion


    /*
    BASIC STORE / GET
     */

    //region Basic store / get

    public boolean storeData(String key, Object o){
        // A null key or object returns false and writes nothing; otherwise the object is
        // serialised and written under the prefixed key.
        if (key == null || o == null){
            return false;
        }
        return storeData(key, new Gson().toJson(o), true);
    }
    private boolean storeData(String key, String obj){
        return storeData(key, obj, true);
    }
    /**
     * With add_prefix false the raw key is the file name, so the file is shared across pages and
     * languages. The return value is whatever createFile reports.
     */
    private boolean storeData(String key, String obj, boolean add_prefix){
        if (add_prefix) {
            key = true_key(context, key);
        }
        Log.e("KKKKKKKK1 = " + key);

        return storage().createFile(storagePath() + key, obj);
    }

    /**
     * An interval of -1 turns off the expiry check, so any stored file is returned however old it
     * is.
     */
    public String getData(String key){
        return getData(key, -1);
    }
    private String getData(String key, float interval_in_hours){
        return getData(key,interval_in_hours, true);
    }
    /**
     * Returns the file text, or null when the file has expired or when any exception is thrown
     * while resolving or reading it.
     */
    private String getData(String key, float interval_in_hours, boolean add_prefix){
        try
        {
            if (add_prefix) {
                key = true_key(context, key);
            }
            Log.e("KKKKKKKK2 = " + key);

            String path = storagePath() + key;
            // Any interval above -1 enables the age check. Example: with an interval of 2, the
            // limit is 2*60*60*1000 = 7,200,000 ms; a file last modified 3 hours ago (10,800,000
            // ms) is older, so null is returned and the file is left in place.
            if (interval_in_hours > -1){
                File f = storage().getFile(path);
                if (new Date().getTime() - f.lastModified() > interval_in_hours * 60 * 60 * 1000) {
                    //file expired
                    Log.e("Offline data expired: " + key);

                    return null;
                }
            }

            return storage().readTextFile(path);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    //endregion


    //region DATA PERSISTENT
    private Storage _storage_persistent;
    /**
     * A separate Storage for the internal-files folder p_data, with its own encryption values.
     * Keys here never go through true_key, so entries are shared across pages and languages.
     */
    private Storage storage_persistent(){
        if (_storage_persistent == null) {
            _storage_persistent = new Storage(context);

            String path = _storage_persistent.getInternalFilesDirectory() + "/p_data";
            if (!new File(path).isDirectory()) {
                _storage_persistent.createDirectory(path);
            }

            // Encryption parameters for every file in p_data; existing persistent files were
            // written with these values.
            String key1 = "YOUR_PDATA_IVX16";
            String key2 = "YOUR_PDATA_KEY16";
            byte[] key3 = "YOUR_PDATA_SALT1".getBytes();

            EncryptConfiguration encryptConfig =
                    new EncryptConfiguration.Builder().setEncryptContent(key1, key2, key3).build();
            _storage_persistent.setEncryptConfiguration(encryptConfig);
        }
        return _storage_persistent;
    }
    private String storagePath_persistent(){
        return storage_persistent().getInternalFilesDirectory() + "/p_data/";
    }

    /**
     * There is no null check, and the key is used unchanged as the file name.
     */
    public boolean storeData_persistent(String key, String obj){
        return storage_persistent().createFile(storagePath_persistent() + key, obj);
    }
    /**
     * Any read failure, including a missing file, is logged and turned into null.
     */
    public String getData_persistent(String key){
        try
        {
            return storage_persistent().readTextFile(storagePath_persistent() + key);
        }
        catch(Exception e)
        {
            Log.e(e.getLocalizedMessage());
            return null;
        }
    }
    /**
     * Deletes by exact file name in p_data; returns false if an exception is thrown.
     */
    public boolean deleteFileFor_persistent(String fileName)
    {
        try{
            return storage_persistent().deleteFile(storagePath_persistent() + fileName);
        }
        catch(Exception e)
        {
            Log.e(e.getLocalizedMessage());
            return false;
        }
    }
    /**
     * Takes the final file name, with no prefix added, so callers holding a logical key must pass
     * the true_key result, as removeStoredSelectedPage and storeDict do.
     */
    public boolean deleteFileFor(String fileName)
    {
        try{
            return storage().deleteFile(storagePath() + fileName);
        }
        catch(Exception e)
        {
            Log.e(e.getLocalizedMessage());
            return false;
        }
    }

    //endregion PERSISTENT



    /*
    CONCRETE METHODS
     */

    //region Concrete Methods

    public void storeFavoriteArticles(HashMap<String, DetailObj> articles){
        // A null map is ignored, so the previously stored favourites stay on disk.
        if (articles == null)
            return;

        String json = new Gson().toJson(articles);
        storeData(FAVORITE_ARTICLES_KEY, json);
    }
    /**
     * Returns an empty map rather than null when nothing is stored.
     */
    public HashMap<String, DetailObj> getFavoriteArticles(){
        String json = getData(FAVORITE_ARTICLES_KEY);
        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<HashMap<String, DetailObj>>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return new HashMap<>();
    }

    public void storeMainData(MainAppObject mainAppObject){
        if (mainAppObject == null)
            return;

        String json = new Gson().toJson(mainAppObject);
        storeData(MAIN_DATA, json);
    }
    public MainAppObject getMainData(){
        return getMainData(-1);
    }
    /**
     * Returns null when the data is missing, empty or older than the interval.
     */
    public MainAppObject getMainData(float interval_in_hours){
        String json = getData(MAIN_DATA, interval_in_hours);
        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<MainAppObject>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return null;
    }

    /**
     * Stored under its own key, separate from the single MAIN_DATA entry, and still prefixed per
     * page and language.
     */
    public void storeAllMainData(HashMap<String, MainAppObject> mainAppObject){
        if (mainAppObject == null)
            return;

        String json = new Gson().toJson(mainAppObject);
        storeData(all_main_data_key, json);
    }
    public HashMap<String, MainAppObject> getAllMainData(){
        String json = getData(all_main_data_key);
        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<HashMap<String, MainAppObject>>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return null;
    }

    /**
     * Stored without the prefix, so the list can be read whatever the current app or content
     * language is.
     */
    public void storeLanguages(ArrayList<LanguageObject> langs){
        if (langs == null)
            return;

        String json = new Gson().toJson(langs);
        storeData(LANGS_DATA, json, false);
    }
    public ArrayList<LanguageObject> getStoredLanguages(){
        return getStoredLanguages(-1);
    }
    public ArrayList<LanguageObject> getStoredLanguages(float interval_in_hours){
        // The raw key is used here as well, matching storeLanguages; a prefixed read would miss
        // the file.
        String json = getData(LANGS_DATA, interval_in_hours, false);
        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<ArrayList<LanguageObject>>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return null;
    }

    public void storeProperty(Property _property){
        if (_property == null)
            return;

        String json = new Gson().toJson(_property);
        storeData(PROPERTY_KEY, json);
    }
    public Property getProperty(){
        return getProperty(-1);
    }
    public Property getProperty(float interval_in_hours){
        String json = getData(PROPERTY_KEY, interval_in_hours);
        if (json != null && json.length() > 0){
            return new Gson().fromJson(json, Property.class);
        }
        return null;
    }

    public void storeProperties(ArrayList<Property> properties){
        if (properties == null)
            return;

        String json = new Gson().toJson(properties);
        storeData(PROPERTIES_KEY, json);
    }
    /**
     * Unlike most getters, this defaults to an empty list instead of null.
     */
    public ArrayList<Property> getProperties(){
        return getProperties(-1);
    }
    public ArrayList<Property> getProperties(float interval_in_hours){
        String json = getData(PROPERTIES_KEY, interval_in_hours);
        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<ArrayList<Property>>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return new ArrayList<>();
    }

    /**
     * Cached separately from storeManagerData, although both hold a ManagerFiltersResponse.
     */
    public void storePropertiesFilters(ManagerFiltersResponse response){
        if (response == null)
            return;

        String json = new Gson().toJson(response);
        storeData(PROPERTIES_FILTERS_KEY, json);
    }
    public ManagerFiltersResponse getPropertiesFilters(){
        return getPropertiesFilters(-1);
    }
    public ManagerFiltersResponse getPropertiesFilters(float interval_in_hours){
        String json = getData(PROPERTIES_FILTERS_KEY, interval_in_hours);
        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<ManagerFiltersResponse>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return null;
    }

    public void storeManagerAppPOIs(ManagerAppPOIsResponse response){
        if (response == null)
            return;

        String json = new Gson().toJson(response);
        storeData(MANAGER_APP_POIS_KEY, json);
    }
    public ManagerAppPOIsResponse getManagerAppPOIs(){
        return getManagerAppPOIs(-1);
    }
    public ManagerAppPOIsResponse getManagerAppPOIs(float interval_in_hours){
        String json = getData(MANAGER_APP_POIS_KEY, interval_in_hours);
        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<ManagerAppPOIsResponse>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return null;
    }

    /**
     * Uses MANAGER_DATA_KEY, a file distinct from PROPERTIES_FILTERS_KEY, so the two can hold
     * different responses.
     */
    public void storeManagerData(ManagerFiltersResponse response){
        if (response == null)
            return;

        String json = new Gson().toJson(response);
        storeData(MANAGER_DATA_KEY, json);
    }
    /**
     * There is no expiry variant, and a new empty ManagerFiltersResponse is returned when nothing
     * is stored.
     */
    public ManagerFiltersResponse getManagerData(){
        String json = getData(MANAGER_DATA_KEY);
        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<ManagerFiltersResponse>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return new ManagerFiltersResponse();
    }


    public void storeFavoriteProperties(HashMap<String, Property> favorites){
        if (favorites == null)
            return;

        String json = new Gson().toJson(favorites);
        storeData(FAVORITE_PROPERTIES_KEY, json);
    }
    public HashMap<String, Property> getFavoriteProperties(){
        String json = getData(FAVORITE_PROPERTIES_KEY);
        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<HashMap<String, Property>>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return new HashMap<>();
    }
    /**
     * Page details are a Property stored under their own key, so they do not overwrite the entry
     * from storeProperty.
     */
    public void storePageDetails(Property property){
        if (property == null)
            return;

        String json = new Gson().toJson(property);
        storeData(PAGE_DETAILS_KEY, json);
    }
    public Property getPageDetails(){
        return getPageDetails(-1);
    }
    public Property getPageDetails(float interval_in_hours){
        String json = getData(PAGE_DETAILS_KEY, interval_in_hours);
        if (json != null && json.length() > 0){
            return new Gson().fromJson(json, Property.class);
        }
        return null;
    }

    /**
     * User data goes to the persistent area under the raw USR_DATA name, so it is not tied to a
     * page or language.
     */
    public void storeUserData(UserObject usr){
        if (usr == null)
            return;

        String json = new Gson().toJson(usr);
        storeData_persistent(USR_DATA, json);
    }
    /**
     * The string is stored as given, not as JSON.
     */
    public void storeUserPass(String p){
        if (p == null)
            return;

        storeData_persistent(USR_PASS, p);
    }
    public UserObject getUserData(){
        String json = getData_persistent(USR_DATA);
        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<UserObject>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return null;
    }
    public String getUserPass(){

        return Helper.safeString(getData_persistent(USR_PASS));
    }
    /**
     * Removes only the user data file; the stored password has its own file and is removed by
     * deleteUserPass.
     */
    public void deleteUserData(){
        deleteFileFor_persistent(USR_DATA);
    }
    public void deleteUserPass(){
        deleteFileFor_persistent(USR_PASS);
    }

    // Selected Menu
    public boolean storeSelectedMenu(Menu menu){
        if (menu == null)
            return false;

        return storeData(SELECTED_MENU_KEY, new Gson().toJson(menu));
    }
    /**
     * Falls back to a new Menu rather than null.
     */
    public Menu getSelectedMenu(){
        String json = getData(SELECTED_MENU_KEY);
        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<Menu>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return new Menu();
    }

    /**
     * The FAB menu is saved without the prefix, so one choice applies across pages and languages.
     */
    public boolean storeSelectedFABMenu(FABMenuObject menu){
        if (menu == null)
            return false;

        return storeData(SELECTED_FAB_MENU_KEY, new Gson().toJson(menu), false);
    }
    public FABMenuObject getSelectedFABMenu(){
        // Reads the raw key with no expiry, matching how storeSelectedFABMenu writes it.
        String json = getData(SELECTED_FAB_MENU_KEY, -1, false);
        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<FABMenuObject>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return null;
    }


    // Selected Initial Page
    public void storeSelectedPage(UserPage menu){
        if (menu == null)
            return;

        // The title is logged before writing.
        Log.e("STORE SELECTED_PAGE = " + menu.getTitleForList());

        storeData(SELECTED_PAGE_KEY, new Gson().toJson(menu));
    }
    public UserPage getSelectedPage(){
        String json = getData(SELECTED_PAGE_KEY);
        Log.e("SELECTED_PAGE = " + json);


        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<UserPage>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return null;
    }
    /**
     * The prefix is built with the languages current at this moment, so if they changed after
     * storeSelectedPage, a differently named file is targeted and the stored one stays.
     */
    public void removeStoredSelectedPage(){
        deleteFileFor(true_key(context, SELECTED_PAGE_KEY));
    }

    //endregion

    // Generics

    public void storeDict(HashMap<String, String> dict, String key){

        // A null dict deletes the prefixed file instead of writing, so a later getDict returns
        // null.
        if (dict != null){
            storeData(key, new Gson().toJson(dict));
        } else {
            deleteFileFor(true_key(context, key));
        }
    }
    public HashMap<String, String> getDict(String key){

        String json = getData(key);
        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<HashMap<String, String>>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return null;
    }

    /**
     * Same rule in the persistent area, but the raw key is both written and deleted.
     */
    public void storeDictPersistent(HashMap<String, String> dict, String key){

        if (dict != null){
            storeData_persistent(key, new Gson().toJson(dict));
        } else {
            deleteFileFor_persistent(key);
        }
    }
    /**
     * Returns null when the key has no stored map.
     */
    public HashMap<String, String> getDictPersistent(String key){

        String json = getData_persistent(key);
        if (json != null && json.length() > 0){
            Type collectionType = new TypeToken<HashMap<String, String>>(){}.getType();
            return new Gson().fromJson(json, collectionType);
        }
        return null;
    }
}
