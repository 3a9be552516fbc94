/*
 * Groups a titled list of SectionItem rows into one form section. The title comes either from a
 * string resource, resolved once in the constructor through Helper.getResString, or from a ready
 * string. The entries list keeps the reference passed in, so later changes to that list show
 * through getEntries.
 */
package gr.brarofen.lodge.objects;

import android.content.Context;

import gr.brarofen.lodge.Helper;

import java.util.ArrayList;

public class SectionObject {
    private String title;
    private ArrayList<SectionItem> entries;

    public SectionObject(Context context, int name, ArrayList<SectionItem> entries) {
        this.title = Helper.getResString(context, name);
        this.entries = entries;
    }

    public SectionObject(String title, ArrayList<SectionItem> entries) {
        this.title = title;
        this.entries = entries;
    }

    public String getTitle() {
        return Helper.safeString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<SectionItem> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<SectionItem> entries) {
        this.entries = entries;
    }
}
