package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

/**
 * An object that holds simple information about various Themes.
 * Theme objects are used for filtering property lists.
 */
public class ThemeObject extends GeneralObject {
    /**
     * Icon is returned through Helper.safeString. These themes are the values PropertyFilterObject
     * holds for theme filters.
     */
    private String icon;

    public String getIcon() {
        return Helper.safeString(icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
