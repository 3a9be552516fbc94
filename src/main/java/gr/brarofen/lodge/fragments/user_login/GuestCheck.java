/*
 * Fills the shared general layout from a serialized GeneralViewData argument and sets a cancel
 * action that closes the login activity. It then stores the encrypted user id and submits at once,
 * without waiting for user input.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.view.View;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.GeneralViewData;
import gr.brarofen.lodge.utilities.RunnableArg;

public class GuestCheck extends Login_Initial {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_general;
    }

    @Override
    protected void setupView(View v) {
        // super.setupView is never called, so the base tablet sizing, colours and title update do
        // not run for this screen.
        final GeneralViewData data = getArguments() == null ? null : (GeneralViewData) getArguments().getSerializable("data");
        if (data == null) {
            finishNow();
            return;
        }
        setupCommonElements(data.getElements());
        cancelBlock = new RunnableArg() {
            @Override
            public void run() {
                GuestCheck.this.parent().finishNow();
            }
        };
        encrypted_user_id = data.getEncrypted_user_id();
        submitNow();
    }
}
