/*
 * Same options as MenuProductOptions, only with its toString output labelled MenuOfferOptions.
 */
package gr.brarofen.lodge.objects;

public class MenuOfferOptions extends MenuProductOptions {

    @Override
    public String toString() {
        return "MenuOfferOptions{" +
                "options=" + getOptions() +
                '}';
    }
}
