/*
 * Shows a static map preview of the property's location, but only when the main data reports a
 * manager and the property has a location; otherwise the whole container is hidden. onCreateView
 * stores the saved state and binds the views, then setupView calls map_setup, which creates the
 * MapView, forwards lifecycle calls to it and requests the map asynchronously. Once the map is
 * ready, markers are drawn only after both the map has loaded and the location-permission flow has
 * finished. These two callbacks can arrive in either order, so each sets its own flag and checks
 * the other's. A button opens MapActivity with the property.
 */
package gr.brarofen.lodge.fragments.property_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.map_classes.DisplayPinLocationsTask;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.utilities.LocatorGoogle;

import java.util.ArrayList;

import trikita.log.Log;

public class PropertyDetailsMapFragment extends BaseFragment {

    @BindView(R.id.map_fragment_container)
    LinearLayout map_fragment_container;

    @BindView(R.id.map_title)
    TextView map_title;

    @BindView(R.id.map_fragment)
    MapView mMapView;

    @BindView(R.id.map_fragment_button)
    Button map_fragment_button;

    /**
     * Kept so that map_setup, called through setupView(View), can pass it to MapView.onCreate.
     */
    private Bundle savedInstanceStateStored;

    /**
     * Assigned only in the manager branch when a property exists; it remains null otherwise.
     */
    private DetailObj property_location;
    /**
     * Together with permissions_finished, this gates displayMarkers: markers are drawn once both
     * flags are true.
     */
    private boolean mapLoaded = false;
    private boolean permissions_finished = false;

    private GoogleMap google_map;

    /**
     * Set to true only after MapView.onCreate. The lifecycle overrides check it so that a hidden
     * map's MapView never receives resume, pause or destroy calls without first being created.
     */
    private boolean mapViewCreated = false;

    public PropertyDetailsMapFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_property_details_map, container, false);
        ButterKnife.bind(this,v);
        // Stored before setupView runs, because setupView receives no Bundle.
        savedInstanceStateStored = savedInstanceState;
        setupView(v);
        return v;
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);
        map_setup(savedInstanceStateStored);
    }

    private void map_setup(Bundle savedInstanceState) {
        // The map is shown only for a manager whose property has a location that reports
        // has_location(); every other case hides it.
        boolean mapHidden;
        if(Statics.mainData().isManager()) {
            if(theProperty()!=null){
                property_location = theProperty().getTheLocation();
            }

            if(property_location!=null && property_location.has_location()) {
                mapHidden=false;
            }
            else { mapHidden=true; }
        }
        else { mapHidden=true; }

        // The early return leaves mapViewCreated false, so the lifecycle overrides leave the
        // MapView alone.
        if(mapHidden){
            Helper.setVisibilityTo(map_fragment_container,false);
            return;
        }
        map_fragment_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MapActivity.class);
                Bundle b = new Bundle();
                // The whole property is passed to MapActivity as a Serializable under the key
                // "property".
                b.putSerializable("property", theProperty());
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        map_title.setTextColor(clr_text1);
        map_title.setText(property_location.getTitle());
        // The MapView must receive onCreate before onResume and getMapAsync.
        mMapView.onCreate(savedInstanceState);
        mapViewCreated = true;
        mMapView.onResume();

        try {
            // A failure to initialize the maps library is only printed, and setup continues.
            MapsInitializer.initialize(Helper.appCtx());
        } catch (Exception e) {
            e.printStackTrace();
        }

        map_fragment_container.setBackgroundColor(clr_bg1);
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {

                Log.v("OnMapReady");

                google_map = mMap;

                // A light theme uses the normal map type; any other theme uses the hybrid type.
                google_map.setMapType(Statics.mainData().isThemeLight()? GoogleMap.MAP_TYPE_NORMAL:GoogleMap.MAP_TYPE_HYBRID);

                // With gestures and the toolbar switched off, the map is a fixed preview, and the
                // button is the way to open the full map.
                google_map.getUiSettings().setAllGesturesEnabled(false);
                google_map.getUiSettings().setMapToolbarEnabled(false);

                // A fixed starting camera at zoom 6 is shown until the permission flow may move
                // the camera.
                google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.369186, 24.032198), 6));

                // If the permission flow has already finished, markers are drawn here; if not, the
                // permission runnable draws them when it completes.
                google_map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mapLoaded = true;
                        if (permissions_finished) {
                            Log.v("DisplayMarkers - OnMapLoaded");
                            displayMarkers();
                        }
                    }
                });

                google_map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                    }
                });

                // Skipped when the fragment is detached. The host activity must be a BaseActivity,
                // since the result of LocatorGoogle's init is stored in its permissionHelper
                // field.
                if(getActivity()!=null) {
                    ((BaseActivity) getActivity()).permissionHelper = LocatorGoogle.get().init(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            // Set whether or not permission was granted, so the markers are still
                            // drawn when permission is denied.
                            permissions_finished = true;
                            Log.v("GotLocationPermissions: " + Helper.hasLocationPermissions());
                            if (Helper.hasLocationPermissions()) {
                                if (LocatorGoogle.get().getUserLocation() != null) {
                                    // With permission and a known user location, the camera moves
                                    // to the user at zoom 16, replacing the fixed start view.
                                    google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(LocatorGoogle.get().getUserLatLng(), 16));
                                }
                                gotLocation();
                            }
                            if (mapLoaded) {
                                Log.v("DisplayMarkers - GotUserLocation: " + LocatorGoogle.get().getUserLocation());
                                displayMarkers();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a list holding the property location, or an empty list if it is null, and passes it
     * to DisplayPinLocationsTask together with the map and the property.
     */
    private void displayMarkers() {
        ArrayList<DetailObj> markers = new ArrayList<>();
        if(property_location!=null) {
            markers.add(property_location);
        }

        DisplayPinLocationsTask task = new DisplayPinLocationsTask(markers,
                                                                   getActivity(),
                                                                   google_map,
                                                                   false, theProperty());

        task.startProcess();
    }

    private void gotLocation(){

    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView is forwarded to only if map_setup actually created it.
        if(mapViewCreated) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        // The MapView is paused before the fragment's own onPause.
        if(mapViewCreated) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if(mapViewCreated) {
            // Resetting the flag stops later lifecycle calls from reaching this destroyed MapView
            // until map_setup creates it again.
            mMapView.onDestroy();
            mapViewCreated = false;
        }
        super.onDestroyView();
    }
}
