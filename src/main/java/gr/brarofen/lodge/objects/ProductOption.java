/*
 * Serializable product option that ties a ProductOptionGroup to a list of ProductOptionItem
 * entries, with an offer product id and a price held as a string. The group and the item list are
 * created on first get. The price helpers parse the string and decide whether a price exists and
 * how it is formatted.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductOption implements Serializable {

    private String id;
    private ProductOptionGroup group;
    private ArrayList<ProductOptionItem> items;
    private String offer_selected_product_id;
    private String price;

    public String getId() {
        return Helper.safeString(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOffer_selected_product_id() {
        return Helper.safeString(this.offer_selected_product_id);
    }

    public void setOffer_selected_product_id(String offer_selected_product_id) {
        this.offer_selected_product_id = offer_selected_product_id;
    }

    public ProductOptionGroup getGroup() {
        if (this.group == null)
            this.group = new ProductOptionGroup();

        return group;
    }

    public void setGroup(ProductOptionGroup group) {
        this.group = group;
    }

    public ArrayList<ProductOptionItem> getItems() {
        // The list is created and stored on first access, so items added to the returned list stay
        // on this option.
        if (this.items == null)
            this.items = new ArrayList<>();

        return items;
    }

    public void setItems(ArrayList<ProductOptionItem> items) {
        this.items = items;
    }

    public String getPrice() {
        // Passes "0" as the second argument to safeString; priceValue parses this result, so it
        // must be a number string.
        return Helper.safeString(this.price, "0");
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Double priceValue() {
        // parseDouble throws NumberFormatException for a non-numeric price.
        return Double.parseDouble(getPrice());
    }

    public String the_price() {
        // Returns an empty string when has_price is false; otherwise the parsed value is formatted
        // by Helper.priceFor.
        return has_price() ? Helper.priceFor(priceValue()) : "";
    }

    public boolean has_price() {
        // Tests the raw field, not getPrice, so an unset price counts as absent, and the null
        // check short-circuits before any parsing; "0" counts as present because 0 > -1, while
        // "-1" counts as absent.
        return (price != null && priceValue() > -1.);
    }
}
