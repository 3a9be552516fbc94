/*
 * Shows the app's side menu as a full screen. A drawer view is built from the menu items, with a
 * header for the user or the page, and placed into a frame. The drawer is rebuilt when the user
 * changes or a different page is picked. Page items trigger an asynchronous page switch and show a
 * loading overlay while it runs. Other items are passed to a shared menu action handler.
 * Navigation requests end the activity and return a tab index and item id to the caller.
 */
package gr.brarofen.lodge.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.libraries.notification_center.NotificationCenter;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.objects.UserPage;
import gr.brarofen.lodge.utilities.FABHelper;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;

import trikita.log.Log;

public class AppMenuActivity extends BaseActivity {

	public final static int APP_MENU_RESULT = 3213;

	@BindView(R.id.frame_container)
	ViewGroup frame_container;

	@BindView(R.id.loading_view)
	RelativeLayout loading_view;

	/**
	 * Stays null until create_the_drawer succeeds, and is reset to null by reloadView before each
	 * rebuild.
	 */
	private Drawer the_drawer = null;

	/**
	 * Set only through showLoading. While it is true, clicks on page items are ignored, so only
	 * one page switch runs at a time.
	 */
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_app_menu);

		setupActionBar(true);
		setTitle("");

		// The overlay starts hidden. It is shown only while a page switch is in progress.
		showLoading(false);

		initNow();
	}

	@Override
	protected void onResume() {
		super.onResume();

		FABHelper.resetBasket();
	}

	private void showLoading(boolean show) {
		loading = show;
		Helper.setVisibilityTo(loading_view, show);
	}

	@Override
	protected void actionAfterUserUpdated() {
		reloadView();
	}

	/**
	 * Removes the old slider before building a new one from the current user and page state, so
	 * the frame never holds two drawers. It is called after a user update and after a successful
	 * page switch.
	 */
	private void reloadView() {
		frame_container.removeAllViews();
		the_drawer = null;
		initNow();
	}

	private void initNow() {
		create_the_drawer();
		// The drawer stays null if the inflater or the header layout is unavailable. The activity
		// then closes instead of showing an empty frame.
		if (the_drawer != null) {
			frame_container.addView(the_drawer.getSlider());
		} else finish();
	}

	private void create_the_drawer() {
		boolean logged_in = UserObject.get().isLoggedIn();
		ArrayList<IDrawerItem> iDrawerItems = Helper.setupMenu(this, true);
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			View drawer_header = inflater.inflate(R.layout.drawer_header, activityToolbar, false);
			if (drawer_header != null) {
				TextView title_text = (TextView) drawer_header.findViewById(R.id.account_title);
				TextView subtitle_text = (TextView) drawer_header.findViewById(R.id.account_subtitle);

				drawer_header.setBackgroundColor(clr_bg1);
				title_text.setTextColor(clr_text1);
				subtitle_text.setTextColor(clr_text2);

				// With login enabled, the header shows the user's name and email, or the
				// not-logged-in text with an empty subtitle. Otherwise it shows the page name in
				// bold at 26sp with no subtitle.
				boolean show_title = Statics.mainData().isLogin_enabled();
				if (show_title) {
					title_text.setText(
							logged_in
									? UserObject.get().fullName()
									: getString(R.string.SIDE_NOT_LOGGED_IN_SUBTITLE)
					);
					subtitle_text.setText(
							logged_in
									? UserObject.get().getEmail()
									: ""
					);
				} else {
					title_text.setText(Statics.getPageName());
					title_text.setTypeface(title_text.getTypeface(), Typeface.BOLD);
					title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
					subtitle_text.setText("");
				}
				Helper.setVisibilityToTextView(subtitle_text);

				ImageView avatar_image = drawer_header.findViewById(R.id.avatar);
				setupAvatarView(avatar_image);
				// The header and the avatar open the user view only when login is enabled. Without
				// login, tapping them does nothing.
				if (show_title) {
					View.OnClickListener profile_listener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gotoUserView(-1);
						}
					};

					avatar_image.setOnClickListener(profile_listener);
					drawer_header.setOnClickListener(profile_listener);
				}

				// buildView creates the drawer as a detached view instead of attaching it to the
				// activity. initNow then adds its slider into frame_container. Passing -1 as the
				// selected item leaves no entry preselected.
				the_drawer = new DrawerBuilder(this)
						.withHeader(drawer_header)
						.withHeaderDivider(false)
						.withHeaderPadding(false)
						.withActivity(this)
						.withToolbar(activityToolbar)
						.withActionBarDrawerToggle(true)
						.withSliderBackgroundColor(Helper.bg1_color())
						.withDrawerItems(iDrawerItems)
						.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
							@Override
							public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

								int id = (int) drawerItem.getIdentifier();
								// 700 identifies the page selection items
								if (id == 700) {
									// Clicks made while a switch is loading are dropped, and
									// choosing the page that is already selected starts nothing.
									if (!loading) {
										final UserPage page = (UserPage) drawerItem.getTag();
										if (page != null) {
											if (!page.equalToPage(Helper.selectedPage)) {
												showLoading(true);
												Log.e("AppMenu - SelectPage: " + page);
												Helper.selectPage(AppMenuActivity.this, page, new RunnableArg() {
													@Override
													public void run() {
														// Only a callback run with no arguments rebuilds the
														// menu, sets the home flag and posts the
														// user-updated notification. The loading overlay is
														// hidden whatever the argument count.
														if (getArgCount() == 0) {
															reloadView();
															Statics.SETUP_HOME_APPS = true;
															NotificationCenter.postNotification(Helper.appCtx(), NotificationCenter.NotificationType.UserUpdatedStatus);
														}

														showLoading(false);
													}
												});
											}
										}
									}
								} else {
									Helper.doMenuAction(AppMenuActivity.this, id, drawerItem);
								}
								// Returning false leaves the click unconsumed for both page items
								// and other items.
								return false;
							}
						})
						.withSelectedItem(-1L)
						.buildView();
			}
		}
	}

	/*
	 *	Navigation
	 *
	 * */
	@Override
	public void navigateMain(int fragment_tag, int action) {
		// The chosen tab index and action id go back to the caller as extras with RESULT_OK, and
		// the menu then closes.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("tab_index", fragment_tag);
		returnIntent.putExtra("item_id", action);
		setResult(RESULT_OK, returnIntent);
		finish();
	}


	/*
	 * 	Setup Views
	 * */
	private void setupAvatarView(ImageView imageView) {
		if (imageView != null) {
			imageView.setImageDrawable(getAvatarDrawable());
			Helper.hasNotifications();
		}
	}

	public static Drawable getAvatarDrawable() {
		return getAvatarDrawable(false);
	}

	/**
	 * For a logged-in user, the drawable is a round badge of the user's initials in the main
	 * color, fixed at 60x60 when high_quality is set. Otherwise it is the account icon tinted
	 * SRC_ATOP, using the text color when white is preferred and the bar text color if not. The
	 * high-quality icon is inset by 10 on each side.
	 */
	public static Drawable getAvatarDrawable(boolean high_quality) {
		Drawable drawable;
		if (UserObject.get().isLoggedIn()) {
			String name = UserObject.get().getInitials();
			int color = Statics.mainData().theMainColor();

			drawable = high_quality
					? TextDrawable.builder().beginConfig().width(60).height(60).endConfig().buildRound(name, color)
					: TextDrawable.builder().buildRound(name, color);
		} else {
			drawable = Helper.getResDrawable(Helper.appCtx(), R.drawable.ic_account_circle_white_72dp);

			int drawableColor = Statics.mainData().shouldUseWhite()
					? Helper.text1_color()
					: Statics.mainData().getBarTextColor();
			drawable.setColorFilter(drawableColor, PorterDuff.Mode.SRC_ATOP);
			drawable = high_quality ? new InsetDrawable(drawable, 10, 10, 10, 10) : drawable;
		}
		return drawable;
	}
}
