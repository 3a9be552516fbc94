/*
 * Holds the admin bookings list and its filter choices, and renders the list into a sectioned
 * RecyclerView. Bookings arrive through addObjects, are deduplicated by order id and can be
 * narrowed by searchFor. notifyUpdated then rebuilds the sections: one section per check-in date
 * with a header in event calendar mode, or a single plain section otherwise. Filter choices live
 * in two layers, applied maps and pending temp copies; when needsApplyForChanges is set, edits
 * stay pending until applyTempFilters copies them over. The ToSearch methods turn the current
 * choices into comma-joined id strings.
 */
package gr.brarofen.lodge.activities.Admin.Bookings.ViewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.Bookings._Root_.AdminBookingsBaseVC;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.BookingsFiltersResponse;
import gr.brarofen.lodge.objects.FilterObject;
import gr.brarofen.lodge.objects.GeneralObject;
import gr.brarofen.lodge.utilities.ImageDL;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import trikita.log.Log;

public class AdminBookingsViewModel implements Serializable {


    /////////////
    /////////////
    ///////////// PROPERTIES
    /////////////
    /////////////

    public ArrayList<GeneralObject> properties;

    /**
     * Shared by every instance of this class; until setBookingsFilters supplies it,
     * activeBookingsFilters cannot build the default filter map and returns null.
     */
    private static BookingsFiltersResponse bookingsFilters; // general bookings filters object

    // the key for the selected compound object
    public static final String ABVM_SelectedProperties = "ABVM_SelectedProperties";
    /**
     * Keys of the filter maps: the season maps to a year string, while the source-type and
     * page-tag keys map to HashMaps from id to the marker "1".
     */
    public static final String ABVM_BookingSeason = "ABVM_BookingSeason";
    public static final String ABVM_BookingSourceTypes = "ABVM_BookingSourceTypes";
    public static final String ABVM_BookingPageTags = "ABVM_BookingPageTags";

    /**
     * _activeBookingsFilters holds the applied choices keyed by the ABVM_ constants and
     * _tempBookingsFilters the pending edits. sourcesDict is the default source-type set built
     * from bookingsFilters, kept for comparison in hasFilters.
     */
    private HashMap<String, Object> _activeBookingsFilters, sourcesDict, _tempBookingsFilters;
    /**
     * The outer key is a property id and the inner map goes from bedroom id to its FilterObject; a
     * property absent from the outer map contributes no ids to bedroomIDsToSearch.
     */
    private HashMap<String, HashMap<String, FilterObject>> _selectedBedrooms, tempSelectedBedrooms; // the selected beds of the chosen properties

    /**
     * When true, reads of the filter maps create temp copies, and once those exist the edits land
     * there until applyTempFilters. When false, temp copies are never created and edits go
     * straight to the active maps.
     */
    public boolean needsApplyForChanges = true;

    /////////////
    /////////////
    ///////////// METHODS
    /////////////
    /////////////



