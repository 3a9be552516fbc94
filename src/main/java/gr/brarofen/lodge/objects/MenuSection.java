package gr.brarofen.lodge.objects;

import java.util.ArrayList;

/**
 * A section (tab) of a menu with its products and offers. Both lists are created empty when
 * absent.
 */
public class MenuSection extends GeneralObject {
    private ArrayList<MenuProduct> products;
    private ArrayList<MenuOffer> offers;

    public ArrayList<MenuProduct> getProducts() {
        if (products == null)
            products = new ArrayList<>();
        return products;
    }

    public ArrayList<MenuOffer> getOffers() {
        if (offers == null)
            offers = new ArrayList<>();
        return offers;
    }
}
