/*
 * Shows the booking page tags from the static bookings filters as one searchable list where each
 * tap adds or removes a tag in the shared view model. setupData fills dataArray once from the
 * intent extras. The checkmark on each cell reflects whether the tag's id is a key in
 * selectedPageTags. The screen stays open after each tap and redraws so several tags can be
 * toggled.
 */
package gr.brarofen.lodge.activities.Admin.Bookings._Root_.Filters;

import android.os.Bundle;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.activities.Admin.Bookings.ViewModel.AdminBookingsViewModel;
import gr.brarofen.lodge.activities._BaseViews_.TableSelectVC;
import gr.brarofen.lodge.objects.FilterObject;
import gr.brarofen.lodge.objects.FilterSectionObject;

import java.util.ArrayList;

public class AdminPageTagsFilterVC extends TableSelectVC {

        @Override
        protected void clearButtonTapped() {
            // The stored tags are cleared and the rows redrawn before the base handler runs, so no
            // row keeps a stale checkmark.
            viewModel.setBookingPageTags(null);
            this.reloadData();
            super.clearButtonTapped();
        }

    @Override
    protected void setupData() {
        // dataArray is built once; later calls keep the existing list.
        if(!initial){
            return;
        }

        initial = false;
        Bundle bundle = getIntent().getExtras();
        if(bundle == null){
            finish();
            return;
        }

        this.setTitle(bundle.getString("title"));
        this.searchEnabled = bundle.getBoolean("searchEnabled");

        dataArray = new ArrayList<>();
        FilterSectionObject section = new FilterSectionObject();
        // Every page tag goes into one unnamed section, so search results hold at most one
        // section.
        section.setEntries(AdminBookingsViewModel.getBookingsFilters().getPage_tags());
        dataArray.add(section);


    }

    @Override
    protected void updateSearchResultsForSearchController(){
        if(searchResults == null){
            searchResults = new ArrayList<>();
        }
        String searchString = search_bar.getQuery().toString().toLowerCase();
        isSearchMode = searchString.length() > 0;
        // Matching lowercases both the query and each tag title, so case is ignored. Sections with
        // no matching tag are left out of searchResults.
        if(isSearchMode) {
            searchResults.clear();
            for(int i = 0; i < dataArray.size(); i++){
                FilterSectionObject section = dataArray.get(i);
                ArrayList<FilterObject> _array = section.getEntries();
                if(_array == null)
                    continue;

                ArrayList<FilterObject> results = new ArrayList<>();
                for (FilterObject o: _array)
                    if (o.getTitle().toLowerCase().contains(searchString))
                        results.add(o);

                if(results.size() == 0)
                    continue;
                FilterSectionObject s = new FilterSectionObject();
                s.setObject(section.getObject());
                s.setEntries(results);

                searchResults.add(s);
            }
        }
        this.reloadData();
    }

    @Override
    protected void setupTableCell(TableSelectVC.TableSection.TableCell cell, FilterObject obj) {
        String title = obj.getTitle();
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
        // Tapping a tag toggles it and redraws the checkmarks without closing, so several tags can
        // be chosen in one visit.
        viewModel.addOrRemovePageTag(obj);
        this.reloadData();
    }







    private boolean isSelected(FilterObject filterObject) {


        // A tag counts as selected while its id is a key in selectedPageTags; a null map means
        // nothing is selected.
        Object c_filter = null;
        if(viewModel.selectedPageTags() != null){
            c_filter = viewModel.selectedPageTags().get(filterObject.getId());
        }
        return (c_filter != null);
    }

    @Override
    protected boolean showsCheckmark(){
        return true;
    }
    @Override
    protected boolean showsRightButton(){
        return true;
    }


}
