/*
 * Shows the filtered properties as clustered pins on a map, with a horizontal strip of snapping
 * cards below it, and keeps the two in step. onCreate prepares the map and then builds the strip,
 * either at once or after fetching another page of filtered properties. Markers are drawn only
 * once the map has loaded and the location permission flow has finished; whichever of
 * startViewNow, onMapLoaded or the permission callback sees both done calls displayMarkers.
 * Snapping a card stores its property in Statics.map_selected_property, opens its pin's info
 * window and moves the map; tapping a pin selects it and scrolls the strip to its card. The list
 * shown is Statics.filtered_properties, read through the_source.
 */
package gr.brarofen.lodge.activities;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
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
import com.google.maps.android.clustering.ClusterManager;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.custom_views.SnapRecyclerView;
import gr.brarofen.lodge.map_classes.DisplayPropertiesTask;
import gr.brarofen.lodge.map_classes.MapClusterItem;
import gr.brarofen.lodge.map_classes.MapMarkerIconsManager;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.utilities.ImageDL;
import gr.brarofen.lodge.utilities.LocatorGoogle;

import java.util.ArrayList;
import java.util.Locale;

import trikita.log.Log;

@SuppressLint("FieldCanBeLocal")
public class PropertiesMapActivity extends BaseActivity {

    /**
     * The MapView is hosted directly, so this activity forwards onCreate, onResume, onPause,
     * onDestroy and onLowMemory to it by hand.
     */
    @BindView(R.id.map_fragment)
    MapView mMapView;

