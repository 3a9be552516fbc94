// Stand-in for LatLng of Google Play services' Maps SDK (com.google.android.gms.maps.model): a point
// in degrees. The SDK needs Play services' remote module, which Robolectric does not have.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
