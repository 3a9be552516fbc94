/*
 * Builds the admin bookings property filter list and keeps the shared bookings view model's
 * property and bedroom selection in step with taps on it. setupData reads the intent extras and
 * the static bookings filters once and fills dataArray. If the first grouped property has
 * bedrooms, each property gets its own section made of an "All" row followed by its bedrooms.
 * Otherwise all properties share one flat section. Search rebuilds searchResults from dataArray.
 * Each cell's checkmark is worked out from the view model's selectedProperties map and its
 * per-property bedroom maps, and a tap either reloads the list or closes the screen.
 */
package gr.brarofen.lodge.activities.Admin.Bookings._Root_.Filters;

import android.os.Bundle;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.Bookings.ViewModel.AdminBookingsViewModel;
import gr.brarofen.lodge.activities._BaseViews_.TableSelectVC;
import gr.brarofen.lodge.objects.FilterObject;
import gr.brarofen.lodge.objects.FilterSectionObject;

import java.util.ArrayList;

import trikita.log.Log;

public class AdminBookingsPropertiesFilterVC extends TableSelectVC {

    /**
     * Multiple selection only applies when the static filters exist and allow it; otherwise a
     * single tap closes the screen.
     */
    private boolean canSelectMultipleProperties(){
        return AdminBookingsViewModel.getBookingsFilters() != null && AdminBookingsViewModel.getBookingsFilters().isCan_select_multiple_properties();
    }

    protected boolean showsRightButton(){
        return AdminBookingsViewModel.getBookingsFilters() != null && AdminBookingsViewModel.getBookingsFilters().isCan_select_multiple_properties();
    }


    @Override
    protected void clearButtonTapped() {
        // The selection is cleared and the rows redrawn before the base handler runs, so every
        // checkmark is already gone when the base class acts.
        viewModel.setSelectedProperties(null);
        this.reloadData();
        super.clearButtonTapped();
    }



    @Override
    protected void setupData() {
        // The list is built only on the first call; later calls keep dataArray and the selection
        // as they are.
        if(!initial){
            return;
        }

        initial = false;
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no title or configuration, so the screen closes instead of
        // showing an empty list.
        if(bundle == null){
            finish();
            return;
        }

        this.setTitle(bundle.getString("title"));
        this.searchEnabled = bundle.getBoolean("searchEnabled");

        String allTitle = bundle.getString("all_title");
        if(allTitle == null){
            allTitle = getResources().getString(R.string.ALL);
        }

        boolean can_select_all = bundle.getBoolean("can_select_all");
        dataArray = new ArrayList<>();

        // Grouped properties take priority; the plain properties list is used only when no grouped
        // ones are present.
        if(AdminBookingsViewModel.getBookingsFilters() != null && AdminBookingsViewModel.getBookingsFilters().getC_grouped_properties() != null &&  AdminBookingsViewModel.getBookingsFilters().getC_grouped_properties().size() > 0){
            // Only the first grouped property decides the layout. If it has bedrooms, every
            // property is shown with bedroom rows; if it has none, the list stays flat even when
            // later properties have bedrooms.
            hasSections = ((FilterObject) AdminBookingsViewModel.getBookingsFilters().getC_grouped_properties().get(0)).getBedrooms() != null && ((FilterObject) AdminBookingsViewModel.getBookingsFilters().getC_grouped_properties().get(0)).getBedrooms().size() > 0;

            if(hasSections){
                FilterSectionObject section = new FilterSectionObject();
                if(can_select_all){
                    FilterObject allFilter = new FilterObject();
                    // The id "0" marks the global "all" row; didSelectRow and isSelected check for
                    // it to clear or test the whole selection.
                    allFilter.setId("0");
                    allFilter.setSelection_all(true);
                    allFilter.setTitle(allTitle);
                    ArrayList<FilterObject> filters = new ArrayList<>();
                    filters.add(allFilter);
                    section.setEntries(filters);
                    dataArray.add(section);
                }

                for(int i = 0; i < AdminBookingsViewModel.getBookingsFilters().getC_grouped_properties().size(); i++){
                    FilterObject property = (FilterObject) AdminBookingsViewModel.getBookingsFilters().getC_grouped_properties().get(i);
                    FilterSectionObject propertySection = new FilterSectionObject();

                    ArrayList<FilterObject> items = new ArrayList<>();
                    FilterObject bedroomAll = new FilterObject();
                    // The per-property "All" row carries the property's own id, so isSelected can
                    // find that property in selectedProperties. For example, property "12" gets an
                    // "All" row with id "12".
                    bedroomAll.setId(property.getId());
                    bedroomAll.setSelection_all(true);
                    bedroomAll.setBedroomDefaultTitle(getResources().getString(R.string.ALL));
                    items.add(bedroomAll);

                    if(property.getBedrooms() != null && property.getBedrooms().size() > 0){
                        for(FilterObject bedroom : property.getBedrooms()){
                            // Each bedroom is stamped with its parent's id so isSelected can find
                            // the right property when only the bedroom row is passed in.
                            bedroom.setProperty_id(property.getId());
                            items.add(bedroom);
                        }
                    }

                    propertySection.setEntries(items);
                    propertySection.setObject(property);
                    dataArray.add(propertySection);
                }
            } else {
                FilterSectionObject section = new FilterSectionObject();
                // The grouped list is copied, so inserting the "all" row at index 0 leaves the
                // view model's list untouched.
                ArrayList<FilterObject> items = new ArrayList<>(AdminBookingsViewModel.getBookingsFilters().getC_grouped_properties());

                if(can_select_all){
                    FilterObject allFilter = new FilterObject();
                    allFilter.setSelection_all(true);
                    allFilter.setTitle(allTitle);

                    items.add(0, allFilter);
                }

                section.setEntries(items);
                dataArray.add(section);

            }

        } else if(AdminBookingsViewModel.getBookingsFilters() != null && AdminBookingsViewModel.getBookingsFilters().getProperties() != null && AdminBookingsViewModel.getBookingsFilters().getProperties().size() > 1){
            FilterSectionObject section = new FilterSectionObject();
            section.setEntries(AdminBookingsViewModel.getBookingsFilters().getProperties());
            dataArray.add(section);
        }



    }

