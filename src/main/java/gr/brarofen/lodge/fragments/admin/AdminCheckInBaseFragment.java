/*
 * Shared base for the two admin check-in steps. newInstance maps a step number to its subclass and
 * links it to the hosting activity, and setupView binds the optional views. It then colours the
 * title and description, shows the app logo or a text fallback, and sets the activity title from
 * the "title" argument. Form helpers validate required and phone fields, remember the failing
 * field for focus, and show a required error on the enclosing TextInputLayout as the user types.
 * Loading state is forwarded to the parent activity.
 */
package gr.brarofen.lodge.fragments.admin;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.Admin.AdminCheckInActivity_old;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.utilities.ImageDL;

import org.jsoup.helper.StringUtil;

import trikita.log.Log;

public class AdminCheckInBaseFragment extends BaseFragment {
    /**
     * Counts the step constants below, numbered from 0.
     */
    public static final int NUM_OF_STEPS = 2;
    public static final int CHECK_IN_INITIAL = 0;
    public static final int CHECK_IN_DETAILS = 1;

    @BindView(R.id.logo) ImageView logo;
    @BindView(R.id.logo_text) TextView logo_text;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.connect_button) FloatingActionButton connect_button;

    TextInputEditText editTextToFocus;
    String validation_error;
    boolean loading = false;

    private AdminCheckInActivity_old parent;

    /**
     * Any step other than the two constants returns null, and setParent is skipped.
     */
    public static AdminCheckInBaseFragment newInstance(int step, AdminCheckInActivity_old parent_activity) {
        AdminCheckInBaseFragment fragment = null;
        if (step == CHECK_IN_INITIAL)
            fragment = new AdminCheckIn_Initial();
        else if (step == CHECK_IN_DETAILS)
            fragment = new AdminCheckIn_Form_old();
        if (fragment != null)
            fragment.setParent(parent_activity);
        return fragment;
    }

    /**
     * Falls back to the activity held in Statics when no parent was set on this instance, and
     * caches it.
     */
    protected AdminCheckInActivity_old parent() {
        if (parent == null) {
            parent = Statics.admin_check_in_parent;
        }
        return parent;
    }

    public void setParent(AdminCheckInActivity_old parent) {
        this.parent = parent;
    }

    @Override
    protected void setupView(View root) {
        super.setupView(root);

        // Every bound view is optional, so subclasses whose layouts lack some of them get nulls;
        // hence the checks that follow.
        ButterKnife.bind(this, root);

        if (title != null)
            title.setTextColor(clr_text1);
        if (description != null)
            description.setTextColor(clr_text2);

        if (logo != null)
            setLogo(logo, logo_text);

        updateData();
    }

    /**
     * An empty logo URL hides the image and shows the current page's title as text, or an empty
     * string when there is no current page.
     */
    protected void setLogo(ImageView logo, TextView logo_text) {
        Log.e("CURRENT = " + Helper.currentPageID() + " -- " + Statics.currentAppData().getId() + " -- " + Statics.currentAppData().getLogo());
        String logo_url = Statics.currentAppData().getLogoForGeneralUse();
        boolean logo_exists = logo_url.length() > 0;
        Helper.setVisibilityTo(logo, logo_exists);
        Helper.setVisibilityTo(logo_text, !logo_exists);
        if (logo_exists && logo != null)
            ImageDL.get().setImage(logo_url, logo);
        else if (logo_text != null) {
            logo_text.setTextColor(clr_text1);
            logo_text.setText( Helper.currentPage() != null ? Helper.currentPage().getTitle() : "" );
            Helper.setVisibilityToTextView(logo_text);
        }
    }

    void hideKeyboard() {
        Helper.hideKeyboard(getActivity());
    }

    /**
     * Uses the "title" argument, or LOGIN_TITLE when it is missing or empty. It changes the
     * activity title only when it differs, and does nothing when the fragment has no arguments.
     */
    public void updateData() {
        Bundle b = getArguments();
        if (b != null) {
            String title = b.getString("title");
            if (title == null || title.length() == 0)
                title = getString(R.string.LOGIN_TITLE);
            if (title.length() > 0 && !parent().getTitle().toString().equals(title))
                parent().setTitle(title);
        }
    }

    /**
     * Returns false for a missing field. Empty text sets the required-fields prompt. An input type
     * exactly equal to TYPE_CLASS_PHONE with non-digit text sets MOBILE_INVALID. On an error the
     * field is stored in editTextToFocus.
     */
    boolean field_correct_input(TextInputEditText op_editText) {
        if (op_editText == null || op_editText.getText() == null)
            return false;
        String input = op_editText.getText().toString();
        if (input.length() == 0)
            validation_error = getString(R.string.COMPLETE_REQUIRED_FIELDS_PROMPT);
        else if (op_editText.getInputType() == InputType.TYPE_CLASS_PHONE)
            if (!StringUtil.isNumeric(input))
                validation_error = getString(R.string.MOBILE_INVALID);
        if (validation_error.length() > 0) {
            editTextToFocus = op_editText;
            return false;
        }
        return true;
    }

    public void showLoading(boolean show) {
        loading = show;
        parent().showLoading(show);
    }

    /**
     * The single-argument form treats the field as required.
     */
    @Override
    protected void setupEditText(final TextInputEditText editText) {
        setupEditText(editText, false);
    }

    /**
     * Applies the text colours to every field. Only required fields re-check their error on each
     * edit, and they show it at once if they start empty.
     */
    protected void setupEditText(final TextInputEditText editText, boolean optional) {
        if (editText == null)
            return;

        Helper.changeColorEditText(editText, clr_text1, clr_text2);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!optional)
                    showErrorEditText(editText);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (!optional)
            if (editText.getText() != null && editText.getText().toString().length()==0)
                showErrorEditText(editText);
    }

    /**
     * Looks for the nearest TextInputLayout ancestor and returns if there is none. Empty text
     * shows the REQUIRED message, or the literal "Required" without a context; any text clears and
     * disables the error.
     */
    public void showErrorEditText(TextInputEditText editText) {
        if (editText == null)
            return;
        TextInputLayout parentIL = Helper.getFirstParent(editText, TextInputLayout.class);
        if (parentIL == null)
            return;

        boolean is_required = editText.getText() == null || editText.getText().toString().length()==0;
        if (is_required) {
            parentIL.setErrorTextAppearance(R.style.error_appearance);
        }
        else
            editText.setHintTextColor(clr_text2);
        parentIL.setError(is_required ? (getContext()==null ? "Required" : getContext().getResources().getString(R.string.REQUIRED)) : null);
        parentIL.setErrorEnabled(is_required);
    }

}
