/*
 * One product line in an order: the source MenuProduct, a MenuProductForUpload copy of its upload
 * fields, quantity, notes, chosen options, combinations and add-ons, plus offer fields when the
 * line belongs to an offer. There are two totals. getTotalPrice multiplies the base price by
 * quantity, and getTotalWithQuantity multiplies the separately set total by quantity.
 * getProductTotal and getTotalPriceString format them with Helper.priceFor. OfferDetails reads
 * getTotal and getOffer_price from these items when it prices an offer.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderItem implements Serializable {
    private MenuProduct original_product;
    // -------- data for rest --------
    private MenuProductForUpload product;
    private String notes;
    private int quantity;
    private MenuProductOptions the_productOptions;

    // --extras--
    private String timestamp; //in ms after 1970
    private Double productPrice;
    private Double total;
    private String offer_price;
    private String parentProductId;

    /**
     * These public offer fields are read and written directly, without Helper.safeString, so they
     * stay null until assigned.
     */
    public String offer_id;
    public String offer_title;
    public String offer_unique_id;
    public String offer_stored_price;
    public String offer_option_id;
    public String offer_option_title;

    public String getOffer_price() {
        return Helper.safeString(offer_price,"0");
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }


    /**
     * Stores the options and copies references to their combinations and add-ons into this item.
     * MenuProductOptions getters never return null, so these become empty lists rather than null.
     * Passing null clears only the options field and keeps any earlier combinations and add-ons.
     */
    public void setProductOptions(MenuProductOptions theProductOptions) {
        the_productOptions = theProductOptions;
        if (theProductOptions != null) {
            setCombinations(theProductOptions.getCombinations());
            setAddons(theProductOptions.getAddons());
        }
    }

    public MenuProductOptions getTheProductOptions() {
        return the_productOptions;
    }

    /**
     * Stamps the current time in milliseconds as a decimal string and starts quantity at 0, so
     * both totals stay 0 until setQuantity is called. With a null product every field keeps its
     * default.
     */
    public OrderItem(MenuProduct product) {
        if (product==null) return;
        setTimestamp(Long.toString(System.currentTimeMillis()));
        setOriginal_product(product);
        setProduct(new MenuProductForUpload(product));
        setQuantity(0);
    }

    private ArrayList<GeneralMenuItemObj> combinations;
    private ArrayList<AddOnRootObj> addons;


    public String getParentProductId() {
        return Helper.safeString(parentProductId);
    }

    public void setParentProductId(String parentProductId) {
        this.parentProductId = parentProductId;
    }

    /**
     * Unlike the MenuProductOptions getter, this returns null when nothing was set.
     */
    public ArrayList<GeneralMenuItemObj> getCombinations() {
        return combinations;
    }

    public void setCombinations(ArrayList<GeneralMenuItemObj> combinations) {
        this.combinations = combinations;
    }

    public ArrayList<AddOnRootObj> getAddons() {
        return addons;
    }

    public void setAddons(ArrayList<AddOnRootObj> addons) {
        this.addons = addons;
    }

    public String getTimestamp() {
        return Helper.safeString(timestamp);
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Double productPrice) {
        this.productPrice = productPrice;
    }

    public Double getTotal() {
        return total;
    }

    //Single price multiplied by the quantity of items
    public Double getTotalWithQuantity() {
        // Unboxes total, which is null until setTotal runs. For total 4.5 and quantity 2 the
        // result is 9.0.
        return total * (double)getQuantity();
    }
    public String getTotalPriceString() {
        return Helper.priceFor(getTotalWithQuantity());
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public String getProductTotal() {
        return Helper.priceFor(getTotalPrice());
    }

    public MenuProduct getOriginal_product() {
        return original_product;
    }

    public void setOriginal_product(MenuProduct original_product) {
        this.original_product = original_product;
    }



    private String selectedProductId;

    public String getSelectedProductId() {
        return Helper.safeString(selectedProductId);
    }

    public void setSelectedProductId(String selectedProductId) {
        this.selectedProductId = selectedProductId;
    }


    public String getNotes() {
        return Helper.safeString(notes);
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public MenuProductForUpload getProduct() {
        return product;
    }

    public void setProduct(MenuProductForUpload product) {
        this.product = product;
    }

    /**
     * Parses the upload copy's base price string and multiplies it by quantity. For example,
     * priceBase "3.5" and quantity 2 give 7.0.
     */
    public double getTotalPrice() {
        return (Double.parseDouble(getProduct().getPriceBase()))*
                (double)getQuantity();
    }

    @Override
    public String toString() {
        // Shows only the original product's id, or "(null)", rather than the whole product.
        return "OrderItem{" +
                "original_product=" + ((original_product==null) ? "(null)" : original_product.getId()) +
                ", notes='" + notes + '\'' +
                ", quantity=" + quantity +
                ", timestamp=" + timestamp + '}';
    }
}
