/*
 * Holds the access token, refresh token and expiry text, and turns them into a JSON string and
 * back with Gson. asString puts the three values into a map whose keys match the field names, so
 * fromString can fill the fields back in by name. Getters pass values through Helper.safeString,
 * so a round trip carries those processed values.
 */
package gr.brarofen.lodge.objects;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.HashMap;

public class UserTokens implements Serializable {

    private String token;
    private String refresh_token;
    private String token_expiration;

    public String getToken() {
        return Helper.safeString(token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefresh_token() {
        return Helper.safeString(refresh_token);
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getToken_expiration() {
        return Helper.safeString(token_expiration);
    }

    public void setToken_expiration(String token_expiration) {
        this.token_expiration = token_expiration;
    }

    /**
     * Builds a map through Helper.addValueForKey and serialises it with Gson; because the map is a
     * HashMap, the order of keys in the output is not fixed.
     */
    public String asString() {
        HashMap<String, String> values = new HashMap<>();
        Helper.addValueForKey(values, "token", getToken());
        Helper.addValueForKey(values, "refresh_token", getRefresh_token());
        Helper.addValueForKey(values, "token_expiration", getToken_expiration());

        Gson gson = new Gson();
        return gson.toJson(values);
    }

    /**
     * Null input, and any exception Gson raises while parsing, both return null, so callers must
     * handle null rather than catch.
     */
    public static UserTokens fromString(String tokens) {
        if (tokens == null) {
            return null;
        }

        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass supplies the target type, and Gson fills each field
            // whose name matches a JSON key.
            return gson.fromJson(tokens, new TypeToken<UserTokens>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

}
