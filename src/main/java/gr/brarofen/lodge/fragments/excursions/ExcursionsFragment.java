/*
 * Shows every excursion category from the page details as a two-column grid. Each category is a
 * section with a full-width header and one card per excursion. setupView reads the categories
 * once, builds one section per category in list order, and attaches the adapter and the grid
 * manager. When there are no categories, the recycler gets neither an adapter nor a layout
 * manager. Tapping a card opens that excursion's detail through Helper, and the card itself is
 * passed along. Holders take the fragment's theme colours when they are created.
 */
package gr.brarofen.lodge.fragments.excursions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.objects.Excursion;
import gr.brarofen.lodge.objects.ExcursionCategory;
import gr.brarofen.lodge.utilities.ImageDL;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

public class ExcursionsFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Kept as a field because the span lookup needs it to tell headers from items.
     */
    private SectionedRecyclerViewAdapter sectionAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_excursions, container, false);
        ButterKnife.bind(this, view);

        setupView(view);

        return view;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);

        ArrayList<ExcursionCategory> categories = Statics.getPageDetails().allExcursions();
        boolean has_excursions = categories != null && categories.size() > 0;

        if (has_excursions) {

            sectionAdapter = new SectionedRecyclerViewAdapter();

            for (ExcursionCategory category : categories) {
                sectionAdapter.addSection(new ExcursionSection(category));
            }

            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            // Headers span the full width, items take one column each
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // getSectionItemViewType maps a position across the whole adapter to the view
                    // type inside its section. A category of three excursions gives a header
                    // spanning 2 columns, then two items on one row, then a third item alone on
                    // the next row.
                    int type = sectionAdapter.getSectionItemViewType(position);

                    return type == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER ? 2 : 1;
                }
            });

            recycler.setLayoutManager(layoutManager);
            recycler.setAdapter(sectionAdapter);
        }
    }


    /**
     * Adapts one ExcursionCategory to the sectioned adapter. The header shows the category's title
     * and subtitle, and each content item is one of its excursions. The item and header layouts
     * are the ones given to the builder.
     */
    class ExcursionSection extends StatelessSection {

        private ExcursionCategory category;

        ExcursionSection(ExcursionCategory _category) {
            super(new SectionParameters.Builder(R.layout.category_excursion_item)
                    .headerResourceId(R.layout.excursion_category_header)
                    .build());

            category = _category;
        }

        @Override
        public int getContentItemsTotal() {
            // A null category or a null excursion list counts as zero items instead of failing.
            return category != null && category.getExcursions() != null ? category.getExcursions().size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ExcursionCategoryRecyclerItem(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {

            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.title.setText(category.getTitle());
            headerHolder.subtitle.setText(category.getSubtitle());
            Helper.setVisibilityToTextView(headerHolder.title);
            Helper.setVisibilityToTextView(headerHolder.subtitle);

        }


        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ExcursionCategoryRecyclerItem itemHolder = (ExcursionCategoryRecyclerItem) holder;

            // The position here is relative to this section's content, which is why it indexes the
            // category's own list directly.
            final Excursion excursion = category.getExcursions().get(position);

            itemHolder.title.setText(excursion.getTitle());

            String pr = excursion.getPriceString();
            itemHolder.description.setText(pr);
            Helper.setVisibilityToTextView(itemHolder.title);
            Helper.setVisibilityToTextView(itemHolder.description);

            String img_url = excursion.getFirstImage();

            // The spinner shows only when there is a URL to load, and the completion callback
            // hides it again whatever the result. An empty URL keeps it hidden from the start.
            Helper.setVisibilityTo(itemHolder.progressBar, img_url.length() > 0);

            ImageDL.get().setImage(img_url, itemHolder.image, new ImageDL.ImageDLCompletion() {
                @Override
                public void completed(String url, boolean success) {
                    Helper.setVisibilityTo(itemHolder.progressBar, false);
                }
            }, Helper.line_color());


            // A new listener is set on each bind and replaces the one from the holder's previous
            // excursion, so a recycled card opens the excursion it now shows.
            itemHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.showArticleDetail(getActivity(), itemHolder.root, excursion);
                }
            });
        }



        /**
         * Colours are set once, when the holder is created, not on each bind, because they come
         * from the fragment and not from the bound category.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.subtitle)
            TextView subtitle;

            HeaderViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                title.setTextColor(clr_text1);
                subtitle.setTextColor(clr_text2);

            }
        }

        /**
         * Holds one excursion card. The card background and text colours are applied when the
         * holder is created, so recycled cards keep them across binds.
         */
        class ExcursionCategoryRecyclerItem extends RecyclerView.ViewHolder {
            @BindView(R.id.description)
            TextView description;
            @BindView(R.id.image)
            ImageView image;
            @BindView(R.id.root)
            CardView root;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.loadingProgress)
            ProgressBar progressBar;


            ExcursionCategoryRecyclerItem(View view) {
                super(view);
                ButterKnife.bind(this, view);

                root.setCardBackgroundColor(clr_bg1);
                title.setTextColor(clr_text1);
                description.setTextColor(clr_text2);

            }
        }
    }
}
