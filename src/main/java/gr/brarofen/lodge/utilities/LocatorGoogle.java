/*
 * Obtains the device position through the Play services fused location client after asking for
 * fine location permission. init stores two callbacks in the shared singleton, runs the permission
 * flow, and whatever the answer, ends in getLocation, which registers for updates. Each location
 * result updates user_location and runs the per-update block. The external block runs on the first
 * result and is then cleared, and it also runs when the update request is refused, when updates
 * are already registered, or when gotPermission is called; callers then read the position through
 * getUserLocation or getUserLatLng.
 */
package gr.brarofen.lodge.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;

import java.util.List;

import ru.alexbykov.nopermission.PermissionHelper;

import trikita.log.Log;

public class LocatorGoogle {

    private static LocatorGoogle _instance = null;

    /**
     * Built lazily on first call from Helper's application context; all callers share its
     * callbacks and last location.
     */
    public static LocatorGoogle get() {
        if (_instance == null) {
            _instance = new LocatorGoogle(Helper.appCtx());
        }
        return _instance;
    }

    private Context context;
    private FusedLocationProviderClient client;
    private Runnable _external_block;
    private Runnable _onLocationUpdatedBlock;
    private Location user_location;

    private LocatorGoogle(Context context) {
        this.context = context;
    }

    /**
     * The client is created on first use and then reused; getLocation also treats a non-null
     * client as the sign that updates are already registered.
     */
    public FusedLocationProviderClient getClient() {
        if (client == null) {
            client = LocationServices.getFusedLocationProviderClient(context);
        }
        return client;
    }

    public void init(Activity activity) {
        init(activity, null, null);
    }

    public PermissionHelper init(Activity activity, Runnable external_block) {
        return init(activity, external_block, null);
    }

    /**
     * Each call replaces both stored blocks, so a second init drops the callbacks of the first.
     * The returned helper is null when the activity is null or finishing.
     */
    public PermissionHelper init(Activity activity, Runnable external_block, Runnable onLocationUpdatedBlock) {
        _external_block = external_block;
        _onLocationUpdatedBlock = onLocationUpdatedBlock;
        PermissionHelper ph = get().getTheLocation(activity, new Runnable() {
            @Override
            public void run() {
                get().getLocation();
            }
        });
        return ph;
    }

    /**
     * In every branch block ends up running: immediately when there is no usable activity,
     * otherwise from the permission helper's success, denied or never-ask-again path.
     */
    private PermissionHelper getTheLocation(final Activity activity, final Runnable block) {
        if (activity != null && !activity.isFinishing()) {
            PermissionHelper ph = new PermissionHelper(activity);
            logNow("Asking user...");
            ph.check(Manifest.permission.ACCESS_FINE_LOCATION)
                    .withDialogBeforeRun(
                            R.string.LOCATION_BEFORE_TRY_TITLE,
                            R.string.LOCATION_BEFORE_TRY_MESSAGE,
                            R.string.OK)
                    .onSuccess(new Runnable() {
                        @Override
                        public void run() {
                            logNow("Has Location permissions");
                            if (block != null) { block.run(); }
                        }
                    })
                    .onDenied(new Runnable() {

                        @Override
                        public void run() {
                            logNow("Location permissions DENIED");
                            Helper.createAlertDialog(activity,
                                    activity.getResources().getString(R.string.PERMISSION_DENIED),
                                    activity.getResources().getString(R.string.LOCATION_PERMISSION_DENIED_MSG),
                                    activity.getResources().getString(R.string.OK),
                                    null, null, null);
                            // The block runs even when permission is refused. The update request
                            // then throws SecurityException, which getLocation catches and then
                            // runs the external block.
                            if (block != null) { block.run(); }
                        }
                    })
                    .onNeverAskAgain(new Runnable() {
                        @Override
                        public void run() {
                            Helper.showToast(activity.getResources().getString(R.string.LOCATION_PERMISSIONS_DENIED),
                                    1);
                            if (block != null) { block.run(); }
                        }
                    })
                    .run();
            return ph;
        } else {
            logNow("Null activity or finishing");
        }
        if (block != null) { block.run(); }
        return null;
    }

    private void getLocation() {

        logNow("Getting location...");
        // Updates are requested only while client is still null; getClient below sets it, so later
        // calls go straight to the external block unless a SecurityException has reset it.
        if (client == null) {

            try {
                // Removing the callback first keeps the same callback from being registered twice.
                getClient().removeLocationUpdates(mLocationCallback);
                LocationRequest locationRequest = LocationRequest.create();
                // Asks for an update about every 10 s, accepts them as often as every 5 s, and
                // only after the device moves at least 10 m.
                locationRequest.setInterval(10000);
                locationRequest.setFastestInterval(5000);
                locationRequest.setSmallestDisplacement(10); // 10 meters
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // Results are delivered on the looper of the calling thread.
                getClient().requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper());

                logNow("Connect now");
            } catch (SecurityException e) {
                logNow("Location services denied 0");
                client = null;
                // Without permission no result comes, so the external block runs now.
                if (_external_block != null) { _external_block.run(); }
            }

        } else if (_external_block != null) {
            _external_block.run();
        }

    }

    /**
     * Runs the external block without clearing it, so it can run again on the next location
     * result.
     */
    public void gotPermission() {
        logNow("Got permission");
        if (_external_block != null) {
            _external_block.run();
        }
    }

    private void logNow(String text) {
        if (Helper.isDebug()) {
            Log.i(text);
        }
    }

    /**
     * The per-update block runs for every non-empty result; the external block runs on the first
     * result, empty or not, and is then cleared so that result does not fire it again.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            List<Location> locationList = locationResult.getLocations();
            if (locationList.size() > 0) {
                //The last location in the list is the newest
                user_location = locationList.get(locationList.size() - 1);
                if (user_location != null) {
                    logNow("Got UserLocation: " + String.valueOf(user_location.getLatitude()) + ", " +
                            String.valueOf(user_location.getLongitude()));
                }
                // Callback
                if (_onLocationUpdatedBlock != null) { _onLocationUpdatedBlock.run(); }
            }
            if (_external_block != null) {
                _external_block.run();
                _external_block = null;
            }
        }
    };

    public Location getUserLocation() {
        return user_location;
    }

    /**
     * Without a fix this returns 0,0, which callers cannot tell apart from a real position at that
     * coordinate.
     */
    public LatLng getUserLatLng() {
        return (getUserLocation() != null) ?
                new LatLng(getUserLocation().getLatitude(), getUserLocation().getLongitude()) :
                new LatLng(0, 0);
    }

}
