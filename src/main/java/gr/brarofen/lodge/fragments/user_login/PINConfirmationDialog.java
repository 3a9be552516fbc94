/*
 * Shows a frameless dialog that asks for a numeric confirmation PIN whose length comes from the
 * server, drawing one bullet label per digit above a text field. Typing updates the bullets
 * through a text watcher, and filling the last digit sends the PIN with the current user. A
 * successful reply runs successBlock and closes the dialog, while a rejected one clears the input
 * and shows an error. A resend link asks for a new PIN only after a wait counted from the stored
 * send time, which is saved when the view is built and after each successful resend. The loading
 * flag, set by showLoading, blocks a second request while one is in flight.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.OfflineDataStorage;

import java.util.ArrayList;
import java.util.Date;

import rx.Observer;

import trikita.log.Log;

public class PINConfirmationDialog extends DialogFragment {

    /**
     * Storage key for the time of the last PIN send, read by the resend countdown and rewritten
     * when the view is built and after each successful resend.
     */
    private static final String ConfirmationPINDateKey = "CONFIRMATION_PIN_DATE";

    @BindView(R.id.root) ViewGroup root;
    @BindView(R.id.bg) CardView bg;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.desc) TextView desc;
    @BindView(R.id.passcodeTextField) TextInputEditText passcodeTextField;
    @BindView(R.id.loading_view) RelativeLayout loading_view;
    @BindView(R.id.cancel_btn) TextView cancel_btn;
    @BindView(R.id.resend_pin) TextView resend_pin;
    @BindView(R.id.inputPanel) ViewGroup inputPanel;

    /**
     * Callbacks set by the caller: cancelBlock runs when cancel is tapped, successBlock when the
     * server confirms the PIN; either may be null, and the dialog dismisses itself in both cases.
     */
    public Runnable cancelBlock;
    public Runnable successBlock;

    /**
     * Both must be set before the view is created: setupView reads the title, message and PIN
     * length from theData, resend uses its email and mobile fields, and theUser goes with both the
     * confirm and resend requests.
     */
    public SimpleResponse theData;
    public UserObject theUser;

    /** States */
    private boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pin_confirmation_dialog_fragment, container, false);
        ButterKnife.bind(this, v);
        setupView(v);
        return v;
    }

    /**
     * UI
     */
    private static final String BulletCharacter = "●";
    /**
     * Filled bullets mark entered digits and hollow ones the remaining slots.
     */
    private static final String HollowBulletCharacter = "○";

    /**
     * One label per PIN digit, in order, built in setupView and sized to length; the watcher and
     * enteredWrong index it from 0 to length - 1.
     */
    private ArrayList<TextView> _digitLabels;
    @SuppressLint("SetTextI18n")
    private void setupView(View v) {
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelBlock != null) {
                    cancelBlock.run();
                }
                dismiss();
            }
        });
        bg.setCardBackgroundColor(Helper.bg1_color());
        cancel_btn.setTextColor(Statics.mainData().getKeyColor());
        title.setTextColor(Helper.text1_color());
        desc.setTextColor(Helper.text2_color());

        // Records now as the last send time, so the resend link stays blocked for the full
        // confirmation duration after the dialog opens.
        updateConfirmationPINDate();
        title.setText(theData.getTitle());
        desc.setText(theData.getMessage());
        // Integer.parseInt throws NumberFormatException unless pin_length is a decimal integer;
        // this must run before the watcher and the label loop, which both use length.
        length = Integer.parseInt(theData.getPin_length());
        // The watcher is attached before _digitLabels exists; the labels are built further down in
        // this method, before any typed text can reach it.
        passcodeTextField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Characters beyond length are ignored for display: with length 4, the text "12"
                // gives two filled then two hollow bullets, and "123456" gives four filled.
                String digits = s.toString();
                if (digits.length() > length) {
                    digits = digits.substring(0, length);
                }

                for (int i = 0; i < length; i++) {
                    String bullet = i < digits.length()? BulletCharacter : incompleteCharacter();
                    _digitLabels.get(i).setText(bullet);
                }

                // Reaching the full length submits automatically. verifyPIN re-reads the field
                // text itself and keeps its first length digits too.
                if (digits.length() == length) {
                    verifyPIN();
                }
            }
        });

        {
            // Tapping the resend link goes through resendPin, which enforces the wait and the
            // loading guard.
            resend_pin.setText(R.string.PIN_RESEND_PROMPT);
            resend_pin.setTextColor(Statics.mainData().getKeyColor());
            resend_pin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resendPin();
                }
            });
        }

        // Each label starts hollow and takes the title's current colour, which was set a few lines
        // above.
        _digitLabels = new ArrayList<>();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < length; i++)
        {
            TextView digit = new TextView(getContext());
            digit.setTextSize(32);
            digit.setLayoutParams(lp);
            digit.setTextColor(title.getCurrentTextColor());
            digit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            digit.setText(incompleteCharacter());
            inputPanel.addView(digit);
            _digitLabels.add(digit);
        }
        // Tapping the card brings the keyboard back so the user can keep typing into
        // passcodeTextField.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ShowKeyboard!");
                showKeyboard();
            }
        });
    }

    /**
     * Opens the keyboard each time the dialog resumes so input can start straight away.
     */
    @Override
    public void onResume() {
        super.onResume();
        showKeyboard();
    }

    /**
     * Utilities
     */
    private Date getStoredPINDate() {
        // A stored time is parsed back from JSON with Gson; with nothing stored, now is returned,
        // which makes the elapsed time zero and the full wait apply.
        String json = OfflineDataStorage.get().getData(ConfirmationPINDateKey);
        if (json != null) {
            return new Gson().fromJson(json, new TypeToken<Date>() {}.getType());
        }
        return new Date();
    }

    private void updateConfirmationPINDate() {
        Date d = new Date();
        OfflineDataStorage.get().storeData(ConfirmationPINDateKey, d);
    }

    /**
     * Returns the confirmation duration minus the whole seconds elapsed since the last send: with
     * a 60 second duration, 45.7 s elapsed gives 60 - 45 = 15, and 61.2 s gives -1.
     */
    private int secondsUntilResendPIN() {
        Date d = getStoredPINDate();
        float diff = (float)(new Date().getTime() - d.getTime()) / 1000.f; // in seconds
        return Statics.mainData().confirmationPINDuration() - (int)diff;
    }

    private void resendPin() {
        if (loading) {
            return;
        }

        // Only a negative result allows a resend, and 0 still shows the wait message, so with a 60
        // second duration the link unlocks once 61 whole seconds have passed.
        int secondsBetweenPINs = secondsUntilResendPIN();
        if (secondsBetweenPINs < 0) {
            showLoading(true);
            // Both callbacks clear the loading state, so the link and the field work again whether
            // the request fails or returns.
            RetrofitManager mgr = new RetrofitManager(getContext(), new Observer<SimpleResponse>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) {
                    Log.e("sendConfirmationPIN ERROR - " , e.toString());
                    Helper.showGeneralError();
                    showLoading(false);
                }

                @Override
                public void onNext(SimpleResponse data) {
                    showLoading(false);
                    String err = data.getError();
                    // An empty error string means the resend succeeded: the send time is stored for
                    // the next wait, and the server's title and message are shown instead.
                    Log.e("sendConfirmationPIN: " + (err.length() == 0? "OK":err));
                    if (err.length() > 0) {
                        Helper.showToastError(err);
                    } else {
                        updateConfirmationPINDate();
                        Helper.showToast(data.getTitle() + "\n" + data.getMessage());
                    }
                }
            });
            mgr.sendConfirmationPIN(theUser, theData.getEmail(), theData.getMobile_prefix(), theData.getMobile());
        } else {
            // The wait message format takes the remaining seconds as its only argument.
            Helper.showToast(String.format(getResources().getString(R.string.PIN_WAIT_MESSAGE), secondsBetweenPINs));
        }
    }

    /**
     * Focuses the field first so showSoftInput has a target; without an attached activity only the
     * focus request happens.
     */
    private void showKeyboard() {
        passcodeTextField.requestFocus();
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(passcodeTextField, InputMethodManager.SHOW_IMPLICIT);
                Log.e("ShowKeyboard == " + passcodeTextField.hasFocus());
            }
        }
    }

    /**
     * PIN
     */
    private int length;
    private void verifyPIN() {
        // Ignores calls while a request is in flight, since the watcher can fire again before the
        // reply arrives.
        if (loading) {
            return;
        }

        // Same truncation as the watcher, so an over-long paste sends only its first length
        // characters.
        String pin = passcodeTextField.getText() == null? "":passcodeTextField.getText().toString();
        if (pin.length() > length) pin = pin.substring(0, length);
        // An empty or non-numeric value is rejected locally without a request; Helper.isNumeric
        // decides what counts as numeric.
        if (pin.length() != 0 && Helper.isNumeric(pin)) {
            Helper.hideKeyboard(getActivity());
            showLoading(true);
            // A failed request is handled like a wrong PIN: after the general error the input is
            // cleared and the keyboard reopened.
            RetrofitManager mgr = new RetrofitManager(getContext(), new Observer<SimpleResponse>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) {
                    Log.e("confirmPIN ERROR - " , e.toString());
                    showLoading(false);
                    Helper.showGeneralError();
                    enteredWrong();
                    showKeyboard();
                }

                @Override
                public void onNext(SimpleResponse data) {
                    showLoading(false);
                    String err = data.getError();
                    Log.e("confirmPIN: " + (err.length() == 0 ? "OK" : err));

                    // Success needs both an empty error string and success equal to "1"; any other
                    // reply clears the input and reopens the keyboard.
                    if (err.length() == 0 && data.getSuccess().equals("1")) {
                        success();
                    } else {
                        {
                            enteredWrong();
                            // The codes invalid_pin and pin_expired are replaced by localized
                            // messages; any other error string is shown as the server sent it.
                            if (err.equals("invalid_pin")) {
                                err = Helper.getResString(getContext(), R.string.PIN_INCORRECT);
                            } else if (err.equals("pin_expired")) {
                                err = Helper.getResString(getContext(), R.string.PIN_EXPIRED);
                            }
                            Helper.showToastError(err);
                        }

                        showKeyboard();
                    }
                }
            });
            mgr.confirmPIN(theUser, pin);
        } else {
            Helper.showToast(Helper.getResString(getContext(), R.string.PIN_INVALID));
            enteredWrong();
        }
    }

    /**
     * Disabling the field while loading stops typing from changing the PIN mid-request; the same
     * flag gates verifyPIN and resendPin.
     */
    public void showLoading(boolean show) {
        loading = show;
        passcodeTextField.setEnabled(!show);
        Helper.setVisibilityTo(loading_view, show);
    }

    /**
     * Setting null text also fires the watcher with an empty string, which redraws every bullet
     * hollow; the loop below does the same directly.
     */
    private void enteredWrong() {
        passcodeTextField.setText(null);
        for (int i = 0; i < length; i++) {
            _digitLabels.get(i).setText(incompleteCharacter());
        }
    }

    /**
     * Runs the success callback before dismissing, so the caller acts while the dialog is still
     * attached.
     */
    private void success() {
        // PIN Confirmed
        if (successBlock != null) {
            successBlock.run();
        }
        dismiss();
    }

    /**
     * Hollow bullet shown for each unfilled digit slot.
     */
    private String incompleteCharacter() {
        return HollowBulletCharacter;
    }
}
