/*
 * Holds the token returned by the card-tokenization call, plus the error and success fields
 * inherited from the base reply.
 */
package gr.brarofen.lodge.libraries.VivaPaymentsClient;

import gr.brarofen.lodge.Helper;

public class VivaCreateCardResponse extends VivaResponse {
    private String Token;

    public VivaCreateCardResponse() {
        super();
    }

    public String getToken() {
        return Helper.safeString(Token);
    }

    public void setToken(String token) {
        Token = token;
    }
}
