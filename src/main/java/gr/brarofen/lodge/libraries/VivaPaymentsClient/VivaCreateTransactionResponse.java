/*
 * Models the reply to the final charge step, holding amount, status, currency, transaction and
 * reference ids, timestamp, correlation and event ids, plus the inherited error fields. The
 * payment client does not read these fields one by one; it serializes the whole object with Gson
 * into the completion payload.
 */
package gr.brarofen.lodge.libraries.VivaPaymentsClient;

import gr.brarofen.lodge.Helper;

public class VivaCreateTransactionResponse extends VivaResponse {

    /**
     * Amount and StatusId are kept as strings like every other field, so any numeric check or
     * comparison is up to the caller.
     */
    private String Amount;
    private String StatusId;
    private String CurrencyCode;
    private String TransactionId;
    private String ReferenceNumber;
    private String AuthorizationId;
    private String RetrievalReferenceNumber;
    private String TimeStamp;
    private String CorrelationId;
    private String EventId;

    /**
     * Field names double as JSON keys when the client serializes this object with Gson, and
     * inherited fields are included too. Renaming a field therefore changes the key a completion
     * callback sees under "viva_response".
     */
    public VivaCreateTransactionResponse() { super(); }

    /**
     * Each getter runs the field through Helper.safeString, and each setter stores its argument
     * unchanged.
     */
    public String getAmount() {
        return Helper.safeString(Amount);
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getStatusId() {
        return Helper.safeString(StatusId);
    }

    public void setStatusId(String statusId) {
        StatusId = statusId;
    }

    public String getCurrencyCode() {
        return Helper.safeString(CurrencyCode);
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }

    public String getTransactionId() {
        return Helper.safeString(TransactionId);
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getReferenceNumber() {
        return Helper.safeString(ReferenceNumber);
    }

    public void setReferenceNumber(String referenceNumber) {
        ReferenceNumber = referenceNumber;
    }

    public String getAuthorizationId() {
        return Helper.safeString(AuthorizationId);
    }

    public void setAuthorizationId(String authorizationId) {
        AuthorizationId = authorizationId;
    }

    public String getRetrievalReferenceNumber() {
        return Helper.safeString(RetrievalReferenceNumber);
    }

    public void setRetrievalReferenceNumber(String retrievalReferenceNumber) {
        RetrievalReferenceNumber = retrievalReferenceNumber;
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
}
