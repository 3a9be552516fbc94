/*
 * Shows a paged list of pending maintenance turns and lets the user act on them. onCreate binds
 * the views, attaches an infinite scroller and a swipe refresh, and requests the first page. Every
 * page request goes through loadNextDataFromAPI, which takes its offset from the adapter's item
 * count. The observer from getManager merges each reply into the adapter and decides whether the
 * scroller stays attached. showLoading keeps the loading, empty and loading-more views in step
 * with is_loading, isLoadingMore and the swipe spinner. The static maintenanceActionTapped and
 * doMaintenanceAction build a turn's action choices, confirm with a notes dialog where needed,
 * send the request and report back through three callbacks, so any Activity can reuse them.
 */
package gr.brarofen.lodge.activities.Maintainer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin._Root_.AdminViewRootVC;
import gr.brarofen.lodge.adapters.MaintenanceTurnsListAdapter;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.GeneralObject;
import gr.brarofen.lodge.objects.MaintenanceActionItem;
import gr.brarofen.lodge.objects.MaintenanceTurn;
import gr.brarofen.lodge.objects.MaintenanceTurnsResponse;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.LocatorGoogle;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class MaintenanceTurnsListActivity extends AdminViewRootVC implements MaintenanceTurnsListAdapter.OnMaintenanceActionTappedInterface
{
	/**
	 * Request code for the detail screen; onActivityResult reloads from offset 0 only for a
	 * RESULT_OK reply with this code whose should_refresh extra is "1".
	 */
	public static final int UPDATED_TURN_RESULT = 44;

	/**
	 * Preference key that setupTheActionBar stores as "1" when Helper.APPS_ONLY() is true.
	 */
	public static final String ADMIN_SHOWING_MAINTENANCE  = "ADMIN_SHOWING_MAINTENANCE";
	@BindView(R.id.list_recycler)      RecyclerView			list_recycler;
	@BindView(R.id.empty_view)         LinearLayout			empty_view;
	@BindView(R.id.empty_text)         TextView				empty_text;
	@BindView(R.id.loading_view)       RelativeLayout		loading_view;
	@BindView(R.id.loading_more_view)  RelativeLayout		loading_more_view;
	@BindView(R.id.swipe_refresh)      SwipeRefreshLayout	swipe_refresh;

	protected       MaintenanceTurnsListAdapter adapter;

	/**
	 * the_limit is the page size, set to 20 in onCreate; the_offset is the offset of the latest
	 * request, 0 for a reset and otherwise the adapter's item count at request time.
	 */
	protected int the_limit, the_offset;
	/**
	 * When true, showLoading treats a request at a nonzero offset as loading more and keeps the
	 * full-screen loading view hidden; it starts false here.
	 */
	protected boolean for_completed = false;
	/**
	 * Set by the scroll listener just before a bottom-of-list load and cleared by
	 * showLoading(false); while set, loading_more_view shows instead of loading_view.
	 */
	protected boolean isLoadingMore = false;
	/**
	 * Mirrors the last showLoading call; onPrepareOptionsMenu disables the menu items, and
	 * showFilters and showCompletedTurns do nothing, while it is true.
	 */
	protected boolean is_loading = false;

	/**
	 * Menu item ids; onOptionsItemSelected switches on them, and showFilters looks up its anchor
	 * view by the filter id.
	 */
	protected final int MENU_FILTERS_ID = 0;
	private final int MENU_COMPLETED_TURNS = 1;

	/**
	 * Kept so removeInfiniteScroller can detach it and addInfiniteScroller can tell it is already
	 * attached.
	 */
	private RecyclerView.OnScrollListener infiniteScroller;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_maintenance_tasks_list);
		setTitle(getString(R.string.MAINTENANCE_TURNS_LIST));
		setupTheActionBar();

		this.the_limit = 20;

		empty_text.setTextColor(clr_text2);
		// Sets the normal empty text before any load; tapping the empty view reloads from offset
		// 0, which also retries after an error.
		updateErrorText(false);
		empty_view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loadNextDataFromAPIReset();
			}
		});

		list_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		list_recycler.setAdapter(the_adapter());
		// Attached before the first load; the first reply removes it again if it adds no items.
		addInfiniteScroller();

		// Shows the loading views without touching the adapter, so the adapter's is_loading flag,
		// which loadNextDataFromAPI checks, is unchanged by this call.
		showLoading(true, true);
		swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			// The reset bypasses the adapter's in-flight guard, so pulling always sends a request.
			@Override public void onRefresh() { loadNextDataFromAPIReset(); }
		});

		loadNextDataFromAPI();
		// Once location permission is granted, each location update redraws the adapter through
		// notifyUpdated.
		setupLocation();
	}

	/**
	 * In APPS_ONLY mode the bar loses its title and up button, the preference flag is stored and
	 * activityTitle gets horizontal margins; otherwise a back button is shown.
	 */
	protected void setupTheActionBar()
	{
		if (Helper.APPS_ONLY())
		{
			if (getSupportActionBar() != null)
			{
				getSupportActionBar().setTitle("");
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			}

			Helper.storeValueInPrefs(ADMIN_SHOWING_MAINTENANCE, "1");

			if (activityTitle != null)
			{
				LinearLayout.LayoutParams the_params = ((LinearLayout.LayoutParams) activityTitle.getLayoutParams());
				int margins = (int) getResources().getDimension(R.dimen.views_padding);
				the_params.setMargins(margins, 0, margins, 0);
				activityTitle.setLayoutParams(the_params);
			}
		}
		else
		{
			setBackButton();
		}
	}

	/**
	 * The superclass's menu items in onCreateOptionsMenu are added only when this returns true.
	 */
	@Override protected boolean setupAdminBtn() { return Helper.APPS_ONLY(); }

	private void updateErrorText(boolean is_error)
	{
		// An error shows the general error message; otherwise the empty message depends on whether
		// the current user is a maintainer.
		empty_text.setText(is_error ? Helper.generalErrorMessage() : getResources().getString(UserObject.get().isMaintainer() ?
			R.string.MAINTENANCE_TURNS_LIST_EMPTY_MAINTAINER : R.string.MAINTENANCE_TURNS_LIST_EMPTY));
	}

	private void addInfiniteScroller()
	{
		// Avoids a second listener, which would send a second page request at each bottom reach.
		if (infiniteScroller != null) return;

		list_recycler.addOnScrollListener(infiniteScroller = new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);

				// Reached the bottom of the list
				if (!recyclerView.canScrollVertically(1))
				{
					// Set before the call so showLoading(true) shows the small loading-more view
					// rather than the full one; it is set even if the load below returns early
					// because the adapter is busy.
					isLoadingMore = true;
					loadNextDataFromAPI();
				}
			}
		});
	}

	private void removeInfiniteScroller()
	{
		// After removal, scrolling requests no more pages until a reset page that adds items
		// attaches a new scroller.
		list_recycler.removeOnScrollListener(infiniteScroller);
		infiniteScroller = null;
	}

	private void setupLocation()
	{
		// The first runnable marks the permission flow as finished; the second runs on each
		// location update.
		permissionHelper = LocatorGoogle.get().init(this,
			new Runnable()
			{
				@Override public void run()
				{
					permissions_finished = true;
					Log.e("GotLocationPermissions: " + Helper.hasLocationPermissions());
				}
			},

			new Runnable()
			{
				@Override public void run()
				{
					Log.e("OnLocationUpdated: " + Helper.hasLocationPermissions());
					if (Helper.hasLocationPermissions()) the_adapter().notifyUpdated();
				}
			});
	}

	/**
	 * Created once on first use with this Activity as both the context and the tap listener; later
	 * calls return the same instance.
	 */
	protected MaintenanceTurnsListAdapter the_adapter()
	{
		if (this.adapter == null)
		{
			this.adapter = new MaintenanceTurnsListAdapter(this, false, this);
		}

		return this.adapter;
	}

	protected void showLoading(boolean show)
	{
		showLoading(show, false);
	}

	/**
	 * Example: during pull-to-refresh the swipe is refreshing, so loading_view stays hidden; at
	 * the list bottom isLoadingMore is true, so loading_view hides and loading_more_view shows.
	 */
	protected void showLoading(boolean show, boolean updated_via_adapter)
	{
		is_loading = show;
		// True only when for_completed is set, loading is starting and the offset is past the
		// first page.
		boolean is_loading_more = for_completed && show && the_offset > 0;
		Helper.setVisibilityTo(loading_view, !is_loading_more && show && !swipe_refresh.isRefreshing() && !isLoadingMore);
		// Re-runs onPrepareOptionsMenu and onCreateOptionsMenu, so item enabling and the Filters
		// item follow the new state.
		invalidateOptionsMenu();
		if (!updated_via_adapter) the_adapter().showLoading(show);

		// The empty view shows only after loading with no items; the list hides only while loading
		// with no items, as on the first load.
		boolean is_empty = the_adapter().getItemCount() == 0;
		Helper.setVisibilityTo(empty_view, !show && is_empty);
		Helper.setVisibilityTo(list_recycler, !(show && is_empty));
		// Ending any load clears the loading-more flag and stops the swipe spinner, so
		// loading_more_view below is hidden.
		if (!show)
		{
			isLoadingMore = false;
			swipe_refresh.setRefreshing(false);
		}

		Helper.setVisibilityTo(loading_more_view, isLoadingMore);
	}

	/**
	 * The observer keeps the offset of its own request; offset 0 means the reply replaces the list
	 * rather than appending.
	 */
	protected RetrofitManager getManager(final int offset)
	{
		return new RetrofitManager(this, new Observer<MaintenanceTurnsResponse>()
		{
			@Override
			public void onCompleted() { }

			@Override
			public void onError(Throwable e)
			{
				// On failure the error is toasted and the empty view gets the error text, which
				// showLoading(false) then shows if there are no items.
				Log.e("getMaintenanceTurns Error: " + e.getLocalizedMessage());
				Helper.showToastError(e.getLocalizedMessage());

				updateErrorText(true);
				showLoading(false);
			}

			@Override
			public void onNext(MaintenanceTurnsResponse response)
			{
				Log.v("getMaintenanceTurns OK -- " + (response.getMaintenance_turns() != null ? response.getMaintenance_turns().size() : "null"));
				updateErrorText(false);

				// Read before any reset, so it holds the count shown before this page.
				int old_count = the_adapter().getItemCount();
				boolean is_first = offset == 0;
				// Clears old rows so a refreshed first page does not append to them.
				if (is_first) the_adapter().reset(false);
				the_adapter().addObjects(response.getMaintenance_turns());

				// The property list is taken only from a first page while no property is selected;
				// while one is selected, the stored list is left as it was.
				if (is_first && the_adapter().selected_property_id == null && response.getProperties() != null)
				{
					the_adapter().setProperties(response.getProperties());
				}

				// Called after the adapter is filled, so the empty-view check sees the new count.
				showLoading(false);

				// old_count is read before the reset, so this compares against what was shown
				// before the page. A page that adds nothing removes the scroller, for example 40
				// items at offset 40 with an empty reply. A reset page counts from 0, so it removes
				// the scroller only when it is empty.
				if ((is_first ? 0 : old_count) == the_adapter().getItemCount())
				{
					// No more items loaded
					removeInfiniteScroller();
				}
				else if (is_first)
				{
					// A reset page that adds items restores a scroller removed by an earlier empty
					// page.
					addInfiniteScroller();
				}
			}
		});
	}

	protected void loadNextDataFromAPIReset()
	{
		loadNextDataFromAPI(true);
	}

	protected void loadNextDataFromAPI()
	{
		loadNextDataFromAPI(false);
	}

	protected void loadNextDataFromAPI(boolean clear)
	{
		// Without clear, a request made while the adapter is loading is dropped; a reset always
		// goes out, even with another request in flight.
		if (the_adapter().is_loading && !clear) return;

		// Example: with 40 rows shown, the next page asks for 20 rows at offset 40.
		the_offset = clear ? 0 : the_adapter().getItemCount();
		showLoading(true);

		loadNextNow(getManager(the_offset), the_limit, the_offset);
	}

	protected void loadNextNow(RetrofitManager manager, int limit, int offset)
	{
		if (manager == null) return;

		// Filters by the adapter's selected property id, which is null after Show all is picked in
		// showFilters.
		manager.getPendingMaintenanceTurns(the_adapter().selected_property_id, limit, offset);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The Filters item appears only with more than one property, so it shows up once a first
		// page has set the properties and the menu is rebuilt.
		if (the_adapter().getProperties() != null && the_adapter().getProperties().size() > 1)
			Helper.addMenuItem(menu, MENU_FILTERS_ID, "Filters", R.drawable.filter_icon);

		Helper.addMenuItem(menu, MENU_COMPLETED_TURNS, "Completed", R.drawable.icon_settings_backup_restore);

		if (setupAdminBtn()) super.onCreateOptionsMenu(menu);
		Helper.tintMenuItems(menu, clr_text1);
		Helper.tintOverflowIcon(activityToolbar);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Every item is disabled while a load runs, which blocks filter changes and navigation
		// mid-request.
		Helper.enableMenuItems(menu, !is_loading);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case MENU_FILTERS_ID:
				showFilters(item);
				return true;

			case MENU_COMPLETED_TURNS:
				showCompletedTurns();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	protected void showFilters(MenuItem item)
	{
		if (is_loading) return;
		// The anchor is the toolbar view whose id matches the Filters item id.
		PopupMenu menu = new PopupMenu(this, findViewById(item.getItemId())); // Show it in the Action Bar

		final String show_all_title = getString(R.string.SHOW_ALL);
		// Show all is always item 0 and is checked when no property is selected.
		menu.getMenu().add(show_all_title);

		final ArrayList<String> ids = new ArrayList<>();
		final ArrayList<GeneralObject> properties = the_adapter().getProperties();
		for (GeneralObject property : properties)
		{
			// Properties repeating an id already added are skipped.
			if (ids.contains(property.getId())) continue;

			menu.getMenu().add(property.getTitle());
			if (the_adapter().selected_property_id != null && property.getId().equals(the_adapter().selected_property_id))
				menu.getMenu().getItem(menu.getMenu().size() - 1).setChecked(true);

			ids.add(property.getId());
		}

		if (the_adapter().selected_property_id == null)
			menu.getMenu().getItem(0).setChecked(true);
			
		// Makes group 0 exclusively checkable so only one entry shows as checked.
		menu.getMenu().setGroupCheckable(0, true, true);
		menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				// The tap is matched back by title: Show all maps to a null id, otherwise the
				// first property with that title wins; a reload runs only when setSelectedProperty
				// returns true.
				String selection = item.getTitle().toString();
				String new_id = null;
				if (!selection.equals(show_all_title)) for (GeneralObject property : properties)
					if (selection.equals(property.getTitle())) { new_id = property.getId(); break; }

				// The id is now ready, do the load functions
				if (the_adapter().setSelectedProperty(new_id)) loadNextDataFromAPIReset();
				return true;
			}
		});

		menu.show();
	}

	private void showCompletedTurns()
	{
		// Ignored while a load runs.
		if (is_loading) return;

		Intent in = new Intent(this, MaintenanceTurnsLogActivity.class);
		startActivity(in);
	}

	@Override
	public void OnMaintenanceTapped(MaintenanceTurn turn)
	{
		if (turn == null) return;
		Intent in = new Intent(this, MaintenanceTurnDetailActivity.class);
		in.putExtra("turn", turn);
		// The detail screen gets the turn as an extra; its result is read in onActivityResult.
		startActivityForResult(in, UPDATED_TURN_RESULT);
	}

	@Override
	public void OnMaintenanceActionTapped(View v, final MaintenanceTurn turn, int action_available)
	{
		Log.v("turn == " + turn + " ---- " + the_adapter().is_loading);
		// Taps are ignored while the adapter is loading.
		if (turn == null || the_adapter().is_loading) return;

		// The first two callbacks toggle the loading state; after a successful action the list
		// reloads from offset 0.
		maintenanceActionTapped(this, v, turn, action_available, new Runnable()
		{
			@Override
			public void run()
			{
				showLoading(true);
			}
		}, new Runnable()
		{
			@Override
			public void run()
			{
				showLoading(false);
			}
		}, new RunnableArg<MaintenanceTurnsResponse>()
		{
			@Override
			public void run(MaintenanceTurnsResponse response)
			{
				loadNextDataFromAPIReset();
			}
		});
	}

	/**
	 * An action_available of -1 builds the turn's choices; any other value is run directly without
	 * a menu. A cancelled turn with -1 does nothing, and an actionError message is toasted instead
	 * of offering choices.
	 */
	public static void maintenanceActionTapped(final Context mContext, View v, final MaintenanceTurn turn, int action_available, final Runnable showLoadingTrue, final Runnable showLoadingFalse, final RunnableArg<MaintenanceTurnsResponse> runnableAfter)
	{
		boolean is_single_action = action_available != -1;

		if (mContext == null) return;

		if (!is_single_action && turn.isCancelled()) return;

		String error = is_single_action ? null : turn.actionError(mContext);
		if (error != null)
		{
			Helper.showToastError(error);
		}
		else
		{
			final ArrayList<MaintenanceActionItem> options = new ArrayList<>();
			if (is_single_action)
			{
				options.add(new MaintenanceActionItem(null, action_available));
			}
			else
			{
				// Example: a turn without a check-in date whose actionAvailable is not 630 gets
				// Start plus Cancel, so a popup opens; a completed turn gets only Edit notes,
				// which runs directly.
				if (turn.actionAvailable() != 630 && turn.getCheckin_date() == null)
					options.add(new MaintenanceActionItem(mContext.getResources().getString(R.string.MAINTENANCE_WORK_START), 626));
				else if (turn.isCompleted())
					options.add(new MaintenanceActionItem(mContext.getResources().getString(R.string.MAINTENANCE_WORK_EDIT_NOTES), 629));
				else if (turn.isInProgress()) {
					options.add(new MaintenanceActionItem(mContext.getResources().getString(R.string.MAINTENANCE_WORK_COMPLETE), 628));
					options.add(new MaintenanceActionItem(mContext.getResources().getString(R.string.MAINTENANCE_WORK_STOP), 627));
				}

				// Cancel is offered for every turn that is not completed.
				if (!turn.isCompleted())
					options.add(new MaintenanceActionItem(mContext.getResources().getString(R.string.MAINTENANCE_WORK_CANCEL), 630));
			}

			// A single option runs at once without a menu, as for every direct action.
			if (options.size() == 1)
			{
				doAction(mContext, turn, options.get(0), showLoadingTrue, showLoadingFalse, runnableAfter);
			}
			else
			{
				PopupMenu menu = new PopupMenu(mContext, v);
				for (MaintenanceActionItem product : options)
					menu.getMenu().add(product.getTitle());

				menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
				{
					@Override
					public boolean onMenuItemClick(MenuItem item)
					{
						String selection = item.getTitle().toString();
						for (MaintenanceActionItem action : options)
						{
							// Options are found again by their title, so two options with equal
							// titles would both run the first one.
							if (selection.equals(action.getTitle()))
							{
								doAction(mContext, turn, action, showLoadingTrue, showLoadingFalse, runnableAfter);
								break;
							}
						}

						return true;
					}
				});

				menu.show();
			}
		}
	}

	private static void doAction(Context mContext, MaintenanceTurn turn, MaintenanceActionItem action, Runnable showLoadingTrue, Runnable showLoadingFalse, RunnableArg<MaintenanceTurnsResponse> runnableAfter)
	{
		doMaintenanceAction(mContext, turn, action.getAction_id(), showLoadingTrue, showLoadingFalse, runnableAfter);
	}

	/**
	 * Runs one action: 626 checks in at once, 627 to 630 open a notes dialog first and other
	 * values do nothing. showLoadingTrue runs before a request, showLoadingFalse on a failure or
	 * error reply, runnableAfter on success.
	 */
	public static void doMaintenanceAction(final Context mContext, final MaintenanceTurn turn, final int action_available, final Runnable showLoadingTrue, final Runnable showLoadingFalse, final RunnableArg<MaintenanceTurnsResponse> runnableAfter)
	{
		if (mContext == null) return;

		Log.v("action_available == " + action_available);

		if (action_available == -1) return;

		final RetrofitManager manager = new RetrofitManager(mContext, new Observer<MaintenanceTurnsResponse>()
		{
			@Override
			public void onCompleted()
			{
			}

			@Override
			public void onError(Throwable e)
			{
				Log.e("turn update Error: " + e.toString());
				e.printStackTrace();

				if (showLoadingFalse != null) showLoadingFalse.run();
			}

			@Override
			public void onNext(MaintenanceTurnsResponse response)
			{
				Log.v("turn update OK");
				String error = response.getError();
				// An empty error string counts as success; showLoadingFalse is not run then, so
				// the success callback has to end the loading state, as the reload here does.
				if (error.length() > 0)
				{
					Helper.showToastError(error);
					if (showLoadingFalse != null) showLoadingFalse.run();
				}
				else if (runnableAfter != null)
				{
					runnableAfter.run(response);
				}
			}
		});

		// Start the work: check in directly, no dialog
		if (action_available == 626)
		{
			if (showLoadingTrue != null) showLoadingTrue.run();
			manager.maintenanceTurnCheckIn(turn.getId());
		}
		else
		{
			final boolean is_stop = action_available == 627;
			final boolean is_complete = action_available == 628;
			final boolean is_cancel = action_available == 630;
			final boolean is_edit_notes = action_available == 629;

			if (is_stop || is_complete || is_cancel || is_edit_notes)
			{
				// Example: 627 labels the button Stop and 629 labels it Save.
				String positive_button_text = mContext.getString(is_complete ? R.string.MAINTENANCE_WORK_COMPLETE : (is_cancel ? R.string.MAINTENANCE_WORK_CANCEL : (is_stop ? R.string.MAINTENANCE_WORK_STOP : R.string.SAVE)));
				// The title is the Complete label only for 628; every other action gets the notes
				// title.
				String title = mContext.getString(is_complete ? R.string.MAINTENANCE_WORK_COMPLETE : R.string.YOUR_NOTES);
				// Edit notes gets an empty message; the other three get a confirmation text.
				String message = (is_complete || is_stop || is_cancel) ? mContext.getString(is_complete ? R.string.MAINTENANCE_WORK_COMPLETE_CONFIRMATION : (is_cancel ? R.string.MAINTENANCE_WORK_CANCEL_CONFIRMATION : R.string.MAINTENANCE_WORK_STOP_CONFIRMATION)) : "";

				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				// The cast requires mContext to be an Activity.
				LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
				View form = inflater.inflate(R.layout.maintenance_turn_complete_alert, null);

				TextView title_view = form.findViewById(R.id.title);
				TextView lbl_work = form.findViewById(R.id.lbl_work);
				TextView lbl_property = form.findViewById(R.id.lbl_property);
				TextView message_view = form.findViewById(R.id.message);

				lbl_work.setText(turn.getMaintenance_title());
				lbl_property.setText(turn.getProperty_title());
				title_view.setText(title);
				message_view.setText(message);

				final TextInputEditText input = form.findViewById(R.id.text_field);
				input.setSingleLine(false);
				input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
				input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				input.setVerticalScrollBarEnabled(true);
				input.setMovementMethod(ScrollingMovementMethod.getInstance());
				input.setGravity(Gravity.TOP | Gravity.START);
				input.setHint(mContext.getString(R.string.YOUR_MESSAGE));

				// Only editing notes pre-fills the field with the turn's staff notes.
				if (is_edit_notes) input.setText(turn.getNotes_staff());

				Helper.setVisibilityToTextView(title_view);
				Helper.setVisibilityToTextView(lbl_work);
				Helper.setVisibilityToTextView(lbl_property);
				Helper.setVisibilityToTextView(message_view);

				builder.setView(form);
				builder.setPositiveButton(positive_button_text, new DialogInterface.OnClickListener()
				{
					@Override public void onClick(DialogInterface dialog, int which)
					{
						// Loading starts only on the positive button; dismissing the dialog leaves
						// the state unchanged.
						if (showLoadingTrue != null) showLoadingTrue.run();
						String notes = input.getText().toString();
						// 630 cancels and 627 stops; both 628 and 629 send a check-out with the
						// notes.
						if (is_cancel)
						{
							manager.maintenanceTurnCancel(turn.getId(), notes);
						}
						else if (is_stop)
						{
							manager.maintenanceTurnStop(turn.getId(), notes);
						}
						else
						{
							manager.maintenanceTurnCheckOut(turn.getId(), notes);
						}
					}
				});

				builder.setNegativeButton(mContext.getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();
					}
				});


				builder.show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult: " + resultCode + "==-1 && " + requestCode + "==" + UPDATED_TURN_RESULT + "   data=" + data);
		// Only a RESULT_OK reply with data from the detail screen is considered.
		if (resultCode == RESULT_OK && requestCode == UPDATED_TURN_RESULT && data != null)
		{
			String shouldRefresh = data.getStringExtra("should_refresh");
			if (shouldRefresh == null) return;

			Log.e("Turn Updated: " + shouldRefresh.equals("1"));
			// Any value other than "1" leaves the list as it is.
			if (shouldRefresh.equals("1"))
			{
				loadNextDataFromAPIReset();
			}
		}
	}
}
