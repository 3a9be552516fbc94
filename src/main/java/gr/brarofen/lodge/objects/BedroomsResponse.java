/*
 * Serializable wrapper around a list of Bedroom objects; getBedrooms creates and stores an empty
 * list when none is set, so the caller never gets null.
 */
package gr.brarofen.lodge.objects;

import java.io.Serializable;
import java.util.ArrayList;

public class BedroomsResponse implements Serializable {

    private ArrayList<Bedroom> bedrooms;

    public ArrayList<Bedroom> getBedrooms() {
        if (bedrooms == null) {
            bedrooms =new ArrayList<>();
        }
        return bedrooms;
    }

    public void setBedrooms(ArrayList<Bedroom> bedrooms) {
        this.bedrooms = bedrooms;
    }
}
