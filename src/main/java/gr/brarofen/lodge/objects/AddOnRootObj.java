package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The add-on groups of one product or combination, keyed by its id. clone() is shallow: the copy
 * shares the AddOnObj rows until setAddons gives it its own list.
 */
public class AddOnRootObj implements Serializable, Cloneable {
    private String id;
    private ArrayList<AddOnObj> addons;

    public String getId() {
        return Helper.safeString(id);
    }

    public ArrayList<AddOnObj> getAddons() {
        if (addons == null)
            addons = new ArrayList<>();
        return addons;
    }

    public void setAddons(ArrayList<AddOnObj> addons) {
        this.addons = addons;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
