/*
 * Holds one feature entry, with a featured flag, an icon, a value and a form field type id. The
 * form field type id is compared with the string constants declared here.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

public class Feature extends GeneralObject{

    private boolean isFeatured;


    private String icon;

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }


    /**
     * Returned without Helper.safeString, unlike value, so it is null until it is set.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    private String value;

    public String getValue() {
        return Helper.safeString(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String formFieldTypeId;


    // form field types
    public static final String form_field_text = "1";
    /**
     * These ids are strings, so compare them with equals against getFormFieldTypeId(), not with
     * ==.
     */
    public static final String form_field_number = "2";
    public static final String form_field_date = "3";
    public static final String form_field_time = "4";
    public static final String form_field_checkbox_single = "5";
    public static final String form_field_checkbox_multiple = "6";
    public static final String form_field_select_text = "7";
    public static final String form_field_select_number = "8";


    public String getFormFieldTypeId() {
        return Helper.safeString(formFieldTypeId);
    }

    public void setFormFieldTypeId(String formFieldTypeId) {
        this.formFieldTypeId = formFieldTypeId;
    }

}
