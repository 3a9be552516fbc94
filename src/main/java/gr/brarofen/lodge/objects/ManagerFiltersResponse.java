/*
 * Response that adds a property count, sort options, filters, themes and one page of properties to
 * SimpleResponse.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;

public class ManagerFiltersResponse extends SimpleResponse {
    /**
     * Stored separately from pageProperties; nothing here ties it to that list's size.
     */
    private int properties_count;
    private ArrayList<PropertySortObject> properties_sort;
    private ArrayList<PropertyFilterObject> properties_filters;
    private ArrayList<ThemeObject> themes;
    private ArrayList<Property> pageProperties;

    public int getProperties_count() {
        return properties_count;
    }

    public void setProperties_count(int properties_count) {
        this.properties_count = properties_count;
    }

    public ArrayList<PropertySortObject> getProperties_sort() {
        return properties_sort;
    }

    public void setProperties_sort(ArrayList<PropertySortObject> properties_sort) {
        this.properties_sort = properties_sort;
    }

    public ArrayList<PropertyFilterObject> getProperties_filters() {
        return properties_filters;
    }

    public void setProperties_filters(ArrayList<PropertyFilterObject> properties_filters) {
        this.properties_filters = properties_filters;
    }

    /**
     * Themes and page properties are created empty on first access, so callers always get a list
     * to iterate or fill; sort options and filters are returned as set, possibly null.
     */
    public ArrayList<ThemeObject> getThemes() {
        if (themes == null)
            themes = new ArrayList<>();

        return themes;
    }

    public void setThemes(ArrayList<ThemeObject> themes) {
        this.themes = themes;
    }

    public ArrayList<Property> getPageProperties() {
        if (pageProperties == null)
            pageProperties = new ArrayList<>();

        return pageProperties;
    }

    public void setPageProperties(ArrayList<Property> pageProperties) {
        this.pageProperties = pageProperties;
    }
}
