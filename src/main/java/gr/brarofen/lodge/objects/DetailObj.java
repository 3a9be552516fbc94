/*
 * Holds one content record with contact fields, coordinates, images, nested child lists and values
 * derived from them. Most string getters pass through Helper.safeString, and some object and list
 * getters create an empty value on first use and keep it, so changes made to the returned object
 * persist. distance_to_user measures the distance to the user's location from LocatorGoogle and
 * caches it along with the position it was measured from, and distanceToUserDesc formats that
 * cached number. Equality and hashing depend only on the translated title.
 */
package gr.brarofen.lodge.objects;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.utilities.LocatorGoogle;

import java.util.ArrayList;
import java.util.Locale;

public class DetailObj extends GeneralObject {

    private String countryName;
    private String cityName;
    private String address;
    private String phone;
    private String phonePrefixNum;

    private GeneralObject poiType;

    private ArrayList<DetailObj> subcategories;
    private ArrayList<DetailObj> articles;
    private DetailObj location;

    private String latitude;
    private String longitude;

    private String phonePrefix;
    private String phone_prefix;

    private String zip;
    private String poiDistance;
    private String walkDistance;
    private String driveDistance;
    private String walkTime;
    private String driveTime;
    /**
     * Becomes true after distance_to_user stores a measurement; while false, the next call
     * measures again.
     */
    private boolean calculatedDistance = false;
    /**
     * Metres from the user, as Location.distanceTo returns them; it stays 0 until a user location
     * is available, and distanceToUserDesc treats -1 as no value.
     */
    private float distanceToUser = 0;
    // out-of-range coordinates mark that no user location has been stored yet
    private double user_location_lat = 200;
    private double user_location_lon = 200;

    private ArrayList<FeatureGroup> children;

    private ArrayList<DetailObj> items;

    private String value;

    private boolean isPreferred;
    private boolean isNearest;

    /**
     * Only the street address counts, so a record that has just a city or zip is not treated as
     * contact info.
     */
    public boolean is_contact_info() {
        return getAddress().length() > 0;
    }

    public String contactInfoAddress() {
        return contactInfoAddress(-1);
    }

    /**
     * line -1 builds the full text, 1 gives only the street and 2 gives city and zip; any other
     * value returns an empty string. For address A, city C and zip Z, -1 gives "A\nC, Z" and 2
     * gives "C, Z".
     */
    public String contactInfoAddress(int line) {
        String res = "";
        if (line==-1 || line==1) {
            if (getAddress().length()>0) {
                res += getAddress();
            }
        }
        if (line==-1 || line==2) {
            if (getCityName().length()>0) {
                // The newline appears only in the full form, between the street and the city.
                if (line==-1 && res.length()>0) res+="\n";
                res += getCityName();
            }
            if (getZip().length()>0) {
                // The zip is joined to whatever comes before it with a comma, so with line -1,
                // address A, no city and zip Z the result is "A, Z".
                if (res.length()>0) res+=", ";
                res += getZip();
            }
        }
        return res;
    }

