/*
 * Runs the first login step. The user enters a mobile phone or an email, and
 * parent().is_mobile_login() decides which one is shown. submitNow checks the input and asks the
 * server through userCheckExists whether the account exists. One matching account goes to
 * loginWithUser, which either confirms a PIN for accounts without a password and then opens page
 * 3, or stores the user in parent()._temp_user and opens page 1 with it. Several matching accounts
 * open an account-selection dialog instead, and the inherited loading flag blocks repeat submits
 * while a request is running.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.GeneralViewElements;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.UserLoginCheck;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.RunnableArg;

import rx.Observer;

import trikita.log.Log;

public class Login_Initial extends Login_BaseFragment {

    private String field_first_name;
    private String field_last_name;
    private String field_email_string;
    /**
     * When non-empty, submitNow skips input validation and sends this value to userCheckExists
     * together with whatever phone and email values were kept from the last read. Both callbacks
     * reset it to null, so the next submit validates again.
     */
    protected String encrypted_user_id;
    private String mobile_phone;
    /**
     * Handed to showPINConfirmation as its cancel action for accounts without a password. Nothing
     * in this class assigns it, so it stays null unless something else sets it.
     */
    protected RunnableArg cancelBlock;

    /**
     * Bound as optional, so it is null when the layout lacks R.id.prefix_lbl, which is why
     * setupView checks it before use.
     */
    @BindView(R.id.prefix_lbl) TextView prefixField;
    @BindView(R.id.email_enter_container) LinearLayout email_enter_container;
    @BindView(R.id.phone_enter_container) LinearLayout phone_enter_container;

    @Override
    protected void setupView(View v) {
        super.setupView(v);

        setupCommonElements(new GeneralViewElements(R.string.MOBILE_PHONE_PROMPT, -1, -1));

        // Read once so the title click listener below tests the same mode that chose which
        // container is visible.
        final boolean is_mobile_login = parent().is_mobile_login();

        if (prefixField != null)
            prefixField.setTextColor(clr_text2);

        setupEditText(textField);
        setupEditText(field_email);
        // Exactly one input container is shown: the phone one in mobile mode, the email one
        // otherwise. The description follows the phone container.
        Helper.setVisibilityTo(phone_enter_container, is_mobile_login);
        Helper.setVisibilityTo(description, is_mobile_login);
        Helper.setVisibilityTo(email_enter_container, !is_mobile_login);

        Log.e("IsMobileLogin: " + parent().is_mobile_login());

        // Only set up when Helper.DBG_AUTOCOMPLETE_LOGIN_USER is non-null. Tapping the title then
        // fills that value into whichever of the two fields the current mode shows.
        if (Helper.DBG_AUTOCOMPLETE_LOGIN_USER != null && title != null) {
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (textField != null && is_mobile_login)
                        textField.setText(Helper.DBG_AUTOCOMPLETE_LOGIN_USER);
                    else if (field_email != null && !is_mobile_login)
                        field_email.setText(Helper.DBG_AUTOCOMPLETE_LOGIN_USER);
                }
            });
        }

        // One listener serves both fields. Returning true on a done action consumes the event so
        // the keyboard does not act on it again after submitNow starts.
        TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (Helper.onEditorActionDoneOK(v, actionId, event)) {
                    submitNow();
                    return true;
                }
                return false;
            }
        };

        if (textField != null)
            textField.setOnEditorActionListener(listener);
        if (field_email != null)
            field_email.setOnEditorActionListener(listener);

        if (connect_button != null) {
            connect_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitNow();
                }
            });
        }
    }

    @Override
    protected void submitNow() {
        // Ignores taps and done actions while a check or PIN request is still running.
        if (loading) return;

        // Cleared before validation so that a message or focus target left from an earlier attempt
        // is not shown again.
        validation_error = "";
        editTextToFocus = null;
        boolean field_correct_input;

        if (this.encrypted_user_id == null || encrypted_user_id.length() == 0) {

            // A missing view or null text becomes an empty string, so userCheckExists never
            // receives null for either value.
            mobile_phone = textField != null && textField.getText() != null ? textField.getText().toString() : "";
            field_email_string = field_email != null && field_email.getText() != null ? field_email.getText().toString() : "";

            // Only the field of the active mode is validated. In mobile mode, for example, an
            // empty email field does not block the submit.
            field_correct_input = field_correct_input(parent().is_mobile_login() ? textField : field_email);

            if (!field_correct_input) {
                Helper.showToast(validation_error);
                if (editTextToFocus != null)
                    editTextToFocus.requestFocus();

                return;
            }
        }

        // Reset before each check so the flag reflects only this reply. onNext sets it again when
        // several accounts come back.
        parent().multiple_accounts = false;

        hideKeyboard();
        showLoading(true);


        // The reply either ends in a toast, opens the account-selection dialog, or continues to
        // loginWithUser. The loading indicator is turned off first in both onNext and onError.
        new RetrofitManager(getContext(), new Observer<UserLoginCheck>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("userCheckExists ERROR: " + e.toString());
                encrypted_user_id = null;
                showLoading(false);
                Helper.showGeneralError();
            }
            @Override
            public void onNext(final UserLoginCheck response) {
                encrypted_user_id = null;
                showLoading(false);
                String error = response.getError();
                Log.e("userCheckExists OK " + error);

                if (error.length() > 0) {
                    // The server code "invalid_user" becomes the localized not-found message. Any
                    // other code is shown after the generic error label, for example "Error: xyz".
                    Helper.showToast(error.equals("invalid_user") ? getString(R.string.ERR_EMAIL_NOT_FOUND) : getString(R.string.ERROR) + ": " + error, 0);

                } else {

                    final UserObject user_data = response.getSingle();

                    // A successful reply without a single user means more than one account
                    // matched. The whole response is handed to the selection dialog so it can list
                    // the accounts.
                    if (user_data == null) { //Multiple accounts!
                        parent().multiple_accounts = true;
                        selectAccountDialog(response);
                    } else {
                        loginWithUser(user_data);
                    }

                }
            }
        }).userCheckExists(mobile_phone, field_email_string, encrypted_user_id);
    }

    /**
     * Public entry point, also usable by the account-selection path. A null user is ignored.
     */
    public void loginWithUser(final UserObject user_data) {

        if (user_data == null)
            return;

        // Accounts without a password get a confirmation PIN before they continue to page 3.
        // Accounts with a password go straight to loginWithUserNow.
        if (user_data.hasNoPassword()) {

            // With Helper.DBG_BYPASS_CONFIRMATION_PIN set, the PIN request and its dialog are
            // skipped, and the user is stored and page 3 opened directly.
            if (Helper.DBG_BYPASS_CONFIRMATION_PIN) {
                Helper.showToast("DBG: Bypassing PIN");
                parent()._temp_user = user_data;
                gotoCompleteProfile();
                return;
            }

            showLoading(true);

            new RetrofitManager(getContext(), new Observer<SimpleResponse>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("sendConfirmationPIN ERROR: " + e.toString());
                    showLoading(false);
                    Helper.showGeneralError();
                }
                @Override
                public void onNext(final SimpleResponse response) {

                    showLoading(false);
                    final String error = response.getError();
                    Log.e("sendConfirmationPIN OK " + error);

                    // A non-empty error leaves the user on this page. Only an empty error leads to
                    // the PIN dialog.
                    if (error.length() > 0) {
                        Helper.showToast(error, 0);

                    } else {

                        // The user is stored in parent()._temp_user only after the PIN is
                        // confirmed, so cancelling leaves the earlier stored user unchanged.
                        showPINConfirmation(user_data, response, new Runnable() {
                            @Override
                            public void run() {
                                parent()._temp_user = user_data;
                                gotoCompleteProfile();
                            }
                        }, cancelBlock);
                    }
                }
            }).sendConfirmationPIN(user_data);

        } else {
            loginWithUserNow(user_data);
        }
    }

    /**
     * Stores the user on the parent and also passes it to page 1 as a Serializable under the key
     * "user".
     */
    private void loginWithUserNow(UserObject user_data) {
        if (user_data == null)
            return;
        parent()._temp_user = user_data;

        Bundle b = new Bundle();
        b.putSerializable("user", parent()._temp_user);

        parent().gotoPage(1, b);
    }

    /**
     * Returns without showing anything when the fragment has no fragment manager.
     */
    private void selectAccountDialog(UserLoginCheck response) {
        if (getFragmentManager() == null) return;

        final FragmentTransaction ft = getFragmentManager().beginTransaction();

        // Any dialog still registered under "select_account" is removed in the same transaction,
        // so repeated submits never stack two dialogs.
        Fragment prev = getFragmentManager().findFragmentByTag("select_account");
        if (prev != null)
            ft.remove(prev);

        // Putting the transaction on the back stack lets the back button undo it and dismiss the
        // dialog.
        ft.addToBackStack(null);

        // Create and show the dialog.
        User_ChangeRootDialog newFragment = new User_SelectAccountDialog();

        Bundle b = new Bundle();
        b.putSerializable("data", response);
        newFragment.setArguments(b);

        // show commits the transaction that was prepared above and tags the dialog
        // "select_account", the tag looked up on the next call.
        newFragment.show(ft, "select_account");
    }

    private void gotoCompleteProfile() {
        parent().gotoPage(3, null);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login_initial_no_social;
    }

}
