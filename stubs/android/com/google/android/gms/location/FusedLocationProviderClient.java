// Stand-in for FusedLocationProviderClient of Google Play services' location API
// (com.google.android.gms.location), whose fused provider never delivers a fix under Robolectric. The
// device's position is whatever a run or test sets with setPosition(latitude, longitude): each request
// for updates gets it on its looper, at once if it is already set and again on every later set that
// moves at least the request's smallest displacement. Requests need a location permission, as with
// the real client.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class FusedLocationProviderClient {
    private static Location position;
    private static final LinkedHashMap<LocationCallback, Registration> registrations = new LinkedHashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * The device is now at latitude, longitude (degrees).
     */
    public static void setPosition(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        position = location;
        for (Registration registration : new ArrayList<>(registrations.values())) {
            registration.deliver(location);
        }
    }

    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to request location updates.");
        }
        Registration registration = new Registration(request, callback, new Handler(looper));
        registrations.put(callback, registration);
        if (position != null) { registration.deliver(position); }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        registrations.remove(callback);
    }

    private static class Registration {
        private final LocationRequest request;
        private final LocationCallback callback;
        private final Handler handler;
        private Location lastDelivered;

        Registration(LocationRequest request, LocationCallback callback, Handler handler) {
            this.request = request;
            this.callback = callback;
            this.handler = handler;
        }

        void deliver(final Location location) {
            if (lastDelivered != null && lastDelivered.distanceTo(location) < request.smallestDisplacement) { return; }
            lastDelivered = location;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Nothing arrives after removeLocationUpdates.
                    if (registrations.get(callback) == Registration.this) {
                        callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                    }
                }
            });
        }
    }
}
