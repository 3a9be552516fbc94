/*
 * Shows a frameless, transparent dialog that asks the signed-in user for the admin password and
 * reports the outcome to the caller. onCreateView themes the views, fills the user summary and
 * wires the buttons. The connect button and the keyboard done action both go to loginUser, which
 * sends the password through UserObject and runs the public block_result callback when the result
 * reports success. The loading flag, set through showLoading, is shared by those paths so only one
 * request is pending at a time. In debug builds the dialog can skip the password and call
 * block_result after a short delay.
 */
package gr.brarofen.lodge.fragments.admin;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.RunnableArg;

import trikita.log.Log;

public class AdminEnterPINDialog extends DialogFragment {

    @BindView(R.id.root) ViewGroup root;
    @BindView(R.id.bg) LinearLayout bg;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.text) TextView text;
    @BindView(R.id.text_field) TextInputEditText text_field;
    @BindView(R.id.cancel_btn) AppCompatButton cancel_btn;
    @BindView(R.id.connect_button) AppCompatButton connect_button;
    @BindView(R.id.loading_view) RelativeLayout loading_view;

    /**
     * Run with no arguments after a successful login or after the debug bypass delay; the dialog
     * does not dismiss itself at that point, so it stays open unless the callback closes it.
     */
    public RunnableArg block_result;
    /**
     * True while a login request is pending; loginUser returns early while it is set.
     */
    private boolean loading = false;

    public AdminEnterPINDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_FRAME drops the platform dialog frame, so only the inflated layout with its own
        // root and bg is drawn.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_enter_pin_dialog_fragment, container, false);
        // The bound fields are null until this call, and every view access below depends on it.
        ButterKnife.bind(this, view);

        // Set theme colors.
        bg.setBackgroundColor(Helper.bg1_color());
        title.setTextColor(Helper.text1_color());
        text.setTextColor(Helper.text2_color());

        Helper.changeColorEditText(text_field, Helper.text1_color(), Helper.text2_color());

        cancel_btn.setTextColor(Helper.text1_color());
        connect_button.setTextColor(Helper.text1_color());

        // Text message
        boolean sameName = UserObject.get().fullName().equals(UserObject.get().getEmail());
        // Builds "role: full name" on the first line and the email on the second. When the full
        // name equals the email, the second line is left empty, so a name and email both equal to
        // X give "Role: X" followed by an empty line.
        text.setText(String.format("%s: %s\n%s",
                UserObject.get().getRoleName(),
                UserObject.get().fullName(),
                (sameName ? "" : UserObject.get().getEmail())
        ));

        // With no selected page, the title text is set to null.
        title.setText(Helper.selectedPage == null ? null : Helper.selectedPage.getTitleForList());
        Helper.setVisibilityToTextView(title);

        // DEBUG: Auto login.
        if (Helper.isDebug()) {
            if (Helper.DBG_BYPASS_ADMIN_DIALOG) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Helper.showToast("DBG bypass admin login");

                        // Done!
                        if (block_result != null) {
                            block_result.run();
                        }
                    }
                }, 500);
                // Returning here skips every listener below, so in bypass mode the buttons, the
                // editor action and the outside tap do nothing.
                return view;
            } else {
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the message fills the password field with the debug password,
                        // which can then be sent with the connect button.
                        text_field.setText(Helper.DBG_AUTOCOMPLETE_LOGIN_PW);
                    }
                });
            }
        }

        connect_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginUser();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The keyboard action submits only when the helper accepts it. Returning true consumes the
        // event, while false lets the field handle it normally.
        text_field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                if (Helper.onEditorActionDoneOK(v, id, event)) {
                    loginUser();
                    return true;
                }
                return false;
            }
        });

        // Do nothing when the background is tapped.
        bg.setOnClickListener(new View.OnClickListener() {
            // The empty listener still makes bg clickable, so taps inside the panel are consumed
            // and never reach root's dismiss handler.
            @Override
            public void onClick(View view) {
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close the dialog when tapped on the root dialog.
                dismiss();
            }
        });

        return view;
    }

    /**
     * Sets the loading flag and shows or hides the overlay together, which keeps the guard in
     * loginUser in step with the visible spinner.
     */
    public void showLoading(boolean b) {
        loading = b;
        Helper.setVisibilityTo(loading_view, b);
    }

    /**
     * Validates the field, hands the password to UserObject.adminPWLogin, and reads the single
     * string argument of its callback to decide the outcome.
     */
    private void loginUser() {
        if (loading)
            return;
        // A null Editable is treated as an empty password.
        String password = text_field.getText() == null ? "" : text_field.getText().toString();

        // Empty input is rejected locally with the invalid-password message, and no request is
        // made.
        if (password.length() == 0) {
            Helper.showToast(getString(R.string.LOGIN_PASSWORD_INVALID), Toast.LENGTH_LONG);
            return;
        }

        // Hide keyboard
        Helper.hideKeyboard(getActivity());
        // Set before the request, so further connect or done actions are ignored until the
        // callback clears it.
        showLoading(true);

        UserObject.get().adminPWLogin(password, new RunnableArg() {
            @Override
            public void run() {
                String result = null;
                boolean success = false;
                // Only a first argument equal to "success" counts as success; no arguments or any
                // other string is a failure.
                if (getArgCount() > 0) {
                    result = (String) getArgs()[0];
                    success = result.equals("success");
                }

                if (success) {
                    // Done!
                    if (block_result != null)
                        block_result.run();

                } else {
                    Log.e("AdminCheckPIN - ERROR");
                    String error_description = getString(R.string.LOGIN_PASSWORD_INVALID);
                    // "connection_error" switches the toast to the general error text; every other
                    // failure is shown as an invalid password.
                    if (result != null && result.equals("connection_error"))
                        error_description = Helper.generalErrorMessage();
                    Helper.showToast(error_description, Toast.LENGTH_LONG);
                }

                // Runs for both outcomes, which allows another attempt after a failure.
                showLoading(false);
            }
        });
    }
}
