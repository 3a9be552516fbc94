/*
 * Serializable group of product options with an id, a lazily created Translation and two selection
 * rules. getTitle, getSubtitle, getDescription and getBody all read from getTranslation, so they
 * work even when no translation was set. The multiple-selection and required flags are primitive
 * booleans and stay false until their setters are called.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class ProductOptionGroup implements Serializable {

    private String id;
    private Translation translation;
    private boolean allowGroupMultipleSelections; // important for selection dialogs
    private boolean isGroupRequired; // important for selection dialogs

    /**
     * Goes through getTranslation rather than the field, so a missing translation is created here
     * instead of causing a NullPointerException.
     */
    public String getTitle() {
        return getTranslation().getTitle();
    }

    public String getSubtitle() {
        return getTranslation().getSubtitle();
    }

    public String getDescription() {
        return getTranslation().getDescription();
    }

    public String getBody() {
        return getTranslation().getBody();
    }

    public String getId() {
        return Helper.safeString(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public Translation getTranslation() {
        // Every text getter in this class depends on this lazy creation.
        if (this.translation == null)
            this.translation = new Translation();

        return translation;
    }

    public void setTranslation(Translation translation) {
        this.translation = translation;
    }

    public boolean isAllowGroupMultipleSelections() {
        return allowGroupMultipleSelections;
    }

    public void setAllowGroupMultipleSelections(boolean allowGroupMultipleSelections) {
        this.allowGroupMultipleSelections = allowGroupMultipleSelections;
    }

    public boolean isGroupRequired() {
        return isGroupRequired;
    }

    public void setGroupRequired(boolean groupRequired) {
        isGroupRequired = groupRequired;
    }

    @Override
    public String toString() {
        // Calling getTitle here creates and stores an empty Translation as a side effect when none
        // is set.
        return "ProductOptionGroup{" +
                "id='" + id + '\'' +
                ", title=" + getTitle() +
                '}';
    }
}
