/*
 * Serializable pair of a ProductOptionGroup and its list of GeneralMenuItemObj items.
 */
package gr.brarofen.lodge.objects;

import java.io.Serializable;
import java.util.ArrayList;

public class AddOnObj implements Serializable {

    private ProductOptionGroup group;
    private ArrayList<GeneralMenuItemObj> items;

    /**
     * The group and the item list are both created on first read, so neither getter returns null;
     * after setting null, the next read builds a new empty one.
     */
    public ProductOptionGroup getGroup() {
        if (group == null) {
            group = new ProductOptionGroup();
        }
        return group;
    }

    public void setGroup(ProductOptionGroup group) {
        this.group = group;
    }

    public ArrayList<GeneralMenuItemObj> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(ArrayList<GeneralMenuItemObj> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "AddOnObj{" +
                "group=" + group +
                ", items=" + items +
                '}';
    }
}
