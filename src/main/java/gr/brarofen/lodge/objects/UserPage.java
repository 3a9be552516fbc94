/*
 * Represents a page the user can open, with a flag that separates its FAB variant from an ordinary
 * page that has the same id. Title, equality and cache key all take this flag into account, so two
 * pages with the same id but different flags get different list titles, compare as unequal and map
 * to different data keys. The property list is created on first access.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;

public class UserPage extends GeneralObject {

    private boolean is_fab;
    private ArrayList<UserProperty> properties;

    public boolean isIs_fab() {
        return is_fab;
    }

    /**
     * Builds on the title from GeneralObject; title "Home" with the flag set gives "Home (FAB)".
     */
    public String getTitleForList() {
        String title = super.getTitle();
        if (isIs_fab()) {
            title += " (FAB)";
        }
        return title;
    }

    public boolean equalToPage(UserPage page) {
        if (page == null) {
            return false;
        }
        // Equal only when both the id and the FAB flag match, which keeps dataKey and equality
        // consistent.
        if (getId().equals(page.getId()) && isIs_fab() == page.isIs_fab()) {
            return true;
        }
        return false;
    }

    /**
     * Id "42" gives "42" for an ordinary page and "42_fab" for a FAB page.
     */
    public String dataKey() {
        String key = getId();
        if (isIs_fab()) {
            key += "_fab";
        }
        return key;
    }

    public void setIs_fab(boolean is_fab) {
        this.is_fab = is_fab;
    }

    /**
     * Creates and stores an empty list on first access, so callers can add to it directly;
     * setProperties with null resets this.
     */
    public ArrayList<UserProperty> getProperties() {
        if (properties == null) {
            properties = new ArrayList<>();
        }
        return properties;
    }

    public void setProperties(ArrayList<UserProperty> properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        // Reads the raw field, so the output shows null if getProperties has never been called.
        return "UserPage{" +
                super.toString() +
                "is_fab=" + is_fab +
                ", properties=" + properties +
                '}';
    }
}
