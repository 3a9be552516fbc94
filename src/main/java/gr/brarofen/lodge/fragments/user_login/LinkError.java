/*
 * Shows the general layout's image, title and description from the serialized "data" argument, and
 * closes the login flow when that argument is missing.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.view.View;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.GeneralViewData;

public class LinkError extends Login_BaseFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_general;
    }

    @Override
    protected void setupView(View v) {
        final GeneralViewData data = getArguments() == null ? null : (GeneralViewData) getArguments().getSerializable("data");
        if (data == null) {
            finishNow();
            return;
        }
        setupCommonElements(data.getElements());
    }
}