    /**
     * === === === DEF CONSTRUCTOR === === ===
     */
    public AdminBookingsViewModel(AdminBookingsBaseVC delegate,  RecyclerView recyclerView, boolean event_calendar) {
        // This flag is fixed for the instance: it picks the section layout and decides whether the
        // default filters include a season.
        this.event_calendar = event_calendar;

        this.recyclerView = recyclerView;

        // setter
        adapter = new AdminBookingsListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager( delegate.getContext(), RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // The base screen is stored as the list delegate that receives row taps.
        this.delegate = delegate;
    }



    /**
     * Appends new bookings to dataArray without redrawing, so call notifyUpdated, searchFor or
     * showLoading afterwards to rebuild the sections. While search mode is on, the new bookings
     * stay out of searchResults until searchFor runs again.
     */
    public void addObjects(ArrayList<BookingObj> objects) {

        if ( objects == null || objects.size() == 0 )
            return;

        // The id map is created lazily and dropped by reset, so duplicates are detected only since
        // the last reset.
        if ( already_added == null )
            already_added = new HashMap<>();

        String key;
        for (BookingObj b : objects){
            // Deduplication is by order id: a booking whose order id was already added, in this
            // call or an earlier one, is skipped.
            key = b.getOrder().getId();
            if ( already_added.get(key) != null )
                continue;

            already_added.put(key,"1");
            dataArray.add( b );
        }

        Log.e("DataArray = " + dataArray);
    }

    public void reset() {
        reset_andNotify(true);
    }

    /**
     * With notify false the data is emptied, but the sections and adapter keep showing the old
     * rows until the next notifyUpdated.
     */
    public void reset_andNotify(boolean notify) {
        dataArray.clear();
        already_added = null;
        if ( notify )
            notifyUpdated();
    }

    /**
     * Order ids already in dataArray; the value "1" only marks presence.
     */
    private HashMap< String, String > already_added;
    private ArrayList< BookingObj> dataArray = new ArrayList<>();
    /**
     * Reused between searches and refilled only in search mode; when search mode ends, sourceArray
     * simply switches back to dataArray.
     */
    private ArrayList< BookingObj>  searchResults;
    private boolean isSearchMode;
    public boolean is_loading;
    private boolean event_calendar;

    /**
     * Filters dataArray into searchResults and redraws. A null or empty text leaves search mode,
     * so the full list shows again. Matching is a case-insensitive substring test on buyer name,
     * property name and rooms summary. A text that Helper.isNumeric accepts is also matched
     * against the order id, e.g. "12" matches order 4123 as well as a buyer name containing "12".
     */
    public void searchFor(String text) {

        if ( searchResults == null )
            searchResults = new ArrayList<>();

        if ( text == null )
            text = "";
        else
            text = text.toLowerCase();

        isSearchMode = text.length() > 0;

        if ( isSearchMode ){

            searchResults.clear();

            boolean can_search_all = Helper.isNumeric(text);
            String lowercase;
            ArrayList< BookingObj> source = dataArray;
            boolean store = false;
            for (BookingObj booking : source) {

                store = false;

                if ( can_search_all ) {
                    store = booking.getOrder().getId().contains(text);
                }

                if (!store)
                    store = booking.getOrder().getBuyerFullName().toLowerCase().contains(text);

                if (!store)
                    store = booking.getProperty_name().toLowerCase().contains(text);

                if (!store){
                    // roomsSummary may be null, so it is checked before being lower-cased.
                    lowercase = booking.roomsSummary();
                    if ( lowercase != null )
                        store = lowercase.toLowerCase().contains(text);
                }

                if ( store )
                    searchResults.add( booking);
            }
        }
        notifyUpdated();
    }

    public void showLoading(boolean displ) {
        this.is_loading = displ;
        notifyUpdated();
    }

    /**
     * Every visible change goes through here: createSections rebuilds the sections from the list
     * on show, and the adapter redraws.
     */
    public void notifyUpdated() {

        // update sections array
        createSections();

        if ( adapter != null ){
            adapter.notifyDataSetChanged();
        }
    }



    //////////////////////////////////////////////////////////////////////////////
    //////
    //////
    ////// MARK: - === === === PRIVATE METHODS === === ===
    //////
    //////
    //////////////////////////////////////////////////////////////////////////////



    /**
     * Returns a general key to be used from Hashtables as keys
     * The key contains only the date without time
     */
    private String getTimestampKey(String timestamp) {
        // Bookings whose check-in timestamps format to the same key end up in the same calendar
        // section.
        Date date = Helper.dateFromTimeStamp( timestamp );

        return Helper.generalCalendarHeaderDF().format(date);
    }

    /**
     * Search results replace the full list only while search mode is on.
     */
    private  ArrayList< BookingObj> sourceArray() {
        return isSearchMode ? searchResults : dataArray;
    }

    /**
     * Creates all the sections of the calendar
     */

    private ArrayList< ArrayList< BookingObj>> list;
    /**
     * Rebuilds list and the adapter's sections from sourceArray. In event calendar mode, bookings
     * are grouped by the date key of their check-in; in list mode, one section wraps the source
     * list.
     */
    private void createSections() {

        list = new ArrayList<>();
        ArrayList< BookingObj> section;
        if ( event_calendar ) {

            HashMap<String, ArrayList< BookingObj>> timestampMap = new HashMap<>();
            ArrayList< BookingObj> timestampEvents;

            // the array of timestamps
            ArrayList<String> timestamps = new ArrayList<>();

            String tmp, key;

            for (BookingObj dic : sourceArray()) {

                tmp = dic.getCheckin();

                key = getTimestampKey(tmp);

                ArrayList< BookingObj> found = timestampMap.get(key);
                timestampEvents = new ArrayList<>();

                if (found != null)
                    timestampEvents.addAll(found);

                // The first booking for a date records its raw check-in string in timestamps, and
                // later ones with the same key only join the group, so each date is listed once.
                if (timestampEvents.size() == 0)
                    timestamps.add(tmp);

                timestampEvents.add(dic);
                timestampMap.put(key, timestampEvents);
            }

            // Sections follow the string order of these representative raw check-in strings.
            Collections.sort(timestamps);

            ArrayList< BookingObj> bookingsOnDate;
            for (String timestamp : timestamps) {
                key = getTimestampKey(timestamp);

                bookingsOnDate = timestampMap.get(key);
                if (bookingsOnDate == null)
                    continue;

                // Within a date, bookings sort by raw check-in string, then by arrival time, then
                // by order id compared as text.
                Collections.sort(bookingsOnDate, new Comparator<BookingObj>() {
                    @Override
                    public int compare(BookingObj lhs, BookingObj rhs) {

                        int ret = lhs.getCheckin().compareTo(rhs.getCheckin());

                        // same check-in: order by arrival time, then by order id
                        if (ret == 0) {

                            // A missing arrival time counts as "0", which sorts before any padded
                            // time such as "09:30".
                            String lhsTmp = lhs.getArrival_time().length() > 0 ? lhs.getArrival_time() : "0";
                            String rhsTmp = rhs.getArrival_time().length() > 0 ? rhs.getArrival_time() : "0";

                            // A four-character time such as "9:30" becomes "09:30" so that text
                            // comparison matches clock order; unpadded, "9:30" would sort after
                            // "10:15".
                            if (lhsTmp.length() == 4)
                                lhsTmp = "0" + lhsTmp;

                            if (rhsTmp.length() == 4)
                                rhsTmp = "0" + rhsTmp;

                            ret = lhsTmp.compareTo(rhsTmp);
                            if (ret == 0) {
                                ret = lhs.getOrder().getId().compareTo(rhs.getOrder().getId());
                            }
                        }

                        return ret;
                    }
                });

                list.add(bookingsOnDate);
            }
        }

        else {
            // List mode passes the source list itself, not a copy.
            section = sourceArray();
            list.add(section);
        }

        // All old sections are dropped before the new ones are added, so section indexes line up
        // with list.
        adapter.removeAllSections();
        for (ArrayList<BookingObj> l : list)
            adapter.addSection(  new BookingsSection(l));

        adapter.notifyDataSetChanged();

    }


    public ArrayList items() {
        return sourceArray();
    }

    /**
     * Counts whichever list is on show, so in search mode it reports the number of matches.
     */
    public int itemCount() {
        return sourceArray() == null ? 0 : sourceArray().size();
    }

    /**
     * Returns the bookings list for a section
     */
    private ArrayList<BookingObj> listAtSection(int section) {
        // Negative or too-large section indexes and a not-yet-built list all yield null instead of
        // throwing.
        if ( section <= -1 || list == null || section >= list.size())
            return null;

        return list.get(section);
    }

    /**
     * Applies the same null-on-out-of-range rule to the row within the section.
     */
    private BookingObj bookingAtIndexPath( int section, int row) {
        ArrayList< BookingObj> __list = listAtSection(section);
        if ( __list == null )
            return null;

        BookingObj bookingObj = row <= -1 || row >= __list.size() ? null : __list.get(row);
        if ( bookingObj == null )
            return null;

        if ( bookingObj instanceof BookingObj )
            return bookingObj;
        else
            return null;
    }

    /**
     * Discards pending edits; the next read of the filters or bedrooms rebuilds the temp copies
     * from the active maps. Does nothing when changes apply immediately.
     */
    public void resetTempFilters() {

        if ( !needsApplyForChanges )
            return;

        _tempBookingsFilters = null;
        tempSelectedBedrooms = null;
    }

    /**
     * Makes the pending choices active by copying them into fresh outer maps. The temp maps are
     * kept, so further edits continue from the applied state.
     */
    public void applyTempFilters() {

        if ( !needsApplyForChanges )
            return;

        // Only the outer maps are copied with putAll; the edits replace nested maps such as the
        // source ids rather than change them, so the active ones stay as applied.
        if ( _tempBookingsFilters != null ){
            _activeBookingsFilters = new HashMap<>();
            _activeBookingsFilters.putAll(_tempBookingsFilters);
        }
        if ( tempSelectedBedrooms != null ){
            _selectedBedrooms = new HashMap<>();
            _selectedBedrooms.putAll(tempSelectedBedrooms);
        }

        Log.e("========== " + _selectedBedrooms);
    }

    private HashMap<String,HashMap<String,FilterObject>> currentSelectedBedrooms() {
        // selectedBedrooms is called first because, with needsApplyForChanges set, it creates the
        // temp copy that is then returned here.
        HashMap<String,HashMap<String,FilterObject>> active = selectedBedrooms();
        return tempSelectedBedrooms != null ? tempSelectedBedrooms : active;
    }

    /**
     * Returns the active bedroom map, creating it empty on first use, and as a side effect seeds
     * the temp copy from it.
     */
    private HashMap<String, HashMap<String, FilterObject>> selectedBedrooms() {
        if ( _selectedBedrooms == null )
            _selectedBedrooms = new HashMap<>();

        // When changes need an apply step, the edits go to a temp copy of the active map.
        if (needsApplyForChanges && tempSelectedBedrooms == null)
            tempSelectedBedrooms = new HashMap<>(_selectedBedrooms);
        return _selectedBedrooms;
    }

    /**
     * Reads go to the pending map once it exists. Otherwise activeBookingsFilters builds the
     * defaults and, with needsApplyForChanges set, the temp copy used by later calls.
     */
    private HashMap<String,Object> currentBookingsFilters() {
        return _tempBookingsFilters != null ? _tempBookingsFilters : activeBookingsFilters();
    }

    private HashMap<String,Object> activeBookingsFilters() {

        // Defaults are built once per instance and only after the shared bookingsFilters is set.
        // Every source type not marked deselected is enabled, and outside event calendar mode the
        // season is the current calendar year as text.
        if ( _activeBookingsFilters == null && bookingsFilters != null ){
            _activeBookingsFilters = new HashMap<>();

            // set booking source
            sourcesDict = new HashMap<>();
            if ( bookingsFilters.getBooking_sources_types() != null ){
                for (FilterObject so : bookingsFilters.getBooking_sources_types() ){
                    if (so.isDeselected())
                        continue;

                    sourcesDict.put(so.getId(), "1");
                }
            }
            // sourcesDict itself is stored, so the default source map and the active entry start
            // as the same object. Later edits replace the entry with a new map instead of changing
            // it.
            _activeBookingsFilters.put( ABVM_BookingSourceTypes, sourcesDict );


            if ( !event_calendar ) {
                // set season
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                _activeBookingsFilters.put(ABVM_BookingSeason, String.valueOf(currentYear));
            }
        }

        // With needsApplyForChanges set, the pending map starts as a shallow copy of the active
        // one; it stays empty if no defaults could be built.
        if (needsApplyForChanges && _tempBookingsFilters == null ){
            _tempBookingsFilters = new HashMap<>();

            if ( _activeBookingsFilters != null ){
                _tempBookingsFilters.putAll(_activeBookingsFilters);
            }
        }

        return _activeBookingsFilters;
    }


    /**
     * True when the applied filters include a property selection, applied bedrooms exist, the
     * applied source types differ from the defaults, or the current page-tag map is non-empty.
     * Source types are compared by content, so toggling a source off and on again counts as
     * unchanged.
     */
    public boolean hasFilters() {
        boolean rv = new ArrayList<>(activeBookingsFilters().keySet()).contains(ABVM_SelectedProperties);

        if ( !rv )
            rv = _selectedBedrooms != null && _selectedBedrooms.keySet().size() > 0;

        if ( !rv )
            rv = !sourcesDict.equals( _activeBookingsFilters.get(ABVM_BookingSourceTypes) );

        if ( !rv )
            rv = selectedPageTags() != null && selectedPageTags().keySet().size() > 0;

        return rv;
    }
    /**
     * With needsApplyForChanges set, clearing the property selection also replaces the pending
     * bedrooms with an empty map, so bedroom choices do not outlive their properties.
     */
    public void setSelectedProperties( HashMap<String, FilterObject> selected ) {
        if ( selected == null && needsApplyForChanges)
            tempSelectedBedrooms = new HashMap<>();

        setFilters(selected, ABVM_SelectedProperties);
    }

    public void setSelectedSeason( String season ) {
        setFilters(season, ABVM_BookingSeason);
    }

    public void setBookingSourceTypes( HashMap<String, String> types ) {
        setFilters(types, ABVM_BookingSourceTypes);
    }

    public void setBookingPageTags( HashMap<String, String> tags ) {
        setFilters(tags, ABVM_BookingPageTags);
    }

    /**
     * A null value removes the key instead of storing null, so getters return null for an unset
     * choice either way.
     */
    private void setFilters( Object obj, String key) {
        if ( obj == null )
            currentBookingsFilters().remove( key );
        else
            currentBookingsFilters().put(key, obj);
    }

    /**
     * Toggles a property or one of its bedrooms in the current selection, working on copies and
     * storing them back. With bedroom null, picking an unselected property adds it and picking it
     * again removes it. With a bedroom, toggling bedroom B on property P adds P with {B}. Toggling
     * B again empties the set, which removes both P's bedroom entry and P itself.
     */
    public void setFilterProperty( FilterObject property, FilterObject bedroom, boolean forceOneBed ) {

        Log.e("setFilterProperty: " + property + "    bedroom: " + bedroom);


        HashMap<String,FilterObject> propsdic = new HashMap<>();
        FilterObject propertyToSet;
        HashMap<String,FilterObject> bedrooms = new HashMap<>();

        if ( selectedProperties() != null )
            propsdic.putAll( selectedProperties() );

        HashMap<String,FilterObject> bedroomsOfproperty;

        String propKey = property.getId();

        FilterObject prop = propsdic.get(propKey);
        // isFirst means the property is not yet in the current selection; when it is, the stored
        // object is reused.
        boolean isFirst = prop == null;
        propertyToSet = isFirst ? property : prop;
        boolean needsDelete = true;
        if ( bedroom == null ) { // handle pick property here

            // an already selected property gets deselected
            needsDelete = !isFirst;

            // picking the "all" entry clears the property selection
            if( !forceOneBed && propertyToSet.isSelection_all() ){
                setSelectedProperties(null);
                Log.e("setFilterProperties: nil " + selectedProperties());
                return;
            }
        }
        else {


            // The property's current bedrooms are copied so the toggle below leaves the stored map
            // untouched until it is put back.
            bedroomsOfproperty = selectedBedroomsFor(propertyToSet);
            if ( bedroomsOfproperty != null )
                bedrooms.putAll( bedroomsOfproperty );

            // For the "all" bedroom entry, a property with no bedroom entry is toggled like a
            // property pick: added when new, removed when already selected. A property with
            // bedrooms loses them but stays selected.
            if ( bedroom.isSelection_all() ){
                if ( bedrooms.keySet().size() <= 0 )
                    needsDelete = isFirst ? false : true;
                else {
                    currentSelectedBedrooms().remove( propKey );
                    needsDelete = false;
                }
            }
            else {
                String bedroomKey = bedroom.getId();

                Log.e("\nkeyProperty=" + propKey + ", \nkeyBedroom=" + bedroomKey + "\npropertyBedrooms= " + bedrooms );

                // Bedrooms toggle by id: a present id is removed and an absent one added.
                if ( bedrooms.get( bedroomKey ) == null )
                    bedrooms.put( bedroomKey, bedroom);
                else
                    bedrooms.remove(bedroomKey);

                // a key with empty array means nothing for this property
                if ( bedrooms.keySet().size() == 0 ){
                    currentSelectedBedrooms().remove(propKey);
                }
                else {
                    currentSelectedBedrooms().put( propKey, bedrooms);
                    needsDelete = false;
                }
            }
        }

        // needsDelete starts true, so any path that does not reset it removes the property.
        if ( needsDelete ) {
            propsdic.remove( propKey );
        }
        else
            propsdic.put(propKey, propertyToSet);

        // Stores a new map even when it is empty, so an emptied selection leaves the key present
        // with no entries; propertyIDsToSearch then returns "all".
        setSelectedProperties(propsdic);

        Log.e("setFilterProperties: " +  selectedProperties());
        Log.e("selectedBedrooms: " +  currentSelectedBedrooms());
    }

    /**
     * Source types and page tags toggle like sets on copies, so the map stored before the call is
     * never changed in place.
     */
    public void addOrRemoveSourceType(FilterObject fo) {
        // Toggles one source id in a copy. The value "1" only marks presence.
        HashMap<String,String> sources = new HashMap<>();
        if ( selectedSourceTypes() != null )
            sources.putAll( selectedSourceTypes() );

        String key = fo.getId();
        if ( sources.get(key) == null)
            sources.put(key,"1");
        else
            sources.remove(key);

        setBookingSourceTypes(sources);
    }

    public void addOrRemovePageTag(FilterObject fo) {

        HashMap<String,String> tags = new HashMap<>();
        if ( selectedPageTags() != null )
            tags.putAll( selectedPageTags() );

        String key = fo.getId();
        if ( tags.get(key) == null)
            tags.put(key,"1");
        else
            tags.remove(key);

        setBookingPageTags(tags);
    }



    ////// ========== === === GETTERS === === === >


    public HashMap<String,FilterObject> selectedBedroomsFor(FilterObject property) {
        // A null result means the property has no bedroom entry; callers in this class skip such
        // properties.
        return currentSelectedBedrooms() == null ? new HashMap<>() : currentSelectedBedrooms().get( property.getId( ) );
    }

    /**
     * Unchecked cast: whatever is stored under the key must be a HashMap of FilterObjects, as
     * setSelectedProperties stores.
     */
    public HashMap<String,FilterObject> selectedProperties() {
        return (HashMap<String,FilterObject>) currentBookingsFilters().get(ABVM_SelectedProperties);
    }

    public HashMap<String,String> selectedSourceTypes() {
        return (HashMap<String,String> ) currentBookingsFilters().get(ABVM_BookingSourceTypes);
    }

    public HashMap<String,String> selectedPageTags() {
        return (HashMap<String,String> ) currentBookingsFilters().get(ABVM_BookingPageTags);
    }

    public String selectedSeason() {
        return (String) currentBookingsFilters().get(ABVM_BookingSeason);
    }

    /**
     * Lists the names of the selected source types in the order of the shared bookingsFilters
     * list, at most four; e.g. five selections give "A, B, C, D ...". It returns "-" when nothing
     * matches. It needs both the shared filters and a source-type map to be set. An untruncated
     * result keeps a trailing space from the format.
     */
    public String selectedSourceTypesString() {
        ArrayList<String> strings = new ArrayList<>();
        boolean truncated = false;

        HashMap<String, String> hashMap = selectedSourceTypes();

        for ( FilterObject fo : getBookingsFilters().getBooking_sources_types() ){

            if ( !hashMap.containsKey(fo.getId()) )
                continue;

            strings.add( fo.getValue( ) );
            // The fourth name sets truncated and stops the loop, so at most four names are joined
            // before "...".
            if ( strings.size() > 3 ){
                truncated = true;
                break;
            }
        }


        return strings.size() > 0 ? String.format("%s %s", TextUtils.join(", ", strings), (truncated ? "..." : "")  ) : "-";
    }


    /**
     * Works like the source-type string but over page tags and their titles; a missing tag map
     * gives "-" directly.
     */
    public String selectedPageTagsString() {
        ArrayList<String> strings = new ArrayList<>();
        boolean truncated = false;

        HashMap<String, String> hashMap = selectedPageTags();

        if ( hashMap != null ){
            for ( FilterObject fo : getBookingsFilters().getPage_tags() ){

                if ( !hashMap.containsKey(fo.getId()) )
                    continue;

                strings.add( fo.getTitle() );
                if ( strings.size() > 3 ){
                    truncated = true;
                    break;
                }
            }
        }


        return strings.size() > 0 ? String.format("%s %s", TextUtils.join(", ", strings), (truncated ? "..." : "")  ) : "-";
    }

    /**
     * Walks the selected properties and their bedroom titles, stopping once four are collected.
     * The outer check carries the inner break out of the property loop. Iteration follows HashMap
     * order, so which titles appear is not fixed. A property selection map must exist.
     */
    public String selectedBedroomsString() {
        ArrayList<String> strings = new ArrayList<>();
        boolean truncated = false;
        HashMap<String,FilterObject> hashMap;

        for ( FilterObject prop : selectedProperties().values()){

            hashMap = selectedBedroomsFor(prop);

            if ( hashMap == null )
                continue;

            for ( FilterObject b : hashMap.values() ){

                strings.add( b.getTheTitle( ) );
                if ( strings.size() > 3 ){
                    truncated = true;
                    break;
                }
            }

            if ( strings.size() > 3 )
                break;

        }

        return strings.size() > 0 ? String.format("%s %s", TextUtils.join(", ", strings), (truncated ? "..." : "")  ) : "-";
    }

    /**
     * Joins up to four selected property titles in HashMap order; a selection map must exist, and
     * an empty one gives "-".
     */
    public String selectedPropertiesString() {
        ArrayList<String> strings = new ArrayList<>();
        boolean truncated = false;

        for ( FilterObject fo : selectedProperties().values() ){
            strings.add( fo.getTheTitle() );
            if ( strings.size() > 3 ){
                truncated = true;
                break;
            }
        }

        return strings.size() > 0 ? String.format("%s %s", TextUtils.join(", ", strings), (truncated ? "..." : "")  ) : "-";
    }

    ////// ========== === === EXPORTED MAKED STRINGS === === === >
    public String propertyIDsToSearch() {
        HashMap<String, FilterObject> hashMap = selectedProperties();
        // An unset or empty property selection is sent as "all"; otherwise the ids are
        // comma-joined.
        return hashMap == null || hashMap.keySet().size() == 0 ? "all" : dictValuesToSearch(hashMap.keySet());
    }

    public String bedroomIDsToSearch() {
        HashMap<String, FilterObject> properties = selectedProperties();

        // Returns null when no property is selected, and also when the selected properties have no
        // bedroom entries, since an empty id list joins to null.
        if ( properties == null || properties.keySet().size() == 0 )
            return null;


        ArrayList<String> ids = new ArrayList<>();
        HashMap<String, FilterObject> bedrooms;
        for ( FilterObject property : properties.values() ){
            bedrooms = selectedBedroomsFor(property);
            if ( bedrooms == null )
                continue;

            ids.addAll(bedrooms.keySet());
        }

        return dictValuesToSearchFromArray(ids);
    }

    public String bookingSourcesTypesToSearch() {
        HashMap<String, String> sources = selectedSourceTypes();

        // Returns null when the key is unset and also for an empty map; otherwise the ids are
        // comma-joined in HashMap order.
        return sources == null ? null : dictValuesToSearch(sources.keySet());
    }

    public String pageTagsToSearch() {
        HashMap<String, String> tags = selectedPageTags();

        return tags == null ? null : dictValuesToSearch(tags.keySet());
    }

    private String dictValuesToSearch( Set<String> keys ) {
        ArrayList<String> strings = new ArrayList<>(keys);

        return dictValuesToSearchFromArray(strings);
    }

    /**
     * A null list gives "", an empty one gives null, and otherwise e.g. ["12", "7"] gives "12,7".
     * In debug builds the ids are first sorted numerically, giving "7,12"; that sort parses each
     * id as an integer and reorders the caller's list in place.
     */
    private String dictValuesToSearchFromArray(ArrayList<String> strings) {

        if ( strings == null )
            return "";

        if (Helper.isDebug()) {
            Collections.sort(strings, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return Integer.parseInt(lhs) - Integer.parseInt(rhs);
                }
            });
        }

