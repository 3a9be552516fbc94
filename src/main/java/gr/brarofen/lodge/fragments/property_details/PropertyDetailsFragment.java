/*
 * Shows the detail screen for one property. onCreateView binds the views and hands over to
 * setupView, which either fetches the full property and then calls itself again, or fills every
 * section from the property already held. Each section (gallery, description, albums, themes,
 * info, bedrooms, spaces, features, services, map, booking) is hidden unless its data exists and
 * the app mode allows it. From details version 2 on, features and services come from their own
 * requests before their setup runs. Once the map view is created it gets its lifecycle from the
 * fragment callbacks, and its marker waits until both the map has loaded and the location
 * permission step has ended.
 */
package gr.brarofen.lodge.fragments.property_details;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.demono.AutoScrollViewPager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.BookingDataActivity;
import gr.brarofen.lodge.activities.DetailFeaturesActivity;
import gr.brarofen.lodge.activities.GalleryActivity;
import gr.brarofen.lodge.activities.MapActivity;
import gr.brarofen.lodge.activities.TextDetailActivity;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.adapters.BedroomsAdapter;
import gr.brarofen.lodge.adapters.CategoryArticlesRecyclerAdapter;
import gr.brarofen.lodge.adapters.PropertiesInfoAdapter;
import gr.brarofen.lodge.adapters.PropertyFeaturedAmenitiesAdapter;
import gr.brarofen.lodge.adapters.PropertyFeaturesAdapter;
import gr.brarofen.lodge.adapters.ServicesAdapter;
import gr.brarofen.lodge.adapters.SlidingImage_Adapter;
import gr.brarofen.lodge.custom_views.GetParametersInterface;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.fragments.secondary.ImageViewDialogFragment;
import gr.brarofen.lodge.map_classes.DisplayPinLocationsTask;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.AddonObject;
import gr.brarofen.lodge.objects.Album;
import gr.brarofen.lodge.objects.Bedroom;
import gr.brarofen.lodge.objects.BookingBasePolicyResponse;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.Feature;
import gr.brarofen.lodge.objects.FeatureGroup;
import gr.brarofen.lodge.objects.ImageObject;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.objects.PropertyInfoObject;
import gr.brarofen.lodge.objects.ThemeObject;
import gr.brarofen.lodge.utilities.ImageDL;
import gr.brarofen.lodge.utilities.LocatorGoogle;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.solovyev.android.views.llm.LinearLayoutManager;

import rx.Observer;

import trikita.log.Log;

public class PropertyDetailsFragment extends BaseFragment implements GetParametersInterface {

    /**
     * A two-way gate for the marker. onMapLoaded sets mapLoaded and the permission runnable sets
     * permissions_finished. Whichever comes second calls displayMarkers, so the marker appears
     * only once both events have happened, in either order.
     */
    private boolean
            permissions_finished = false,
            mapLoaded = false;

    /**
     * Kept from onCreateView because map_setup runs later from setupView, possibly after a network
     * reply, and still needs the saved state for MapView.onCreate.
     */
    private Bundle savedInstanceStateStored;

    /**
     * Built on the first getParams call and then reused as is, so later changes to the property do
     * not change these values.
     */
    private HashMap<String, String> params;

    /**
     * Lists taken from the property by the setup methods each time a section is built.
     */
    private ArrayList<FeatureGroup> restFeaturedData;
    private ArrayList<Feature> featured_amenities;
    /**
     * PropertyAlbumsAdapter reads this on every count, bind and click. It must be set before the
     * adapter is attached in setupView.
     */
    private ArrayList<Album> property_albums;
    /**
     * Filled by setupServices from the property's addons and handed to the ServicesAdapter.
     */
    private ArrayList<AddonObject> propertyIncludedServices, propertyOnRequestServices;
    /**
     * Set by a successful base policy reply and passed to BookingDataActivity when book now is
     * tapped.
     */
    private BookingBasePolicyResponse basePolicy;
    /**
     * Set by map_setup in manager mode, and read by displayMarkers as the only pin.
     */
    private DetailObj property_location;

    /**
     * The spinner and the details view are always toggled opposite to each other, from the loading
     * flag.
     */
    @BindView(R.id.loading_view) RelativeLayout loading_view;
    @BindView(R.id.details_view) LinearLayout details_view;

    /**
     * Hidden at the start of every filled setupView pass. Only a successful policy reply in
     * setupBookingButton shows it.
     */
    @BindView(R.id.book_now_view) RelativeLayout book_now_view;
    @BindView(R.id.btn_book_now) AppCompatButton btn_book_now;
    
