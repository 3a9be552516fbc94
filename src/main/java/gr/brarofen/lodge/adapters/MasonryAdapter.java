/*
 * Adapts the article list of one DetailObj to a RecyclerView, creating a
 * CategoryArticleRecyclerItem for each masonry cell and handing it the article at its position.
 */
package gr.brarofen.lodge.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.CategoryArticleRecyclerItem;
import gr.brarofen.lodge.objects.DetailObj;

import java.util.ArrayList;

public class MasonryAdapter extends RecyclerView.Adapter {

    private ArrayList<DetailObj> dataArray;
    private Context context;

    public MasonryAdapter(Context context, DetailObj detailObj){
        this.context = context;
        // Articles are read once, at construction; a null list from getArticles gives zero items.
        this.dataArray = detailObj.getArticles();
    }

    @Override
    public int getItemCount(){
        return (dataArray == null ? 0 : dataArray.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout = inflater.inflate(R.layout.category_article_masonry_item, parent, false);
        // Every holder receives the same article list reference, with null as the last argument.
        return new CategoryArticleRecyclerItem(layout, context, this.dataArray, null);
    }

    /**
     * Method for binding the ViewHolder.
     * Use {@link CategoryArticleRecyclerItem#setData(CategoryArticleRecyclerItem, DetailObj)} to set the data
     *
     * @param holder   the ViewHolder
     * @param position the position of the element
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryArticleRecyclerItem recyclerItem;
        DetailObj current = dataArray.get(position);
        // The cast holds because onCreateViewHolder only ever creates CategoryArticleRecyclerItem
        // holders.
        recyclerItem = (CategoryArticleRecyclerItem) holder;
        recyclerItem.setData(recyclerItem, current);
    }
}
