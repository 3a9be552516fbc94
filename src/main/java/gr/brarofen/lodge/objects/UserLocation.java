/*
 * Represents a user location as string fields on top of GeneralObject, which supplies the id.
 * copyLocation builds a new instance that holds the same field values, and toJSON writes each
 * field into a JSONObject under its own field name through Helper.addJSONValueForKey. Getters pass
 * the fields through Helper.safeString, so the JSON is built from those processed values rather
 * than from the raw fields.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import org.json.JSONObject;

public class UserLocation extends GeneralObject {

    private String country_id;
    private String city_id;
    private String zip;
    private String latitude;
    private String longitude;
    private String address_line1;
    private String address_line2;
    private String address_city;
    private String address_title;

    /**
     * Copies the raw fields directly but the id through getId, so the copy's id is whatever that
     * getter returns. Strings are immutable, so later changes to one object never show up in the
     * other.
     */
    public UserLocation copyLocation() {
        UserLocation copiedLocation = new UserLocation();
        copiedLocation.setId(getId());
        // Copies the raw field rather than calling its getter, so a field that is unset here stays
        // unset in the copy.
        copiedLocation.setCountry_id(country_id);
        copiedLocation.setCity_id(city_id);
        copiedLocation.setZip(zip);
        copiedLocation.setLatitude(latitude);
        copiedLocation.setLongitude(longitude);
        copiedLocation.setAddress_line1(address_line1);
        copiedLocation.setAddress_line2(address_line2);
        copiedLocation.setAddress_city(address_city);
        copiedLocation.setAddress_title(address_title);
        return copiedLocation;
    }

    /**
     * Keys match the field names exactly, so a reader of this JSON must use "country_id",
     * "address_line1" and so on. The id from GeneralObject is not written.
     */
    public JSONObject toJSON() {
        // Each key is added through the helper with the getter's value; whether an empty value
        // still creates a key depends on Helper.addJSONValueForKey.
        JSONObject json = new JSONObject();
        Helper.addJSONValueForKey(json, "country_id", getCountry_id());
        Helper.addJSONValueForKey(json, "city_id", getCity_id());
        Helper.addJSONValueForKey(json, "zip", getZip());
        Helper.addJSONValueForKey(json, "latitude", getLatitude());
        Helper.addJSONValueForKey(json, "longitude", getLongitude());
        Helper.addJSONValueForKey(json, "address_line1", getAddress_line1());
        Helper.addJSONValueForKey(json, "address_line2", getAddress_line2());
        Helper.addJSONValueForKey(json, "address_city", getAddress_city());
        Helper.addJSONValueForKey(json, "address_title", getAddress_title());
        return json;
    }

    public String getCountry_id() {
        return Helper.safeString(country_id);
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCity_id() {
        return Helper.safeString(city_id);
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getZip() {
        return Helper.safeString(zip);
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getLatitude() {
        return Helper.safeString(latitude);
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return Helper.safeString(longitude);
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress_line1() {
        return Helper.safeString(address_line1);
    }

    public void setAddress_line1(String address_line1) {
        this.address_line1 = address_line1;
    }

    public String getAddress_line2() {
        return Helper.safeString(address_line2);
    }

    public void setAddress_line2(String address_line2) {
        this.address_line2 = address_line2;
    }

    public String getAddress_city() {
        return Helper.safeString(address_city);
    }

    public void setAddress_city(String address_city) {
        this.address_city = address_city;
    }

    public String getAddress_title() {
        return Helper.safeString(address_title);
    }

    public void setAddress_title(String address_title) {
        this.address_title = address_title;
    }
}