    @BindView(R.id.loading_view)
    RelativeLayout loading_view;

    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.pager)
    SnapRecyclerView pager;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.btn_filters)
    CardView btn_filters;
    @BindView(R.id.filters_title)
    TextView filters_title;
    @BindView(R.id.filters_image)
    ImageView filters_image;

    /**
     * Null until setup_pager runs; onResume and reloadTable both check for that.
     */
    private PropertiesMapListAdapter adapter;
    private GoogleMap google_map;
    /**
     * Created lazily by the_display_task, and only once google_map is set; it stays null before
     * the map is ready.
     */
    private DisplayPropertiesTask displayPinLocationsTask;
    /**
     * Points at the same list as Statics.filtered_properties once setupFilteredStations has run;
     * while it is null the adapter reports zero cards.
     */
    private ArrayList<Property> properties;
    /**
     * -1 means no card has been selected yet; the snap helper compares against it so that a card
     * is not selected twice in a row.
     */
    private int selectedPosition = -1;
    /**
     * Set in onMapLoaded; together with the inherited permissions_finished it decides when markers
     * may be drawn.
     */
    private boolean mapLoaded = false;

    /**
     * -1 means the card width has not been computed yet; getItemWidth fills it in on first use.
     */
    private int item_w = -1;
    /**
     * Subtracted twice from the card width in getItemWidth.
     */
    private int element_margin = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_properties_map);
        // Runs before the map view is set up, and so before any markers are drawn.
        MapMarkerIconsManager.initCache();
        setTitle(getString(R.string.MAP_SEARCH));

        setup_colors();
        // The map is requested before the data fetch starts, so both load at the same time.
        setup_map_view(savedInstanceState);
        showLoading(true);
        // With paging enabled and more pages pending, the strip waits for the fetch: success hides
        // the loader and builds it, and failure shows an error and closes the activity. Otherwise
        // the list already in Statics is shown at once.
        if(Statics.mainData().propertiesPagingLimit() > 0 && Statics.has_more_properties){

            Statics.getFilteredProperties(this, new Runnable() {
                @Override
                public void run() {
                    showLoading(false);
                    startViewNow();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    Helper.generalErrorMessage();
                    finish();
                }
            });
        } else {
            startViewNow();
        }
    }

    @Override
    public void onResume() { super.onResume();
        mMapView.onResume();

        // The flag is consumed here, so the favorite icons are rebound once after it was raised
        // (kept while the pager is not built yet: it is bound fresh then).
        if(Statics.FLAG_RELOAD_FAVORITE_PROPERTIES && adapter != null){
            Statics.FLAG_RELOAD_FAVORITE_PROPERTIES = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    private void startViewNow(){

        // A null source counts as zero results.
        int size = the_source() == null ? 0 : the_source().size();

        // For example, 1 gives "1 " followed by the RESULT string, and 3 gives "3 " followed by
        // the RESULTS string.
        subtitle.setText(String.format(Locale.getDefault(),"%d %s", size,
                getString(size == 1 ? R.string.RESULT : R.string.RESULTS)));

        // setup_pager must run first: startNow sets properties and calls reloadTable, which only
        // notifies an adapter that already exists.
        setup_pager(); startNow();

        // Covers the case where the map and the permission flow both finished before the data
        // arrived; otherwise the later of their callbacks draws the markers.
        if(permissions_finished && mapLoaded) displayMarkers();
    }

    @Override
    public void onBackPressed() { super.onBackPressed();
        // Clearing the selection means the next time this screen opens, displayMarkers selects the
        // first card again.
        goingBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The selection is cleared here too, and the superclass still receives the item.
        int id = item.getItemId(); if (id == android.R.id.home) goingBack();//<- this is the back arrow @ the top left of the screen
        return super.onOptionsItemSelected(item);
    }

    private void goingBack(){
        Statics.map_selected_property = null;
    }

    //TEH PAGER//////////////////////////////////////////////////////////////////////////////////////
    //TEH PAGER//////////////////////////////////////////////////////////////////////////////////////
    //TEH PAGER//////////////////////////////////////////////////////////////////////////////////////

    @SuppressLint("ClickableViewAccessibility")
    private void setup_pager() {

        // Turning off clip-to-padding lets the cards draw into the strip's padding area while they
        // scroll.
        pager.setClipToPadding(false);
        pager.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));

        adapter = new PropertiesMapListAdapter();
        pager.setAdapter(adapter);

        //SELECT THE SNAPPED ITEM ONCE THE PAGER IS IDLE
        new PagerSnapHelper() {
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View view = super.findSnapView(layoutManager);
                if (view != null) {
                    int position = layoutManager.getPosition(view);
                    if (position != selectedPosition && pager.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        onViewSnapped(position);
                    }
                }
                return view;
            }
        }.attachToRecyclerView(pager);

        pager.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // A view with no adapter position gives -1, which matches neither branch, so it
                // gets no offset.
                int pos = parent.getChildViewHolder(view).getAdapterPosition();

                // Only the first and last cards get an outer offset of half the spare width, so
                // they can still snap to the centre. For example, with a 1080 screen the card is
                // 638 wide and the offset is (1080-638)/2 = 221.
                if (pos == 0 || pos == (state.getItemCount() - 1)) {

                    int screenWidth = Helper.screenWidth(PropertiesMapActivity.this);
                    int itemWidth = getItemWidth();

                    int margin = element_margin;
                    int transl = (screenWidth - itemWidth) / 2;

                    if (pos == 0) {
                        outRect.left = transl;
                    } else {
                        outRect.right = transl;
                    }
                }
            }
        });
    }

    private void onViewSnapped(int snapPosition){

        // Without a source list there is nothing to select.
        if(the_source() == null) return;

        // The bounds check also covers the delayed onViewSnapped(0) call: on an empty list it does
        // nothing.
        if(snapPosition > -1 && snapPosition < the_source().size()) {

            selectedPosition = snapPosition;

            Property prop = (Property) the_source().get(selectedPosition);

            // This call creates the task if the map is ready. The null check below then skips the
            // pin lookup while the map is still missing.
            the_display_task();
            if(displayPinLocationsTask != null){

                Marker pin = the_display_task().getClusterItemOfProperty(prop);

                if(pin != null) pin.showInfoWindow();
            }

            // Passing true also moves the map to the snapped property.
            updateMapIcons(prop,true);
        }
    }

    /**
     * Pin taps pass moveMap false, and card snaps pass true.
     */
    private void updateMapIcons(Property property, boolean moveMap){

        if(property != null){

            // The selection is shared through Statics, and both updateIcons and moveMap read it
            // from there.
            Statics.map_selected_property = property;

            if(the_display_task() != null) the_display_task().updateIcons();

            if(moveMap && google_map != null) DisplayPropertiesTask.moveMap(google_map, Statics.map_selected_property);
        }
    }

    /**
     * The adapter reads the outer properties field on every call, so pointing that field at a list
     * and calling notifyDataSetChanged is all it takes to refresh the strip.
     */
    class PropertiesMapListAdapter extends RecyclerView.Adapter<PropertiesMapListAdapter.PropertiesMapListItem> {

        @Override public int getItemCount() {
            return properties == null ? 0 : properties.size();
        }

        @NonNull @Override public PropertiesMapListAdapter.PropertiesMapListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.properties_map_list_item, parent, false);

            ViewGroup.LayoutParams params = v.getLayoutParams();
            // Every card gets the fixed width from getItemWidth, which the edge offsets in the
            // item decoration depend on to centre the first and last cards.
            params.width = getItemWidth();
            v.setLayoutParams(params);

            return new PropertiesMapListAdapter.PropertiesMapListItem(v);
        }

        @Override public void onBindViewHolder(@NonNull PropertiesMapListAdapter.PropertiesMapListItem item, int position_) {

            Property property = properties.get(position_);

            item.title.setText(property.getTranslation().getTitle());
            item.subtitle.setText(property.getTranslation().getMotto());

            // The favorite state is read again on every bind, so a notifyDataSetChanged from
            // onResume refreshes the icons.
            item.fav_icon.setActivated(Statics.isFavoriteProperty(property));

            final String img_url = property.getFirstImage();
            // Holders are recycled, so the old picture is cleared first; otherwise the previous
            // property's image would show until the new download completes.
            item.imageview.setImageDrawable(null);
            if(img_url.length() > 0){

                // The spinner is hidden in the completion callback whether the download succeeded
                // or not.
                Helper.setVisibilityTo(item.progressBar, true);
                ImageDL.get().setImage(img_url, item.imageview, new ImageDL.ImageDLCompletion() {
                    @Override public void completed(String originalURL, boolean successful) {
                        Helper.setVisibilityTo(item.progressBar, false);
                    }
                });

            } else {
                Helper.setVisibilityTo(item.progressBar, false);
            }

            // The logo view is hidden on every bind.
            Helper.setVisibilityTo(item.logo, false);
        }

        //MY VIEW HOLDER//////////////////////////////////////////////////////////////////////////
        class PropertiesMapListItem extends RecyclerView.ViewHolder {

            @BindView(R.id.root)
            CardView root;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.subtitle)
            TextView subtitle;
            @BindView(R.id.image)
            ImageView imageview;
            @BindView(R.id.logo)
            ImageView logo;
            @BindView(R.id.fav_icon)
            ImageView fav_icon;
            @BindView(R.id.loadingProgress)
            ProgressBar progressBar;

            PropertiesMapListItem(View view) {

                // The ButterKnife bind must come before the field accesses below.
                super(view); ButterKnife.bind(this, view);

                // Colors are set once, when the holder is created, because they do not depend on
                // which property it shows. The colors come from fields of BaseActivity.
                root.setCardBackgroundColor(Helper.bg1_color());
                // Outline shadow colors can only be set from API 28 (P) on.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    root.setOutlineAmbientShadowColor(clr_text2);
                    root.setOutlineSpotShadowColor(clr_text2);
                }
                title.setTextColor(clr_text1);
                subtitle.setTextColor(clr_text2);

                Helper.setVisibilityTo(fav_icon, true);
                fav_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, because a recycled holder
                        // may have been rebound to a different property.
                        int pos = getAdapterPosition();

                        Property property = properties.get(pos);

                        // Toggles the favorite, then redraws the icon from the stored state.
                        Statics.addOrRemoveFavoriteProperty(property);
                        fav_icon.setActivated(Statics.isFavoriteProperty(property));
                    }
                });

                root.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        int pos = getAdapterPosition();

                        Property property = properties.get(pos);

                        Helper.showPropertyDetailsActivity(PropertiesMapActivity.this, property, -1);
                    }
                });
            }
        }
    }

    /**
     * Always returns the current Statics list; the properties field catches up only when
     * setupFilteredStations runs.
     */
    private ArrayList<Property> the_source(){
        return Statics.filtered_properties;
    }

    int getItemWidth(){
        if(item_w == -1){
            // Computed once and cached. For example, a width of 1080 gives 1080*0.6 = 648, and 648
            // - 2*5 = 638.
            item_w = (int) (Helper.screenWidth(this) * 0.6f - (element_margin * 2));
        }
        return item_w;
    }

    //CONFIGURE THE LAYOUT AND ALL OTHER STUFF////////////////////////////////////////////////////////
    //CONFIGURE THE LAYOUT AND ALL OTHER STUFF////////////////////////////////////////////////////////
    //CONFIGURE THE LAYOUT AND ALL OTHER STUFF////////////////////////////////////////////////////////

    private void setup_colors(){
        // When the main data asks for white, the subtitle takes the bar text color; otherwise it
        // takes the inherited clr_text2.
        subtitle.setTextColor(Statics.mainData().shouldUseWhite() ? Statics.mainData().getBarTextColor() : clr_text2);
        bottom.setBackgroundColor(clr_bg1);
        btn_filters.setCardBackgroundColor(clr_bg1);
        filters_title.setTextColor(clr_text1);
        Helper.colorImage(this, filters_image,clr_text1,true);
    }

    private void showLoading(boolean show){
        Helper.setVisibilityTo(loading_view, show);
    }

    private void startNow(){
        // The loader is hidden here as well, which covers the path that skips the fetch.
        showLoading(false);
        setupFilteredStations();
    }

    private void setupFilteredStations(){

        properties = the_source();
        reloadTable();
    }

    private void reloadTable(){
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void gotLocation(){

    }

    //MAP STUFF//////////////////////////////////////////////////////////////////////////////////////
    //MAP STUFF//////////////////////////////////////////////////////////////////////////////////////
    //MAP STUFF//////////////////////////////////////////////////////////////////////////////////////

    private void setup_map_view(Bundle savedInstanceState){
        // The saved state is passed on to the map view, and the map view is resumed right away as
        // well as in onResume.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();


        try {
            // A failure here is only logged, and the map is still requested below.
            MapsInitializer.initialize(Helper.appCtx());
        } catch (Exception e) { e.printStackTrace(); }

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override public void onMapReady(GoogleMap map) { Log.v("OnMapReady");

                // A light theme gets the normal map; any other theme gets the hybrid map.
                map.setMapType(Statics.mainData().isThemeLight() ? GoogleMap.MAP_TYPE_NORMAL : GoogleMap.MAP_TYPE_HYBRID);

                google_map = map;

                google_map.getUiSettings().setMapToolbarEnabled(false);
                // A fixed start position at zoom 6, kept until a user location replaces it.
                google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.369186, 24.032198), 6));

                google_map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mapLoaded = true;
                        if(permissions_finished){ Log.v("DisplayMarkers - OnMapLoaded");
                            displayMarkers();
                        }
                    }
                });

                //ASK FOR PERMISSIONS//
                permissionHelper = LocatorGoogle.get().init(PropertiesMapActivity.this, new Runnable() { @Override public void run() {

                    permissions_finished = true;
                    Log.v("GotLocationPermissions: " + Helper.hasLocationPermissions());

                    if(Helper.hasLocationPermissions()){

                        if(LocatorGoogle.get().getUserLocation() != null) {
                            // When the user's location is known, the camera centres on it at zoom
                            // 16.
                            google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(LocatorGoogle.get().getUserLatLng(), 16));
                        }

                        gotLocation();
                    }

                    // If the map has already loaded, this callback is the second of the two and
                    // draws the markers; otherwise onMapLoaded will.
                    if(mapLoaded){ Log.v("DisplayMarkers - GotUserLocation: " + LocatorGoogle.get().getUserLocation());
                        displayMarkers();
                    }
                }});
            }
        });
    }

    private void displayMarkers(){
        // properties is refreshed before the_display_task runs, so a task created now receives the
        // current list.
        setupFilteredStations();

        the_display_task();

        // The tap opens details for the last cluster item stored in
        // Helper.currentlyClickedClusterItem, not for the marker passed in.
        google_map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) { Log.e("onInfoWindowClick:::" + marker);

                if(
                    Helper.currentlyClickedClusterItem != null &&
                    Helper.currentlyClickedClusterItem.getProperty() != null
                ) {
                    Helper.showPropertyDetailsActivity(PropertiesMapActivity.this,
                            Helper.currentlyClickedClusterItem.getProperty(), -1);
                }
            }
        });

        // With no prior selection, the first card is selected after 500 ms. An existing selection,
        // also one made during those 500 ms, is left untouched.
        if(Statics.map_selected_property == null) {
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if(Statics.map_selected_property == null) onViewSnapped(0);
                        }
                    },
                    500);
        }
    }

    private DisplayPropertiesTask the_display_task(){

        // Built once the map is ready. Later calls return the same task.
        if(displayPinLocationsTask == null && google_map != null){

            // The task is built with the list that properties holds at this moment.
            displayPinLocationsTask = new DisplayPropertiesTask(properties, this, google_map, new ClusterManager.OnClusterItemClickListener<MapClusterItem>() {
                @Override public boolean onClusterItemClick(MapClusterItem mapClusterItem) {

                    Property property = mapClusterItem.getProperty();

                    if(property != null) {

                        Log.e("onClusterItemClick:::" + property);

                        Helper.currentlyClickedClusterItem = mapClusterItem;

                        // Selects the tapped property without moving the map.
                        updateMapIcons(property,false);

                        //THIS IF FOR GOING TO THE ITEM IN THE RECYCLERVIEW
                        int index = -1;
                        // A linear search that matches on id equality and stops at the first
                        // match.
                        for(int i = 0; i < properties.size(); i++){

                            Property property1 = properties.get(i);

                            if(property.getId().equals(property1.getId())){
                                index = i;
                                break;
                            }
                        }
                        if(index != -1){

                            LinearLayoutManager layoutManager = ((LinearLayoutManager)pager.getLayoutManager());
                            if(layoutManager != null) {

                                int first = layoutManager.findFirstVisibleItemPosition();

                                // Within 10 cards of the first visible one the strip scrolls with
                                // animation, and further away it jumps. For example, if the first
                                // visible card is 2, index 9 animates while index 40 jumps.
                                if(Math.abs(index - first) <= 10){
                                    pager.smoothScrollToPosition(index);
                                }
                                else {
                                    pager.scrollToPosition(index);
                                }
                            }
                        }
                    }

                    // Returning false keeps the map's default marker click behavior in place.
                    return false;
                }

            });
        }

        return displayPinLocationsTask;
    }

    /**
     * Jumps without animation to within 10 cards of the target. For example, with the first
     * visible card at 30 and a target of 5, diff is 25, so it jumps to 15; when the target is
     * within 10, nothing moves.
     */
    private void betterSmoothScrollToPosition(int position){

        LinearLayoutManager layoutManager = ((LinearLayoutManager)pager.getLayoutManager());
        if(layoutManager != null){

            int first = layoutManager.findFirstVisibleItemPosition();
            int computedPosition = first;

            int add = 10;

            int diff = first - position;
            if(diff > add){
                computedPosition = position + add;
            }
            else if(diff < -add){
                computedPosition = position - add;
            }

            if(computedPosition != first) {
                layoutManager.scrollToPosition(computedPosition);
            }
        }
    }

}
