/*
 * Carries the part of a MenuProduct that an order line uploads: its id, base price, the active
 * translation and a list of add-ons. The constructor copies id, price and translation from the
 * product and leaves add-ons unset. The translation and add-on getters create empty objects on
 * first read, so they never return null. The title, subtitle, description and body getters all
 * read through that translation.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuProductForUpload implements Serializable {
    private Translation activeTranslation;
    private String priceBase;
    private String id;
    private ArrayList<AddOnRootObj> addons;

    public String getTitle() {
        return getActiveTranslation().getTitle();
    }
    public String getSubtitle() {
        return getActiveTranslation().getSubtitle();
    }
    public String getDescription() {
        return getActiveTranslation().getDescription();
    }
    public String getBody() {
        return getActiveTranslation().getBody();
    }

    public MenuProductForUpload(MenuProduct p) {
        if (p == null) return;
        setId(p.getId());
        setPriceBase(p.getPriceBase());
        setActiveTranslation(p.getTranslation());
    }

    public Translation getActiveTranslation() {
        if (activeTranslation==null)
            activeTranslation = new Translation();
        return activeTranslation;
    }

    public void setActiveTranslation(Translation activeTranslation) {
        this.activeTranslation = activeTranslation;
    }

    /**
     * Read through Helper.safeString with "0" as the second argument. OrderItem.getTotalPrice
     * passes this string to Double.parseDouble, so it must hold numeric text.
     */
    public String getPriceBase() {
        return Helper.safeString(priceBase,"0");
    }

    public void setPriceBase(String priceBase) {
        this.priceBase = priceBase;
    }

    public String getId() {
        return Helper.safeString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<AddOnRootObj> getAddons() {
        if (addons==null)
            addons = new ArrayList<>();
        return addons;
    }

    public void setAddons(ArrayList<AddOnRootObj> addons) {
        this.addons = addons;
    }
}
