/*
 * Serializable container for four GeneralObject lists: properties and their locations, tags and
 * themes. Getters return the stored lists and return null for any list never set, unlike the
 * lazily filled getters of other objects here.
 */
package gr.brarofen.lodge.objects;

import java.io.Serializable;
import java.util.ArrayList;

public class AllPropertiesData implements Serializable{

    private ArrayList<GeneralObject>
            properties,
            propertiesLocations,
            propertiesTags,
            propertiesThemes;


    public ArrayList<GeneralObject> getPropertiesLocations() {
        return propertiesLocations;
    }

    public void setPropertiesLocations(ArrayList<GeneralObject> propertiesLocations) {
        this.propertiesLocations = propertiesLocations;
    }

    public ArrayList<GeneralObject> getPropertiesTags() {
        return propertiesTags;
    }

    public void setPropertiesTags(ArrayList<GeneralObject> propertiesTags) {
        this.propertiesTags = propertiesTags;
    }

    public ArrayList<GeneralObject> getPropertiesThemes() {
        return propertiesThemes;
    }

    public void setPropertiesThemes(ArrayList<GeneralObject> propertiesThemes) {
        this.propertiesThemes = propertiesThemes;
    }

    /**
     * The returned list is the instance that was set, so a caller's changes to it show up here.
     */
    public ArrayList<GeneralObject> getProperties() {
        return properties;
    }

    public void setProperties(ArrayList<GeneralObject> properties) {
        this.properties = properties;
    }
}
