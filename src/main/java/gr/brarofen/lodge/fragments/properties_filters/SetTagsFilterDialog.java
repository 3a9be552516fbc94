/*
 * Tag picker for the "tags" filter: it titles the dialog with the page's tags title, offers the
 * property tags from the loaded properties data, and uses its own layout.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.objects.GeneralObject;

import java.util.ArrayList;

public class SetTagsFilterDialog extends SetTagsBaseDialog {

    @Override
    protected void setTheTitleAndKey(){
        title.setText(Statics.getPageDetails().getTagsTitle());
        // Key under which picked ids are read and saved.
        filter_key = "tags";
    }

    @Override
    protected ArrayList<GeneralObject> allDataSource() {
        return Statics.all_properties_data.getPropertiesTags();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.properties_filters_set_tags_fragment;
    }
}
