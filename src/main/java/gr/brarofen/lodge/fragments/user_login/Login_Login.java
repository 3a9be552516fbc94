/*
 * Handles the password step for the user already stored in parent()._temp_user. The password goes
 * to userLogin, and a successful reply makes that user the logged-in one. success saves the
 * credentials and the multiple-accounts flag and then finishes the parent. The forgot-password
 * link asks for an email, requests a confirmation PIN for the stored user and, once the PIN is
 * confirmed, opens page 2. updateData builds the title from the stored user's first name.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.GeneralViewElements;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.UserObject;

import rx.Observer;

import trikita.log.Log;

public class Login_Login extends Login_BaseFragment {

    /**
     * Required binding, so it is never null after binding, which lets setupView use it without a
     * check.
     */
    @BindView(R.id.forgot_my_password) TextView forgot_my_password;

    @Override
    protected void setupView(View v) {
        super.setupView(v);

        // Only set up when Helper.DBG_AUTOCOMPLETE_LOGIN_USER is non-null. Tapping the title then
        // puts Helper.DBG_AUTOCOMPLETE_LOGIN_PW into the password field.
        if (Helper.DBG_AUTOCOMPLETE_LOGIN_USER != null && title != null) {
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (textField != null)
                        textField.setText(Helper.DBG_AUTOCOMPLETE_LOGIN_PW);
                }
            });
        }

        if (connect_button != null) {
            connect_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginUser();
                }
            });
        }

        // The keyboard done action and the connect button both end in loginUser, so the same
        // checks apply to both.
        if (textField != null)
            textField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (Helper.onEditorActionDoneOK(v, actionId, event)) {
                        loginUser();
                        return true;
                    }
                    return false;
                }
            });

        forgot_my_password.setTextColor(clr_text2);
        forgot_my_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgotPassword();
            }
        });
    }

    private void loginUser() {
        // Blocks a second request while one is running.
        if (loading) return;
        final String password = textField != null ? textField.getText().toString() : "";

        // An empty password is rejected on the device without any server call.
        if (password.length() == 0) {
            Helper.showToast(getString(R.string.LOGIN_PASSWORD_INVALID), 1);
            return;
        }

        hideKeyboard();
        showLoading(true);

        // With Helper.DBG_BYPASS_LOGIN_CALLS set, no request is made. After 500 ms the loading
        // indicator is hidden, and success runs only for one fixed password.
        if (Helper.DBG_BYPASS_LOGIN_CALLS) {
            Helper.showToast("DEBUG - Login Bypass", 0);

            final String pass = password;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoading(false);
                    if (pass.equals("123456"))
                        success(parent()._temp_user);
                }
            }, 500);
            return;
        }

        // The request logs in parent()._temp_user, which the earlier login page stored, with the
        // typed password.
        new RetrofitManager(getContext(), new Observer<UserObject>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserLogin - ERROR");
                e.printStackTrace();
                showLoading(false);
                Helper.showGeneralError();
            }
            @Override
            public void onNext(UserObject response) {
                showLoading(false);
                String error = response.getError();

                Log.v("UserLogin", "Response: " + response.getEmail() + (error.length() > 0 ? " - Error:" + error : ""));

                if (error.length() == 0) {
                    success(response);
                } else {
                    // The server code "invalid_credentials" becomes the localized invalid-password
                    // message. Other codes are shown as they are.
                    Helper.showToast(error.equals("invalid_credentials") ? getString(R.string.LOGIN_PASSWORD_INVALID) : error, 1);
                }
            }
        }).userLogin(parent()._temp_user, password, false);

    }

    /**
     * Returns early until a title view and a stored user exist, so the page can be refreshed
     * safely before either is ready.
     */
    @Override
    public void updateData() {

        if (title == null || parent() == null || parent()._temp_user == null)
            return;
        final String title_string = getString(R.string.USER_LOGIN_TTL, parent()._temp_user.aFirstName());
        // The role name is shown only when the earlier check found several accounts, so the user
        // can tell which account is being logged into.
        final String descr_string = parent().multiple_accounts && description != null ? parent()._temp_user.getRoleName() : null;

        setupCommonElements(new GeneralViewElements(title_string, descr_string, -1));
    }

    /**
     * The Runnable runs when loginFromData completes. The credentials stored there reuse the
     * password still typed in textField.
     */
    private void success(final UserObject response) {
        UserObject.get().loginFromData(response, false, new Runnable() {
            @Override
            public void run() {
                if (textField != null && textField.getText() != null) {
                    if (Helper.APPS_ONLY())
                        UserObject.get().setIs_fab_admin(Helper.FAB_ADMIN);
                    Helper.storeCredentials(response, textField.getText().toString());
                }

                // Stores "1" when several accounts matched and null otherwise. The parent is
                // finished only after this value is written.
                Helper.storeValueInPrefs("UserMultipleAccounts", parent().multiple_accounts ? "1" : null);
                parent().finishNow();
            }
        });
    }

    /**
     * The dialog field starts with the stored user's email, and the user can edit it before
     * pressing OK.
     */
    private void forgotPassword() {
        if (getContext() == null)
            return;

        final TextInputEditText textField = new TextInputEditText(getContext());
        textField.setText(parent()._temp_user.getEmail());
        textField.setSingleLine(true);
        FrameLayout container = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both side margins use R.dimen.views_padding so the field lines up with the dialog text.
        params.leftMargin = params.rightMargin = getResources().getDimensionPixelSize(R.dimen.views_padding);
        textField.setLayoutParams(params);
        container.addView(textField);

        new AlertDialog.Builder(getContext())
                .setTitle(Helper.getResString(getContext(), R.string.FORGOT_PASSWORD))
                .setMessage(Helper.getResString(getContext(), R.string.FORGOT_PASSWORD_PROMPT))
                .setView(container)
                .setPositiveButton(Helper.getResString(getContext(), R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        sendForgotPassword(textField.getText() == null ? "" : textField.getText().toString());
                    }
                })
                .setNegativeButton(Helper.getResString(getContext(), R.string.CANCEL), null)
                .create()
                .show();
    }

    /**
     * The typed address only has to pass this check. sendConfirmationPIN below receives
     * parent()._temp_user, not the string.
     */
    private void sendForgotPassword(String email) {

        if (email == null || email.length() == 0 || !Helper.isValidEmail(email)) {
            Helper.showToastError(Helper.getResString(getContext(), R.string.ERR_EMAIL_ERROR));
            return;
        }

        // With Helper.DBG_BYPASS_CONFIRMATION_PIN set, the PIN request is skipped and page 2 opens
        // directly.
        if (Helper.DBG_BYPASS_CONFIRMATION_PIN) {
            Helper.showToast("DBG: Bypassing PIN");
            gotoResetPassword();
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

                if (error.length() > 0) {
                    Helper.showToast(error, 0);

                } else {

                    // No cancel action is passed, so cancelling the PIN dialog simply leaves the
                    // user on this page.
                    showPINConfirmation(parent()._temp_user, response, new Runnable() {
                        @Override
                        public void run() {
                            gotoResetPassword();
                        }
                    }, null);

                }
            }
        }).sendConfirmationPIN(parent()._temp_user);

    }

    private void gotoResetPassword() {
        parent().gotoPage(2, null);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login;
    }

}