    @BindView(R.id.ideal_for_title) TextView ideal_for_title;
    @BindView(R.id.themes_text) TextView themes_text;
    @BindView(R.id.main_title) TextView main_title;
    @BindView(R.id.main_subtitle) TextView main_subtitle;
    @BindView(R.id.main_description) CardView main_description;
    @BindView(R.id.main_gallery) AutoScrollViewPager main_gallery;
    @BindView(R.id.pager_indicator) IndefinitePagerIndicator pager_indicator;
    @BindView(R.id.readMore) TextView readMore;

    @BindView(R.id.main_gallery_container) ConstraintLayout main_gallery_container;

    /**
     * The map section. It is hidden unless map_setup finds a manager property with a location.
     */
    @BindView(R.id.map_fragment_container) LinearLayout map_fragment_container;
    @BindView(R.id.map_title) TextView map_title;
    @BindView(R.id.map_fragment) MapView mMapView;
    @BindView(R.id.map_fragment_button) Button map_fragment_button;

    @BindView(R.id.property_info_recycler) RecyclerView property_info_recycler;

    /**
     * The services spinner and the services card swap visibility through showLoadingServices.
     */
    @BindView(R.id.services_loading_view) ViewGroup services_loading_view;
    @BindView(R.id.available_services) TextView available_services;
    @BindView(R.id.property_services_recycler) RecyclerView property_services_recycler;
    @BindView(R.id.services_segmented_control) SegmentedGroup services_segmented_control;
    @BindView(R.id.btn_included) RadioButton btn_included;
    @BindView(R.id.btn_on_request) RadioButton btn_on_request;
    @BindView(R.id.root_services) CardView root_services;
    @BindView(R.id.services_container) LinearLayout services_container;

    /**
     * The features spinner and the amenities root swap visibility through showLoadingFeatures.
     */
    @BindView(R.id.features_loading_view) ViewGroup features_loading_view;
    @BindView(R.id.amenities_root) LinearLayout amenities_root;
    @BindView(R.id.amenities_container) LinearLayout amenities_container;
    @BindView(R.id.see_all_img) ImageView see_all_img;
    @BindView(R.id.see_all_ttl) TextView see_all_ttl;
    @BindView(R.id.amenities) TextView amenities;
    @BindView(R.id.features_container) LinearLayout features_container;

    @BindView(R.id.bedrooms_pager) RecyclerView bedrooms_pager;
    @BindView(R.id.bedrooms_pager_container) ViewGroup bedrooms_pager_container;
    @BindView(R.id.spaces_pager) RecyclerView spaces_pager;
    @BindView(R.id.spaces_pager_container) ViewGroup spaces_pager_container;

    /**
     * Album rows for managers. Guests use albums_recycler and albums_container below instead.
     */
    @BindView(R.id.albums_recycler_bottom) RecyclerView albums_recycler_bottom;
    @BindView(R.id.albums_container_bottom) LinearLayout albums_container_bottom;

    @BindView(R.id.albums_recycler) RecyclerView albums_recycler;
    @BindView(R.id.albums_container) LinearLayout albums_container;

    @BindView(R.id.featured_amenities_recycler) RecyclerView featured_amenities_recycler;
    @BindView(R.id.featured_amenities_recycler_container) ViewGroup featured_amenities_recycler_container;

    /**
     * Set in onMapReady. The load callback and the permission runnable that use it are registered
     * inside onMapReady, so they only run after it is set.
     */
    private GoogleMap google_map;

