package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.util.ArrayList;

/**
 * A product of a menu section. An offer-only product is sold only inside offers and is left out of
 * the section's list.
 */
public class MenuProduct extends DetailObj {
    private String priceBase;
    private ArrayList<ProductMark> marks;
    private boolean offer_only;

    /**
     * A missing price counts as "0".
     */
    public String getPriceBase() {
        return Helper.safeString(priceBase, "0");
    }

    public Double priceValue() {
        return Double.parseDouble(getPriceBase());
    }

    public String the_price() {
        return priceValue() > 0 ? Helper.priceFor(priceValue()) : "";
    }

    public ArrayList<ProductMark> getMarks() {
        if (marks == null)
            marks = new ArrayList<>();
        return marks;
    }

    public boolean isOfferOnlyProduct() {
        return offer_only;
    }
}
