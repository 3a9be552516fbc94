/*
 * Runs the email change screen on the account form, with one email row and a continue button.
 * Submitting validates the email and rejects one equal to the original, then asks the server to
 * send a confirmation PIN. A confirmed PIN triggers the actual update; on success that stores the
 * email in UserObject and finishes through afterSuccessfulSubmission. The loading overlay spans
 * both requests, and submitNow returns early while is_loading is set.
 */
package gr.brarofen.lodge.activities;

import android.view.Menu;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.SectionItem;
import gr.brarofen.lodge.objects.SectionObject;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.UserObject;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class UserChange_Email extends UserMyAccountActivity {
    @Override
    protected void setupBar() {
        // initView is called here, after the title is set.
        setTitle(getResources().getString(R.string.EMAIL_CHANGE_TITLE));
        initView();
    }

    @Override
    protected void setupArray() {
        // Builds two untitled sections: the email field, then the continue button.
        array = new ArrayList<>();
        ArrayList<SectionItem> row_array = new ArrayList<>();
        row_array.add(new SectionItem(this, R.string.EMAIL, SectionItem.UserDetailRow.row_email));
        array.add(new SectionObject(null, row_array));

        ArrayList<SectionItem> continue_array = new ArrayList<>();
        continue_array.add(new SectionItem(this, R.string.CONTINUE, SectionItem.UserDetailRow.row_continue_button));
        array.add(new SectionObject(null, continue_array));
    }

    @Override
    protected void submitNow() {
        if (is_loading) return;

        // Resets the error state so that a previous failure does not carry over into this attempt.
        validation_error = "";
        focus_row = SectionItem.UserDetailRow.row_none;
        boolean isValid = true;
        // An empty or malformed email fails first. The same-email check runs only if this one
        // passed, so at most one message is shown.
        if (the_email.length() == 0 || !Helper.isValidEmail(the_email)) {
            validation_error = getResources().getString(R.string.ERR_EMAIL_ERROR);
            focus_row = SectionItem.UserDetailRow.row_email;
            isValid = false;
        }
        if (isValid) {
            if (the_email.equals(the_email_original)) {
                isValid = false;
                validation_error = getResources().getString(R.string.SAME_EMAIL);
                focus_row = SectionItem.UserDetailRow.row_email;
            }
        }

        if (!isValid) {
            Helper.showToast(validation_error);

            // The form is rebuilt only when a row should take focus; both failures above set the
            // email row.
            if (focus_row != SectionItem.UserDetailRow.row_none) setupData();
            return;
        }

        Helper.hideKeyboard(this);
        // Loading is shown before the request. Every failure path hides it again, and so does
        // cancelling the PIN; a confirmed PIN leaves it showing.
        showLoading(true);

        new RetrofitManager(this, new Observer<SimpleResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserChangeEmail: sendConfirmationPIN ERROR: " + e.toString());

                showLoading(false);
                Helper.showGeneralError();
            }

            @Override
            public void onNext(SimpleResponse response) {
                String error_msg = response.getError();
                Log.e("UserChangeEmail: sendConfirmationPIN OK " + error_msg);
                // A non-empty server error is shown and ends loading. An empty one means the PIN
                // was sent, and the response then carries the new email into the PIN dialog.
                if (error_msg.length() > 0) {
                    Helper.showToast(error_msg, 0);
                    showLoading(false);
                } else {
                    response.setEmail(the_email);
                    Helper.showPINConfirmation(UserChange_Email.this, UserObject.get(), response, new Runnable() {
                        @Override
                        public void run() {
                            updateEmailNow();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            // Cancelling the PIN ends the loading state, so the screen can be used again.
                            showLoading(false);
                        }
                    });
                }
            }
        }).sendConfirmationPIN(UserObject.get(), the_email, null, null);
    }

    /**
     * Runs only after the PIN is confirmed; the overlay is still showing from submitNow.
     */
    private void updateEmailNow() {
        new RetrofitManager(this, new Observer<SimpleResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("userUpdateEmail ERROR: " + e.toString());

                showLoading(false);
                Helper.showGeneralError();
            }

            @Override
            public void onNext(SimpleResponse response) {
                String error_msg = response.getError();
                Log.e("userUpdateEmail OK " + error_msg);
                // Success needs both an empty error and a success value of "1". Any other
                // combination shows the error text and ends loading.
                if (error_msg.length() == 0 && response.getSuccess().equals("1")) {
                    UserObject.get().setEmail(the_email);
                    afterSuccessfulSubmission();
                } else {
                    Helper.showToast(error_msg, 0);
                    showLoading(false);
                }
            }
        }).userUpdateEmail(UserObject.get(), the_email);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu, so this screen shows no option items.
        return true;
    }

    //TEXTFIELD DISABLED
    @Override
    protected boolean textFieldDisabled(SectionItem.UserDetailRow row) {
        // No row's text field is disabled on this screen.
        return false;
    }

    @Override
    protected boolean enableTextField() {
        // Text fields are editable here.
        return true;
    }
}
