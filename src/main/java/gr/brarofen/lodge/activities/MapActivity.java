/*
 * Shows points of interest on a Google map, in a slide-up list and in a bottom sheet, narrowed by
 * a row of category chips and by a search string. With a Property extra the points are that
 * property's POIs, fetched first when absent; otherwise they come from the app-wide lists in
 * Statics. onCreate leads to viewStart, which builds the chips, starts the map and wires the list,
 * and the markers are drawn by whichever of the map-loaded and location-permission callbacks runs
 * last. The selected category, the search text and the resulting stations_list are shared by the
 * markers and both adapters.
 */
package gr.brarofen.lodge.activities;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.clustering.ClusterManager;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.libraries.custom_bottom_sheet_behavior.BottomSheetBehaviorGoogleMapsLike;
import gr.brarofen.lodge.libraries.custom_bottom_sheet_behavior.MergedAppBarLayoutBehavior;
import gr.brarofen.lodge.map_classes.DirectionsGetter;
import gr.brarofen.lodge.map_classes.DisplayPinLocationsTask;
import gr.brarofen.lodge.map_classes.MapClusterItem;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.LocationCategory;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.utilities.ImageDL;
import gr.brarofen.lodge.utilities.LocatorGoogle;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;

import rx.Observer;

import trikita.log.Log;

public class MapActivity extends BaseActivity {

