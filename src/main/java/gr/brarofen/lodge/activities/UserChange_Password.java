/*
 * Runs the screen for changing the login password, built on UserMyAccountActivity. setupArray lays
 * out the current, new and confirm password rows and a continue button. submitNow checks the
 * fields in a fixed order: all filled, then minimum length, then match. Only the first failure is
 * reported, with its row chosen as the focus row. When all checks pass it sends the current and
 * new passwords through RetrofitManager.userUpdatePassword and calls afterSuccessfulSubmission
 * once the server reports success.
 */
package gr.brarofen.lodge.activities;

import android.view.Menu;
import android.widget.Toast;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.SectionItem;
import gr.brarofen.lodge.objects.SectionObject;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.UserObject;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class UserChange_Password extends UserMyAccountActivity {


    @Override
    protected void setupBar() {

        setTitle(getResources().getString(R.string.LOGIN_PASSWORD_CHANGE));

        initView();
    }


    @Override
    protected String thePassword() {
        // Gives the base class the newly typed password through its thePassword hook.
        return the_password;
    }

    @Override
    protected void setupArray() {

        // Puts the three password rows in one section and the continue button in a second section.
        array = new ArrayList<>();

        ArrayList<SectionItem> items = new ArrayList<>();
        items.add(new SectionItem(this, R.string.CURRENT_PASSWORD, SectionItem.UserDetailRow.row_current_password));
        items.add(new SectionItem(this, R.string.PASSWORD_NEW, SectionItem.UserDetailRow.row_password));
        items.add(new SectionItem(this, R.string.PASSWORD_NEW_CONFIRM, SectionItem.UserDetailRow.row_password_confirm));
        array.add(new SectionObject(null, items));

        ArrayList<SectionItem> buttons = new ArrayList<>();
        buttons.add(new SectionItem(this, R.string.CONTINUE, SectionItem.UserDetailRow.row_continue_button));
        array.add(new SectionObject(null, buttons));

    }

    @Override
    protected boolean textFieldDisabled(SectionItem.UserDetailRow row) {
        return false;
    }

    @Override
    protected boolean enableTextField() {
        return true;
    }

    @Override
    protected void submitNow() {

        if (is_loading) {
            return;
        }

        validation_error = "";
        focus_row = SectionItem.UserDetailRow.row_none;
        // A null field and an empty field both count as missing. For example, current "abc", new
        // "" and confirm "x" gives false, and the focus below lands on row_password.
        boolean validated = current_password != null && the_password != null && the_password_confirm != null && current_password.length() != 0 && the_password.length() != 0 && the_password_confirm.length() != 0;
        if (!validated) {
            validation_error = getResources().getString(R.string.COMPLETE_FIELDS_PROMPT);
            // Focus the first empty field
            if (current_password == null || current_password.length() == 0) {
                focus_row = SectionItem.UserDetailRow.row_current_password;
            } else if (the_password == null || the_password.length() == 0) {
                focus_row = SectionItem.UserDetailRow.row_password;
            } else if (the_password_confirm == null || the_password_confirm.length() == 0) {
                focus_row = SectionItem.UserDetailRow.row_password_confirm;
            }
        }

        if (validated) {
            // Runs only when all three fields are filled. With a minimum of 8, "secret1" (7
            // characters) fails, and the message is formatted with 8.
            validated = the_password.length() >= Statics.mainData().minimumPasswordLength();
            if (!validated) {
                validation_error = String.format(getResources().getString(R.string.PASSWORD_MINIMUM_LENGTH), Statics.mainData().minimumPasswordLength());
                focus_row = SectionItem.UserDetailRow.row_password;
            }
        }

        if (validated) {
            // Exact, case-sensitive comparison. It is reached only after the length check passes,
            // so a short new password reports the length error even if the confirmation differs.
            validated = the_password.equals(the_password_confirm);
            if (!validated) {
                validation_error = getResources().getString(R.string.ERR_PASSWORDS_DO_NOT_MATCH);
                focus_row = SectionItem.UserDetailRow.row_password_confirm;
            }
        }

        // Every failing branch sets a focus row, so setupData always runs here before returning.
        if (!validated) {
            Helper.showToast(validation_error);
            if(focus_row != SectionItem.UserDetailRow.row_none) {
                setupData();
            }
            return;
        }

        Helper.hideKeyboard(this);
        // The keyboard is hidden and the loading view shown before the request starts.
        showLoading(true);

        tmp_user.getMobilePrefixCountryCodeString();

        Observer<SimpleResponse> observer = new Observer<SimpleResponse>() {

            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {

                // Network or parsing failures hide the loading view and show a generic error
                // instead of the server's text.
                Log.e("userUpdatePassword ERROR: " + e.toString());
                showLoading(false);
                Helper.showGeneralError();
            }
            @Override
            public void onNext(SimpleResponse returned) {

                String ex = returned.getError();
                Log.e("userUpdatePassword OK " + ex);

                // Nothing in UserObject is updated on success. The screen only moves on through
                // afterSuccessfulSubmission.
                if (ex.length() == 0 && returned.getSuccess().equals("1")) {

                    afterSuccessfulSubmission();
                } else {

                    // The server's error text is shown, and the loading view is cleared so the
                    // user can retry.
                    Helper.showToast(ex, Toast.LENGTH_SHORT);
                    showLoading(false);
                }
            }
        };



        RetrofitManager manager = new RetrofitManager(this, observer);
        // Only the current and new passwords are sent. The confirmation is checked only on the
        // device.
        manager.userUpdatePassword(UserObject.get(), current_password, the_password);


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true with no items added, so this screen's menu stays empty.
        return true;
    }
}
