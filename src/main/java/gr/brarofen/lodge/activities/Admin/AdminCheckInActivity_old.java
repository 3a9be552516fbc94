/*
 * AdminCheckInActivity_old runs a two-page admin check-in flow inside one fragment container.
 * gotoPage swaps in an AdminCheckInBaseFragment for page 0 or 1 and slides it according to
 * direction. Back and Up step back one page, and ask for confirmation first when has_changes is
 * set. onCreate loads countries, restores the per-app create-mode flag from prefs into the shared
 * Statics.admin_check_in_create_mode, and marks the check-in screen as showing. After the admin
 * PIN, an options dialog lets the admin toggle create mode, which is saved and reloads page 0, or
 * return to main. Other methods open the document scan and document view dialogs.
 */
package gr.brarofen.lodge.activities.Admin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.Admin._Root_.AdminViewRootVC;
import gr.brarofen.lodge.fragments.admin.AdminCheckInBaseFragment;
import gr.brarofen.lodge.fragments.admin.AdminCheckInOptionsDialog;
import gr.brarofen.lodge.fragments.admin.AdminUserDocumentDialog;
import gr.brarofen.lodge.fragments.admin.AdminUserDocumentScanDialog;
import gr.brarofen.lodge.utilities.RunnableArg;

import trikita.log.Log;

public class AdminCheckInActivity_old extends AdminViewRootVC {

    /**
     * Prefs key that onCreate sets to "1"; AdminCheckInInitialActivity uses the same literal, so
     * both screens write the same entry.
     */
    public static final String ADMIN_SHOWING_CHECK_IN = "ADMIN_SHOWING_CHECK_IN";

    @BindView(R.id.loading_view)
    RelativeLayout loading_view;

    /**
     * Index of the page on screen. -1 means none yet, so the first gotoPage(0) passes the page !=
     * current_page test and gets no slide animation.
     */
    int current_page = -1;

