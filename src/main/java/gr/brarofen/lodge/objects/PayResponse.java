/*
 * Payment response with method, type, order payment id and error strings, each read through
 * Helper.safeString. Unlike the other responses here, it does not extend SimpleResponse and is not
 * Serializable, so it has no inherited success value.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

public class PayResponse {
    private String method;
    private String type;
    private String order_payment_id;
    private String error;

    public String getMethod() {
        return Helper.safeString(method);
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getType() {
        return Helper.safeString(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder_payment_id() {
        return Helper.safeString(order_payment_id);
    }

    public void setOrder_payment_id(String order_payment_id) {
        this.order_payment_id = order_payment_id;
    }

    public String getError() {
        return Helper.safeString(error);
    }

    public void setError(String error) {
        this.error = error;
    }
}
