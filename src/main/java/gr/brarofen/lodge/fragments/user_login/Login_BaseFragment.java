/*
 * Base for the login screens. onCreateView inflates the subclass layout, binds its views and then
 * runs setupView, which sizes the container on tablets, applies colours and copies the "title"
 * argument to the hosting LoginActivity. Subclasses fill image, title and description with
 * setupCommonElements and check fields with field_correct_input. showLoading blocks repeat
 * submissions, and showPINConfirmation hands a user and response to a PIN dialog. newInstance maps
 * integer type codes to concrete screens and attaches the activity; otherwise parent() recovers it
 * from Statics.login_parent.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.LoginActivity;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.objects.GeneralViewElements;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.UserObject;

import org.jsoup.helper.StringUtil;

public class Login_BaseFragment extends BaseFragment {

    @BindView(R.id.main_container)
    ViewGroup main_container;
    @BindView(R.id.text_field)
    TextInputEditText textField;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.connect_button)
    FloatingActionButton connect_button;
    @BindView(R.id.field_email)
    TextInputEditText field_email;

    /**
     * Set by field_correct_input to the field that failed, so the caller can focus it.
     */
    protected TextInputEditText editTextToFocus;
    /**
     * Callers reset this to an empty string before validating, because field_correct_input reads
     * its length.
     */
    protected String validation_error;
    /**
     * True while a request runs; it changes only through showLoading and lets subclasses ignore
     * repeat submissions.
     */
    boolean loading = false;

    private LoginActivity parent;

    /**
     * Type codes for newInstance; codes 100 (GuestCheck) and 900 (LinkError) are also accepted but
     * have no named constant.
     */
    public final static int USR_INITIAL = 0;
    public final static int USR_LOGIN_USER = 1;
    public final static int USR_RESET_PASSWORD = 2;
    public final static int USR_COMPLETE_PROFILE = 3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResource(), container, false);
        // Binding happens before setupView because setupView reads the bound fields; views absent
        // from a layout stay null, hence the null checks.
        ButterKnife.bind(this, v);
        setupView(v);
        return v;
    }

    /**
     * Subclasses override this, since onCreateView inflates whatever id it returns.
     */
    protected int getLayoutResource() {
        return -1;
    }

    public static Login_BaseFragment newInstance(int type, LoginActivity parent) {
        Login_BaseFragment fragment = null;
        // Any other code leaves fragment null, and null is returned without a parent being set.
        switch (type) {
            case 0:
                fragment = new Login_Initial();
                break;
            case 1:
                fragment = new Login_Login();
                break;
            case 2:
                fragment = new Login_ResetPassword();
                break;
            case 3:
                fragment = new Login_CompleteProfile();
                break;
            case 100:
                fragment = new GuestCheck();
                break;
            case 900:
                fragment = new LinkError();
                break;
        }
        if (fragment != null) {
            fragment.setParent(parent);
        }
        return fragment;
    }

    protected LoginActivity parent() {
        // A fragment built without newInstance has no parent, so it falls back to the activity
        // kept in Statics and caches it.
        if (parent == null) {
            parent = Statics.login_parent;
        }
        return parent;
    }

    public void setParent(LoginActivity parent) {
        this.parent = parent;
    }

    @Override
    protected void setupView(View vw) {
        super.setupView(vw);
        if (main_container != null && getActivity() != null && getActivity().getResources().getBoolean(R.bool.isTablet)) {
            ViewGroup.LayoutParams params = main_container.getLayoutParams();
            params.width = (int)getActivity().getResources().getDimension(R.dimen.tablet_recycler_width);
            main_container.setLayoutParams(params);
        }
        if (title != null) {
            title.setTextColor(clr_text1);
        }
        if (description != null) {
            description.setTextColor(clr_text2);
        }
        setupEditText(textField);
        if (connect_button != null) {
            connect_button.setBackgroundTintList(ColorStateList.valueOf(Statics.mainData().getKeyColor()));
        }
        updateData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Colours are reapplied on every start; changeBGColor returns early while getView() is
        // null.
        changeBGColor();
    }

    private void changeBGColor() {
        if (getView() == null)
            return;
        ViewGroup v = getView().findViewById(R.id.root);
        if (v != null) {
            v.setBackgroundColor(clr_bg2);
        }
        if (empty_text != null) {
            empty_text.setTextColor(clr_text1);
        }
    }

    protected void hideKeyboard() {
        Helper.hideKeyboard(getActivity());
    }

    public void updateData() {
        Bundle data = getArguments();
        if (data == null)
            return;
        String title = data.getString("title");
        // A missing or empty "title" falls back to LOGIN_TITLE; with no arguments at all, the
        // title is left unchanged.
        if (title == null || title.length() == 0)
            title = getString(R.string.LOGIN_TITLE);
        if (parent() != null && title.length() > 0 && !parent().getTitle().toString().equals(title)) {
            parent().setTitle(title);
        }
    }

    protected boolean field_correct_input(TextInputEditText field) {
        if (field == null) {
            return false;
        }
        // Only the first failing check sets a message: empty value, then email format for
        // field_email only, then digits only when the input type is exactly TYPE_CLASS_PHONE. For
        // example, "abc" in field_email gives ERR_EMAIL_ERROR.
        String value = field.getText() == null ? "" : field.getText().toString();
        if (value.length() == 0)
            validation_error = getString(R.string.COMPLETE_FIELDS_PROMPT);
        else if (field == field_email && !Helper.isValidEmail(value))
            validation_error = getString(R.string.ERR_EMAIL_ERROR);
        else if (field.getInputType() == InputType.TYPE_CLASS_PHONE && !StringUtil.isNumeric(value))
            validation_error = getString(R.string.MOBILE_INVALID);
        // A leftover non-empty message also makes this return false, so it must be cleared between
        // submissions.
        if (validation_error.length() > 0) {
            editTextToFocus = field;
            return false;
        }
        return true;
    }

    public void showLoading(boolean show) {
        loading = show;
        // Hiding the connect button while loading prevents a second tap from starting another
        // request.
        Helper.setVisibilityTo(connect_button, !show);
        parent().showLoading(show);
    }

    protected void setupCommonElements(GeneralViewElements elements) {
        // An image id of -1 hides the ImageView; null elements also blank the title and
        // description.
        final int img = elements == null ? -1 : elements.getImage_res();
        boolean setimg = img != -1;
        Helper.setVisibilityTo(image, setimg);
        if (setimg && image != null) {
            image.setImageResource(img);
            Helper.colorImage(getContext(), image, Statics.mainData().getKeyColor(), false);
        }
        if (title != null) {
            title.setText(elements == null ? "" : elements.getTitle());
            title.setTextColor(Helper.text1_color());
        }
        if (description != null) {
            description.setText(elements == null ? "" : elements.getDesc());
            description.setTextColor(Helper.text2_color());
        }
        Helper.setVisibilityToTextView(title);
        Helper.setVisibilityToTextView(description);
    }

    protected void showPINConfirmation(UserObject user, SimpleResponse data, Runnable successBlock, Runnable cancelBlock) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            Helper.showGeneralError();
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        // Any earlier dialog with this tag is removed in the same transaction, so only one is
        // shown.
        Fragment prev = fm.findFragmentByTag("pin_confirmation");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        PINConfirmationDialog dialog = new PINConfirmationDialog();
        dialog.theUser = user;
        dialog.theData = data;
        dialog.successBlock = successBlock;
        dialog.cancelBlock = cancelBlock;
        dialog.show(ft, "pin_confirmation");
    }

    protected void finishNow() {
        if (parent() != null)
            parent().finishNow();
    }

    /**
     * A hook that does nothing here; the subclasses shown override it.
     */
    protected void submitNow() {}
}
