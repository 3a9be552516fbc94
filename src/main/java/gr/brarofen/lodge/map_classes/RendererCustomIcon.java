/*
 * Default cluster renderer that copies each item's title and snippet onto the marker it draws, so
 * drawn pins carry popup text.
 */
package gr.brarofen.lodge.map_classes;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

class RendererCustomIcon extends DefaultClusterRenderer<MapClusterItem> {
    RendererCustomIcon(Context context, GoogleMap map, ClusterManager<MapClusterItem> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(MapClusterItem clusterItem, MarkerOptions markerOptions) {
        // Set before the superclass call so the marker is created with this text.
        markerOptions.title(clusterItem.getTitle());
        markerOptions.snippet(clusterItem.getSnippet());

        super.onBeforeClusterItemRendered(clusterItem, markerOptions);
    }


}
