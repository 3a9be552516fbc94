// Stand-in for MapsInitializer of Google Play services' Maps SDK (com.google.android.gms.maps): the
// stand-in map needs no remote module, so there is nothing to load.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
