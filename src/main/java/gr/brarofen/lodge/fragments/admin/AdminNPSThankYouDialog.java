/*
 * Plays an animated thank-you after an NPS choice and submits that answer to the server,
 * optionally with an email. The dialog needs NPSData under "data" and NPSChoice under "choice" in
 * its arguments, and it dismisses at once without them. After the animation, it either fades in
 * the email panel, when the data requires a user, or submits straight away. submitAnswer builds
 * the user string and posts through RetrofitManager; a successful response sets sent_data and
 * dismisses. onDismiss starts a submission whenever the answer has not been sent, and the loading
 * flag blocks a second one while a request is pending.
 */
package gr.brarofen.lodge.fragments.admin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.NPSChoice;
import gr.brarofen.lodge.objects.NPSData;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.utilities.RunnableArg;

import rx.Observer;

public class AdminNPSThankYouDialog extends DialogFragment {

    @BindView(R.id.root) ViewGroup root;
    @BindView(R.id.bg) LinearLayout bg;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.thank_you) TextView thank_you;
    @BindView(R.id.text) TextView text;
    @BindView(R.id.text_field) TextInputEditText text_field;
    @BindView(R.id.connect_button) AppCompatButton connect_button;
    @BindView(R.id.loading_view) RelativeLayout loading_view;
    @BindView(R.id.lock_icon) ImageView lock_icon;

    public RunnableArg block_result;
    boolean loading = false;

    /**
     * Both are read from the arguments in onCreateView. When either is null, nothing is submitted,
     * including from onDismiss.
     */
    private NPSData npsData;
    private NPSChoice choice;
    /**
     * Set by a successful response, or by a failure when no email is required; onDismiss checks it
     * to avoid submitting again.
     */
    private boolean sent_data = false;

    public AdminNPSThankYouDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_nps_thank_you_dialog_fragment, container, false);
        ButterKnife.bind(this, view);

        // The panel starts invisible and fades in only when an email is requested, so the
        // thank-you message is seen on its own first.
        bg.setAlpha(0.0f);

        if (getArguments() != null) {
            npsData = (NPSData) getArguments().getSerializable("data");
            choice = (NPSChoice) getArguments().getSerializable("choice");
        }

        // Missing arguments close the dialog before the animation or any listener is set up.
        if (npsData == null || choice == null) {
            dismiss();
            return view;
        }

        animateThankYou();

        connect_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer();
            }
        });

        text_field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                if (Helper.onEditorActionDoneOK(v, id, event)) {
                    submitAnswer();
                    return true;
                }
                return false;
            }
        });

        // Do nothing when the background is tapped.
        bg.setOnClickListener(new View.OnClickListener() {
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
     * Timeline: the message scales in over 600 ms, then a 500 ms wait, then over another 600 ms it
     * fades out while bg fades in or the answer is submitted. For example, the email panel is
     * fully visible about 1700 ms after the start.
     */
    private void animateThankYou() {
        // Start animation scaling the "Thank you!" message
        ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(600);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // After that set delay=500 and fade out the "Thank you!"
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long delay = 600;
                        thank_you.animate().alpha(0f).setDuration(delay).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Hides the message once its fade has finished.
                                Helper.setVisibilityTo(thank_you, false);
                            }
                        });

                        // Fade in background to allow user to input an email
                        if (npsData.isUser_required()) {
                            // setListener(null) clears any listener left on bg's animator, so
                            // nothing runs at the end of this fade.
                            bg.animate().alpha(1f).setDuration(delay).setListener(null);
                        } else {
                            // Without a required email, the answer is sent with no user input.
                            submitAnswer();
                        }
                    }
                }, 500);
            }

            @Override public void onAnimationRepeat(Animation animation) {}
        });
        thank_you.setAnimation(anim);
    }

    public void showLoading(boolean b) {
        loading = b;
        Helper.setVisibilityTo(loading_view, b);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Send data when dialog is dismissed
        if (!sent_data && npsData != null && choice != null)
            submitAnswer();
    }

    private void submitAnswer() {
        // A pending request blocks a second one, for example when a done action and an onDismiss
        // arrive close together.
        if (loading)
            return;

        Helper.hideKeyboard(getActivity());
        showLoading(true);

        // Check if we need to generate a user email
        String user = "";
        // user stays empty when the data does not require one.
        if (npsData.isUser_required()) {
            String text_field_text = text_field.getText().toString();
            // An empty or invalid email is replaced by a generated value built from "noname",
            // "DBG" in debug builds, the NPS id and the current time in seconds. For example, id
            // 12 at 1000 s in a debug build gives nonameDBG121000 before the fixed domain, so the
            // answer still carries a user value.
            if (text_field_text.length() == 0 || !Helper.isValidEmail(text_field_text)) {
                String prefix = (Helper.isDebug() ? "DBG" : "");
                long seconds = System.currentTimeMillis() / 1000;
                user = String.format("noname%s%s%d@mail.com", prefix, npsData.getId(), seconds);
            } else {
                user = text_field_text;
            }
        }

        Observer observer = new Observer<SimpleResponse>() {
            @Override
            public void onCompleted() {
            }

            // On failure the overlay is cleared. When an email is required, the dialog stays open
            // so the user can try again, and sent_data stays false, so a later dismissal submits
            // again.
            @Override
            public void onError(Throwable e) {

                showLoading(false);
                Helper.showGeneralError();

                // Quit anyway if no email is required
                if (!npsData.isUser_required()) {
                    sent_data = true;
                    dismiss();
                }
            }

            @Override
            public void onNext(SimpleResponse simpleResponse) {
                // Set before dismiss so the onDismiss that follows does not submit a second time.
                sent_data = true;
                dismiss();
            }
        };

        // The observer receives the response of submitNPSAnswer. onCompleted does nothing, so
        // results are handled only in onNext and onError.
        RetrofitManager rm = new RetrofitManager(getContext(), observer);
        rm.submitNPSAnswer(npsData, choice, user);
    }
}
