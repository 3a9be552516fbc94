/*
 * Base for the payment reply models, holding the error text, error code and success flag that each
 * subclass inherits. It is Serializable, and the subclasses inherit that too.
 */
package gr.brarofen.lodge.libraries.VivaPaymentsClient;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class VivaResponse implements Serializable {

    private String ErrorText;
    private String ErrorCode;
    private boolean Success;

    public VivaResponse() {
        super();
    }

    public String getErrorText() {
        return Helper.safeString(ErrorText);
    }

    public void setErrorText(String errorText) {
        ErrorText = errorText;
    }

    public String getErrorCode() {
        return Helper.safeString(ErrorCode);
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    /**
     * Success is a primitive boolean, so it reads false when never set.
     */
    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }
}
