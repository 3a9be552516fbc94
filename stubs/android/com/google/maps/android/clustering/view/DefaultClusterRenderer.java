// Stand-in for DefaultClusterRenderer of android-maps-utils 0.6.2
// (com.google.maps.android.clustering.view), replaced with the stand-in map: draws each item of its
// ClusterManager as one marker, letting a subclass set the marker's options first, and remembers which
// marker shows which item.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final ClusterManager<T> clusterManager;
    private final LinkedHashMap<T, Marker> itemMarkers = new LinkedHashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.clusterManager = clusterManager;
    }

    /**
     * Items are never grouped here, so this is never asked.
     */
    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return false;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) { }

    /**
     * Called by ClusterManager.cluster(): draws the items that have no marker yet.
     */
    public void drawItems(List<T> items) {
        for (T item : items) {
            if (itemMarkers.containsKey(item)) { continue; }
            MarkerOptions markerOptions = new MarkerOptions().position(item.getPosition());
            onBeforeClusterItemRendered(item, markerOptions);
            itemMarkers.put(item, clusterManager.getMarkerCollection().addMarker(markerOptions));
        }
    }

    public Marker getMarker(T item) {
        return itemMarkers.get(item);
    }

    public T getClusterItem(Marker marker) {
        for (Map.Entry<T, Marker> entry : itemMarkers.entrySet()) {
            if (entry.getValue() == marker) { return entry.getKey(); }
        }
        return null;
    }
}
