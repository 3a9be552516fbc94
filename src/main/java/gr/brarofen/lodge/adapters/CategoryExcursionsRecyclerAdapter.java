/*
 * Lists the excursions of one ExcursionCategory as cards showing the title, the price text and the
 * first image. Tapping a card opens that excursion's detail screen. The constructor takes the
 * category's list, and onCreateViewHolder inflates the rows and narrows them on wide screens.
 * onBindViewHolder fills each row, keeping a progress bar visible until the image loader reports
 * completion.
 */
package gr.brarofen.lodge.adapters;

import android.app.Activity;
import android.content.Context;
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
import gr.brarofen.lodge.objects.Excursion;
import gr.brarofen.lodge.objects.ExcursionCategory;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;

public class CategoryExcursionsRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<Excursion> dataArray;

    private ExcursionCategory the_category;

    public CategoryExcursionsRecyclerAdapter(Context _context, ExcursionCategory _category) {

        context = _context;
        the_category = _category;

        // Without an excursion list, dataArray stays null and getItemCount returns 0.
        if (the_category.getExcursions() != null) {
            dataArray = the_category.getExcursions();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_excursion_item, parent, false);

        // Usable width above 600 makes cards 35% of the full screen width. For example, a width of
        // 1000 gives 350.
        if (Helper.usableScreenWidth(context) > 600) {
            v.getLayoutParams().width = (int) (Helper.screenWidth(context) * 0.35f);
        }

        return new ExcursionCategoryRecyclerItem(v);
    }

    class ExcursionCategoryRecyclerItem extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        CardView root;

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.loadingProgress)
        ProgressBar progressBar;

        ExcursionCategoryRecyclerItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            root.setCardBackgroundColor(Helper.bg1_color());
            title.setTextColor(Helper.text1_color());
            description.setTextColor(Helper.text2_color());

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition picks the excursion shown at the moment of the tap, since
                    // holders are reused for other positions.
                    Helper.showArticleDetail((Activity) context, root, dataArray.get(getAdapterPosition()));
                }
            });
        }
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
        Excursion obj = dataArray.get(position);

        final ExcursionCategoryRecyclerItem viewHolder = (ExcursionCategoryRecyclerItem) holder;

        viewHolder.title.setText(obj.getTitle());
        // The description view shows the price string, not a description.
        viewHolder.description.setText(obj.getPriceString());

        Helper.setVisibilityToTextView(viewHolder.title);
        Helper.setVisibilityToTextView(viewHolder.description);

        String url = obj.getFirstImage();

        boolean show_image = url.length() > 0;
        // The progress bar is shown only when there is a URL. The completion callback hides it
        // whether the load succeeded or failed.
        Helper.setVisibilityTo(viewHolder.progressBar, show_image);

        ImageDL.get().setImage(url, viewHolder.image, new ImageDL.ImageDLCompletion() {
            @Override
            public void completed(String path, boolean isSuccessful) {
                Helper.setVisibilityTo(viewHolder.progressBar, false);
            }
        }, Helper.line_color());
    }

}
