/*
 * Describes a store coupon: its id and code, a validity window as two TimeObject values, a value
 * that is either a percentage or a fixed amount, usage limits and two flags. The validity getters
 * create empty TimeObject values on demand, and getValueString formats the value according to
 * isPercentage.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.Locale;

public class StoreCoupon implements Serializable {
    private String id;
    private String couponCode;
    private TimeObject validFrom, validTo;
    private boolean isPercentage;
    private float value;
    private int totalUsages, usagesPerPage;
    private boolean applyAll;
    private boolean perpetualSubscription;

    public String getId() {
        return Helper.safeString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponCode() {
        return Helper.safeString(couponCode);
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Creates and keeps an empty TimeObject when none was set, so callers always receive an
     * object; getValidTo works the same way.
     */
    public TimeObject getValidFrom() {
        if (validFrom == null) {
            validFrom = new TimeObject();
        }
        return validFrom;
    }

    public void setValidFrom(TimeObject validFrom) {
        this.validFrom = validFrom;
    }

    public TimeObject getValidTo() {
        if (validTo == null) {
            validTo = new TimeObject();
        }
        return validTo;
    }

    public void setValidTo(TimeObject validTo) {
        this.validTo = validTo;
    }

    public boolean isPercentage() {
        return isPercentage;
    }

    public void setPercentage(boolean percentage) {
        isPercentage = percentage;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getTotalUsages() {
        return totalUsages;
    }

    public void setTotalUsages(int totalUsages) {
        this.totalUsages = totalUsages;
    }

    public int getUsagesPerPage() {
        return usagesPerPage;
    }

    public void setUsagesPerPage(int usagesPerPage) {
        this.usagesPerPage = usagesPerPage;
    }

    public boolean isApplyAll() {
        return applyAll;
    }

    public void setApplyAll(boolean applyAll) {
        this.applyAll = applyAll;
    }

    public boolean isPerpetualSubscription() {
        return perpetualSubscription;
    }

    public void setPerpetualSubscription(boolean perpetualSubscription) {
        this.perpetualSubscription = perpetualSubscription;
    }

    /**
     * Percentage values print with no decimals and a percent sign, other values with two decimals,
     * both in the device's default locale. For example, 15 gives "15%" or "15.00", and in a locale
     * with a comma separator the fixed amount reads "15,00".
     */
    public String getValueString() {
        return isPercentage()? String.format(Locale.getDefault(),"%.0f%%", getValue()) :
                String.format(Locale.getDefault(),"%.2f", getValue());
    }
}
