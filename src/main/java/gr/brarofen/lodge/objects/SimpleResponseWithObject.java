package gr.brarofen.lodge.objects;

import com.google.gson.JsonElement;

/**
 * Carries an object whose type only the caller knows, left as JSON for the caller to parse.
 */
public class SimpleResponseWithObject extends SimpleResponse {
    private JsonElement object;

    public JsonElement getObject() {
        return object;
    }
}
