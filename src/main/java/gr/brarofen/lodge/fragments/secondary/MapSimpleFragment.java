/*
 * Shows one address as a map pin in a frameless dialog, with a title above the map. The item comes
 * from the "address_item" argument, and without it the dialog closes itself. The MapView is driven
 * by hand through this fragment's lifecycle methods. The pin is drawn only after two asynchronous
 * events have both happened: the map finishing its first load and the location-permission flow
 * reporting back. The flags mapLoaded and permissions_finished let whichever event arrives second
 * call displayMarkers.
 */
package gr.brarofen.lodge.fragments.secondary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.map_classes.DisplayPinLocationsTask;
import gr.brarofen.lodge.map_classes.MapClusterItem;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.utilities.LocatorGoogle;

import java.util.ArrayList;

import trikita.log.Log;

public class MapSimpleFragment extends DialogFragment {

    @BindView(R.id.root)
    ViewGroup root;

    @BindView(R.id.bg)
    LinearLayout bg;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.btn_close)
    ImageView btn_close;

    @BindView(R.id.map_fragment)
    MapView mMapView;

    int clr_text1, clr_text2;
    boolean loading = false;

    private DetailObj address_item;
    private boolean mapLoaded = false;
    private boolean permissions_finished = false;
    /**
     * Set in onMapReady. gotLocation and displayMarkers use it, and both are reached only from
     * callbacks registered after it is assigned.
     */
    private GoogleMap google_map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView is hosted directly, so each lifecycle call is forwarded to it. The null
        // check covers the time before onCreateView has bound the field.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroyed together with the view rather than the fragment, since the MapView belongs to
        // the view hierarchy.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroyView();
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_simple_fragment, container, false);

        ButterKnife.bind(this, view);

        bg.setBackgroundColor(Helper.bg1_color());
        title.setTextColor(Helper.text1_color());

        if (getArguments() != null) {
            address_item = (DetailObj) getArguments().getSerializable("address_item");
        }

        // Without an item there is nothing to pin, so the dialog closes before any map setup.
        if (address_item == null) {
            Log.e("NO ITEM");
            dismiss();
            return null;
        }

        // Contact-info items show the page title from Statics instead of their own title.
        title.setText(address_item.is_contact_info() ? Statics.getPageDetails().getTitle() : address_item.getTitle());

        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();

        try {
            // A failure to initialize is only logged, and setup goes on with getMapAsync.
            MapsInitializer.initialize(Helper.appCtx());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                Log.v("OnMapReady");

                boolean day = Statics.mainData().isThemeLight();
                // A light theme gets the normal map, and a dark theme gets the hybrid view.
                googleMap.setMapType(day ? GoogleMap.MAP_TYPE_NORMAL : GoogleMap.MAP_TYPE_HYBRID);

                google_map = googleMap;
                google_map.getUiSettings().setMapToolbarEnabled(true);
                // Fixed starting view at zoom 6. It stays until the user's location, if granted,
                // moves the camera closer.
                google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.369186, 24.032198), 6));

                google_map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mapLoaded = true;

                        // If the permission flow already finished, this is the second of the two
                        // events, so the pin is drawn now.
                        if (permissions_finished) {
                            Log.v("DisplayMarkers - OnMapLoaded");
                            displayMarkers();
                        }
                    }
                });

                // The permission helper is stored on the host activity, so the cast requires the
                // dialog to be shown from a BaseActivity.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).permissionHelper = LocatorGoogle.get().init(getActivity(), new Runnable() {
                        @SuppressWarnings("ConstantConditions")
                        @Override
                        public void run() {
                            permissions_finished = true;

                            Log.v("GotLocationPermissions: " + Helper.hasLocationPermissions());
                            // With permission granted, the camera zooms to 16 on the user location
                            // when one is known, and the my-location layer is turned on. Without
                            // permission, the map keeps the fixed starting view.
                            if (Helper.hasLocationPermissions()) {
                                if (LocatorGoogle.get().getUserLocation() != null) {
                                    google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(LocatorGoogle.get().getUserLatLng(), 16));
                                }

                                gotLocation();
                            }

                            // Mirrors the check in onMapLoaded: the pin is drawn here only if the
                            // map has already loaded.
                            if (mapLoaded) {
                                Log.v("DisplayMarkers - GotUserLocation: " + LocatorGoogle.get().getUserLocation());
                                displayMarkers();
                            }
                        }
                    });
                }
            }
        });

        Helper.colorImage(getContext(), btn_close, Helper.text2_color(), false);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * Turns on the my-location layer and its button. It is called only after
     * Helper.hasLocationPermissions() returned true, which the suppressed permission lint relies
     * on.
     */
    @SuppressWarnings("MissingPermission")
    private void gotLocation() {
        google_map.setMyLocationEnabled(true);
        google_map.getUiSettings().setMyLocationButtonEnabled(true);
    }

    /**
     * Wraps the single address in a list because DisplayPinLocationsTask takes a list of items.
     * The task is started only when it created a cluster manager.
     */
    private void displayMarkers() {
        ArrayList<DetailObj> items = new ArrayList<>();
        items.add(address_item);
        DisplayPinLocationsTask pinLocations = new DisplayPinLocationsTask(items, getActivity(), google_map, false);
        if (pinLocations.mClusterManager != null) {
            pinLocations.mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MapClusterItem>() {
                @Override
                public boolean onClusterItemClick(MapClusterItem currentlyClickedClusterItem) {
                    Log.v("CLICKED SINGLE ITEM");
                    Helper.currentlyClickedClusterItem = currentlyClickedClusterItem;
                    return false;
                }
            });
            pinLocations.startProcess();
        }
    }
}
