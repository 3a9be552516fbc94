/*
 * AdminCheckInInitialActivity is the entry screen of the admin check-in. In search mode the admin
 * types a value, and submit sends it to searchReservation, then opens ReservationDetailsActivity
 * with the result or shows a mapped error. In create mode a single button fetches the property for
 * a new reservation, cached in Statics.property_for_new_reservation, and opens details without a
 * reservation. onCreate loads the mode from a per-app prefs key, and the admin options dialog can
 * switch it and restart the screen. The bookings button, after the admin PIN, opens
 * AdminBookingsListActivity, and the booking chosen there fills the field and is submitted.
 */
package gr.brarofen.lodge.activities.Admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.Admin._Root_.AdminRootLogoAndTextActivity;
import gr.brarofen.lodge.activities.ReservationDetailsActivity;
import gr.brarofen.lodge.fragments.admin.AdminCheckInOptionsDialog;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.LanguageObject;
import gr.brarofen.lodge.objects.ReservationResponse;
import gr.brarofen.lodge.objects.SettingsObject;
import gr.brarofen.lodge.utilities.ImageDL;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class AdminCheckInInitialActivity extends AdminRootLogoAndTextActivity {

    /**
     * Same key and value as in AdminCheckInActivity_old, so both screens mark the same prefs
     * entry.
     */
    public static final String ADMIN_SHOWING_CHECK_IN = "ADMIN_SHOWING_CHECK_IN";

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.subtitle)
    TextView subtitle;

    @BindView(R.id.choose_language)
    ImageView choose_language;

    @BindView(R.id.text_field_layout)
    TextInputLayout text_field_layout;
    @BindView(R.id.text_field)
    TextInputEditText text_field;

    @BindView(R.id.adminBookingsBtn)
    ImageView adminBookingsBtn;

    @BindView(R.id.btn_create_check_in)
    AppCompatButton btn_create_check_in;

    @BindView(R.id.connect_button)
    FloatingActionButton connect_button;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.container)
    ViewGroup container;

    /**
     * Language settings from the last setupLang call, passed to the language dialog. It stays null
     * when Helper returns none.
     */
    private SettingsObject langsObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_checkin_initial);

        setTitle("");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }


        Statics.getCountries(this);

        // Must run before the visibility block below reads Statics.admin_check_in_create_mode.
        setupCreateMode(Helper.getValueFromPrefs(createModeKey()));
        Helper.storeValueInPrefs(ADMIN_SHOWING_CHECK_IN, "1");

        if (activityAppBarLayout != null)
            activityAppBarLayout.bringToFront();

        //set Theme
        title.setTextColor(clr_text1);
        subtitle.setTextColor(clr_text2);
        Helper.changeColorEditText(text_field, clr_text1, clr_text2);

        setLogo(logo, logo_text);

        if (container != null) {
            //to allow click on background
            container.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearFocus();
                }
            });
        }

        boolean create_mode = Statics.admin_check_in_create_mode;
        // The two modes show opposite controls. With the flag true, only btn_create_check_in is
        // visible; with it false, the field, subtitle, connect button and bookings button show
        // instead.
        Helper.setVisibilityTo(connect_button, !create_mode);
        Helper.setVisibilityTo(text_field_layout, !create_mode);
        Helper.setVisibilityTo(subtitle, !create_mode);
        Helper.setVisibilityTo(btn_create_check_in, create_mode);
        Helper.setVisibilityTo(adminBookingsBtn, !create_mode);

        if (create_mode) {
            btn_create_check_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadDataForCreate();
                }
            });
        } else {

            if (Helper.isDebug() && logo != null)
                logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (Helper.currentPageID().equals("377"))
                            text_field.setText("50980");
                        else
                            text_field.setText("48849");

                    }
                });

            // The keyboard's done action submits the same way as the connect button; any other
            // editor action is left unhandled.
            text_field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                    if (Helper.onEditorActionDoneOK(v, i, keyEvent)) {
                        submit();
                        return true;
                    }
                    return false;
                }
            });

            if (connect_button != null) {
                connect_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submit();
                    }
                });
            }

            Helper.colorImage(this, adminBookingsBtn, clr_text2, true);
            adminBookingsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    // The flag travels through the PIN step to actionAfterAdminPINOK, which then
                    // opens the bookings list instead of the options dialog.
                    args.putBoolean("forBookingsList", true);
                    showAdminPIN(args);
                }
            });
        }

        //Setup languages
        boolean has_translations = false;
        ArrayList<LanguageObject> translations = Helper.getAppTranslations();
        // A single translation counts as none, so the language picker stays hidden unless there
        // are at least two.
        if (translations != null && translations.size() > 1)
            has_translations = true;
        Helper.setVisibilityTo(choose_language, has_translations);
        if (has_translations) {

            setupLang();

            choose_language.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Helper.changeLanguageDialog(AdminCheckInInitialActivity.this,
                                    choose_language,
                                    langsObj,
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // Once a language is chosen, the flag icon is reloaded
                                            // first and the screen refreshed after.
                                            setupLang();
                                            refreshAfterLanguageChange();
                                        }
                                    },
                                    new RunnableArg() {
                                        @Override
                                        public void run(String s) {
                                            // run("1") shows the loading (it reaches this
                                            // overload, leaving no args to count).
                                            showLoading(true);
                                        }

                                        @Override
                                        public void run() {
                                            // run() without args hides it.
                                            showLoading(false);
                                        }
                                    }
                            );
                        }
                    }
            );
        }
    }

    private void setupLang() {
        langsObj = Helper.getAppLanguageObj(this);
        if (langsObj == null)
            return;

        // flag stays empty when there are no translations or nothing is selected, and then no
        // image is loaded.
        String flag = "";
        if (langsObj.getTranslations() != null && langsObj.selectedObject() != null) {
            LanguageObject langObj = langsObj.selectedObject();
            flag = langObj.getImage();
        }

        if (flag.length() > 0)
            ImageDL.get().setImage(
                    flag,
                    choose_language
            );
    }

    @Override
    protected void actionAfterAdminPINOK(Bundle args) {

        boolean is_for_booking_list = false;
        // With null args, or without the flag, the PIN leads to the options dialog.
        if (args != null && args.getBoolean("forBookingsList"))
            is_for_booking_list = true;

        if (is_for_booking_list) {
            Intent intent = new Intent(AdminCheckInInitialActivity.this, AdminBookingsListActivity.class);
            // The request code must match the check in onActivityResult.
            startActivityForResult(intent, AdminBookingsListActivity.AdminBookingsListActivity_CODE);
        } else {
            showAdminOptions();
        }
    }

    @Override
    protected boolean setupAdminBtn() {
        return true;
    }

    //Admin Dialog
    private String createModeKey() {
        return "admin_check_in_create_mode_" + Statics.currentAppData().getId();
    }

    private void returnToMain() {
        Helper.returnToMainActivity(AdminCheckInInitialActivity.this);
    }

    private void showAdminOptions() {

        // Managers skip the options dialog and go straight back to main.
        if (Statics.currentAppData().isManager()) {
            returnToMain();
            return;
        }

        if (is_loading)
            return;

        try {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("admin_options");
            if (prev != null)
                ft.remove(prev);


            ft.addToBackStack(null);

            final AdminCheckInOptionsDialog newFragment = new AdminCheckInOptionsDialog();
            newFragment.switched_mode_block = new RunnableArg() {
                @Override
                public void run() {
                    // The mode is saved before the restart, so the new instance's onCreate reads
                    // the updated value from prefs.
                    setupCreateMode(getResult());
                    Helper.storeValueInPrefs(createModeKey(), Statics.admin_check_in_create_mode ? "1" : "0");

                    newFragment.dismiss();

                    // restart this screen in a fresh task so the new mode applies
                    Intent i = new Intent(AdminCheckInInitialActivity.this, AdminCheckInInitialActivity.class);
                    // CLEAR_TASK removes this instance and the rest of its task, so Back cannot
                    // return to a screen laid out for the old mode.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
            };

            newFragment.return_to_main_block = new RunnableArg() {
                @Override
                public void run() {
                    returnToMain();
                }
            };

            newFragment.show(ft, "admin_options");

        } catch (Exception e) {
            Log.e("Error : " + e.getLocalizedMessage());

        }
    }

    private void setupCreateMode(String checkedValue) {
        Statics.admin_check_in_create_mode = (checkedValue != null && checkedValue.equals("1"));
    }

    /**
     * Hides the keyboard, then moves focus to the container so the field loses it.
     */
    private void clearFocus() {
        Log.e("ClearFocus");
        Helper.hideKeyboard(this, text_field);
        container.requestFocus();
    }

    private void submit() {
        // Order matters: the keyboard is dismissed even when a request is already running, and
        // then the call returns early.
        clearFocus();

        if (is_loading)
            return;

        boolean is_valid = true;
        // An empty or missing text counts as invalid; the user gets a toast, and focus goes back
        // to the field.
        if (text_field == null || text_field.getText() == null || text_field.getText().toString().length() <= 0)
            is_valid = false;

        if (!is_valid) {
            Helper.showToast(getResources().getString(R.string.COMPLETE_REQUIRED_FIELDS_PROMPT));
            text_field.requestFocus();
            return;
        }
        text_field.clearFocus();

        // Both onError and onNext hide the loading view again, so every request ends with it
        // cleared.
        showLoading(true);

        new RetrofitManager(this, new Observer<ReservationResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Helper.showGeneralError();
                showLoading(false);
            }

            @Override
            public void onNext(final ReservationResponse result) {
                showLoading(false);

                String error = result.getError();
                // An empty error means success, and the whole response goes to details. Three
                // known codes map to localized strings, e.g. "order_not_found" shows
                // ORDER_NOT_FOUND, and any other code is shown as received.
                if (error.length() > 0) {

                    switch (error) {
                        case "incorrect_admin":
                            error = getString(R.string.INCORRECT_ADMIN);
                            break;
                        case "order_not_found":
                            error = getString(R.string.ORDER_NOT_FOUND);
                            break;
                        case "too_many_results":
                            error = getString(R.string.TOO_MANY_RESULTS);
                            break;
                    }
                    Helper.showToast(error, Toast.LENGTH_LONG);
                } else
                    gotoDetails(result);
            }
        }).searchReservation(text_field.getText() == null ? "" : text_field.getText().toString());
    }

    private void downloadDataForCreate() {

        // The property is fetched only while the cache is empty; later taps go straight to
        // details. A response without an order leaves the cache null, so the next tap fetches
        // again.
        if (Statics.property_for_new_reservation == null) {
            showLoading(true);

            new RetrofitManager(this, new Observer<ReservationResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Helper.showGeneralError();
                    showLoading(false);
                }

                @Override
                public void onNext(final ReservationResponse result) {
                    showLoading(false);

                    String error = result.getError();
                    if (error.length() > 0) {

                        // Only "incorrect_admin" is mapped here; other codes are toasted as
                        // received.
                        switch (error) {
                            case "incorrect_admin":
                                error = getString(R.string.INCORRECT_ADMIN);
                                break;
                        }
                        Helper.showToast(error, Toast.LENGTH_LONG);
                    } else {
                        Statics.property_for_new_reservation = result.getOrder() == null ? null : result.getOrder().getProperty();
                        gotoDetailsForNew();
                    }
                }
            }).newReservationProperty();
        } else
            gotoDetailsForNew();
    }

    private void gotoDetailsForNew() {
        gotoDetails(null);
    }

    /**
     * A null argument, the create path, gives an intent with no extras. Otherwise the whole
     * response is passed as the serializable "reservation" extra.
     */
    private void gotoDetails(ReservationResponse _order) {

        Intent intent = new Intent(AdminCheckInInitialActivity.this, ReservationDetailsActivity.class);

        if (_order != null) {
            Bundle args = new Bundle();
            args.putSerializable("reservation", _order);
            intent.putExtras(args);
        }

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the bookings list is handled.
        if (resultCode == RESULT_OK && requestCode == AdminBookingsListActivity.AdminBookingsListActivity_CODE) {
            if (data != null) {
                // The booking's order id is put into the field and submitted, so the search runs
                // as if the admin had typed it.
                BookingObj L_booking = (BookingObj) data.getSerializableExtra("booking");
                if (L_booking != null) {
                    text_field.setText(L_booking.getOrder().getId());
                    submit();
                }
            }
        }
    }
}
