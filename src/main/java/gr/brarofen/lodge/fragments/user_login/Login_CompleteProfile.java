/*
 * Lets the user set a password for the activity's pending _temp_user. submitNow validates both
 * fields and registers the user with that password. On success, afterSuccessfulSubmission logs in
 * with the same password, loads the user, stores the credentials and the multiple-accounts flag,
 * and closes the login flow. the_password carries the entered value across these asynchronous
 * steps, while loading blocks repeat submissions.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.GeneralViewElements;
import gr.brarofen.lodge.objects.UserObject;

import rx.Observer;

import trikita.log.Log;

public class Login_CompleteProfile extends Login_BaseFragment {

    @BindView(R.id.field_password)
    TextInputEditText field_password;
    @BindView(R.id.field_password_confirm)
    TextInputEditText field_password_confirm;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login_complete_profile;
    }

    @Override
    protected void setupView(View v) {
        // super.setupView runs first so the tablet sizing and colours are applied before the fixed
        // title is set.
        super.setupView(v);
        setupCommonElements(new GeneralViewElements("Set your password", null, -1));
        // In debug builds with a configured password, tapping the title fills both fields.
        if (Helper.isDebug() && Helper.DBG_AUTOCOMPLETE_LOGIN_PW != null && title != null) {
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    field_password.setText(Helper.DBG_AUTOCOMPLETE_LOGIN_PW);
                    field_password_confirm.setText(Helper.DBG_AUTOCOMPLETE_LOGIN_PW);
                }
            });
        }
        setupEditText(field_password);
        setupEditText(field_password_confirm);

        // The Done action on the confirm field submits the same way the button does.
        field_password_confirm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = Helper.onEditorActionDoneOK(v, actionId, event);
                if (handled) {
                    submitNow();
                }
                return handled;
            }
        });
        if (connect_button != null) {
            connect_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitNow();
                }
            });
        }
    }

    protected String the_password;
    @Override
    protected void submitNow() {
        if (loading)
            return;

        // Clearing first is required, since field_correct_input would otherwise keep failing on a
        // stale message.
        validation_error = "";
        editTextToFocus = null;

        String password = field_password.getText() == null ? "" : field_password.getText().toString();
        the_password = password;
        String confirm = field_password_confirm.getText() == null ? "" : field_password_confirm.getText().toString();

        // Checks stop at the first failure: password non-empty, confirm non-empty, minimum length,
        // then equality. With a minimum of 8, "abc123" fails on length and focuses the password
        // field. "abcdefgh" against "abcdefgx" fails the match and focuses the confirm field.
        boolean correct = field_correct_input(field_password);
        if (correct) correct = field_correct_input(field_password_confirm);

        if (correct) {
            correct = password.length() >= Statics.mainData().minimumPasswordLength();
            if (!correct) {
                validation_error = String.format(Helper.getCtx(getContext()).getResources().getString(R.string.PASSWORD_MINIMUM_LENGTH), Statics.mainData().minimumPasswordLength());
                editTextToFocus = field_password;
            }
        }

        if (correct) {
            correct = password.equals(confirm);
            if (!correct) {
                validation_error = getString(R.string.ERR_PASSWORDS_DO_NOT_MATCH);
                editTextToFocus = field_password_confirm;
            }
        }
        if (!correct) {
            Helper.showToast(validation_error);
            if (editTextToFocus != null) editTextToFocus.requestFocus();
            return;
        }
        hideKeyboard();
        showLoading(true);

        RetrofitManager rfm = new RetrofitManager(getContext(), new Observer<UserObject>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                Log.e("userRegister ERROR: " + e.toString());
                showLoading(false);
                Helper.showGeneralError();
            }

            @Override
            public void onNext(UserObject data) {
                showLoading(false);
                final String error = data.getError();
                Log.e("userRegister OK " + (error.length() > 0 ? " - Error:" + error : "") );

                // Registration succeeds only with an empty error and success "1".
                // invalid_credentials is shown as a localized message; other errors are shown
                // verbatim.
                boolean success = error.length() == 0 && data.getSuccess().equals("1");
                if (success) {
                    afterSuccessfulSubmission();
                }
                else {
                    Helper.showToast(error.equals("invalid_credentials") ? Helper.getResString(getContext(), R.string.LOGIN_PASSWORD_INVALID) : error, Toast.LENGTH_LONG);
                }
            }
        });

        // Registers the activity's pending user with the entered password.
        rfm.userRegister(parent()._temp_user, the_password);
    }

    protected void afterSuccessfulSubmission() {
        // Loading is raised again because the register callback has just cleared it.
        showLoading(true);
        RetrofitManager rfm = new RetrofitManager(getContext(), new Observer<UserObject>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                Log.e("UserLogin - ERROR: " + e.toString());
                showLoading(false);
                Helper.showGeneralError();
            }

            @Override
            public void onNext(UserObject data) {
                showLoading(false);
                final String error = data.getError();
                Log.v("UserLogin", "Response: " + data.getEmail() + (error.length() > 0 ? " - Error:" + error : "") );
                if (error.length() == 0) {
                    success(data);
                } else {
                    showLoading(false);
                    // A resend_pin error is dropped without showing any message.
                    if (error.equals("resend_pin")) {
                        return;
                    }
                    Helper.showToast(error.equals("invalid_credentials") ? getString(R.string.LOGIN_PASSWORD_INVALID) : error, Toast.LENGTH_LONG);
                }
            }
        });

        rfm.userLogin(parent()._temp_user, the_password, false);
    }

    private void success(UserObject data) {
        UserObject.get().loginFromData(data);
        Helper.storeCredentials(data, the_password);
        // Stores "1" when the activity reports multiple accounts, otherwise null.
        Helper.storeValueInPrefs("UserMultipleAccounts", parent().multiple_accounts ? "1" : null);
        finishNow();
    }
}
