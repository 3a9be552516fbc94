package gr.brarofen.lodge.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;

import java.util.Calendar;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(getString(R.string.ABOUT_THE_APP));

        // 0 = day, 1 = night
        simulateDayNight(Statics.mainData().isThemeLight()?0:1);

        // Builds the about page
        View aboutPage = new AboutPage(this)
                .setImage(R.drawable.about_designgraphic)
                .setDescription("H ExampleStudio αποτελεί ένα group υπηρεσιών design, marketing και φωτογραφίας")
                .addGroup(getResources().getString(R.string.ABOUT_CONNECT_WITH_US))
                .addEmail("info@examplestudio.example")
                .addWebsite("https://www.examplestudio.example/")
                .addFacebook("examplestudio")
                .addTwitter("examplestudio")
                .addYoutube("examplestudio")
                .addItem(getCopyRightsElement())
                .create();


        // The about page goes in as a new child of the root LinearLayout, so it appears after
        // whatever the layout already contains.
        LinearLayout root = findViewById(R.id.root);
        root.addView(aboutPage);

    }

    Element getCopyRightsElement()
    {
        Element copyRightsElement = new Element();
        final String copyrights = String.format(getString(R.string.copyright), Calendar.getInstance().get(Calendar.YEAR));
        copyRightsElement.setTitle(copyrights);
        copyRightsElement.setIconDrawable(R.drawable.icon_copyright);
        copyRightsElement.setIconTint(R.color.about_item_icon_color);
        // In night mode the icon uses plain white instead of the day tint set just above.
        copyRightsElement.setIconNightTint(android.R.color.white);
        copyRightsElement.setGravity(17);//17 - Center gravity
        return copyRightsElement;
    }

    /**
     * Maps a flag to the app-wide AppCompat night mode: 0 forces day, 1 forces night, 3 follows
     * the system, and any other value leaves the mode unchanged.
     */
    void simulateDayNight(int flg) {
        final int DAY = 0;
        final int NIGHT = 1;
        final int FOLLOW_SYSTEM = 3;
        // Masking uiMode keeps only the night bits, so they can be compared directly with
        // UI_MODE_NIGHT_NO and UI_MODE_NIGHT_YES.
        final int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // Day or night is applied only when the current configuration differs from the request. A
        // configuration that already matches is left alone.
        if(flg==DAY && currentNightMode!=Configuration.UI_MODE_NIGHT_NO){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }else if(flg==NIGHT && currentNightMode!=Configuration.UI_MODE_NIGHT_YES){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else if(flg==FOLLOW_SYSTEM){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
