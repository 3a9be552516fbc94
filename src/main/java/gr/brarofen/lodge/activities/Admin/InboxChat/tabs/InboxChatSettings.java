/*
 * Settings tab that only styles its controls: the top container takes its background from the main
 * data, the titles use the secondary text color, and the switches and checkboxes use the primary
 * one. switch0 toggles whether the options container is visible. No switch or checkbox value is
 * read or stored here.
 */
package gr.brarofen.lodge.activities.Admin.InboxChat.tabs;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.Admin.InboxChat._Root_.InboxChatBaseVC;

public class InboxChatSettings extends InboxChatBaseVC {

    @BindView(R.id.top_container)
    ViewGroup top_container;

    @BindView(R.id.options_container)
    ViewGroup options_container;

    @BindView(R.id.ttl1)
    TextView ttl1;

    @BindView(R.id.ttl2)
    TextView ttl2;

    @BindView(R.id.switch0)
    SwitchCompat switch0; // shows or hides the options

    @BindView(R.id.switch1)
    SwitchCompat switch1;

    @BindView(R.id.switch2)
    SwitchCompat switch2;

    @BindView(R.id.switch3)
    SwitchCompat switch3;

    @BindView(R.id.check1)
    AppCompatCheckBox check1;

    @BindView(R.id.check2)
    AppCompatCheckBox check2;


    @Override
    public String vcTitle() {

        return Helper.getResString(getContext(), R.string.SETTINGS);
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);

        // The colors are read from Helper each time the view is set up.
        int clr_text1 = Helper.text1_color();
        int clr_text2 = Helper.text2_color();

        top_container.setBackgroundColor(Statics.mainData().getBG3Color());

        ttl1.setTextColor(clr_text2);
        ttl2.setTextColor(clr_text2);

        switch0.setTextColor(clr_text1);
        switch1.setTextColor(clr_text1);
        switch2.setTextColor(clr_text1);
        switch3.setTextColor(clr_text1);

        check1.setTextColor(clr_text1);
        check2.setTextColor(clr_text1);

        // Calling setButtonTintList directly on the checkbox needs API 21 (Lollipop); older
        // devices go through CompoundButtonCompat, which applies the same tint.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            check1.setButtonTintList(ColorStateList.valueOf(clr_text1));
            check2.setButtonTintList(ColorStateList.valueOf(clr_text1));
        }
        else
        {
            CompoundButtonCompat.setButtonTintList(check1, ColorStateList.valueOf(clr_text1));
            CompoundButtonCompat.setButtonTintList(check2, ColorStateList.valueOf(clr_text1));
        }

        // actions
        switch0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Helper.setVisibilityTo(options_container, isChecked);
            }
        });
    }

    /*
     *
     * L A Y O U T
     */
    @Override
    protected int layoutResourceID() {

        return R.layout.activity_inbox_chat_settings;
    }

    @Override
    public int vcIcon() {

        return R.drawable.icon_settings;
    }
}