    @BindView(R.id.mode)
    ImageView mode;
    @BindView(R.id.loading_view)
    RelativeLayout loading_view;
    @BindView(R.id.map_fragment)
    MapView mMapView;
    @BindView(R.id.filters_recycler)
    RecyclerView filters_recycler;
    @BindView(R.id.filters_container)
    RelativeLayout filters_container;
    @BindView(R.id.bottom_sheet)
    View bottomSheet;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.merged_app_bar_layout)
    AppBarLayout mergedAppBarLayout;

    @BindView(R.id.root)
    LinearLayout bottom_root;
    @BindView(R.id.bottom_sheet_subtitle)
    TextView bottom_sheet_subtitle;
    @BindView(R.id.bottom_sheet_title)
    TextView bottom_sheet_title;

    @BindView(R.id.walking_time)
    TextView walking_time;

    @BindView(R.id.bottom_sheet_close)
    ImageView bottom_sheet_close;
    @BindView(R.id.listBtn)
    Button listBtn;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.list_container)
    View list_container;

    @BindView(R.id.map_fab)
    FloatingActionButton map_fab;

    @BindView(R.id.top)
    View top;

    @BindView(R.id.distance_container)
    RelativeLayout distance_container;
    @BindView(R.id.list_recycler)
    RecyclerView list_recycler;

    @BindView(R.id.contact_info_recycler)
    RecyclerView contact_info_recycler;
    @BindView(R.id.top_layout)
    RelativeLayout top_layout;
    @BindView(R.id.clearSearchContainer)
    LinearLayout clearSearchContainer;
    @BindView(R.id.clearSearchText)
    TextView clearSearchText;

    private FiltersAdapter filtersAdapter;
    /**
     * Read together with permissions_finished so that whichever of the two callbacks finishes
     * second is the one that draws the markers.
     */
    private boolean mapLoaded = false; // was MAP LOADED CALL MADE ?
    /**
     * Guards the lifecycle forwarding below: while the POI request is pending the MapView has not
     * had onCreate, so onResume, onPause, onDestroy and onLowMemory must not reach it.
     */
    private boolean map_view_created = false; // was mMapView.onCreate called ?


    private Property the_property = null;
    /**
     * Set when a list row opened the sheet, so that going back from the sheet shows the list again
     * once.
     */
    private boolean opened_detail_from_list = false;
    /**
     * Result of the latest filter pass; both adapters read it and displayMarkers hands it to the
     * marker task.
     */
    private ArrayList<DetailObj> stations_list;
    /**
     * Set when a drag closes the list; the touch listener then ignores touches until showHideList
     * shows the list again.
     */
    private boolean disable_drag = false;
    private MapListAdapter map_list_adapter;
    private BottomSheetBehaviorGoogleMapsLike behavior;
    private GoogleMap google_map;
    private MergedAppBarLayoutBehavior mergedAppBarLayoutBehavior;
    /**
     * True only when the intent carried a Property extra; it picks the data source, the title and
     * whether the nearest and preferred chips can exist.
     */
    private boolean for_property = false;

    private LocationCategory selected_location_category;
    private ArrayList<LocationCategory> filtersData;
    /**
     * Synthetic chip categories with ids -100, -99 and -98, recognised by id in the filter pass
     * instead of being matched against POI type ids; nearest and preferred stay null unless the
     * property has such lists.
     */
    private LocationCategory show_all_cat;
    private LocationCategory nearest_cat;
    private LocationCategory preferred_cat;
    private String search_string;
    /**
     * Station shown in the bottom sheet; the detail screen opened through showDrawerAtPosition(4)
     * receives it.
     */
    private DetailObj selected_station;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        showLoading(true);
        // The extra is tested with instanceof, so a missing or differently typed value leaves
        // for_property false and the generic map title is used.
        Bundle extras = getIntent().getExtras(); if (extras != null) {
            Object property_extra = extras.get("property"); if ((for_property = property_extra instanceof Property)) {
                the_property = (Property) property_extra;
                // Below version 2 the POIs come inside the property and are prepared at once;
                // above version 1 they may need the separate request further down.
                if (Helper.property_details_version < 2) {
                    the_property.setupPoisData(); // setup data (prepare for display)
                }
            }
        }
        String activity_title = for_property ? the_property.getTitle() : getString(R.string.MAP);
        setTitle(activity_title);
        // Colours and the bottom sheet are set up before any request, so they already exist while
        // the loading view is shown.
        setup_colors();
        setup_bottom_drawer();

        // Only a property above version 1 that has no POIs waits for the network; viewStart then
        // runs from onNext with the same savedInstanceState, and everything else starts
        // immediately.
        if (for_property && Helper.property_details_version > 1 && !the_property.hasPOIs()) {
            new RetrofitManager(this, new Observer<Property>() {
                @Override
                public void onCompleted() { }
                @Override
                public void onError(Throwable e) {
                    Log.v("GetPropertyPOIs ERROR: " + e.getLocalizedMessage());
                    couldNotGetPOIs(e.getLocalizedMessage());
                }
                @Override
                public void onNext(Property property) {
                    Log.v("GetPropertyPOIs OK");
                    // A response without POIs is handled like an error: a toast is shown and the
                    // activity finishes, so the map never starts without data.
                    if (property != null && property.hasPOIs()) {
                        the_property.setProperty_pois(property.getProperty_pois()); // set it
                        the_property.setupPoisData(); // setup data (prepare for display)
                        viewStart(savedInstanceState); // start view
                    } else {
                        couldNotGetPOIs(null);
                    }
                }
                private void couldNotGetPOIs(String error) {
                    Helper.showToastError(error);
                    MapActivity.this.finish();
                }
            }).getPropertyDetails(the_property.getId(), the_property.getProperty_page(), "pois"); // get
        } else {
            viewStart(savedInstanceState); // go ahead
        }
    }

    /**
     * The chips are built first because the filter pass in startNow reads filtersData and the
     * selected category set here.
     */
    private void viewStart(Bundle savedInstanceState) {
        setup_filters();
        setup_map_view(savedInstanceState);
        startNow();
        // Drawing needs both the map-loaded callback and the permission callback; this check
        // covers the case where both already ran before this point.
        if (permissions_finished && mapLoaded) {
            displayMarkers(); // display markers on the map (if both already finished)
        }
    }

    /**
     * MapView needs onCreate before its other calls; onResume is forwarded here because the
     * activity's own onResume may already have passed while map_view_created was still false.
     */
    private void setup_map_view(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        map_view_created = true;
        mMapView.onResume();
        // A failure here is only printed; getMapAsync still runs.
        try { MapsInitializer.initialize(Helper.appCtx()); } catch (Exception e) { e.printStackTrace();}
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                Log.v("OnMapReady");
                // Light themes get the normal map type, all others the hybrid type.
                mMap.setMapType(Statics.mainData().isThemeLight() ? GoogleMap.MAP_TYPE_NORMAL : GoogleMap.MAP_TYPE_HYBRID);
                google_map = mMap;
                google_map.getUiSettings().setMapToolbarEnabled(false);
                // The camera starts on a fixed point at zoom 6; the permission callback moves it
                // to the user at zoom 16 when a location is known.
                LatLng ken_marathonas = new LatLng(38.369186, 24.032198);
                google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(ken_marathonas, 6)); // wait before moving to user's location
                google_map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mapLoaded = true;
                        if (permissions_finished) {
                            Log.v("DisplayMarkers - OnMapLoaded");
                            displayMarkers(); // display markers if got permissions
                        }
                    }
                });

                // Tapping a marker's info window opens the detail screen of the selected station
                // through position 4.
                google_map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        showDrawerAtPosition(4);
                    }
                });
                // Tapping empty map closes the bottom sheet.
                google_map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        hideTheBottomSheet();
                    }
                });

                // Location setup starts inside onMapReady because its callback moves the camera
                // and enables the my-location layer on google_map, which only exists from here on.
                permissionHelper = LocatorGoogle.get().init(MapActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        // Set before the checks so that onMapLoaded, if it fires later, knows it
                        // is the second callback and draws the markers itself.
                        permissions_finished = true;
                        Log.v("GotLocationPermissions: " + Helper.hasLocationPermissions());
                        if (Helper.hasLocationPermissions()) { // has permissions
                            if (LocatorGoogle.get().getUserLocation() != null) {
                                LatLng user_latlng = LocatorGoogle.get().getUserLatLng();
                                google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(user_latlng, 16));
                            }

                            gotLocation(); // enable my-location layer
                        }
                        if (mapLoaded) {
                            Log.v("DisplayMarkers - GotUserLocation: " + LocatorGoogle.get().getUserLocation());
                            displayMarkers(); // display markers on the map (if both already finished)
                        }
                    }
                });

            }
        });
    }

    /**
     * Moves the sheet to state 6 through showDrawerAtPosition; map taps, the close button,
     * searches, category changes and back all close the sheet through here.
     */
    private void hideTheBottomSheet() {
        showDrawerAtPosition(6);
    }

    /**
     * Wires the custom sheet behaviour and the merged app bar, whose navigation button puts the
     * sheet in state 5, and starts with the sheet in state 6.
     */
    private void setup_bottom_drawer() {
        behavior = BottomSheetBehaviorGoogleMapsLike.from(bottomSheet);
        behavior.setHideable(true);
        behavior.setPeekHeight((int) getResources().getDimension(R.dimen.bottom_sheet_peek_height));
        // Only a starting value; the layout listener below replaces it once the sheet content has
        // been measured.
        behavior.setAnchorPoint((int) getResources().getDimension(R.dimen.anchor_point));
        behavior.addBottomSheetCallback(new BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                // States 3 and 4 call showHideMenu(false), 5 and 6 call it with true, and state 4
                // also stretches the sheet to the full screen height; other states only relayout.
                switch (newState) {
                    case 3:
                        showHideMenu(false);
                        break;
                    case 4:
                        bottomSheet.getLayoutParams().height = Helper.screenHeight(MapActivity.this);
                        showHideMenu(false);
                        break;
                    case 5:
                    case 6:
                        showHideMenu(true);
                        break;
                }
                // Requesting layout after each state change lets the height set for state 4 take
                // effect.
                bottomSheet.requestLayout();
                bottomSheet.invalidate();
            }
        });

        mergedAppBarLayoutBehavior = MergedAppBarLayoutBehavior.from(mergedAppBarLayout);
        mergedAppBarLayoutBehavior.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDrawerAtPosition(5);
            }
        });



        hideTheBottomSheet();


        // Runs on every global layout so the anchor follows the content height whenever the
        // selected station changes the sheet's text.
        bottom_root.getViewTreeObserver().addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //BottomSheetBehavior works with this AnchorPoint
                int screen_height = Helper.screenHeight(MapActivity.this);
                // The anchor is the smaller of 60% of the screen and the screen height minus the
                // content height. Example: a 2000 px screen and 500 px of content give min(1200,
                // 1500) = 1200.
                int ONE_THIRD = (int) (screen_height * 0.6f);
                int ANCHOR_POINT = Math.min(ONE_THIRD, Math.abs(screen_height - bottom_root.getMeasuredHeight()));
                behavior.setAnchorPoint(ANCHOR_POINT);
            }
        });
    }


    /**
     * Uses the property's POI categories when it has any, else the app-wide categories; with
     * neither the filter bar is hidden and filtersData stays null, which makes the filter pass
     * keep every point.
     */
    private void setup_filters() {
        ArrayList<LocationCategory> d = null;
        if (for_property && (the_property.poisCategories() != null) && (the_property.poisCategories().size() > 0)) {
            d = the_property.poisCategories();
        } else if ((Statics.getLocation_categories() != null) && (Statics.getLocation_categories().size() > 0)) {
            d = Statics.getLocation_categories();
        }
        boolean has_filters_data = (d != null) && (d.size() > 0);
        Helper.setVisibilityTo(filters_container, has_filters_data);
        if (!has_filters_data) { return; }
        filtersData = new ArrayList<LocationCategory>();

        // Show all always comes first, then nearest and preferred when the property has those
        // lists, then the real categories, so the chip order matches filtersData indexes.
        show_all_cat = new LocationCategory(); show_all_cat.setId("-100"); show_all_cat.getTranslation().setTitle(getString(R.string.SHOW_ALL));
        filtersData.add(show_all_cat);

        if (for_property && (the_property.poisNearest() != null) && (the_property.poisNearest().size() > 0)) {
            nearest_cat = new LocationCategory(); nearest_cat.setId("-99"); nearest_cat.getTranslation().setTitle(getString(R.string.NEAREST));
            filtersData.add(nearest_cat);
        }
        if (for_property && (the_property.poisPreferred() != null) && (the_property.poisPreferred().size() > 0)) {
            preferred_cat = new LocationCategory(); preferred_cat.setId("-98"); preferred_cat.getTranslation().setTitle(getString(R.string.PREFERRED));
            filtersData.add(preferred_cat);
        }

        filtersData.addAll(d);

        // Nearest is preselected when it exists, otherwise Show all, which is always at index 0.
        selected_location_category = nearest_cat != null ? nearest_cat : filtersData.get(0); // select nearest, or the first
        filters_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filtersAdapter = new FiltersAdapter();
        filters_recycler.setAdapter(filtersAdapter);
    }

    private void showHideMenu(boolean b) {
        // menu not yet used
    }


    private void setup_colors() {
        filters_container.setBackgroundColor(clr_bg1);
        bottom.setBackgroundColor(clr_bg1);
        listBtn.setTextColor(clr_text1);

    }

    /**
     * The list button stays disabled while loading, so the list cannot open before startNow has
     * built it.
     */
    private void showLoading(boolean b) {
        listBtn.setEnabled(!b);
        Helper.setVisibilityTo(loading_view, b);
    }

    /**
     * Runs the first filter pass before creating the list adapter; reloadTable inside that pass
     * does nothing yet, and the new adapter reads stations_list on its first bind.
     */
    private void startNow() {
        showLoading(false);
        setupFilteredStations();
        if (list_recycler != null) {
            map_list_adapter = new MapListAdapter();
            list_recycler.setVerticalScrollBarEnabled(true);
            list_recycler.setAdapter(map_list_adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Helper.appCtx());
            list_recycler.setLayoutManager(linearLayoutManager);

            // drag the list down from its top to close it
            View.OnTouchListener lol = new View.OnTouchListener() {

                // Gesture state for the drag-to-close listener: the raw Y where the drag began and
                // the latest raw Y.
                float mInitialPoint, mCurrentPoint;
                private boolean dragging = false;

                void reset() {
                    dragging = false;
                    mInitialPoint = 0;
                    mCurrentPoint = 0;
                }

                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    // After a drag-close the listener steps aside until the list is shown again,
                    // so touches reach normal scrolling.
                    if (disable_drag) return false;
                    else if (event.getAction() == MotionEvent.ACTION_UP && dragging) {
                        // Lifting the finger mid-drag snaps the container back to its rest
                        // position.
                        dragging = false;
                        mInitialPoint = 0;
                        move(0);
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        // A drag can only begin when the list cannot scroll further up, i.e. it is
                        // at its top; returning true consumes the event so the list does not
                        // scroll while the drag starts.
                        if (!dragging && !list_recycler.canScrollVertically(-1)) {
                            //save the y position
                            mInitialPoint = event.getRawY();
                            mCurrentPoint = event.getRawY();
                            dragging = true;
                            return true;
                        } else if (dragging && event.getAction() == MotionEvent.ACTION_MOVE) {
                            mCurrentPoint = event.getRawY();
                            // Raw Y grows downward, so a negative difference means the finger
                            // moved down: a start of 300 and a current 550 give -250, a 250 px
                            // translation. Moving back above the start resets the offset and ends
                            // the drag.
                            float difference = (mInitialPoint - mCurrentPoint);
                            if (difference < 0) {
                                move(-difference);
                                return true;
                            } else {
                                move(0);
                                dragging = false;
                            }
                        }
                    }

                    return false;
                }

                // Moving past 200 px, like the 250 px example, hides the list and resets the
                // gesture so the next touch starts fresh.
                private void move(float y) {
                    list_container.setTranslationY(y);

                    if (y > 200) {
                        disable_drag = true;
                        showHideList();
                        reset();
                    }
                }
            };
            list_recycler.setOnTouchListener(lol);

        }

        // The clear chip reruns the search with an empty string, which restores the unfiltered
        // points and hides the chip.
        clearSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_now("");
            }
        });

        listBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHideList();
            }
        });
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHideList();
            }
        });
        top_layout.setBackgroundColor(clr_bg2);
        Helper.colorImage(this, bottom_sheet_close, clr_text2, false);
        bottom_sheet_title.setTextColor(clr_text1);
        bottom_sheet_subtitle.setTextColor(clr_text2);
        bottom_sheet_subtitle.setMaxLines(2);
        bottom_sheet_subtitle.setEllipsize(TextUtils.TruncateAt.END);
        walking_time.setTextColor(clr_text2);

        // Tapping the sheet header opens the detail screen of the selected station.
        top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDrawerAtPosition(4);
            }
        });
    }

    // position 4 opens the detail screen instead of moving the sheet
    private void showDrawerAtPosition(int position) {
        // Every other position is passed straight to the sheet behaviour as its new state.
        if (position == 4) {
            Helper.showArticleDetail(MapActivity.this, null, selected_station);
        } else {
            behavior.setState(position);
        }
    }

    /**
     * is_visible is true when the list is about to be shown; it is derived from the current
     * visibility and picks the animation, the final visibility and the button label.
     */
    private void showHideList() {
        final boolean is_visible = list_container.getVisibility() != View.VISIBLE;
        Animation animation = AnimationUtils.loadAnimation(this, is_visible ? R.anim.bottom_up : R.anim.bottom_down);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // After hiding, any leftover drag offset is cleared so the next show starts from
                // the rest position.
                if (!is_visible) {
                    list_container.setTranslationY(0);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        list_container.startAnimation(animation);
        // Showing the list re-enables the drag that a drag-close disabled.
        if (is_visible) disable_drag = false;
        Helper.setVisibilityTo(list_container, is_visible);

        listBtn.setText(getString(is_visible ? R.string.LIST_HIDE : R.string.LIST_SHOW));

    }

    /**
     * Inputs of the last filter pass; setupFilteredStations rebuilds stations_list only when the
     * category id, the search string or the location object, compared by reference, differs from
     * these.
     */
    private LocationCategory current_data_category = null;
    private String current_data_search_string = "";
    Location current_user_location = null;
    private void setupFilteredStations() {

        search_string = Helper.safeString(search_string); // search string for filter
        boolean is_current_data_empty = (current_data_category == null);
        // A first call, with no stored category, or a null selection always rebuilds.
        if (is_current_data_empty || selected_location_category == null ||
                !current_data_category.getId().equals(selected_location_category.getId()) ||
                !current_data_search_string.equals(search_string) ||
                current_user_location != LocatorGoogle.get().getUserLocation()) {
            current_data_category = selected_location_category;

            current_data_search_string = search_string;

            current_user_location = LocatorGoogle.get().getUserLocation();

            Log.e("Filters: " + current_data_category + " : " + current_data_search_string + "SHOWALL? " + isShowAllCat(selected_location_category));

            ArrayList<DetailObj> stations = new ArrayList<>();
            // Property maps use the property's POIs and other maps the app-wide list; a null
            // source leaves the result empty.
            ArrayList<DetailObj> g = for_property ? the_property.poisForMap() : Statics.getPoisListMap();
            if (g != null) {

                // Show all takes every point, and so does a map without categories (no filter
                // bar). Nearest and preferred take the property's own lists. Any other category
                // keeps points whose type id equals the category id.
                if (filtersData == null || isShowAllCat(selected_location_category)) {
                    stations.addAll(g);
                } else if (for_property && isNearestCat(selected_location_category)) {
                    stations.addAll(the_property.poisNearest());
                } else if (for_property && isPreferredCat(selected_location_category)) {
                    stations.addAll(the_property.poisPreferred());
                } else if (selected_location_category != null) {
                    for (DetailObj i : g) {

                        if (i.getPoiType().getId().equals(selected_location_category.getId())) {
                            stations.add(i);
                        }
                    }
                }
            }
            ArrayList<DetailObj> filtered = stations;
            // The search is case-insensitive, with both sides passed through Helper.deAccent, and
            // tries title, then subtitle, then description, stopping at the first hit.
            if ((search_string != null) && (search_string.length() > 0)) {
                filtered = new ArrayList<DetailObj>();
                search_string = search_string.toLowerCase();
                search_string = Helper.deAccent(search_string);
                for (DetailObj l : stations) {
                    boolean acceptable = Helper.deAccent(l.getTitle().toLowerCase()).contains(search_string);
                    if (!acceptable) {
                        acceptable = Helper.deAccent(l.getSubtitle().toLowerCase()).contains(search_string);
                    }
                    if (!acceptable) {
                        acceptable = Helper.deAccent(l.getDescription().toLowerCase()).contains(search_string);
                    }
                    if (acceptable) {
                        filtered.add(l);
                    }
                }

            }

            // Sorting runs on the final filtered list, which then becomes stations_list and
            // refreshes the list view.
            Helper.sortPOIs(filtered);
            stations_list = filtered;
            reloadTable();
        }
    }

    /**
     * These checks compare ids and return false when the synthetic category was never created, for
     * example nearest on a map without a property.
     */
    private boolean isShowAllCat(LocationCategory cat) {
        return (cat != null && show_all_cat != null && cat.getId().equals(show_all_cat.getId()));
    }

    private boolean isNearestCat(LocationCategory cat) {
        return (cat != null && nearest_cat != null && cat.getId().equals(nearest_cat.getId()));
    }

    private boolean isPreferredCat(LocationCategory cat) {
        return (cat != null && preferred_cat != null && cat.getId().equals(preferred_cat.getId()));
    }

    /**
     * Matches by title, not id, and dereferences selected_location_category, so a selection must
     * exist whenever a non-null category is passed.
     */
    private boolean isSelectedCat(LocationCategory cat) { return (cat != null && cat.getTitle().equals(selected_location_category.getTitle()));
    }

    private void reloadTable() {
        if (map_list_adapter != null) map_list_adapter.notifyDataSetChanged();
    }

    /**
     * Reapplies the filters first, then hands the current stations_list to a new
     * DisplayPinLocationsTask for google_map; it runs after map load and permissions, after each
     * search and after each category change.
     */
    private void displayMarkers() {
        setupFilteredStations(); // ensure filters were applied (instead of just being setup)
        DisplayPinLocationsTask m = new DisplayPinLocationsTask(stations_list, MapActivity.this, google_map, false);

        m.mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MapClusterItem>() {
            @Override
            public boolean onClusterItemClick(MapClusterItem markerItem) {
                Log.v("CLICKED SINGLE OBJECT " + markerItem.getDetailObj());
                // The clicked item is kept in Helper.currentlyClickedClusterItem, which list-row
                // clicks also set.
                Helper.currentlyClickedClusterItem = markerItem;
                selectedStation(markerItem);
                return false; // let the default click behavior run as well
            }
        });
        m.startProcess();
    }

    private void gotLocation() { // do the proper things after location fetched
        // Only reached after Helper.hasLocationPermissions() returned true in the permission
        // callback.
        google_map.setMyLocationEnabled(true);
        google_map.getUiSettings().setMyLocationButtonEnabled(true);
    }

    private void selectedStation(MapClusterItem markerItem) {
        if (markerItem != null) {
            selectedStationNow(markerItem.getDetailObj(), markerItem.getPosition());
        }
    }

    private void selectedStationNow(DetailObj detailObj) {
        if (detailObj != null) {
            selectedStationNow(detailObj, detailObj.getLatLng());
        }
    }
    /**
     * Marker clicks pass the cluster item's position and list clicks the object's own LatLng;
     * without a position only selected_station changes and the sheet stays as it is.
     */
    private void selectedStationNow(DetailObj detailObj, LatLng lat_lng) {

        this.selected_station = detailObj;

        if ((detailObj != null) && (lat_lng != null)) {
            this.mergedAppBarLayoutBehavior.setToolbarTitle(detailObj.getTitle());
            this.mergedAppBarLayoutBehavior.setToolbarSubTitle(detailObj.getSubtitle());

            // The distance row is hidden first and shown again only when the directions callback
            // returns non-empty text.
            Helper.setVisibilityTo(distance_container, false);

            Location last_location = LocatorGoogle.get().getUserLocation();
            if (last_location != null) { // user location found
                DirectionsGetter directionsGetter = new DirectionsGetter(this);
                LatLng my_position = new LatLng(last_location.getLatitude(), last_location.getLongitude());
                // The same walking-or-not result picks the travel mode of the request and the
                // walking or car icon.
                final boolean is_walking = directionsGetter.isWalkingDistance(my_position, lat_lng);
                final RunnableArg whenOK = new RunnableArg() {
                    @Override
                    public void run() {
                        boolean got_result = (getResult().length() > 0);
                        Helper.setVisibilityTo(distance_container, got_result);
                        if (got_result) { // got result
                            walking_time.setText(getResult());
                            // The icon takes the label's colour and text size in pixels so it
                            // lines up with the time.
                            IconicsDrawable walking_mode = new IconicsDrawable(MapActivity.this).icon(is_walking ? GoogleMaterial.Icon.gmd_directions_walk : GoogleMaterial.Icon.gmd_directions_car).color(walking_time.getCurrentTextColor()).sizePx((int) walking_time.getTextSize());
                            mode.setImageDrawable(walking_mode);
                        }
                    }
                };
                directionsGetter.get_directions_time ( my_position, lat_lng, is_walking, whenOK );
            }



            // Replaced on every selection so the button routes to this station, using a Google
            // Maps directions URL with api=1 and the destination as latitude,longitude;
            // ACTION_VIEW lets the system choose which app opens it.
            map_fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https")
                            .authority("www.google.com")
                            .appendPath("maps")
                            .appendPath("dir")
                            .appendPath("").appendQueryParameter("api", "1")
                            .appendQueryParameter("destination", detailObj.getLatitude() + "," + detailObj.getLongitude());


                    String url = builder.build().toString();
                    Log.v("URL = " + url);
                    Intent directionsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(directionsIntent);
                }
            });

            bottom_sheet_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideTheBottomSheet();
                }
            });
            bottom_sheet_title.setText(detailObj.getTitle());
            bottom_sheet_subtitle.setText(detailObj.getDescription());
            Helper.setVisibilityToTextView(bottom_sheet_title);
            Helper.setVisibilityToTextView(bottom_sheet_subtitle);
            // Opens the sheet in state 5, the same state the app-bar button and back from states 3
            // and 4 use.
            showDrawerAtPosition(5);
        }
    }

    /**
     * Closes the sheet, stores the query, shows the clear chip only for a non-empty query and
     * redraws the markers, whose filter pass also refreshes the list.
     */
    private void search_now(String query) { // search now
        query = Helper.safeString(query);
        if (behavior != null) hideTheBottomSheet(); // auto close drawer
        search_string = query; // search string for filter
        clearSearchText.setText(search_string);
        Helper.setVisibilityTo(clearSearchContainer, search_string.length() > 0);
        Log.v("DisplayMarkers - SearchNow: " + search_string);
        displayMarkers();
    }

    /**
     * Undoes one layer per back press: an open list is hidden first, sheet states 3 and 4 drop to
     * 5, and state 5 closes the sheet and reopens the list if a list row had opened it. Returns
     * true only when nothing was undone, so the caller may leave the screen.
     */
    private boolean tryGoBack() {

        if (list_container != null && list_container.getVisibility() == View.VISIBLE) {
            showHideList();
            return false;
        } else if (behavior != null) {
            if (behavior.getState() == 3 || behavior.getState() == 4) {
                showDrawerAtPosition(5);
                return false;
            } else if (behavior.getState() == 5) {
                hideTheBottomSheet();
                if (opened_detail_from_list) {
                    opened_detail_from_list = false;
                    showHideList();
                }
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (map_view_created) mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // Pause and destroy reach the MapView before the activity's own handling; resume and low
        // memory reach it after.
        if (map_view_created) mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (map_view_created) mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (map_view_created) mMapView.onLowMemory();
    }

    // need to handle in both ways
    @Override
    public void onBackPressed() {
        if (tryGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) { // back
            // When tryGoBack undid something this returns true to consume the click; otherwise the
            // default home handling runs.
            return !tryGoBack() || super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when the tapped chip differs from the current one; it then clears the search,
     * closes the sheet and refreshes chips and list, and the caller redraws the markers, which
     * reruns the filter. A position past the end yields null, which isSelectedCat treats as not
     * selected, so the selection becomes null.
     */
    private boolean updateCategory(int pos) {
        LocationCategory cat = pos < filtersData.size() ? filtersData.get(pos) : null;
        if (!isSelectedCat(cat)) {
            selected_location_category = cat; // get category
            search_string = ""; // clear old search string
            hideTheBottomSheet(); // auto close drawer if opened
            filtersAdapter.notifyDataSetChanged();
            reloadTable();
            return true;
        }
        return false;
    }

    /**
     * One chip per entry of filtersData; the colours follow isSelectedCat, and a tap changes the
     * category and redraws the markers.
     */
    class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.FilterItem> {

        @Override
        public FilterItem onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_stations_item, parent, false);
            return new FilterItem(v);
        }

        @Override
        public void onBindViewHolder(final FilterItem h, int position) {
            LocationCategory c = filtersData.get(position);
            h.title.setText(c.getTitle());

            boolean is_selected = isSelectedCat(c);
            // Titles are white except on the selected chip under a theme flagged noBaseColor,
            // which uses clr_text2; the selected chip takes clr_base and the others a fixed grey.
            int title_color = getResources().getColor(R.color.white);
            if (is_selected && Statics.mainData().getCurrentTheme().noBaseColor) {
                title_color = clr_text2;
            }

            h.root.setCardBackgroundColor(is_selected ? clr_base : Helper.colorFromHEX("888888"));
            h.title.setTextColor(title_color);
        }

        @Override
        public int getItemCount() {
            return (filtersData == null) ? 0 : filtersData.size();
        }

        class FilterItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            CardView root;
            @BindView(R.id.image)
            ImageView image;
            @BindView(R.id.title)
            TextView title;
            FilterItem(View v) {
                super(v);
                ButterKnife.bind(this, v);
                Helper.setVisibilityTo(image, false); // hide for now
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View click_view) {
                        // The markers are redrawn only when updateCategory reports a real change,
                        // so tapping the selected chip again does nothing.
                        int pos = getAdapterPosition();
                        if (updateCategory(pos)) {
                            Log.v("DisplayMarkers - ChangedCategory");
                            displayMarkers();
                        }
                    }
                });
            }
        }
    }

    /**
     * Renders stations_list: title, description in the subtitle view, POI type name and distance
     * text, with the image view hidden when there is no first image.
     */
    class MapListAdapter extends RecyclerView.Adapter<MapListAdapter.MapListItem> {
        @Override
        public int getItemCount() {
            return (stations_list == null) ? 0 : stations_list.size();
        }
        @Override
        public MapListItem onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_list_item, parent, false);
            return new MapListItem(v);
        }

        @Override
        public void onBindViewHolder(MapListItem h, int i) {
            final DetailObj obj = stations_list.get(i);
            h.title.setText(obj.getTitle());
            h.subtitle.setText(obj.getDescription());
            h.contact.setText(obj.getPoiType().getName());
            h.distance_label.setText(obj.distanceToUserDesc());
            // The length of the returned string is read, so an empty string, not null, means there
            // is no image.
            String image = obj.getFirstImage(true);
            boolean show_image = (image.length() > 0);
            Helper.setVisibilityTo(h.bulletPoint, show_image);
            if (show_image) {
                ImageDL.get().setImage(image, h.bulletPoint);
            }

            Helper.setVisibilityToTextView(h.title);
            Helper.setVisibilityToTextView(h.subtitle);
            Helper.setVisibilityToTextView(h.contact);
            Helper.setVisibilityToTextView(h.distance_label);
        }


        class MapListItem extends RecyclerView.ViewHolder {
            @BindView(R.id.bulletPoint)
            ImageView bulletPoint;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.subtitle)
            TextView subtitle;
            @BindView(R.id.contact)
            TextView contact;
            @BindView(R.id.description)
            TextView description;
            @BindView(R.id.distance_label)
            TextView distance_label;

            MapListItem(View v) {
                super(v);
                ButterKnife.bind(this, v);
                // Theme colours are applied once per holder, since they do not depend on the row.
                v.setBackgroundColor(clr_bg1);
                title.setTextColor(clr_text1);
                subtitle.setTextColor(clr_text2);
                contact.setTextColor(clr_text1);
                description.setTextColor(clr_text2);
                distance_label.setTextColor(clr_text2);

                subtitle.setMaxLines(2); subtitle.setEllipsize(TextUtils.TruncateAt.END);

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked_view) {
                        int pos = getAdapterPosition();
                        // A row that no longer has an adapter position reports NO_POSITION and is
                        // ignored.
                        if (pos == RecyclerView.NO_POSITION) return;
                        DetailObj d = stations_list.get(pos);
                        LatLng lat_lng = d.getLatLng();
                        // Rows without coordinates do nothing. Otherwise the sheet is filled, the
                        // list hidden and the camera moved to the point at zoom 16, and
                        // opened_detail_from_list makes back from the sheet reopen the list.
                        if (lat_lng != null) {
                            Helper.currentlyClickedClusterItem = new MapClusterItem(d);
                            opened_detail_from_list = true;
                            selectedStationNow(d);
                            showHideList();
                            google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_lng, 16));
                        }
                    }
                });
            }
        }
    }
}
