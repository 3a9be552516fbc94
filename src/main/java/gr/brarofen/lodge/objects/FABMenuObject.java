/*
 * Holds the settings for one floating-action-button menu entry: an always-show flag and the page
 * and delivery ids it points to. The ids pass through Helper.safeString.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

public class FABMenuObject extends GeneralObject {
    private boolean show_always;
    private String page_id;
    private String delivery_id;

    public boolean isShow_always() {
        return show_always;
    }

    public void setShow_always(boolean show_always) {
        this.show_always = show_always;
    }

    public String getPage_id() {
        return Helper.safeString(page_id);
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getDelivery_id() {
        return Helper.safeString(delivery_id);
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }
}
