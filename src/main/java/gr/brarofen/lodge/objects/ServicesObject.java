/*
 * Holds two lists of add-ons, one for included services and one for services on request. Each
 * getter creates and stores an empty list when its field is null. Callers can therefore iterate or
 * add without null checks, and their additions stay in the object.
 */
package gr.brarofen.lodge.objects;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Object to hold Services (AddOns) information
 * Services can be either included or available on request
 */
public class ServicesObject implements Serializable {

    private ArrayList<AddonObject> slug_system_addon_type_included;
    private ArrayList<AddonObject> slug_system_addon_type_onrequest;

    /**
     * The empty list is stored in the field before it is returned, so a second call returns the
     * same list rather than a fresh one. A setter may still put null back, and the next get
     * replaces it again.
     */
    public ArrayList<AddonObject> getSlug_system_addon_type_included() {
        if (slug_system_addon_type_included == null) {
            slug_system_addon_type_included = new ArrayList<>();
        }
        return slug_system_addon_type_included;
    }

    public void setSlug_system_addon_type_included(ArrayList<AddonObject> slug_system_addon_type_included) {
        this.slug_system_addon_type_included = slug_system_addon_type_included;
    }

    public ArrayList<AddonObject> getSlug_system_addon_type_onrequest() {
        if (slug_system_addon_type_onrequest == null) {
            slug_system_addon_type_onrequest = new ArrayList<>();
        }
        return slug_system_addon_type_onrequest;
    }

    public void setSlug_system_addon_type_onrequest(ArrayList<AddonObject> slug_system_addon_type_onrequest) {
        this.slug_system_addon_type_onrequest = slug_system_addon_type_onrequest;
    }
}
