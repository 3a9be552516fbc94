/*
 * Shows points of interest as DetailObj rows with a title, a description and an optional first
 * image. Binding sets the texts and, when an image URL exists, shows a progress bar in place of
 * the image until ImageDL reports completion. Tapping a row opens the article detail for that
 * entry through Helper, using the adapter's context as an Activity.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.utilities.ImageDL;

import java.util.ArrayList;

import trikita.log.Log;

/**
 * Adapter for the map list Recycler view of the POI
 */
public class MapListAdapter extends RecyclerView.Adapter<MapListAdapter.MapPOIItem> {
    /**
     * The list is kept by reference, not copied; a null list gives zero rows.
     */
    private ArrayList<DetailObj> detailObjArrayList;
    private Context context;

    public MapListAdapter(ArrayList<DetailObj> items, Context context) {
        detailObjArrayList = items;
        this.context = context;
    }

    @Override
    public MapListAdapter.MapPOIItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_list_item, parent, false);
        return new MapPOIItem(view);
    }

    @Override
    public void onBindViewHolder(MapPOIItem holder, int position) {
         DetailObj obj = detailObjArrayList.get(position);
        holder.title.setText(obj.getTitle());
        holder.subtitle.setText(obj.getDescription());
        Helper.setVisibilityToTextView(holder.title);
        Helper.setVisibilityToTextView(holder.subtitle);

        String firstImage = obj.getFirstImage();
        // getFirstImage must not return null; an empty string means no image, so the image view
        // stays visible and the progress bar hidden.
        boolean has_image = (firstImage.length() > 0);
        Helper.setVisibilityTo(holder.imageView, !has_image);
        Helper.setVisibilityTo(holder.progressBar, has_image);
        if(Helper.isDebug() && (obj.getId().equals("1786") || obj.getId().equals("1790"))){
            Log.e("DETAIL===" + obj + " == " + has_image);
        }
        if (has_image) {
            holder.progressBar.setVisibility(View.VISIBLE);
            // The completion shows the image only if done is true, and it hides the progress bar
            // in either case.
            ImageDL.get().setImage(firstImage, holder.imageView, new ImageDL.ImageDLCompletion() {
                @Override
                public void completed(String url, boolean done) {
                    Helper.setVisibilityTo(holder.imageView, done);
                    Helper.setVisibilityTo(holder.progressBar, false);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (detailObjArrayList == null ? 0 : detailObjArrayList.size());
    }

    /**
     * Inner (non-static) holder, so its click handler can reach the adapter's list and context.
     */
    class MapPOIItem extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        ViewGroup root;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subtitle)
        TextView subtitle;
        @BindView(R.id.image)
        ImageView imageView;
        @BindView(R.id.loadingProgress)
        ProgressBar progressBar;

        MapPOIItem(View view) {
            super(view);
            ButterKnife.bind(this, view);

            root.setBackgroundColor(Helper.bg1_color());
            title.setTextColor(Helper.text1_color());
            subtitle.setTextColor(Helper.text2_color());

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter to be built with an Activity context; the row
                    // is found by its adapter position at the moment of the click.
                    Activity activity = (Activity) context;
                    Helper.showArticleDetail(activity, root, detailObjArrayList.get(getAdapterPosition()));
                }
            });
        }
    }
}