        return strings.size() == 0 ? null : TextUtils.join(",", strings);
    }


    /////////////
    /////////////
    ///////////// CHILD CLASSES
    /////////////
    /////////////


    private AdminBookingsListAdapter adapter;
    private AdminBookingsListDelegate delegate;
    private RecyclerView recyclerView;


    /**
     * Implemented by the hosting screen; onBookingSelected receives the booking behind a tapped
     * row.
     */
    public interface AdminBookingsListDelegate {
        void onBookingSelected(BookingObj bookingObj);
        void doSearchInFragment(String str);
    }



    public static BookingsFiltersResponse getBookingsFilters() {
        return bookingsFilters;
    }

    /**
     * Replaces the filter options for all instances; an instance that already built its defaults
     * keeps them.
     */
    public static void setBookingsFilters(BookingsFiltersResponse bookingsFilters) {
        AdminBookingsViewModel.bookingsFilters = bookingsFilters;
    }

    /////////////
    /////////////
    ///////////// ADAPTER
    /////////////
    /////////////

    private class AdminBookingsListAdapter extends SectionedRecyclerViewAdapter {
    }



    /////////////
    /////////////
    ///////////// CHILD SECTION CLASS
    /////////////
    /////////////


    class BookingsSection extends StatelessSection {
        private ArrayList<BookingObj> section_bookings;

        /**
         * In event calendar mode each section uses the calendar row layout plus a header;
         * otherwise it uses the bookings cell layout with no header declared.
         */
        BookingsSection(ArrayList<BookingObj> _bookings) {

            super( event_calendar ? new SectionParameters.Builder(R.layout.general_calendar_item )
                    .headerResourceId(R.layout.general_calendar_header)
                    .build()
                    : new SectionParameters.Builder(R.layout.admin_bookings_cell).build());

            this.section_bookings = _bookings;
        }

        @Override
        public int getContentItemsTotal() {
            // A null list counts as an empty section.
            return section_bookings == null ? 0 : section_bookings.size();
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new GeneralCalendarHeader(view);
        }


        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return event_calendar ? new GeneralCalendarCell(view) : new AdminBookingsCell(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            GeneralCalendarHeader header = (GeneralCalendarHeader) holder;

            // The header shows the first booking's check-in date, using the format with the year
            // only when the date is not in the current year. An empty section gets an empty title.
            String title = "";
            if ( section_bookings != null && section_bookings.size() > 0 ){
                Date date = Helper.dateFromTimeStamp( section_bookings.get(0).getCheckin() );
                title = (Helper.isThisYear(date) ? Helper.generalCalendarHeaderDF() : Helper.generalCalendarHeaderYearDF()).format(date);
            }

            header.lbl_title.setText(title);
            Helper.setVisibilityToTextView(header.lbl_title);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if ( event_calendar ){
                BookingObj booking = section_bookings.get(position);
                // The day name and number show only when a row's check-in date differs from the
                // previous row's in the same section, so with one section per date only the first
                // row shows them. A null check-in date hides them.
                BookingObj previous = position > 0 ? section_bookings.get(position - 1) : null;

                // show the day only on the first booking of each check-in date
                boolean showDayName = booking.checkinDate() != null
                        && ( previous == null || !booking.checkinDate().equals(previous.checkinDate()) );

                ((GeneralCalendarCell) holder).setData(booking, showDayName);
            }
            else
                ((AdminBookingsCell) holder).setBookingObj(section_bookings.get(position));
        }


        /**
         * Header
         */
        class GeneralCalendarHeader extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            View root;
            @BindView(R.id.lbl_title)
            TextView lbl_title;

            GeneralCalendarHeader(View view) {
                super(view);

                // Binding must come before the color call, because lbl_title is set only by
                // ButterKnife.bind.
                ButterKnife.bind(this, view);

                lbl_title.setTextColor(Helper.text1_color());
            }
        }

        /**
         * Cell
         */
        class GeneralCalendarCell extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            View root;

            @BindView(R.id.day_container)
            View day_container;

            @BindView(R.id.lbl_day_name)
            TextView lbl_day_name;

            @BindView(R.id.lbl_day_num)
            TextView lbl_day_num;

            @BindView(R.id.day_num_container)
            View day_num_container;

            @BindView(R.id.card)
            CardView card;

            @BindView(R.id.container)
            ViewGroup container;

            @BindView(R.id.lbl_title)
            TextView lbl_title;

            @BindView(R.id.lbl_subtitle)
            TextView lbl_subtitle;


            @BindView(R.id.lbl_description)
            TextView lbl_description;

            @BindView(R.id.action_image_container)
            View action_image_container;

            @BindView(R.id.action_image)
            ImageView action_image;

            GeneralCalendarCell(View view) {
                super(view);

                ButterKnife.bind(this, view);

                // The action image area gets no background here and is hidden on every setData.
                action_image_container.setBackground(null);
                Helper.setRippleToView( container );
            }

            /**
             * Rebinds the fields on each call because holders are recycled. The click listener is
             * replaced, or cleared when there is no delegate, so a reused row never reports an
             * older booking. Hidden day labels keep their old text.
             */
            public void setData(final BookingObj booking, boolean showDayName) {

                Helper.setVisibilityTo(day_container, showDayName, true);
                Helper.setVisibilityTo(day_num_container, showDayName);

                if ( showDayName ) {
                    Date date = booking.checkinDate();

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);

                    // A check-in on the 5th, for example, shows the short weekday name upper-cased
                    // in the device locale and "5".
                    lbl_day_name.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).toUpperCase());
                    lbl_day_num.setText(String.format( Locale.getDefault(),"%d", calendar.get(Calendar.DAY_OF_MONTH)));

                    boolean isToday = Helper.isToday(date);
                    Context ctx = Helper.appCtx();
                    // The blue today style needs the app context for its resources; without it the
                    // row uses the normal text color.
                    boolean needsBlue = isToday && ctx != null;
                    lbl_day_name.setTextColor(needsBlue ?  Helper.getResColor(ctx, R.color.blue) : Helper.text2_color() );
                    lbl_day_num.setTextColor(needsBlue ?  Helper.getResColor(ctx, android.R.color.white) : Helper.text2_color() );

                    day_num_container.setBackground( needsBlue ? AppCompatResources.getDrawable(Helper.appCtx(), R.drawable.circle_view_blue) : null);
                }

                // Debug builds append the order id to the buyer name, e.g. "Name (#123)".
                lbl_title.setText( Helper.isDebug()  ?  String.format("%s (#%s)", booking.getOrder().getBuyerFullName(), booking.getOrder().getId() ) :
                        booking.getOrder().getBuyerFullName());

                // The subtitle prefers the property name, then the rooms summary, and finally a
                // single space.
                String propertyTitle = booking.getProperty_name().length() > 0 ? booking.getProperty_name() : null;
                if ( propertyTitle == null ){
                    String rooms_title = booking.roomsSummary();
                    if ( rooms_title != null )
                        propertyTitle = rooms_title;
                }

                if ( propertyTitle == null )
                    propertyTitle = " ";

                lbl_subtitle.setText(propertyTitle);
                // An empty arrival time is shown as "-".
                lbl_description.setText( booking.getArrival_time().length() > 0 ? booking.getArrival_time() : "-");
                Helper.setVisibilityToTextView(lbl_description);
                Helper.setVisibilityToTextView( lbl_title );
                Helper.setVisibilityToTextView( lbl_subtitle );
                Helper.setVisibilityTo( action_image_container, false );

                container.setOnClickListener( delegate != null ?  new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delegate.onBookingSelected( booking );
                    }
                }: null);
            }
        }



        /**
         * Cell
         */
        protected class AdminBookingsCell extends RecyclerView.ViewHolder {

            @BindView(R.id.root)
            public ViewGroup root;

            @BindView(R.id.container)
            ViewGroup container;

            /**
             * Bound only if the layout has this id and null otherwise, so the code that sets its
             * text or color checks it first.
             */
            @Nullable
            @BindView(R.id.propertyName)
            TextView propertyName;

            @BindView(R.id.booking_source_img_circle)
            View booking_source_img_circle;

            @BindView(R.id.booking_source_img)
            ImageView booking_source_img;

            @BindView(R.id.booking_source_title)
            TextView booking_source_title;

            @BindView(R.id.buyerName)
            TextView buyerName;

            /**
             * Background and text colors are applied once when the holder is created, not per
             * booking.
             */
            public AdminBookingsCell(View view) {
                super(view);

                ButterKnife.bind(this, view);

                Helper.setRippleToView( container );

                int bg1 = Helper.bg1_color();
                int text1 = Helper.text1_color();
                Helper.text2_color();

                root.setBackgroundColor( bg1 );
                if ( propertyName != null )
                    propertyName.setTextColor(text1);
                buyerName.setTextColor( text1  );
            }




            public void setBookingObj(final BookingObj booking) {

                if ( propertyName != null ){
                    // Falls back to the rooms summary when the property name is empty; the label
                    // gets null text when neither exists.
                    String title = booking.getProperty_name().length() > 0 ? booking.getProperty_name() : null;
                    if ( title == null ){
                        String rooms_title = booking.roomsSummary();
                        if ( rooms_title != null )
                            title = rooms_title;
                    }

                    propertyName.setText( title );
                }

                buyerName.setText( booking.getOrder().getBuyerFullName() );

                String bookingSourceImg = booking.getOrder().getBooking_source_img();
                // An empty image address means no logo: the text title shows instead of the image
                // and its circle.
                boolean hasSource = bookingSourceImg.length() > 0;
                Helper.setVisibilityTo(booking_source_img_circle, hasSource);
                Helper.setVisibilityTo(booking_source_img, hasSource);
                Helper.setVisibilityTo(booking_source_title, !hasSource);

                if ( hasSource )
                    ImageDL.get().setImage(bookingSourceImg, booking_source_img);
                else
                    booking_source_title.setText( booking.getOrder().getBooking_source_title());

                Helper.setVisibilityToTextView(propertyName);
                Helper.setVisibilityToTextView(buyerName);
                // Replaced on every bind so a recycled row reports the booking it now shows;
                // cleared when there is no delegate.
                container.setOnClickListener( delegate != null ?  new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        delegate.onBookingSelected( booking );
                    }
                } : null);
            }
        }
    }

}
