package gr.brarofen.lodge.activities;

import android.os.Bundle;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.objects.FragmentTab;

/**
 * Shows one of the tabs folded into the More tab, with its title and a back button.
 */
public class MainExtraActivity extends BaseActivity {

    /** Set by MoreTabsFragment before it starts this screen; lost when the process is recreated. */
    public static FragmentTab the_tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_extra);

        if (the_tab != null) {
            setBackButton();
            setTitle(the_tab.getTitle());

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, the_tab.getFragment())
                    .commit();
        } else finish();
    }
}
