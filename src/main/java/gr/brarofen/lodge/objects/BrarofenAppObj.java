package gr.brarofen.lodge.objects;

import android.graphics.drawable.Drawable;

import gr.brarofen.lodge.Helper;

/**
 * One app tile or drawer entry built by Helper.setupMenu: the menu index that Helper.doMenuAction
 * switches on, its title and icon, and the object the action needs (a DetailObj or FABMenuObject),
 * if any.
 */
public class BrarofenAppObj {
    private int index;
    private String title;
    private Drawable image;
    private Object object;

    public BrarofenAppObj(int index, String title, Drawable image) {
        this(index, title, image, null);
    }

    public BrarofenAppObj(int index, String title, Drawable image, Object object) {
        this.index = index;
        this.title = title;
        this.image = image;
        this.object = object;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return Helper.safeString(title);
    }

    public Drawable getImage() {
        return image;
    }

    public Object getObject() {
        return object;
    }
}
