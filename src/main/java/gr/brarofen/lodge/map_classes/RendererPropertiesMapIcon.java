/*
 * Cluster renderer for property pins that draws every item as its own marker. The selected
 * property is red and all others azure, and each pin carries the item's title and snippet.
 * getIconFor is also used by DisplayPropertiesTask.updateIcons to recolour pins that are already
 * drawn.
 */
package gr.brarofen.lodge.map_classes;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import gr.brarofen.lodge.Statics;

public class RendererPropertiesMapIcon extends DefaultClusterRenderer<MapClusterItem> {

    RendererPropertiesMapIcon(Context context, GoogleMap map, ClusterManager<MapClusterItem> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(MapClusterItem clusterItem, MarkerOptions markerOptions) {

        markerOptions.icon(getIconFor(clusterItem));
        markerOptions.title(clusterItem.getTitle());
        markerOptions.snippet(clusterItem.getSnippet());

        super.onBeforeClusterItemRendered(clusterItem, markerOptions);
    }

    /**
     * An item is selected when its property id equals the id of Statics.map_selected_property.
     * Items without a property, or no selection at all, get azure.
     */
    public BitmapDescriptor getIconFor(MapClusterItem cluster_item) {
        boolean is_selected = cluster_item.getProperty() != null &&
                Statics.map_selected_property != null &&
                cluster_item.getProperty().getId().equals(Statics.map_selected_property.getId());

        return BitmapDescriptorFactory.defaultMarker(is_selected ? BitmapDescriptorFactory.HUE_RED : BitmapDescriptorFactory.HUE_AZURE);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<MapClusterItem> cluster) {
        boolean ret = false;

        return ret;
    }
}
