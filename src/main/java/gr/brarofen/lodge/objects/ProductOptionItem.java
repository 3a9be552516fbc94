/*
 * Serializable item inside a ProductOption, linking a product string, a Translation, an OptionItem
 * and a ProductItemCombination. Each of the three nested objects is created and stored on first
 * get, so callers can chain calls on them without null checks, and edits made through the returned
 * objects remain on this item.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class ProductOptionItem implements Serializable {

    private String id;
    private String product;
    private Translation translation;
    private OptionItem optionItem;
    private ProductItemCombination combination;

    public String getProduct() {
        // The product is stored as a plain string, not an object, and is passed through
        // Helper.safeString.
        return Helper.safeString(this.product);
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public OptionItem getOptionItem() {
        // Created on first access, like the translation and the combination below.
        if (this.optionItem == null)
            this.optionItem = new OptionItem();

        return optionItem;
    }

    public void setOptionItem(OptionItem optionItem) {
        this.optionItem = optionItem;
    }

    public String getId() {
        return Helper.safeString(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public Translation getTranslation() {
        if (this.translation == null)
            this.translation = new Translation();

        return translation;
    }

    public void setTranslation(Translation translation) {
        this.translation = translation;
    }

    public ProductItemCombination getCombination() {
        // A new combination starts with its default flag false, because that flag is a primitive
        // boolean.
        if (this.combination == null)
            this.combination = new ProductItemCombination();

        return combination;
    }

    public void setCombination(ProductItemCombination combination) {
        this.combination = combination;
    }
}
