/*
 * One selectable NPS answer: a title stored through GeneralObject's setTitle, plus a value and a
 * color. The constructor assigns value and color directly, and their getters pass them through
 * Helper.safeString.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

public class NPSChoice extends GeneralObject {
    private String value;
    private String color;

    public NPSChoice(String title, String value, String color) {
        setTitle(title);
        this.value = value;
        this.color = color;
    }

    public String getValue() {
        return Helper.safeString(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return Helper.safeString(color);
    }

    public void setColor(String color) {
        this.color = color;
    }
}
