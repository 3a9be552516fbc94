/*
 * Shows a paged list of bookings for one season, optionally narrowed to a page or a single
 * property, with a panel of season totals. onCreate sets up the list and calls showLoading(true,
 * true), which calls updateToolbar; on its first run updateToolbar wires the buttons, sets the
 * season to the current year and starts the first fetch. loadNextDataFromApi asks for one page of
 * results through RetrofitManager, using an offset equal to the adapter's item count. Each
 * response is appended to the adapter and also kept in bookings, which holds the totals. Choosing
 * a filter or a season clears bookings, resets the adapter and fetches again.
 */
package gr.brarofen.lodge.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.adapters.BookingListAdapter;
import gr.brarofen.lodge.fragments.secondary.OwnerSelectPropertyDialog;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.BookingsResponse;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.objects.UserPage;
import gr.brarofen.lodge.objects.UserProperty;
import gr.brarofen.lodge.utilities.RunnableArg;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import rx.Observer;

import trikita.log.Log;

public class BookingsListActivity extends BaseActivity {
	/**
	 * These views may be missing from the layout and stay null; the totals block in showLoading
	 * checks each of them before writing to it.
	 */
	@Nullable @BindView(R.id.control) SegmentedGroup control;
	@Nullable @BindView(R.id.synopsis_container) View synopsis_container;
	@Nullable @BindView(R.id.total_days) TextView total_days;
	@Nullable @BindView(R.id.total_amount) TextView total_amount;
	@Nullable @BindView(R.id.total_days_prev) TextView total_days_prev;
	@Nullable @BindView(R.id.total_amount_prev) TextView total_amount_prev;
	@Nullable @BindView(R.id.turnover_title) TextView turnover_title;
	@Nullable @BindView(R.id.total_days_title) TextView total_days_title;

	@BindView(R.id.btn_filter) ImageView btn_filter;
	@BindView(R.id.btn_season) ImageView btn_season;
	@BindView(R.id.list_recycler) RecyclerView list_recycler;
	@BindView(R.id.loading_view) RelativeLayout loading_view;

	/**
	 * Year string sent as "season". updateToolbar sets it to the current year the first time it
	 * runs, and the season popup changes it.
	 */
	private String selected_season;
	private BookingListAdapter adapter;
	/**
	 * Copies the flag last passed to showLoading. onPrepareOptionsMenu reads it to disable the
	 * menu items while a request is running.
	 */
	private boolean is_loading = false;
	/**
	 * When true, showLoading leaves the buttons as they are, hides the synopsis and shows
	 * empty_text when there are no bookings.
	 */
	protected boolean hide_synopsis = false;
	/**
	 * Filled from the intent extra "booking_id". It is opened once, after the first response has
	 * been shown, and then cleared.
	 */
	protected String booking_id_to_open = null;
	/**
	 * Makes the body of updateToolbar run only once.
	 */
	private boolean first = true;

	/**
	 * Latest response, whose totals feed the synopsis. Null means nothing has loaded yet for the
	 * current filter or season.
	 */
	protected BookingsResponse bookings;
	protected int limit;

	/**
	 * Comma-joined property ids sent as "properties". The value is cached between pages and
	 * rebuilt after a filter change sets it to null.
	 */
	private String properties_to_search;
	private UserPage selected_page;
	private UserProperty selected_property;

