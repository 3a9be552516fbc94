/*
 * Provides one section of a sectioned RecyclerView: a header showing a bedroom-details title,
 * followed by one row per detail string. The section reads its title and string list from a
 * BedroomDetails object once, at construction. The library asks for the item count, creates
 * holders from the section's two layouts and binds them by position within the section. A section
 * with an empty list still has its header.
 */
package gr.brarofen.lodge.adapters;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.BedroomDetails;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

public class BedroomDetailsSection extends StatelessSection {
    private String title;
    private ArrayList<String> list;

    /**
     * Registers bedroom_details_item as the row layout and bedroom_details_header as the header
     * layout; the library inflates both and passes the views to the holder factories below.
     */
    public BedroomDetailsSection(BedroomDetails details) {
        super(new SectionParameters.Builder(R.layout.bedroom_details_item)
                .headerResourceId(R.layout.bedroom_details_header)
                .build());

        this.title = details.getTitle();
        // The list is kept as returned, not copied, so the row count always reflects its current
        // contents.
        this.list = details.getDetails();
    }

    @Override
    public int getContentItemsTotal() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        String data = list.get(position);
        itemHolder.title.setText(data);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        // The header title is hidden when the title is null or empty and shown otherwise.
        Helper.setVisibilityTo(headerHolder.title, this.title != null && this.title.length() != 0);
        if (headerHolder.title != null) {
            headerHolder.title.setText(this.title);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root) LinearLayout root;
        @BindView(R.id.header_title) TextView title;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The header uses the primary text colour, while item rows use the secondary text
            // colour.
            title.setTextColor(Helper.text1_color());
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root) LinearLayout root;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.image) ImageView image;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            title.setTextColor(Helper.text2_color());

            // setImageTintList exists only from API 21. Below that the image keeps its own
            // colours; from API 21 it is tinted to match the title's text colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image.setImageTintList(ColorStateList.valueOf(title.getCurrentTextColor()));
            }
        }
    }
}
