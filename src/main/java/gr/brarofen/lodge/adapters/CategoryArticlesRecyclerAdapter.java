/*
 * Feeds a RecyclerView from a list of DetailObj items in one of two modes. In subcategory mode
 * each row is a card with a title, a three-line subtitle, a read-more link shown only when that
 * subtitle is cut off, and a nested RecyclerView listing the subcategory's articles. In article
 * mode each row is a CategoryArticleRecyclerItem that fills itself from the shared list. The mode
 * flag applies to every position at once, and show_as_list, read from the category, picks the
 * nested list's direction, dividers and row layout.
 */
package gr.brarofen.lodge.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities.TextDetailActivity;
import gr.brarofen.lodge.custom_views.CategoryArticleRecyclerItem;
import gr.brarofen.lodge.custom_views.GetParametersInterface;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;

import trikita.log.Log;

public class CategoryArticlesRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<DetailObj> dataArray;
    /**
     * Only the category constructor or the setter turns this on.
     */
    private boolean is_for_subcategories = false;
    /**
     * Null when the list constructor is used, which makes show_as_list false and keeps nested
     * lists horizontal.
     */
    private DetailObj the_category;
    private final int TYPE_ARTICLES = 1;
    private final int TYPE_SUBCATEGORY = 2;

    /**
     * Set only by the list constructor. With a category it stays null, so nested row clicks pass
     * null parameters.
     */
    private GetParametersInterface parametersInterface;

    public CategoryArticlesRecyclerAdapter(Context context, DetailObj the_category) {
        this.context = context;
        this.the_category = the_category;
        // Subcategories take precedence: a category having both shows only subcategory cards. If
        // both are null, dataArray stays null and getItemCount reports 0.
        if (this.the_category.getSubcategories() != null) {
            this.is_for_subcategories = true;
            this.dataArray = this.the_category.getSubcategories();
        } else {
            if (this.the_category.getArticles() != null) {
                this.dataArray = this.the_category.getArticles();
            }
        }
        Log.e("CategoryArticlesRecyclerAdapter for subcategories = " + this.the_category.getId() + " - " + this.is_for_subcategories);
    }

    /**
     * Builds an article-mode adapter over a given list with no category, so show_as_list is false.
     * setIs_for_subcategories can still switch the adapter to subcategory cards.
     */
    public CategoryArticlesRecyclerAdapter(Context context, ArrayList<DetailObj> array, GetParametersInterface _parametersInterface) {
        this.context = context;
        this.dataArray = array;

        this.parametersInterface = _parametersInterface;
    }

    public boolean isIs_for_subcategories() {
        return is_for_subcategories;
    }

    public void setIs_for_subcategories(boolean is_for_subcategories) {
        this.is_for_subcategories = is_for_subcategories;
    }

    /**
     * True only when a category was given and it asks for list presentation. That means vertical
     * nested rows with dividers instead of horizontal image cards.
     */
    private boolean show_as_list() {
        return this.the_category != null && this.the_category.category_view_list();
    }

    @Override
    public int getItemViewType(int position) {
        return is_for_subcategories ? TYPE_SUBCATEGORY : TYPE_ARTICLES;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean is_subcategory_layout = viewType == TYPE_SUBCATEGORY;
        int layout = is_subcategory_layout ? R.layout.subcategory_articles_layout : R.layout.category_article_item;
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        // Subcategory cards return straight away, so the width rule below applies only to article
        // rows.
        if (is_subcategory_layout) {
            return new PlayStoreCategoryContainerItem(v);
        } else if (Helper.usableScreenWidth(context) > 600) {
            v.getLayoutParams().width = (int) (Helper.screenWidth(context) * 0.35f);
        }

        return new CategoryArticleRecyclerItem(v, context, dataArray, parametersInterface);
    }

    /**
     * Inner, not static, so it reads context, dataArray and show_as_list of the enclosing adapter.
     */
    class PlayStoreCategoryContainerItem extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        CardView root;
        @BindView(R.id.padding_bottom_view)
        View padding_bottom_view;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subtitle)
        TextView subtitle;
        @BindView(R.id.readMore)
        TextView readMore;

        @BindView(R.id.play_store_items_recycler)
        RecyclerView play_store_items_recycler;

        PlayStoreCategoryContainerItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The bottom padding view is shown only for horizontal carousels.
            Helper.setVisibilityTo(padding_bottom_view, !show_as_list());

            if (show_as_list()) {
                // Vertical mode adds dividers between rows. Horizontal mode instead tells
                // RecyclerView its size does not change with adapter content.
                play_store_items_recycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                play_store_items_recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            } else {
                play_store_items_recycler.setHasFixedSize(true);
                play_store_items_recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            }

            root.setCardBackgroundColor(Helper.bg1_color());
            title.setTextColor(Helper.text1_color());
            subtitle.setTextColor(Helper.text2_color());
            // The three-line limit with an end ellipsis is what isTextTruncated later detects to
            // decide whether readMore is shown.
            subtitle.setMaxLines(3);
            subtitle.setEllipsize(TextUtils.TruncateAt.END);

            readMore.setTextColor(Statics.mainData().getMainColor(true));
            readMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card's current adapter position picks the subcategory. Its title and
                    // full description go into TextDetailActivity's static fields before the
                    // activity starts, since the intent carries no extras.
                    DetailObj obj = dataArray.get(getAdapterPosition());
                    Intent in = new Intent(context, TextDetailActivity.class);
                    TextDetailActivity.title = obj.getTitle();
                    TextDetailActivity.html_text = obj.getDescription();
                    context.startActivity(in);
                }
            });
        }

    }

    /**
     * Checks only the last laid-out line, where a cut text shows its ellipsis. For example, a
     * five-line description limited to three lines has a nonzero ellipsis count on line index 2,
     * so the result is true. It returns false when the view or its layout is missing or there are
     * no lines, as before the first layout pass.
     */
    private boolean isTextTruncated(TextView text) {
        if (text != null && text.getLayout() != null) {
            Layout layout = text.getLayout();
            int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                return ellipsisCount > 0;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        if (dataArray == null) {
            return 0;
        }
        return dataArray.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DetailObj obj = dataArray.get(position);

        if (getItemViewType(position) == TYPE_SUBCATEGORY) {
            final PlayStoreCategoryContainerItem item = (PlayStoreCategoryContainerItem) holder;
            item.title.setText(obj.getTitle());
            String subtitleText = obj.getDescription();
            item.subtitle.setText(subtitleText);
            Helper.setVisibilityToTextView(item.subtitle);

            // readMore is hidden on every bind so a recycled card does not keep the link from an
            // earlier subcategory.
            Helper.setVisibilityTo(item.readMore, false);
            if (subtitleText.length() > 0) {

                // Truncation is known only after layout, so the check waits for the next global
                // layout. It then removes its listener so it runs once per bind. Empty
                // descriptions skip this and keep readMore hidden.
                item.subtitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        boolean visible = isTextTruncated(item.subtitle);
                        Helper.setVisibilityTo(item.readMore, visible);
                        item.subtitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }

            // Each bind creates a fresh nested adapter with this subcategory's articles and the
            // current list or carousel choice.
            item.play_store_items_recycler.setAdapter(new PlayStoreItemAdapter(obj.getArticles(), show_as_list()));
        } else {
            CategoryArticleRecyclerItem item = (CategoryArticleRecyclerItem) holder;
            item.setData(item, obj);
        }
    }

    /**
     * Its own dataArray shadows the outer one, so inside it and its holders dataArray means this
     * subcategory's articles. context and parametersInterface still come from the outer adapter.
     */
    class PlayStoreItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final ArrayList<DetailObj> dataArray;
        private boolean show_as_list;

        PlayStoreItemAdapter(ArrayList<DetailObj> array, boolean _show_as_list) {
            this.dataArray = array;
            this.show_as_list = _show_as_list;
        }

        @Override
        public int getItemCount() {
            if (this.dataArray == null) {
                return 0;
            }
            return this.dataArray.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId = show_as_list ? R.layout.subcategory_list_item : R.layout.subcategory_play_store_item;
            View listItemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

            return show_as_list ? new SubcategoryListItem(listItemView) : new PlayStoreCategoryItem(listItemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DetailObj obj = this.dataArray.get(position);
            // The image card extends SubcategoryListItem, so this cast holds in both modes and
            // title and subtitle are filled the same way.
            SubcategoryListItem item = (SubcategoryListItem) holder;

            item.title.setText(obj.getTitle());
            item.subtitle.setText(obj.getSubtitle());

            Helper.setVisibilityToTextView(item.title);
            Helper.setVisibilityToTextView(item.subtitle);

            // Only carousel cards have an image. An empty URL cancels any pending load for the
            // recycled ImageView and clears it, so an earlier item's picture is not left behind.
            if (holder instanceof PlayStoreCategoryItem) {
                String url = obj.getFirstImage();
                boolean show_image = url.length() > 0;
                if (show_image) {
                    ImageDL.get().setImage(url, ((PlayStoreCategoryItem) holder).image);
                } else {
                    ImageDL.get().cancelRequest(((PlayStoreCategoryItem) holder).image);
                    ((PlayStoreCategoryItem) holder).image.setImageDrawable(null);
                }
            }
        }

        class SubcategoryListItem extends RecyclerView.ViewHolder {

            @BindView(R.id.root)
            LinearLayout root;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.subtitle)
            TextView subtitle;

            SubcategoryListItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                title.setTextColor(Helper.text1_color());
                subtitle.setTextColor(Helper.text2_color());

                // A tap opens the article at the row's current position, passing the outer
                // adapter's parameters, or null when it has no parametersInterface.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Helper.showArticleDetail((Activity) context, root, dataArray.get(getAdapterPosition()),
                                parametersInterface == null ? null : parametersInterface.getParams());
                    }
                });
            }
        }

        class PlayStoreCategoryItem extends SubcategoryListItem {

            @BindView(R.id.image)
            ImageView image;

            PlayStoreCategoryItem(View itemView) {
                super(itemView);
                // The background colour is what shows while no picture is set.
                image.setBackgroundColor(Helper.bg3_color());
            }
        }
    }

}
