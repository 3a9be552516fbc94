/*
 * Shows the signed-in user's current booking. getTheData asks RetrofitManager for the booking by
 * user id, stores the reply in bookingResponse and the_property, then setupView() fills each
 * section, each shown or hidden by a flag from the reply. The embedded MapView is created only
 * after a reply with a location, so the fragment's lifecycle calls reach it only once
 * mapViewCreated is set. Markers wait for both the map-loaded callback and the location-permission
 * callback. The card buttons open editor activities whose results, in onActivityResult, update the
 * stored booking and the button tint.
 */
package gr.brarofen.lodge.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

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
import gr.brarofen.lodge.activities.BookingEditFlightActivity;
import gr.brarofen.lodge.activities.BookingGuestsListActivity;
import gr.brarofen.lodge.activities.CheckInWizard.CheckInWizardRoot;
import gr.brarofen.lodge.activities.MapActivity;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.adapters.SlidingImage_Adapter;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.map_classes.DisplayPinLocationsTask;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.BookingTravelerDetails;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.MyBookingResponse;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.ImageDL;
import gr.brarofen.lodge.utilities.LocatorGoogle;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import rx.Observer;

import trikita.log.Log;

/**
 * Every bound view must exist in the layout from layoutResID(), because ButterKnife binds all of
 * them in onCreateView before any other code uses them.
 */
public class MyBookingFragment extends BaseFragment {

    @BindView(R.id.loading_view)
    protected RelativeLayout loading_view;
    @BindView(R.id.empty_view)
    protected View empty_view;
    @BindView(R.id.empty_text)
    protected TextView empty_text;
    @BindView(R.id.btn_retry)
    protected AppCompatButton btn_retry;
    @BindView(R.id.pager_indicator)
    protected IndefinitePagerIndicator pager_indicator;
    @BindView(R.id.main_gallery)
    protected AutoScrollViewPager main_gallery;
    @BindView(R.id.main_gallery_container)
    protected ConstraintLayout main_gallery_container;

    @BindView(R.id.section_summary)
    protected ViewGroup section_summary;
    @BindView(R.id.separator1)
    protected View separator1;

    @BindView(R.id.lblTitle)
    protected TextView lblTitle;
    @BindView(R.id.lblAddress)
    protected TextView lblAddress;
    @BindView(R.id.lblBookingID)
    protected TextView lblBookingID;

    @BindView(R.id.section_dates)
    protected ViewGroup section_dates;
    @BindView(R.id.separator2)
    protected View separator2;

    @BindView(R.id.lbl_title_check_in)
    protected TextView lbl_title_check_in;
    @BindView(R.id.lbl_date_check_in)
    protected TextView lbl_date_check_in;
    @BindView(R.id.lbl_title_check_out)
    protected TextView lbl_title_check_out;
    @BindView(R.id.lbl_date_check_out)
    protected TextView lbl_date_check_out;

    @BindView(R.id.section_actions)
    protected ViewGroup section_actions;
    @BindView(R.id.separator3)
    protected View separator3;
    @BindView(R.id.separator4)
    protected View separator4;

    @BindView(R.id.btn_action1)
    protected ViewGroup btn_action1;
    @BindView(R.id.image_action1)
    protected ImageView image_action1;
    @BindView(R.id.lbl_action1)
    protected TextView lbl_action1;
    @BindView(R.id.btn_action2)
    protected ViewGroup btn_action2;
    @BindView(R.id.image_action2)
    protected ImageView image_action2;
    @BindView(R.id.lbl_action2)
    protected TextView lbl_action2;

    @BindView(R.id.section_map)
    protected ViewGroup section_map;
    @BindView(R.id.map_fragment)
    protected MapView mMapView;
    @BindView(R.id.map_fragment_button)
    protected Button map_fragment_button;

    @BindView(R.id.section_cancellation)
    protected CardView section_cancellation;
    @BindView(R.id.separator5)
    protected View separator5;
    @BindView(R.id.lbl_cancel_title)
    protected TextView lbl_cancel_title;
    @BindView(R.id.lbl_cancel_desc)
    protected TextView lbl_cancel_desc;