    @Override
    protected void updateSearchResultsForSearchController(){
        if(searchResults == null){
            searchResults = new ArrayList<>();
        }
        // The query is lowercased and each title is lowercased before the contains check, so
        // matching ignores case.
        String searchString = search_bar.getQuery().toString().toLowerCase();
        isSearchMode = searchString.length() > 0;
        Log.e("ASDJANKS == " + isSearchMode + " -- " + searchString);
        if(isSearchMode) {
            searchResults.clear();
            for(int i = 0; i < dataArray.size(); i++){
                FilterSectionObject section = dataArray.get(i);
                FilterObject sectionProperty = section.getObject();
                // When a property's own title matches, its whole section is kept with every
                // bedroom. Otherwise only the matching rows are kept in a new section that still
                // points to the same property, and sections with no matches are dropped.
                if(sectionProperty != null && sectionProperty.getTheTitle().toLowerCase().contains(searchString)){
                    searchResults.add(section);
                } else {
                    ArrayList<FilterObject> _array = section.getEntries();
                    if(_array == null)
                        continue;

                    ArrayList<FilterObject> results = new ArrayList<>();
                    for (FilterObject o: _array)
                        if (o.getTheTitle().toLowerCase().contains(searchString))
                            results.add(o);

                    if(results.size() == 0)
                        continue;
                    FilterSectionObject s = new FilterSectionObject();
                    s.setObject(section.getObject());
                    s.setEntries(results);

                    searchResults.add(s);
                }
            }
        }
        Log.e("ASDJANKSasjdf == " + searchResults);
        this.reloadData();
    }

    @Override
    protected void setupTableCell(TableSelectVC.TableSection.TableCell cell, FilterObject obj) {
        String title = obj.getTheTitle();
        String subtitle = "";

        boolean isSelected = isSelected(obj);


        cell.title.setText(title);
        cell.subtitle.setText(subtitle);
        Helper.setVisibilityTo(cell.checkmark, isSelected);

        Helper.setVisibilityToTextView(cell.title);
        Helper.setVisibilityToTextView(cell.subtitle);
    }

    @Override
    protected void didSelectRow(FilterSectionObject section, FilterObject obj){
        // This row is the "all" row built for the sectioned list with id "0"; choosing it clears
        // every property and bedroom selection.
        if(obj.getId().equals("0")){
            viewModel.setSelectedProperties(null);
        } else {
            FilterObject selectedProperty = null;
            FilterObject selectedBedroom = null;
            // In sectioned mode the tapped row is a bedroom, or a property's "All" row, and the
            // property comes from the section. In flat mode the row itself is the property and no
            // bedroom is passed.
            if(hasSections){
                selectedProperty = section.getObject();
                selectedBedroom = obj;
            } else {
                selectedProperty = obj;
            }
            viewModel.setFilterProperty(selectedProperty, selectedBedroom, hasSections);
        }

        // With multiple selection the screen stays open and redraws its checkmarks; otherwise one
        // pick closes it.
        if(canSelectMultipleProperties()){
            reloadData();
        } else {
            finish();
        }
    }








    private boolean isSelected(FilterObject filterObject) {


        FilterObject c_filter = null;
        // Sectioned "all" rows: the global row is checked when nothing is selected. A property's
        // "All" row is checked when that property is selected with no bedrooms. For example,
        // property "12" selected with an empty bedroom map shows its "All" row checked.
        if(hasSections && filterObject.isSelection_all()){
            if(filterObject.getId().equals("0")) {
                return (viewModel.selectedProperties() == null || viewModel.selectedProperties().keySet().size() == 0);
            } else {
                if(viewModel.selectedProperties() != null){
                    c_filter = (FilterObject) viewModel.selectedProperties().get(filterObject.getId());
                }


                if(c_filter != null) {
                    if (viewModel.selectedBedroomsFor(c_filter) == null || viewModel.selectedBedroomsFor(c_filter).keySet().size() == 0) {
                        return true;
                    }
                }
            }

        } else if(!hasSections && filterObject.isSelection_all()){
            // In flat mode the "all" row is checked only while selectedProperties is null or
            // empty.
            return (viewModel.selectedProperties() == null || viewModel.selectedProperties().keySet().size() == 0);

        } else {
            if (filterObject.isBedroom()) { // a bedroom row is selected when its property has that bedroom selected
                if(viewModel.selectedProperties() != null){
                    c_filter = (FilterObject) viewModel.selectedProperties().get(filterObject.getProperty_id());
                }

                if(c_filter != null) {

                    if (viewModel.selectedBedroomsFor(c_filter) != null) {
                        if (viewModel.selectedBedroomsFor(c_filter).get(filterObject.getId()) != null) {
                            return true;
                        }
                    }
                }
            } else {
                // A plain property row is checked whenever its id is a key in selectedProperties.
                if(viewModel.selectedProperties() != null){
                    c_filter = (FilterObject) viewModel.selectedProperties().get(filterObject.getId());
                }
                return (c_filter != null);
            }
        }



        return false;
    }

    protected boolean showsCheckmark(){
        return true;
    }


}
