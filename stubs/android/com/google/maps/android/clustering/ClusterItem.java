// Stand-in for ClusterItem of android-maps-utils 0.6.2 (com.google.maps.android.clustering): an item
// that ClusterManager draws as a marker.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
