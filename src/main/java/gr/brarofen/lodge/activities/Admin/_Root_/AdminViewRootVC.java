/*
 * Admin base activity that adds a menu item opening a PIN dialog and, once that dialog runs its
 * result callback, calls a hook that subclasses can override. The flow goes from
 * onCreateOptionsMenu (only when setupAdminBtn is true) to onOptionsItemSelected, then
 * showAdminPIN, and finally actionAfterAdminPINOK with the same extras. The is_loading flag, set
 * by subclasses, blocks the dialog while it is true.
 */
package gr.brarofen.lodge.activities.Admin._Root_;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseMainActivity;
import gr.brarofen.lodge.fragments.admin.AdminEnterPINDialog;
import gr.brarofen.lodge.utilities.RunnableArg;

import trikita.log.Log;

public class AdminViewRootVC extends BaseMainActivity {

    /**
     * While true, showAdminPIN returns at once.
     */
    protected boolean is_loading = false;

    /**
     * Menu item ids; only MENU_SHOW_OPTIONS is handled in this class.
     */
    public static final int MENU_SHOW_OPTIONS = 533;
    public static final int MENU_SHOW_FILTERS = 534;
    public static final int MENU_SHOW_SEARCH = 535;
    public static final int MENU_SHOW_SEARCH_CANCEL = 536;



    // Override if an admin button is not desired
    protected boolean setupAdminBtn() { return true; }


    //
    //  OPTIONS MENU | ADMIN
    //
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When the button is added, true is returned directly and the parent menu is not built.
        if (setupAdminBtn()) {
            Helper.addMenuItem(menu, MENU_SHOW_OPTIONS, getResources().getString(R.string.OPTIONS), R.drawable.fingerprint_icon);
            Helper.tintMenuItems(menu, clr_text2);
            Helper.tintOverflowIcon(activityToolbar);
        }
        else return super.onCreateOptionsMenu(menu);
        return true;
    }

    // Handle events in the menu (ONLY THE MENU_SHOW_OPTIONS)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Any other id goes to the parent handler.
            case MENU_SHOW_OPTIONS:     showAdminPIN();               return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void showAdminPIN() {
        showAdminPIN(null);
    }

    public void showAdminPIN(Bundle extras) {
        if (is_loading) return;
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("admin_pin");
            // Removes any earlier dialog with the same tag so that only one PIN dialog is open.
            if (prev != null) ft.remove(prev);
            // Adds the transaction to the back stack, so Back undoes it.
            ft.addToBackStack(null);
            final AdminEnterPINDialog newFragment = new AdminEnterPINDialog();
            // The callback dismisses the dialog first, then passes the original extras (null from
            // the no-argument overload) to the hook.
            newFragment.block_result =  new RunnableArg() {
                @Override
                public void run() {
                    newFragment.dismiss();
                    AdminViewRootVC.this.actionAfterAdminPINOK(extras); }
            };
            // Commits under "admin_pin", the tag looked up above; any exception is only logged.
            newFragment.show(ft,"admin_pin");
        } catch (Exception e) { Log.e("Error : " + e.getLocalizedMessage()); }
    }

    /* Methods to be overriden by the children if needed */

    protected void actionAfterAdminPINOK(Bundle extras) {
        // The default action returns to the main activity; subclasses override this.
        Helper.returnToMainActivity(this);
    }

}
