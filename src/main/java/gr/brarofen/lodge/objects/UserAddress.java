/*
 * Models a user's postal address as strings plus two flags, and builds display text and map
 * coordinates from those fields. The coordinate methods choose between the address's own latitude
 * and longitude and the region's, based on whether the raw field is set, and then parse the chosen
 * text with Double.parseDouble. The title methods join route, number, region, city and zip, adding
 * a separator only when the text on both sides of it is non-empty. Extra delivery details live in
 * a separate UserAddressExtra that is created on first access.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class UserAddress implements Serializable {

    private String id;
    /**
     * Kept as a primitive, so it reads false until it is set, even when the object is built field
     * by field.
     */
    private boolean is_default;
    private boolean temp_address;
    private String regionId;
    private String cityId;
    private String addressRoute;
    private String addressNumber;
    private String addressZip;
    /**
     * Coordinates are stored as text and only converted to numbers when one of the value methods
     * is called.
     */
    private String latitude;
    private String longitude;
    private String cityName;
    private String regionName;
    private String regionLat;
    private String regionLon;

    /**
     * Stays null until getExtra or setExtra is called; getExtra fills it in, so callers of the
     * getter never see null.
     */
    private UserAddressExtra extra;

    // Falls back to the region's coordinates when the address has none
    public double lat() {
        if (hasLat()) {
            return getLatitudeValue();
        } else {
            return getRegionLatitudeValue();
        }
    }

    /**
     * Mirrors lat(): it uses the address longitude when the raw longitude field is non-empty, and
     * otherwise the region longitude.
     */
    public double lon() {
        if (hasLon()) {
            return getLongitudeValue();
        } else {
            return getRegionLongitudeValue();
        }
    }

    /**
     * Parses getRegionLat, which passes "0" to Helper.safeString as the fallback; text that is not
     * a number makes Double.parseDouble throw NumberFormatException.
     */
    public double getRegionLatitudeValue() {
        return Double.parseDouble(getRegionLat());
    }

    public double getRegionLongitudeValue() {
        return Double.parseDouble(getRegionLon());
    }

    public String getRegionLat() {
        return Helper.safeString(regionLat, "0");
    }

    public void setRegionLat(String regionLat) {
        this.regionLat = regionLat;
    }

    public String getRegionLon() {
        return Helper.safeString(regionLon, "0");
    }

    public void setRegionLon(String regionLon) {
        this.regionLon = regionLon;
    }

    public boolean isTemp_address() {
        return temp_address;
    }

    public void setTemp_address(boolean temp_address) {
        this.temp_address = temp_address;
    }

    public boolean isIs_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public String getId() {
        return Helper.safeString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityId() {
        return Helper.safeString(cityId);
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getRegionId() {
        return Helper.safeString(regionId);
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getAddressRoute() {
        return Helper.safeString(addressRoute);
    }

    public void setAddressRoute(String addressRoute) {
        this.addressRoute = addressRoute;
    }

    public String getAddressNumber() {
        return Helper.safeString(addressNumber);
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public String getAddressZip() {
        return Helper.safeString(addressZip);
    }

    public void setAddressZip(String addressZip) {
        this.addressZip = addressZip;
    }

    public String getLatitude() {
        return Helper.safeString(latitude, "0");
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return Helper.safeString(longitude, "0");
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * True only when both raw coordinate fields are non-null and non-empty; the content is not
     * checked, so "abc" counts as present.
     */
    public boolean hasLatLng() {
        return hasLat() && hasLon();
    }

    /**
     * Tests the raw field rather than getLatitude, so the "0" fallback in the getter never makes
     * an address look as if it has a latitude.
     */
    public boolean hasLat() {
        return (latitude != null && latitude.length() > 0);
    }

    public boolean hasLon() {
        return (longitude != null && longitude.length() > 0);
    }

    /**
     * Returns a boxed Double, unlike the primitive double returned by the region version; both
     * parse text and throw on anything that is not a number.
     */
    public Double getLatitudeValue() {
        return Double.parseDouble(getLatitude());
    }

    public Double getLongitudeValue() {
        return Double.parseDouble(getLongitude());
    }

    public String getCityName() {
        return Helper.safeString(cityName);
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRegionName() {
        return Helper.safeString(regionName);
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * Creates and stores an empty UserAddressExtra the first time it is called, so the same
     * instance is returned on every later call.
     */
    public UserAddressExtra getExtra() {
        if (extra == null) {
            setExtra(new UserAddressExtra());
        }
        return extra;
    }

    public void setExtra(UserAddressExtra extra) {
        this.extra = extra;
    }

    /**
     * A space is added only when both parts are non-empty; route "Main" with number "5" gives
     * "Main 5", route "Main" with no number gives "Main", and an empty route with number "5" gives
     * "5".
     */
    public String getTheAddressTitle() {
        String streetName = getAddressRoute();
        if (streetName.length() > 0 && getAddressNumber().length() > 0) {
            streetName += " ";
        }
        streetName += getAddressNumber();
        return streetName;
    }

    /**
     * Builds "region city, zip" with each separator added only between non-empty parts; region
     * "R", city "C" and zip "123" give "R C, 123", while an empty city and zip give just "R".
     */
    public String getTheAddressSubtitle() {
        String cityName = getRegionName();
        if (cityName.length() > 0 && getCityName().length() > 0) {
            cityName += " ";
        }
        cityName += getCityName();

        if (cityName.length() > 0 && getAddressZip().length() > 0) {
            cityName += ", ";
        }
        cityName += getAddressZip();
        return cityName;
    }

    /**
     * Joins the two lines with ", " only when both are non-empty; title "Main 5" and subtitle "R
     * C, 123" give "Main 5, R C, 123", and an empty title gives the subtitle alone.
     */
    public String getFullTitle() {
        String title = getTheAddressTitle();
        String subtitle = getTheAddressSubtitle();
        if (title.length() > 0 && subtitle.length() > 0) {
            title += ", ";
        }
        title += subtitle;
        return title;
    }
}
