/*
 * Waits, inside a dialog, for a user's document to reach the server for a property. On creation it
 * keeps the screen on and sends updateUserDocumentWaiting with waiting set. Once that reply
 * arrives, it polls checkDocumentWaiting every 5 seconds until the server answers success "1" with
 * message "got_data". It then shows a checkmark, disables cancel, and two seconds later runs
 * block_result and reports the wait as ended without cancelling. The cancel button, back, or a tap
 * outside before the data arrives reports the wait as cancelled instead; for the button, dismissal
 * and letting the screen sleep again wait on the server's reply.
 */
package gr.brarofen.lodge.fragments.admin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.utilities.RunnableArg;

import rx.Observer;

import trikita.log.Log;

public class AdminUserDocumentScanDialog extends DialogFragment {

    @BindView(R.id.root) ViewGroup root;
    @BindView(R.id.bg) LinearLayout bg;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.text) TextView text;
    @BindView(R.id.checkmark) ImageView checkmark;
    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    @BindView(R.id.cancel_btn) AppCompatButton cancel_btn;

    private String user_id;
    private String property_id;

    /**
     * Guards setWaiting so only one waiting update is in flight; a call made in the meantime is
     * dropped along with its block.
     */
    private boolean loading = false;

    /**
     * Run once, just before the final goBackNow, after the data has arrived.
     */
    public RunnableArg block_result;

    public AdminUserDocumentScanDialog() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentDialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.admin_user_document_scan_dialog_fragment, container, false);
        ButterKnife.bind(this, v);

        // Keeps the screen on during the wait. The flag is cleared in goBackNow's completion, or at
        // once when the dialog is cancelled.
        setScreenDimmingEnabled(false);

        if (getArguments() != null) {
            user_id = getArguments().getString("user_id");
            property_id = getArguments().getString("property_id");
        }

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackNow(true);
            }
        });

        // The first poll is scheduled only after the server replies to the waiting update, so
        // checks never come before it.
        setWaiting(true, true, new Runnable() {
            @Override
            public void run() {
                next_wait_step();
            }
        });

        return v;
    }

    private void setScreenDimmingEnabled(boolean enabled) {
        if (getActivity() != null) {
            if (enabled) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    public void showLoading(boolean show) {
        loading = show;
    }

    /**
     * waiting and cancelled go straight to updateUserDocumentWaiting. block runs only from onNext,
     * even when the reply carries an error text; a request failure skips it.
     */
    private void setWaiting(final boolean waiting, final boolean cancelled, final Runnable block) {

        if (loading) { return; }
        showLoading(true);

        new RetrofitManager(getContext(), new Observer<SimpleResponse>() {
            @Override public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                showLoading(false);
                Helper.showGeneralError();
            }

            @Override
            public void onNext(SimpleResponse r) {
                showLoading(false);
                final String error = r.getError();
                if (error.length() > 0) {
                    Helper.showToast(error, Toast.LENGTH_SHORT);
                }
                if (block != null) { block.run(); }
            }
        }).updateUserDocumentWaiting(user_id, property_id, waiting, cancelled);
    }

    private void wait_step() {
        // One poll for property_id. A request failure logs and polls again, and so does a reply
        // that is neither an error nor the got_data signal.
        new RetrofitManager(getContext(), new Observer<SimpleResponse>() {
            @Override public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                Log.e("wait_step - ERROR");
                e.printStackTrace();
                next_wait_step();
            }

            @Override
            public void onNext(SimpleResponse r) {
                final String error = r.getError();
                Log.v("wait_step: " + r + (error.length()>0?" - Error:"+error:""));
                // An error text stops polling, because nothing is rescheduled after the toast.
                if (error.length() > 0) {
                    Log.e("wait_step - Error: " + error);
                    Helper.showToast(error, Toast.LENGTH_SHORT);

                } else if (r.getSuccess().equals("1") && r.getMessage().equals("got_data")) {
                    wait_ended();

                } else {
                    next_wait_step();
                }
            }
        }).checkDocumentWaiting(property_id);
    }

    /**
     * The loop ends through wait_ended, a server error text, or once the dialog is gone.
     */
    private void next_wait_step() {
        // Handler() binds to the calling thread's looper, so the poll runs on that thread after
        // 5000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Skips the poll once the dialog is detached, which ends the loop.
                if (isAdded()) { wait_step(); }
            }
        }, 5000);
    }

    private void wait_ended() {
        Helper.setVisibilityTo(checkmark, true);
        Helper.setVisibilityTo(progress_bar, false);
        // Falls back to literal text when no context is available for the string resource.
        text.setText(getContext()==null ? "Thank you!" : getContext().getResources().getString(R.string.THANK_YOU));
        // With cancel disabled, onCancel reports the wait as not cancelled after success.
        cancel_btn.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (block_result != null) { block_result.run(); }
                // cancelled is false here because the wait finished with data.
                goBackNow(false);
            }
        }, 2000);
    }

    /**
     * Back or a tap outside closes the dialog at once, so the screen may sleep again now. The
     * server is told the wait ended, as the cancel button would, or as wait_ended does once the
     * data has arrived.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        setScreenDimmingEnabled(true);
        // An enabled button means the data has not arrived yet, so the wait is reported as
        // cancelled; after wait_ended, it reports completion.
        goBackNow(cancel_btn.isEnabled());
    }

    private void goBackNow(boolean cancelled) {
        // Sends waiting=false. The block lets the screen sleep and dismisses only once the server
        // replies, and the call is ignored while another update is in flight.
        setWaiting(false, cancelled, new Runnable() {
            @Override
            public void run() {
                setScreenDimmingEnabled(true);
                dismiss();
            }
        });
    }
}
