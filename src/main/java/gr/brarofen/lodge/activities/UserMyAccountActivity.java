/*
 * Shows and edits the signed-in user's account details as a sectioned list. onCreate copies the
 * stored user into tmp_user and loads countries with up to five attempts. After that, initView
 * builds array and the adapter, whose Section rows read and write tmp_user or the separate email,
 * mobile and password fields. The edit menu item rebuilds the list in edit mode and, when leaving
 * it with changes, first uploads names and gender. Email, mobile and password rows open separate
 * change screens, and onResume reloads those values once they change.
 */
package gr.brarofen.lodge.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hbb20.CountryCodePicker;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.custom_views.CustomSpinner;
import gr.brarofen.lodge.custom_views.EditTextWithTextWatchers;
import gr.brarofen.lodge.fragments.user_login.User_ChangeRootDialog;
import gr.brarofen.lodge.fragments.user_login.User_SelectAccountDialog;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.CountryObj;
import gr.brarofen.lodge.objects.GeneralObject;
import gr.brarofen.lodge.objects.SectionItem;
import gr.brarofen.lodge.objects.SectionObject;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.UserLoginCheck;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.RunnableArg;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class UserMyAccountActivity extends BaseActivity implements User_SelectAccountDialog.OnUserSelectedInterface
{
    /*
      VIEW ELEMENTS
     */

    @BindView(R.id.loading_view) RelativeLayout loading_view;
    @BindView(R.id.root) ViewGroup root;
    @BindView(R.id.recycler) RecyclerView recycler;

    /*
      DATA
     */

    protected String the_email;
    /**
     * Snapshots of the stored email, mobile and prefix, taken by setupUserData. onResume compares
     * the stored user against them to tell whether a change screen saved something new.
     */
    protected String the_email_original;
    protected String the_mobile;
    protected String the_mobile_original;
    protected String mobile_prefix_original;
    /**
     * the_password, current_password and the_password_confirm hold the text typed into password
     * rows, written by textWatcher; they are kept outside tmp_user.
     */
    protected String the_password;
    protected String current_password;
    protected String the_password_confirm;
    /**
     * Working copy of the stored user that the rows edit. The stored user is only updated after a
     * successful upload, and hasChanges compares the two.
     */
    protected UserObject tmp_user;
    /**
     * focus_row and validation_error are set by the validation in updateUserInfo; focus_row names
     * the first empty name row, or row_none.
     */
    protected SectionItem.UserDetailRow focus_row;
    protected String validation_error;
    /**
     * Attempts left for loading countries; start sets it to 5 and getCountries decrements it
     * before each try.
     */
    private int retries_countries;
    private SectionedRecyclerViewAdapter adapter;
    /**
     * Sections shown in the list. setupArray rebuilds them whenever edit mode changes, and
     * setupData copies them into adapter.
     */
    protected ArrayList<SectionObject> array;

    /**
     * cpv is created in setupTableView for the mobile prefix. cpvNationality and cpvAddressCountry
     * are not created in this class, and countryChangeListener tells the pickers apart by
     * reference.
     */
    protected CountryCodePicker cpv;
    protected CountryCodePicker cpvNationality;
    protected CountryCodePicker cpvAddressCountry;

    /**
     * is_loading blocks the home button, account switching and a second upload while a request or
     * the country load is running.
     */
    protected boolean is_loading = false;
    /**
     * is_editing decides which sections exist, whether fields are enabled and which label the edit
     * menu item shows.
     */
    protected boolean is_editing = false;
    /**
     * is_child makes the gender spinner use each gender's alternative title instead of its
     * subtitle.
     */
    protected boolean is_child = false;

    /**
     * Item ids added in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    private final int MENU_SWITCH_ACCOUNT = 123;
    private final int MENU_EDIT_TOGGLE = 124;

    /**
     * Layout set by onCreate; it is protected, so a subclass can return another one.
     */
    protected int contentViewID() {
        return R.layout.activity_user_my_account;
    }

    /*
      LIFECYCLE
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(contentViewID());
        setBackButton();
        // setupUser must run before the country load starts and before onResume, because
        // changedCountry, called from onResume, writes into tmp_user.
        setupUser();
        setupBar();
    }

    protected void setupUser() {
        tmp_user = new UserObject();
        tmp_user.setTheUser(UserObject.get());
        // A user without a gender gets the first gender of the app data, so the spinner has an id
        // to match; this assumes the gender list has at least one entry.
        if (tmp_user.getGender_id().length() == 0) tmp_user.setGender_id(Statics.currentAppData().getGenders().get(0).getId());
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from the change screens opened by clickListener shows
        // the current stored email and mobile. Values typed on a change screen are kept as long as
        // the stored ones are unchanged. setupData does nothing until the adapter exists, which
        // happens after countries load.
        super.onResume();
        // On the first resume the originals are still null, so equals fails and setupUserData
        // fills the fields from the stored user.
        if (!UserObject.get().getEmail().equals(the_email_original) || !UserObject.get().getMobilePhone().equals(the_mobile_original)
                || !UserObject.get().getMobilePrefixId().equals(mobile_prefix_original)) setupUserData();
        setupData();
    }

    protected void setupUserData() {
        the_email = UserObject.get().getEmail();
        the_mobile = UserObject.get().getMobilePhone();
        // The prefix goes through changedCountry so that it lands in tmp_user, where the mobile
        // row reads it for its prefix label.
        changedCountry(UserObject.get().getMobilePrefixId());
        // The originals are recorded after loading, so they match the values just shown, and the
        // next onResume reloads only if the stored user changes again.
        the_email_original = UserObject.get().getEmail();
        the_mobile_original = UserObject.get().getMobilePhone();
        mobile_prefix_original = UserObject.get().getMobilePrefixId();
    }

    private void dismiss() {
        finish();
    }

    /*
      SETUP
     */

    protected void showLoading(boolean do_show) {
        // Swaps the loading view and the list, and records the state in is_loading for the guards
        // that read it.
        is_loading = do_show;
        Helper.setVisibilityTo(loading_view, do_show);
        Helper.setVisibilityTo(recycler, !do_show);
    }

    protected void setupBar() {
        setTitle(getResources().getString(R.string.ACCOUNT_INFORMATION_TITLE));
        start();
    }

    protected void start() {
        // Resets the budget, so getCountries makes at most five requests: the counter is 4 on the
        // first request and 0 on the fifth, and a sixth call sees -1.
        retries_countries = 5;
        getCountries();
    }

    private void getCountries() {
        retries_countries--;
        // Because the counter drops before this check, a failed fifth attempt leads to a call that
        // shows a general error and finishes the activity.
        if (retries_countries < 0) {
            Helper.showGeneralError();
            dismiss();
            return;
        }

        showLoading(true);
        Statics.getCountries(UserMyAccountActivity.this, new RunnableArg() {
            @Override public void run() {
                Object[] args = getArgs();
                // Any args passed back count as a failure and trigger another attempt; a callback
                // with no args ends loading and builds the list.
                if (args != null && args.length > 0) {
                    getCountries();
                } else {
                    showLoading(false);
                    initView();
                }
            }
        });
    }

    /**
     * Runs only after countries load; the mobile row looks up its prefix with Statics.countryByID.
     */
    protected void initView() {
        setupArray();
        setupTableView();
    }

    protected void setupArray() {
        // Replaces array entirely. toggleEditingNow calls this again, so the logout section
        // appears only outside edit mode.
        array = new ArrayList<>();

        ArrayList<SectionItem> items;
        SectionObject section;

        // USER PERSONAL INFORMATION
        {
            items = new ArrayList<>();
            items.add(new SectionItem(this, R.string.GENDER, SectionItem.UserDetailRow.row_gender));
            items.add(new SectionItem(this, R.string.FIRST_NAME, SectionItem.UserDetailRow.row_first_name));
            items.add(new SectionItem(this, R.string.LAST_NAME, SectionItem.UserDetailRow.row_last_name));
            array.add(new SectionObject(this, R.string.PERSONAL_INFORMATION, items));
        }

        // USER ACCESS INFORMATION
        {
            items = new ArrayList<>();
            items.add(new SectionItem(this, R.string.EMAIL, SectionItem.UserDetailRow.row_email));
            items.add(new SectionItem(this, R.string.MOBILE, SectionItem.UserDetailRow.row_mobile));
            items.add(new SectionItem(this, R.string.PASSWORD, SectionItem.UserDetailRow.row_password, false, true));
            array.add(new SectionObject(this, R.string.USER_ACCESS_INFORMATION, items));
        }

        // LOGOUT BUTTON
        if (!is_editing) {
            items = new ArrayList<>();
            items.add(new SectionItem(this, R.string.LOGOUT, SectionItem.UserDetailRow.row_logout_button));
            array.add(new SectionObject(null, items));
        }
    }

    private void setupTableView() {
        // cpv is not part of the layout. It is built here so that the prefix label can open its
        // country dialog, and selections come back through countryChangeListener.
        cpv = new CountryCodePicker(this);
        Helper.setupCountryPicker(cpv, false);
        cpv.setOnCountryChangeListener(countryChangeListener(cpv));
        setupRecycler();

        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is assigned before setupData, which returns while it is null, and it is
        // filled before being attached to the recycler.
        adapter = new SectionedRecyclerViewAdapter();
        setupData();
        recycler.setAdapter(adapter);
    }

    protected void clearFocus() {
        Log.e("ClearFocus");
        Helper.hideKeyboard(this);
        // Moving focus to root, after the keyboard is hidden, takes focus off the field being
        // edited.
        if (root != null) root.requestFocus();
    }

    protected void setupRecycler() {
        if (root != null) {
            // Tapping the root view outside the rows clears focus and hides the keyboard.
            root.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    clearFocus();
                }
            });
        }
        setupRecyclerWidth();
    }

    /**
     * Does nothing here; being protected, it can be overridden to size the list.
     */
    protected void setupRecyclerWidth() {}

    protected void setupData() {
        if (adapter == null) return;

        // Each call drops every section and rebuilds all of them from array, then redraws the
        // whole list, so any change to array or to the shown values appears only after this.
        adapter.removeAllSections();
        for (SectionObject section : array) adapter.addSection(new Section(section));
        adapter.notifyDataSetChanged();
    }

    protected CountryCodePicker.OnCountryChangeListener countryChangeListener(final CountryCodePicker ccv) {
        return new CountryCodePicker.OnCountryChangeListener() {
            @Override public void onCountrySelected() {
                // Every picker reports through a listener like this one; the selected country code
                // is turned into an id, and the picker that fired decides where that id is stored.
                String id = Statics.getMobilePrefixIDForCountry(ccv.getSelectedCountryNameCode());
                // Pickers are compared by reference; in this class only cpv exists, so its
                // selection goes to changedCountry as the mobile prefix.
                if (ccv == cpvNationality) tmp_user.setNationality(id);
                else if (ccv == cpvAddressCountry) tmp_user.getAddress().setCountry_id(id);
                else changedCountry(id);
                // afterCountrySelect does nothing here and runs after every selection.
                afterCountrySelect();
            }
        };
    }

    protected void changedCountry(String id) {
        // Only tmp_user changes; the stored user keeps its prefix until it is changed elsewhere.
        tmp_user.setMobilePrefixId(id);
        // Only the id is logged: getMobilePrefixCountryCodeString would reset it to "197" while the
        // countries are not loaded yet.
        Log.e("Country == " + id + " -> " + tmp_user.getMobilePrefixId());
    }

    protected void afterCountrySelect() {}

    protected CompoundButton.OnCheckedChangeListener gdprChangedListener() {
        // Returning null leaves the GDPR switch with no listener, so toggling it changes nothing
        // in tmp_user.
        return null;
    }

    protected View.OnClickListener clickListener(SectionItem item) {
        return new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Outside edit mode, taps do nothing.
                if (!is_editing) return;
                SectionItem.UserDetailRow type = item.getType();
                Intent intent = null;
                // Only email, mobile and password open a change screen; any other row leaves
                // intent null, so nothing starts.
                switch (type) {
                    case row_email: {
                        intent = new Intent(UserMyAccountActivity.this, UserChange_Email.class);
                    } break;
                    case row_mobile: {
                        intent = new Intent(UserMyAccountActivity.this, UserChange_Mobile.class);
                    } break;
                    case row_password: {
                        intent = new Intent(UserMyAccountActivity.this, UserChange_Password.class);
                    } break;
                }

                if (intent != null) startActivity(intent);
            }
        };
    }

    protected TextWatcher textWatcher(final SectionItem.UserDetailRow type) {
        return new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                String txt = s.toString();
                // Each row writes only its own target, and rows not listed, such as gender, are
                // ignored. Email, mobile and password text stays outside tmp_user, so it never
                // affects hasChanges.
                switch (type) {
                    case row_email: { the_email = txt; } break;
                    case row_mobile: { the_mobile = txt; } break;
                    case row_password: { the_password = txt; } break;
                    case row_first_name: { tmp_user.setFirstName(txt); } break;
                    case row_last_name: { tmp_user.setLastName(txt); } break;

                    case row_current_password: { current_password = txt; } break;
                    case row_password_confirm: { the_password_confirm = txt; } break;
                }
            }
        };
    }

    protected String getTextFieldText(SectionItem.UserDetailRow row) {
        // Mirrors textWatcher: each row reads the value its watcher writes, except row_password,
        // which shows a mask instead of the_password. Rows not listed get an empty string.
        return (row == SectionItem.UserDetailRow.row_first_name) ? tmp_user.getFirstName() :
               (row == SectionItem.UserDetailRow.row_last_name) ? tmp_user.getLastName() :
               (row == SectionItem.UserDetailRow.row_email) ? the_email :
               (row == SectionItem.UserDetailRow.row_mobile) ? the_mobile :
               (row == SectionItem.UserDetailRow.row_current_password) ? current_password :
               (row == SectionItem.UserDetailRow.row_password) ? thePassword() :
               (row == SectionItem.UserDetailRow.row_password_confirm) ? the_password_confirm : "";
    }

    protected String thePassword() {
        String pw = "";
        String stored_pw = Helper.getStoredKwd();
        // Missing or short stored passwords get a fixed nine-star mask; longer ones get one star
        // per character. For example, a 5-character password shows 9 stars and a 12-character one
        // shows 12.
        if (stored_pw == null || stored_pw.length() <= 8) pw = "*********";
        else for (int i = 0; i < stored_pw.length(); i++) pw += "*";
        return pw;
    }

    protected boolean enableTextField() {
        // Fields are enabled only in edit mode; onBindItemViewHolder reads this for fields, the
        // spinner, the prefix color and row taps.
        return is_editing;
    }

    protected boolean textFieldDisabled(SectionItem.UserDetailRow type) {
        // True only in edit mode and only for email, mobile and password. Those rows stay enabled
        // but take no typing, and a tap opens their change screen instead.
        return enableTextField() && (type == SectionItem.UserDetailRow.row_email || type == SectionItem.UserDetailRow.row_mobile || type == SectionItem.UserDetailRow.row_password);
    }

    /*
      ACTIONS
     */

    private void logout() {
        // The YES button logs out the stored user and closes the screen; the cancel button gets a
        // null listener.
        Helper.createAlertDialog(this, getResources().getString(R.string.LOGOUT), getResources().getString(R.string.ARE_YOU_SURE),
                getResources().getString(R.string.YES), getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        UserObject.get().logout(UserMyAccountActivity.this);
                        dismiss();
                    }
                }, null);
    }

    /**
     * Called from the document button on the passport row; it does nothing here.
     */
    protected void documentAction() {}

    protected boolean isIs_loading() {
        // Read by the home button and by switchAccount, which both refuse to act while loading.
        return is_loading;
    }

    /*
      MENU
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // should_tint records whether any item was added, so tinting runs only when the menu has
        // items of its own.
        boolean should_tint = false;

        String multiple_accounts_pref = Helper.getValueFromPrefs("UserMultipleAccounts");
        // Only the exact value "1" counts; a missing preference means no switch item is added.
        boolean multiple_accounts = multiple_accounts_pref != null && multiple_accounts_pref.equals("1");
        if (multiple_accounts) {
            should_tint = true;
            Helper.addMenuItem(menu, MENU_SWITCH_ACCOUNT, "SwitchAccount", R.drawable.icon_account_circle);
        }

        if (UserObject.get().isClient()) {
            should_tint = true;
            // The label follows is_editing. toggleEditingNow calls invalidateOptionsMenu, so this
            // runs again and swaps EDIT and DONE.
            Helper.addMenuItem(menu, MENU_EDIT_TOGGLE, getResources().getString(is_editing ? R.string.DONE : R.string.EDIT), -1);
        }

        if (should_tint) {
            Helper.tintMenuItems(menu, Statics.mainData().getBarTextColor());
            Helper.tintOverflowIcon(activityToolbar);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_EDIT_TOGGLE: {
                toggleEditing();
                return true;
            }

            case MENU_SWITCH_ACCOUNT: {
                switchAccount();
                return true;
            }

            case android.R.id.home: { // Respond to the action bar's Up/Home button
                // While loading, returning false leaves the screen open.
                if (isIs_loading()) return false;
                super.onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean hasChanges() {
        // Compares the stored user with tmp_user, so only the fields held in tmp_user take part.
        return !UserObject.get().hasSameDataAs(tmp_user);
    }

    private void toggleEditing() {
        // PUSH CHANGES TO SERVER
        if (is_editing && hasChanges()) {
            updateUserInfo();
        }

        else toggleEditingNow();
    }

    private void toggleEditingNow() {
        // The flag flips first so that the menu label and setupArray both read the new mode;
        // setupData then redraws from the rebuilt array.
        is_editing = !is_editing;
        invalidateOptionsMenu();
        setupArray();
        setupData();
    }

    private void updateUserInfo() {
        // A request already running blocks a second upload.
        if (is_loading) return;

        boolean is_valid = true;
        validation_error = "";
        focus_row = SectionItem.UserDetailRow.row_none;

        // VALIDATION
        if (tmp_user.getFirstName().length() == 0 || tmp_user.getLastName().length() == 0) {
            is_valid = false;
            validation_error = getResources().getString(R.string.COMPLETE_FIELDS_PROMPT);
            // Points at the first empty name. For example, an empty first name gives
            // row_first_name; first "Ann" with an empty last name gives row_last_name.
            focus_row = (tmp_user.getFirstName().length() == 0 ? SectionItem.UserDetailRow.row_first_name :
                         tmp_user.getLastName().length() == 0 ? SectionItem.UserDetailRow.row_last_name :
                         SectionItem.UserDetailRow.row_none);
        }

        // PROCESS VALIDATION
        if (!is_valid) {
            Helper.showToast(validation_error);
            // The list is rebuilt only when a row was chosen.
            if (focus_row != SectionItem.UserDetailRow.row_none) setupData();
            return;
        }

        Helper.hideKeyboard(this);

        showLoading(true);
        // onError and onNext both hide the loading view, so loading ends whether the request
        // succeeds or fails.
        new RetrofitManager(this, new Observer<SimpleResponse>() {
            @Override public void onCompleted() {}
            @Override public void onError(Throwable e) {
                Log.e("updateUserInfo ERROR - " + e.toString());
                showLoading(false);
                Helper.showGeneralError();
            }
            @Override public void onNext(SimpleResponse result) {
                String error = result.getError();
                Log.v("updateUserInfo OK: " + result);
                // Success needs an empty error and success equal to "1". Only then are the first
                // name, last name and gender copied into the stored user and edit mode left; any
                // other reply shows the error and keeps editing.
                if (error.length() == 0 && result.getSuccess().equals("1")) {
                    UserObject.get().setFirstName(tmp_user.getFirstName());
                    UserObject.get().setLastName(tmp_user.getLastName());
                    UserObject.get().setGender_id(tmp_user.getGender_id());
                    toggleEditingNow();
                } else {
                    Helper.showToastError(error);
                }
                showLoading(false);
            }
        }).updateUserInfo(tmp_user);
    }

    /**
     * deleteGuest and submitNow are the actions of the delete and continue buttons; both do
     * nothing here.
     */
    protected void deleteGuest() {}

    protected void submitNow() {}

    protected int placeholderFor(SectionItem.UserDetailRow type) {
        // Hint for each row type; rows not listed, button rows included, get empty_text.
        return  (type == SectionItem.UserDetailRow.row_gender) ? R.string.GENDER :
                (type == SectionItem.UserDetailRow.row_first_name) ? R.string.FIRST_NAME :
                (type == SectionItem.UserDetailRow.row_last_name) ? R.string.LAST_NAME :
                (type == SectionItem.UserDetailRow.row_email) ? R.string.EMAIL :
                (type == SectionItem.UserDetailRow.row_mobile) ? R.string.MOBILE :
                (type == SectionItem.UserDetailRow.row_current_password) ? R.string.CURRENT_PASSWORD :
                (type == SectionItem.UserDetailRow.row_password) ? R.string.PASSWORD_NEW :
                (type == SectionItem.UserDetailRow.row_password_confirm) ? R.string.PASSWORD_NEW_CONFIRM :
                (type == SectionItem.UserDetailRow.row_id_passport) ? R.string.ORDER_DETAILS_ID_PASSPORT :
                (type == SectionItem.UserDetailRow.row_nationality) ? R.string.NATIONALITY :
                (type == SectionItem.UserDetailRow.row_address_line1) ? R.string.ADDRESS :
                (type == SectionItem.UserDetailRow.row_address_line2) ? R.string.OPTIONAL :
                (type == SectionItem.UserDetailRow.row_address_zip) ? R.string.ADDRESS_ZIP :
                (type == SectionItem.UserDetailRow.row_address_city) ? R.string.ADDRESS_CITY :
                (type == SectionItem.UserDetailRow.row_address_country) ? R.string.ORDER_DETAILS_COUNTRY :
                R.string.empty_text;
    }

    protected void afterSuccessfulSubmission() {
        showLoading(true);

        // A newly typed password is used for the login; otherwise the stored one is reused.
        final String password = (the_password != null && the_password.length() > 0) ? the_password : Helper.getStoredKwd();

        new RetrofitManager(UserMyAccountActivity.this, new Observer<UserObject>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                Log.e("UserLogin - ERROR: " + e.toString());
                showLoading(false);
                Helper.showGeneralError();
            }

            @Override
            public void onNext(UserObject userObject) {
                showLoading(false);

                String error = userObject.getError();

                Log.v("UserLogin", "Response: " + userObject.getEmail() + (error.length() > 0 ? " - Error:" + error : ""));

                // On success, the returned user and that password go to success. The error
                // resend_pin returns without a message, invalid_credentials is replaced by a
                // localized text, and other errors are shown as sent.
                if (error.length() == 0) {
                    success(userObject, password);
                } else {
                    showLoading(false);
                    if (error.equals("resend_pin")) return;
                    error = error.equals("invalid_credentials") ? getString(R.string.LOGIN_PASSWORD_INVALID) : error;
                    Helper.showToast(error, Toast.LENGTH_LONG);
                }
            }
        }).userLogin(UserObject.get(), password, false);
    }

    /*
      SWITCH ACCOUNT
     */

    private void switchAccount() {
        // Ignored while loading.
        if (isIs_loading()) return;
        showLoading(true);

        // Asks the server which accounts share the stored email. The error invalid_user becomes
        // the not-found message, and other errors are shown after a generic error prefix.
        new RetrofitManager(this, new Observer<UserLoginCheck>() {
            @Override public void onCompleted() {}
            @Override public void onError(Throwable e) {
                Log.e("CheckUserExists - ERROR");
                e.printStackTrace();
                showLoading(false);
                Helper.showGeneralError();
            }
            @Override public void onNext(UserLoginCheck checkExists) {
                showLoading(false);
                String error = checkExists.getError();
                Log.v("CheckUserExists", "Response: " + (error.length() > 0 ? " - Error:" + error : ""));

                if (error.length() > 0) Helper.showToast(error.equals("invalid_user") ? getString(R.string.ERR_EMAIL_NOT_FOUND) : getString(R.string.ERROR) + ": " + error, Toast.LENGTH_SHORT);
                else {
                    // The account dialog opens only when the reply has no single account; a
                    // non-null single leads to nothing here.
                    if (checkExists.getSingle() == null) selectAccountDialog(checkExists);
                }
            }
        }).userCheckExists(null, UserObject.get().getEmail(), null);
    }

    private void selectAccountDialog(UserLoginCheck checkExists) {
        if (getFragmentManager() != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Any earlier dialog with the same tag is removed in the same transaction, so only one
            // is shown.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("select_account");
            if (prev != null) ft.remove(prev);
            ft.addToBackStack(null);

            final User_ChangeRootDialog the_dialog = new User_SelectAccountDialog();
            Bundle args = new Bundle();
            // The whole check result is passed to the dialog under the key data.
            args.putSerializable("data", checkExists);
            the_dialog.setArguments(args);
            the_dialog.show(ft, "select_account");
        }
    }

    @Override
    public void OnUserSelected(UserObject selected_user) {
        showLoading(true);

        // The stored password of the current user is sent together with the selected user.
        final String password = Helper.getStoredKwd();

        new RetrofitManager(this, new Observer<UserObject>() {
            @Override public void onCompleted() {}
            @Override public void onError(Throwable e) {
                Log.e("UserLogin - ERROR: " + e.toString());
                showLoading(false);
                Helper.showGeneralError();
            }

            @Override public void onNext(UserObject userObject) {
                showLoading(false);
                String error = userObject.getError();
                Log.v("UserLogin", "Response: " + userObject.getEmail() + (error.length() > 0 ? " - Error:" + error : ""));
                // Errors are handled as in afterSuccessfulSubmission: resend_pin is silent and
                // invalid_credentials is replaced by a localized text.
                if (error.length() == 0) success(userObject, password);
                else {
                    showLoading(false);
                    if (error.equals("resend_pin")) return;
                    error = error.equals("invalid_credentials") ? getString(R.string.LOGIN_PASSWORD_INVALID) : error;
                    Helper.showToast(error, Toast.LENGTH_LONG);
                }
            }
        }).userLogin(selected_user, password, true);
    }

    private void success(UserObject user, String pw) {
        // Replaces the stored user with the reply and saves its credentials before the screen
        // closes.
        UserObject.get().loginFromData(user);
        Helper.storeCredentials(user, pw);
        dismiss();
        showLoading(false);
    }

    /*
      INNER CLASSES
     */

    class Section extends StatelessSection {
        private SectionObject section;
        Section(SectionObject section) {
            // Every section uses the same row and header layouts; rows differ only in what
            // onBindItemViewHolder shows or hides.
            super(new SectionParameters.Builder(R.layout.user_my_account_field_item)
                    .headerResourceId(R.layout.section_header)
                    .build());

            this.section = section;
        }

        @Override public int getContentItemsTotal() {
            // A section with no object or no entries has zero rows.
            return (section != null && section.getEntries() != null) ? section.getEntries().size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // Titles are shown without accents and in upper case.
            headerHolder.title.setText(Helper.deAccent(section.getTitle()).toUpperCase());
            Helper.setVisibilityToTextView(headerHolder.title);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final SectionItem item = section.getEntries().get(position);
            final SectionItem.UserDetailRow type = item.getType();

            // Logout, continue and delete rows are drawn as buttons; they hide the text container
            // and the dividers, and get a transparent background.
            boolean is_button =  (type == SectionItem.UserDetailRow.row_logout_button) ||
                                 (type == SectionItem.UserDetailRow.row_continue_button) ||
                                 (type == SectionItem.UserDetailRow.row_delete_guest);

            // Vertical side lines appear only on tablets.
            Helper.setVisibilityTo(itemHolder.line_v_start, is_tablet && !is_button);
            Helper.setVisibilityTo(itemHolder.line_v_end, is_tablet && !is_button);
            // Horizontal lines frame the group. In a 3-row section, row 0 gets the top line and
            // row 2 the bottom; a single row gets both.
            Helper.setVisibilityTo(itemHolder.line_h_top, (position == 0) && !is_button);
            Helper.setVisibilityTo(itemHolder.line_h_bottom, (position == section.getEntries().size() - 1) && !is_button);
            Helper.setVisibilityTo(itemHolder.text_container, !is_button);
            Helper.setVisibilityTo(itemHolder.button, is_button);

            // PROCESS FIELD TYPES

            boolean is_gender = (type == SectionItem.UserDetailRow.row_gender);
            boolean is_gdpr = (type == SectionItem.UserDetailRow.row_gdpr_consent);

            Helper.setVisibilityTo(itemHolder.genders_spinner, is_gender);
            Helper.setVisibilityTo(itemHolder.switch_view, is_gdpr);

            // Every row other than gender and GDPR shows the text field.
            boolean is_text_field = !is_gender && !is_gdpr;
            Helper.setVisibilityTo(itemHolder.text_field, is_text_field);

            // The document button needs the passport row and the item's flag; its icon follows the
            // document verification state of tmp_user.
            boolean has_doc_btn = (type == SectionItem.UserDetailRow.row_id_passport) && item.isShow_documents_btn();
            Helper.setVisibilityTo(itemHolder.userDocumentsBtn, has_doc_btn);

            if (has_doc_btn) {
                itemHolder.userDocumentsBtn.setImageResource(tmp_user.isDocumentVerified() ? R.drawable.document_verified : R.drawable.document_unverified);
                Helper.colorImage(UserMyAccountActivity.this, itemHolder.userDocumentsBtn, clr_text2, true);
            }

            int the_color = clr_text1;
            if (is_gender) {
                // Searches the gender list for the id in tmp_user; if nothing matches, index 0 is
                // kept.
                int position_gender = 0;
                for (int i = 0; i < Statics.currentAppData().getGenders().size(); i++) {
                    if (Statics.currentAppData().getGenders().get(i).getId().equals(tmp_user.getGender_id())) {
                        position_gender = i;
                        break;
                    }
                }
                itemHolder.genders_spinner.setSelection(position_gender, false);
            }

            else if (is_gdpr) {
                // A GDPR row with a description gets the key color for its title; other rows keep
                // clr_text1.
                if (item.getExtra().getDescription().length() > 0) the_color = Statics.mainData().getKeyColor();
                itemHolder.switch_view.setChecked(tmp_user.isGdpr_consent());
            }

            itemHolder.title.setTextColor(the_color);

            itemHolder.root.setBackgroundColor(is_button ? getResources().getColor(android.R.color.transparent) : clr_bg1);

            if (is_button) {
                itemHolder.button.setText(item.getTitle());
                itemHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action follows the row type; any button that is neither logout nor
                        // continue runs deleteGuest.
                        if (type == SectionItem.UserDetailRow.row_logout_button) logout();
                        else if (type == SectionItem.UserDetailRow.row_continue_button) submitNow();
                        else deleteGuest();
                    }
                });
            } else {

                itemHolder.title.setText(item.getTitle());
                itemHolder.text_field.setHint(placeholderFor(type));

                // is_immutable holds enableTextField(), so it is true in edit mode; it drives the
                // field, the spinner, the prefix color and the row tap.
                boolean is_immutable = enableTextField();

                // Keyboard per row: email, phone, numbers for the zip code, password for the three
                // password rows, and plain text otherwise.
                int text_input_type = (type == SectionItem.UserDetailRow.row_email) ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS :
                    (type == SectionItem.UserDetailRow.row_mobile) ? InputType.TYPE_CLASS_PHONE : (type == SectionItem.UserDetailRow.row_address_zip) ? InputType.TYPE_CLASS_NUMBER :
                    (type == SectionItem.UserDetailRow.row_current_password || type == SectionItem.UserDetailRow.row_password || type == SectionItem.UserDetailRow.row_password_confirm) ?
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT;

                boolean disable_text_field = textFieldDisabled(type);
                // Rows that open a change screen get TYPE_NULL, so no keyboard appears even though
                // the field is enabled.
                text_input_type = disable_text_field ? InputType.TYPE_NULL : text_input_type;
                itemHolder.text_field.setInputType(text_input_type);
                itemHolder.text_field.setEnabled(is_immutable);
                itemHolder.text_field.setImeOptions(item.isLast_text_field() ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);

                // The prefix label opens cpv only in edit mode and only when the running class is
                // a subclass; in this activity its listener is null.
                boolean show_cpv = is_immutable && !UserMyAccountActivity.this.getClass().getSimpleName().equals("UserMyAccountActivity");
                itemHolder.ccp.setOnClickListener(show_cpv ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cpv.launchCountrySelectionDialog();
                    }
                } : null);

                itemHolder.ccp.setTextColor(is_immutable ? clr_text1 : clr_text2);

                itemHolder.genders_spinner.setEnabled(is_immutable);

                int tint_color = clr_text1;
                // A field left disabled, as in read mode, gets clr_text2 for its text and its
                // underline.
                if (!itemHolder.text_field.isEnabled()) tint_color = clr_text2;
                itemHolder.text_field.setTextColor(tint_color);
                itemHolder.text_field.setSupportBackgroundTintList(ColorStateList.valueOf(tint_color));

                // A recycled holder still carries the watcher of the row it showed before;
                // clearing it first keeps setText from writing this row's value into another row's
                // target.
                itemHolder.text_field.clearTextChangedListeners();
                itemHolder.text_field.setText(getTextFieldText(type));
                itemHolder.text_field.addTextChangedListener(textWatcher(type));

                boolean has_ccp = (type == SectionItem.UserDetailRow.row_mobile);
                Helper.setVisibilityTo(itemHolder.ccp, has_ccp);

                if (has_ccp) {
                    CountryObj c = Statics.countryByID(tmp_user.getMobilePrefixId());
                    // Shows "+" and the prefix of the country found by id, or "-" when no country
                    // matches.
                    itemHolder.ccp.setText((c == null) ? "-" : "+" + c.getPhonePrefix());
                }

                View.OnClickListener cl = clickListener(item);
                // Row taps reach clickListener only in edit mode. The field itself forwards taps
                // only for email, mobile and password, and turning focus off there lets the tap
                // reach the listener instead of opening the keyboard.
                itemHolder.root.setOnClickListener(is_immutable ? cl : null);
                itemHolder.text_field.setOnClickListener(disable_text_field ? cl : null);
                itemHolder.text_field.setFocusableInTouchMode(!disable_text_field);
                itemHolder.text_field.setFocusable(!disable_text_field);
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.root) ViewGroup root;
            @BindView(R.id.title) TextView title;
            HeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Adjusts the header for tablets; header titles use the secondary text color.
                Helper.setupForTablet(UserMyAccountActivity.this, root, is_tablet);
                title.setTextColor(Helper.text2_color());
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.root) ViewGroup root;
            @BindView(R.id.text_container) ViewGroup text_container;
            @BindView(R.id.title) TextView title;
            @BindView(R.id.ccp) TextView ccp;
            @BindView(R.id.text_field) EditTextWithTextWatchers text_field;
            @BindView(R.id.button) AppCompatButton button;
            @BindView(R.id.genders_spinner) CustomSpinner genders_spinner;
            @BindView(R.id.switch_view) SwitchCompat switch_view;
            @BindView(R.id.userDocumentsBtn) ImageView userDocumentsBtn;
            @BindView(R.id.line_v_start) View line_v_start;
            @BindView(R.id.line_v_end) View line_v_end;
            @BindView(R.id.line_h_top) View line_h_top;
            @BindView(R.id.line_h_bottom) View line_h_bottom;
            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                Helper.setupForTablet(UserMyAccountActivity.this, root, is_tablet);

                text_field.setHintTextColor(clr_text2);

                // GENDERS SPINNER
                ArrayList<String> genders = new ArrayList<>();
                // Labels are built from the same gender list in the same order, so a spinner
                // position maps straight back to a gender index in the listener below.
                for (GeneralObject g : Statics.currentAppData().getGenders()) genders.add(is_child ? g.getTranslation().getAlternativeTitle() : g.getSubtitle());
                genders_spinner.setPopupBackgroundResource(Statics.mainData().isThemeLight() ? R.drawable.spinner_bg_light : R.drawable.spinner_bg_dark);
                genders_spinner.initializeStringValues(genders.toArray(new String[0]), null, R.layout.spinner_dropdown_item, clr_text1, clr_text2);
                genders_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // Writes the chosen gender id into tmp_user; pos is used as an index into
                        // the app-data gender list.
                        tmp_user.setGender_id(Statics.currentAppData().getGenders().get(pos).getId());
                    }
                    @Override public void onNothingSelected(AdapterView<?> parent) {}
                });

                switch_view.setOnCheckedChangeListener(gdprChangedListener());

                userDocumentsBtn.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        documentAction();
                    }
                });
            }
        }
    }
}
