/*
 * Places a list of DetailObj entries on a Google map as pins and moves the camera to frame them.
 * The constructors call setup, which clears the map, creates the cluster manager and wires the
 * camera-idle and click listeners. startProcess, or doInBackground directly, then adds one marker
 * per located entry, hands the non-property markers to the cluster manager, fits the camera to the
 * kept markers and installs the popup adapter and renderer. Passing a Property switches to a
 * single-property view where marker and cluster clicks are swallowed and no popup adapter is
 * installed. If setup got a null argument, doInBackground does nothing.
 */
package gr.brarofen.lodge.map_classes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.AsyncTask;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.utilities.LocatorGoogle;

import java.util.ArrayList;

import trikita.log.Log;

public class DisplayPinLocationsTask extends AsyncTask<Void, Void, Void> {
    /*
     * Constructor parameter
     */
    private ArrayList<DetailObj> entries;
    private Activity activity;
    private GoogleMap theMap;
    /**
     * for_property is true exactly when a Property was given; it decides click handling, the title
     * of property-location pins and how the camera is framed.
     */
    private boolean use_distance_limit, for_property;
    private Property the_property;

    /*
     * Async task
     */
    public ClusterManager<MapClusterItem> mClusterManager;

    /**
     * List mode: no Property, so titles for property locations come from Statics.getPageDetails()
     * and clicks go to the cluster manager.
     */
    public DisplayPinLocationsTask(ArrayList<DetailObj> polist,
                                   Activity a,
                                   GoogleMap te,
                                   boolean distance_limit) {
        setup(polist,
              a,
              te,
              distance_limit,
              null);
    }

    public DisplayPinLocationsTask(ArrayList<DetailObj> polist,
                                   Activity a,
                                   GoogleMap te,
                                   boolean distance_limit,
                                   Property p) {
        setup(polist,
              a,
              te,
              distance_limit,
              p);
    }

