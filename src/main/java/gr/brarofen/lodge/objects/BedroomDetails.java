package gr.brarofen.lodge.objects;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One block of a bedroom's details: an optional title (null for none) and its lines.
 */
public class BedroomDetails implements Serializable {
    private String title;
    private ArrayList<String> details;

    public BedroomDetails(String title, ArrayList<String> details) {
        this.title = title;
        this.details = details;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getDetails() {
        return details;
    }
}
