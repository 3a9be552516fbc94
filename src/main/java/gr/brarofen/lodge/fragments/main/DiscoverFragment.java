/*
 * Builds the Discover screen: a small map plus one horizontal card strip per listed location
 * category, or a full-screen map alone when no category qualifies or there is no context.
 * setupView picks the mode and passes the chosen MapView and its button to setup. setup starts the
 * map, records it as activeMapView and, once the map has loaded, drops the pins. The lifecycle
 * overrides forward resume, pause and destroy to activeMapView, and onDestroyView resets loaded so
 * a rebuilt view is set up again.
 */
package gr.brarofen.lodge.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.MapActivity;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.map_classes.DisplayPinLocationsTask;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.LocationCategory;
import gr.brarofen.lodge.utilities.ImageDL;
import gr.brarofen.lodge.utilities.LocatorGoogle;

import java.util.ArrayList;

public class DiscoverFragment extends BaseFragment
{
	@BindView(R.id.map_fragment) MapView mMapView;
	@BindView(R.id.map_fragment_button) Button map_fragment_button;
	@BindView(R.id.map_fragment_full) MapView map_fragment_full;
	@BindView(R.id.map_fragment_button_full) Button map_fragment_button_full;
	@BindView(R.id.full_screen_layout) FrameLayout full_screen_layout;
	@BindView(R.id.constraint_layout) ConstraintLayout constraint_layout;
	@BindView(R.id.discover_linear_layout) LinearLayout discover_linear_layout;
	@BindView(R.id.constrained_layout) FrameLayout constrained_layout;

	/**
	 * The pin placement task. A new one is created and replaces this field each time a map
	 * finishes loading.
	 */
	private DisplayPinLocationsTask task;
	/**
	 * Guards setupView so the map and category rows are built once per view. onDestroyView resets
	 * it.
	 */
	private boolean loaded = false;
	/**
	 * The one MapView that setup started, either the small map or the full-screen one. It is null
	 * before setup and after onDestroyView, which is why each lifecycle method checks it.
	 */
	private MapView activeMapView;

	@Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		// Inflate the layout for this fragment
		View view = inflater.inflate( R.layout.fragment_discover, container, false );
		ButterKnife.bind( this, view );

