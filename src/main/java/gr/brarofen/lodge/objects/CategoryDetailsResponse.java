/*
 * Extends SimpleResponse with one category detail object, returned as stored and possibly null.
 */
package gr.brarofen.lodge.objects;

public class CategoryDetailsResponse extends SimpleResponse {
    private DetailObj category;

    public DetailObj getCategory() {
        return category;
    }

    public void setCategory(DetailObj category) {
        this.category = category;
    }
}
