package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.Locale;

/**
 * A language: its code, display name and flag image URL.
 */
public class LanguageObject implements Serializable {
    private String langCode;
    private String value;
    private String image;

    public LanguageObject() {
    }

    public LanguageObject(String langCode) {
        this.langCode = langCode;
    }

    public String getLangCode() {
        return Helper.safeString(langCode);
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    /**
     * Without a name from the server (objects built from a code only) this gives the language's
     * own name for itself, e.g. "Deutsch" for "de".
     */
    public String getValue() {
        if (Helper.safeString(value).length() > 0)
            return value;
        Locale locale = new Locale(getLangCode());
        return locale.getDisplayLanguage(locale);
    }

    public String getImage() {
        return Helper.safeString(image);
    }
}
