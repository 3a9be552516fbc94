/*
 * Shopping basket for a store order, holding plain order items and offers, where each offer groups
 * its own products. Products for an offer are staged in the public temp_offer through
 * basketAddProduct with an offer position, and basketAddTheOffer then moves temp_offer into the
 * offers list; plain products go straight into the order items. The adding paths recalculate
 * totals via calculateTotalBasket and notify the registered BasketListener callbacks, while
 * deleteProduct only notifies. JSONFormat copies chosen fields into a fresh Basket and serializes
 * that copy with Gson.
 */
package gr.brarofen.lodge.objects;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.utilities.FABHelper;

import java.util.ArrayList;

import trikita.log.Log;

public class Basket {

    /**
     * Callbacks run by updateListeners, created on first use; the copy made in JSONFormat leaves
     * this list null, so it never reaches the JSON.
     */
    private ArrayList<BasketListener> listeners;
    
    private String
                minimumDeliveryCost,
                store_id,
                type,
                userDeliveryTime;

    private UserObject user;
    private GeneralObject bedroom;

    private UserAddress address;
    
    /**
     * Plain items outside offers; Gson reads and writes them under "products".
     */
    @SerializedName("products")
    private ArrayList<OrderItem> orderItems;

    private ArrayList<OfferDetails> offers;

    private ArrayList<String> user_coupons;

    private CouponsResponse couponsResponse;

    private double
                subtotal,
                total,
                discounts,
                basket_total;

    /**
     * The offer being built: basketAddProduct fills its added products by position, and
     * basketAddTheOffer commits it and sets it back to null. While it is null, offer-mode
     * basketAddProduct calls do nothing.
     */
    public OfferDetails temp_offer;

    public Basket() {
        setInitialStore();
    }
    
    private void setInitialStore() {
    }

    /**
     * Any stored time other than "-" counts as chosen; "-" marks no choice.
     */
    public boolean hasSetUserDeliveryTime() {
        return getUserDeliveryTime() != null && !getUserDeliveryTime().equals("-");
    }

    public String getUserDeliveryTime() {
        return Helper.safeString(userDeliveryTime);
    }

    public void setUserDeliveryTime(String time) {
        userDeliveryTime = time;
    }

    public UserObject getUser() {
        return user;
    }

    public void setUser(UserObject user) {
        this.user = user;
    }

    public GeneralObject getBedroom() {
        return bedroom;
    }

    public void setBedroom(GeneralObject bedroom) {
        this.bedroom = bedroom;
    }

    public ArrayList<OfferDetails> getOffers() {
        if (offers == null) {
            offers = new ArrayList<>();
        }
        return offers;
    }

    public void setOffers(ArrayList<OfferDetails> offers) {
        this.offers = offers;
    }

    public CouponsResponse getCouponsResponse() {
        return couponsResponse;
    }

    public void setCouponsResponse(CouponsResponse couponsResponse) {
        this.couponsResponse = couponsResponse;
    }

    public ArrayList<StoreCoupon> getCoupons() {
        return couponsResponse != null ? couponsResponse.getCoupons() : null;
    }

    public String getMinimumDeliveryCost() {
        return Helper.safeString(minimumDeliveryCost, "0");
    }

    /**
     * Parses the stored text with "0" as fallback; non-numeric text makes Double.parseDouble throw
     * NumberFormatException, and so do the callers hasMinimumDeliveryCost and
     * minimum_delivery_cost_reached.
     */
    public Double getMinimumDeliveryCostValue() {
        return Double.parseDouble(getMinimumDeliveryCost());
    }

    public String getMinimumDeliveryCostString() {
        return Helper.priceFor(getMinimumDeliveryCostValue());
    }

    public boolean hasMinimumDeliveryCost() {
        return getMinimumDeliveryCostValue() > 0;
    }

    public void setMinimumDeliveryCost(String minimumDeliveryCost) {
        this.minimumDeliveryCost = minimumDeliveryCost;
    }

