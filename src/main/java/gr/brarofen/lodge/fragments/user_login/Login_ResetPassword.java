/*
 * Reuses the profile-completion page and its layout to set a new password for parent()._temp_user.
 * submitNow runs its checks in a fixed order and stops at the first failure: both fields must pass
 * field_correct_input, then the password must reach Statics.mainData().minimumPasswordLength(),
 * then the two entries must match. The server's resetPassword reply decides between
 * afterSuccessfulSubmission and an error toast.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.view.View;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.GeneralViewElements;
import gr.brarofen.lodge.objects.SimpleResponse;

import rx.Observer;

import trikita.log.Log;

public class Login_ResetPassword extends Login_CompleteProfile {

    @Override
    protected void setupView(View v) {
        super.setupView(v);

        // Replaces the title that the parent class set in its own setupView.
        setupCommonElements(new GeneralViewElements("Reset your password", null, -1));
    }

    @Override
    protected void submitNow() {
        // Blocks a second request while one is running.
        if (loading) return;

        validation_error = "";
        editTextToFocus = null;
        boolean field_correct_input;

        the_password = field_password.getText() == null ? "" : field_password.getText().toString();
        final String the_confirm_password = field_password_confirm.getText() == null ? "" : field_password_confirm.getText().toString();

        field_correct_input = field_correct_input(field_password);
        if (field_correct_input)
            field_correct_input = field_correct_input(field_password_confirm);

        if (field_correct_input) {
            // This rule runs only after both fields passed field_correct_input. With a minimum of
            // 8, "abc" fails here, the message is built with 8, and focus goes to the first
            // password field.
            field_correct_input = the_password.length() >= Statics.mainData().minimumPasswordLength();
            if (!field_correct_input) {
                validation_error = String.format(Helper.getCtx(getContext()).getResources().getString(R.string.PASSWORD_MINIMUM_LENGTH), Statics.mainData().minimumPasswordLength());
                editTextToFocus = field_password;
            }
        }

        if (field_correct_input) {
            // This comparison runs only after the length rule passed, so a password that is too
            // short and also different reports only the length message.
            field_correct_input = the_password.equals(the_confirm_password);
            if (!field_correct_input) {
                validation_error = getString(R.string.ERR_PASSWORDS_DO_NOT_MATCH);
                editTextToFocus = field_password_confirm;
            }
        }

        if (!field_correct_input) {
            Helper.showToast(validation_error);
            if (editTextToFocus != null)
                editTextToFocus.requestFocus();
            return;
        }

        hideKeyboard();
        showLoading(true);


        new RetrofitManager(getContext(), new Observer<SimpleResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("resetPassword ERROR: " + e.toString());
                showLoading(false);
                Helper.showGeneralError();
            }
            @Override
            public void onNext(final SimpleResponse response) {

                String error = response.getError();

                Log.e("resetPassword OK " + (error.length() > 0 ? " - Error:" + error : ""));

                // Success needs both an empty error and getSuccess() equal to "1". The loading
                // indicator is not hidden on this branch; only the failure branch hides it.
                if (error.length() == 0 && response.getSuccess().equals("1")) {
                    afterSuccessfulSubmission();

                } else {
                    showLoading(false);
                    // Reached also when the error is empty but getSuccess() is not "1", in which
                    // case the toast text is the empty error string.
                    Helper.showToast(error, 1);
                }
            }
        }).resetPassword(parent()._temp_user, the_password);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login_complete_profile;
    }

}
