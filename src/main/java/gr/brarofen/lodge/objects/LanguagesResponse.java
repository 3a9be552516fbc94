/*
 * Server response listing the available languages; getLanguages creates and keeps an empty list
 * when the field is absent.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;

public class LanguagesResponse extends SimpleResponse {
    private ArrayList<LanguageObject> languages;

    public ArrayList<LanguageObject> getLanguages() {
        if (languages == null)
            languages = new ArrayList<>();
        return languages;
    }
}
