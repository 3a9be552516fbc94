/*
 * Runs the screen where the user changes their mobile number, on top of the shared account screen
 * in UserMyAccountActivity. setupArray lays out the rows and submitNow checks the typed number
 * against the stored one. When it passes, submitNow sends it through
 * RetrofitManager.userUpdateMobile. The anonymous observer receives the reply and writes the new
 * number and prefix into UserObject.get() only on success. The base class holds the shared state:
 * the_mobile, tmp_user, is_loading, validation_error and focus_row.
 */
package gr.brarofen.lodge.activities;

import android.view.Menu;
import android.widget.Toast;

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

public class UserChange_Mobile extends UserMyAccountActivity {



    @Override
    protected void setupBar() {

        // Sets the title, then hands the rest of the view setup to the inherited initView.
        setTitle(getResources().getString(R.string.MOBILE_CHANGE_TITLE));

        initView();
    }

    @Override
    protected void setupArray() {

        // array is replaced on every call, so rebuilding always yields exactly two sections: one
        // with the mobile row, one with the continue button.
        array = new ArrayList<>();

        ArrayList<SectionItem> items = new ArrayList<>();
        items.add(new SectionItem(this, R.string.MOBILE, SectionItem.UserDetailRow.row_mobile));
        array.add(new SectionObject(null, items));

        ArrayList<SectionItem> buttons = new ArrayList<>();
        buttons.add(new SectionItem(this, R.string.CONTINUE, SectionItem.UserDetailRow.row_continue_button));
        array.add(new SectionObject(null, buttons));

    }

    @Override
    protected boolean textFieldDisabled(SectionItem.UserDetailRow row) {
        // Returns false for every row, so no row on this screen is locked.
        return false;
    }

    @Override
    protected boolean enableTextField() {
        return true;
    }

    @Override
    protected void submitNow() {

        // While a request is in flight a second tap does nothing.
        if (is_loading) {
            return;
        }

        // Clears the error and focus from any earlier failed attempt before checking again.
        validation_error = "";
        focus_row = SectionItem.UserDetailRow.row_none;
        boolean validated = true;

        // An empty number fails here, and the later same-number check is skipped because it needs
        // validated to still be true.
        if (the_mobile.length() == 0) {
            validated = false;
            validation_error = getResources().getString(R.string.COMPLETE_FIELDS_PROMPT);
            focus_row = SectionItem.UserDetailRow.row_mobile;
        }
        // Reject a submission that leaves both number and prefix unchanged
        if (validated && the_mobile.equals(the_mobile_original) && mobile_prefix_original != null && tmp_user.getMobilePrefixId().equals(mobile_prefix_original)) {
            validated = false;
            validation_error = getResources().getString(R.string.SAME_MOBILE);
            focus_row = SectionItem.UserDetailRow.row_mobile;
        }


        if (!validated) {
            Helper.showToast(validation_error);
            // Both checks above set a focus row, so a failure always rebinds the rows through
            // setupData after the toast.
            if(focus_row != SectionItem.UserDetailRow.row_none) {
                setupData();
            }
            return;
        }

        Helper.hideKeyboard(this);
        showLoading(true);

        // Taken into a final local so the observer stores the same prefix that was sent with the
        // request.
        final String prefix = tmp_user.getMobilePrefixId();

        Observer<SimpleResponse> observer = new Observer<SimpleResponse>() {

            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {

                // A failed request, or one whose response could not be read, ends here: loading is
                // hidden and a generic error is shown.
                Log.e("userUpdateMobile ERROR: " + e.toString());
                showLoading(false);
                Helper.showGeneralError();
            }
            @Override
            public void onNext(SimpleResponse returned) {

                String ex = returned.getError();
                Log.e("userUpdateMobile OK " + ex);

                // Success needs both an empty error string and success equal to "1"; any other
                // reply shows the server's error text and hides the loading view.
                if (ex.length() == 0 && returned.getSuccess().equals("1")) {

                    // The local user is changed only after the server confirms the update.
                    UserObject.get().setMobilePhone(the_mobile);
                    UserObject.get().setMobilePrefixId(prefix);
                    afterSuccessfulSubmission();

                } else {

                    Helper.showToast(ex, Toast.LENGTH_SHORT);
                    showLoading(false);
                }
            }
        };



        RetrofitManager manager = new RetrofitManager(this, observer);
        // The observer given to the constructor receives this call's reply.
        manager.userUpdateMobile(UserObject.get(), the_mobile, prefix);
    }



    @Override
    protected void afterCountrySelect() {
        // Rebinds the row so the "+prefix" label shows the picked country's prefix.
        setupData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without adding any items to the menu.
        return true;
    }


}
