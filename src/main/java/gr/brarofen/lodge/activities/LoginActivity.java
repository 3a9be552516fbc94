package gr.brarofen.lodge.activities;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.fragments.user_login.Login_BaseFragment;
import gr.brarofen.lodge.fragments.user_login.Login_Initial;
import gr.brarofen.lodge.fragments.user_login.User_SelectAccountDialog;
import gr.brarofen.lodge.objects.UserObject;

import java.util.ArrayList;

/**
 * Hosts the login pages (Login_BaseFragment.newInstance types) one at a time; back returns to the
 * previous page. The pages share the account being logged into through _temp_user.
 */
public class LoginActivity extends BaseActivity implements User_SelectAccountDialog.OnUserSelectedInterface {

    public UserObject _temp_user;
    public boolean multiple_accounts = false;

    @BindView(R.id.loading_view) RelativeLayout loading_view;

    /**
     * The pages shown so far, as type and arguments. They are kept here rather than on the
     * fragment back stack, because the PIN and account dialogs pop their own back stack entries
     * right after they move on to the next page.
     */
    private ArrayList<Integer> page_types = new ArrayList<>();
    private ArrayList<Bundle> page_args = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setBackButton();
        setTitle(getString(R.string.LOGIN_TITLE));

        // Pages recreated by the system find their activity here.
        Statics.login_parent = this;
        showLoading(false);

        if (savedInstanceState == null) {
            gotoPage(Login_BaseFragment.USR_INITIAL, null);
        } else {
            page_types = savedInstanceState.getIntegerArrayList("page_types");
            page_args = savedInstanceState.getParcelableArrayList("page_args");
            _temp_user = (UserObject) savedInstanceState.getSerializable("temp_user");
            multiple_accounts = savedInstanceState.getBoolean("multiple_accounts");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntegerArrayList("page_types", page_types);
        outState.putParcelableArrayList("page_args", page_args);
        outState.putSerializable("temp_user", _temp_user);
        outState.putBoolean("multiple_accounts", multiple_accounts);
    }

    /** Public so that the pages' titles (Login_BaseFragment.updateData) reach activityTitle. */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    public boolean is_mobile_login() {
        return Statics.login_type() == Statics.LOGIN_TYPE_MOBILE;
    }

    public void gotoPage(int type, Bundle args) {
        page_types.add(type);
        page_args.add(args);
        showPage(type, args);
    }

    private void showPage(int type, Bundle args) {
        Login_BaseFragment page = Login_BaseFragment.newInstance(type, this);
        if (page == null) return;
        page.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, page)
                .commit();
    }

    public void showLoading(boolean show) {
        Helper.setVisibilityTo(loading_view, show);
    }

    public void finishNow() {
        finish();
    }

    /** An account picked in the account dialog goes on like a single account found by the page. */
    @Override
    public void OnUserSelected(UserObject theUser) {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.container);
        if (page instanceof Login_Initial)
            ((Login_Initial) page).loginWithUser(theUser);
    }

    @Override
    public void onBackPressed() {
        int last = page_types.size() - 1;
        if (last > 0) {
            page_types.remove(last);
            page_args.remove(last);
            showPage(page_types.get(last - 1), page_args.get(last - 1));
        } else super.onBackPressed();
    }
}
