/*
 * Serializable product combination holding an id, a lazily created Translation and a flag that
 * marks it as the default combination.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class ProductItemCombination implements Serializable {

    private String id;
    private Translation translation;
    /**
     * This is a primitive boolean, so it is false until setDefaultCombination is called.
     */
    private boolean isDefaultCombination;

    public String getId() {
        return Helper.safeString(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public Translation getTranslation() {
        // Stored on first access, so later edits made through the returned Translation stay
        // attached to this combination.
        if (this.translation == null)
            this.translation = new Translation();

        return translation;
    }

    public void setTranslation(Translation translation) {
        this.translation = translation;
    }

    public boolean isDefaultCombination() {
        return isDefaultCombination;
    }

    public void setDefaultCombination(boolean defaultCombination) {
        isDefaultCombination = defaultCombination;
    }
}