    /**
     * Public so other code can raise it. While true, gotoPreviousPage asks the user to dismiss
     * changes before leaving the page.
     */
    public boolean has_changes = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_checkin_old);

        setTitle("");

        Statics.getCountries(this);

        // Restores the mode before gotoPage(0) below, so the flag is already set when the first
        // page's fragment is built.
        setupCreateMode(Helper.getValueFromPrefs(createModeKey()));
        Helper.storeValueInPrefs(ADMIN_SHOWING_CHECK_IN, "1");

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("");
        if (activityAppBarLayout != null)
            activityAppBarLayout.bringToFront();

        gotoPage(0, null);
    }

    /**
     * Keeps the inherited is_loading flag in step with the overlay; showAdminOptions checks that
     * flag and does nothing while it is true.
     */
    public void showLoading(boolean is_loading) {
        this.is_loading = is_loading;
        Helper.setVisibilityTo(loading_view, is_loading);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            gotoPreviousPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void gotoPage(int page, Bundle args) {
        gotoPage(page, args, false);
    }

    public void gotoPage(int page, Bundle args, boolean force) {
        // Only pages 0 and 1 are accepted, and never the page already shown. force skips both
        // checks, so a caller passing force must supply a valid page itself. Example: on page 1,
        // gotoPage(1) does nothing, and gotoPage(2) does nothing.
        if ((page > -1 && page < 2 && page != current_page) || force) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // slide direction depends on whether we move forward or back
            if (!force && current_page != -1) {
                // Example: going from 0 to 1 is forward, so the new fragment enters from the right
                // and the old one exits to the left; going from 1 to 0 uses the mirrored pair.
                boolean going_forward = (current_page < page);
                ft.setCustomAnimations(
                        going_forward ? R.anim.enter_from_right : R.anim.enter_from_left,
                        going_forward ? R.anim.exit_to_left : R.anim.exit_to_right);
            }

            current_page = page;
            // Publishes this activity as the shared check-in parent before the page fragment is
            // created.
            Statics.admin_check_in_parent = this;

            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(current_page != 0);

            AdminCheckInBaseFragment fragment = AdminCheckInBaseFragment.newInstance(current_page, this);

            if (args != null)
                fragment.setArguments(args);

            // The fragment is tagged with its page number as a string, e.g. "1".
            ft.replace(R.id.fragment, fragment, String.valueOf(current_page));
            ft.commit();
        }
    }

    public void gotoPreviousPage() {
        // Only OK in the alert moves back; Cancel leaves the page as it is. has_changes is not
        // reset here.
        if (has_changes) {
            Helper.createAlertDialog(AdminCheckInActivity_old.this, getString(R.string.DISMISS_CHANGES), null, getString(R.string.OK), getString(R.string.CANCEL),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                            gotoPreviousPageNow();
                        }
                    }, null);
        } else
            gotoPreviousPageNow();
    }

    private void gotoPreviousPageNow() {
        // From page 0 this asks for page -1, which gotoPage rejects, so the call has no effect.
        gotoPage(current_page - 1, null);
    }

    @Override
    public void onBackPressed() {
        // On page 0 the default back behaviour applies and leaves the activity.
        if (current_page > 0)
            gotoPreviousPage();
        else
            super.onBackPressed();
    }

    @Override
    protected void actionAfterAdminPINOK(Bundle args) {
        showAdminOptions();
    }

    //Create mode
    private String createModeKey() {
        // Keyed by the current app data id, so each app keeps its own create-mode setting.
        return "admin_check_in_create_mode_" + Statics.currentAppData().getId();
    }

    private void returnToMain() {
        Helper.returnToMainActivity(AdminCheckInActivity_old.this);
    }

    private void showAdminOptions() {

        // Managers never see the options dialog; they are sent straight back to main.
        if (Statics.currentAppData().isManager()) {
            returnToMain();
            return;
        }

        if (is_loading)
            return;

        try {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Any earlier options dialog is removed in the same transaction, so only one is ever
            // shown.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("admin_options");
            if (prev != null)
                ft.remove(prev);


            ft.addToBackStack(null);

            final AdminCheckInOptionsDialog newFragment = new AdminCheckInOptionsDialog();
            newFragment.switched_mode_block = new RunnableArg() {
                @Override
                public void run() {
                    // getResult() carries the chosen mode, and only "1" turns create mode on. The
                    // flag is saved as "1"/"0". Page 0 is then reloaded with force, because it may
                    // already be current and would otherwise be skipped.
                    setupCreateMode(getResult());
                    Helper.storeValueInPrefs(createModeKey(), Statics.admin_check_in_create_mode ? "1" : "0");

                    newFragment.dismiss();
                    gotoPage(0, null, true);
                }
            };

            newFragment.return_to_main_block = new RunnableArg() {
                @Override
                public void run() {
                    returnToMain();
                }
            };


            newFragment.show(ft, "admin_options");

        } catch (Exception e) {
            Log.e("Error : " + e.getLocalizedMessage());

        }
    }

    private void setupCreateMode(String checkedValue) {
        // Only the exact string "1" enables create mode; null or any other value disables it.
        Statics.admin_check_in_create_mode = (checkedValue != null && checkedValue.equals("1"));
    }

    //Dialogs
    public void startUserDocumentScan(String order_id, String property_id, RunnableArg block_result) {
        // order_id is passed to the dialog under the "user_id" key, together with property_id. The
        // caller's block_result is handed straight to the dialog, and any exception is only
        // logged.
        try {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("document_scan");
            if (prev != null)
                ft.remove(prev);


            ft.addToBackStack(null);

            final AdminUserDocumentScanDialog newFragment = new AdminUserDocumentScanDialog();
            Bundle args = new Bundle();
            args.putString("user_id", order_id);
            args.putString("property_id", property_id);
            newFragment.setArguments(args);

            newFragment.block_result = block_result;

            newFragment.show(ft, "document_scan");

        } catch (Exception e) {
            Log.e("Error : " + e.getLocalizedMessage());

        }
    }

    public void showUserDocument(String order_id) {
        try {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("user_document");
            if (prev != null)
                ft.remove(prev);


            ft.addToBackStack(null);

            final AdminUserDocumentDialog newFragment = new AdminUserDocumentDialog();
            Bundle args = new Bundle();
            args.putString("user_id", order_id);
            newFragment.setArguments(args);

            // The view dialog's result only logs and closes the dialog; the caller gets no
            // callback.
            newFragment.block_result = new RunnableArg() {
                @Override
                public void run() {
                    Log.v("AdminUserDocumentDialog - OK");
                    newFragment.dismiss();
                }
            };

            newFragment.show(ft, "user_document");

        } catch (Exception e) {
            Log.e("Error : " + e.getLocalizedMessage());

        }
    }

}
