/*
 * Models an identity document record with all of its values, including its dates and images,
 * stored as strings. Getters pass each field through Helper.safeString. Two derived methods read
 * several fields at once: theDocumentID chooses between the document number and the identification
 * number, and getIsExpired parses the expiry text with Helper.tryParseDate and compares it with
 * the current time. No date is parsed until getIsExpired is called.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.Date;

import trikita.log.Log;

public class UserDocument implements Serializable {

    private String id;
    private String type;
    private String type_code;
    private String country;
    private String source_result;
    private String scan_result_desc;
    private String document_number;
    private String identification_number;
    /**
     * The three date fields are kept as text; only the expiry date is ever parsed, and only inside
     * getIsExpired.
     */
    private String date_issued;
    private String date_expire;
    private String date_birth;
    private String first_name;
    private String last_name;
    /**
     * The three image fields are separate strings with no shared logic; each one is only stored
     * and returned.
     */
    private String image1;
    private String image2;
    private String image3;

    public String getId() {
        return Helper.safeString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return Helper.safeString(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_code() {
        return Helper.safeString(type_code);
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getCountry() {
        return Helper.safeString(country);
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSource_result() {
        return Helper.safeString(source_result);
    }

    public void setSource_result(String source_result) {
        this.source_result = source_result;
    }

    public String getScan_result_desc() {
        return Helper.safeString(scan_result_desc);
    }

    public void setScan_result_desc(String scan_result_desc) {
        this.scan_result_desc = scan_result_desc;
    }

    public String getDocument_number() {
        return Helper.safeString(document_number);
    }

    public void setDocument_number(String document_number) {
        this.document_number = document_number;
    }

    public String getIdentification_number() {
        return Helper.safeString(identification_number);
    }

    public void setIdentification_number(String identification_number) {
        this.identification_number = identification_number;
    }

    public String getDate_issued() {
        return Helper.safeString(date_issued);
    }

    public void setDate_issued(String date_issued) {
        this.date_issued = date_issued;
    }

    public String getDate_expire() {
        return Helper.safeString(date_expire);
    }

    public void setDate_expire(String date_expire) {
        this.date_expire = date_expire;
    }

    public String getDate_birth() {
        return Helper.safeString(date_birth);
    }

    public void setDate_birth(String date_birth) {
        this.date_birth = date_birth;
    }

    public String getFirst_name() {
        return Helper.safeString(first_name);
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return Helper.safeString(last_name);
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getImage1() {
        return Helper.safeString(image1);
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return Helper.safeString(image2);
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return Helper.safeString(image3);
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    /**
     * Prefers the document number whenever it is non-empty and otherwise falls back to the
     * identification number; number "X1" with id "9" gives "X1", and an empty number with id "9"
     * gives "9".
     */
    public String theDocumentID() {
        if (getDocument_number().length() > 0) {
            return getDocument_number();
        }
        return getIdentification_number();
    }

    /**
     * An empty expiry text, or one that Helper.tryParseDate turns into null, counts as not
     * expired, so only a parsed date strictly before the current time returns true.
     */
    public boolean getIsExpired() {
        if (getDate_expire().length() > 0) {
            Date date = Helper.tryParseDate(getDate_expire());
            // Logs the parsed date next to a fresh Date; the comparison below creates its own
            // Date, so the two timestamps can differ slightly.
            Log.e(date + " < " + new Date());
            if (date != null && date.before(new Date())) {
                return true;
            }
        }
        return false;
    }
}