    public ArrayList<BasketListener> getListeners() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        return listeners;
    }
    
    /**
     * Ignores null and any listener already registered, so each listener is called once per
     * update.
     */
    public void addListener(BasketListener listener) {
        if (listener != null && !getListeners().contains(listener)) {
            getListeners().add(listener);
        }
    }
    
    public void removeListener(BasketListener listener) {
        if (listener != null) {
            getListeners().remove(listener);
        }
    }
    
    /**
     * Calls listeners in registration order; totals are not recomputed here, so callers
     * recalculate first.
     */
    public void updateListeners() {
        for (BasketListener listener : getListeners()) {
            listener.onBasketUpdated();
        }
    }

    public double getBasket_total() {
        return basket_total;
    }

    public void setBasket_total(double basket_total) {
        this.basket_total = basket_total;
    }

    public String getType() {
        return Helper.safeString(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getDiscounts() {
        return discounts;
    }

    public void setDiscounts(double discounts) {
        this.discounts = discounts;
    }

    public UserAddress getAddress() {
        return address;
    }

    public void setAddress(UserAddress address) {
        this.address = address;

        // Every address change also refreshes the minimum delivery cost from the delivery options
        // FABHelper returns, replacing any value set before.
        setMinimumDeliveryCost(FABHelper.getDeliveryOptions().getMinimumDeliveryCost());
    }

    public String getStore_id() {
        return Helper.safeString(store_id);
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public ArrayList<OrderItem> getOrderItems() {
        if (orderItems == null) {
            orderItems = new ArrayList<>();
        }
        return orderItems;
    }

    public void setOrderItems(ArrayList<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * Commits temp_offer, matched by offer_unique_id: with isEdit it replaces the matching offer
     * in place, otherwise it appends only when no offer has that id. An edit with no match, or an
     * add with a duplicate id, leaves the list unchanged. Totals are still recalculated without
     * coupons, listeners are still notified and temp_offer is still cleared.
     */
    public void basketAddTheOffer(boolean isEdit) {
        if (temp_offer != null) {

            int foundIndex = -1;

            for (int i=0; i<getOffers().size(); i++) {
                if (temp_offer.getOffer_unique_id().equals(getOffers().get(i).getOffer_unique_id())) {
                    foundIndex = i;
                    break;
                }
            }

            if (isEdit) {
                if (foundIndex != -1) {
                    getOffers().remove(foundIndex);
                    getOffers().add(foundIndex, temp_offer);
                }
            } else {
                if (foundIndex == -1) {
                    getOffers().add(temp_offer);
                }
            }

            calculateTotalBasket(false);

            updateListeners();

            temp_offer = null;
        }
    }

    /**
     * Adds or updates a plain basket item: offer position -1 and no option object.
     */
    public void basketAddProduct(MenuProduct product, String selectedProductId, Double productPrice, Double totalPrice, int quantity, String notes, OrderItem item, MenuProductOptions productOptions) {
        basketAddProduct(product, selectedProductId, productPrice, totalPrice, quantity, notes, item, productOptions, -1, null);
    }

    public void basketAddProduct(MenuProduct product, String selectedProductId, Double productPrice, Double totalPrice, int quantity, String notes, OrderItem item, MenuProductOptions productOptions, int offerPosition, ProductOption optionObj) {
        // An offerPosition of -1 selects the plain-item path; any other value stages the item in
        // temp_offer under that position.
        if (offerPosition != -1) {
            if (temp_offer != null) {

                boolean isNew = item == null;

                OrderItem temp_item;

                int foundIndex = -1;

                if (isNew) {
                    temp_item = new OrderItem(product);
                } else {
                    temp_item = item;
                    // Looks up the existing item by timestamp under the keys "0" up to size-1 of
                    // the added-products map.
                    for (int i = 0; i < temp_offer.getAddedProducts().size(); i++) {
                        OrderItem orderItem = temp_offer.getAddedProducts().get(String.valueOf(i));
                        if (orderItem != null && temp_item.getTimestamp().equals(orderItem.getTimestamp())) {
                            foundIndex = i;
                            break;
                        }
                    }
                }

                temp_item.setProductOptions(productOptions);
                temp_item.setNotes(notes);
                temp_item.setQuantity(quantity);
                temp_item.setSelectedProductId(selectedProductId);

                if (temp_offer.getMenuOffer().has_price()) {
                    // Only the product at position 0 carries the offer's own price, stored in
                    // offer_stored_price and offer_price.
                    if (offerPosition == 0) {
                        temp_item.offer_stored_price = temp_offer.getMenuOffer().getPrice();
                        temp_item.setOffer_price(temp_item.offer_stored_price);
                    }
                    // For priced offers the item total keeps only the extras above the base price:
                    // totalPrice 7.5 with productPrice 6.0 gives 1.5, and 5.0 with 6.0 gives 0.
                    temp_item.setProductPrice(productPrice);
                    temp_item.setTotal(Math.max(0, totalPrice - productPrice));//In case productPrice>TotalPrice remove the negative value
                } else {
                    temp_item.setProductPrice(productPrice);
                    temp_item.setTotal(totalPrice);
                }

                // Tags the item with the offer's id, title and unique id, so it can be traced back
                // to its offer after JSONFormat flattens it.
                temp_item.offer_id = temp_offer.getMenuOffer().getId();
                temp_item.offer_title = temp_offer.getMenuOffer().getTitle();
                temp_item.offer_unique_id = temp_offer.getOffer_unique_id();

                if (optionObj != null) {
                    temp_item.offer_option_title = optionObj.getGroup().getTitle();
                    temp_item.offer_option_id = optionObj.getId();
                }


                // A found item is replaced under its own key; otherwise the item is put under
                // offerPosition, replacing whatever that key held.
                if (!isNew && foundIndex != -1) {
                    temp_offer.getAddedProducts().remove(String.valueOf(foundIndex));
                    temp_offer.getAddedProducts().put(String.valueOf(foundIndex), temp_item);
                } else {
                    temp_offer.getAddedProducts().put(String.valueOf(offerPosition), temp_item);
                }

                // This path neither recalculates nor notifies; both happen when basketAddTheOffer
                // commits the offer.
                Log.e("AddedOfferProduct1: selectedProductId=" + selectedProductId + " ProductOptions=" + productOptions + " Total=" + totalPrice);
                Log.e("AddedOfferProduct2: " + offerPosition + " -- " + temp_offer);

            }
        } else {

            boolean isNew = item == null;

            OrderItem temp_item;

            int foundIndex = -1;

            if (isNew) {
                temp_item = new OrderItem(product);
            } else {
                temp_item = item;
                // Matches by timestamp; a new item, or one not found in the list, is appended
                // instead of replacing.
                for (int i = 0; i < getOrderItems().size(); i++) {
                    OrderItem orderItem = getOrderItems().get(i);
                    if (temp_item.getTimestamp().equals(orderItem.getTimestamp())) {
                        foundIndex = i;
                        break;
                    }
                }
            }

            temp_item.setProductOptions(productOptions);
            temp_item.setNotes(notes);
            temp_item.setQuantity(quantity);
            temp_item.setSelectedProductId(selectedProductId);
            temp_item.setProductPrice(productPrice);
            temp_item.setTotal(totalPrice);

            if (!isNew && foundIndex != -1) {
                getOrderItems().remove(foundIndex);
                getOrderItems().add(foundIndex, temp_item);
            } else {
                getOrderItems().add(temp_item);
            }

            Log.e("Added: selectedProductId=" + selectedProductId + " ProductOptions=" + productOptions);

            // Recalculates without coupons, saving subtotal and total, then notifies listeners.
            calculateTotalBasket(false);

            updateListeners();
        }
    }

    /**
     * Position indexes a combined list with offers first, then order items: with 2 offers,
     * position 3 removes order item 1. Positions past the end make ArrayList.remove throw
     * IndexOutOfBoundsException, and totals are not recalculated here.
     */
    public void deleteProduct(int position) {
        if (position > -1) {
            int offersSize = getOffers().size();
            if (position < offersSize) {
                getOffers().remove(position);
            } else {
                int cleanPosition = position - (offersSize > 0 ? offersSize : 0);
                getOrderItems().remove(cleanPosition);
            }
            updateListeners();
        }
    }

    /**
     * The overloads default each omitted flag to true, so this form applies the coupon and saves
     * the results.
     */
    public double calculateTotalBasket() {
        return calculateTotalBasket(true, true);
    }

    public double calculateTotalBasket(boolean considersCoupons) {
        return calculateTotalBasket(considersCoupons, true);
    }

    public double calculateTotalBasket(boolean considersCoupons, boolean isDelivery) {
        return calculateTotalBasket(considersCoupons, isDelivery, true);
    }

    /**
     * Sums the offer totals and the order items with their quantities. The coupon applies only to
     * the order items, not to offers: a percentage coupon of 10 on items worth 20.0 gives a
     * discount of 2.0, a fixed coupon of 5 gives 5.0 (at most the items' worth). Without an
     * active coupon, the stored discounts value is left unchanged.
     */
    public double calculateTotalBasket(boolean considersCoupons, boolean isDelivery, boolean saveInBasketObject) {
        // discounts here is a local amount; the field of the same name stores the coupon's raw
        // value via setDiscounts.
        double temp_total = 0.0d, discounts = 0.0;

        for (OfferDetails offer : getOffers()) {
            temp_total += offer.getTotalPriceOfOffer();
        }

        double total_order_items_amount = 0;
        for (OrderItem item : getOrderItems()) {
            total_order_items_amount += item.getTotalWithQuantity();
        }
        temp_total += total_order_items_amount;

        if (saveInBasketObject) {
            setSubtotal(temp_total);
        }

        if (considersCoupons) {
            StoreCoupon appliedCoupon = activeCoupon();
            if (appliedCoupon != null) {
                setDiscounts(appliedCoupon.getValue());
                discounts = appliedCoupon.isPercentage() ? total_order_items_amount * getDiscounts() / 100.0 : Math.min(getDiscounts(), total_order_items_amount);
            }
        }

        // the discount is applied to the stored subtotal
        temp_total = getSubtotal() - discounts;

        if (saveInBasketObject) {
            setTotal(temp_total);
        }

        return temp_total;
    }

    // the first coupon is the active one
    public StoreCoupon activeCoupon() {
        ArrayList<StoreCoupon> temp_coupons = getCoupons();
        if (temp_coupons != null && temp_coupons.size() > 0)
            return temp_coupons.get(0);
        return null;
    }

    /**
     * Formats the stored total, not a fresh calculation; call calculateTotalBasket first for a
     * current value.
     */
    public String total_amount() {
        return Helper.priceFor(getTotal());
    }

    public String subtotal_amount() {
        return Helper.priceFor(getSubtotal());
    }

    /**
     * Exact, case-sensitive match on "delivery".
     */
    public boolean is_delivery() {
        return getType().equals("delivery");
    }

    public String JSONFormat() {

        // A new Basket starts with its lists, user, address, bedroom and coupon data null, and
        // Gson skips null fields by default, so those stay out of the JSON unless copied below.
        Basket temp_basket = new Basket();
        temp_basket.setStore_id(getStore_id());
        temp_basket.setType(getType());
        temp_basket.setDiscounts(getDiscounts());
        temp_basket.setSubtotal(getSubtotal());
        temp_basket.setTotal(getTotal());

        if (hasSetUserDeliveryTime()) {
            temp_basket.setUserDeliveryTime(getUserDeliveryTime());
        }

        ArrayList<String> addedTimestamps = new ArrayList<>();

        // Plain items go first; their timestamps are collected so that offer products sharing a
        // timestamp with one of them are not added twice.
        for (OrderItem item : getOrderItems()) {
            addedTimestamps.add(item.getTimestamp());
            temp_basket.getOrderItems().add(item);
        }

        // Products of every offer are flattened into the same list as the plain items.
        if (getOffers().size() > 0) {
            for (OfferDetails od : getOffers()) {
                for (OrderItem item : od.getAddedProducts().values()) {
                    if (!addedTimestamps.contains(item.getTimestamp())) {
                        temp_basket.getOrderItems().add(item);
                    }
                }
            }
        }

        return new Gson().toJson(temp_basket);
    }

    /**
     * Compares the stored total without recalculating: a minimum of 10 with a total of 9.5 returns
     * false. With no positive minimum it returns true.
     */
    public boolean minimum_delivery_cost_reached() {
        if (hasMinimumDeliveryCost()) {
            double total = getTotal();
            Log.e("Minimum Reached =====" + total + " >= " + getMinimumDeliveryCostValue());
            return total >= getMinimumDeliveryCostValue();

        } else {
            return true;
        }
    }

    /**
     * Each offer counts as one entry however many products it holds, and quantities are not
     * summed.
     */
    public int numberOfItems() {
        int amount = getOrderItems().size();
        amount += getOffers().size();
        return amount;
    }

    public boolean has_only_offers() {
        return has_offers() && getOrderItems().size() == 0;
    }

    public boolean has_offers() {
        return getOffers().size() > 0;
    }

    public ArrayList<String> getUser_coupons() {
        if (user_coupons == null) {
            user_coupons = new ArrayList<>();
        }
        return user_coupons;
    }

    public void setUser_coupons(ArrayList<String> user_coupons) {
        this.user_coupons = user_coupons;
    }

    /**
     * Implemented by code that reacts after the basket's contents or totals change.
     */
    public interface BasketListener {
        void onBasketUpdated();
    }
}
