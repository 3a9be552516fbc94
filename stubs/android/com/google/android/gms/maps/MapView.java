// Stand-in for MapView of Google Play services' Maps SDK (com.google.android.gms.maps), which needs
// Play services' remote module that Robolectric does not have: an empty FrameLayout whose map
// (see GoogleMap) is handed over on the main looper at once.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The stand-in draws no tiles, so there is no state to restore.
     */
    public void onCreate(Bundle savedInstanceState) { }

    /**
     * The stand-in draws no tiles, so there is nothing to start, resume, pause, stop or release.
     */
    public void onResume() { }

    public void onStart() { }

    public void onPause() { }

    public void onStop() { }

    public void onDestroy() { }

    public void onLowMemory() { }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) { map = new GoogleMap(this); }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (map != null) { map.onLaidOut(); }
    }
}
