/*
 * Lets the user pick several items from a list into a row of removable tags, and stores their ids
 * as one comma-joined string in the active properties filters under filter_key. setupFilterView
 * styles the tag row and reads the saved ids, then requests data; gotData rebuilds the tags from
 * those ids and fills the list. Three lists are kept in step: remaining_data holds what is not
 * picked, filtered holds its part matching the search while one is active, and values holds picked
 * ids. Subclasses supply the title, key and source list; saveNow writes values back and runs
 * block.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.objects.GeneralObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.jsoup.helper.StringUtil;

import trikita.log.Log;

public class SetTagsBaseDialog extends BasePropertiesFilterDialog {

    @BindView(R.id.tagListView) TagContainerLayout tagListView;

    /**
     * Full source list, used to find an object by its tag title when a tag is removed.
     */
    private ArrayList<GeneralObject> all_data;
    /**
     * Objects not yet picked, in display order; an unpicked object goes back in at index 0.
     */
    private ArrayList<GeneralObject> remaining_data;
    /**
     * Subset of remaining_data matching the current search, read only while the search bar holds
     * text.
     */
    protected ArrayList<GeneralObject> filtered;
    /**
     * Ids of picked objects in pick order; clearNow sets it to null.
     */
    private ArrayList<String> values;

    private TagAdapter adapter;

    protected String filter_key;

    @Override
    protected void setupFilterView() {
        super.setupFilterView();

        if (getContext() == null) {
            dismissSelf();
            return;
        }

        // Must run before filter_key is read below, since subclasses set the key here.
        setTheTitleAndKey();

        tagListView.setBackgroundColor(Helper.bg1_color());
        tagListView.setTagBackgroundColor(Helper.bg2_color());
        tagListView.setTagBorderColor(Helper.bg2_color());
        tagListView.setTagTextColor(Helper.text2_color());
        tagListView.setCrossColor(Helper.text2_color());
        tagListView.setEnableCross(true);
        // Tapping a tag and tapping its cross both remove it and refresh the list.
        tagListView.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                removeTag(position, text, true);
            }

            @Override
            public void onSelectedTagDrag(int p, String t) {
                //Empty
            }

            @Override
            public void onTagCrossClick(int position, String text) {
                removeTag(position, text, true);
            }

            @Override
            public void onTagLongClick(int p, String t) {
                //Empty
            }
        });

        values = new ArrayList<>();
        // A saved value such as "3,7" becomes the ids "3" and "7"; with no saved entry values
        // stays empty.
        Object obj = Statics.getActivePropertiesFilters().get(filter_key);
        if (obj != null) {
            String string = (String)obj;
            String[] arr = string.split(",");
            values.addAll(Arrays.asList(arr));
        }

        setupSearchBar();
        getData();
    }

    @Override
    protected void gotData() {
        // The base allDataSource returns null, so each subclass supplies its own list.
        all_data = allDataSource();
        remaining_data = new ArrayList<>(all_data);

        if (values.size() > 0) {
            // ignore_id is true because these ids are already in values; a saved id with no match
            // in all_data gets no tag but stays in values.
            for (String id : values) {
                for (GeneralObject obj : all_data) {
                    if (obj.getId().equals(id)) {
                        addTag(obj, true);
                        break;
                    }
                }
            }
        }

        // The adapter is created here, after the lists it reads for its count and rows exist.
        setupRecycler();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setupRecycler(){
        if (recycler == null) {
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        adapter = new TagAdapter();
        recycler.setAdapter(adapter);
    }

    protected ArrayList<GeneralObject> allDataSource() {
        return null;
    }

    /**
     * Builds filtered from remaining_data only, so picked objects never appear in search results.
     */
    @Override
    protected void filterContentForSearchText(String text) {
        String search_text = formatSearchText(text);
        filtered = new ArrayList<>();
        for (GeneralObject obj : remaining_data) {
            if (objectValidForFilter(obj, search_text)) {
                filtered.add(obj);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A search counts as active whenever the search bar holds any text.
     */
    private boolean isFiltering() {
        return !isSearchBarEmpty();
    }

    private void addTag(GeneralObject obj) {
        addTag(obj, false);
    }

    /**
     * ignore_id skips adding to values when restoring saved ids; filtered is touched only while
     * searching, since each new search rebuilds it.
     */
    private void addTag(GeneralObject obj, boolean ignore_id) {
        if (obj == null) {
            return;
        }
        if (!ignore_id) {
            values.add(obj.getId());
        }
        tagListView.addTag(obj.titleOrSlug());
        remaining_data.remove(obj);

        if (isFiltering()) {
            filtered.remove(obj);
        }
    }

    private void removeTag(int position, String title, boolean update_adapter) {
        GeneralObject obj = null;
        // Matches on the exact tag text (titleOrSlug, as addTag shows it). If nothing matches, the
        // removal is skipped.
        for (GeneralObject o : all_data) {
            if (o.titleOrSlug().equals(title)) {
                obj = o;
                break;
            }
        }

        removeTag(obj, position, update_adapter);
    }

    /**
     * Reverses addTag: the object returns to remaining_data, its id leaves values and the tag at
     * position leaves the row.
     */
    private void removeTag(GeneralObject obj, int position, boolean update_adapter) {
        if (obj == null) {
            return;
        }

        String id = obj.getId();

        // Put the object back at the top of the selectable list
        remaining_data.add(0, obj);

        if (isFiltering()) {
            // Re-reads the current query so the restored object joins filtered only on a match,
            // e.g. query "sea" keeps "seaside" but not "mountain".
            String search_text = formatSearchText((search_bar == null ? "" : search_bar.getQuery()).toString());
            if (objectValidForFilter(obj, search_text)) {
                filtered.add(0, obj);
            }
        }

        // Removes only the first matching id string.
        values.remove(id);
        tagListView.removeTag(position);

        if (update_adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A substring match after formatSearchText on both sides.
     */
    private boolean objectValidForFilter(GeneralObject obj, String search_text) {
        String title = formatSearchText(obj.titleOrSlug());
        return title.contains(formatSearchText(search_text));
    }

    /**
     * The adapter and selectedItemAt both read from this, so a list position refers to filtered
     * while searching and to remaining_data otherwise.
     */
    private ArrayList<GeneralObject> sourceArray() {
        return isFiltering() ? filtered : remaining_data;
    }

    /**
     * Shows the objects of sourceArray as plain text rows; a tap on a row goes to selectedItemAt.
     */
    class TagAdapter extends RecyclerView.Adapter<TagAdapter.SimpleTextItem> {

        @Override
        public int getItemCount() {
            // Returns 0 before gotData has set remaining_data.
            return sourceArray() == null ? 0 : sourceArray().size();
        }

        @Override
        public SimpleTextItem onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_select_item, parent, false);
            return new SimpleTextItem(itemView);
        }

        @Override
        public void onBindViewHolder(SimpleTextItem holder, int position) {
            SimpleTextItem stItem = holder;

            GeneralObject obj = sourceArray().get(position);
            // A null entry shows as an empty row.
            String title = obj == null ? "" : obj.titleOrSlug();
            stItem.title.setText(title);
        }

        class SimpleTextItem  extends RecyclerView.ViewHolder {

            @BindView(R.id.root) ViewGroup root;
            @BindView(R.id.title) TextView title;
            @BindView(R.id.image) ImageView image;
            @BindView(R.id.separator) View separator;

            SimpleTextItem(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);

                separator.setBackgroundColor(Helper.line_color());
                root.setBackgroundColor(Helper.bg1_color());
                title.setTextColor(Helper.text1_color());

                // Rows here are text only, so the icon view stays hidden.
                Helper.setVisibilityTo(image, false);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedItemAt(getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    protected void selectedItemAt(int position) {
        // Since the list shows unpicked objects, the id is usually absent from values and the tap
        // adds a tag, which also takes the object out of the list.
        GeneralObject obj = sourceArray().get(position);
        String id = obj.getId();

        Log.e("Add " + id + " to " + values);

        if (values.contains(id)) {
            removeTag(obj, position,false);
        }
        else{
            addTag(obj);
        }

        Log.e("Values: " + values);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void clearNow() {
        // saveNow removes the key for null, as for an empty list.
        values = null;
        tagListView.removeAllTags();
        saveNow();
    }

    @Override
    protected void saveNow() {
        // Writes only when block is set: ids "3" and "7" become "3,7" under filter_key, while an
        // empty or null list removes the key; the parent saveNow runs either way.
        if (block != null){
            if (values != null && values.size() > 0) {
                String all = StringUtil.join( values, "," );
                Statics.getActivePropertiesFilters().put(filter_key, all);
            }
            else{
                Statics.getActivePropertiesFilters().remove(filter_key);
            }

            block.run();
        }

        super.saveNow();
    }

    /**
     * Overriden by subclass
     */
    protected void setTheTitleAndKey(){}
}
