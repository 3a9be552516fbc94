/*
 * Activity that shows the check-in wizard layout and sets its title to the CHECK_IN string.
 */
package gr.brarofen.lodge.activities.CheckInWizard;

import android.os.Bundle;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;

public class CheckInWizardRoot extends BaseActivity {

    /**
     * Static but not final, so it can be reassigned.
     */
    public static int CHECK_IN_WIZARD = 663;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_wizard_root);

        setTitle(getString(R.string.CHECK_IN));
    }

}