    /**
     * True once MapView.onCreate has run. onResume, onPause and onDestroyView forward to the map
     * view only while this is set, because the map view is created only when a map is shown.
     */
    private boolean mapCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it. The fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_property_details, container, false);

        // Binding has to come before setupView, which uses the bound fields at once.
        ButterKnife.bind(this, view);

        savedInstanceStateStored = savedInstanceState;

        setupView(view);

        return view;
    }

    /**
     * Book now needs all of these: the global flag, manager mode, no fetch running, full data, and
     * at least one booking bedroom id. setupBookingButton then queries the first of those ids.
     */
    private boolean show_booking() {
        return Helper.SHOW_BOOK_NOW && Statics.mainData().isManager() && !loading && theProperty().full_data && theProperty().getBooking_bedrooms_ids() != null && theProperty().getBooking_bedrooms_ids().size() > 0;
    }

    @Override
    protected void setupView(final View view) {
        super.setupView(view);

        // With no property, nothing is fetched or filled, and the views keep their layout
        // defaults.
        if (theProperty() == null) {
            return;
        }

        Helper.setVisibilityTo(book_now_view, false);
        book_now_view.setBackgroundColor(clr_bg1);

        Log.v("SETUP DETAILS PROPERTY: " + page_index + " - " + theProperty().getId() + " - " + (theProperty() == null ? "NULL" : theProperty().getTranslation().getTitle()) + " - " + load_data + " - " + loading + " == " + (theProperty() == null ? "NULL" : theProperty().full_data));

        // A two-pass flow. While load_data is set, a pass only starts the fetch. The reply clears
        // load_data and calls setupView again, which takes the else branch and fills the sections.
        if (load_data) {
            // While a fetch runs, loading stays true, so another setupView call here does not
            // start a second request.
            if (!loading) {
                loading = true;

                Helper.setVisibilityTo(loading_view, true);
                // loading is true at this point, so the details hide while the spinner shows.
                Helper.setVisibilityTo(details_view, !loading);

                RetrofitManager manager = new RetrofitManager(getContext(), new Observer<Property>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GetPropertyDetails2", e.toString());

                        // The details are shown from what is already known, without asking again.
                        loading = false;
                        load_data = false;

                        setupView(view);
                    }

                    @Override
                    public void onNext(Property the_property) {
                        Log.v("GetPropertyDetails2", "GotPropertyDetails in fragment");
                        // The fetched property replaces the shared one and is then flagged as
                        // full, which show_booking requires.
                        Statics.the_property = the_property;
                        theProperty().full_data = true;

                        // Managers keep properties in a map keyed by id, others in a list. The
                        // list is updated only when property_index is a valid position: with 3
                        // properties only indexes 0 to 2 are written, and -1 or a stale index is
                        // ignored.
                        if (Statics.mainData().isManager()) {
                            Statics.getPropertiesMap().put(theProperty().getId(), theProperty());
                        } else {
                            if (-1 < property_index && property_index < Statics.getProperties().size()) {
                                Statics.getProperties().set(property_index, theProperty());
                            }
                        }

                        loading = false;
                        load_data = false;

                        // This re-entry runs with load_data and loading both false, so every
                        // section is filled from the new data.
                        setupView(view);
                    }
                });

                // Starts the request. The result comes back through the observer above, which
                // calls setupView in both the success and the error case.
                manager.getPropertyDetails(theProperty().getId(), theProperty().getProperty_page());
            }
        } else {
            // Reached with load_data false. If a fetch is still running, only the spinner shows.
            Helper.setVisibilityTo(loading_view, loading);
            Helper.setVisibilityTo(details_view, !loading);

            if (!loading) {

                setupBookingButton();

                // Passes the Bundle kept from onCreateView, used by MapView.onCreate.
                map_setup(savedInstanceStateStored);

                {
                    // The header gallery is only for managers. For others the list stays null and
                    // the gallery container is hidden.
                    ArrayList<ImageObject> image_objects = Statics.mainData().isManager() ? theProperty().getImages() : null;

                    boolean has_images = false;
                    if (image_objects != null) {
                        if (image_objects.size() > 0) {
                            has_images = true;
                        }
                    }

                    Helper.setVisibilityTo(main_gallery_container, has_images);
                    if (has_images) {
                        int imagesSize = image_objects.size();

                        SlidingImage_Adapter adapter = new SlidingImage_Adapter(this, image_objects);

                        main_gallery.setAdapter(adapter);

                        // One image gives nothing to page through, so the indicator and auto
                        // scroll start only with two or more images.
                        if (imagesSize > 1) {
                            pager_indicator.attachToViewPager(main_gallery);
                            main_gallery.startAutoScroll();
                        }
                    }
                }

                {

                    // The description card is offered in manager or chain mode. It is hidden again
                    // below when both the motto and the description are empty.
                    boolean has_description = Statics.mainData().isManager() || Statics.mainData().isChain();
                    Helper.setVisibilityTo(main_description, has_description);

                    if (has_description) {

                        String title = theProperty().getTranslation().getMotto();
                        final String subtitle = theProperty().getTranslation().getDescription();

                        // An empty motto or description hides only its own text view.
                        boolean has_title = title.length() > 0;
                        boolean has_subtitle = subtitle.length() > 0;

                        if (has_title) {
                            main_title.setText(title);
                            main_title.setTextColor(clr_text1);
                        }

                        if (has_subtitle) {
                            main_subtitle.setText(subtitle);
                            main_subtitle.setTextColor(clr_text2);
                        }

                        Helper.setVisibilityTo(main_title, has_title);
                        Helper.setVisibilityTo(main_subtitle, has_subtitle);

                        // Decides the card again, so a card with neither text stays hidden.
                        Helper.setVisibilityTo(main_description, has_title || has_subtitle);

                        if (has_title || has_subtitle) {
                            main_description.setCardBackgroundColor(clr_bg1);
                            readMore.setTextColor(Statics.mainData().getMainColor(true));

                            // The whole card opens the full text screen.
                            main_description.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent dTA = new Intent(getActivity(), TextDetailActivity.class);

                                    String brief_description = theProperty().getTranslation().getDescBrief();
                                    String details_description = theProperty().getTranslation().getDescDetails();

                                    // Joins the description, brief and details, putting two line
                                    // breaks before each extra part that is not empty. For
                                    // example, description D with brief B and empty details gives
                                    // D<br/><br/>B. The description was captured when the card was
                                    // set up, while the brief and details are read at tap time.
                                    // The result goes into static fields of TextDetailActivity
                                    // before that activity starts.
                                    TextDetailActivity.html_text = subtitle + (brief_description.length() > 0 ? "<br/><br/>" + brief_description : "") + (details_description.length() > 0 ? "<br/><br/>" + details_description : "");
                                    TextDetailActivity.title = theProperty().getTitle();
                                    startActivity(dTA);
                                }
                            });
                        }
                    }

                }

                {
                    property_albums = theProperty().getAlbums();
                    boolean has_albums = property_albums.size() > 0;
                    // For managers, a single album with id def counts as no albums, so the section
                    // stays hidden. For others the same case still shows, and the adapter lists
                    // that album's images instead.
                    if (Statics.mainData().isManager() && property_albums.size() == 1 && property_albums.get(0).getId().equals("def")) {
                        has_albums = false;
                    }

                    // The two containers swap roles by mode: managers use the bottom container and
                    // recycler, others the upper ones. The other container is hidden in both
                    // modes.
                    final LinearLayout container_for_managers = Statics.mainData().isManager() ? albums_container_bottom : albums_container;
                    final LinearLayout container_for_guests = Statics.mainData().isManager() ? albums_container : albums_container_bottom;

                    Helper.setVisibilityTo(container_for_managers, has_albums);
                    Helper.setVisibilityTo(container_for_guests, false);

                    if (has_albums) {
                        RecyclerView albums = Statics.mainData().isManager() ? albums_recycler_bottom : albums_recycler;

                        albums.setHasFixedSize(true);
                        albums.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

                        // The adapter takes no list of its own. It reads property_albums, which
                        // was set just above.
                        PropertyAlbumsAdapter adapter = new PropertyAlbumsAdapter();
                        albums.setAdapter(adapter);
                    }
                }

                {
                    ArrayList<ThemeObject> theme_objects = theProperty().getThemes();
                    boolean has_ideals = false;

                    // Found by id because it has no bound field.
                    LinearLayout ideal_for = view.findViewById(R.id.ideal_container);

                    if (theme_objects != null && theme_objects.size() > 0) {
                        has_ideals = true;
                    }

                    Helper.setVisibilityTo(ideal_for, has_ideals);

                    if (has_ideals) {

                        ideal_for_title.setTextColor(clr_text1);
                        themes_text.setTextColor(clr_text1);

                        String ideals = "";

                        // Builds a comma-separated list of slugs and skips null ones: slugs a,
                        // null, b give "a, b". The text is reset after each theme, so the final
                        // value is the full list.
                        for (int i = 0, themesSize = theme_objects.size(); i < themesSize; i++) {
                            ThemeObject theme = theme_objects.get(i);
                            String slug = theme.getSlug();
                            if (slug != null) {
                                if (ideals.length() > 0) {
                                    ideals += ", ";
                                }
                                ideals += slug;
                            }
                            themes_text.setText(ideals);
                        }

                    }
                }

                {
                    boolean has_ptop_info = false;

                    ArrayList<PropertyInfoObject> property_info_objects = null;
                    // Hotels skip property info. The list stays null, so its recycler is hidden.
                    if (!Statics.mainData().isHotel()) {
                        property_info_objects = theProperty().getPropertyInfo();
                    }

                    if (property_info_objects != null && property_info_objects.size() > 0) {
                        has_ptop_info = true;
                    }

                    Helper.setVisibilityTo(property_info_recycler, has_ptop_info);

                    if (has_ptop_info) {
                        property_info_recycler.setHasFixedSize(true);
                        property_info_recycler.setLayoutManager(new LinearLayoutManager(getContext(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false));

                        PropertiesInfoAdapter propertiesInfoAdapter = new PropertiesInfoAdapter(property_info_objects, clr_text1, clr_text2);
                        property_info_recycler.setAdapter(propertiesInfoAdapter);
                    }
                }

                {
                    // Bedrooms and spaces each get a horizontal pager, shown only when their list
                    // exists and is not empty.
                    ArrayList<Bedroom> bedrooms_objects = theProperty().getBedrooms();
                    boolean has_bedrooms = false;

                    if (bedrooms_objects != null && bedrooms_objects.size() > 0) {
                        has_bedrooms = true;
                    }

                    Helper.setVisibilityTo(bedrooms_pager_container, has_bedrooms);

                    if (has_bedrooms) {
                        bedrooms_pager.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        BedroomsAdapter adapter = new BedroomsAdapter(getActivity(), bedrooms_objects, this);
                        bedrooms_pager.setAdapter(adapter);
                    }
                }

                {
                    ArrayList<DetailObj> spaces = theProperty().getAllSpaces();
                    boolean has_spaces = false;

                    if (spaces != null && spaces.size() > 0) {
                        has_spaces = true;
                    }

                    Helper.setVisibilityTo(spaces_pager_container, has_spaces);

                    if (has_spaces) {
                        spaces_pager.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false));
                        CategoryArticlesRecyclerAdapter adapter = new CategoryArticlesRecyclerAdapter(getActivity(), spaces, this);
                        spaces_pager.setAdapter(adapter);
                    }
                }

                // A details version above 1 (for example 2) fetches feature groups and services
                // separately before building them. Lower versions build both from the data already
                // loaded.
                if (Helper.property_details_version > 1) {
                    getFeatureGroups(view);
                } else {
                    setupFeatures(view);
                }

                if (Helper.property_details_version > 1) {
                    getServices(view);
                } else {
                    setupServices(view);
                }

            }
        }
    }

    /**
     * Swaps the features spinner and the amenities root, before and after the feature request.
     */
    private void showLoadingFeatures(boolean show) {
        Helper.setVisibilityTo(features_loading_view, show);
        Helper.setVisibilityTo(amenities_root, !show);
    }

    /**
     * Asks only for the feature_groups part of the property. Success copies those groups into
     * Statics.the_property and builds the sections. Failure hides the spinner but leaves the
     * amenities root hidden, as showLoadingFeatures(true) left it.
     */
    private void getFeatureGroups(final View view) {
        showLoadingFeatures(true);

        new RetrofitManager(getContext(), new Observer<Property>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                Log.e("getFeatureGroups ERROR:", e.getLocalizedMessage());
                Helper.setVisibilityTo(features_loading_view, false);

            }

            @Override
            public void onNext(Property property) {
                Log.e("getFeatureGroups OK");

                // Only the feature groups are taken from the reply; the rest of the held property
                // is kept.
                Statics.the_property.setFeatureGroups(property.getFeatureGroups());
                showLoadingFeatures(false);
                setupFeatures(view);

            }
        }).getPropertyDetails(this.theProperty().getId(), theProperty().getProperty_page(), "feature_groups");

    }

    private void setupFeatures(View view) {
        {

            FeatureGroup popular_amenities = theProperty().getAmenitiesGroup();
            // A null amenities group hides both the container and the root, so the whole amenities
            // area disappears.
            boolean has_amenities = popular_amenities != null;

            Helper.setVisibilityTo(amenities_container, has_amenities);
            Helper.setVisibilityTo(amenities_root, has_amenities);

            if (has_amenities) {
                amenities_root.setBackgroundColor(clr_bg1);
                amenities.setTextColor(clr_text1);

                // Image tint lists need API 21, so on older versions the see-all icon and label
                // keep their layout colours.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    see_all_img.setImageTintList(ColorStateList.valueOf(clr_text2));
                    see_all_ttl.setTextColor(clr_text2);
                }

                LinearLayout see_all_amenities_button = view.findViewById(R.id.see_all_amenities_button);
                see_all_amenities_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), DetailFeaturesActivity.class);
                        // The group is read again at tap time rather than captured here.
                        intent.putExtra("feature_group", theProperty().getAmenitiesGroup());

                        startActivity(intent);
                    }
                });
            }

        }

        {
            featured_amenities = theProperty().getFeaturedFeatures();

            // A null or empty featured list hides its container.
            boolean has_featured_amenities = featured_amenities != null && featured_amenities.size() > 0;
            Helper.setVisibilityTo(featured_amenities_recycler_container, has_featured_amenities);

            if (has_featured_amenities) {
                featured_amenities_recycler.setHasFixedSize(true);
                featured_amenities_recycler.setLayoutManager(new LinearLayoutManager(getContext(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false));

                PropertyFeaturedAmenitiesAdapter adapter = new PropertyFeaturedAmenitiesAdapter(featured_amenities, clr_base, clr_text2);
                featured_amenities_recycler.setAdapter(adapter);
            }

        }

        {
            // The remaining feature groups fill a horizontal list that is found by id.
            restFeaturedData = theProperty().getRestFeatureGroups();

            boolean features_exist = restFeaturedData != null && restFeaturedData.size() > 0;
            Helper.setVisibilityTo(features_container, features_exist);

            if (features_exist) {
                features_container.setBackgroundColor(clr_bg1);

                RecyclerView property_features_recycler = view.findViewById(R.id.property_features_recycler);
                property_features_recycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false));

                PropertyFeaturesAdapter adapter = new PropertyFeaturesAdapter(getContext(), restFeaturedData);
                property_features_recycler.setAdapter(adapter);
            }
        }
    }

    /**
     * Swaps the services spinner and the services card, before and after the services request.
     */
    private void showLoadingServices(boolean show) {
        Helper.setVisibilityTo(services_loading_view, show);
        Helper.setVisibilityTo(root_services, !show);
    }

    /**
     * Asks only for the services part of the property. Success replaces the held property's addons
     * and runs setupServices. Failure hides only the spinner.
     */
    private void getServices(final View view) {
        showLoadingServices(true);

        new RetrofitManager(getContext(), new Observer<Property>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                Log.e("getServices ERROR:", e.getLocalizedMessage());
                Helper.setVisibilityTo(services_loading_view, false);

            }

            @Override
            public void onNext(Property property) {
                Log.e("getServices OK");

                Statics.the_property.setAddons(property.getAddons());
                showLoadingServices(false);
                setupServices(view);

            }
        }).getPropertyDetails(this.theProperty().getId(), theProperty().getProperty_page(), "services");

    }

    private void setupServices(final View view) {
        // A recycler that already has an adapter is left alone, so repeated setup does not rebuild
        // the list or its listener.
        if (property_services_recycler.getAdapter() == null) {
            propertyIncludedServices = theProperty().getAddons().getSlug_system_addon_type_included();
            propertyOnRequestServices = theProperty().getAddons().getSlug_system_addon_type_onrequest();
            // An empty list hides its own segment button. The card shows when either list has
            // items.
            boolean has_included = propertyIncludedServices.size() > 0;
            boolean has_on_request = propertyOnRequestServices.size() > 0;
            boolean has_services = has_included || has_on_request;

            Helper.setVisibilityTo(root_services, has_services);

            if (has_services) {
                // Nested scrolling is off, so the vertical list scrolls with the page.
                property_services_recycler.setNestedScrollingEnabled(false);

                root_services.setBackgroundColor(clr_bg1);
                available_services.setTextColor(clr_text1);
                Helper.changeSegmentedGroupTint(services_segmented_control);

                Helper.setVisibilityTo(btn_included, has_included);
                Helper.setVisibilityTo(btn_on_request, has_on_request);

                property_services_recycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext(), androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false));
                final ServicesAdapter services_adapter = new ServicesAdapter(getActivity(), propertyIncludedServices, propertyOnRequestServices, clr_bg1, clr_text1, clr_text2);
                property_services_recycler.setAdapter(services_adapter);

                // Switching segments tells the same adapter which of the two lists to show.
                services_segmented_control.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int selected_id) {
                        services_adapter.showServices(radioGroup, selected_id);
                    }
                });
                // The first selection is included when it has items, otherwise on request. For
                // example, 0 included and 2 on-request services selects on request.
                services_adapter.showServices(services_segmented_control, has_included ? R.id.btn_included : R.id.btn_on_request, true);
            }
        }
    }

    /**
     * Requests the base policy for the first booking bedroom id. Only success wires the button and
     * shows the bar, so a failure leaves booking hidden.
     */
    private void setupBookingButton() {
        if (show_booking()) {
            RetrofitManager manager = new RetrofitManager(getContext(), new Observer<BookingBasePolicyResponse>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {
                    Log.e("getBedroomBasePolicy", e.toString());
                    Helper.setVisibilityTo(book_now_view, false);
                }

                @Override
                public void onNext(BookingBasePolicyResponse bookingBasePolicyResponse) {
                    Log.v("getBedroomBasePolicy OK");
                    basePolicy = bookingBasePolicyResponse;

                    btn_book_now.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap can come after the fragment is detached, when there is no
                            // activity to start from.
                            if (getActivity() != null) {
                                Intent dataActivity = new Intent(getActivity(), BookingDataActivity.class);
                                Bundle bundle = new Bundle();
                                // The property and the policy go to the booking screen as
                                // serializable extras.
                                bundle.putSerializable("property", theProperty());
                                bundle.putSerializable("policy", basePolicy);
                                dataActivity.putExtras(bundle);

                                getActivity().startActivity(dataActivity);
                            }
                        }
                    });

                    Helper.setVisibilityTo(book_now_view, true);
                }
            });

            // show_booking already ensured the id list has at least one entry.
            manager.getBedroomBasePolicy((String) theProperty().getBooking_bedrooms_ids().get(0));
        }
    }

    private void map_setup(Bundle savedInstanceStateStored) {
        // The map is shown only to managers whose property has a location
        boolean no_map = true;

        if (Statics.mainData().isManager()) {
            if (theProperty() != null) {
                property_location = theProperty().getTheLocation();
            }

            if (property_location != null && property_location.has_location()) {
                no_map = false;
            }
        }

        if (no_map) {
            Helper.setVisibilityTo(map_fragment_container, false);
        } else {

            // The button opens the full MapActivity for the property.
            map_fragment_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("property", theProperty());
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            });
            map_title.setTextColor(clr_text1);

            // MapView needs its lifecycle forwarded by hand. It is created with the saved state
            // and resumed here directly, because the fragment's own onResume may already have
            // passed. mapCreated then lets the fragment callbacks keep forwarding.
            mMapView.onCreate(savedInstanceStateStored);
            mapCreated = true;
            mMapView.onResume();
            // A failure to initialize is only printed, and the map request still goes ahead.
            try {
                MapsInitializer.initialize(Helper.appCtx());
            } catch (Exception e) {
                e.printStackTrace();
            }

            mMapView.getMapAsync(new OnMapReadyCallback() {
                public void onMapReady(GoogleMap mMap) {
                    Log.v("OnMapReady");
                    google_map = mMap;
                    // Light themes use the normal map type, others the hybrid type.
                    google_map.setMapType(Statics.mainData().isThemeLight() ? GoogleMap.MAP_TYPE_NORMAL : GoogleMap.MAP_TYPE_HYBRID);
                    // Gestures and the toolbar are off, so the embedded map cannot be moved by the
                    // user.
                    google_map.getUiSettings().setAllGesturesEnabled(false);
                    google_map.getUiSettings().setMapToolbarEnabled(false);
                    // Starts at a fixed centre at zoom 6. If a user location is known after
                    // permission, the camera moves there at zoom 16.
                    google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.369186, 24.032198), 6f));
                    google_map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            // Marks the map as loaded and draws the marker now if the permission
                            // step has already ended.
                            mapLoaded = true;

                            if (permissions_finished) {
                                Log.v("DisplayMarkers - OnMapLoaded");
                                displayMarkers();
                            }
                        }
                    });

                    google_map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {

                        }
                    });

                    // The helper is stored on the host, so the host has to be a BaseActivity for
                    // this cast. The runnable runs when the location permission step ends.
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).permissionHelper = LocatorGoogle.get().init(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                // Set before the checks, so a later onMapLoaded still draws the
                                // marker.
                                permissions_finished = true;

                                Log.v("GotLocationPermissions: " + Helper.hasLocationPermissions());

                                // Without permission the camera stays at the fixed start. With
                                // permission and a known location it centres on the user.
                                if (Helper.hasLocationPermissions()) {
                                    if (LocatorGoogle.get().getUserLocation() != null) {
                                        google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(LocatorGoogle.get().getUserLatLng(), 16f));
                                    }

                                    gotLocation();
                                }

                                // Draws the marker only if the map has finished loading. Otherwise
                                // onMapLoaded does it.
                                if (mapLoaded) {
                                    Log.v("DisplayMarkers - GotUserLocation: " + LocatorGoogle.get().getUserLocation());
                                    displayMarkers();
                                }
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * Pins only the property's location. With no location the task gets an empty list.
     */
    private void displayMarkers() {
        ArrayList<DetailObj> icons = new ArrayList<>();

        if (property_location != null) {
            icons.add(property_location);
        }

        new DisplayPinLocationsTask(icons, getActivity(), google_map, false, theProperty()).startProcess();
    }

    /**
     * Built once. single is "1" when the details version is above 2 (for example 3), otherwise
     * "0", and the property id and page are added with it.
     */
    @Override
    public HashMap<String, String> getParams() {
        if (params == null) {
            params = new HashMap<>();
            Helper.addValueForKey(params, "single", Helper.property_details_version > 2 ? "1" : "0");
            Helper.addValueForKey(params, "property_id", theProperty().getId());
            Helper.addValueForKey(params, "property_page", theProperty().getProperty_page());
        }

        return params;
    }

    /**
     * Shows either one row per album, or, when the only album is def, one row per image of that
     * album. It reads the fragment's property_albums each time.
     */
    class PropertyAlbumsAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // A single def album with 5 images gives 5 rows, 3 real albums give 3 rows, and a null
            // list gives 0.
            int image_count = 0;

            if (has_no_albums()) {
                image_count = property_albums.get(0).getImages().size();
            } else if (property_albums != null) {
                image_count = property_albums.size();
            }

            return image_count;
        }

        private boolean has_no_albums() {
            // The same def test as in setupView, without the manager condition.
            return property_albums != null && property_albums.size() == 1 && property_albums.get(0).getId().equals("def");
        }

        @Override
        public PropertyAlbumItem onCreateViewHolder(ViewGroup parent, int viewType) {
            // All rows share one view type, so the layout depends on the list state, not the
            // position.
            boolean defaultAlbum = has_no_albums();

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(defaultAlbum ? R.layout.property_def_gallery_item : R.layout.property_album_item, parent, false);
            return new PropertyAlbumItem(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vholder, int i) {
            PropertyAlbumItem holder = (PropertyAlbumItem) vholder;

            if (has_no_albums()) {
                ImageObject image = property_albums.get(0).getImages().get(i);
                // Def images show only their thumbnail, in the one required image view.
                ImageDL.get().setImage(image.getFileThumb(), holder.imageView);
            } else {
                // Album rows need both title and counter. A layout without them leaves the row
                // unfilled.
                if (holder.title != null) {
                    if (holder.counter != null) {
                        Album album = property_albums.get(i);

                        holder.title.setText(album.getTranslation().getTitle());
                        // Shows the image count in brackets: 7 images give (7).
                        holder.counter.setText(String.format("(%s)", String.valueOf(album.getImages().size())));

                        // The first three images of the album fill the three image views.
                        ImageDL.get().setImage(album.getFirstImage(), holder.imageView);
                        ImageDL.get().setImage(album.getSecondImage(), holder.imageView2);
                        ImageDL.get().setImage(album.getThirdImage(), holder.imageView3);
                    }

                }
            }
        }

        /**
         * Holds one row. The optional fields stay null when the inflated layout lacks them, which
         * lets the def gallery layout and the album layout share this holder.
         */
        class PropertyAlbumItem extends RecyclerView.ViewHolder {

            @Nullable @BindView(R.id.title) TextView title;
            @Nullable @BindView(R.id.counter) TextView counter;
            @BindView(R.id.image) ImageView imageView;
            @Nullable @BindView(R.id.image2) ImageView imageView2;
            @Nullable @BindView(R.id.image3) ImageView imageView3;

            PropertyAlbumItem(final View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Acts only while the fragment is attached to a context.
                        if (getContext() != null) {
                            if (has_no_albums()) {
                                if (getFragmentManager() != null) {
                                    FragmentTransaction trans = getFragmentManager().beginTransaction();
                                    // Opens a dialog over all images of the def album, starting at
                                    // the tapped position.
                                    ImageViewDialogFragment.newInstance(property_albums.get(0).getImages(), getAdapterPosition()).show(trans, "");
                                }
                            } else {

                                // The row's current position indexes straight into the album list.
                                Album album = property_albums.get(getAdapterPosition());

                                Log.v("Tapped", "Open Gallery: " + album);

                                Intent intent = new Intent(getContext(), GalleryActivity.class);
                                intent.putExtra("SelectedItem", album);

                                getContext().startActivity(intent);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards to the map view only after map_setup has created it.
        if (mapCreated) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        // The map view pauses before the fragment, the reverse of the resume order.
        if (mapCreated) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroyed with the view, and the flag is cleared so a new view gets a fresh onCreate
        // through map_setup.
        if (mapCreated) {
            mMapView.onDestroy();
            mapCreated = false;
        }
        super.onDestroyView();
    }

    private void gotLocation() {}
}
