/*
 * Cluster item holding a map position, title and snippet, with optional links back to the
 * DetailObj or Property it came from. Separate constructors build it from a raw position, an
 * existing Marker or a DetailObj alone.
 */
package gr.brarofen.lodge.map_classes;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;

import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.Property;

public class MapClusterItem implements ClusterItem {
    private LatLng position;
    private Marker marker;
    private String title;
    private String snippet;
    private DetailObj detailObj = null;
    private Property property = null;

    MapClusterItem(LatLng position, String title, String snippet) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
    }

    /**
     * Copies position, title and snippet once, so later changes to the marker are not seen. Keeps
     * the marker so the popup adapter can read its snippet.
     */
    MapClusterItem(Marker marker) {
        this.marker = marker;
        this.position = marker.getPosition();
        this.title = this.marker.getTitle();
        this.snippet = this.marker.getSnippet();
    }

    /**
     * Sets only detailObj; position, title, snippet and marker stay null.
     */
    public MapClusterItem(DetailObj detailObj) { this.detailObj = detailObj; }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    public DetailObj getDetailObj() { return detailObj; }

    public void setDetailObj(DetailObj detailObj) { this.detailObj = detailObj; }

    public Property getProperty() { return property; }

    public void setProperty(Property property) { this.property = property; }

    /**
     * Null unless the item was built from a Marker.
     */
    public Marker getMarker() { return marker; }
}
