/*
 * Groups Excursion objects under a category that carries flags for showing it in a menu and two
 * separate promotion markers. Nothing here is derived, and the excursion list is returned as
 * stored, so it is null until setExcursions is called.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;

public class ExcursionCategory extends GeneralObject {
    private boolean showAtMenu;
    private boolean isPromoted;
    private boolean isPromoted2;

    private ArrayList<Excursion> excursions;

    public boolean isShowAtMenu() {
        return showAtMenu;
    }

    public void setShowAtMenu(boolean showAtMenu) {
        this.showAtMenu = showAtMenu;
    }

    public boolean isPromoted() {
        return isPromoted;
    }

    public void setPromoted(boolean promoted) {
        isPromoted = promoted;
    }

    public boolean isPromoted2() {
        return isPromoted2;
    }

    public void setPromoted2(boolean promoted2) {
        isPromoted2 = promoted2;
    }

    public ArrayList<Excursion> getExcursions() {
        return excursions;
    }

    public void setExcursions(ArrayList<Excursion> excursions) {
        this.excursions = excursions;
    }
}
