package gr.brarofen.lodge.activities._BaseViews_;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.Admin.AdminCheckInActivity_old;
import gr.brarofen.lodge.activities.Admin.AdminCheckInInitialActivity;
import gr.brarofen.lodge.activities.Admin.AdminNPSActivity;
import gr.brarofen.lodge.activities.AppMenuActivity;
import gr.brarofen.lodge.activities.BookingsListActivity;
import gr.brarofen.lodge.activities.DetailArticleActivity;
import gr.brarofen.lodge.activities.DetailExcursionActivity;
import gr.brarofen.lodge.activities.LanguagesActivity;
import gr.brarofen.lodge.activities.LoginActivity;
import gr.brarofen.lodge.activities.MenuActivity;
import gr.brarofen.lodge.activities.UserMyAccountActivity;
import gr.brarofen.lodge.libraries.notification_center.NotificationCenter;
import gr.brarofen.lodge.objects.MainAppObject;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.LangManager;
import gr.brarofen.lodge.utilities.OfflineDataStorage;

import java.util.ArrayList;

import ru.alexbykov.nopermission.PermissionHelper;

/**
 * Base for the app's activities. It applies the saved locale, the orientation lock, the theme
 * colors for shared views, language-change recreation and notification observers.
 */
public class BaseActivity extends BaseVC {

	// variables
	protected boolean     			status_previous       = false;
	protected String      			role_previous         = null;
	protected boolean	  			permissions_finished  = false;
    public    PermissionHelper 	permissionHelper;
    protected boolean       		is_tablet;
    private   ArrayList<BroadcastReceiver>  notificationListeners;
    public    int clr_base,clr_text1,clr_text2,clr_bg1,clr_bg2;
    /**
     * Kept per activity, so each one compares against the language it last showed. It starts as
     * null; the first resume of a non-languages activity only records the language, since its
     * resources already use it.
     */
    private   String current_language;

	// bind views
	@BindView(R.id.navigation_bar)				 protected BottomNavigationView navigation_bar;
	@BindView(R.id.activityAppBarLayout) 		 protected AppBarLayout 		activityAppBarLayout;
	@BindView(R.id.activityToolbar)			     protected Toolbar    			activityToolbar;
	@BindView(R.id.activityTitle) 				 protected TextView   			activityTitle;
	@BindView(R.id.root) 						 protected ViewGroup  			root;
	@BindView(R.id.empty_text)                     protected TextView            empty_text;

	static{
		// This is a process-wide setting, applied when this class is first loaded.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }//static

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with the app locale before any resources are resolved, so strings load
        // in the app language.
        super.attachBaseContext(LangManager.setLocale(newBase));
    }//attachBaseContext

    // =============================================================================================================================
    // On creation
    // =============================================================================================================================

	/** On Creation */
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTheLocale();
		is_tablet = getResources().getBoolean(R.bool.isTablet);

