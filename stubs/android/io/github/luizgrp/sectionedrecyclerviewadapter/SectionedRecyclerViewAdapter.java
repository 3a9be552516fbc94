// Stand-in for SectionedRecyclerViewAdapter of the SectionedRecyclerViewAdapter library
// (io.github.luizgrp), which no registry here serves: a RecyclerView adapter over a list of
// sections, mapping each list position to its section, header or item.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /** View types per section: header and item. */
    private static final int VIEW_TYPES_PER_SECTION = 2;

    private final ArrayList<StatelessSection> sections = new ArrayList<>();
    /** First view type of each section; every added section gets new ones, so recycled holders never cross sections. */
    private final HashMap<StatelessSection, Integer> sectionViewTypes = new HashMap<>();
    private final HashMap<Integer, StatelessSection> viewTypeSections = new HashMap<>();
    private int nextViewType = 0;

    public void addSection(StatelessSection section) {
        sections.add(section);
        sectionViewTypes.put(section, nextViewType);
        viewTypeSections.put(nextViewType, section);
        nextViewType += VIEW_TYPES_PER_SECTION;
    }

    public void removeAllSections() {
        sections.clear();
        sectionViewTypes.clear();
        viewTypeSections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            // Every section counts here, unlike the library, which skips sections whose
            // isVisible() is false; this stub has no section visibility.
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int offset = 0;
        for (StatelessSection section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < offset + total) {
                boolean isHeader = section.hasHeader() && position == offset;
                return sectionViewTypes.get(section) + (isHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
            }
            offset += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /** VIEW_TYPE_HEADER or the item type, whatever section the position falls in. */
    public int getSectionItemViewType(int position) {
        // Items give 1 here, unlike the library, where 1 is VIEW_TYPE_FOOTER and a loaded item
        // gives VIEW_TYPE_ITEM_LOADED, which is 2.
        return getItemViewType(position) % VIEW_TYPES_PER_SECTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = viewTypeSections.get(viewType - viewType % VIEW_TYPES_PER_SECTION);
        boolean isHeader = viewType % VIEW_TYPES_PER_SECTION == VIEW_TYPE_HEADER;
        int layout = isHeader ? section.parameters.headerResourceId : section.parameters.itemResourceId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return isHeader ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int offset = 0;
        for (StatelessSection section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < offset + total) {
                int local = position - offset;
                if (section.hasHeader()) {
                    if (local == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    local--;
                }
                section.onBindItemViewHolder(holder, local);
                return;
            }
            offset += total;
        }
    }
}
