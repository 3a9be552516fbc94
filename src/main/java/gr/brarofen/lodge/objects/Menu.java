/*
 * A DetailObj holding sections of products and a list of offers; each list is created empty on
 * first access when missing.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;

public class Menu extends DetailObj {
    private ArrayList<MenuSection> sections;
    private ArrayList<MenuSection> all_sections;
    private ArrayList<MenuOffer> offers;

    public ArrayList<MenuSection> getSections() {
        if(sections == null)
            sections = new ArrayList<>();

        return sections;
    }

    public void setSections(ArrayList<MenuSection> sections) {
        this.sections = sections;
    }

    /**
     * Copies sections once on first call; a later setSections or any change to the sections list
     * does not reach this copy.
     */
    public ArrayList<MenuSection> getAllSections() {
        if(all_sections == null) {
            all_sections = new ArrayList<>();
            all_sections.addAll(getSections());
        }

        return all_sections;
    }

    public ArrayList<MenuOffer> getOffers() {
        if(offers == null)
            offers = new ArrayList<>();

        return offers;
    }

    public void setOffers(ArrayList<MenuOffer> offers) {
        this.offers = offers;
    }

    /**
     * Linear search through each section's products in order; it returns the first product whose
     * id equals searchID, or null when none matches.
     */
    public MenuProduct getProductFromID(String searchID) {
        for(MenuSection section : getSections()) {
            for(MenuProduct product : section.getProducts()) {
                if(product.getId().equals(searchID)) {
                    return product;
                }
            }
        }

        return null;
    }
}
