/*
 * Shows a list of properties on a Google map as clustered pins, one per located DetailObj of each
 * property, and offers static helpers that move the camera. The constructor clears the map, hooks
 * the cluster manager to camera-idle and marker-click events and immediately runs doInBackground.
 * That step fills cluster_items, frames the camera and installs the popup adapter and
 * RendererPropertiesMapIcon. updateIcons and getClusterItemOfProperty depend on that renderer and
 * on cluster_items, and skip items for which the renderer currently has no marker.
 */
package gr.brarofen.lodge.map_classes;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.Property;

import java.util.ArrayList;

public class DisplayPropertiesTask extends AsyncTask<Void, Void, Void> {

    /*
     * Constructor parameters
     */
    private ArrayList<Property> entries;
    private GoogleMap googleMap;
    private Activity activity;
    private boolean clustering_enabled;

    /*
     * Other members
     */
    private ArrayList<MapClusterItem> cluster_items = new ArrayList<>();

    /*
     * Async task
     */
    private ClusterManager<MapClusterItem> cluster_manager;

    /**
     * Does all of its work here, including doInBackground, so no execute call is needed after
     * construction.
     */
    public DisplayPropertiesTask(ArrayList<Property> propertiesArray,
                                 Activity a,
                                 GoogleMap theMap,
                                 ClusterManager.OnClusterItemClickListener<MapClusterItem> onClusterItemClickListener) {
        entries = propertiesArray;
        activity = a;
        googleMap = theMap;

        theMap.clear();

        clustering_enabled = onClusterItemClickListener != null;
        // The given listener is passed straight to the cluster manager, including when it is null.
        getCluster_manager().setOnClusterItemClickListener(onClusterItemClickListener);

        final CameraPosition[] mPreviousCameraPosition = {null};
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                CameraPosition position = googleMap.getCameraPosition();
                // Reclusters only on a zoom change; the first idle event always reclusters.
                if (mPreviousCameraPosition[0] == null || mPreviousCameraPosition[0].zoom != position.zoom) {
                    mPreviousCameraPosition[0] = position;
                    getCluster_manager().cluster();
                }
            }
        });

        // Registers the manager instance that exists now. A later setCluster_manager does not
        // change this registration.
        googleMap.setOnMarkerClickListener(getCluster_manager());

        doInBackground();
    }

    /**
     * Created lazily, so every caller, including the constructor's listeners, gets a manager even
     * before one is set.
     */
    public ClusterManager<MapClusterItem> getCluster_manager() {
        if (cluster_manager == null) {
            cluster_manager = new ClusterManager<>(activity, googleMap);
        }
        return cluster_manager;
    }

    /**
     * The camera-idle listener calls the getter and so follows the new manager. Marker clicks stay
     * with the manager registered in the constructor, and cluster_items are not added to the new
     * one.
     */
    public void setCluster_manager(ClusterManager<MapClusterItem> cluster_manager) {
        this.cluster_manager = cluster_manager;
    }

    /**
     * Reapplies getIconFor to every drawn pin, so a change of Statics.map_selected_property turns
     * the matching pins red and the rest azure without reclustering. The cast relies on the
     * renderer installed in doInBackground.
     */
    public void updateIcons() {
        RendererPropertiesMapIcon renderer = (RendererPropertiesMapIcon) getCluster_manager().getRenderer();
        if (renderer != null) {
            for (MapClusterItem item : cluster_items) {
                Marker marker = renderer.getMarker(item);
                if (marker != null) {
                    marker.setIcon(renderer.getIconFor(item));
                }
            }
        }
    }

    /**
     * Finds the first item whose property id equals p's id and returns its drawn marker. It
     * records that item in Helper.currentlyClickedClusterItem so the popup shows this property's
     * title and image. It returns null for a null p, an unmatched id or an item with no drawn
     * marker.
     */
    public Marker getClusterItemOfProperty(Property p) {
        Marker ret = null;

        if (p != null) {
            RendererPropertiesMapIcon renderer = (RendererPropertiesMapIcon) getCluster_manager().getRenderer();
            if (renderer != null) {
                for (MapClusterItem item : cluster_items) {
                    if (item.getProperty() != null && item.getProperty().getId().equals(p.getId())) {
                        ret = renderer.getMarker(item);
                        if (ret != null) {
                            Helper.currentlyClickedClusterItem = item;
                        }
                        break;
                    }
                }
            }
        }

        return ret;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // On the UI thread this block runs at once, so cluster_items is complete before moveMap
        // below.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (entries == null) { return; }

                for (Property p : entries) {
                    if (p.getLocations() != null) {
                        for (DetailObj locationObj : p.getLocations()) {
                            if (!locationObj.has_location()) { continue; }
                            LatLng latLng = locationObj.getLatLng();
                            if (latLng == null) { continue; }

                            // One item per location, so a property with three located entries
                            // yields three pins sharing its title and description.
                            MapClusterItem clusterItem = new MapClusterItem(latLng, p.getTitle(), p.getDescription());
                            clusterItem.setProperty(p);
                            getCluster_manager().addItem(clusterItem);
                            cluster_items.add(clusterItem);
                        }
                    }
                }
            }
        });

        // Frames all items without animation. With no located entries, moveMap returns and the
        // camera stays put.
        moveMap(googleMap, null, cluster_items);

        // The lazy getter never returns null, so this block always runs.
        if (getCluster_manager() != null) {
            googleMap.setInfoWindowAdapter(getCluster_manager().getMarkerManager());
            getCluster_manager().getMarkerCollection().setOnInfoWindowAdapter(new MapMarkerPopupAdapter(activity.getLayoutInflater()));
            getCluster_manager().setRenderer(new RendererPropertiesMapIcon(activity, googleMap, getCluster_manager()));
        }

        return null;
    }

    /**
     * Stops if both lists are null or either given list is empty, because the bounds builder needs
     * at least one point. When both lists are given, markers win in the private overload.
     */
    public static void moveMap(GoogleMap googleMap, ArrayList<Marker> markers, ArrayList<MapClusterItem> cluster_items) {
        if (googleMap == null || (markers == null && cluster_items == null)) { return; }
        if (markers != null && markers.size() == 0) { return; }
        if (cluster_items != null && cluster_items.size() == 0) { return; }

        moveMap(googleMap, null, markers, cluster_items,false);
    }

    /**
     * Animates to the centre of the property's located entries, keeping the zoom at least 8.
     */
    public static void moveMap(GoogleMap googleMap, Property p) {
        if (googleMap == null || p == null) { return; }

        moveMap(googleMap, p, null,null, true);
    }

    private static void moveMap(GoogleMap googleMap, Property p, ArrayList<Marker> markers, boolean use_animation) {
        moveMap(googleMap, p, markers, null, use_animation);
    }

    /**
     * Bounds come from the first non-null source in the order p, markers, cluster_items. A
     * property with no located entry returns without moving the camera.
     */
    private static void moveMap(GoogleMap googleMap, Property p, ArrayList<Marker> markers, ArrayList<MapClusterItem> cluster_items, boolean use_animation) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (p != null) {
            boolean ok = false;
            if (p.getLocations() != null) {
                for (DetailObj dobj : p.getLocations()) {
                    if (dobj.has_location()) {
                        LatLng latLng = dobj.getLatLng();
                        if (latLng != null) {
                            ok = true;
                            builder.include(latLng);
                        }
                    }
                }
            }
            if (!ok) { return; }
        } else if (markers != null) {
            for (Marker marker : markers) {
                builder.include(marker.getPosition());
            }
        } else if (cluster_items != null) {
            for (MapClusterItem item : cluster_items) {
                builder.include(item.getPosition());
            }
        }

        LatLngBounds bounds = builder.build();

        if (use_animation) {
            // Keeps the current zoom but raises it to at least 8; zoom 5 becomes 8, while zoom 12
            // stays 12.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), Math.max(googleMap.getCameraPosition().zoom, 8)));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 140));
        }
    }
}
