/*
 * Shows a frameless, transparent dialog with two choices. One runs the public
 * block_select_property callback, and the other leaves for the main activity through Helper.
 * Tapping the outer root closes the dialog, while the inner bg panel swallows taps so they never
 * reach root. A loading overlay can be toggled through showLoading.
 */
package gr.brarofen.lodge.fragments.admin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.utilities.RunnableArg;

public class AdminNPSOptionsDialog extends DialogFragment {

    @BindView(R.id.root) ViewGroup root;
    @BindView(R.id.bg) LinearLayout bg;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.selectPropertyBtn) AppCompatButton selectPropertyBtn;
    @BindView(R.id.backToMainBtn) AppCompatButton backToMainBtn;
    @BindView(R.id.loading_view) RelativeLayout loading_view;

    /**
     * If left null, the select button does nothing. It is run with no arguments, and the dialog
     * stays open afterwards.
     */
    public RunnableArg block_select_property;
    boolean loading = false;

    public AdminNPSOptionsDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_FRAME removes the platform dialog frame, so only the inflated layout is drawn.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_nps_options_dialog_fragment, container, false);
        ButterKnife.bind(this, view);

        selectPropertyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go to the property selection.
                if (block_select_property != null)
                    block_select_property.run();
            }
        });

        // This path goes to the main activity through Helper rather than dismissing the dialog.
        backToMainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close
                Helper.returnToMainActivity(getActivity());
            }
        });

        // Do nothing when the background is tapped.
        bg.setOnClickListener(new View.OnClickListener() {
            // The empty listener makes bg clickable, which consumes taps inside the panel before
            // they reach root's dismiss handler.
            @Override
            public void onClick(View view) {
            }
        });

        // Close the dialog when tapped on the root dialog.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * Sets the flag and shows or hides the loading_view overlay in one step.
     */
    public void showLoading(boolean b) {
        loading = b;
        Helper.setVisibilityTo(loading_view, b);
    }
}
