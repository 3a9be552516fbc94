/*
 * Presents a frameless admin options panel with a switch for booking create mode, a button back to
 * the main screen and a loading overlay. The switch starts from Statics.admin_check_in_create_mode
 * and reports each change to switched_mode_block as "1" or "0"; the dialog itself never writes
 * that static. The back button only runs return_to_main_block and leaves dismissal to the caller,
 * while a tap outside the card dismisses. showLoading lets the holder cover the panel while a
 * callback's work runs.
 */
package gr.brarofen.lodge.fragments.admin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.utilities.RunnableArg;

public class AdminCheckInOptionsDialog extends DialogFragment {
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.booking_create_mode_switch)
    SwitchCompat booking_create_mode_switch;
    @BindView(R.id.backToMainBtn)
    AppCompatButton backToMainBtn;
    @BindView(R.id.loading_view)
    RelativeLayout loading_view;

    public RunnableArg return_to_main_block, switched_mode_block;
    boolean loading = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_check_in_options_dialog_fragment, container, false);
        ButterKnife.bind(this, view);

        // The initial state is applied before the listener is attached, so restoring it fires no
        // callback.
        booking_create_mode_switch.setChecked(Statics.admin_check_in_create_mode);
        booking_create_mode_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switched_mode_block != null) {
                    switched_mode_block.run(isChecked ? "1" : "0");
                }
            }
        });

        backToMainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (return_to_main_block != null) {
                    return_to_main_block.run();
                }
            }
        });

        // The empty listener keeps taps on the card from falling through to root, which would
        // dismiss the dialog.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * Records the flag and shows or hides loading_view to match it.
     */
    public void showLoading(boolean flag) {
        loading = flag;
        Helper.setVisibilityTo(loading_view, flag);
    }

}
