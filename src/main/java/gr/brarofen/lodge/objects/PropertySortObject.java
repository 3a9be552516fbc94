/*
 * Describes one sort option for property lists: an id, a title, a sort class and a direction flag.
 * isAlphabetical and isBedrooms test the processed sort class against fixed keys.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class PropertySortObject implements Serializable {
    private String id;
    private boolean ascending;
    private String title;
    private String sort_class;

    /**
     * Passes the id through Helper.safeString with "0" as the second argument, unlike the other
     * getters here, which use the one-argument form.
     */
    public String getId() {
        return Helper.safeString(id,"0");
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public String getTitle() {
        return Helper.safeString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSort_class() {
        return Helper.safeString(sort_class);
    }

    public void setSort_class(String sort_class) {
        this.sort_class = sort_class;
    }

    public boolean isAlphabetical(){
        return getSort_class().equals("alphabetical");
    }

    public boolean isBedrooms(){
        return getSort_class().equals("bedrooms");
    }

    @Override
    public String toString() {
        // Prints the raw fields rather than the getter results, so an unset field shows as null
        // here.
        return "PropertySortObject{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", sort_class='" + sort_class + '\'' +
                ", ascending=" + ascending +
                '}';
    }
}
