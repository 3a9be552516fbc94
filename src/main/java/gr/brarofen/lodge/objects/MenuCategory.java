/*
 * Data object for a category with an id, a title and a count, where id and title are read through
 * Helper.safeString.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class MenuCategory implements Serializable {
    private String id;
    private String title;
    private int countDeliveries;

    public String getId() {
        return Helper.safeString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return Helper.safeString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A plain int, so a count that was never set reads as 0.
     */
    public int getCountDeliveries() {
        return countDeliveries;
    }

    public void setCountDeliveries(int countDeliveries) {
        this.countDeliveries = countDeliveries;
    }
}
