/*
 * Represents one settings entry, identified by the id it inherits from GeneralObject, with an
 * optional list of language choices and the index of the chosen one. The key constants name the
 * entries the code checks for, and selectedObject maps the stored index back to a LanguageObject.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;

public class SettingsObject extends GeneralObject {


    public static final String APP_TRANSLATIONS_KEY = "app_translations";
    public static final String CONTENT_TRANSLATIONS_KEY = "content_translations";
    public static final String RESET_IMAGE_CACHE_KEY = "reset_image_cache";
    public static final String RESET_APP_CACHE_DATA_KEY = "reset_app_cache_data";
    public static final String BRAROFEN_APP_TOGGLE_FAB_KEY = "toggle_fab";

    private ArrayList<LanguageObject> translations;

    /**
     * -1 means that no language is chosen; selectedObject treats it as out of range.
     */
    private int selection = -1;

    /**
     * True only for the two translation entries, matched exactly by id.
     */
    public boolean canBeDisabled() {
        return getId().equals(APP_TRANSLATIONS_KEY) || getId().equals(CONTENT_TRANSLATIONS_KEY);
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public ArrayList<LanguageObject> getTranslations() {
        return translations;
    }

    public void setTranslations(ArrayList<LanguageObject> translations) {
        this.translations = translations;
    }

    /**
     * Returns null when the list is missing or the index falls outside it; for example, selection
     * 2 with two translations gives null, while selection 1 gives the second one.
     */
    public LanguageObject selectedObject() {
        if (getTranslations() != null && selection > -1 && selection < getTranslations().size()) {
            return getTranslations().get(selection);
        }
        return null;
    }

    @Override
    public String toString() {
        return "SettingsObject{" +
                "translations=" + translations +
                ", selection=" + selection +
                '}';
    }
}
