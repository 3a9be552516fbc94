/*
 * Delivery settings for a page: contact and menu ids, offer texts, payment methods, takeaway and
 * ordering flags, served cities and regions, delivery polygons and weekly opening hours. Each list
 * getter creates and stores an empty list when its field is null. The payment getter also narrows
 * the stored list to the methods found in FABHelper.accepted_payment_methods.
 * todayDeliveryOpenHours picks the entry whose days string lists the current weekday, and
 * todayClosingTime turns that entry's close time into a Date.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.utilities.FABHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import trikita.log.Log;

public class DeliveryOptions implements Serializable {
    private String delivery_phone;
    private String delivery_id;
    private String offers_title;
    private String offers_subtitle;
    private ArrayList<PaymentMethod> payment_methods;
    private boolean allow_takeaway;
    private boolean minimize_order;
    private boolean userSetDeliveryTime;
    private ArrayList<CityRegion> cities;
    private ArrayList<CityRegion> citiesRegions;
    private ArrayList<DeliveryPolygon> deliveryPolygons;
    private ArrayList<DeliveryOpenHourObject> deliveryOpenHours;
    private String delivery_menu_id;
    private String minimumDeliveryCost;
    private String deliveryTime;
    private boolean pageHasDelivery;
    private boolean pageHasOpenDelivery;
    private boolean empty = false;


    /**
     * The only constructor takes the empty flag, and every other field starts at null or false
     * until the setters fill it.
     */
    public DeliveryOptions(boolean empty) {
        this.empty = empty;
    }

    public boolean isUserSetDeliveryTime() {
        return userSetDeliveryTime;
    }

    public void setUserSetDeliveryTime(boolean userSetDeliveryTime) {
        this.userSetDeliveryTime = userSetDeliveryTime;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public String getOffers_title() {
        return Helper.safeString(offers_title);
    }

    public void setOffers_title(String offers_title) {
        this.offers_title = offers_title;
    }

    public String getOffers_subtitle() {
        return Helper.safeString(offers_subtitle);
    }

    public void setOffers_subtitle(String offers_subtitle) {
        this.offers_subtitle = offers_subtitle;
    }

    public ArrayList<PaymentMethod> getPayment_methods() {
        // Filtering runs only when an accepted list exists and payment_methods has at least one
        // entry, and it keeps each method whose method id is in the accepted list. Example: with
        // three stored methods where only the first and third have accepted ids, those two are
        // kept.
        if(FABHelper.accepted_payment_methods != null && payment_methods!= null && payment_methods.size()>0) {
            ArrayList<PaymentMethod> pm = new ArrayList<>();

            for (PaymentMethod paymentMethod : payment_methods) {
                if (FABHelper.accepted_payment_methods.contains(paymentMethod.getMethod().getId()))
                    pm.add(paymentMethod);
            }

            // The filtered list replaces the field, so the narrowing persists and each later call
            // filters the already narrowed list again.
            payment_methods = pm;
        }

        // This guarantees a non-null return, while a non-null list that skipped filtering is
        // returned unchanged.
        if(payment_methods == null) payment_methods = new ArrayList<>();

        return payment_methods;
    }

    public void setPayment_methods(ArrayList<PaymentMethod> payment_methods) {
        this.payment_methods = payment_methods;
    }

    public String getDelivery_phone() {
        return Helper.safeString(delivery_phone);
    }

    public void setDelivery_phone(String delivery_phone) {
        this.delivery_phone = delivery_phone;
    }

    public String getDelivery_id() {
        return Helper.safeString(delivery_id);
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }

    public boolean isAllow_takeaway() {
        return allow_takeaway;
    }

    public void setAllow_takeaway(boolean allow_takeaway) {
        this.allow_takeaway = allow_takeaway;
    }

    public boolean isMinimize_order() {
        return minimize_order;
    }

    public void setMinimize_order(boolean minimize_order) {
        this.minimize_order = minimize_order;
    }

    public ArrayList<CityRegion> getCities() {
        // The list created here is stored, so later calls return the same instance and additions
        // made through it reach the field. The other list getters follow the same pattern.
        if(cities == null) cities = new ArrayList<>();
        return cities;
    }

    public void setCities(ArrayList<CityRegion> cities) {
        this.cities = cities;
    }

    public ArrayList<CityRegion> getCitiesRegions() {
        if(citiesRegions == null) citiesRegions = new ArrayList<>();
        return citiesRegions;
    }

    public void setCitiesRegions(ArrayList<CityRegion> citiesRegions) {
        this.citiesRegions = citiesRegions;
    }

    public ArrayList<DeliveryPolygon> getDeliveryPolygons() {
        if(deliveryPolygons == null) deliveryPolygons = new ArrayList<>();
        return deliveryPolygons;
    }

    public void setDeliveryPolygons(ArrayList<DeliveryPolygon> deliveryPolygons) {
        this.deliveryPolygons = deliveryPolygons;
    }

    public String getDelivery_menu_id() {
        return Helper.safeString(delivery_menu_id);
    }

    public void setDelivery_menu_id(String delivery_menu_id) {
        this.delivery_menu_id = delivery_menu_id;
    }

    public ArrayList<DeliveryOpenHourObject> getDeliveryOpenHours() {
        if(deliveryOpenHours == null) deliveryOpenHours = new ArrayList<>();
        return deliveryOpenHours;
    }

    public void setDeliveryOpenHours(ArrayList<DeliveryOpenHourObject> deliveryOpenHours) {
        this.deliveryOpenHours = deliveryOpenHours;
    }

    public boolean isPageHasDelivery() {
        return pageHasDelivery;
    }

    public void setPageHasDelivery(boolean pageHasDelivery) {
        this.pageHasDelivery = pageHasDelivery;
    }

    public boolean isPageHasOpenDelivery() {
        // When FABHelper.DBG_OPEN_DELIVERY is true, this reports open delivery whatever the stored
        // flag holds.
        return FABHelper.DBG_OPEN_DELIVERY ? true : pageHasOpenDelivery;
    }

    public void setPageHasOpenDelivery(boolean pageHasOpenDelivery) {
        this.pageHasOpenDelivery = pageHasOpenDelivery;
    }

    public String getMinimumDeliveryCost() {
        // This passes "0" as the Helper.safeString fallback, unlike the single-argument calls used
        // by the other string getters.
        return Helper.safeString(minimumDeliveryCost, "0");
    }

    public void setMinimumDeliveryCost(String minimumDeliveryCost) {
        this.minimumDeliveryCost = minimumDeliveryCost;
    }

    public String getDeliveryTime() {
        return Helper.safeString(deliveryTime);
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    @Override
    public String toString() {
        return "DeliveryOptions{" +
                "delivery_menu_id='" + delivery_menu_id + '\'' +
                ", empty=" + empty +
                ", pageHasOpenDelivery=" + pageHasOpenDelivery +
                '}';
    }

    public DeliveryOpenHourObject todayDeliveryOpenHours(){
        // An empty list gives null, the same result as when no entry matches today.
        if(getDeliveryOpenHours() == null || getDeliveryOpenHours().size() == 0) return null;

        // Days are numbered 1 (Monday) to 7 (Sunday)
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting one maps
        // Monday to 1 and Sunday to 0, and the 0 is then turned into 7. Example: Sunday 1 becomes
        // 0 and then 7, while Wednesday 4 becomes 3.
        if (today == 0) today = 7;

        for (DeliveryOpenHourObject deliveryOpenHour : getDeliveryOpenHours()) {
            // The days string is split on "|" and matched as whole tokens. For example, "1|2|3"
            // matches Tuesday (2), but a token "12" would match neither 1 nor 2. The first
            // matching entry in list order wins.
            if (Arrays.asList(deliveryOpenHour.getDays().split("\\|")).contains(String.valueOf(today))){
                Log.e("OpenHoursToday: "+deliveryOpenHour);
                return deliveryOpenHour;
            }
        }

        return null;
    }

    public Date todayClosingTime(){
        DeliveryOpenHourObject todayDeliveryOpenHours = todayDeliveryOpenHours();
        if(todayDeliveryOpenHours == null) return null;
        // getTrueCloseTime supplies milliseconds, the unit the Date constructor expects. A null
        // close time gives Date(0).
        return new Date(todayDeliveryOpenHours.getTrueCloseTime());
    }

}
