/*
 * Models the order-creation reply: the order code plus timestamp, correlation and event ids, with
 * the inherited error fields. The payment client reads only the order code, which it passes to the
 * transaction step.
 */
package gr.brarofen.lodge.libraries.VivaPaymentsClient;

import gr.brarofen.lodge.Helper;

public class VivaCreateOrderResponse extends VivaResponse {
    private String OrderCode;
    private String TimeStamp;
    private String CorrelationId;
    private String EventId;

    public VivaCreateOrderResponse() {
        super();
    }

    /**
     * Getters pass each raw field through Helper.safeString, while setters store the value exactly
     * as given.
     */
    public String getOrderCode() {
        return Helper.safeString(OrderCode);
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getTimeStamp() {
        return Helper.safeString(TimeStamp);
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getCorrelationId() {
        return Helper.safeString(CorrelationId);
    }

    public void setCorrelationId(String correlationId) {
        CorrelationId = correlationId;
    }

    public String getEventId() {
        return Helper.safeString(EventId);
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    /**
     * Prints the raw fields rather than the getter values, so an unset field shows as null. The
     * client logs this text when an order reply arrives.
     */
    @Override
    public String toString() {
        return "VivaCreateOrderResponse{" +
                "OrderCode='" + OrderCode + '\'' +
                ", TimeStamp='" + TimeStamp + '\'' +
                ", CorrelationId='" + CorrelationId + '\'' +
                ", EventId='" + EventId + '\'' +
                '}';
    }
}