    @BindView(R.id.section_flight_details)
    protected CardView section_flight_details;
    @BindView(R.id.separator6)
    protected View separator6;
    @BindView(R.id.lbl_flight_details_title)
    protected TextView lbl_flight_details_title;
    @BindView(R.id.lbl_flight_details_desc)
    protected TextView lbl_flight_details_desc;
    @BindView(R.id.btn_flight_details)
    protected AppCompatButton btn_flight_details;

    @BindView(R.id.section_add_users)
    protected CardView section_add_users;
    @BindView(R.id.separator7)
    protected View separator7;
    @BindView(R.id.lbl_add_users_title)
    protected TextView lbl_add_users_title;
    @BindView(R.id.lbl_add_users_desc)
    protected TextView lbl_add_users_desc;
    @BindView(R.id.btn_add_users)
    protected AppCompatButton btn_traveler_details;


    /**
     * These two flags make displayMarkers wait for both the map-loaded callback and the permission
     * runnable. Each sets its own flag and then checks the other, so whichever of the two runs
     * second draws the markers.
     */
    private boolean mapLoaded = false;
    private boolean permissions_finished = false;

    // The main object of this view
    private Property the_property;
    private GoogleMap google_map;
    /**
     * Kept from onCreateView because the MapView is created later, in map_setup after the network
     * reply, and MapView.onCreate needs this bundle then.
     */
    private Bundle savedInstanceStateStored = null;
    /**
     * Set only in map_setup. Until then the MapView has had no onCreate, so the lifecycle
     * overrides below skip forwarding to it, keeping onCreate first as the Maps SDK requires.
     */
    private boolean mapViewCreated = false;
    /**
     * Null until the first successful reply. showLoading uses its nullness to choose between the
     * content and the empty view, and setupView() reads it without a null check.
     */
    protected MyBookingResponse bookingResponse;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // layoutResID() is overridable, so another layout can be used as long as it has every
        // bound ID.
        View view = inflater.inflate(layoutResID(), container, false);
        // Binding has to happen before setupView, which colours and wires the bound views.
        ButterKnife.bind(this, view);
        // Stored rather than used here, since the map is set up only after the data arrives.
        savedInstanceStateStored = savedInstanceState;
        setupView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapViewCreated) { mMapView.onStart(); }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapViewCreated) { mMapView.onResume(); }
    }

    @Override
    public void onPause() {
        // In teardown the map is paused before super, the mirror of onStart and onResume, where
        // super runs first.
        if (mapViewCreated) { mMapView.onPause(); }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mapViewCreated) { mMapView.onStop(); }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared so that a recreated view does not forward lifecycle calls to a new
        // MapView that has had no onCreate yet.
        if (mapViewCreated) {
            mMapView.onDestroy();
            mapViewCreated = false;
        }
        super.onDestroyView();
    }

    protected int layoutResID () {
        return R.layout.fragment_my_booking;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);

        // The retry button reruns the same fetch as the first load started at the end of this
        // method.
        empty_text.setTextColor(clr_text2);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTheData();
            }
        });

        getTheData();
    }

    protected void showLoading(boolean show) {
        // Exactly one of the three flags is true. While loading, only loading_view's flag is set.
        // After loading, scroller's flag is set when a reply exists and empty_view's when none
        // does.
        Helper.setVisibilityTo(scroller, show!=true && bookingResponse != null);
        Helper.setVisibilityTo(empty_view, show!=true && bookingResponse == null);
        Helper.setVisibilityTo(loading_view, show);
    }


    protected void getTheData() {
        // The loading view is shown first, and both callbacks end with showLoading(false).
        showLoading(true);

        new RetrofitManager(getContext(), new Observer<MyBookingResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // bookingResponse is left as it was. After a failed first load it stays null and
                // the empty view with retry is shown. After a failed reload the earlier content
                // stays.
                Log.e("getGuestCurrentBooking ERROR: " + e.toString());
                Helper.showToastError(e.getLocalizedMessage());
                showLoading(false);
            }

            @Override
            public void onNext(MyBookingResponse response) {
                Log.e("getGuestCurrentBooking OK");
                // The property may be null; setupView() checks it before every use.
                bookingResponse = response;
                the_property = bookingResponse.getProperty();

                setupView();

                showLoading(false);
            }
        }).getGuestCurrentBooking(UserObject.get().getId());
    }

    protected void setupView() {
        boolean has_property = the_property != null;
        // The map section needs a property that has either a location reporting has_location or a
        // non-empty POI list. Example: a null location with 2 POIs still shows the map.
        boolean has_map_location = (has_property && (
                (the_property.getTheLocation() != null && the_property.getTheLocation().has_location()) ||
                        (the_property.getProperty_pois()!=null && the_property.getProperty_pois().size()>0)));

        Helper.setVisibilityTo(section_map, has_map_location);
        // map_setup runs each time this method finds a location, so a successful retry calls it
        // again.
        if (has_map_location) { map_setup(savedInstanceStateStored); }

        Helper.setVisibilityTo(section_summary, has_property);
        if (has_property) {
            section_summary.setBackgroundColor(clr_bg1);

            lblBookingID.setTextColor(clr_text2);
            lblTitle.setTextColor(clr_text1);
            lblAddress.setTextColor(clr_text2);

            // The confirmation text comes from the response, not from the property.
            lblBookingID.setText(bookingResponse.getBooking_confirmation_text());
            lblTitle.setText(the_property.getTitle());
            lblAddress.setText(the_property.fullAddressString());

            // These run after the texts are set so each label's visibility can follow its new
            // text.
            Helper.setVisibilityToTextView(lblBookingID);
            Helper.setVisibilityToTextView(lblTitle);
            Helper.setVisibilityToTextView(lblAddress);
        }

        // One line colour is shared by every separator below.
        int line_color = Helper.line_color();

        // A non-null booking gates the dates, the actions and both card sections, while the
        // summary, map, cancellation and gallery depend on the property.
        boolean has_dates = (bookingResponse.getBooking() != null);
        Helper.setVisibilityTo(section_dates, has_dates);
        if (has_dates) {
            section_dates.setBackgroundColor(clr_bg1);

            lbl_title_check_in.setTextColor(clr_text2);
            lbl_title_check_out.setTextColor(clr_text2);
            lbl_date_check_in.setTextColor(clr_text1);
            lbl_date_check_out.setTextColor(clr_text1);

            lbl_date_check_in.setText(bookingResponse.checkInDateString());
            lbl_date_check_out.setText(bookingResponse.checkOutDateString());

            separator1.setBackgroundColor(line_color);
            separator2.setBackgroundColor(line_color);
        }

        Helper.setVisibilityTo(section_actions, has_dates);
        if (has_dates) {
            section_actions.setBackgroundColor(clr_bg1);

            // The key colour from Statics.mainData tints the action labels and icons, and it is
            // the default tint in updateBtn.
            int key_color = Statics.mainData().getKeyColor();
            lbl_action1.setTextColor(key_color);
            lbl_action2.setTextColor(key_color);

            image_action1.setImageResource(R.drawable.ic_share_24dp);
            image_action2.setImageResource(R.drawable.ic_directions_24dp);

            Helper.colorImage(getContext(), image_action1, key_color, true);
            Helper.colorImage(getContext(), image_action2, key_color, true);

            separator3.setBackgroundColor(line_color);
            separator4.setBackgroundColor(line_color);

            // bind events to the action buttons of the section
            btn_action1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionShare();
                }
            });
            btn_action2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionDirections();
                }
            });
        }

        // The traveler card needs a booking with non-null traveler details whose status is
        // non-empty. That status then sets the button tint.
        boolean show_add_users_section = (has_dates && bookingResponse.getBooking().getTraveler_details()!=null && bookingResponse.getBooking().getTraveler_details().getStatus().length()>0);
        Helper.setVisibilityTo(section_add_users, show_add_users_section);
        if (show_add_users_section) {
            section_add_users.setCardBackgroundColor(clr_bg1);

            lbl_add_users_title.setTextColor(clr_text1);
            lbl_add_users_desc.setTextColor(clr_text1);

            separator7.setBackgroundColor(line_color);

            lbl_add_users_title.setText("You don't travel alone...");
            lbl_add_users_desc.setText("Share all our information with your fellow travelers");
            btn_traveler_details.setText("Add travelers' emails");
            updateBtn(btn_traveler_details, bookingResponse.getBooking().getTraveler_details().getStatus());

            // open activity list
            btn_traveler_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BookingGuestsListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("booking", bookingResponse.getBooking());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, BookingGuestsListActivity.GUESTS_LIST_CODE);
                }
            });
        }

        // Same rule as the traveler card, but using the flight details and their status.
        boolean show_flight_details_section = (has_dates && bookingResponse.getBooking().getFlight_details()!=null && bookingResponse.getBooking().getFlight_details().getStatus().length()>0);
        Helper.setVisibilityTo(section_flight_details, show_flight_details_section);
        if (show_flight_details_section) {
            section_flight_details.setCardBackgroundColor(clr_bg1);

            lbl_flight_details_title.setTextColor(clr_text1);
            lbl_flight_details_desc.setTextColor(clr_text1);

            separator6.setBackgroundColor(line_color);

            lbl_flight_details_title.setText("Flight details");
            lbl_flight_details_desc.setText("Please let us know where you are coming from");
            btn_flight_details.setText("Edit Flight Details");
            updateBtn(btn_flight_details, bookingResponse.getBooking().getFlight_details().getStatus());

            // open flight editing
            btn_flight_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BookingEditFlightActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("booking", bookingResponse.getBooking());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, BookingEditFlightActivity.EDIT_FLIGHT_CODE);
                }
            });
        }

        // The card shows only when the property's translated cancellation description is
        // non-empty. That text is HTML, so it is rendered through Html.fromHtml below.
        boolean show_cancellation_section = (has_property && the_property.getTranslation().getDescBookingCancel().length() > 0) ;
        Helper.setVisibilityTo(section_cancellation, show_cancellation_section);
        if (show_cancellation_section) {
            section_cancellation.setCardBackgroundColor(clr_bg1);

            lbl_cancel_title.setTextColor(clr_text1);
            lbl_cancel_desc.setTextColor(clr_text1);

            separator5.setBackgroundColor(line_color);

            lbl_cancel_title.setText(Helper.getResString(getContext(), R.string.CANCELLATION_POLICY));

            lbl_cancel_desc.setText(Html.fromHtml(the_property.getTranslation().getDescBookingCancel()));
        }

        // Setup the gallery of images
        boolean has_gallery = (has_property && the_property.getImages() != null && the_property.getImages().size() > 0);
        // The gallery needs a property with at least one image.
        Helper.setVisibilityTo(main_gallery_container, has_gallery);
        if (has_gallery) {
            int size = the_property.getImages().size();

            main_gallery.setAdapter(new SlidingImage_Adapter(this, the_property.getImages()));
            // With a single image there is nothing to page through, so the indicator and
            // auto-scroll start only at two or more. Example: 3 images get both, 1 gets neither.
            if (size>1) {
                pager_indicator.attachToViewPager(main_gallery);
                main_gallery.startAutoScroll();
            }
        } // end the gallery

        // Runs only when the debug flag is on and the pending action exists. The key is removed
        // before the wizard opens, so a later rerun of this method after a retry does not open it
        // again.
        if (Helper.DBG_ENABLE_CHECK_IN_DETAILS && Helper.getPendingActionForKey("show_guest_check_in")!=null) {
            Helper.removePendingActionForKey("show_guest_check_in");
            showCheckInDetails();
        }
    }

    /**
     * Passes the current booking to the check-in wizard under "booking", with CHECK_IN_WIZARD as
     * the request code.
     */
    private void showCheckInDetails() {
        Intent intent = new Intent(getActivity(), CheckInWizardRoot.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("booking", bookingResponse.getBooking());
        intent.putExtras(bundle);
        startActivityForResult(intent, CheckInWizardRoot.CHECK_IN_WIZARD);
    }

    /**
     * Tints a card button by status: "empty" uses the hex colour ff0000, "incomplete" uses FF9400,
     * and "complete" or any other value keeps the key colour. A null button or status leaves the
     * button unchanged.
     */
    private void updateBtn(AppCompatButton btn, String status) {
        if (btn==null || status==null)
            return;

        Log.e("Status: " + btn.getText().toString() + "=== " + status);
        int clr = Statics.mainData().getKeyColor();
        if (status.equals("empty")) {
            clr = Helper.colorFromHEX("ff0000");
        } else if (status.equals("incomplete")) {
            clr = Helper.colorFromHEX("FF9400");
        } else if (status.equals("complete")) {
        }
        // From Lollipop on, a tint list recolours the button's own background drawable. Earlier
        // versions replace the background with a plain colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btn.setBackgroundTintList(ColorStateList.valueOf(clr));
        } else {
            btn.setBackgroundColor(clr);
        }
    }


    /* ************************** >>>>>>>> MAP methods <<<<<<<< ******************************* */
    private void map_setup(Bundle savedInstanceStateStored){
        // The embedded map has all gestures disabled below, so this button opens MapActivity with
        // the whole property for the interactive map.
        map_fragment_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("property", the_property);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The flag is set right after onCreate so that later lifecycle calls are forwarded.
        // onResume is called at once because the fragment's own onResume may already have run
        // while the flag was still false.
        mMapView.onCreate(savedInstanceStateStored);
        mapViewCreated = true;
        mMapView.onResume();

        // A failure here is only printed, and the map request still goes ahead.
        try { MapsInitializer.initialize(Helper.appCtx()); } catch (Exception e) { e.printStackTrace(); }

        // Everything below runs only once the map is ready. google_map is null until then, so
        // displayMarkers must not run earlier, and the two flags ensure it does not.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                Log.v("OnMapReady");
                google_map = googleMap;
                // Light themes get the normal map type, and any other theme gets hybrid.
                google_map.setMapType(Statics.mainData().isThemeLight()? GoogleMap.MAP_TYPE_NORMAL : GoogleMap.MAP_TYPE_HYBRID);
                google_map.getUiSettings().setAllGesturesEnabled(false);
                google_map.getUiSettings().setMapToolbarEnabled(false);

                // zoom to a default position:
                google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.369186, 24.032198), (float) 6));

                // Fires once the tiles have rendered, which may be before or after the permission
                // runnable.
                google_map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        // track that we have loaded the Map
                        mapLoaded = true;

                        if (permissions_finished) {
                            Log.v("DisplayMarkers - OnMapLoaded");
                            displayMarkers();
                        }
                    }
                });

                google_map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng point) {
                    }

                });

                // The helper is stored on the host activity, which is cast to BaseActivity. With
                // no attached activity this step is skipped, permissions_finished stays false, and
                // markers are not drawn.
                if (getActivity()!=null)
                    ((BaseActivity) getActivity()).permissionHelper = LocatorGoogle.get().init(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            // The flag is set before the check so that a later map-loaded callback
                            // can draw the markers.
                            permissions_finished = true;

                            Log.v("GotLocationPermissions: " + Helper.hasLocationPermissions());
                            if (Helper.hasLocationPermissions() && LocatorGoogle.get().getUserLocation() != null) {
                                // When permission and a user location are both available, the
                                // camera moves to the user at zoom 16, replacing the default view
                                // at zoom 6.
                                google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(LocatorGoogle.get().getUserLatLng(), (float) 16));
                            }

                            if (mapLoaded) {
                                Log.v("DisplayMarkers - GotUserLocation: " + LocatorGoogle.get().getUserLocation());
                                displayMarkers();
                            }
                        }
                    });
            }
        });
    }

    /**
     * Builds a list that holds the property's own location when one exists, otherwise an empty
     * list, and hands it to DisplayPinLocationsTask with the map and the property.
     */
    private void displayMarkers(){
        // add markers to map
        ArrayList<DetailObj> the_places = new ArrayList<DetailObj>();

        if (the_property != null && the_property.getTheLocation() != null) {
            the_places.add(the_property.getTheLocation());
        }
        new DisplayPinLocationsTask(the_places, getActivity(), google_map, false, the_property).startProcess();
    }
    /* ************************* <<<<<<<< END MAP methods >>>>>>>> ***************************** */


    /* ************************* >>>>>>>> ACTION methods >>>>>>>> ****************************** */
    private void actionShare() {
        // Nothing is shared without a property. The first image is saved under the title with
        // spaces turned into underscores, for example "Sea View Villa" becomes "Sea_View_Villa".
        if (the_property == null) { return; }
        String img_url = the_property.getFirstImage();
        String img_title = the_property.getTitle();

        // Save the file to user's disk
        ImageDL.get().downloadAndSaveImage(getContext(), img_url, img_title.replaceAll(" ", "_"), new ImageDL.SaveToFileCompletion() {
            @Override
            public void completed(String url, File file) {
                // Sharing starts only from the download callback, so the chooser appears after the
                // save completes.
                actionShareNow(file);
            }
        });
    }

    private void actionShareNow(File img_file) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The text is the title, then a blank line, then the description. Example: "A" and "B"
        // give "A\n\nB". An empty title gives just "B", and an empty description gives just "A".
        String text = the_property.getTitle();
        String desc_text = the_property.getDescription();
        if (desc_text.length() > 0) {
            if (text.length() > 0) { text = text + "\n\n"; }
            text = text + desc_text;
        }

        // With no page details the subject and title extras are empty strings.
        String the_guide_title = (Statics.getPageDetails()==null)?"" : Statics.getPageDetails().getTitle();
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, the_guide_title);
        sharingIntent.putExtra(Intent.EXTRA_TITLE, the_guide_title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);

        // if the image has been downloaded, attach it as well
        String type = "text/plain";
        if (img_file != null) {
            // A content URI from the app's FileProvider: a file URI may not leave the app.
            sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", img_file));
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temporary permission for receiving app to read this file

            // With a file attached as well as text, the generic type is used instead of
            // text/plain.
            type = "*/*";
        }

        sharingIntent.setType(type);
        // A null chooser title leaves the platform's default heading.
        startActivity(Intent.createChooser(sharingIntent, null));
    }

    private void actionDirections() {
        // Locale.US keeps a decimal point in %f regardless of device locale. For example, 37.5
        // becomes "37.500000", not "37,500000". Nothing happens without a property location,
        // because this button shows whenever the booking exists.
        if (the_property == null || the_property.getTheLocation() == null) { return; }
        String url = String.format(Locale.US, "https://www.google.com/maps/dir/?api=1&destination=%f,%f", the_property.getTheLocation().the_latitude(), the_property.getTheLocation().the_longitude());
        Statics.openURL(getContext(), url);
    }
    /* ************************* <<<<<<<< END ACTION methods >>>>>>>> ************************** */


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result that carries data is handled, and each request code has its own
        // branch.
        if (resultCode == Activity.RESULT_OK && requestCode == BookingGuestsListActivity.GUESTS_LIST_CODE && data != null) {
            Log.e("onBackPressed!!!onActivityResult! " + data);

            BookingTravelerDetails td = (BookingTravelerDetails)data.getSerializableExtra("traveler_details");
            // update the button.
            if (td != null && !td.isEqualTo(bookingResponse.getBooking().getTraveler_details())) {
                bookingResponse.getBooking().setTraveler_details(td);
                updateBtn(btn_traveler_details, td.getStatus());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == BookingEditFlightActivity.EDIT_FLIGHT_CODE && data != null) {
            // The flight editor returns the whole booking, which replaces the stored one. Later
            // clicks on either card therefore pass this updated booking.
            BookingObj bo = (BookingObj)data.getSerializableExtra("booking");
            if (bo != null) {
                bookingResponse.setBooking(bo);
                updateBtn(btn_flight_details, bo.getFlight_details().getStatus());
            }
        }
    } // end onActivityResult
}
