package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

/**
 * An object that holds simple channel information along with an icon.
 */
public class SystemChannel extends GeneralObject {
    /**
     * Icon is returned through Helper.safeString, not as the raw field.
     */
    private String icon;

    public String getIcon() {
        return Helper.safeString(icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
