/*
 * Pair of content_source and content_id strings, each read through Helper.safeString. It is
 * Serializable because NotificationObj, itself Serializable, holds one in its action field.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class NotificationActionObj implements Serializable {
    private String content_source;
    private String content_id;

    public NotificationActionObj() {
    }

    public String getContent_source() {
        return Helper.safeString(content_source);
    }

    public void setContent_source(String content_source) {
        this.content_source = content_source;
    }

    public String getContent_id() {
        return Helper.safeString(content_id);
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }
}
