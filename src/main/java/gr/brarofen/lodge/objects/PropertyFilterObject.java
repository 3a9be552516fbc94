/*
 * Holds one filter definition for property lists: a title, a default selection, a list of values
 * or themes, a numeric range and a flag for more values. Its string getters pass the raw fields
 * through Helper.safeString. The three predicate methods compare those processed strings with
 * fixed keys, so callers can choose how to present the filter.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.ArrayList;

public class PropertyFilterObject implements Serializable {

    private String default_selection;
    private ArrayList<GeneralObject> values;
    private String title;
    private String filter_class;
    private String type;
    private int range_start;
    private int range_end;
    private boolean has_more;
    private ArrayList<ThemeObject> themes;

    /**
     * Measures the string returned by getDefault_selection, not the raw field, and is true only
     * when that string has at least one character.
     */
    public boolean hasDefaultSelection(){
        return getDefault_selection().length() > 0;
    }

    public String getDefault_selection() {
        return Helper.safeString(default_selection);
    }

    public void setDefault_selection(String default_selection) {
        this.default_selection = default_selection;
    }

    public ArrayList<GeneralObject> getValues() {
        return values;
    }

    public void setValues(ArrayList<GeneralObject> values) {
        this.values = values;
    }

    public String getTitle() {
        return Helper.safeString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilter_class() {
        return Helper.safeString(filter_class);
    }

    public void setFilter_class(String filter_class) {
        this.filter_class = filter_class;
    }

    public String getType() {
        return Helper.safeString(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRange_start() {
        return range_start;
    }

    public void setRange_start(int range_start) {
        this.range_start = range_start;
    }

    public int getRange_end() {
        return range_end;
    }

    public void setRange_end(int range_end) {
        this.range_end = range_end;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public ArrayList<ThemeObject> getThemes() {
        return themes;
    }

    public void setThemes(ArrayList<ThemeObject> themes) {
        this.themes = themes;
    }

    /**
     * Checks the filter class, not the type, with an exact, case-sensitive match, so "Theme" gives
     * false.
     */
    public boolean themes_filter(){
        return getFilter_class().equals("theme");
    }

    /**
     * This and is_tags compare the processed type with exact, case-sensitive keys, so a type can
     * match at most one of them.
     */
    public boolean is_numeric(){
        return getType().equals("numeric");
    }

    public boolean is_tags(){ return getType().equals("property_tags"); }
}