    private void setup(ArrayList<DetailObj> polist,
                       Activity a,
                       GoogleMap te,
                       boolean distance_limit,
                       Property p) {
        // Returning here leaves activity, entries and mClusterManager null, so doInBackground
        // exits at its first check.
        if (a == null || polist == null || te == null) { return; }
        entries = polist;
        activity = a;
        theMap = te;
        use_distance_limit = distance_limit;
        the_property = p;
        for_property = the_property != null;

        // Removes pins and overlays from any earlier run so repeated calls do not stack markers.
        te.clear();

        mClusterManager = new ClusterManager<>(activity, theMap);

        // A one-element array so the anonymous listener below can remember the last camera
        // position across calls.
        final CameraPosition[] mPreviousCameraPosition = {null};
        theMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                CameraPosition position = theMap.getCameraPosition();
                // Reclusters only when the zoom level changed, so plain panning keeps the current
                // clusters. The first idle event always reclusters because nothing is stored yet.
                if (mPreviousCameraPosition[0] == null || mPreviousCameraPosition[0].zoom != position.zoom) {
                    mPreviousCameraPosition[0] = theMap.getCameraPosition();
                    mClusterManager.cluster();
                }
            }
        });

        // In property mode both listeners return true, which consumes the click so the map neither
        // centres on the pin nor opens an info window.
        if (for_property) {
            theMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // disable marker onclick in case of property (disable also popup)
                    return true;
                }
            });

            mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MapClusterItem>() {
                @Override
                public boolean onClusterClick(Cluster<MapClusterItem> cluster) {
                    // disable marker onclick in case of property (disable also popup)
                    return true;
                }
            });
        } else {
            // In list mode the cluster manager receives marker clicks so it can route them to its
            // marker collections, whose popup adapter is set at the end of doInBackground.
            theMap.setOnMarkerClickListener(mClusterManager);
        }
    }

    /**
     * Runs the work on the calling thread by calling doInBackground directly instead of through
     * execute.
     */
    public void startProcess() {
        doInBackground();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (activity == null || entries == null) { return null; }

        /*
         * The final (to be zoomed) list of the shown markers (for zooming)
         */
        final ArrayList<Marker> mMarkerArray = new ArrayList<Marker>();

        /*
         * This is the main processing method.
         */

        /*
         * Mark each of the shown items
         */
        Location location_user = LocatorGoogle.get().getUserLocation();
        // When the limit is off, the -1 is never compared: the kept-marker test below already
        // accepts every entry through its earlier clauses.
        int distance_limit = use_distance_limit ? 1000 : -1;
        if (use_distance_limit) {
            Log.v("MapDistanceLimit = " + distance_limit + " -- " + location_user);
        }

        final int finalDistance_limit = distance_limit;
        // On the UI thread runOnUiThread runs the block at once, so mMarkerArray is filled before
        // the camera code below reads it.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                /*
                 * Look on each entry
                 */
                MarkerOptions markerOpt;

                for (DetailObj detailObj : entries) {
                    LatLng latLng = detailObj.getLatLng();
                    // Entries without a position get no marker and no cluster item.
                    if (latLng == null) { continue; }

                    markerOpt = new MarkerOptions();
                    markerOpt.position(latLng);

                    boolean is_contact_info = detailObj.is_contact_info();
                    boolean is_property_location = detailObj.isPropertyLocation();
                    String title = null, subtitle = null;

                    if (is_contact_info) {
                        title = detailObj.contactInfoAddress(1);
                        subtitle = detailObj.contactInfoAddress(2);
                    } else {
                        if (is_property_location) {
                            title = for_property ?
                                    the_property.getTitle() :
                                    Statics.getPageDetails().getTitle(); // set title to property title
                        } else {
                            title = detailObj.getTitle();
                        }

                        if (is_property_location) {
                            subtitle = detailObj.getTitle();
                        } else {
                            subtitle = detailObj.getSubtitle();
                        }
                    }

                    // An empty title is replaced by the subtitle. For example, title "" and
                    // subtitle "Main St" give title "Main St" and no snippet.
                    if (title == null || title.length() == 0) {
                        title = subtitle;
                        subtitle = null;
                    }

                    markerOpt.title(title);
                    markerOpt.snippet(subtitle);

                    // Property and contact pins get the home icon scaled to 40 by (int)(51.72) =
                    // 51 pixels.
                    if (is_property_location || is_contact_info) {
                        Bitmap resizedIcon = Bitmap.createScaledBitmap(((BitmapDrawable) activity.getResources()
                                        .getDrawable(R.drawable.home_marker)).getBitmap(),
                                40,
                                (int) (40 * 1.293f),
                                true);
                        markerOpt.icon(BitmapDescriptorFactory.fromBitmap(resizedIcon));
                    }

                    Marker theMarker = theMap.addMarker(markerOpt);

                    // Non-property markers are hidden and wrapped as cluster items so the renderer
                    // draws them. Property-location markers stay visible as plain markers and are
                    // never clustered.
                    if (!is_property_location) {
                        theMarker.setVisible(false);
                        MapClusterItem clusterItem = new MapClusterItem(theMarker);
                        clusterItem.setDetailObj(detailObj);
                        mClusterManager.addItem(clusterItem);
                    }

                    /*
                     * check distance from user
                     */
                    if (mMarkerArray.size() == 0 ||
                            !use_distance_limit && !is_property_location ||
                            is_property_location ||
                            location_user == null ||
                            detailObj.distance_to_user() <= finalDistance_limit) {
                        // A marker is kept for framing when it is the first one, when the limit is
                        // off, when it is a property location, when the user location is unknown,
                        // or when distance_to_user() is at most 1000. Only far-away ordinary
                        // entries are dropped, and only when the limit is on.
                        mMarkerArray.add(theMarker);
                    }
                }
            }
        });

        /*
         * Zoom the markers to fill the screen
         */
        Log.v("MARKERS=" + mMarkerArray.size());

        // Camera errors are logged rather than thrown, so the adapter and renderer below are still
        // installed.
        try {
            if (mMarkerArray.size() > 0) {
                // Fits a bounding box in list mode or when several pins are kept. A single pin in
                // property mode is shown at zoom 16 instead.
                if (!for_property || mMarkerArray.size() > 1) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (Marker marker : mMarkerArray) {
                        builder.include(marker.getPosition());
                    }
                    LatLngBounds bounds = builder.build();

                    // Makes the box symmetric around the user so the user sits at the centre. For
                    // example, user latitude 10 and pin latitudes 10.5 to 11 give maxLatDiff =
                    // max(0.5, 1) = 1, so the new box spans latitudes 9 to 11.
                    if (!for_property && location_user != null) {
                        LatLng userLatLng = LocatorGoogle.get().getUserLatLng();
                        double maxLatDiff = Math.max(Math.abs(bounds.southwest.latitude - userLatLng.latitude),
                                                   Math.abs(bounds.northeast.latitude - userLatLng.latitude));
                        double maxLongDiff = Math.max(Math.abs(bounds.southwest.longitude - userLatLng.longitude),
                                                     Math.abs(bounds.northeast.longitude - userLatLng.longitude));

                        LatLngBounds.Builder builder2 = new LatLngBounds.Builder();
                        builder2.include(userLatLng);
                        builder2.include(new LatLng(userLatLng.latitude + maxLatDiff, userLatLng.longitude + maxLongDiff));
                        builder2.include(new LatLng(userLatLng.latitude - maxLatDiff, userLatLng.longitude - maxLongDiff));
                        bounds = builder2.build();
                    }

                    // 140 pixels of padding keep edge pins away from the screen border.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 140);
                    theMap.moveCamera(cu);
                } else {
                    Marker marker = mMarkerArray.get(0);
                    LatLng ll = marker.getPosition();

                    theMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 16));
                }
            }
        } catch (Exception e) {
            Log.e("PinsException: " + e);
        }

        // Popups are installed only in list mode, matching the swallowed clicks in property mode.
        if (!for_property) {
            theMap.setInfoWindowAdapter(mClusterManager.getMarkerManager());
            mClusterManager.getMarkerCollection().setOnInfoWindowAdapter(new MapMarkerPopupAdapter(activity.getLayoutInflater()));
        }

        // RendererCustomIcon copies each item's title and snippet onto the markers it draws, so
        // clustered pins keep their popup text.
        mClusterManager.setRenderer(new RendererCustomIcon(activity, theMap, mClusterManager));


        return null;
    }
}
