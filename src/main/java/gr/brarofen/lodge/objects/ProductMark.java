/*
 * Serializable product mark whose numeric id picks both an icon glyph and a color. Both
 * fontAwesomeIconString and fontAwesomeColor parse getId as an integer and switch on it, and ids
 * outside 1 to 9 fall back to a default. A non-numeric id makes both methods throw
 * NumberFormatException.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;

import java.io.Serializable;

public class ProductMark implements Serializable {

    private String id;
    private String slug;
    private Translation translation;

    public String fontAwesomeIconString() {

        // Determine character by mark_id
        int resId;

        // The id "3", for example, maps to R.string.fa_leaf, while "12" falls to the default and
        // maps to R.string.fa_square.
        switch (Integer.parseInt(this.getId())) {
            case 1:
                resId = R.string.fa_heartbeat;
                break;
            case 2:
                resId = R.string.fa_child;
                break;
            case 3:
                resId = R.string.fa_leaf;
                break;
            case 4:
                resId = R.string.fa_pagelines;
                break;
            case 5:
                resId = R.string.fa_snowflake_o;
                break;
            case 6:
                resId = R.string.fa_certificate;
                break;
            case 7:
                resId = R.string.fa_lemon_o;
                break;
            case 8:
                resId = R.string.fa_fire;
                break;
            case 9:
                resId = R.string.fa_calendar_check_o;
                break;
            default:
                resId = R.string.fa_square;
                break;
        }

        // Resolves the resource through the application context returned by Helper.appCtx, so the
        // text returned is the string resource, not its id.
        return Helper.appCtx().getString(resId);
    }

    public int fontAwesomeColor() {
        // Determine color by mark_id
        String colorString;

        // The order of the cases has no effect (6 comes before 4 here); ids 1 and 3 share a color
        // string, and so do 6 and 8.
        switch (Integer.parseInt(this.getId())) {
            case 1:
                colorString = "10cfbd";
                break;
            case 2:
                colorString = "f55753";
                break;
            case 3:
                colorString = "10cfbd";
                break;
            case 6:
                colorString = "ff0000";
                break;
            case 4:
                colorString = "00ff00";
                break;
            case 5:
                colorString = "48b0f7";
                break;
            case 7:
                colorString = "cccc00";
                break;
            case 8:
                colorString = "ff0000";
                break;
            case 9:
                colorString = "c9a843";
                break;
            default:
                colorString = "ffffff";
                break;
        }

        // The hex string carries no leading '#' and is turned into an int color by
        // Helper.colorFromHEX.
        return Helper.colorFromHEX(colorString);
    }

    public String getId() {
        return Helper.safeString(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSlug() {
        return Helper.safeString(this.slug);
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public Translation getTranslation() {
        if (this.translation == null)
            this.translation = new Translation();

        return translation;
    }

    public void setTranslation(Translation translation) {
        this.translation = translation;
    }
}
