/*
 * Response wrapper that adds a list of LocationCategory entries under pois to SimpleResponse; the
 * list is null if it is never set.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;

public class ManagerAppPOIsResponse extends SimpleResponse {
    private ArrayList<LocationCategory> pois;

    public ArrayList<LocationCategory> getPois() {
        return pois;
    }

    public void setPois(ArrayList<LocationCategory> pois) {
        this.pois = pois;
    }
}
