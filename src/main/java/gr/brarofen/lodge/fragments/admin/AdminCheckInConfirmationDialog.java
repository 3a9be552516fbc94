/*
 * Shows a frameless confirmation dialog. It fills a title and subtitle from the GeneralObject in
 * data and keeps the save button inactive until the user turns the confirmation switch on.
 * onCreateView binds the views and calls setupFilterView, which styles them, wires the listeners
 * and resets the switch; each later switch change runs updateSaveBtn again. Saving runs the
 * caller's block and then dismisses, while the cancel icon or a tap outside the card dismisses
 * without running it. Callers must assign data before the view is created, because setup reads it
 * straight away.
 */
package gr.brarofen.lodge.fragments.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.TextDetailActivity;
import gr.brarofen.lodge.objects.GeneralObject;
import gr.brarofen.lodge.objects.Translation;
import gr.brarofen.lodge.utilities.RunnableArg;

public class AdminCheckInConfirmationDialog extends DialogFragment {
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.bg)
    CardView bg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.saveBtn)
    TextView saveBtn;
    @BindView(R.id.cancelBtn)
    ImageView cancelBtn;
    @BindView(R.id.confirm_ttl)
    TextView confirm_ttl;
    @BindView(R.id.confirm_subttl)
    TextView confirm_subttl;
    @BindView(R.id.confirm_switch)
    SwitchCompat confirm_switch;
    @BindView(R.id.read_more_btn)
    TextView read_more_btn;

    /**
     * Callback set by the caller. It is run with no argument, and only when the user confirms with
     * the switch turned on.
     */
    public RunnableArg block;
    public GeneralObject data;

    protected String name, value;
    protected boolean loading = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless transparent style lets the layout's own root fill the window, so taps
        // outside the card land on root and can dismiss the dialog.
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_check_in_confirmation_fragment, container, false);
        ButterKnife.bind(this, view);

        setupFilterView();

        return view;
    }

    /**
     * Recomputes the save button from the switch state. When checked, the button takes the key
     * color and a listener that calls saveNow. When unchecked, it gets the secondary text color
     * and a null listener, so taps on it do nothing.
     */
    protected void updateSaveBtn() {
        boolean enabled = confirm_switch.isChecked();
        saveBtn.setTextColor(enabled ? Statics.mainData().getKeyColor() : Helper.text2_color());
        saveBtn.setOnClickListener(enabled ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNow();
            }
        } : null);
    }

    protected void setupFilterView() {
        bg.setCardBackgroundColor(Helper.bg2_color());
        title.setTextColor(Helper.text1_color());
        confirm_ttl.setTextColor(Helper.text1_color());
        confirm_subttl.setTextColor(Helper.text2_color());

        confirm_ttl.setText(data.getTitle());
        confirm_subttl.setText(data.getSubtitle());
        Helper.setVisibilityToTextView(confirm_ttl);
        Helper.setVisibilityToTextView(confirm_subttl);

        // The switch is reset before its change listener is attached below, so this fires no
        // callback; updateSaveBtn is then called directly to put the button into its disabled
        // state.
        confirm_switch.setChecked(false);
        updateSaveBtn();

        Helper.colorImage(getContext(), cancelBtn, title.getCurrentTextColor(), false);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSelf();
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSelf();
            }
        });
        // The empty listener makes the card consume taps, so touches inside it never reach root
        // and close the dialog.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        read_more_btn.setTextColor(Statics.mainData().getKeyColor());
        read_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Translation translation = data.getTranslation();
                Intent intent = new Intent(getActivity(), TextDetailActivity.class);
                // The text reaches TextDetailActivity through its static fields rather than intent
                // extras, so both are assigned before the activity is started.
                TextDetailActivity.title = translation.getTitle();
                TextDetailActivity.html_text = translation.getDescription();
                startActivity(intent);
            }
        });

        confirm_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSaveBtn();
            }
        });
    }

    private void saveNow() {
        // A null block is allowed; the dialog still closes without running anything.
        if (block != null) {
            block.run();
        }
        dismissSelf();
    }

    private void dismissSelf() {
        dismiss();
    }

}
