/*
 * Tag picker for the "themes" filter: it titles the dialog with the page's categories title,
 * offers the property themes from the loaded properties data, and uses its own layout.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.objects.GeneralObject;

import java.util.ArrayList;

public class SetThemesFilterDialog extends SetTagsBaseDialog {

    @Override
    protected void setTheTitleAndKey(){
        title.setText(Statics.getPageDetails().getCategoriesTitle());
        // Key under which picked ids are read and saved.
        filter_key = "themes";
    }

    @Override
    protected ArrayList<GeneralObject> allDataSource() {
        return Statics.all_properties_data.getPropertiesThemes();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.properties_filters_set_themes_fragment;
    }
}
