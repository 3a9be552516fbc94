/*
 * Holds the choices made for one product: a has_restrictions flag, the option list, combinations,
 * add-ons and the selected product id. The three list getters create empty lists on first read, so
 * they never return null. OrderItem.setProductOptions copies the combinations and add-ons from
 * here, so it gets empty lists rather than null.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuProductOptions implements Serializable {
    /**
     * A plain boolean that is false unless set; it has no lazy default like the lists.
     */
    private boolean has_restrictions;
    private ArrayList<ProductOption> options;
    private ArrayList<GeneralMenuItemObj> combinations;
    private ArrayList<AddOnRootObj> addons;
    private String selectedProductId;

    public boolean isHas_restrictions() {
        return has_restrictions;
    }

    public void setHas_restrictions(boolean has_restrictions) {
        this.has_restrictions = has_restrictions;
    }

    /**
     * The getter goes through Helper.safeString, while toString prints the raw field.
     */
    public String getSelectedProductId() {
        return Helper.safeString(selectedProductId);
    }

    public void setSelectedProductId(String selectedProductId) {
        this.selectedProductId = selectedProductId;
    }

    public ArrayList<ProductOption> getOptions() {
        if (options==null)
            options = new ArrayList<>();
        return options;
    }

    public void setOptions(ArrayList<ProductOption> options) {
        this.options = options;
    }

    public ArrayList<GeneralMenuItemObj> getCombinations() {
        if (combinations==null)
            combinations = new ArrayList<>();
        return combinations;
    }

    public void setCombinations(ArrayList<GeneralMenuItemObj> combinations) {
        this.combinations = combinations;
    }

    public ArrayList<AddOnRootObj> getAddons() {
        if (addons==null)
            addons = new ArrayList<>();
        return addons;
    }

    public void setAddons(ArrayList<AddOnRootObj> addons) {
        this.addons = addons;
    }

    @Override
    public String toString() {
        // Prints the raw fields rather than the getters, so lists that were never read show as
        // null. has_restrictions is not included.
        return "MenuProductOptions{" +
                "options=" + options +
                ", combinations=" + combinations +
                ", addons=" + addons +
                ", selectedProductId='" + selectedProductId + '\'' +
                '}';
    }
}
