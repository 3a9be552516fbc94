package gr.brarofen.lodge.activities.Maintainer;

import android.os.Bundle;
import android.view.Menu;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.adapters.MaintenanceTurnsListAdapter;
import gr.brarofen.lodge.networking.RetrofitManager;

/** Lists the completed maintenance turns. */
public class MaintenanceTurnsLogActivity extends MaintenanceTurnsListActivity {

	/** Actions on creation. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set only after super.onCreate returns, so code that runs during the parent's
		// onCreate does not see it as true.
		for_completed = true;
	}

	/** Specific actions on the ActionBar. */
	@Override
	protected void setupTheActionBar()
	{
		setBackButton();
	}

	/** Resume */
	@Override
	protected void onResume() {
		super.onResume();
		setTitle(getString(R.string.MAINTENANCE_LOG));
	}

	/** Called in the parent Activity when it's time to make the API call. */
	@Override
	protected void loadNextNow(RetrofitManager retrofitManager, int page, int page_size)
	{
		// Without a manager no request is made and no page loads.
		if (retrofitManager == null)
		{
			return;
		}

		retrofitManager.getCompletedMaintenanceTurns(the_adapter().selected_property_id,page,page_size);
	}

	/** Specific instance of the adapter */
	@Override
	protected MaintenanceTurnsListAdapter the_adapter() {
		// Created once and then reused, so loadNextNow and the menu read the same
		// selected_property_id.
		if (adapter == null)
		{
			adapter = new MaintenanceTurnsListAdapter(this, true, this);
		}
		return adapter;
	}

	/** This is for the filters. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The Filters item appears only when there is more than one property to choose from. A
		// null or one-item list adds nothing.
		if (the_adapter().getProperties() != null && the_adapter().getProperties().size() > 1)
		{
			Helper.addMenuItem(menu,0,"Filters",R.drawable.filter_icon);
		}

		Helper.tintMenuItems(menu,clr_text1);
		Helper.tintOverflowIcon(activityToolbar);
		return true;
	}
}
