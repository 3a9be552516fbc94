/*
 * Holds one offer as chosen in an order: the offer's ids, titles and stored price, the selected
 * offer option, the MenuOffer itself and the OrderItems added to it. getTotalPriceOfOffer sums
 * those items. getTotalPriceString formats that sum with Helper.priceFor.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.HashMap;

import trikita.log.Log;

public class OfferDetails implements Serializable {
    private String offer_option_id;
    private String offer_option_title;
    private MenuOffer menuOffer;
    /**
     * Keyed by string. getAddedProducts creates an empty map on first read, so callers never
     * receive null.
     */
    private HashMap<String,OrderItem> addedProducts;
    private String offer_id;
    private String offer_stored_price;
    private String offer_title;
    private String offer_unique_id;

    public String getOffer_stored_price() {
        return Helper.safeString(offer_stored_price);
    }

    public void setOffer_stored_price(String offer_stored_price) {
        this.offer_stored_price = offer_stored_price;
    }

    public String getOffer_id() {
        return Helper.safeString(offer_id);
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public String getOffer_title() {
        return Helper.safeString(offer_title);
    }

    public void setOffer_title(String offer_title) {
        this.offer_title = offer_title;
    }

    public String getOffer_unique_id() {
        return Helper.safeString(offer_unique_id);
    }

    public void setOffer_unique_id(String offer_unique_id) {
        this.offer_unique_id = offer_unique_id;
    }

    public String getOffer_option_id() {
        return Helper.safeString(offer_option_id);
    }

    public void setOffer_option_id(String offer_option_id) {
        this.offer_option_id = offer_option_id;
    }

    public String getOffer_option_title() {
        return Helper.safeString(offer_option_title);
    }

    public void setOffer_option_title(String offer_option_title) {
        this.offer_option_title = offer_option_title;
    }

    public MenuOffer getMenuOffer() {
        return menuOffer;
    }

    public void setMenuOffer(MenuOffer menuOffer) {
        this.menuOffer = menuOffer;
    }

    public HashMap<String, OrderItem> getAddedProducts() {
        if (addedProducts==null)
            addedProducts = new HashMap<>();
        return addedProducts;
    }

    public void setAddedProducts(HashMap<String, OrderItem> addedProducts) {
        this.addedProducts = addedProducts;
    }

    /**
     * Sums each added item's getTotal, plus its parsed offer_price when the MenuOffer has_price.
     * For example, with has_price true, items (offer_price "2.5", total 1.0) and ("3", 0.0) give
     * 6.5. Item totals are not multiplied by quantity here. Any exception is logged, the fallback
     * is skipped and the sum reached so far is returned. Causes include a null MenuOffer (which
     * yields 0), a null item total or an unparseable offer_price.
     */
    public double getTotalPriceOfOffer() {
        double ret = 0;
        try {
            boolean offerHasPrice = getMenuOffer().has_price();
            for (OrderItem item : getAddedProducts().values()) {
                if (offerHasPrice)
                    ret += Double.parseDouble(item.getOffer_price());
                ret += item.getTotal();
                Log.e("TOTAL PRICE OF OFFER: " + item.getProduct().getTitle() + " = " +
                        Double.parseDouble(item.getOffer_price()) + " +" +
                        item.getTotal() + " => Total: " + ret);
            }
            // Reached when there are no added items or their amounts sum to exactly zero; the
            // offer's own priceValue is used instead.
            if (ret==0) //Fall back to the offer's own price
                ret = (getMenuOffer()!=null) ? getMenuOffer().priceValue() : 0;
        }
        catch (Exception e) {
            Log.e("TotalPriceEXCEPTION: ",e);
        }
        return ret;
    }

    public String getTotalPriceString() {
        return Helper.priceFor(getTotalPriceOfOffer());
    }

    @Override
    public String toString() {
        return "OfferDetails{" +
                "offer_id='" + offer_id + '\'' +
                ", offer_unique_id='" + offer_unique_id + '\'' +
                ", addedProducts=" + addedProducts +
                '}';
    }
}
