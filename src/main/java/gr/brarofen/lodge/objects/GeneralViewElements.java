package gr.brarofen.lodge.objects;

import java.io.Serializable;

import gr.brarofen.lodge.Helper;

/**
 * The title, description and image of a page (the login pages). -1 means none, for a string
 * resource as for the image resource.
 */
public class GeneralViewElements implements Serializable {
    private String title;
    private String desc;
    private int image_res;

    public GeneralViewElements(int title_res, int desc_res, int image_res) {
        this(title_res == -1 ? null : Helper.getResString(null, title_res),
                desc_res == -1 ? null : Helper.getResString(null, desc_res), image_res);
    }

    public GeneralViewElements(String title, String desc, int image_res) {
        this.title = title;
        this.desc = desc;
        this.image_res = image_res;
    }

    public String getTitle() {
        return Helper.safeString(title);
    }

    public String getDesc() {
        return Helper.safeString(desc);
    }

    public int getImage_res() {
        return image_res;
    }
}
