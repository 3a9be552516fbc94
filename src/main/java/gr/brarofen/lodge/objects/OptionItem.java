/*
 * Option entry holding its own id and translation plus a nested OptionObj. getTranslation and
 * getOption each create an empty object on first read when the field is null, so chained calls
 * such as getOption().getTranslation() never hit null.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class OptionItem implements Serializable {
    private OptionObj option;
    private Translation translation;
    private String id;

    public String getId() {
        return Helper.safeString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public Translation getTranslation() {
        if (translation ==null)
            translation = new Translation();
        return translation;
    }

    public void setTranslation(Translation translation) {
        this.translation = translation;
    }

    public OptionObj getOption() {
        if (option==null)
            option = new OptionObj();
        return option;
    }

    public void setOption(OptionObj option) {
        this.option = option;
    }
}
