/*
 * Serializable set of booking search options: a prompt text, two boolean switches and two filter
 * titles. The string getters pass the fields through Helper.safeString. The booleans are
 * primitives returned as stored.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class BookingSettings implements Serializable {

    private String search_prompt_text;
    /**
     * Both flags are primitives and read false until set.
     */
    private boolean search_with_bedrooms;
    private boolean search_select_show_properties;

    private String property_tag_filter_title;
    private String property_categories_filter_title;

    /**
     * Filter titles are only stored here; they are not checked or formatted in this class.
     */
    public String getProperty_tag_filter_title() {
        return Helper.safeString(property_tag_filter_title);
    }

    public void setProperty_tag_filter_title(String property_tag_filter_title) {
        this.property_tag_filter_title = property_tag_filter_title;
    }

    public String getProperty_categories_filter_title() {
        return Helper.safeString(property_categories_filter_title);
    }

    public void setProperty_categories_filter_title(String property_categories_filter_title) {
        this.property_categories_filter_title = property_categories_filter_title;
    }

    public String getSearch_prompt_text() {
        return Helper.safeString(search_prompt_text);
    }

    public void setSearch_prompt_text(String search_prompt_text) {
        this.search_prompt_text = search_prompt_text;
    }

    public boolean isSearch_select_show_properties() {
        return search_select_show_properties;
    }

    public void setSearch_select_show_properties(boolean search_select_show_properties) {
        this.search_select_show_properties = search_select_show_properties;
    }

    public boolean isSearch_with_bedrooms() {
        return search_with_bedrooms;
    }

    public void setSearch_with_bedrooms(boolean search_with_bedrooms) {
        this.search_with_bedrooms = search_with_bedrooms;
    }
}
