/*
 * Serializable record of one add-on choice: an id, a price string, flags for the item and its
 * group, and a user_selection string that setSelected keeps in step with the selected flag. String
 * getters go through Helper.safeString, and priceValue parses the price for arithmetic.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class AddOnItemInfo implements Serializable {

    private String
                id,
                price,
                user_selection;

    private boolean
            isSelected,
            allowGroupMultipleSelections,
            isGroupRequired,
            isDefault;

    public boolean isSelected() {
        return isSelected;
    }

    public String getId() {
        return Helper.safeString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return Helper.safeString(price, "0");
    }

    /**
     * Parses getPrice, which passes "0" to safeString as its fallback; price text that is not a
     * number makes Double.parseDouble throw NumberFormatException.
     */
    public Double priceValue() {
        return Double.parseDouble(getPrice());
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isAllowGroupMultipleSelections() {
        return allowGroupMultipleSelections;
    }

    public void setAllowGroupMultipleSelections(boolean allowGroupMultipleSelections) {
        this.allowGroupMultipleSelections = allowGroupMultipleSelections;
    }

    public boolean isGroupRequired() {
        return isGroupRequired;
    }

    public void setGroupRequired(boolean groupRequired) {
        isGroupRequired = groupRequired;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;

        // Mirrors the flag as text, so after any setSelected call has_user_selection is true and
        // userSelected agrees with isSelected.
        user_selection = isSelected ? "1" : "0";
    }

    public boolean has_user_selection() {
        return user_selection != null && user_selection.length() > 0;
    }

    public boolean userSelected() {
        return has_user_selection() && user_selection.equals("1");
    }

    @Override
    public String toString() {
        return "AddOnItemInfo{" +
                "id='" + id + '\'' +
                ", price='" + price + '\'' +
                ", user_selection='" + user_selection + '\'' +
                '}';
    }
}
