/*
 * Serializable details of a payment method: an id, a slug and an icon name. Every getter routes
 * its field through Helper.safeString.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class PaymentMethodDetails implements Serializable {

    private String id;
    private String slug;
    private String faIcon;

    public String getId() {
        // Passes "0" as the second argument to safeString; PaymentMethod.getPaymentMethodID parses
        // this value with parseInt, so it has to stay an integer string.
        return Helper.safeString(this.id, "0");
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSlug() {
        return Helper.safeString(this.slug);
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getFaIcon() {
        return Helper.safeString(this.faIcon);
    }

    public void setFaIcon(String faIcon) {
        this.faIcon = faIcon;
    }

    @Override
    public String toString() {
        // faIcon is not included in this output.
        return "PaymentMethodDetails{" +
                "id='" + id + '\'' +
                ", slug='" + slug + '\'' +
                '}';
    }
}
