/*
 * Holds two item ids, itemId and restrictItemId, as a plain serializable pair; getters pass each
 * through Helper.safeString and setters store values unchanged.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class AddOnItemRestriction implements Serializable {

    private String
            itemId,
            restrictItemId;

    public String getItemId() {
        return Helper.safeString(itemId);
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getRestrictItemId() {
        return Helper.safeString(restrictItemId);
    }

    public void setRestrictItemId(String restrictItemId) {
        this.restrictItemId = restrictItemId;
    }
}
