/*
 * Lists the bedroom locations that the server returns for the booking's bedroom, marks the current
 * choice, and hands the tapped one back to the caller. onCreate reads the title, the
 * arrival/departure flag and the booking, then starts getLocations. The fetched list is stored in
 * locations and drawn by LocationsAdapter. A tap returns the chosen DetailObj under KEY_LOCATION
 * together with the for_arrival flag.
 */
package gr.brarofen.lodge.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.DetailObj;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class BookingGetBedroomLocationsActivity extends BaseActivity {
	private boolean 							is_loading = false;
	private BookingObj							booking;
	private String 								selected_id;
	private boolean 							for_arrival;
	private ArrayList<DetailObj> 				locations;
	
	@BindView(R.id.loading_view) 	RelativeLayout	loading_view;
	@BindView(R.id.recycler) 		RecyclerView 	recycler;
	
	
	public static final int 	GET_BEDROOM_LOCATION_EDIT = 662;
	
	public static final String	KEY_TITLE				= "title";
	public static final String	KEY_FOR_ARRIVAL 		= "for_arrival";
	public static final String	KEY_LOCATION			= "location";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_booking_get_bedroom_locations);
		setupActionBar(true);
		setTitle("");
		
		Bundle bundle 	= getIntent().getExtras();
		if (bundle != null) {
			setTitle			(bundle.getString(KEY_TITLE));
			for_arrival 		= bundle.getBoolean(KEY_FOR_ARRIVAL);
			booking 			= (BookingObj)bundle.get("booking");
		}
		
		// booking is only assigned inside the bundle check, so getting past this point also means
		// bundle is non-null when it is read below.
		if (booking == null) {
			Helper.showGeneralError();
			finish();
			return;
		}

		// The location picked for the leg on the calling screen, else the booking's saved one ("" for none).
		selected_id = bundle.getString("selected_id", getSelectedID());
		getLocations();
	}
	
	/**
	 * Walks flight details to the arrival or departure location, depending on for_arrival. Any
	 * missing link returns "".
	 */
	private String getSelectedID() {
		if (booking != null && booking.getFlight_details() != null) {
			if (for_arrival) {
				if (booking.getFlight_details().getArrival() != null && booking.getFlight_details().getArrival().getLocation() != null)
					return booking.getFlight_details().getArrival().getLocation().getId();
			} else {
				if (booking.getFlight_details().getDeparture() != null && booking.getFlight_details().getDeparture().getLocation() != null)
					return booking.getFlight_details().getDeparture().getLocation().getId();
			}
		}
		return "";
	}
	
	/**
	 * Shows either the loading view or the list, never both, and records the state used by the
	 * guard in getLocations.
	 */
	private void showLoading(boolean b) {
		is_loading 	= b;
		
		Helper.setVisibilityTo(loading_view, b);
		Helper.setVisibilityTo(recycler, !b);
	}
	
	public void getLocations() {
		if (is_loading)
			return;
		
		showLoading		(true);
		
		new RetrofitManager(this, new Observer<ArrayList<DetailObj>>() {
			@Override
			public void onCompleted() {

			}
			
			@Override
			public void onError(Throwable e) {
				Log.e("getBedroomLocations ERROR: " + e.toString());
				Helper.showGeneralError();
				// A failed fetch closes the screen, so the caller receives no result set by this
				// screen.
				finish();
			}
			
			@Override
			public void onNext(ArrayList<DetailObj> response) {
				Log.e("getBedroomLocations");
				
				locations 	= response;
				// Each successful fetch installs a fresh adapter over the new list.
				setupView	();
				showLoading	(false);
			}
		}).getBedroomLocations(booking.getBedroom_id());
		
	}
	
	private void setupView() {
		
		recycler.setLayoutManager	(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recycler.setAdapter			(new LocationsAdapter());
		
	}
	
	class LocationsAdapter extends RecyclerView.Adapter {
		
		@Override
		public int getItemCount() {
			// Reports no rows before the first response arrives.
			return locations == null ? 0 : locations.size();
		}
		
		@Override
		public SimpleTextItem onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_select_item2, parent, false);
			return new SimpleTextItem(v);
		}
		
		class SimpleTextItem extends RecyclerView.ViewHolder {
			@BindView(R.id.root)			ViewGroup				root;
			@BindView(R.id.title)			TextView				title;
			@BindView(R.id.image)			ImageView				image;
			@BindView(R.id.separator)		View					separator;
			
			SimpleTextItem(View v) {
				super(v);
				ButterKnife.bind(this, v);
				
				separator.setBackgroundColor	(Helper.line_color());
				root.setBackgroundColor			(Helper.bg1_color());
				title.setTextColor				(Helper.text1_color());
				
				// Tints the check image with the title's text colour so that both match the theme.
				Helper.colorImage				(BookingGetBedroomLocationsActivity.this, image, title.getCurrentTextColor(), false);
				
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// If the holder is no longer in the adapter, getAdapterPosition is
						// RecyclerView.NO_POSITION (-1). selectedItemAt then returns no location.
						selectedItemAt(getAdapterPosition());
					}
				});
			}
		}
		
		// Returns the chosen location (if any) to the caller and closes the screen
		private void selectedItemAt(int index) {
			
			DetailObj	detail = null;
			// An out-of-range index still closes the screen with RESULT_OK, but without a
			// KEY_LOCATION extra.
			if (locations != null && index >= 0 && locations.size() > index) {
				detail = locations.get(index);
			}
			
			Intent	i = new Intent();
			if (detail != null) {
				i.putExtra(KEY_LOCATION, detail);
			}
			
			// The flag is echoed back so the caller knows which flight leg the location belongs
			// to.
			i.putExtra(KEY_FOR_ARRIVAL, for_arrival);
			setResult(Activity.RESULT_OK, i);
			finish();
			
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			SimpleTextItem item 	= (SimpleTextItem)holder;
			
			DetailObj detail 		= locations.get(position);
			// A null entry shows a blank title and never shows the check image.
			item.title.setText		(detail == null ? "" : detail.titleOrSlug());
			
			// The check image appears only on the row whose id matches selected_id.
			Helper.setVisibilityTo	(item.image, detail != null && detail.getId().equals(selected_id));
			
			
		}
	}
	
}
