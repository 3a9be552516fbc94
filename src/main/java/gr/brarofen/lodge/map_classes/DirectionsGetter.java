package gr.brarofen.lodge.map_classes;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.MapActivity;
import gr.brarofen.lodge.utilities.RunnableArg;

/**
 * Estimates the travel time between two points from their straight-line distance, on foot or by
 * car, without any outside directions service.
 */
public class DirectionsGetter {

    /** Up to this distance (metres) a place counts as within walking distance. */
    private static final float WALKING_DISTANCE = 1500f;
    /** Average speeds in metres per minute: 5 km/h on foot, 40 km/h by car. */
    private static final float WALKING_SPEED = 5000f / 60f;
    private static final float DRIVING_SPEED = 40000f / 60f;

    private final MapActivity activity;

    public DirectionsGetter(MapActivity activity) {
        this.activity = activity;
    }

    private static float distance(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }

    public boolean isWalkingDistance(LatLng from, LatLng to) {
        return distance(from, to) <= WALKING_DISTANCE;
    }

    /**
     * Hands the time as display text ("12 min", "1 h 5 min") to whenDone through run(String).
     */
    public void get_directions_time(LatLng from, LatLng to, boolean walking, RunnableArg whenDone) {
        int minutes = Math.max(1, (int) Math.ceil(distance(from, to) / (walking ? WALKING_SPEED : DRIVING_SPEED)));
        String text = minutes < 60
                ? activity.getString(R.string.TRAVEL_TIME_MINUTES, minutes)
                : activity.getString(R.string.TRAVEL_TIME_HOURS, minutes / 60, minutes % 60);
        whenDone.run(text);
    }
}
