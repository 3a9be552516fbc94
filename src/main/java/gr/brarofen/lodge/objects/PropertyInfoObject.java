/*
 * Carries one labelled piece of property information: a title, a plain value, a separate spanned
 * value, an optional Translation, a list of entries and a control flag. The string getters go
 * through Helper.safeString, while the Translation and the entries list are returned as stored, so
 * those two may be null if they were never set.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The class of Property Information
 */
public class PropertyInfoObject implements Serializable {
    private String title;
    private String value;
    private Translation translation;
    private String value_spanned;
    /**
     * Starts false and changes only through setControl.
     */
    private boolean control = false;
    private ArrayList<String> entries;

    public String getTitle() {
        return Helper.safeString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return Helper.safeString(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue_spanned() {
        return Helper.safeString(value_spanned);
    }

    public void setValue_spanned(String value_spanned) {
        this.value_spanned = value_spanned;
    }

    public boolean isControl() {
        return control;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    public ArrayList<String> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<String> entries) {
        this.entries = entries;
    }

    public Translation getTranslation() {
        return translation;
    }

    public void setTranslation(Translation translation) {
        this.translation = translation;
    }
}
