/*
 * Adds two lists of strings to SimpleResponse: unavailable offers and unavailable products. Each
 * getter creates an empty list on first read when the field is null, so callers can iterate or add
 * without a null check.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;

public class MenuSimpleResponse extends SimpleResponse {
    private ArrayList<String> unavailable_offers;
    private ArrayList<String> unavailable_products;

    public ArrayList<String> getUnavailable_offers() {
        if (unavailable_offers==null)
            unavailable_offers = new ArrayList<>();
        return unavailable_offers;
    }

    public void setUnavailable_offers(ArrayList<String> unavailable_offers) {
        this.unavailable_offers = unavailable_offers;
    }

    public ArrayList<String> getUnavailable_products() {
        if (unavailable_products==null)
            unavailable_products = new ArrayList<>();
        return unavailable_products;
    }

    public void setUnavailable_products(ArrayList<String> unavailable_products) {
        this.unavailable_products = unavailable_products;
    }
}
