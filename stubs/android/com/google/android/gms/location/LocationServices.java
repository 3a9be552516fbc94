// Stand-in for LocationServices of Google Play services' location API (com.google.android.gms.location),
// whose fused provider never delivers a fix under Robolectric; see FusedLocationProviderClient.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
