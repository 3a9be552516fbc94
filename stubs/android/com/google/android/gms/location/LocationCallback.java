// Stand-in for LocationCallback of Google Play services' location API (com.google.android.gms.location).
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) { }
}
