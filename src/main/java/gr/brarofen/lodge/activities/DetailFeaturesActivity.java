/*
 * Lists features in a two column grid split into titled sections, either for one FeatureGroup or
 * for every group of a DetailObj, depending on which intent extra is present. onCreate turns the
 * chosen data into AmenitiesSection entries on a SectionedRecyclerViewAdapter, then gives the
 * RecyclerView a grid in which headers span the full width. Each section binds its header with its
 * title and each row with a feature title, sometimes followed by a bold value and an icon. Its two
 * holders colour themselves from Helper when they are created.
 */
package gr.brarofen.lodge.activities;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.objects.ChildObject;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.Feature;
import gr.brarofen.lodge.objects.FeatureGroup;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailFeaturesActivity
        extends BaseActivity {

    /**
     * These are the intent extra keys. FEATURE_GROUP carries one FeatureGroup and takes
     * precedence, while ALL_FEATURES carries a DetailObj and is read only when the first is
     * absent.
     */
    public static final String FEATURE_GROUP = "feature_group";
    public static final String ALL_FEATURES  = "all_features";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_see_all);
        setBackButton();
        FeatureGroup selected_fg = (FeatureGroup) getIntent().getSerializableExtra(FEATURE_GROUP);
        // Set to false only on the all features path when it finds no groups, which closes the
        // activity instead of showing an empty list.
        boolean      continue_   = true;
        SectionedRecyclerViewAdapter sectionedAdapter = new SectionedRecyclerViewAdapter();

        if (selected_fg != null) {
            // An empty translated title falls back to the short title.
            setTitle(selected_fg.getTranslation().getTitle().length() == 0 ? selected_fg.getTranslation().getTitleShort() : selected_fg.getTranslation().getTitle());

            if (selected_fg.getFeatures() != null && selected_fg.getFeatures().size() > 0) {
                // The group's own features form a first section with an empty header title, placed
                // before the child sections.
                sectionedAdapter.addSection(new AmenitiesSection("", selected_fg.getFeatures()));
            }
            // Each child with at least one feature adds a section titled by its translation, and
            // children with an empty list are skipped.
            for (ChildObject co : selected_fg.getChildren()) {
                ArrayList<Feature> features = co.getFeatures();
                if (features.size() > 0)
                    sectionedAdapter.addSection(new AmenitiesSection(co.getTranslation().getTitle(), features));
            }

        }
        else {
            Serializable     intent_feature_groups_ = getIntent().getSerializableExtra(ALL_FEATURES);
            // An extra of any other type, or none at all, is treated as no data.
            DetailObj        detail_obj             = intent_feature_groups_ instanceof DetailObj ? (DetailObj) intent_feature_groups_ : null;
            ArrayList<FeatureGroup> features_grooups = detail_obj == null ? null : detail_obj.getFeatureGroups();

            // An absent or empty group list leads to finish below. Groups whose features are null
            // or empty add no section but do not stop the screen.
            if (features_grooups != null && features_grooups.size() > 0) {
                setTitle(getString(R.string.FEATURES));
                for (FeatureGroup fg : features_grooups) {
                    ArrayList<Feature> features = fg.getFeatures();

                    if (features != null && features.size() > 0)
                        sectionedAdapter.addSection(new AmenitiesSection(fg.getTranslation().getTitle(), features));
                }
            }
            else {
                continue_ = false;
            }
        }

        if (continue_) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_view);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take both of the 2 spans and every other view takes one, so items
                    // sit two per row under a full width header. For example, a section of 3
                    // features gives a header row, one row of two and a row holding one.
                    return (sectionedAdapter.getSectionItemViewType(position) != SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER )? 1 : 2;
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(sectionedAdapter);
        }
        else {
            finish();
        }
    }

    class AmenitiesSection
            extends StatelessSection {

        private String             title;
        private ArrayList<Feature> list;

        AmenitiesSection(String title, ArrayList<Feature> list) {
            super(new SectionParameters.Builder(R.layout.see_all_item)
                    .headerResourceId(R.layout.see_all_header).build());
            this.title = title;
            this.list = list;
        }
        @Override
        public int getContentItemsTotal() {
            // Gives the section's row count. Every path in onCreate passes a non-empty list.
            return list.size();
        }
        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new DetailFeaturesActivity.AmenitiesSection.HeaderViewHolder(view);
        }
        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new DetailFeaturesActivity.AmenitiesSection.ItemViewHolder(view);
        }
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            DetailFeaturesActivity.AmenitiesSection.ItemViewHolder item    = (DetailFeaturesActivity.AmenitiesSection.ItemViewHolder) holder;
            Feature                                                feature = list.get(position);
            item.title.setText(feature.getTranslation().getTitle());
            // For these four form field type ids the row reads as the title, a colon and the
            // value, with only the value in bold.
            if (feature.getFormFieldTypeId().equals("1") || feature.getFormFieldTypeId().equals("2") || feature.getFormFieldTypeId().equals("7") || feature.getFormFieldTypeId().equals("8")) {
                /** Bold text for those items */
                String str = feature.getValue();
                String title = item.title.getText().toString();
                SpannableString ss = new SpannableString(title+": "+str);
                // Bold starts after the title and the two character separator. For example, title
                // "Area" and value "30" give "Area: 30", so the span runs from 6 to 8.
                int start = title.length()+2;
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                ss.setSpan(boldSpan, start, start+str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                item.title.setText(ss);
            }
            // The icon is shown only for type id "5" and hidden for every other id, which keeps a
            // recycled holder from showing the previous row's icon.
            Helper.setVisibilityTo(item.image, feature.getFormFieldTypeId().equals("5"));
        }
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            DetailFeaturesActivity.AmenitiesSection.HeaderViewHolder header = (DetailFeaturesActivity.AmenitiesSection.HeaderViewHolder) holder;
            // title comes from the section, and is an empty string for the selected group's own
            // features.
            if (header.title != null) header.title.setText(title);
            Helper.setVisibilityToTextView(header.title);
        }
        class ItemViewHolder
                extends RecyclerView.ViewHolder {
            @BindView(R.id.image)
            ImageView      image;
            @BindView(R.id.title)
            TextView       title;
            @BindView(R.id.root)
            LinearLayout   root;
            ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                title.setTextColor(Helper.text2_color());
                // setImageTintList exists only from API 21. Older devices keep the image's own
                // colours, while newer ones tint it with the title colour set just above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    image.setImageTintList(ColorStateList.valueOf(title.getCurrentTextColor()));
                }
                root.setBackgroundColor(Helper.bg2_color());
            }
        }
        class HeaderViewHolder
                extends RecyclerView.ViewHolder {
            @BindView(R.id.header_title)
            TextView     title;
            @BindView(R.id.root)
            LinearLayout root;
            HeaderViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // Header colours differ from rows: headers use text1 on bg3, while items use text2
                // on bg2.
                title.setTextColor(Helper.text1_color());
                root.setBackgroundColor(Helper.bg3_color());
            }
        }
    }
}
