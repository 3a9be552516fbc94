/*
 * Holds the app's theme colours as hex strings and returns them in the "#RRGGBB" or "#RRGGBBAA"
 * form used when setting colours in code. Every getter except getBase_color goes through
 * getConvertedColor. That method moves a leading alpha pair to the end and falls back to black for
 * any value that is not six or eight characters long.
 */
package gr.brarofen.lodge.objects;

import java.io.Serializable;

public class TemplateObject implements Serializable {
    private String base_color;
    private String key_color;
    private String key_color_disabled;
    private String bar_color;
    private String background_color1;
    private String background_color2;
    private String background_color3;
    private String colorText1;
    private String colorText2;
    private String color_modal_bg;
    private String color_line;

    /**
     * Set to true only by getBase_color when the base colour is missing; nothing in this class
     * resets it.
     */
    public boolean noBaseColor = false;


    /**
     * Unlike the other getters, returns the raw value with no conversion or "#" prefix. On null it
     * stores "FFFFFF" in the field, so later calls return that value while noBaseColor stays true.
     */
    public String getBase_color() {
        if (base_color == null) {
            noBaseColor = true;
            return base_color = "FFFFFF";
        }
        return base_color;
    }

    public String getKey_color() {
        return getConvertedColor(key_color);
    }

    public void setKey_color(String key_color) {
        this.key_color = key_color;
    }

    public String getKey_color_disabled() {
        return getConvertedColor(key_color_disabled);
    }

    public void setKey_color_disabled(String key_color_disabled) {
        this.key_color_disabled = key_color_disabled;
    }

    public String getBar_color() {
        return getConvertedColor(bar_color);
    }

    public void setBar_color(String bar_color) {
        this.bar_color = bar_color;
    }

    public String getBackground_color1() {
        return getConvertedColor(background_color1);
    }

    public void setBackground_color1(String background_color1) {
        this.background_color1 = background_color1;
    }

    public String getBackground_color2() {
        return getConvertedColor(background_color2);
    }

    public void setBackground_color2(String background_color2) {
        this.background_color2 = background_color2;
    }

    public String getBackground_color3() {
        return getConvertedColor(background_color3);
    }

    public void setBackground_color3(String background_color3) {
        this.background_color3 = background_color3;
    }

    public String getColorText1() {
        return getConvertedColor(colorText1);
    }

    public void setColorText1(String colorText1) {
        this.colorText1 = colorText1;
    }

    public String getColorText2() {
        return getConvertedColor(colorText2);
    }

    public void setColorText2(String colorText2) {
        this.colorText2 = colorText2;
    }

    public String getColor_modal_bg() {
        return getConvertedColor(color_modal_bg);
    }

    public void setColor_modal_bg(String color_modal_bg) {
        this.color_modal_bg = color_modal_bg;
    }

    public String getColor_line() {
        return getConvertedColor(color_line);
    }

    public void setColor_line(String color_line) {
        this.color_line = color_line;
    }

    /**
     * Convert color to the appropriate format
     *
     * @param color string color
     * @return #XXXXXX/XX used for programmatically setting color
     */
    public String getConvertedColor(String color) {
        // Null, or any length other than 6 or 8, gives "#000000"; for example, "FFF" is rejected,
        // and so is "#FFFFFF", because the leading "#" makes it 7 characters long.
        if (color == null || !(color.length() == 6 || color.length() == 8)) {
            return "#000000";
        }

        // An 8-character input is read as alpha first and rewritten with alpha last, so "80FF0000"
        // becomes "#FF000080".
        if (color.length() == 8) {
            String alpha = color.substring(0, 2);
            return "#" + color.substring(2) + alpha;
        }

        return "#" + color;
    }

}
