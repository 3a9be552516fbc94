/*
 * Response that can carry an article DetailObj, a bedroom, a booking order and a property
 * alongside SimpleResponse's fields. Every getter returns its field as is, so any payload that was
 * not set comes back null and callers must check.
 */
package gr.brarofen.lodge.objects;

public class NotificationContentResponse extends SimpleResponse {
    private DetailObj article;
    private Bedroom bedroom;
    private BookingOrder booking_order;
    private Property property;

    public DetailObj getArticle() {
        return article;
    }

    public void setArticle(DetailObj article) {
        this.article = article;
    }

    public Bedroom getBedroom() {
        return bedroom;
    }

    public void setBedroom(Bedroom bedroom) {
        this.bedroom = bedroom;
    }

    public BookingOrder getBooking_order() {
        return booking_order;
    }

    public void setBooking_order(BookingOrder booking_order) {
        this.booking_order = booking_order;
    }

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }
}
