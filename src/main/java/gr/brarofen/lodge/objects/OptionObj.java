/*
 * An option's id, read through Helper.safeString, and its Translation. getTranslation creates the
 * Translation empty on first read, so it is never returned as null.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class OptionObj implements Serializable {
    private String id;
    private Translation translation;

    public String getId() {
        return Helper.safeString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public Translation getTranslation() {
        if (translation==null)
            translation = new Translation();
        return translation;
    }

    public void setTranslation(Translation translation) {
        this.translation = translation;
    }
}
