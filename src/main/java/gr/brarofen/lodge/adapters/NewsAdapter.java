/*
 * Feeds a RecyclerView with article rows from a list of DetailObj, plus an optional trailing
 * loading row for paged loading. Callers toggle that row with showLoading and append pages with
 * addObjects, which also hides it. getItemCount and getItemViewType together place the loading row
 * after the last article. Each article row shows a title, an HTML description and the first image,
 * and a tap opens the article detail.
 */
package gr.brarofen.lodge.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.LoadingItem;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter {

    /**
     * Any position inside the data list is an article; the single position after it is the loading
     * row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private ArrayList<DetailObj> dataArray;
    private Context context;
    private int width;
    /**
     * Only adapters built with has_loading_more ever show the loading row, and only while
     * is_loading is true.
     */
    private boolean has_loading_more = false;
    public boolean is_loading = false;

    public NewsAdapter(Context context, ArrayList<DetailObj> dataArray) {
        this.context = context;
        this.dataArray = dataArray;
        this.width = 0;
    }

    public NewsAdapter(Context context, ArrayList<DetailObj> dataArray, int width) {
        this.context = context;
        this.dataArray = dataArray;
        this.width = width;
    }

    public NewsAdapter(Context context, ArrayList<DetailObj> dataArray, int width, boolean has_loading_more) {
        this.context = context;
        this.dataArray = dataArray;
        this.width = width;
        this.has_loading_more = has_loading_more;
    }

    /**
     * Appends a page when it is non-empty, then always turns the loading row off, so an empty page
     * still stops the spinner.
     */
    public void addObjects(ArrayList<DetailObj> new_objects) {
        if (new_objects != null && new_objects.size() > 0) {
            dataArray.addAll(new_objects);
        }
        showLoading(false);
    }

    public void showLoading(boolean status) {
        is_loading = status;

        // The Runnable is run at once on the calling thread, so this amounts to a direct
        // notifyDataSetChanged.
        new Runnable() {
            @Override
            public void run() {
                NewsAdapter.this.notifyDataSetChanged();
            }
        }.run();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 articles, positions 0 to 9 are articles, and position 10, present only while
        // loading, is the loading row.
        if (position < dataArray.size() ) {
          return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_LOADING;
        }
    }

    @Override
    public int getItemCount() {
        return (dataArray == null ? 0 : dataArray.size()) + ((has_loading_more && is_loading) ? 1 : 0);
    }

    class NewsItem extends RecyclerView.ViewHolder {

        @BindView(R.id.root) CardView root;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.subtitle) TextView subtitle;
        @BindView(R.id.image) ImageView imageview;
        @BindView(R.id.progress) ProgressBar progress;

        NewsItem(View view) {
            super(view);
            ButterKnife.bind(this, view);
            title.setTextColor(Helper.text1_color());
            subtitle.setTextColor(Helper.text2_color());
            root.setCardBackgroundColor(Helper.bg1_color());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A holder being removed has no adapter position, so the tap is ignored. The
                    // context must be an Activity to open the detail screen.
                    if (position == RecyclerView.NO_POSITION) return;
                    Helper.showArticleDetail((Activity) context, view, dataArray.get(position));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        boolean is_item = viewType == VIEW_TYPE_ITEM;
        // Article rows and the loading row use different layouts; the loading row returns before
        // any width override.
        ViewGroup view = (ViewGroup) inflater.inflate(is_item ? R.layout.news_item :
                        LoadingItem.getLayoutRes(), parent, false);

        if (!is_item) {
            return new LoadingItem(view);
        }

        // A nonzero width replaces the inflated row width, but only when the layout params carry
        // margins; zero keeps the layout's own width.
        if (width != 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).width = width;

                view.setLayoutParams(params);
            }
        }
        return new NewsItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsItem) {
            final NewsItem item = (NewsItem) holder;
            DetailObj detail = dataArray.get(position);
            item.title.setText(detail.getTitle());
            item.subtitle.setText(Html.fromHtml(detail.getDescription()));
            Helper.setVisibilityToTextView(item.title);
            Helper.setVisibilityToTextView(item.subtitle);

            final String image_url = detail.getFirstImage();
            // The progress bar shows only when there is an image to load, and it hides when
            // loading completes, whether or not it succeeded.
            boolean has_image = image_url.length() > 0;
            Helper.setVisibilityTo(item.progress, has_image);
            if (has_image) {
                ImageDL.get().setImage(image_url, item.imageview, new ImageDL.ImageDLCompletion() {
                    @Override
                    public void completed(String url, boolean success) {
                        Helper.setVisibilityTo(item.progress, false);
                    }
                });
            } else {
                // A recycled holder may still be loading or showing an earlier row's image, so the
                // pending request is cancelled and the picture cleared.
                ImageDL.get().cancelRequest(item.imageview);
                item.imageview.setImageDrawable(null);
            }
        } else if (holder instanceof LoadingItem) {
            LoadingItem item = (LoadingItem) holder;
            item.onBindViewHolder();
        }
    }
}
