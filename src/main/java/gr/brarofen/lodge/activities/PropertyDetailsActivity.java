/*
 * Shows one property passed in the intent extras. It sets the title from the property's
 * translation, places a details fragment in the container, and offers a favorite toggle in the
 * menu. Without extras or a property it finishes at once. Toggling the favorite raises Statics
 * flags that the property list screens check to refresh.
 */
package gr.brarofen.lodge.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.objects.Property;

public class PropertyDetailsActivity extends BaseActivity {

    private Property property;


    // ------------------------------------- LIFECYCLE

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_details);

        Bundle intent_data = getIntent().getExtras();
        if (intent_data != null) {
            setBackButton();

            // The property is read from the "SelectedItem" extra; a null result falls through to
            // finish.
            property = (Property) intent_data.get("SelectedItem");
            if (property != null) {
                int index = 0;
                try {
                    // A missing index unboxes null and throws, which the empty catch absorbs, so
                    // the index stays 0.
                    index = (Integer) intent_data.get("SelectedItemIndex");
                } catch (Exception e) { }

                setTitle(property.getTranslation().getTitle());

                // show details fragment
                int fragmentType = 2;
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, BaseFragment.newInstance(fragmentType, property, index, null, null))
                        .commit();
                // Returning here skips the finish below, which only runs when no property was
                // given.
                return;
            }
        }

        // no property given
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With no property, no menu is inflated, since the activity is already finishing.
        if (property != null) {
            // load menu layout
            int menu_res = (Statics.mainData().shouldUseWhite()) ? R.menu.menu_property_details_white : R.menu.menu_property_details;
            getMenuInflater().inflate(menu_res, menu);

            // favorite button
            ImageView fav_icon = (ImageView) menu.findItem(R.id.fav_item).getActionView().findViewById(R.id.fav_icon);
            // The icon's activated state mirrors whether the property is currently a favorite.
            fav_icon.setActivated(Statics.isFavoriteProperty(property));
            fav_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Statics.addOrRemoveFavoriteProperty(property);

                    // The state is read again after the toggle instead of being flipped locally,
                    // so the icon matches what Statics stored.
                    fav_icon.setActivated(Statics.isFavoriteProperty(property));

                    // Both flags are raised so the search list and the favorites list refresh when
                    // they are shown again.
                    Statics.FLAG_RELOAD_PROPERTIES_LIST = true;
                    Statics.FLAG_RELOAD_FAVORITE_PROPERTIES = true;
                }
            });
        }

        return super.onCreateOptionsMenu(menu);
    }
}