    public String getCountryName() {
        return Helper.safeString(countryName);
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCityName() {
        return Helper.safeString(cityName);
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return Helper.safeString(address);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhonePrefixNum() {
        return Helper.safeString(phonePrefixNum);
    }

    public void setPhonePrefixNum(String phonePrefixNum) {
        this.phonePrefixNum = phonePrefixNum;
    }

    public String getPhone() {
        return Helper.safeString(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Created empty on first access and stored, so callers never get null here.
     */
    public GeneralObject getPoiType() {
        if (poiType==null) {
            poiType = new GeneralObject();
        }
        return poiType;
    }

    public void setPoiType(GeneralObject poiType) {
        this.poiType = poiType;
    }

    /**
     * Unlike items and feature groups, this list and articles and children are returned as stored
     * and may be null.
     */
    public ArrayList<DetailObj> getSubcategories() {
        return subcategories;
    }

    public void setSubcategories(ArrayList<DetailObj> subcategories) {
        this.subcategories = subcategories;
    }

    public ArrayList<DetailObj> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<DetailObj> articles) {
        this.articles = articles;
    }

    /**
     * Creates and keeps an empty DetailObj on first call, so chained reads such as
     * getLocation().getTitle() do not hit null.
     */
    public DetailObj getLocation() {
        if (location == null) {
            location = new DetailObj();
        }
        return location;
    }

    public void setLocation(DetailObj location) {
        this.location = location;
    }

    public String getPhonePrefix() {
        return Helper.safeString(phonePrefix);
    }

    public void setPhonePrefix(String phonePrefix) {
        this.phonePrefix = phonePrefix;
    }

    /**
     * Second prefix field. getCompletePhoneNumber checks phone_prefix before phonePrefix.
     */
    public String getPhone_prefix() {
        return Helper.safeString(phone_prefix);
    }

    public void setPhone_prefix(String phone_prefix) {
        this.phone_prefix = phone_prefix;
    }

    public String getValue() {
        return Helper.safeString(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList<DetailObj> getItems() {
        if (items==null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(ArrayList<DetailObj> items) {
        this.items = items;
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

    public String getZip() {
        return Helper.safeString(zip);
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * The distance and time strings are returned without Helper.safeString, so they are null until
     * they are set.
     */
    public String getPoiDistance() {
        return poiDistance;
    }

    public void setPoiDistance(String poiDistance) {
        this.poiDistance = poiDistance;
    }

    public String getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(String walkDistance) {
        this.walkDistance = walkDistance;
    }

    public String getDriveDistance() {
        return driveDistance;
    }

    public void setDriveDistance(String driveDistance) {
        this.driveDistance = driveDistance;
    }

    public String getWalkTime() {
        return walkTime;
    }

    public void setWalkTime(String walkTime) {
        this.walkTime = walkTime;
    }

    public String getDriveTime() {
        return driveTime;
    }

    public void setDriveTime(String driveTime) {
        this.driveTime = driveTime;
    }

    public boolean isCalculatedDistance() {
        return calculatedDistance;
    }

    public void setCalculatedDistance(boolean calculatedDistance) {
        this.calculatedDistance = calculatedDistance;
    }

    public float getDistanceToUser() {
        return distanceToUser;
    }

    public void setDistanceToUser(float distanceToUser) {
        this.distanceToUser = distanceToUser;
    }

    /**
     * Returns the out-of-range value 200 until distance_to_user has stored a user position.
     */
    public double getUser_location_lat() {
        return user_location_lat;
    }

    public void setUser_location_lat(double user_location_lat) {
        this.user_location_lat = user_location_lat;
    }

    public double getUser_location_lon() {
        return user_location_lon;
    }

    public void setUser_location_lon(double user_location_lon) {
        this.user_location_lon = user_location_lon;
    }

    public ArrayList<FeatureGroup> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<FeatureGroup> children) {
        this.children = children;
    }

    /**
     * Checks only that both strings are non-empty. It does not check that they parse as numbers.
     */
    public boolean has_location() {
        return getLatitude().length()>0 && getLongitude().length()>0;
    }
    /**
     * Double.parseDouble throws NumberFormatException if the stored text is not numeric.
     */
    public Double the_latitude() { return Double.parseDouble(getLatitude());}
    public Double the_longitude() { return Double.parseDouble(getLongitude());}
    /**
     * Returns null when a coordinate is missing but throws if one is present and not numeric.
     * getLatLng below does the reverse: it substitutes 0 and returns null on failure.
     */
    public LatLng getLocationLatLng() {
        if (has_location()) {
            return new LatLng(the_latitude(), the_longitude());
        }
        return null;
    }

    private ArrayList<ImageObject> rest_images;
    /**
     * Computed once from images after the first and cached; later changes to the image list are
     * not reflected. With zero or one image the result is an empty list.
     */
    public ArrayList<ImageObject> getRestImages() {
        if (rest_images==null) {
            if (getImages()!=null && getImages().size()>1) {
                int size2 = getImages().size();
                rest_images = new ArrayList<>(getImages().subList(1, size2));
            } else {
                rest_images = new ArrayList<>();
            }
        }
        return rest_images;
    }

    private DetailObj type;

    public DetailObj getType() {
        return type;
    }

    public void setType(DetailObj type) {
        this.type = type;
    }

    /**
     * Compares the type's id, parsed with Integer.parseInt, to a fixed number. An id that is not
     * an integer throws, and a missing type returns false.
     */
    public boolean is_billing_location() {
        DetailObj t = getType();
        return t!=null && Integer.parseInt(t.getId())==1;
    }

    public boolean isPropertyLocation() {
        DetailObj t = getType();
        return t!=null && Integer.parseInt(t.getId())==3;
    }

    public boolean is_item_phone() {
        DetailObj t = getType();
        return t!=null && Integer.parseInt(t.getId())==7;
    }

    public boolean is_item_email() {
        DetailObj t = getType();
        return t!=null && Integer.parseInt(t.getId())==10;
    }

    /**
     * For a plain record, prefix number P and phone N give "+PN". Otherwise the text is built from
     * phone_prefix, or else phonePrefix, followed by value.
     */
    public String getCompletePhoneNumber() {
        String phone = "";

        // it is either we have a simple location object, having a phone and a prefix
        // or it can be an item of type Phone
        if (getPhone().length()>0 && getPhonePrefixNum().length()>0) {
            phone += "+" + getPhonePrefixNum() + getPhone();
        } else {
            // it is an item
            if (getPhone_prefix().length()>0) {
                phone += "+" + getPhone_prefix();
            } else if (getPhonePrefix().length()>0) {
                phone += "+" + getPhonePrefix();
            }
            // The value is appended even when there is no prefix, so the result can lack the
            // leading "+". It is empty when all parts are empty.
            if (getValue().length()>0) {
                phone += getValue();
            }
        }

        return phone;
    }

    /**
     * Public and true by default; nothing in this class reads it.
     */
    public boolean can_favorite = true;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DetailObj that = (DetailObj) o;

        // Two different records with the same translated title compare equal. Hash-based
        // collections therefore keep only one of them.
        return this.getTranslation().getTitle().equals(that.getTranslation().getTitle());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same title.
        return getTranslation().getTitle().hashCode();
    }

    public float distance_to_user() {
        // calculate distance, update only when the user location has changed
        Location userLoc = LocatorGoogle.get().getUserLocation();
        // Measures again on the first call or when the user has moved. If no user location is
        // available, it returns whatever value is cached, 0 at first.
        if (userLoc!=null && (
                !calculatedDistance ||
                        user_location_lat != userLoc.getLatitude() ||
                        user_location_lon != userLoc.getLongitude())
        ) {
            user_location_lat = userLoc.getLatitude();
            user_location_lon = userLoc.getLongitude();
            // The point is built from lat() and lon(), which use 0 for an empty coordinate.
            Location obj = new Location("");
            obj.setLatitude(lat());
            obj.setLongitude(lon());
            distanceToUser = obj.distanceTo(userLoc);
            calculatedDistance = true;
        }
        return distanceToUser;
    }

    @Override
    public String toString() {
        // Reads the items field directly, so printing shows null rather than creating an empty
        // list.
        return "DetailObj{" +
                "id='" + getId() + '\'' +
                ", title='" + getTitle() + '\'' +
                ", images=" + getImages() +
                ", items=" + items +
                '}';
    }

    public boolean only_image_and_title() {
        // Calls size() on getImages(), so it relies on that list being non-null.
        return getTitle().length()>0 && getImages().size()>0 && getSubtitle().length()==0 && getDescription().length()==0 && getBody().length()==0;
    }

    private double lat() {
        return getLatitude().length()>0 ? Double.parseDouble(getLatitude()) : 0;
    }
    private double lon() {
        return getLongitude().length()>0 ? Double.parseDouble(getLongitude()) : 0;
    }
    /**
     * Missing coordinates become 0, so a record without a location yields LatLng(0, 0). Null is
     * returned only when parsing throws.
     */
    public LatLng getLatLng() {
        try {
            return new LatLng(lat(), lon());
        } catch (Exception e) {
            return null;
        }
    }

    public String distanceToUserDesc() {
        if (distanceToUser==-1) return "";
        // Below 1000 the value is truncated to whole metres, so 999.7 becomes "999 …". From 1000
        // up it shows kilometres to one decimal in the default locale, so 2460 becomes "2.5 …".
        if (distanceToUser<1000) {
            return String.format(Locale.getDefault(), "%d %s", (int) distanceToUser, Helper.appCtx().getResources().getString(R.string.DISTANCE_METERS));
        } else {
            return String.format(Locale.getDefault(), "%.1f %s", distanceToUser/1000.0f, Helper.appCtx().getResources().getString(R.string.DISTANCE_KILOMETERS));
        }
    }

    private String image;

    public String getImage() {
        return Helper.safeString(image);
    }

    public void setImage(String image) {
        this.image = image;
    }

    private String icon;

    public String getIcon() {
        return Helper.safeString(icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Maps icon ids "1" to "4" to fixed drawables. An empty or unknown id falls through to
     * icon_info.
     */
    public int getIconDrawable() {
        String icon_id = getIcon();
        if (icon_id.length()>0) {
            if (icon_id.equals("1")) {
                return R.drawable.icon_local_activity;
            } else if (icon_id.equals("2")) {
                return R.drawable.icon_assistant;
            } else if (icon_id.equals("3")) {
                return R.drawable.icon_question_answer;
            } else if (icon_id.equals("4")) {
                return R.drawable.icon_view_week;
            }
        }

        return R.drawable.icon_info;
    }

    public boolean isNearest() {
        return isNearest;
    }

    public void setNearest(boolean nearest) {
        isNearest = nearest;
    }

    public boolean isPreferred() {
        return isPreferred;
    }

    public void setPreferred(boolean preferred) {
        isPreferred = preferred;
    }

    private String view_type_id;

    public String getView_type_id() {
        return Helper.safeString(view_type_id);
    }

    public void setView_type_id(String view_type_id) {
        this.view_type_id = view_type_id;
    }

    /**
     * -1 means not yet computed. articleCategoryViewType fills it on first use and never
     * recomputes it, so setting view_type_id later has no effect on it.
     */
    private int category_view_type = -1;
    public static final int article_category_view_type_masonry = 172;
    public static final int article_category_view_type_boxes = 173;
    public static final int article_category_view_type_list = 204;

    private int articleCategoryViewType() {
        if (category_view_type==-1) {
            // The boxes type is the default, and it stays in place when view_type_id is empty or
            // does not parse as an integer.
            category_view_type = article_category_view_type_boxes;
            int tmp = -1;
            try {
                if (getView_type_id().length()>0) {
                    tmp = Integer.parseInt(getView_type_id());
                }
                // A parsed value of -1 is treated the same as no value.
                if (tmp!=-1) {
                    category_view_type = tmp;
                }
            } catch (Exception ignored) {}
        }
        return category_view_type;
    }

    public boolean category_view_masonry() {
        // When this debug flag is set, masonry layout applies to every record, whatever its stored
        // view type.
        if (Helper.DBG_ALWAYS_MASONRY) {
            return true;
        }
        return articleCategoryViewType() == article_category_view_type_masonry;
    }

    public boolean category_view_boxes() {
        return articleCategoryViewType() == article_category_view_type_boxes;
    }

    public boolean category_view_list() {
        return articleCategoryViewType() == article_category_view_type_list;
    }

    private ArrayList<FeatureGroup> featureGroups;

    /**
     * Created empty on first access and stored, like getItems.
     */
    public ArrayList<FeatureGroup> getFeatureGroups() {
        if (featureGroups == null) {
            featureGroups = new ArrayList<>();
        }
        return featureGroups;
    }

    public void setFeatureGroups(ArrayList<FeatureGroup> featureGroups) {
        this.featureGroups = featureGroups;
    }
}
