// Stand-in for ClusterManager of android-maps-utils 0.6.2 (com.google.maps.android.clustering), replaced
// with the stand-in map (com.google.android.gms.maps): keeps its items and, on cluster(), has its
// renderer draw each item not yet drawn as a marker of its marker collection. Items are never grouped
// into clusters. A tap on an item's marker goes to the item click listener.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final MarkerManager markerManager;
    private final MarkerManager.Collection markers;
    private final ArrayList<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterItemClickListener<T> onClusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        markerManager = new MarkerManager(map);
        markers = markerManager.newCollection();
        renderer = new DefaultClusterRenderer<>(context, map, this);
        markers.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return onClusterItemClickListener != null &&
                        onClusterItemClickListener.onClusterItemClick(renderer.getClusterItem(marker));
            }
        });
    }

    public MarkerManager.Collection getMarkerCollection() {
        return markers;
    }

    public MarkerManager getMarkerManager() {
        return markerManager;
    }

    /**
     * The markers of the renderer before are removed and the items drawn anew by this one.
     */
    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        markers.clear();
        this.renderer = renderer;
        cluster();
    }

    public DefaultClusterRenderer<T> getRenderer() {
        return renderer;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void cluster() {
        renderer.drawItems(items);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return markerManager.onMarkerClick(marker);
    }

    /**
     * Items are never grouped, so there is no cluster to tap.
     */
    public void setOnClusterClickListener(OnClusterClickListener<T> listener) { }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
    }
}
