/*
 * Holds one property's booking settings, display texts, counts, media, feature groups, excursions,
 * contact data and points of interest, mostly through plain getters and setters. Several getters
 * build a derived list on first use and keep it: excursions merged with uncategorised ones, the
 * info rows for the property, the split of feature groups, and the POI lists and categories filled
 * by setupPoisData. The setters do not reset these cached results, so data set after the first
 * read is not reflected in them. String getters pass values through Helper.safeString, and some
 * object getters create a default instance when the field is null. The POI setup also reads global
 * state through Statics in addition to this object's own fields.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class Property extends GeneralObject {

    /**
     * Created on demand by getBooking_settings, which the title helpers near the end of the class
     * rely on so they can call into it without a null check.
     */
    private BookingSettings booking_settings;
    private ArrayList<FABMenuObject> fab_menus;
    private ArrayList<String> booking_bedrooms_ids;

    private int infantAgeLimit;
    private int kidAgeLimit;

    private boolean kidsProhibited;
    private boolean scan_documents;

    private DeliveryOptions delivery_options;

    private String logoLight;
    private String logoDark;

    /**
     * Cache for allExcursions(); once built it is returned as is, even if the excursion setters
     * are called later.
     */
    private ArrayList<ExcursionCategory> allExcursions;
    private ArrayList<Excursion> excursions_without_category;
    private ArrayList<ExcursionCategory> excursion_categories;

    private ArrayList<DetailObj> news;

    private ArrayList<Pool> pools;

    private Channels channels;

    private ArrayList<DetailObj> property_pois;
    /**
     * The next five fields are filled only by setupPoisData and stay null until one of the pois*
     * accessors or setupPoisData itself runs.
     */
    private ArrayList<DetailObj> property_pois_nearest;
    private ArrayList<DetailObj> property_pois_preferred;
    private ArrayList<DetailObj> property_pois_for_map;
    /**
     * Keyed by category id, so each id maps to one category; a non-null map is also the marker
     * that setupPoisData has already run.
     */
    private HashMap<String, LocationCategory> property_pois_categories;
    private ArrayList<LocationCategory> propertyPoisCategoriesArray;

    private ArrayList<LocationCategory> tourist_information_pois;

    private ArrayList<LocationCategory> pois;

    private ArrayList<DetailObj> locations;


    private ArrayList<DetailObj> extra_tabs;

    private DetailObj contact_info;
    private ArrayList<DetailObj> articlesCategories;
    private ArrayList<DetailObj> articlesNoCategories;

    private ArrayList<DetailObj> travelers_categories;
    private ArrayList<DetailObj> owners_categories;

    private String home_title;
    private String home_desc;
    private String home_icon;

    private String properties_title;
    private String properties_desc;
    private String properties_icon;

    private String excursions_title;
    private String excursions_desc;
    private String excursions_icon;

    private String property_page;
    private GeneralObject confirmation;

    private String price;

    private String baths;
    private String wc;
    private String bedroomsTotal;
    private String capacityMax;
    private String constructionYear;
    private String renovationYear;
    private String areaSqm;
    private String areaOutdoorSqm;

    private String bookingTypeValue;

    private ArrayList<FeatureGroup> featureGroups;
    /**
     * Set only when a group with id "2" is found; while none is found it stays null and
     * getAmenitiesGroup scans again on each call.
     */
    private FeatureGroup _amenities_group = null;
    /**
     * Built once by getRestFeatureGroups, even when featureGroups is still null, in which case an
     * empty list is kept.
     */
    private ArrayList<FeatureGroup> restFeatureGroups = null;
    private ArrayList<Album> albums;
    private ArrayList<Bedroom> bedrooms;
    private ArrayList<Space> spaces;

    private ArrayList<ThemeObject> themes;
    
    private String legalLicense;

    private ArrayList<String> properties;

    private ServicesObject addons;

    private String url;

    private ArrayList<String> theme_ids;
    /**
     * Cache for getPropertyInfo; the info rows are built once and never rebuilt.
     */
    private ArrayList<PropertyInfoObject> propertyInfoObjects = null;

    private String customerServicePhoneNumber;
    private String customerServicePhonePrefix;
    private String customerServiceEmail;
    /**
     * Public flag; in this class it is read only by toString.
     */
    public boolean full_data = false;

    public GeneralObject getConfirmation() {
        return confirmation;
    }

    public void setConfirmation(GeneralObject confirmation) {
        this.confirmation = confirmation;
    }

    /**
     * Creates a DeliveryOptions(true) on first access when none was set, so callers always get a
     * non-null object and later changes to it persist on this property.
     */
    public DeliveryOptions getDelivery_options() {
        if (delivery_options == null)
            delivery_options = new DeliveryOptions(true);

        return delivery_options;
    }

    public void setDelivery_options(DeliveryOptions delivery_options) {
        this.delivery_options = delivery_options;
    }

    public String getPrice() {
        return Helper.safeString(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Lazily creates default booking settings so callers such as getTagsTitle can chain calls
     * without null checks.
     */
    public BookingSettings getBooking_settings() {
        if (booking_settings == null)
            booking_settings = new BookingSettings();

        return booking_settings;
    }

    public void setBooking_settings(BookingSettings booking_settings) {
        this.booking_settings = booking_settings;
    }

    public ArrayList<FABMenuObject> getFab_menus() {
        return fab_menus;
    }

    public void setFab_menus(ArrayList<FABMenuObject> fab_menus) {
        this.fab_menus = fab_menus;
    }

    public ArrayList<String> getBooking_bedrooms_ids() {
        return booking_bedrooms_ids;
    }

    public void setBooking_bedrooms_ids(ArrayList<String> booking_bedrooms_ids) {
        this.booking_bedrooms_ids = booking_bedrooms_ids;
    }

    public int getInfantAgeLimit() {
        return infantAgeLimit;
    }

    public void setInfantAgeLimit(int infantAgeLimit) {
        this.infantAgeLimit = infantAgeLimit;
    }

    public int getKidAgeLimit() {
        return kidAgeLimit;
    }

    public void setKidAgeLimit(int kidAgeLimit) {
        this.kidAgeLimit = kidAgeLimit;
    }

    public boolean isKidsProhibited() {
        return kidsProhibited;
    }

    public void setKidsProhibited(boolean kidsProhibited) {
        this.kidsProhibited = kidsProhibited;
    }

    public boolean isScan_documents() {
        return scan_documents;
    }

    public void setScan_documents(boolean scan_documents) {
        this.scan_documents = scan_documents;
    }

    public String getHome_title() {
        return Helper.safeString(home_title);
    }

    public void setHome_title(String home_title) {
        this.home_title = home_title;
    }

    public String getHome_desc() {
        return Helper.safeString(home_desc);
    }

    public void setHome_desc(String home_desc) {
        this.home_desc = home_desc;
    }

    public String getHome_icon() {
        return Helper.safeString(home_icon);
    }

    public void setHome_icon(String home_icon) {
        this.home_icon = home_icon;
    }

    public String getProperties_title() {
        return Helper.safeString(properties_title);
    }

    public void setProperties_title(String properties_title) {
        this.properties_title = properties_title;
    }

    public String getProperties_desc() {
        return Helper.safeString(properties_desc);
    }

    public void setProperties_desc(String properties_desc) {
        this.properties_desc = properties_desc;
    }

    public String getProperties_icon() {
        return Helper.safeString(properties_icon);
    }

    public void setProperties_icon(String properties_icon) {
        this.properties_icon = properties_icon;
    }

    public String getExcursions_title() {
        return Helper.safeString(excursions_title);
    }

    public void setExcursions_title(String excursions_title) {
        this.excursions_title = excursions_title;
    }

    public String getExcursions_desc() {
        return Helper.safeString(excursions_desc);
    }

    public void setExcursions_desc(String excursions_desc) {
        this.excursions_desc = excursions_desc;
    }

    public String getExcursions_icon() {
        return Helper.safeString(excursions_icon);
    }

    public void setExcursions_icon(String excursions_icon) {
        this.excursions_icon = excursions_icon;
    }

    public ArrayList<DetailObj> getTravelers_categories() {
        return travelers_categories;
    }

    public void setTravelers_categories(ArrayList<DetailObj> travelers_categories) {
        this.travelers_categories = travelers_categories;
    }

    /**
     * Builds the excursion list once and caches it: uncategorised excursions are wrapped in a
     * synthetic category with id "0" placed first, followed by the real categories in their given
     * order. If both sources are null or empty, an empty list is cached and returned.
     */
    public ArrayList<ExcursionCategory> allExcursions() {
        if (allExcursions == null) {
            allExcursions = new ArrayList<>();

            // The synthetic category is added only when there is at least one uncategorised
            // excursion, so no empty "0" category is shown.
            if (getExcursions_without_category() != null && getExcursions_without_category().size() > 0) {
                ExcursionCategory category = new ExcursionCategory();
                category.setId("0");
                category.setExcursions(getExcursions_without_category());
                allExcursions.add(category);
            }

            if (getExcursion_categories() != null && getExcursion_categories().size() > 0) {
                allExcursions.addAll(getExcursion_categories());
            }
        }

        return allExcursions;
    }


    public ArrayList<Excursion> getExcursions_without_category() {
        return excursions_without_category;
    }

    public void setExcursions_without_category(ArrayList<Excursion> excursions_without_category) {
        this.excursions_without_category = excursions_without_category;
    }

    public ArrayList<ExcursionCategory> getExcursion_categories() {
        return excursion_categories;
    }

    public void setExcursion_categories(ArrayList<ExcursionCategory> excursion_categories) {
        this.excursion_categories = excursion_categories;
    }

    public ArrayList<DetailObj> getExtra_tabs() {
        return extra_tabs;
    }

    public void setExtra_tabs(ArrayList<DetailObj> extra_tabs) {
        this.extra_tabs = extra_tabs;
    }

    public ArrayList<String> getTheme_ids() {
        return theme_ids;
    }

    public DetailObj getContact_info() {
        return contact_info;
    }

    public String getProperty_page() {
        return Helper.safeString(property_page);
    }

    public String getWc() {
        return Helper.safeString(wc);
    }

    public void setWc(String wc) {
        this.wc = wc;
    }

    public ArrayList<DetailObj> getArticlesCategories() {
        return articlesCategories;
    }

    public ArrayList<DetailObj> getArticlesNoCategories() {
        return articlesNoCategories;
    }

    public ArrayList<DetailObj> getOwners_categories() {
        return owners_categories;
    }

    public void setOwners_categories(ArrayList<DetailObj> owners_categories) {
        this.owners_categories = owners_categories;
    }

    public String getAreaOutdoorSqm() {
        return Helper.safeString(areaOutdoorSqm);
    }

    public String getBookingTypeValue() {
        return Helper.safeString(bookingTypeValue);
    }

    public ArrayList<Bedroom> getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(ArrayList<Bedroom> bedrooms) {
        this.bedrooms = bedrooms;
    }

    /**
     * Builds the list of info rows once, in a fixed order: bedrooms, capacity, pools, baths/WC,
     * indoor area, outdoor area, construction year, renovation year. Each row is added only when
     * its source value is present. Titles come from app string resources at the moment of the
     * first call and are then kept in the cache.
     */
    public ArrayList<PropertyInfoObject> getPropertyInfo() {

        if (propertyInfoObjects == null) {
            propertyInfoObjects = new ArrayList<>();

            // Zero bedrooms is skipped, but text that is not an integer makes Integer.parseInt
            // throw NumberFormatException out of this getter.
            if (getBedroomsTotal().length() > 0 && Integer.parseInt(getBedroomsTotal()) > 0) {
                PropertyInfoObject bedrooms = new PropertyInfoObject();
                bedrooms.setTitle(Helper.appCtx().getString(R.string.BEDROOMS));
                bedrooms.setValue(getBedroomsTotal());
                propertyInfoObjects.add(bedrooms);
            }

            // Unlike bedrooms, capacity is only checked for non-empty text, so a value of "0"
            // still produces a row.
            if (getCapacityMax().length() > 0) {
                PropertyInfoObject capacity = new PropertyInfoObject();
                capacity.setTitle(Helper.appCtx().getString(R.string.CAPACITY_MAX));
                capacity.setValue(getCapacityMax());
                propertyInfoObjects.add(capacity);
            }

            // The pool row shows the number of Pool entries, e.g. three pools give the value "3".
            if (getPools() != null && getPools().size() > 0) {
                PropertyInfoObject poolsObj = new PropertyInfoObject();
                poolsObj.setTitle(Helper.appCtx().getString(R.string.POOLS));
                poolsObj.setValue(String.valueOf(getPools().size()));
                propertyInfoObjects.add(poolsObj);
            }

            // Baths and WC share one row. With baths "2" and wc "1" the title is the two resource
            // strings joined by "/" and the value is "2/1"; with only wc "1" the title is just the
            // WC string and the value "1".
            if (getBaths().length() > 0 || getWc().length() > 0) {
                PropertyInfoObject baths = new PropertyInfoObject();

                String title = "";
                if (getBaths().length() > 0) {
                    title += Helper.appCtx().getString(R.string.BATHS);
                }

                // values starts as the baths text, which may be empty when only WC is present, so
                // the divider is added only if baths text exists.
                String values = getBaths();
                if (getWc().length() > 0) {
                    String divider = "";
                    if (getBaths().length() > 0) {
                        divider = "/";
                    }
                    title += divider + Helper.appCtx().getString(R.string.WC);
                    values += divider + getWc();
                }

                baths.setTitle(title);
                baths.setValue(values);
                propertyInfoObjects.add(baths);
            }


            // Area rows use setValue_spanned with HTML markup so the unit renders as a
            // superscript; e.g. "85" becomes "85m<sup><small>2</small></sup>".
            if (getAreaSqm().length() > 0 && Integer.parseInt(getAreaSqm()) > 0) {
                PropertyInfoObject areaSqm = new PropertyInfoObject();
                areaSqm.setTitle(Helper.appCtx().getString(R.string.AREA));
                areaSqm.setValue_spanned(getAreaSqm() + "m<sup><small>2</small></sup>");
                propertyInfoObjects.add(areaSqm);
            }


            if (getAreaOutdoorSqm().length() > 0 && Integer.parseInt(getAreaOutdoorSqm()) > 0) {
                PropertyInfoObject areaOutdoor = new PropertyInfoObject();
                areaOutdoor.setTitle(Helper.appCtx().getString(R.string.AREA_OUTSIDE));
                areaOutdoor.setValue_spanned(getAreaOutdoorSqm() + "m<sup><small>2</small></sup>");
                propertyInfoObjects.add(areaOutdoor);
            }

            // Year rows are kept as text with no numeric check, so any non-empty value is shown.
            if (getConstructionYear().length() > 0) {
                PropertyInfoObject constructionYear = new PropertyInfoObject();
                constructionYear.setTitle(Helper.appCtx().getString(R.string.YEAR_CONSTRUCTION));
                constructionYear.setValue(getConstructionYear());
                propertyInfoObjects.add(constructionYear);
            }

            if (getRenovationYear().length() > 0) {
                PropertyInfoObject renovationYear = new PropertyInfoObject();
                renovationYear.setTitle(Helper.appCtx().getString(R.string.YEAR_RENOVATION));
                renovationYear.setValue(getRenovationYear());
                propertyInfoObjects.add(renovationYear);
            }
        }

        return propertyInfoObjects;
    }

    private String getRenovationYear() {
        return Helper.safeString(renovationYear);
    }

    /**
     * Returns 0 for an empty value; otherwise the text must be an integer or Integer.parseInt
     * throws. The next two methods follow the same rule for capacity and baths.
     */
    public int getBedroomsTotalInt() {
        int value = 0;

        String bTotal = getBedroomsTotal();
        if (bTotal.length() > 0)
            value = Integer.parseInt(bTotal);

        return value;
    }

    public int getCapacityMaxInt() {
        int value = 0;

        String capacityMax = getCapacityMax();
        if (capacityMax.length() > 0)
            value = Integer.parseInt(capacityMax);

        return value;
    }

    public int getBathsInt() {
        int value = 0;

        String bTotal = getBaths();
        if (bTotal.length() > 0)
            value = Integer.parseInt(bTotal);

        return value;
    }

    public String getBedroomsTotal() {
        return Helper.safeString(bedroomsTotal);
    }

    public String getCapacityMax() {
        return Helper.safeString(capacityMax);
    }

    public String getBaths() {
        return Helper.safeString(baths);
    }

    public void setBaths(String baths) {
        this.baths = baths;
    }

    private String getConstructionYear() {
        return Helper.safeString(constructionYear);
    }

    private String getAreaSqm() {
        return Helper.safeString(areaSqm);
    }

    public ArrayList<ThemeObject> getThemes() {
        return themes;
    }

    public ArrayList<Space> getSpaces() {
        return spaces;
    }

    public void setSpaces(ArrayList<Space> spaces) {
        this.spaces = spaces;
    }

    public ArrayList<Pool> getPools() {
        return pools;
    }

    public void setPools(ArrayList<Pool> pools) {
        this.pools = pools;
    }

    public ArrayList<FeatureGroup> getFeatureGroups() {
        return featureGroups;
    }

    public void setFeatureGroups(ArrayList<FeatureGroup> featureGroups) {
        this.featureGroups = featureGroups;
    }

    public String getLegalLicense() {
        return Helper.safeString(legalLicense);
    }

    public String getUrl() {
        return Helper.safeString(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lazily creates an empty Channels object so callers never receive null.
     */
    public Channels getChannels() {
        if (channels == null) {
            channels = new Channels();
        }

        return channels;
    }

    /**
     * Never returns null. When no albums are set but the object has images, a single album with id
     * "def" holding all of those images is added. Because it is added to the stored list, this
     * happens at most once; if there are no images yet, the check is repeated on later calls.
     */
    public ArrayList<Album> getAlbums() {
        if (albums == null)
            albums = new ArrayList<>();

        if (albums.size() == 0) {
            if (getImages().size() > 0) {
                Album album = new Album();
                album.setId("def");
                album.setImages(getImages());
                albums.add(album);
            }
        }
        return albums;
    }

    /**
     * Returns the feature group with id "2", or null when none is found or featureGroups is null.
     * Only a found group is cached.
     */
    public FeatureGroup getAmenitiesGroup() {
        if (_amenities_group == null) {
            ArrayList<FeatureGroup> featureGroups = getFeatureGroups();
            if (featureGroups != null) {
                for (FeatureGroup fg : featureGroups) {
                    if (fg.getId().equals("2")) {
                        _amenities_group = fg;
                        break;
                    }
                }
            }
        }
        return _amenities_group;
    }


    /**
     * Returns every feature group except the one with id "2", in their original order; together
     * with getAmenitiesGroup this splits featureGroups into two parts.
     */
    public ArrayList<FeatureGroup> getRestFeatureGroups() {
        if (restFeatureGroups == null) {
            restFeatureGroups = new ArrayList<>();
            ArrayList<FeatureGroup> featureGroups = getFeatureGroups();
            if (featureGroups != null) {
                for (FeatureGroup fg : featureGroups) {
                    if (!fg.getId().equals("2")) {
                        restFeatureGroups.add(fg);
                    }
                }
            }
        }

        return restFeatureGroups;
    }

    /**
     * Collects the features marked as featured from every child of the amenities group, in order.
     * It returns null when there is no amenities group or it has no children, and an empty list
     * when none are featured, so callers must handle both cases.
     */
    public ArrayList<Feature> getFeaturedFeatures() {
        FeatureGroup amenitiesGroup = getAmenitiesGroup();

        if (amenitiesGroup != null) {
            ArrayList<ChildObject> children = amenitiesGroup.getChildren();
            if (children != null) {
                ArrayList<Feature> features = new ArrayList<>();
                for (ChildObject child : children) {
                    for (Feature feat : child.getFeatures()) {
                        if (feat.isFeatured()) {
                            features.add(feat);
                        }
                    }
                }
                return features;
            }
        }
        return null;
    }


    /**
     * Never returns null: an empty list is created and stored on first access, so items added to
     * the result stay on this property.
     */
    public ArrayList<DetailObj> getNews() {
        if (news == null)
            news = new ArrayList<>();

        return news;
    }

    public void setNews(ArrayList<DetailObj> news) {
        this.news = news;
    }


    /**
     * Lazily creates an empty list like getNews, so the result is never null.
     */
    public ArrayList<LocationCategory> getPois() {
        if (pois == null)
            pois = new ArrayList<>();

        return pois;
    }

    public ArrayList<String> getProperties() {
        return properties;
    }

    public void setProperties(ArrayList<String> properties) {
        this.properties = properties;
    }

    /**
     * Lazily creates an empty ServicesObject so callers never receive null.
     */
    public ServicesObject getAddons() {
        if (addons == null) {
            addons = new ServicesObject();
        }

        return addons;
    }

    public void setAddons(ServicesObject addons) {
        this.addons = addons;
    }


    public ArrayList<DetailObj> getLocations() {
        return locations;
    }

    /**
     * Returns a new list on each call: spaces first, then pools. Both types are added as
     * DetailObj; a null source is skipped, so the result may be empty but is never null.
     */
    public ArrayList<DetailObj> getAllSpaces() {
        ArrayList<DetailObj> allSpaces = new ArrayList<>();

        ArrayList<Space> spaces = getSpaces();
        ArrayList<Pool> pools = getPools();

        if (spaces != null)
            allSpaces.addAll(spaces);

        if (pools != null)
            allSpaces.addAll(pools);

        return allSpaces;
    }

    /**
     * Returns the first location flagged as the property's own location, or null when locations is
     * null or none is flagged.
     */
    public DetailObj getTheLocation() {
        if (getLocations() != null) {
            for (DetailObj loc : getLocations()) {
                if (loc.isPropertyLocation()) {
                    return loc;
                }
            }
        }

        return null;
    }

    public String getLogoLight() {
        return Helper.safeString(logoLight);
    }

    public String getLogoDark() {
        return Helper.safeString(logoDark);
    }

    public ArrayList<LocationCategory> getTourist_information_pois() {
        return tourist_information_pois;
    }

    public void setTourist_information_pois(ArrayList<LocationCategory> tourist_information_pois) {
        this.tourist_information_pois = tourist_information_pois;
    }

    public ArrayList<DetailObj> getProperty_pois() {
        return property_pois;
    }

    public void setProperty_pois(ArrayList<DetailObj> property_pois) {
        this.property_pois = property_pois;
    }

    /**
     * Fills the derived POI fields once: a map list starting with the property's own location, the
     * nearest and preferred subsets, and categories built from each POI's type, sorted by title.
     * The null check on property_pois_categories makes later calls do nothing. If property_pois is
     * null, the lists and map stay empty and propertyPoisCategoriesArray stays null.
     */
    public void setupPoisData() {

        if (property_pois_categories == null) {
            property_pois_nearest = new ArrayList<>();
            property_pois_preferred = new ArrayList<>();
            property_pois_for_map = new ArrayList<>();
            property_pois_categories = new HashMap<>();

            // The property's own location goes first so it leads the map list ahead of the other
            // POIs.
            if (getTheLocation() != null)
                property_pois_for_map.add(getTheLocation());

            if (getProperty_pois() != null) {

                for (DetailObj dObj : getProperty_pois()) {
                    property_pois_for_map.add(dObj);

                    // A POI can be both nearest and preferred and then appears in both lists, as
                    // well as in the map list.
                    if(dObj.isNearest()){
                        property_pois_nearest.add(dObj);
                    }

                    if(dObj.isPreferred()){
                        property_pois_preferred.add(dObj);
                    }

                    // addCategoryFromObject keys categories by the POI type's id, so POIs of the
                    // same type share one category entry.
                    addCategoryFromObject(dObj.getPoiType());
                }

                // tourist information POIS
                if (Statics.mainData().isManager() && Statics.getProperty().getTourist_information_pois() != null) {
                    // For managers, categories come from the global property returned by Statics
                    // rather than from this instance, and all their locations are added to the map
                    // list without the nearest or preferred split.
                    for (LocationCategory tourCate : Statics.getProperty().getTourist_information_pois()) {
                        addCategory(tourCate);
                        if (tourCate.getLocations() != null) {
                            property_pois_for_map.addAll(tourCate.getLocations());
                        }
                    }
                }


                // The array copies the map's values after all categories are added, so it holds
                // one entry per distinct id.
                propertyPoisCategoriesArray = new ArrayList<>(property_pois_categories.values());

                // Sorts categories by title, ignoring case, so the list order does not depend on
                // HashMap order.
                Collections.sort(propertyPoisCategoriesArray, new Comparator<LocationCategory>() {
                    @Override
                    public int compare(LocationCategory o1, LocationCategory o2) {
                        return o1.getTitle().compareToIgnoreCase(o2.getTitle());
                    }
                });
            }
        }
    }


    /**
     * Adds a category keyed by its own id and title.
     */
    public void addCategory(LocationCategory category) {
        addCategoryFromAnObject(category, null);
    }

    /**
     * Adds a category keyed by the object's id and titled with its name; a null object adds
     * nothing.
     */
    public void addCategoryFromObject(GeneralObject obj) {
        addCategoryFromAnObject(null, obj);
    }

    /**
     * Registers a category in property_pois_categories, so that map must already exist, as it does
     * inside setupPoisData. A given category takes priority over obj. When the id is already
     * present, the existing entry and its title are kept, so the first title for an id is the one
     * shown. When neither argument gives an id, nothing is added.
     */
    public void addCategoryFromAnObject(LocationCategory category, GeneralObject obj) {
        String identifier = null;

        if (category != null) {
            identifier = category.getId();
        } else if (obj != null) {
            identifier = obj.getId();
        }

        if (identifier != null) {

            LocationCategory tmp = property_pois_categories.get(identifier);
            if (tmp == null) {
                tmp = new LocationCategory();
                tmp.setId(identifier);

                String title = "";
                if (category != null) {
                    title = category.getTitle();
                } else if (obj != null) {
                    title = obj.getName();
                }

                tmp.setTitle(title);
            }

            // For an id that is already present this stores the same entry again, so the map is
            // unchanged.
            property_pois_categories.put(identifier, tmp);

        }

    }


    /**
     * Returns the sorted categories after making sure setupPoisData has run; this is null when
     * property_pois was null at setup time.
     */
    public ArrayList<LocationCategory> poisCategories() {
        setupPoisData();
        return propertyPoisCategoriesArray;
    }

    /**
     * Returns the map list, built once by setupPoisData; it is empty rather than null when there
     * are no POIs.
     */
    public ArrayList<DetailObj> poisForMap() {
        setupPoisData();
        return property_pois_for_map;
    }

    public ArrayList<DetailObj> poisNearest() {
        setupPoisData();
        return property_pois_nearest;
    }

    public ArrayList<DetailObj> poisPreferred() {
        setupPoisData();
        return property_pois_preferred;
    }

    /**
     * Checks only property_pois; tourist information POIs are not counted.
     */
    public boolean hasPOIs() {
        return getProperty_pois() != null && getProperty_pois().size() > 0;
    }

    public String getSelectPlaceTitle() {
        String title = getBooking_settings().isSearch_select_show_properties() ? Helper.appCtx().getString(R.string.SELECT_LOCATION) : Helper.appCtx().getString(R.string.SELECT_LOCATION);

        return title;
    }

    /**
     * Uses the tag filter title from the booking settings when it is non-empty, otherwise the
     * default TAGS resource string. getCategoriesTitle below follows the same rule.
     */
    public String getTagsTitle() {
        String title = getBooking_settings().getProperty_tag_filter_title().length() > 0 ? getBooking_settings().getProperty_tag_filter_title() : Helper.appCtx().getString(R.string.TAGS);

        return title;
    }

    public String getCategoriesTitle() {
        String title = getBooking_settings().getProperty_categories_filter_title().length() > 0 ? getBooking_settings().getProperty_categories_filter_title() : Helper.appCtx().getString(R.string.CATEGORIES);

        return title;
    }

    /**
     * Returns the property location's title, followed by ", " and the city when a city is set, or
     * null when there is no property location.
     */
    public String locationName() {
        String ret = null;
        DetailObj theLocation = getTheLocation();
        if (theLocation != null) {
            ret = theLocation.getTitle();
            if (theLocation.getCityName().length() > 0)
                ret += ", " + theLocation.getCityName();
        }

        return ret;
    }

    /**
     * Joins the non-empty title, city and zip of the property location with ", ". For example,
     * title "Main St 5", empty city and zip "12345" give "Main St 5, 12345". Returns "" when all
     * three are empty, and null when there is no property location.
     */
    public String fullAddressString() {
        String ret = null;
        DetailObj theLocation = getTheLocation();

        if (theLocation != null) {
            ret = "";
            if (theLocation.getTitle().length() > 0)
                ret += theLocation.getTitle();

            if (theLocation.getCityName().length() > 0) {
                if (ret.length() > 0) {
                    ret += ", ";
                }

                ret += theLocation.getCityName();
            }

            if (theLocation.getZip().length() > 0) {
                if (ret.length() > 0) {
                    ret += ", ";
                }

                ret += theLocation.getZip();
            }
        }
        return ret;
    }


    /**
     * Fields are joined without separators, so an id of 7 with title X prints
     * "Property{id=7title=Xfull_data=false}".
     */
    @Override
    public String toString() {
        return "Property{" +
                "id=" + getId() +
                "title=" + getTitle() +
                "full_data=" + full_data +
                "}";
    }
}
