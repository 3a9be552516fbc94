/*
 * Lists the languages offered for one selected menu as a horizontal row and, when one is tapped,
 * switches the app locale to it and opens MenuActivity for that menu. onCreate reads the menu from
 * the "menu" intent extra. A menu passed in is saved to OfflineDataStorage, and when none is
 * passed the saved one is used. getLanguages then fetches the languages from the server and builds
 * the adapter. The adapter's tap callback calls getMenuCompleteNow, which sets the locale, has
 * FABHelper load the menu items, and opens the menu screen in its completion callback.
 */
package gr.brarofen.lodge.activities.Admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin._Root_.AdminRootLogoAndTextActivity;
import gr.brarofen.lodge.activities.MenuActivity;
import gr.brarofen.lodge.adapters.LanguagesAdapter;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.FABMenuObject;
import gr.brarofen.lodge.objects.LanguageObject;
import gr.brarofen.lodge.objects.LanguagesResponse;
import gr.brarofen.lodge.utilities.FABHelper;
import gr.brarofen.lodge.utilities.LangManager;
import gr.brarofen.lodge.utilities.OfflineDataStorage;

import java.util.ArrayList;

import org.solovyev.android.views.llm.LinearLayoutManager;

import rx.Observer;

import trikita.log.Log;

public class AdminFABLanguagesActivity extends AdminRootLogoAndTextActivity {

    /**
     * Preference key that onCreate sets to "1" when this screen opens.
     */
    public static final String ADMIN_SHOWING_FAB_MENU = "ADMIN_SHOWING_FAB_MENU";

    /**
     * The menu whose languages are shown; when it is null after onCreate, no request is made.
     */
    private FABMenuObject selectedMenu;
    private LanguagesAdapter adapter;

    @BindView(R.id.container)
    ViewGroup container;

    @BindView(R.id.langs_recycler)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_fab_languages);

        setTitle("");
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        Helper.storeValueInPrefs(ADMIN_SHOWING_FAB_MENU,"1");

        if(activityAppBarLayout != null) {
            activityAppBarLayout.bringToFront();
        }

        if(activityToolbar != null) {
            activityToolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        // logo and logo_text are inherited view fields, filled by the parent binding.
        setLogo(logo,logo_text);


        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            selectedMenu = (FABMenuObject)extras.get("menu");
        }

        // A launch without the extra, for example after recreation, reuses the last menu stored
        // here.
        if(selectedMenu == null) {
            selectedMenu = OfflineDataStorage.get().getSelectedFABMenu();
        } else {
            // we store it!
            OfflineDataStorage.get().storeSelectedFABMenu(selectedMenu);
        }

        // we go get languages

        if(selectedMenu != null) {
            // This null check also protects the selectedMenu.getId() call inside getLanguages.
            getLanguages();
        }

    }

    // ---------------------------------------------------------------------------------------------
    // -- actions --------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    @Override
    protected boolean setupAdminBtn() {
        return true;
    }

    @Override
    protected void actionAfterAdminPINOK(Bundle extras) {
        // Once the admin PIN is accepted, the extras are ignored and the app goes back to the main
        // activity.
        Helper.returnToMainActivity(this);
    }

    // ---------------------------------------------------------------------------------------------
    // -- GETTING languages -----------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------

    private void getLanguages() {
        // While a request is running, another call returns at once, so repeated calls never start
        // two requests.
        if(is_loading) {
            return;
        }

        showLoading(true);
        new RetrofitManager(this, new rx.Observer<LanguagesResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("getMenuLanguages ERROR: " + e.toString());
                e.printStackTrace();
                // On a network failure the list stays as it was, a generic error is shown, and the
                // spinner is hidden.
                Helper.showGeneralError();
                showLoading(false);
            }

            @Override
            public void onNext(LanguagesResponse objResponse) {
                Log.e("getMenuLanguages OK");
                String error = objResponse.getError();
                // A non-empty error text from the server is shown as a toast, and no list is
                // built.
                if (error.length() > 0) {
                    Helper.showToastError(error);
                } else {

                    // A new local adapter is made on each response; each tapped language goes to
                    // getMenuCompleteNow.
                    LanguagesAdapter adapter = new LanguagesAdapter(objResponse.getLanguages(), new LanguagesAdapter.LanguagesAdapterListener() {
                        @Override
                        public void selectedLang(LanguageObject selectedLang) {
                            getMenuCompleteNow(selectedLang);
                        }
                    });

                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(AdminFABLanguagesActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
                // The loading state is cleared in both the error and the success branch.
                showLoading(false);
            }
        }).getMenuLanguages(selectedMenu.getId());
    }



    // applies the chosen language and opens the complete menu
    private void getMenuCompleteNow(LanguageObject selectedLang) {

        // we set it to the App
        ArrayList<LanguageObject> languageObjects = Helper.getAppTranslations();
        // Codes are compared in upper case, so "en" from the server matches "EN" in the app's
        // translations.
        String langcode = selectedLang.getLangCode().toUpperCase();
        for (LanguageObject lang: languageObjects) {
            String current_code = lang.getLangCode().toUpperCase();
            if(current_code.equals(langcode)) {
                // this is it we set it and exit loop
                LangManager.storeCurrentLangs(this);
                // The app translation's own code is passed for both arguments, not the code from
                // the server.
                LangManager.setNewLocale(this, lang.getLangCode(), lang.getLangCode());
                break;
            }
        }

        showLoading(true);
        // The static display flag is set before the menu load starts.
        FABHelper.displayMode = true;
        // and we can now go again to get menu items depending on language chosen
        FABHelper.get().startDeliveryMenu(selectedMenu, new Runnable() {
            @Override
            public void run() {
                // When loading finishes, the spinner is hidden and MenuActivity gets the menu
                // under the "menu_object" extra.
                showLoading(false);
                Intent intent = intentForClass(MenuActivity.class);
                intent.putExtra("menu_object",selectedMenu);
                startActivity(intent);
            }
        });
    }

}
