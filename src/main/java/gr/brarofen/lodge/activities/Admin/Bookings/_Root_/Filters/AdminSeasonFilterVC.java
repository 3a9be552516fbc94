/*
 * Lists the seasons passed in the intent extras as a single section and stores the tapped season's
 * title as the selected season in the shared view model. The list is built once in setupData.
 * Selection is tracked by title rather than by id, so the checkmark, the stored value and the tap
 * handler all rely on getTheTitle. A tap closes the screen at once.
 */
package gr.brarofen.lodge.activities.Admin.Bookings._Root_.Filters;

import android.os.Bundle;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.activities._BaseViews_.TableSelectVC;
import gr.brarofen.lodge.objects.FilterObject;
import gr.brarofen.lodge.objects.FilterSectionObject;

import java.util.ArrayList;

public class AdminSeasonFilterVC extends TableSelectVC {

    @Override
    protected void setupData() {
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
        dataArray = new ArrayList<>();
        FilterSectionObject section = new FilterSectionObject();
        // The seasons arrive as a serialized list under "seasons" and are cast back to
        // FilterObject entries.
        section.setEntries((ArrayList<FilterObject>) bundle.getSerializable("seasons"));
        this.dataArray.add(section);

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
        // Only the title is stored, and the screen closes right after, so exactly one season is
        // picked per visit.
        viewModel.setSelectedSeason(obj.getTheTitle());
        dismissNow();
    }



    private boolean isSelected(FilterObject filterObject) {
                // Comparing by title means any two seasons with the same title are both checked
                // when that title is selected.
                return (viewModel.selectedSeason() != null && viewModel.selectedSeason().equals(filterObject.getTheTitle()));
    }

    @Override
    protected boolean showsCheckmark(){
        return true;
    }


}