		// Layouts flagged portrait_only lock every activity to portrait, except AdminNPSActivity.
		if (!(this instanceof AdminNPSActivity) && getResources().getBoolean(R.bool.portrait_only))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}//if
	}//onCreate

	/** A separate method. */
	protected void setTheLocale()
    {
        LangManager.updateLocale(this);
    }//setTheLocale

    /** Setter */
    protected void setTitle(String title)
    {
        // A String argument picks this overload rather than Activity.setTitle(CharSequence), so
        // the text goes to activityTitle. Layouts without that view ignore it.
        if (activityTitle!=null)
            activityTitle.setText(title);
    }//setTitle

	// =============================================================================================================================
	// On Creation methods
	// =============================================================================================================================

    /** Sets up the action bar with the back arrow. */
    protected void setupActionBar()
	{
		setupActionBar(false);
    }//setupActionBar

    /** Sets up the action bar with a back arrow or a close icon. */
    protected void setupActionBar(boolean with_close)
    {
        //skipped for the main activity / detail screens
        if (isMainActivity() || isDetailArticleActivity() || isDetailExcursionActivity())
        	return;

        // The toolbar is adopted only when no action bar exists yet.
        if (getSupportActionBar() == null)
        {
        	if (activityToolbar != null)
            	setSupportActionBar(activityToolbar);
        }//if

        // When the layout has no toolbar there is still no action bar, and nothing is set up.
        if (getSupportActionBar() == null) return;

        //enable up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //set the back icon color manually
		Drawable upArrow = ContextCompat.getDrawable(this, with_close ? R.drawable.ic_close_white_24dp : R.drawable.ic_arrow_back_white_24dp);
		// If the drawable is missing, the default up indicator stays.
		if (upArrow == null) return;

		upArrow.setColorFilter(Helper.text1_color(), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }//setupActionBar

	/** Uses the toolbar as the action bar with a back button and no title. */
	public void setBackButton()
	{
		// No-op for layouts without a toolbar.
		if (activityToolbar == null) return;

		setSupportActionBar(activityToolbar);
		if (getSupportActionBar() == null) return;

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// The toolbar's own title stays blank; visible titles go through setTitle into
		// activityTitle.
		getSupportActionBar().setTitle("");
	}//setBackButton

	// =============================================================================================================================
	// Colors
	// =============================================================================================================================

	/** Called every time an activity sets its layout to apply the colors for the activity. */
	@Override
	public void setContentView(int layoutResID) {
		// Colors are reapplied after every setContentView. colorsSetup checks each view for null,
		// so layouts that lack some of them still work.
		super.setContentView(layoutResID);
		colorsSetup();
	}//setContentView

	/** Applies the colors to the common views. */
	protected void colorsSetup()
	{
		// clr_* fields must be filled before anything below reads them.
		colorsInit();
		colorsSystemSetup();

		if (root != null) 	root.setBackgroundColor(clr_bg2);
		if (empty_text != null) empty_text.setTextColor(clr_text2);
		// Without main data only root and empty_text get colors. The toolbar, title and bottom bar
		// keep their layout colors.
		if (Statics.mainData() == null) return;

		int base_color = Helper.baseColorOrBg1();
		int text1_color = Statics.mainData().getBarTextColor();

		if (activityToolbar != null)
		{
			boolean from_main_menu = isAppMenuActivity();
			if (!dontColorToolbar())
			{
				// The app menu uses bg1 for its toolbar; other screens use the base color.
				int color = from_main_menu ? clr_bg1 : base_color;
				activityToolbar.setBackgroundColor(color);
			}
			// The app menu's toolbar buttons are not tinted.
			if (!from_main_menu)
				changeColorBackButton(activityToolbar, text1_color);
		}//if

		if (activityTitle != null)
			activityTitle.setTextColor(text1_color);

    	if (navigation_bar != null)
    	{
    		navigation_bar.setBackgroundColor(clr_bg1);
    		// States are matched in order: selected items get text1 and everything else gets
    		// text2.
    		int[][] states = new int[][] {new int[] { android.R.attr.state_selected }, new int[] { -android.R.attr.state_selected }	};
    		int[] colors = new int[]{clr_text1, clr_text2};
    		ColorStateList navigations_color_states = new ColorStateList(states, colors);
    		navigation_bar.setItemTextColor(navigations_color_states);
    		navigation_bar.setItemIconTintList(navigations_color_states);
    	}//if
	}//colorsSetup

    /** Status bar colors. */
	private void colorsSystemSetup()
	{
        //sets the color of the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// Below API 23 none of this runs, so the status bar keeps the theme color. The light
			// status bar flag needs API 23.
			Window window = this.getWindow();
			// The translucent flag must be cleared and system bar backgrounds enabled, or
			// setStatusBarColor has no effect.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Helper.baseColorOrBg1());

			// Dark status icons are used unless main data asks for white; with no main data they
			// are dark. This call replaces any other system UI flags on the decor view.
			if (Statics.mainData() == null || !Statics.mainData().shouldUseWhite())
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}//if
	}//colorsSystemSetup

	/** Activity type checks. */
	private boolean 	isLanguagesActivity()		{ return this instanceof LanguagesActivity; 						}
	/**
	 * Matches a substring of the runtime class's full name, so any activity whose package or class
	 * name contains "MainActivity" counts.
	 */
	private boolean		isMainActivity()			{ return this.getClass().getName().contains("MainActivity"); 		}
	private boolean		isAppMenuActivity()			{ return this instanceof AppMenuActivity; 							}
	private boolean		isMenuActivity()			{ return this instanceof MenuActivity; 								}
    private boolean		isDetailArticleActivity()	{ return this instanceof DetailArticleActivity; 					}
	private boolean		isDetailExcursionActivity() { return this instanceof DetailExcursionActivity; 					}
    private boolean 	isAdminCheckInActivity()	{ return this instanceof AdminCheckInInitialActivity || this instanceof AdminCheckInActivity_old; }//isAdminCheckInActivity
    private boolean 	isAdminNPSActivity()		{ return this instanceof AdminNPSActivity; }//isAdminNPSActivity
    /**
     * For these screens the toolbar background is left as the layout defines it.
     */
    private boolean 	dontColorToolbar()			{ return isMenuActivity() || isDetailArticleActivity() || isDetailExcursionActivity() || isAdminCheckInActivity() || isAdminNPSActivity(); }//dontColorToolbar

	/** Color initialization. */
	private void colorsInit()
    {
        boolean is_general_colors = true;
        if (isLanguagesActivity())//there we override the colors here
        {
            // The languages screen takes its colors from stored main data. If none is stored, it
            // falls back to the general colors below.
            MainAppObject this_main_data = OfflineDataStorage.get().getMainData();
            if (this_main_data != null)
            {
                is_general_colors = false;
                clr_base = this_main_data.getMainColor();
                clr_text1 = this_main_data.getText1Color();
                clr_text2 = this_main_data.getText2Color();
                clr_bg1 = this_main_data.getBG1Color();
                clr_bg2 = this_main_data.getBG2Color();
            }//if
        }//if

        if (is_general_colors)
        {
            clr_base = Helper.baseColor();
            clr_text1 = Helper.text1_color();
            clr_text2 = Helper.text2_color();
            clr_bg1 = Helper.bg1_color();
            clr_bg2 = Helper.bg2_color();
        }//if
    }//colorsInit

	/** We are simply telling what resource changed color.
	 * @param toolbar the Toolbar object for the activity.
	 * @param color The color to be used for the arrow icon. */
	protected void changeColorBackButton(Toolbar toolbar, int color)
	{
		if (toolbar == null)
			return;

		// setupActionBar runs first so the up button exists before tinting. Every
		// AppCompatImageButton child is tinted, not only the up button.
		setupActionBar();
		for (int i = 0; i < toolbar.getChildCount(); i++)
		{
			View view = toolbar.getChildAt(i);
			if (view instanceof AppCompatImageButton)
			{
				AppCompatImageButton image = (AppCompatImageButton) view;
				image.setColorFilter(color);
			}//if
		}//for
	}//changeColorBackButton

	// =============================================================================================================================
	// Opening other activities
	// =============================================================================================================================

	/** Override if needed - specific to the activity. */
	protected void actionAfterUserUpdated() { }

	protected void goToLanguages()
	{
		openActivityIntentFor(LanguagesActivity.class);
	}//goToLanguages

	/** Called from outside the activity to open the bookings list activity. */
    public void gotoBookingsList()
    {
    	gotoBookingsList(null);
    }//gotoBookingsList

	/** This will pass an info message to open the specific booking that the activity will be navigated. */
	public void gotoBookingsList(String booking_id)
	{
		// Only logged-in owners can open the list; for anyone else this does nothing.
		if (UserObject.get().isLoggedIn() && UserObject.get().isOwner())
		{
			Activity activity = this;
			Intent intent = new Intent(activity, BookingsListActivity.class);
			if (booking_id != null)
			{
				Bundle bundle = new Bundle();
				intent.putExtra("booking_id", booking_id);
				intent.putExtras(bundle);
			}//if

			activity.startActivity(intent);
		}//if
	}//gotoBookingsList

	/** Called from outside the activity to open the user view activity. */
    public void gotoUserView(int tab_position)
    {
    	// Logged-in users open their account; everyone else opens login.
    	openActivity(intentForClass((UserObject.get().isLoggedIn()) ? UserMyAccountActivity.class : LoginActivity.class));
    }//gotoUserView

	/** Opens the activity specific to the Intent - checks for null.
	 * @param classObject	The class to be started. */
	protected void openActivityIntentFor(Class<?> classObject)
	{
		if (classObject != null)
			openActivity(intentForClass(classObject));
	}//openActivityIntentFor

	/** Creates an Intent for the class. */
	public Intent intentForClass(Class<?> classObject)
	{
		return new Intent(this, classObject);
	}//intentForClass

	/** Starts the activity specified by the intent.
	 * @param intent	The intent for the activity to be opened. */
	private void openActivity(Intent intent)
	{
		if (intent != null)
		{			
			startActivity(intent);
		}//if
	}//openActivity

	// =============================================================================================================================
	// Open / Resume
	// =============================================================================================================================

	/** Actions. */
	@Override
	protected void onResume() {
		// These checks run before super.onResume, and so before the resume code of subclasses that
		// call super first.
		refreshAfterLanguageChange();
		checkUserUpdated();
		super.onResume();
	}//onResume

	/** Recreates the activity when the app language has changed. */
	protected void refreshAfterLanguageChange()
	{
		// The languages screen never recreates itself here. A change is picked up by the next
		// other activity that resumes.
		if (isLanguagesActivity()) return;

		String new_language = LangManager.getAppLanguage(this);
		// A null or empty language leaves current_language and the activity unchanged.
		if (new_language != null && new_language.length() > 0)
		{
			if (current_language != null && !current_language.equals(new_language))
				recreate();
			current_language = new_language;
		}//if
	}//refreshAfterLanguageChange

	/** For user status / role changes. */
	protected void checkUserUpdated()
	{
		//only the main activity and the app menu react to user info changes
		if (!isMainActivity() && !isAppMenuActivity()) return;
		// Previous values start as false and null. On the first check a logged-in user, or any
		// non-null role, triggers actionAfterUserUpdated.
		boolean status_current 	= UserObject.get().isLoggedIn();
		String  role_current 	= UserObject.get().getRole();
		// True when the role has changed: null to non-null, non-null to null, or different text.
		boolean role_equal 		= (role_current==null && role_previous!=null || role_current!=null && !role_current.equals(role_previous));
		//check for updates in the user view
		if (status_current != status_previous || role_equal)
		{
			//assign new status/role
			status_previous = status_current;
			role_previous 	= role_current;
			// The stored values are updated before the callback, so each change triggers it once.
			actionAfterUserUpdated();
		}//if
	}//checkUserUpdated

	/** Default back behaviour. */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}//onBackPressed

	/** Here we do basic actions like the back pressed button. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		// Home acts as back, but the result of super is still returned, so the item is not
		// reported as consumed here.
		if (itemId == android.R.id.home)
			onBackPressed();

		return super.onOptionsItemSelected(item);
	}//onOptionsItemSelected

	// =============================================================================================================================
	// Closing / Stop
	// =============================================================================================================================

	/** On stop */
	@Override
	protected void onStop() {
		super.onStop();
		// Every observer is removed when the activity stops. Nothing here adds them back when it
		// restarts.
		cleanupNotificationListeners();
		if (permissionHelper != null)
			permissionHelper = null;
		Runtime.getRuntime().gc();
	}//onStop

	// =============================================================================================================================
	// Listeners
	// =============================================================================================================================

	/** Support for listening to notifications. */
    public void listenToNotification(NotificationCenter.NotificationType notification_type, BroadcastReceiver listener)
    {
    	// A null listener is ignored.
    	if (listener != null)
    	{
			if (notificationListeners == null)
				notificationListeners = new ArrayList<>();
			notificationListeners.add(listener);
			// The listener is kept in the list so onStop can remove it.
			NotificationCenter.addObserver(this,notification_type,listener);
    	}//if
    }//listenToNotification

	/** Basic cleanup. */
    private void cleanupNotificationListeners()
    {
        //cleaning up the listeners
        if (notificationListeners != null)
        {
                for (BroadcastReceiver this_receiver : notificationListeners)
                NotificationCenter.removeObserver(this,this_receiver);
        }//if
    }//cleanupNotificationListeners

	/** Forwards the permission results to the permission helper. */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// After onStop the helper is null, so results that arrive later are not forwarded.
		if (permissionHelper != null)
			permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}//onRequestPermissionsResult

	// =============================================================================================================================
	// Updating data (for the bottom navigation views etc)
	// =============================================================================================================================

	/** Override if needed - does nothing here. */
	public void navigateMain(int moveTo, int child_details_moveTo) { }

}//BaseActivity
