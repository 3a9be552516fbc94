/*
 * Runs the startup sequence that settles the app and content language, loads in turn the data the
 * rest of the app reads from Statics, and then opens the first working screen. Each step has the
 * same shape: hide the retry views and show the spinner, use a copy from OfflineDataStorage while
 * Helper.startup is true, otherwise ask RetrofitManager, and on success store the fresh result and
 * call the next step. The chain runs languages, main app data, then page details. After that it
 * loads one property, the property list, or, for managers, filters, POIs and all-properties data,
 * and ends in tryAutoLogin and gotoMain. A failed download stops at a retry screen, except a
 * main-data failure with several languages, which returns to the picker. The fields
 * availableContentLangs and selected_lang carry state between the steps and decide whether the
 * picker may show.
 */
package gr.brarofen.lodge.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.Admin.AdminAttendanceActivity;
import gr.brarofen.lodge.activities.Admin.AdminCheckInInitialActivity;
import gr.brarofen.lodge.activities.Admin.AdminFABLanguagesActivity;
import gr.brarofen.lodge.activities.Admin.AdminNPSActivity;
import gr.brarofen.lodge.activities.Admin.Bookings._Root_.AdminBookings_RootVC;
import gr.brarofen.lodge.activities.Admin.InboxChat._Root_.InboxChat_RootVC;
import gr.brarofen.lodge.activities.Maintainer.MaintenanceTurnsListActivity;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.adapters.LanguagesAdapter;
import gr.brarofen.lodge.networking.RestClient;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.LanguageObject;
import gr.brarofen.lodge.objects.MainAppObject;
import gr.brarofen.lodge.objects.ManagerAppPOIsResponse;
import gr.brarofen.lodge.objects.ManagerFiltersResponse;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.LangManager;
import gr.brarofen.lodge.utilities.OfflineDataStorage;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;
import java.util.HashMap;

import org.solovyev.android.views.llm.LinearLayoutManager;

import rx.Observer;

import trikita.log.Log;

/**
 * The bound views are used straight after setContentView in onCreate, so they must be bound by the
 * time that call returns.
 */
