/*
 * Serializable model of one payment option: an id, nested PaymentMethodDetails and Translation
 * objects, per-gateway credential strings and an encryption flag. getMethod and getTranslation
 * create their nested object on first use, so callers never get null from them. The numeric id
 * held in the details object drives getPaymentMethodID, which every is* check calls to decide
 * which payment system applies. When either FABHelper debug flag is set, the credential getters
 * return fixed values and ignore the stored fields.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.utilities.FABHelper;

import java.io.Serializable;

public class PaymentMethod implements Serializable {

    private String id;
    private PaymentMethodDetails method;
    private Translation translation;

    // viva specific
    private String vivaMerchantId;
    private String vivaApiKey;

    private String vivaSourceId;
    private String vivaPublicKey;

    // braintree specific
    private String braintreeTokenizationKey;

    private boolean use_encryption;

    public boolean isUse_encryption() {
        return use_encryption;
    }

    public void setUse_encryption(boolean use_encryption) {
        this.use_encryption = use_encryption;
    }

    public int getPaymentMethodID()
    {
        // getMethod never returns null, so this always reaches the details id; parseInt throws
        // NumberFormatException if that id is not an integer string, and that exception reaches
        // every caller of the is* checks.
        return Integer.parseInt(this.getMethod().getId());
    }

    /***
     *
     *
     * GETTERS / SETTERS
     *
     *
     */

    public String getId() {
        return Helper.safeString(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public Translation getTranslation() {
        // The new object is stored in the field, so changes made through the returned reference
        // persist on this payment method.
        if (this.translation == null)
            this.translation = new Translation();

        return translation;
    }

    public void setTranslation(Translation translation) {
        this.translation = translation;
    }

    public PaymentMethodDetails getMethod() {
        // Lazily created like the translation, which keeps the getPaymentMethodID call chain free
        // of null checks.
        if (this.method == null)
            this.method = new PaymentMethodDetails();

        return method;
    }

    public void setMethod(PaymentMethodDetails method) {
        this.method = method;
    }

    public String getVivaMerchantId() {

        // TEST FOR VIVA
        if (FABHelper.DBG_VIVA_DEMO || FABHelper.DBG_VIVA_TOKEN_DEMO)
            return "YOUR_VIVA_MERCHANT_ID";

        // Reached only when neither debug flag is set; the stored value goes through
        // Helper.safeString.
        return Helper.safeString(this.vivaMerchantId);
    }

    public void setVivaMerchantId(String vivaMerchantId) {
        this.vivaMerchantId = vivaMerchantId;
    }

    public String getVivaApiKey() {

        // TEST FOR VIVA
        if (FABHelper.DBG_VIVA_DEMO || FABHelper.DBG_VIVA_TOKEN_DEMO)
            return "YOUR_VIVA_API_KEY";

        return Helper.safeString(this.vivaApiKey);
    }

    public void setVivaApiKey(String vivaApiKey) {
        this.vivaApiKey = vivaApiKey;
    }

    /**
     * The token flag is checked before the plain debug flag, so when both are set the token value
     * is returned.
     */
    public String getVivaSourceId() {

        // TEST FOR VIVA
        if (FABHelper.DBG_VIVA_TOKEN_DEMO)
            return "4316";

        // TEST FOR VIVA:
        if (FABHelper.DBG_VIVA_DEMO)
            return "7382";

        return Helper.safeString(this.vivaSourceId);
    }

    public void setVivaSourceId(String vivaSourceId) {
        this.vivaSourceId = vivaSourceId;
    }

    public String getVivaPublicKey() {

        // TEST FOR VIVA
        if (FABHelper.DBG_VIVA_DEMO || FABHelper.DBG_VIVA_TOKEN_DEMO)
            return "YOUR_VIVA_PUBLIC_KEY";

        return Helper.safeString(this.vivaPublicKey);
    }

    public void setVivaPublicKey(String vivaPublicKey) {
        this.vivaPublicKey = vivaPublicKey;
    }

    /**
     * No debug override here, unlike the Viva getters; the stored key always goes through
     * Helper.safeString.
     */
    public String getBraintreeTokenizationKey() {
        return Helper.safeString(this.braintreeTokenizationKey);
    }

    public void setBraintreeTokenizationKey(String braintreeTokenizationKey) {
        this.braintreeTokenizationKey = braintreeTokenizationKey;
    }

    // check the payment system
    public boolean isPaypal()
    {
        // Each check parses the id again on every call; since the compared ids all differ, at most
        // one of these four checks is true for a given method.
        return (getPaymentMethodID() == 1);
    }

    public boolean isViva()
    {
        return (getPaymentMethodID() == 3);
    }

    public boolean isVivaToken()
    {
        return (getPaymentMethodID() == 8);
    }

    public boolean isCash()
    {
        return (getPaymentMethodID() == 5);
    }

    @Override
    public String toString() {
        // Only id, method and translation are printed; the credential fields and the encryption
        // flag are left out of the output.
        return "PaymentMethod{" +
                "id='" + id + '\'' +
                ", method=" + method +
                ", translation=" + translation +
                '}';
    }
}
