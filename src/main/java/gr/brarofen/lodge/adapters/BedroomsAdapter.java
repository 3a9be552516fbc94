/*
 * Lists bedrooms using the shared CategoryArticleRecyclerItem holder and the bedrooms_list_item
 * layout. Each holder receives the context, the whole data list and the parameters callback when
 * it is created. Binding fills the holder with the bedroom's title, beds description and first
 * image.
 */
package gr.brarofen.lodge.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.CategoryArticleRecyclerItem;
import gr.brarofen.lodge.custom_views.GetParametersInterface;
import gr.brarofen.lodge.objects.Bedroom;

import java.util.ArrayList;

public class BedroomsAdapter extends RecyclerView.Adapter<CategoryArticleRecyclerItem> {
    /**
     * A raw list whose entries must be Bedroom objects, because onBindViewHolder casts each one.
     */
    private ArrayList dataArray;
    private Context context;
    private GetParametersInterface parametersInterface;

    public BedroomsAdapter(Context context, ArrayList dataArray, GetParametersInterface parametersInterface) {
        this.context = context;
        this.dataArray = dataArray;
        this.parametersInterface = parametersInterface;
    }

    @Override
    public CategoryArticleRecyclerItem onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bedrooms_list_item, parent, false);
        // Every holder gets the same list reference, so any change to dataArray is visible to all
        // holders.
        return new CategoryArticleRecyclerItem(view, context, dataArray, parametersInterface);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return (dataArray == null) ? 0 : dataArray.size();
    }

    @Override
    public void onBindViewHolder(CategoryArticleRecyclerItem holder, int position) {
        Bedroom article = (Bedroom) dataArray.get(position);
        holder.setData(holder, article.getTitle(),
                article.bedsDescription(),
                article.getFirstImage());
    }
}