public class LanguagesActivity extends BaseActivity
{
    @BindView(R.id.titleText) TextView titleText;
    @BindView(R.id.subtitleText) TextView subtitleText;
    @BindView(R.id.retryBtn) Button retryBtn;
    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.langs_recycler) RecyclerView recyclerView;
    @BindView(R.id.choose_language) TextView choose_language;
    @BindView(R.id.langs_container) LinearLayout langs_container;

    /**
     * Language list from the latest cached or fetched result; it is null until the first one
     * arrives. A size of exactly one skips the picker, and more than one lets it show. getData's
     * error handler also branches on this list.
     */
    private ArrayList<LanguageObject> availableContentLangs;
    /**
     * App language set by setTheSelectedLang. getData does nothing while this is null, and
     * showRetry keeps the picker hidden once it is set.
     */
    private LanguageObject selected_lang;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_languages);
        Helper.hideKeyboard(this);

        // Retry always restarts the whole chain from the language list, not from the step that
        // failed.
        retryBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getLanguages();
            }
        });

        choose_language.setTextColor(clr_text1);
        titleText.setTextColor(clr_text1);
        subtitleText.setTextColor(clr_text1);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume, so coming back to this screen starts the chain again. On a rooted
        // device the chain never starts: the error texts show, and the retry button that
        // showRetry(true) made visible is hidden again, so nothing lets the user continue.
        if (CommonUtils.isRooted(this))
        {
            titleText.setText(R.string.THERE_WAS_A_PROBLEM);
            subtitleText.setText(R.string.INVALID_DEVICE);
            showRetry(true);
            Helper.setVisibilityTo(retryBtn, false);
        }
        else
        {
            startNow();
        }
    }

    /**
     * With Helper.DBG_MANUAL_PAGE_ID off this goes straight to getLanguages. With it on, it reuses
     * a saved page ID or asks for one in a dialog first.
     */
    private void startNow()
    {
        Log.v("DEBUGManualPage", "Enabled: " + Helper.DBG_MANUAL_PAGE_ID);

        if (Helper.DBG_MANUAL_PAGE_ID)
        {
            String stored_page_id = Helper.getValueFromPrefs("STORED_PAGE_ID");
            Log.v("DEBUGManualPage", "PageID: " + stored_page_id);

            // A saved ID is reused only while Helper.startup is true. Any later visit, when
            // startup is already false, shows the dialog again.
            if (stored_page_id.length() > 0 && Helper.startup)
            {
                Helper.pageID = stored_page_id;
                getLanguages();
            }
            else
            {
                // Clears the property and page details held in Statics, so nothing loaded for the
                // previous page ID is used while a new one is picked.
                Statics.setProperty(null);
                Statics.setPageDetails(null);

                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle("DEBUG PAGE ID");
                String message = "";
                message += "HotelAlpha: 114\n";
                message += "TestTest: 221\n";
                message += "HotelBeta: 120\n";
                message += "HotelGamma: 20\n";
                message += "HotelDelta: 21(multiple properties)\n";
                dialog.setMessage(message);
                final EditText input = new EditText(this);
                // Number-only input matches the isNumeric check made when OK is pressed.
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(lp);
                dialog.setView(input);
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Cancel falls back to Helper.PAGE_ID() and saves it, so the next startup
                        // reuses it without asking.
                        Helper.pageID = Helper.PAGE_ID();
                        Helper.storeValueInPrefs("STORED_PAGE_ID", Helper.pageID);
                        getLanguages();
                    }
                });
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String _pageID = input.getText().toString();

                        // Only numeric input replaces Helper.pageID and calls RestClient.reset().
                        // Empty or other input keeps the current ID, which is still saved and used
                        // below.
                        if (Helper.isNumeric(_pageID))
                        {
                            Helper.pageID = _pageID;
                            RestClient.reset();
                        }

                        Log.v("DEBUGManualPage", "Changed page ID to " + Helper.pageID);

                        Helper.storeValueInPrefs("STORED_PAGE_ID", Helper.pageID);
                        getLanguages();
                    }
                });
                dialog.show();
            }
        }
        else
        {
            getLanguages();
        }
    }

    private void showLoading()
    {
        Helper.setVisibilityTo(progress, true);
    }

    private void removeLoading()
    {
        Helper.setVisibilityTo(progress, false);
    }

    /**
     * Passing true hides the spinner first. Passing false hides the retry views and the picker
     * together.
     */
    private void showRetry(boolean show)
    {
        if (show)
            removeLoading();

        // The picker shows beside the retry only when nothing is selected, more than one language
        // exists and startup has ended. Example: three languages, a failure after startup and no
        // pick gives retry plus picker; with one language only the retry shows.
        Helper.setVisibilityTo(langs_container, show && selected_lang == null && availableContentLangs != null && availableContentLangs.size() > 1 && !Helper.startup);

        Helper.setVisibilityTo(titleText, show);
        Helper.setVisibilityTo(subtitleText, show);
        Helper.setVisibilityTo(retryBtn, show);
    }

    // Get Languages

    public void getLanguages()
    {
        showRetry(false);
        showLoading();

        // Cached data is used only while Helper.startup is true. Once gotoMain clears the flag,
        // every step in this class fetches fresh data.
        if (Helper.startup)
        {
            ArrayList<LanguageObject> stored_data = OfflineDataStorage.get().getStoredLanguages(72.0F);

            if (stored_data != null)
            {
                gotLanguages(stored_data, false);
                return;
            }
        }

        RetrofitManager manager = new RetrofitManager(this, new Observer<ArrayList<LanguageObject>>()
        {
            @Override public void onCompleted() { }

            @Override
            public void onError(Throwable e)
            {
                Log.e("getLanguages ERROR: " + e.toString());

                showRetryWithMessage(Helper.getResString(LanguagesActivity.this, R.string.ERROR), Helper.generalErrorMessage(e));
            }

            @Override
            public void onNext(ArrayList<LanguageObject> languages)
            {
                Log.v("getLanguages OK: " + languages.size());

                // Fresh results go in with store=true so that a later startup can read them from
                // OfflineDataStorage.
                gotLanguages(languages, true);
            }
        });
        manager.getLanguages();
    }

    /**
     * Caches the list and records its size in prefs as LangsAvailable. It then takes a language
     * without asking, restores saved choices, or shows the picker.
     */
    private void gotLanguages(ArrayList<LanguageObject> languages, boolean store)
    {
        Log.e("GotLanguages: " + languages);
        availableContentLangs = languages;

        if (store && availableContentLangs != null)
            OfflineDataStorage.get().storeLanguages(availableContentLangs);

        // The list is used without a null check from here on, so languages must not be null; the
        // store above is skipped for null, but this line is not.
        Helper.storeValuesInPrefs(new HashMap<String, String>()
        {{
            put("LangsAvailable", Integer.toString(availableContentLangs.size()));
        }});

        // With one language no picker is shown: content uses that language, and the app language
        // is the saved one if present, else the same. Example: only "en" available and "el" saved
        // gives app "el" and content "en".
        if (availableContentLangs.size() == 1)
        {
            LanguageObject lang = availableContentLangs.get(0);
            String langCode = LangManager.getAppLanguage(this, false);

            Log.e("StoredLang = " + langCode);

            LanguageObject appLang;

            if (langCode == null || langCode.length() == 0)
                appLang = lang;
            else
                appLang = new LanguageObject(langCode);

            setTheSelectedLang(appLang, lang);

        }
        else
        {
            // With several languages the picker always shows after startup. During startup it is
            // skipped only if got_langs was stored and a saved app or content language exists.
            boolean showLangSelection = !Helper.startup;

            if (!showLangSelection)
            {
                String resStoredValue = OfflineDataStorage.get().getData("got_langs");
                // An empty or missing got_langs value means no choice was ever stored, so the
                // picker must show.
                showLangSelection = resStoredValue == null || resStoredValue.length() == 0;
            }

            LanguageObject appObject = null;
            LanguageObject contentObject = null;

            if (!showLangSelection)
            {
                String savedAppLang = LangManager.getAppLanguage(this);

                if (savedAppLang != null && savedAppLang.length() > 0)
                {
                    appObject = new LanguageObject();
                    appObject.setLangCode(savedAppLang);
                }

                String savedContentLang = LangManager.getContentLanguage(this);

                if (savedContentLang != null && savedContentLang.length() > 0)
                {
                    contentObject = new LanguageObject();
                    contentObject.setLangCode(savedContentLang);
                }

                // One saved language is enough to go on. The other side may stay null and is
                // passed to setTheSelectedLang as null.
                showLangSelection = appObject == null && contentObject == null;
            }

            if (!showLangSelection)
            {
                showLoading();
                setTheSelectedLang(appObject, contentObject);
            }
            else
            {
                // The chain now waits for a tap in the adapter, which calls setTheSelectedLang and
                // resumes it.
                showLanguages();
                removeLoading();
            }
        }
    }

    // Get Data

    private void getData()
    {
        // When no app language is set this returns without touching the UI.
        if (selected_lang != null)
        {
            showRetry(false);
            showLoading();

            if (Helper.startup)
            {
                MainAppObject mainApp = OfflineDataStorage.get().getMainData(72.0F);

                if (mainApp != null)
                {
                    gotPageAppData(mainApp, false);
                    return;
                }
            }

            RetrofitManager manager = new RetrofitManager(this, new Observer<MainAppObject>()
            {
                @Override public void onCompleted() { }

                @Override
                public void onError(Throwable e)
                {
                    Log.e("getPageApp ERROR: " + e.toString());

                    // With one language there is no other choice, so a retry screen shows. With
                    // several, the user goes back to the picker to try another. A null list shows
                    // the general error.
                    if (availableContentLangs != null)
                    {
                        if (availableContentLangs.size() == 1)
                        {
                            String title = getResources().getString(R.string.NOT_VALID_DATA);
                            String message = getResources().getString(R.string.NOT_VALID_DATA_MSG);
                            showRetryWithMessage(title, message);
                        }
                        else
                        {
                            removeLoading();

                            // The duration 1 is the value of Toast.LENGTH_LONG.
                            Toast.makeText(LanguagesActivity.this, getString(R.string.NOT_VALID_DATA), 1).show();
                            showRetry(false);

                            showLanguages();
                        }
                    }
                    else
                    {
                        showRetryWithMessage(Helper.getResString(LanguagesActivity.this, R.string.ERROR), Helper.generalErrorMessage());
                    }
                }

                @Override
                public void onNext(MainAppObject pageApp)
                {
                    Log.v("getPageApp OK");
                    gotPageAppData(pageApp, true);
                }
            });
            manager.getPageApp();
        }
    }

    private void gotPageAppData(MainAppObject pageApp, boolean store)
    {
        // Statics keeps the main data together with the page ID it was loaded for. The cached copy
        // is read back from Statics.mainData() after this set.
        Statics.setMainAppObject(pageApp, Helper.pageID);

        if (store && pageApp != null)
            OfflineDataStorage.get().storeMainData(Statics.mainData());

        getPageDetails();
    }

    // Get Page details

    public void getPageDetails()
    {
        showRetry(false);
        showLoading();

        if (Helper.startup)
        {
            Property pageDetails = OfflineDataStorage.get().getPageDetails(72.0F);

            if (pageDetails != null)
            {
                gotPageDetailsData(pageDetails, false);
                return;
            }
        }

        RetrofitManager manager = new RetrofitManager(this, new Observer<Property>()
        {
            @Override
            public void onNext(Property pageDetails)
            {
                gotPageDetailsData(pageDetails, true);
            }

            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e)
            {
                Log.e("GetPageDetails", e.toString());
                Log.e(">>>>>>>> here!");

                showDownloadFailed();
            }
        });
        manager.getPageDetails();
    }

    private void gotPageDetailsData(Property pageDetails, boolean store)
    {
        Log.v("gotPageDetailsData");

        if (store && pageDetails != null)
            OfflineDataStorage.get().storePageDetails(pageDetails);

        // Page details must be in Statics before the branch, since every branch reads them through
        // Statics.getPageDetails().
        Statics.setPageDetails(pageDetails);

        // Managers go on to filters, POIs and all-properties data. Others load one property when
        // the page lists exactly one ID, and the full list for any other count, including none or
        // a null list.
        if (Statics.mainData().isManager())
            getPropertiesFilters();
        else if (Statics.getPageDetails().getProperties() != null && Statics.getPageDetails().getProperties().size() == 1)
            getSinglePropertyDetails(Statics.getPageDetails().getProperties().get(0));
        else
            getProperties();
    }

    // Properties
    // (Only for non managers)

    public void getSinglePropertyDetails(String propertyID)
    {
        showRetry(false);
        showLoading();

        if (Helper.startup)
        {
            // The cache read takes no property ID, so during startup the single property stored
            // last is used whatever propertyID is.
            Property property = OfflineDataStorage.get().getProperty(72.0F);

            if (property != null)
            {
                gotSinglePropertyDetails(property, false);
                return;
            }
        }

        RetrofitManager manager = new RetrofitManager(this, new Observer<Property>()
        {
            @Override
            public void onNext(Property property)
            {
                gotSinglePropertyDetails(property, true);
            }

            @Override public void onCompleted() {}

            @Override
            public void onError(Throwable e)
            {
                Log.e("GetPropertyDetails", e.toString());
                showDownloadFailed();
            }
        });
        manager.getPropertyDetails(propertyID, null);
    }

    private void gotSinglePropertyDetails(Property property, boolean store)
    {
        Log.v("GotSinglePropertyDetails");

        if (store && property != null)
            OfflineDataStorage.get().storeProperty(property);

        // The loaded property becomes the current one, and login is tried without loading the
        // list.
        Statics.setProperty(property);
        tryAutoLogin();
    }

    public void getProperties()
    {
        showRetry(false);
        showLoading();

        if (Helper.startup)
        {
            ArrayList<Property> properties = OfflineDataStorage.get().getProperties(72.0F);

            // Unlike the other steps, an empty cached list also counts as a miss and leads to a
            // fetch.
            if (properties != null && properties.size() > 0)
            {
                gotProperties(properties, false);
                return;
            }
        }

        RetrofitManager manager = new RetrofitManager(this, new Observer<ArrayList<Property>>()
        {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e)
            {
                Log.e("GetProperties", e.toString());
                showDownloadFailed();
            }

            @Override
            public void onNext(ArrayList<Property> properties)
            {
                gotProperties(properties, true);
            }
        });
        manager.getPageProperties();
    }

    private void gotProperties(ArrayList<Property> properties, boolean store)
    {
        Log.v("gotProperties: " + properties);

        boolean hasProperties = properties != null && properties.size() > 0;

        if (store && hasProperties)
            OfflineDataStorage.get().storeProperties(properties);

        // When the page returns no properties, the page details become the only entry, so the list
        // set in Statics always has at least one element.
        if (hasProperties)
        {
            Statics.setProperties(properties);
        }
        else
        {
            ArrayList<Property> props = new ArrayList<>();
            props.add(Statics.getPageDetails());

            Statics.setProperties(props);
        }

        // The current property is the page itself here, even when a list of properties was loaded.
        Statics.setProperty(Statics.getPageDetails());
        tryAutoLogin();
    }

    // Properties
    // (Only for managers)

    public void getPropertiesFilters()
    {
        showRetry(false);
        showLoading();

        if (Helper.startup)
        {
            ManagerFiltersResponse resp = OfflineDataStorage.get().getPropertiesFilters(72.0F);

            if (resp != null)
            {
                gotPropertiesFilters(resp, false);
                return;
            }
        }

        RetrofitManager manager = new RetrofitManager(this, new Observer<ManagerFiltersResponse>()
        {
            @Override
            public void onError(Throwable e)
            {
                Log.e("getPropertiesFilters", e.toString());
                showDownloadFailed();
            }

            @Override
            public void onNext(ManagerFiltersResponse managerFiltersResponse)
            {
                Log.v("gotPageManagerProperties");
                gotPropertiesFilters(managerFiltersResponse, true);
            }

            @Override public void onCompleted() { }
        });
        manager.getPropertiesFilters();
    }

    private void gotPropertiesFilters(ManagerFiltersResponse managerFiltersResponse, boolean store)
    {
        if (store && managerFiltersResponse != null)
            OfflineDataStorage.get().storePropertiesFilters(managerFiltersResponse);

        Statics.setManagerData(managerFiltersResponse);
        // For managers the current property is also the page; gotManagerAppPOIs then attaches POIs
        // to it.
        Statics.setProperty(Statics.getPageDetails());

        getManagerAppPOIs();
    }

    // Manager App POIs

    public void getManagerAppPOIs()
    {
        showRetry(false);
        showLoading();

        if (Helper.startup)
        {
            ManagerAppPOIsResponse resp = OfflineDataStorage.get().getManagerAppPOIs(72.0F);

            if (resp != null)
            {
                gotManagerAppPOIs(resp, false);
                return;
            }
        }

        RetrofitManager manager = new RetrofitManager(this, new Observer<ManagerAppPOIsResponse>()
        {
            @Override
            public void onError(Throwable e)
            {
                Log.e("gotManagerAppPOIs", e.toString());
                showDownloadFailed();
            }

            @Override
            public void onNext(ManagerAppPOIsResponse managerAppPOIsResponse)
            {
                Log.v("gotManagerAppPOIs");
                gotManagerAppPOIs(managerAppPOIsResponse, true);
            }

            @Override public void onCompleted() { }
        });
        manager.getManagerAppPOIs();
    }

    private void gotManagerAppPOIs(ManagerAppPOIsResponse poi, boolean store)
    {
        if (store && poi != null)
            OfflineDataStorage.get().storeManagerAppPOIs(poi);

        // A null response or a null POI list leaves the current property's tourist information
        // unchanged.
        if (poi != null && poi.getPois() != null)
            Statics.getProperty().setTourist_information_pois(poi.getPois());

        getAllPropertiesData();
    }

    // Get All Properties Data

    private void getAllPropertiesData()
    {
        // Statics loads the remaining data and calls back when done. The flag is !Helper.startup,
        // so it is true only when this screen runs again after startup.
        Statics.getAllPropertiesData(this, new RunnableArg()
        {
            @Override
            public void run()
            {
                finishedWithData();
            }
        }, !Helper.startup);
    }

    private void finishedWithData()
    {
        tryAutoLogin();
    }

    // Error

    private void showDownloadFailed()
    {
        showRetryWithMessage(Helper.getResString(this, R.string.APP_NOT_AVAILABLE_TITLE), Helper.getResString(this, R.string.APP_NOT_AVAILABLE_MSG));
    }

    private void showRetryWithMessage(String title, String message)
    {
        titleText.setText(title);
        subtitleText.setText(message);
        showRetry(true);
    }

    // UI

    private void showLanguages()
    {
        // The picker container is shown only for two or more languages; the list is still given to
        // the adapter in every case.
        Helper.setVisibilityTo(langs_container, availableContentLangs != null && availableContentLangs.size() > 1);

        LanguagesAdapter adapter = new LanguagesAdapter(availableContentLangs, new LanguagesAdapter.LanguagesAdapterListener()
        {
            @Override
            public void selectedLang(LanguageObject language)
            {
                // A tap sets both the app and the content language to the picked one.
                setTheSelectedLang(language, language);
            }
        });
        recyclerView.setHasFixedSize(true);
        // A horizontal row of language choices with the org.solovyev LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(LanguagesActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    // Select a language

    private void setTheSelectedLang(LanguageObject app_lang, LanguageObject content_lang)
    {
        // If app_lang is null, selected_lang stays null and the getData call at the end does
        // nothing.
        Helper.setVisibilityTo(langs_container, false);
        selected_lang = app_lang;
        changeLanguage(app_lang, content_lang);
        // "got_langs" makes later startups reuse the saved languages instead of showing the picker
        // again. Stored after the change, under the new languages' key, where the next start reads it.
        OfflineDataStorage.get().storeData("got_langs", "1");
        getData();
    }

    public void changeLanguage(LanguageObject app_lang, LanguageObject content_lang)
    {
        // When both are null the locale is left unchanged. If only one is null, LangManager gets
        // null for that side.
        if (app_lang == null && content_lang == null)
            return;

        LangManager.setNewLocale(this, app_lang == null ? null : app_lang.getLangCode(), content_lang == null ? null : content_lang.getLangCode());
    }

    // Autologin and goto MAIN

    private void tryAutoLogin()
    {
        // A language preference held by the user account overrides the one settled here, and it is
        // applied before leaving.
        UserObject.get().autoLogin(new RunnableArg()
        {
            @Override
            public void run()
            {
                Log.v("Langs", "AUTOLOGIN DONE (has lang preference: " + UserObject.get().has_lang_preference() + ")");

                if (UserObject.get().has_lang_preference())
                    changeLanguage(UserObject.get().getAppLang(), UserObject.get().getContentLang());

                gotoMain();
            }
        });
    }

    private void gotoMain()
    {
        // Clearing startup means any later run of this screen skips every cache and shows the
        // picker when several languages exist.
        Helper.startup = false;
        // The link data of the launching intent is kept in Statics for the next screen.
        Statics.universal_link = getIntent().getData();

        if (Helper.isDebug())
            Helper.dumpIntent(getIntent());

        Intent intent = null;

        // For logged-in admins or maintainers, the first non-empty ADMIN_SHOWING_* pref in this
        // order decides which screen opens. Example: if both the NPS and bookings prefs are set,
        // NPS wins, and check-in wins over all of them.
        if (UserObject.get().isLoggedIn() && (UserObject.get().isAdmin() || UserObject.get().isMaintainer()))
        {
            if (Helper.getValueFromPrefs("ADMIN_SHOWING_CHECK_IN").length() > 0)
                intent = new Intent(this, AdminCheckInInitialActivity.class);

            if (intent == null && Helper.getValueFromPrefs("ADMIN_SHOWING_NPS").length() > 0)
                intent = new Intent(this, AdminNPSActivity.class);

            if (intent == null && Helper.getValueFromPrefs("ADMIN_SHOWING_ATTENDANCE").length() > 0)
                intent = new Intent(this, AdminAttendanceActivity.class);

            if (intent == null && Helper.getValueFromPrefs("ADMIN_SHOWING_FAB_MENU").length() > 0)
                intent = new Intent(this, AdminFABLanguagesActivity.class);

            if (intent == null && Helper.getValueFromPrefs("ADMIN_SHOWING_MAINTENANCE").length() > 0)
                intent = new Intent(this, MaintenanceTurnsListActivity.class);

            if (intent == null && Helper.getValueFromPrefs("ADMIN_SHOWING_ADMIN_BOOKINGS").length() > 0)
                intent = new Intent(this, AdminBookings_RootVC.class);

            if (intent == null && Helper.getValueFromPrefs("ADMIN_SHOWING_INBOX_CHAT").length() > 0)
                intent = new Intent(this, InboxChat_RootVC.class);
        }

        // Anyone else, or an admin with none of those prefs set, goes to MainActivity.
        if (intent == null)
        {
            intent = new Intent(this, MainActivity.class);
            Log.e("Go To Main");
        }

        addExtrasTo(intent);
        // The incoming extras are forwarded, and this screen finishes so Back does not return to
        // it. A screen of the app still open (a push tapped) is closed and made again with them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void addExtrasTo(Intent intent)
    {
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            intent.putExtras(extras);
    }
}
