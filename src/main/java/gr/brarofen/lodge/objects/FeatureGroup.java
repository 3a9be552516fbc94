package gr.brarofen.lodge.objects;

import java.util.ArrayList;

/**
 * A group of features (id "2" is the amenities group), with features of its own and titled
 * children. Both getters create and keep an empty list when the field is absent.
 */
public class FeatureGroup extends GeneralObject {
    private ArrayList<Feature> features;
    private ArrayList<ChildObject> children;

    public ArrayList<Feature> getFeatures() {
        if (features == null)
            features = new ArrayList<>();
        return features;
    }

    public ArrayList<ChildObject> getChildren() {
        if (children == null)
            children = new ArrayList<>();
        return children;
    }
}
