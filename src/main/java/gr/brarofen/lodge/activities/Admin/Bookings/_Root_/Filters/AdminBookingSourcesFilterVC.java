/*
 * Lets the user pick booking source types as a filter from a single-section checkmark list. The
 * entries come from AdminBookingsViewModel.getBookingsFilters(), while the chosen ones live in the
 * view model's selected source types, keyed by entry id. A row tap toggles an entry there and the
 * clear button empties it. Each change ends in reloadData, so the checkmarks follow the view
 * model. Searching narrows the entries into searchResults by case-insensitive substring match.
 */
package gr.brarofen.lodge.activities.Admin.Bookings._Root_.Filters;

import android.os.Bundle;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.activities.Admin.Bookings.ViewModel.AdminBookingsViewModel;
import gr.brarofen.lodge.activities._BaseViews_.TableSelectVC;
import gr.brarofen.lodge.objects.FilterObject;
import gr.brarofen.lodge.objects.FilterSectionObject;

import java.util.ArrayList;

import trikita.log.Log;

public class AdminBookingSourcesFilterVC extends TableSelectVC {
    
    @Override protected boolean showsCheckmark() {
        return true;
    }
    
    @Override protected boolean showsRightButton() {
        return true;
    }
    
    @Override protected void clearButtonTapped() {
        // Setting the selection to null means nothing is selected; the list is redrawn before the
        // base class handles the tap.
        this.viewModel.setBookingSourceTypes(null);
        this.reloadData();
        super.clearButtonTapped();
    }
    
    @Override protected void setupData() {
        // The data is built only on the first call; later calls keep the existing list.
        if (!initial) {
            return;
        }
        initial = false;
    
        Bundle extras = getIntent().getExtras();
        // Without extras the screen closes at once, because the title and the search switch come
        // only from them.
        if (extras == null) {
            finish();
            return;
        }
        this.setTitle(extras.getString("title"));
        this.searchEnabled = extras.getBoolean("searchEnabled");
        
        dataArray = new ArrayList<>();
    
        FilterSectionObject section_data = new FilterSectionObject();
        section_data.setEntries(AdminBookingsViewModel.getBookingsFilters().getBooking_sources_types());
        dataArray.add(section_data);
    }
    
    @Override protected void updateSearchResultsForSearchController() {
        if (searchResults == null) {
            this.searchResults = new ArrayList<>();
        }
    
        String   searchString = this.search_bar.getQuery().toString().toLowerCase();
        isSearchMode = searchString.length() > 0;
    
        Log.e("ASDJANKS == "+ isSearchMode +" -- "+ searchString);
        
        // For example, the query "ir" keeps an entry "Direct" but not "Phone". Sections with no
        // hits are left out, and a kept section keeps its object but only its matching entries. An
        // empty query turns search mode off without clearing searchResults.
        if (isSearchMode) {
            this.searchResults.clear();
    
            for (FilterSectionObject section_data : dataArray) {
                ArrayList<FilterObject> entries = section_data.getEntries();
                if (entries == null) {
                    continue;
                }
            
                ArrayList<FilterObject> temp_entries = new ArrayList<>();
    
                for (FilterObject entry_data : entries) {
                    String lowercaseEntry = entry_data.getValue().toLowerCase();
                
                    if (lowercaseEntry.contains(searchString)) {
                        temp_entries.add(entry_data);
                    }
                }
    
                if (temp_entries.size() == 0) {
                    continue;
                }
            
                FilterSectionObject temp_section = new FilterSectionObject();
                temp_section.setObject(section_data.getObject());
                temp_section.setEntries(temp_entries);
                searchResults.add(temp_section);
            }
        }
    
        this.reloadData();
    }
    
    @Override protected void setupTableCell(TableSelectVC.TableSection.TableCell cell, FilterObject entry_data) {
        String title = entry_data.getValue();
        boolean isSelected = isSelected(entry_data);
        
        cell.title.setText(title);
        cell.subtitle.setText("");
        Helper.setVisibilityTo(cell.checkmark, isSelected);
        
        Helper.setVisibilityToTextView(cell.title);
        Helper.setVisibilityToTextView(cell.subtitle);
    }
    
    @Override protected void didSelectRow(FilterSectionObject section_data, FilterObject entry_data) {
        this.viewModel.addOrRemoveSourceType(entry_data);
        this.reloadData();
    }
    
    private boolean isSelected(FilterObject entry_data) {
        // A null selection map counts as nothing selected; otherwise an entry is selected when the
        // map holds a non-null value for its id.
        return (viewModel.selectedSourceTypes() != null) && viewModel.selectedSourceTypes().get(entry_data.getId()) != null;
    }
}
