/*
 * Models one row of a form section, built from either a string-resource id or a ready title. A row
 * is tagged either with a UserDetailRow for user detail fields or with a TableSectionRow for the
 * check-in, check-out and guests rows. Each constructor sets only one of the two tags and leaves
 * the other null. The optional and last_text_field flags stay false unless the chosen constructor
 * or a setter supplies them.
 */
package gr.brarofen.lodge.objects;

import android.content.Context;

import gr.brarofen.lodge.Helper;

public class SectionItem {

    public enum TableSectionRow {
        TableRowCheckInDate, TableRowCheckOutDate, TableRowGuestsNumber
    }

    public enum UserDetailRow {
        row_none, row_gender, row_first_name, row_last_name, row_email, row_mobile, row_id_passport, row_nationality, row_password,
        row_password_confirm, row_address_line1, row_address_line2, row_address_zip, row_address_city, row_address_country, row_gdpr_consent,
        row_logout_button, row_continue_button, row_current_password, row_delete_guest
    }


    private String title;
    private String value;
    private Translation extra;
    private UserDetailRow type;
    /**
     * Set only through its setter; no constructor touches it, so it starts false.
     */
    private boolean show_documents_btn;
    private TableSectionRow table_row;
    private boolean last_text_field;
    private boolean optional;

    /**
     * Resolves the title once, at construction, from the resource id via Helper.getResString; the
     * edit_settings argument is stored as last_text_field.
     */
    public SectionItem(Context context, int title, UserDetailRow type, boolean optional, boolean edit_settings) {
        this.title = Helper.getResString(context, title);
        this.type = type;
        this.optional = optional;
        this.last_text_field = edit_settings;
    }

    /**
     * Same as the constructor above but leaves optional false.
     */
    public SectionItem(Context context, int title, UserDetailRow type, boolean edit_settings) {
        this.title = Helper.getResString(context, title);
        this.type = type;
        this.last_text_field = edit_settings;
    }

    public SectionItem(Context context, int title, UserDetailRow type) {
        this.title = Helper.getResString(context, title);
        this.type = type;
    }

    /**
     * Sets table_row instead of type, so getType returns null for rows built this way.
     */
    public SectionItem(Context context, int title, TableSectionRow type) {
        this.title = Helper.getResString(context, title);
        this.table_row = type;
    }

    /**
     * Stores the given title directly, with no resource lookup.
     */
    public SectionItem(Context context, String title, TableSectionRow type) {
        this.title = title;
        this.table_row = type;
    }

    public SectionItem(Context context, String title, UserDetailRow type) {
        this.title = title;
        this.type = type;
    }

    public Translation getExtra() {
        return extra;
    }

    public void setExtra(Translation extra) {
        this.extra = extra;
    }

    public String getValue() {
        return Helper.safeString(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public TableSectionRow getTable_row() {
        return table_row;
    }

    public void setTable_row(TableSectionRow table_row) {
        this.table_row = table_row;
    }

    public boolean isLast_text_field() {
        return last_text_field;
    }

    public void setLast_text_field(boolean last_text_field) {
        this.last_text_field = last_text_field;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public String getTitle() {
        return Helper.safeString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UserDetailRow getType() {
        return type;
    }

    public void setType(UserDetailRow type) {
        this.type = type;
    }

    public boolean isShow_documents_btn() {
        return show_documents_btn;
    }

    public void setShow_documents_btn(boolean show_documents_btn) {
        this.show_documents_btn = show_documents_btn;
    }
}
