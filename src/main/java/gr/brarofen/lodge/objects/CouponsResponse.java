package gr.brarofen.lodge.objects;

import java.util.ArrayList;

/**
 * The coupons a user holds for a menu; the first one is the active one.
 */
public class CouponsResponse extends SimpleResponse {
    private ArrayList<StoreCoupon> coupons;

    public ArrayList<StoreCoupon> getCoupons() {
        if (coupons == null)
            coupons = new ArrayList<>();
        return coupons;
    }
}
