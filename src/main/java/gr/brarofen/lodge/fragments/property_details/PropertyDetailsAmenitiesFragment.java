/*
 * Shows a property's amenities in up to three sections, each hidden when it has nothing to show: a
 * link to the full amenities group, a horizontal row of featured amenities, and a horizontal list
 * of the other feature groups. All content comes from theProperty(), and colors from the base
 * fragment's clr_ fields. onCreateView inflates the layout and binds the fields before setupView
 * runs, since setupView uses the bound views.
 */
package gr.brarofen.lodge.fragments.property_details;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.DetailFeaturesActivity;
import gr.brarofen.lodge.adapters.PropertyFeaturedAmenitiesAdapter;
import gr.brarofen.lodge.adapters.PropertyFeaturesAdapter;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.objects.Feature;
import gr.brarofen.lodge.objects.FeatureGroup;

import java.util.ArrayList;

import org.solovyev.android.views.llm.LinearLayoutManager;

public class PropertyDetailsAmenitiesFragment extends BaseFragment {

    @BindView(R.id.amenities_root) LinearLayout amenities_root;
    @BindView(R.id.amenities_container) LinearLayout amenities_container;
    @BindView(R.id.amenities) TextView amenities;

    @BindView(R.id.featured_amenities_recycler_container) ViewGroup featured_amenities_recycler_container;
    @BindView(R.id.featured_amenities_recycler) RecyclerView featured_amenities_recycler;

    @BindView(R.id.features_container) LinearLayout features_container;

    @BindView(R.id.see_all_ttl) TextView see_all_ttl;
    @BindView(R.id.see_all_img) ImageView see_all_img;

    private ArrayList<Feature> featured_amenities;
    private ArrayList<FeatureGroup> restFeaturedData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_property_details_amenities, container, false);

        ButterKnife.bind(this, view);
        setupView(view);

        return view;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);

        // The amenities section depends only on whether an amenities group exists.
        boolean visible = theProperty().getAmenitiesGroup() != null;
        Helper.setVisibilityTo(amenities_container, visible);
        if (visible) {
            amenities_root.setBackgroundColor(clr_bg1);
            amenities.setTextColor(clr_text1);

            // Image tint lists need API 21, so on older devices the see-all icon and text keep
            // their layout colors.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                see_all_img.setImageTintList(ColorStateList.valueOf(clr_text2));
                see_all_ttl.setTextColor(clr_text2);
            }

            LinearLayout see_all_amenities_button = view.findViewById(R.id.see_all_amenities_button);
            see_all_amenities_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group is read again at tap time and sent to DetailFeaturesActivity as
                    // the "feature_group" extra.
                    Intent intent = new Intent(getActivity(), DetailFeaturesActivity.class);
                    intent.putExtra("feature_group", theProperty().getAmenitiesGroup());
                    startActivity(intent);
                }
            });
        }

        featured_amenities = theProperty().getFeaturedFeatures();
        // Shown only for a non-null, non-empty list.
        visible = featured_amenities != null && featured_amenities.size() > 0;
        Helper.setVisibilityTo(featured_amenities_recycler_container, visible);
        if (visible){
            featured_amenities_recycler.setHasFixedSize(true);
            // This LinearLayoutManager is the one imported from org.solovyev.android.views.llm,
            // unlike the androidx one used for the feature groups below.
            featured_amenities_recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            featured_amenities_recycler.setAdapter(new PropertyFeaturedAmenitiesAdapter(featured_amenities, clr_base, clr_text2));
        }

        restFeaturedData = theProperty().getRestFeatureGroups();

        // A size of 0 hides the features section.
        visible = restFeaturedData.size() > 0;
        Helper.setVisibilityTo(features_container, visible);
        if (visible) {

            features_container.setBackgroundColor(clr_base);
            RecyclerView property_features_recycler = (RecyclerView) view.findViewById(R.id.property_features_recycler);
            // The androidx layout manager is named in full because the short name refers to the
            // imported org.solovyev class.
            property_features_recycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false));
            property_features_recycler.setAdapter(new PropertyFeaturesAdapter(getContext(), restFeaturedData));
        }
    }
}
