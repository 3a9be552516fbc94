package gr.brarofen.lodge.objects;

import java.io.Serializable;

import gr.brarofen.lodge.Helper;

/**
 * A section of a sectioned list: its type code (what the section holds) and its header title.
 */
public class GeneralSectionItem implements Serializable {
    private int type;
    private String title;

    public GeneralSectionItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return Helper.safeString(title);
    }
}
