/*
 * Holds the card views for one article row in a RecyclerView and opens the article detail when the
 * card is tapped. ButterKnife fills the annotated fields from the item view through the generated
 * binding class. The constructor then applies the theme colours and the click handler. setData
 * fills title, subtitle and an optional image, starting a download whose callback hides the
 * progress bar.
 */
package gr.brarofen.lodge.custom_views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;

public class CategoryArticleRecyclerItem extends RecyclerView.ViewHolder {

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

    /**
     * dataArray is read at click time, not when the holder is built, so it must hold the same
     * items in the same order as the adapter. A null parametersInterface passes null parameters to
     * the detail screen.
     */
    public CategoryArticleRecyclerItem(View itemView, final Context context, final ArrayList<DetailObj> dataArray, final GetParametersInterface parametersInterface) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        root.setCardBackgroundColor(Helper.bg1_color());
        title.setTextColor(Helper.text1_color());
        description.setTextColor(Helper.text2_color());
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION is returned while the item is being removed or its layout is
                // pending; the tap is then ignored instead of indexing the list with -1.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Helper.showArticleDetail((Activity) context, root, dataArray.get(position), parametersInterface == null ? null : parametersInterface.getParams());
            }
        });
    }

    public void setData(final CategoryArticleRecyclerItem viewHolder, DetailObj detail) {
        setData(viewHolder, detail.getTitle(), detail.getSubtitle(), detail.getFirstImage());
    }

    /**
     * Writes into the views of the holder passed in, which need not be this instance.
     */
    public void setData(final CategoryArticleRecyclerItem viewHolder, String titleStr, String subtitleStr, String imageUrl) {
        viewHolder.title.setText(titleStr);
        viewHolder.description.setText(subtitleStr);
        Helper.setVisibilityToTextView(viewHolder.title);
        Helper.setVisibilityToTextView(viewHolder.description);
        // An empty URL hides both the image and the progress bar and starts no download. With a
        // URL both are shown, and the bar is hidden once ImageDL reports completion, whether or
        // not the image loaded.
        boolean hasImage = imageUrl.length() > 0;
        Helper.setVisibilityTo(viewHolder.image, hasImage);
        Helper.setVisibilityTo(viewHolder.progressBar, hasImage);
        if (hasImage) {
            Helper.setVisibilityTo(viewHolder.progressBar, true);
            ImageDL.get().setImage(imageUrl, viewHolder.image, new ImageDL.ImageDLCompletion() {
                @Override
                public void completed(String url, boolean loaded) {
                    Helper.setVisibilityTo(viewHolder.progressBar, false);
                }
            }, Helper.line_color());
        }
    }

}
