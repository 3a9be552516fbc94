/*
 * A SimpleDateFormat that remembers its locale, so a cached formatter can be dropped when the
 * device language changes.
 */
package gr.brarofen.lodge.custom_views;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyDateFormatter extends SimpleDateFormat {

    private String pattern;
    private Locale the_locale;
    public MyDateFormatter(String pattern, Locale loc) {
        super(pattern, loc);
        this.pattern = pattern;
        this.the_locale = loc;
    }

    public boolean differentLocale(Locale locale) {
        // Compares only the language: en_US against en_GB gives false, en against el gives true,
        // and both null gives false.
        return (locale != null && the_locale != null && !locale.getLanguage().equals(the_locale.getLanguage()))
                ||
                (locale == null && the_locale != null)
                ||
                (locale != null && the_locale == null)
               ;
    }

    public static MyDateFormatter checkLocale(MyDateFormatter specificFormatter) {
        MyDateFormatter formatter = specificFormatter;
        if (formatter != null && formatter.differentLocale(Locale.getDefault())) {
            // The caller gets null and must then build a new formatter for the current default
            // locale.
            formatter = null; //do not use this object if it refers to a different language and make a new one
        }
        return formatter;
    }

}