	private final int MENU_FILTERS_ID = 0;
	private final int MENU_SEASONS_ID = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookings_list);
		setBackButton();

		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			booking_id_to_open = extras.getString("booking_id");
		}

		// Set before setup() so that a subclass overriding setup can change the page size.
		limit = 20;
		setup();

		Helper.setVisibilityTo(btn_filter, false);
		Helper.setVisibilityTo(btn_season, false);

		list_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		list_recycler.setAdapter(the_adapter());
		list_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// canScrollVertically(1) is false once the list can scroll no further down, so
				// reaching the bottom asks for the next page.
				if(!recyclerView.canScrollVertically(1))
				{
					loadNextDataFromApi();
				}
			}
		});

		// start=true skips the adapter's loading row. This call also runs updateToolbar for the
		// first time, which starts the first fetch.
		showLoading(true, true);
		updateToolbar();
	}

	protected void setup(){
		setTitle(getString(R.string.BOOKINGS_LIST));
		Helper.setVisibilityTo(control, false);
	}

	/**
	 * Created lazily with an empty list, and every caller goes through this method, so there is
	 * only one adapter.
	 */
	protected BookingListAdapter the_adapter(){
		if(adapter == null) {
			ArrayList<BookingObj> prods = new ArrayList<>();
			adapter = new BookingListAdapter(this, prods, true);
		}
		return adapter;
	}

	protected void showLoading(boolean load){
		showLoading(load, false);
	}

	/**
	 * load sets the busy state. start=true skips the adapter's loading indicator, which is used
	 * before the adapter has any data.
	 */
	protected void showLoading(boolean load, boolean start){
		is_loading = load;
		if (!hide_synopsis){
			btn_filter.setEnabled(!load);
			btn_season.setEnabled(!load);
			btn_filter.setAlpha(load ? 0.3f : 1f);
			btn_season.setAlpha(load ? 0.3f : 1f);

			invalidateOptionsMenu();
		}

		if(!start) {
			the_adapter().showLoading(load);
		}

		Helper.setVisibilityTo(synopsis_container, !hide_synopsis && bookings != null);
		Helper.setVisibilityTo(loading_view, false);
		// empty_text appears only in hide_synopsis mode, once loading has finished with no
		// bookings or with none loaded.
		Helper.setVisibilityTo(empty_text, !load && hide_synopsis && (bookings == null || bookings.getBookings().size() == 0));

		updateToolbar();

		// Totals are written only after loading has finished, a response exists and all six
		// optional views are bound.
		if(!load && bookings != null && turnover_title != null && total_days_title != null && total_amount != null &&  total_amount_prev != null && total_days != null && total_days_prev != null) {
			turnover_title.setText(String.format("%s %s >", getString(R.string.TURNOVER), bookings.getTotals().getThis_season()));
			total_days_title.setText(String.format("%s %s >", getString(R.string.DAYS_TOTAL), bookings.getTotals().getThis_season()));

			String amount_prev_tot = bookings.getTotals().getTotal_amount_last_season();
			String days_prev_tot = bookings.getTotals().getNights_last_season();

			String days_prev_txt = "";
			String amount_prev_txt = "";

			// The previous-season amount is shown only when it is not empty, "-" or "0.00". For
			// example, "350.00" is shown as the euro sign, then 350.00, a slash and the
			// last-season label.
			if(amount_prev_tot.length() > 0 && !amount_prev_tot.equals("-") && !amount_prev_tot.equals("0.00")) {
				amount_prev_txt = String.format("%s %s / %s", getString(R.string.euro_sign), amount_prev_tot, bookings.getTotals().getLast_season());
			}

			if(days_prev_tot.length() > 0 && !days_prev_tot.equals("-") && !days_prev_tot.equals("0")) {
				days_prev_txt = String.format("%s / %s", days_prev_tot, bookings.getTotals().getLast_season());
			}

			total_amount_prev.setText(amount_prev_txt);
			total_days_prev.setText(days_prev_txt);
			total_amount.setText(String.format("%s %s", getString(R.string.euro_sign), bookings.getTotals().getTotal_all()));
			total_days.setText(bookings.getTotals().getNights_all());

			Helper.setVisibilityToTextView(total_amount);
			Helper.setVisibilityToTextView(total_days);
			Helper.setVisibilityToTextView(total_amount_prev);
			Helper.setVisibilityToTextView(total_days_prev);

			// Opened here so the detail appears after data has arrived. Clearing the id stops
			// later pages from opening it again.
			if(booking_id_to_open != null) {
				the_adapter().openDetailForBookingID(booking_id_to_open);
				booking_id_to_open = null;
			}
		}
	}

	private void updateToolbar(){
		if(!first) {
			return;
		}
		// Cleared before the fetch below because loadNextDataFromApi calls showLoading, which
		// calls this method again. With the flag already false, that nested call returns at once.
		first = false;

		btn_filter.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						BookingsListActivity.this.showFilters();
					}
				});

		Calendar c = Calendar.getInstance();
		this.selected_season = String.valueOf(c.get(Calendar.YEAR));
		btn_season.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						BookingsListActivity.this.showSeasons(null);
					}
				});

		loadNextDataFromApi();
	}

	public void loadNextDataFromApi() {
		// Checks the adapter's own loading flag, so scrolling to the bottom during a request does
		// not start a second one.
		if (the_adapter().is_loading) {
			return;
		}

		Log.e("1111 == "+selected_property);

		// Without a chosen property, all properties of the chosen page (or of all pages) are
		// searched, e.g. ids 12 and 15 give "12,15". The joined string is kept until a filter
		// change nulls it.
		if(selected_property == null) {
			Log.e("2222 == "+ properties_to_search + " --- " +UserObject.get().getPages().size());
			if(properties_to_search == null || properties_to_search.length() == 0) {
				ArrayList<String> props_ids = new ArrayList<>();

				for (UserPage page : UserObject.get().getPages()) {
					Log.e("3333 == "+page);
					if (selected_page != null && !selected_page.equalToPage(page)) {
						continue;
					}
					for (UserProperty propup : page.getProperties()) {
						Log.e("4444 == "+propup);
						props_ids.add(propup.getId());
					}
				}

				Log.e("5555 == "+props_ids);
				properties_to_search = TextUtils.join(",", props_ids);
			}
		}else {
			// A chosen property replaces the whole list with its single id.
			properties_to_search = selected_property.getId();
		}

		Log.e("final == "+properties_to_search);

		// Pages are requested by offset. After a reset the offset starts again from whatever the
		// emptied adapter reports.
		int offset = the_adapter().getItemCount();

		HashMap<String, String> p = new HashMap<>();
		// A null or empty id list is sent as "".
		Helper.addValueForKey(p, "properties", properties_to_search == null || properties_to_search.length() == 0 ? "" : properties_to_search);
		Helper.addValueForKey(p, "season", selected_season);
		Helper.addValueForKey(p, "limit", String.valueOf(limit));
		Helper.addValueForKey(p, "offset", String.valueOf(offset));
		Helper.addValueForKey(p, "offset", String.valueOf(offset));

		// Shows the adapter's loading row and disables the buttons and menu items until the
		// callback finishes.
		showLoading(true);
		Observer<BookingsResponse> callback = new Observer<BookingsResponse>() {
			@Override
			public void onCompleted() {

			}

			// On failure the error is shown as a toast and loading ends. bookings and the items
			// already listed are kept.
			@Override
			public void onError(Throwable err) {
				Log.e("Error: " + err.toString());
				err.printStackTrace();
				Helper.showToast(err.getLocalizedMessage());
				showLoading(false);
			}

			@Override
			public void onNext(BookingsResponse resp) {
				Log.e("Got bookings");
				// bookings is replaced by each new page, so the totals come from the latest
				// response, while the items build up in the adapter.
				bookings = resp;
				the_adapter().addObjects(resp.getBookings());
				showLoading(false);
			}
		};

		RetrofitManager rm = new RetrofitManager(BookingsListActivity.this, callback);
		rm.bookingsSearch(p);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The Filters item is added only for users with more than one property, or in debug mode.
		// Seasons is always added.
		if(UserObject.get().has_multiple_properties() || Helper.isDebug()) {
			Helper.addMenuItem(menu, MENU_FILTERS_ID, "Filters", R.drawable.filter_icon);
		}

		Helper.addMenuItem(menu, MENU_SEASONS_ID, "Season", R.drawable.calendar_icon);

		Helper.tintMenuItems(menu, clr_text1);
		Helper.tintOverflowIcon(activityToolbar);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		// invalidateOptionsMenu in showLoading triggers this method, which enables or disables
		// every item according to is_loading.
		Helper.enableMenuItems(menu, !is_loading);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_FILTERS_ID:
				showFilters();
				return true;
			case MENU_SEASONS_ID:
				showSeasons(item);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Opens the page/property dialog after removing any earlier one tagged "select_property". It
	 * does nothing while the adapter is loading.
	 */
	private void showFilters(){
		if (the_adapter().is_loading) { return; }

		try {
			// DialogFragment.show() will take care of adding the fragment
			// in a transaction.  We also want to remove any currently showing
			// dialog, so make our own transaction and take care of that here.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Fragment prev = getSupportFragmentManager().findFragmentByTag("select_property");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);

			// Create and show the dialog.
			OwnerSelectPropertyDialog newFragment = new OwnerSelectPropertyDialog();
			Bundle bundle = new Bundle();
			// The current page and property ids are passed to the dialog, with "" meaning none is
			// selected.
			bundle.putString("selected_page", (selected_page == null ? "" : selected_page.getId()));
			bundle.putString("selected_property", (selected_property == null ? "" : selected_property.getId()));
			newFragment.setArguments(bundle);
			// Called with two strings: a page index into UserObject's pages ("" for none) and a
			// property index within that page ("-1" for none).
			newFragment.block_select = new RunnableArg() {
				@Override
				public void run() {
					String old_page_id ="";
					String old_property_id ="";
					if(selected_page != null) {
						old_page_id = selected_page.getId();
					}
					if(selected_property != null) {
						old_property_id = selected_property.getId();
					}

					// With fewer than two args the selection stays the same, so it matches the old
					// ids and the check below clears the filter.
					if(getArgCount() > 1) {
						Object args[] = getArgs();

						String page_id = (String) args[0];
						String property_id = (String) args[1];

						selected_page = null;
						selected_property = null;

						// page_id is parsed as a position in the pages list, not as a page id.
						if(page_id.length() > 0) {
							selected_page = UserObject.get().getPages().get(Integer.parseInt(page_id));
						}

						if(!property_id.equals("-1")) {
							int index = Integer.parseInt(property_id);
							// An out-of-range index, or one without a page, leaves no property selected.
							if (selected_page != null && selected_page.getProperties().size() > index) {
								selected_property = selected_page.getProperties().get(index);
							}
						}
					}


					String new_page_id ="";
					String new_property_id ="";
					if(selected_page != null) {
						new_page_id = selected_page.getId();
					}
					if(selected_property != null) {
						new_property_id = selected_property.getId();
					}


					// Selecting the same page and property again clears the filter
					boolean both_null = false;
					both_null = old_page_id.equals(new_page_id) && old_property_id.equals(new_property_id);

					if(both_null) {
						selected_page = null;
						selected_property = null;
					}

					updateToolbar();
					// Clearing properties_to_search makes the next fetch rebuild the id list for
					// the new page. The adapter reset makes paging start again.
					bookings = null;
					properties_to_search = null;
					the_adapter().reset();
					loadNextDataFromApi();
				}
			};

			newFragment.show(ft, "select_property");
		} catch (Exception err) {
			Log.e("Error : " + err.getLocalizedMessage());
		}
	}
	/**
	 * Anchored to btn_season when opened from the button, otherwise to the view whose id matches
	 * the menu item.
	 */
	private void showSeasons(MenuItem item){
		if (the_adapter().is_loading) { return; }

		PopupMenu popup = new PopupMenu(this, (item == null ? btn_season : findViewById(item.getItemId())));
		ArrayList<String> seasons = new ArrayList<>();
		// Seasons run from 2017 up to the year after the current one, so a current year Y gives
		// Y−2015 entries.
		int current_year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		for(int i = 2017; i <=current_year; i++){
			seasons.add(String.valueOf(i));
		}
		for(String s : seasons){
			popup.getMenu().add(s);
			if(s.equals(selected_season)) {
				popup.getMenu().getItem(popup.getMenu().size()-1).setChecked(true);
			}
		}
		// Turns the popup into a single-choice list, so only the current season shows a check.
		popup.getMenu().setGroupCheckable(Menu.NONE, true, true);

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				String season = item.getTitle().toString();
				// Reloads only when a different season is picked. properties_to_search is kept, so
				// the filter still applies.
				if(selected_season == null || !season.equals(selected_season)) {
					selected_season = season;
					bookings = null;
					the_adapter().reset();
					loadNextDataFromApi();
					Log.e("ASDkjANksD == "+selected_season);
				}
				return true;
			}
		});

		popup.show();
	}
}
