/*
 * Feeds a RecyclerView with property rows, optionally preceded by one header row that shows a
 * search prompt and the number of available properties. When the header is on, every position
 * shifts by one, so truePosition and property_true_index translate adapter positions into list
 * indices. Binding a row near the end of the list asks the listener to fetch more data, judged by
 * this adapter's own count or by the paging state kept in Statics. Clicks and favorite toggles
 * from PropertyItem holders go through the listener, and favorites are stored through Statics.
 */
package gr.brarofen.lodge.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.custom_views.PropertyItem;
import gr.brarofen.lodge.objects.Property;

import java.util.ArrayList;
import java.util.HashMap;

import trikita.log.Log;

public class ManagerPropertiesAdapter extends RecyclerView.Adapter {

    /**
     * View type ids; TYPE_HEADER is returned only for position 0, and only when with_header is
     * set.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    protected Context context;
    protected ArrayList<Property> the_properties;
    private boolean with_header;
    protected PropertiesAdapterListener listener;
    /**
     * The total of a search of its own (the text search); -1 means the filter search's count and
     * paging flag in Statics.
     */
    private int properties_count = -1;

    public ManagerPropertiesAdapter(Context context, PropertiesAdapterListener listener, boolean with_header){
        this.context = context;
        this.listener = listener;
        this.with_header = with_header;
    }

    public ArrayList<Property> getThe_properties() {
        if(the_properties == null)
            the_properties = new ArrayList<>();
        return the_properties;
    }

    public void setThe_properties(ArrayList<Property> the_properties) {
        this.the_properties = the_properties;
    }

    public void setProperties_count(int properties_count) {
        this.properties_count = properties_count;
    }

    @Override
    public int getItemCount(){
        // Example: with a header and 20 properties this returns 21; a null list counts as empty,
        // so a header-only adapter still shows one row.
        int c = (with_header ? 1 : 0) + (the_properties == null ? 0 : the_properties.size());
        return c;
    }

    @Override
    public int getItemViewType(int position) {
        if(with_header && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        boolean is_item = (viewType == TYPE_ITEM);
        ViewGroup itemView = (ViewGroup) inflater.inflate(is_item ?
                R.layout.properties_list_item : R.layout.properties_list_header, parent, false);
        if(is_item)
            return new PropertyItem(itemView, context, new PropertyItem.PropertyItemInterface() {
                @Override
                public void onItemClicked(int position, int property_index) {
                    if(listener != null)
                        listener.onItemClicked(position, property_true_index(position));
                }

                @Override
                public HashMap<String, String> toggleFavorite(int position) {
                    // With no listener, or while it reports loading, the toggle is refused and
                    // null is returned; otherwise the map always has change=1 and adds isFav=1
                    // only when the property is a favorite after the toggle.
                    if(listener != null && !listener.isLoading()){
                        Property property = the_properties.get(truePosition(position));
                        Statics.addOrRemoveFavoriteProperty(property);
                        HashMap<String, String> return_params = new HashMap<>();
                        return_params.put("change", "1");
                        if(Statics.isFavoriteProperty(property)){
                            return_params.put("isFav", "1");
                        }
                        return return_params;
                    }
                    return null;
                }
            });

        return new ManagerPropertiesHeader(itemView);
    }

    /**
     * Maps an adapter position to a list index by subtracting the header row; e.g. position 5 with
     * a header gives index 4, and position 0 gives -1.
     */
    private int truePosition(int p){
        return p - (with_header ? 1 : 0);
    }

    /**
     * Same mapping, clamped at 0, so the header position never produces a negative index.
     */
    protected int property_true_index(int position){
        return Math.max(0, truePosition(position));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // More data is requested only when paging is enabled (limit above 0), the total exceeds
        // one page and more remain. With properties_count set, more remain while fewer are loaded
        // than that count; otherwise the flag in Statics decides.
        int max_properties = Statics.mainData().propertiesPagingLimit();
        int all_properties = properties_count > -1 ? properties_count : Statics.getAll_properties_count();
        boolean has_more = properties_count > -1 ? getThe_properties().size() < properties_count : Statics.has_more_properties;
        // The fetch fires only when exactly the tenth row from the end is bound; e.g. with 51
        // rows, binding position 41 triggers it.
        if(max_properties > 0 && all_properties > max_properties && has_more && position == (getItemCount() - 10)){
            Log.e("Reached End of List:: " + position + " == " + (getItemCount() - 10));
            if(listener != null){
                listener.fetchData();
            }
        }

        if(holder instanceof ManagerPropertiesHeader){
            ManagerPropertiesHeader header = (ManagerPropertiesHeader) holder;

            // The search prompt is blanked whenever a date, bedroom or guest filter is active.
            header.prompt_text.setText(hasDatesOrBedroomsGuestsFilter() ? "" : Statics.getPageDetails().getBooking_settings().getSearch_prompt_text());
            Helper.setVisibilityToTextView(header.prompt_text);
            String result = "";
            // The count appears only when not loading, and it is always read from Statics here,
            // even when properties_count holds a text-search total.
            if(listener != null && !listener.isLoading()) {
                all_properties = Statics.getAll_properties_count();
                result = all_properties + " " + Helper.getResString(context, (all_properties == 1 ? R.string.PROPERTY_AVAILABLE : R.string.PROPERTIES_AVAILABLE));
            }

            header.title_text.setText(Helper.deAccent(result.toUpperCase()));

        } else if(holder instanceof PropertyItem) {
            PropertyItem item = (PropertyItem) holder;
            // the_properties is read directly; item rows exist only when the list has entries, so
            // it is non-null here.
            Property p = the_properties.get(property_true_index(position));
            item.setData(p);
        }
    }

    /**
     * True if any of the three filter keys has a non-null value in the active filters from
     * Statics.
     */
    private boolean hasDatesOrBedroomsGuestsFilter(){
        ArrayList<String> active_filters = new ArrayList<>();
        active_filters.add("start_range");
        active_filters.add("bedrooms");
        active_filters.add("totalGuests");

        for(String filter_key : active_filters){
            if(Statics.getActivePropertiesFilters().get(filter_key) != null)
                return true;
        }
        return false;
    }

    /**
     * Header holder; ButterKnife.bind fills its fields, and both texts use the secondary text
     * color.
     */
    class ManagerPropertiesHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        ViewGroup root;
        @BindView(R.id.prompt_text)
        TextView prompt_text;
        @BindView(R.id.title_text)
        TextView title_text;

        ManagerPropertiesHeader(View view){
            super(view);
            ButterKnife.bind(this, view);
            prompt_text.setTextColor(Helper.text2_color());
            title_text.setTextColor(Helper.text2_color());
        }

    }

    /**
     * Implemented by the hosting screen: it receives row clicks and requests for the next page,
     * and its loading state blocks favorite toggles and the header count.
     */
    public interface PropertiesAdapterListener {
        void onItemClicked(int position, int property_index);
        void fetchData();
        boolean isLoading();
    }
}
