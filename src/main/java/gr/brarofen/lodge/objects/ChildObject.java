package gr.brarofen.lodge.objects;

import java.util.ArrayList;

/**
 * A titled sub-group of a FeatureGroup, holding its features.
 */
public class ChildObject extends GeneralObject {
    private ArrayList<Feature> features;

    public ArrayList<Feature> getFeatures() {
        if (features == null)
            features = new ArrayList<>();
        return features;
    }
}
