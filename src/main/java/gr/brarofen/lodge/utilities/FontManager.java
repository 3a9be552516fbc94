/*
 * Loads a typeface from the app assets and caches it in a static field; the path given on the
 * first call decides the typeface that every later call returns, whichever font is passed.
 */
package gr.brarofen.lodge.utilities;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    private static final String ROOT = "fonts/";
    public static final String FONT_AWESOME = ROOT + "fontawesome-webfont.ttf";

    private static Typeface FONT_AWESOME_TYPEFACE;

    public static Typeface getTypeface(Context context, String font) {

        if (FONT_AWESOME_TYPEFACE == null) {
            FONT_AWESOME_TYPEFACE = Typeface.createFromAsset(context.getAssets(), font);
        }
        return FONT_AWESOME_TYPEFACE;
    }
}
