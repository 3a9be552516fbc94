package gr.brarofen.lodge.activities._BaseViews_;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.adapters.MainActivityTabsAdapter;
import gr.brarofen.lodge.custom_views.CustomViewPager;
import gr.brarofen.lodge.custom_views.MainTabsInterface;
import gr.brarofen.lodge.objects.FragmentTab;

import java.util.ArrayList;

import trikita.log.Log;

/**
 * Base for tabbed main screens: a pager of fragments driven by the bottom navigation bar.
 */
public class BaseMainActivity extends BaseActivity implements MainTabsInterface {

	// vars
	protected MainActivityTabsAdapter 	adapter;
	protected ArrayList<FragmentTab> 	tabs;
	protected int 						fragment_id_current, fragment_id_previous;

	// bind views
	@BindView(R.id.main_pager) 			protected CustomViewPager pager;

	// =============================================================================================================================
	// Initialization
	// =============================================================================================================================

	/** On creation. Also handles the push notification content of the intent. */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		handlePushNotification();
	}//onCreate

	/** Just some check for handling push notifications. */
	private void handlePushNotification()
	{
		String current_activity = this.getLocalClassName();
		Bundle extras = this.getIntent().getExtras();
		Log.e("handlePushNotification from1 " + current_activity);
		// An intent without extras carries no notification content to handle.
		if (extras == null) return;
		Log.e("handlePushNotification from2 " + current_activity);
		Helper.handleNotificationContent(this,extras);
	}//handlePushNotification

	/** Here we assign and initialize (first time) the adapter and then simply update for the tabs afterwards. */
	@Override
	public void setMainTabs()
	{
		tabs = getTheTabs();
		// The default getTheTabs returns null, and then nothing is set up.
		if (tabs == null) return;

		// The bottom bar is shown only when there are at least two tabs.
		Helper.setVisibilityTo(navigation_bar, tabs.size() > 1);
		boolean first_time = (adapter == null);
		if (first_time)
			adapter = new MainActivityTabsAdapter(this.getSupportFragmentManager(), tabs);
		else
			adapter.setTabs(this.getSupportFragmentManager(), tabs);
		
		// The limit equals the tab count, so every page is kept alive. For example, 4 tabs keep
		// all 4 pages.
		pager.setOffscreenPageLimit(tabs.size());
		// Detaching first makes the pager rebuild its pages from the updated adapter.
		if (!first_time) pager.setAdapter(null);
		pager.setAdapter(adapter);

		Menu menu = (navigation_bar != null) ? navigation_bar.getMenu() : null;
		if (menu == null) return;

		// Menu item ids are the fragment ids; the listener maps them back to pager positions.
		menu.clear();
		for (FragmentTab tab : tabs)
		{
			MenuItem menuItem = menu.add(0, tab.getFragment_id(), 0, tab.getTitle());
			menuItem.setIcon(tab.getImage_id());
		}//for

		//set the click listener
 		navigation_bar.setOnNavigationItemSelectedListener(
		new BottomNavigationView.OnNavigationItemSelectedListener()
		{
			@Override
			public boolean onNavigationItemSelected(@NonNull MenuItem item)
			{
				int id = item.getItemId();
				Log.e("onNavigationItemSelected=" + id);

				// Reselecting the current tab does nothing.
				if (fragment_id_current  != id)
				{
					//get the corresponding pager item from the Tabs
					int item_position = 0;
					// An id not found among the tabs falls back to position 0.
					for (int i = 0 ; i<tabs.size();i++)
						if (tabs.get(i).getFragment_id()==id)
						{
							item_position = i;
							break;
						}//if
					pager.setCurrentItem(item_position, false);
					updateTabValues(id);
	 			}//if

				return true;
			}//onNavigationItemSelected
		});

		if (first_time)
			updateTabValues(tabs.get(0).getFragment_id());
		else
		{
			int id = fragment_id_current;
			// Resetting to -1 makes the listener's check pass, so selecting the old id moves the
			// rebuilt pager back to that tab.
			fragment_id_current = -1;
			navigation_bar.setSelectedItemId(id);
		}//if
	}//setMainTabs

	/** Basic updates. */
	private void updateTabValues(int selected_value)
	{
		fragment_id_current = selected_value;
		//entering or leaving the tab with id 5 changes the options menu
		if (fragment_id_current == 5 || fragment_id_previous == 5)
			this.invalidateOptionsMenu();
		setupAppBarLayout();
		// Updated last, so setupAppBarLayout still sees the previous tab in fragment_id_previous.
		fragment_id_previous = fragment_id_current;
	}//updateTabValues

	/** Override - from the MainTabsInterface. */
	@Override
	public ArrayList<FragmentTab> getTheTabs() { return null; }

	/** Override - from the MainTabsInterface. */
	@Override
	public void setupAppBarLayout() { }

}//BaseMainActivity