		setupView( view );
		return view;
	}
	@Override public void onResume()
	{
		super.onResume();
		if ( activeMapView != null )
		{
			activeMapView.onResume();
		}
	}
	@Override public void onPause()
	{
		if ( activeMapView != null )
		{
			activeMapView.onPause();
		}
		super.onPause();
	}
	@Override public void onDestroyView()
	{
		if ( activeMapView != null )
		{
			activeMapView.onDestroy();
			activeMapView = null;
		}
		// Cleared so that the next onCreateView, whose fresh view has no rows and an unstarted
		// map, runs the full setup again.
		loaded = false;
		super.onDestroyView();
	}
	@Override protected void setupView( View view )
	{
		super.setupView( view );
		// setupView runs on every onCreateView. After the first call only the base setup runs, so
		// the map and rows are built once per view.
		if ( loaded )
		{
			return;
		}
		loaded = true;
		LocatorGoogle.get().init( getActivity() );

		ArrayList<LocationCategory> cats = new ArrayList<>();
		if ( Statics.getLocation_categories() != null )
		{
			for ( LocationCategory category: Statics.getLocation_categories() )
			{
				// A category is listed unless it is hidden. Unless isVivereAPlakes holds, it also
				// needs at least one location with images, since its strip shows only
				// getLocationsWithImages.
				if ( ! category.isHide_from_list() &&
						( Helper.isVivereAPlakes() || category.getLocationsWithImages().size() > 0 )
				)
				{
					cats.add( category );
				}
			}
		}

		// For example, if every category is hidden, cats is empty and onlyMap is true. Then only
		// full_screen_layout is shown, with the full-screen map and its button.
		boolean onlyMap = cats.size() <= 0 || getContext() == null;
		Helper.setVisibilityTo( constraint_layout, !onlyMap );
		Helper.setVisibilityTo( discover_linear_layout, !onlyMap );
		Helper.setVisibilityTo( full_screen_layout, onlyMap );
		if ( !onlyMap )
		{
			setup( mMapView, map_fragment_button );

			// getSystemService may return null. In that case the map is still set up but no
			// category rows are added.
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			if ( inflater != null )
			{
				for ( LocationCategory category: cats )
				{
					View item = inflater.inflate(
							R.layout.item_location_category, discover_linear_layout, false
					);
					TextView recyclerHeaderTitle = item.findViewById( R.id.recyclerHeaderTitle );
					recyclerHeaderTitle.setText( category.getTranslation().getTitle() );
					recyclerHeaderTitle.setTextColor( clr_text1 );
					RecyclerView recycler = (RecyclerView)item.findViewById( R.id.location_entry_recycler );
					recycler.setLayoutManager( new LinearLayoutManager( getActivity(), LinearLayoutManager.HORIZONTAL, false ) );
					recycler.setAdapter( new LocationEntriesAdapter(category.getLocationsWithImages()) );

					// Each row is inflated with attachToRoot false and added here, so rows appear
					// in the order of cats.
					discover_linear_layout.addView( item );
				}
			}
		}
		else
		{
			setup( map_fragment_full, map_fragment_button_full );
		}
	}
	private void setup( MapView toMapView, Button button )
	{
		button.setOnClickListener( new View.OnClickListener()
		{
			@Override public void onClick( View v )
			{
				startActivity( new Intent( getActivity(), MapActivity.class ) );
			}
		} );

		// The MapView is created with no saved state and resumed here. Later onResume, onPause and
		// onDestroyView calls reach it through activeMapView.
		if ( toMapView != null )
		{
			toMapView.onCreate( null );
			activeMapView = toMapView;
			toMapView.onResume();
			// An initialization failure is only printed, and getMapAsync still runs.
			try
			{
				MapsInitializer.initialize( Helper.appCtx() );
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			toMapView.getMapAsync( new OnMapReadyCallback()
			{
				@Override public void onMapReady( final GoogleMap googleMap )
				{
					// A light theme gets the normal map type; any other theme gets hybrid.
					googleMap.setMapType( Statics.mainData().isThemeLight() ?
							GoogleMap.MAP_TYPE_NORMAL:
							GoogleMap.MAP_TYPE_HYBRID
					);

					// Toolbar, camera and pins are set only after the map finishes loading. The
					// camera starts at a fixed centre at zoom level 6.
					googleMap.setOnMapLoadedCallback( new GoogleMap.OnMapLoadedCallback()
					{
						@Override public void onMapLoaded()
						{
							googleMap.getUiSettings().setMapToolbarEnabled( false );
							googleMap.moveCamera( CameraUpdateFactory.newLatLngZoom(
									new LatLng(38.369186, 24.032198), 6
							) );

							task = new DisplayPinLocationsTask(
									Statics.getPoisListMap(), getActivity(), googleMap, false
							);
							task.startProcess();
						}
					} );
				}
			} );
		}
	}

	/**
	 * Lists one category's DetailObj entries as horizontal cards. A null list shows no cards.
	 */
	class LocationEntriesAdapter extends RecyclerView.Adapter<LocationEntriesAdapter.LocationItem>
	{
		private ArrayList<DetailObj> detailObjs;
		LocationEntriesAdapter( ArrayList<DetailObj> objs )
		{
			detailObjs = objs;
		}
		
		@NonNull @Override public LocationItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType )
		{
			ViewGroup item = (ViewGroup)LayoutInflater.from( parent.getContext() ).inflate(
					R.layout.discover_recycler_card, parent, false
			);
			return new LocationItem( item );
		}

		@Override public int getItemCount()
		{
			return detailObjs == null ? 0 : detailObjs.size();
		}

		@Override public void onBindViewHolder(@NonNull LocationItem holder, int position )
		{
			DetailObj obj = detailObjs.get( position );
			holder.title.setText( obj.getTitle() );

			String image_url = obj.getFirstImage();
			// An empty image url hides both the image and the spinner. With an image, the
			// completion callback hides the spinner whether or not loading succeeded, and the
			// image view stays visible either way.
			boolean has_image = image_url.length() > 0;
			Helper.setVisibilityTo( holder.image, has_image );
			Helper.setVisibilityTo( holder.progressBar, has_image );
			if ( has_image )
			{
				Helper.setVisibilityTo( holder.progressBar, true );
				ImageDL.get().setImage(
						image_url, holder.image, new ImageDL.ImageDLCompletion()
						{
							@Override public void completed( String str, boolean success )
							{
								Helper.setVisibilityTo( holder.progressBar, false );
							}
						}, Helper.line_color()
				);
			}
		}

		/**
		 * Colours the card once per holder and, on tap, opens the article detail for the entry the
		 * card shows.
		 */
		class LocationItem extends RecyclerView.ViewHolder
		{
			@BindView(R.id.root) CardView root;
			@BindView(R.id.card_recycler_title) TextView title;
			@BindView(R.id.card_recycler_place) TextView place;
			@BindView(R.id.image) ImageView image;
			@BindView(R.id.loadingProgress) ProgressBar progressBar;

			LocationItem( View v )
			{
				super( v );
				ButterKnife.bind( this, v );
				root.setCardBackgroundColor( clr_bg1 );
				title.setTextColor( clr_text1 );
				place.setTextColor( clr_text2 );
				v.setOnClickListener( new View.OnClickListener()
				{
					@Override public void onClick( View v )
					{
						// getAdapterPosition is read at tap time, so a recycled holder opens the
						// entry it currently shows.
						DetailObj obj = detailObjs.get( getAdapterPosition() );
						Helper.showArticleDetail( getActivity(), null, obj );
					}
				} );
			}
		}
	}
}
