/*
 * Shows the owner's pages and their properties as one flat list headed by an All row, and reports
 * the tapped row as index strings. onCreate reads the current selection from the arguments and
 * flattens UserObject.get().getPages() into rows of index pairs. RowsAdapter turns each pair back
 * into a page or property for its text, weight and check mark, and each RowItem sends taps to
 * selectRow, which calls block_select and dismisses. Rows keep indices, not ids, so they stay
 * correct only while getPages() keeps the order and size it had in onCreate.
 */
package gr.brarofen.lodge.fragments.secondary;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.objects.UserPage;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;

/**
 * Lets an owner pick one of the user's pages, or one property of a page, or all of them. The
 * current choice comes in the arguments "selected_page" and "selected_property" (ids, "" for
 * none) and is checked. A tap runs block_select with two strings, the page index in
 * UserObject.get().getPages() ("" for all) and the property index in that page ("-1" for the whole
 * page), then closes the dialog.
 */
public class OwnerSelectPropertyDialog extends DialogFragment {

    /**
     * Gets two String arguments; with none set, a tap only closes the dialog.
     */
    public RunnableArg block_select;

    /**
     * One {page index, property index} per row: {-1, -1} is "All", {i, -1} page i, {i, j} property j
     * of page i.
     */
    private final ArrayList<int[]> rows = new ArrayList<>();
    /**
     * Compared with the page and property ids of each row to place the check mark.
     */
    private String selected_page, selected_property;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialog);

        Bundle args = getArguments();
        // Without arguments both are "", which matches the All row.
        selected_page = args == null ? "" : Helper.safeString(args.getString("selected_page"));
        selected_property = args == null ? "" : Helper.safeString(args.getString("selected_property"));

        // Page 0 with two properties and page 1 with none give {-1,-1}, {0,-1}, {0,0}, {0,1},
        // {1,-1}.
        rows.add(new int[]{-1, -1});
        ArrayList<UserPage> pages = UserObject.get().getPages();
        for (int i = 0; i < pages.size(); i++) {
            rows.add(new int[]{i, -1});
            for (int j = 0; j < pages.get(i).getProperties().size(); j++) {
                rows.add(new int[]{i, j});
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.owner_select_property_dialog, container, false);

        View bg = view.findViewById(R.id.bg);
        bg.setBackgroundColor(Helper.bg1_color());
        // Taps on the card stay there; taps around it close the dialog.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView title = view.findViewById(R.id.title);
        title.setTextColor(Helper.text1_color());

        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(new RowsAdapter());
        return view;
    }

    private void selectRow(int[] row) {
        if (block_select != null) {
            // The property index passes through as is. All sends "" and "-1", page 0 sends "0" and
            // "-1", and its second property sends "0" and "1".
            block_select.run(row[0] == -1 ? "" : String.valueOf(row[0]), String.valueOf(row[1]));
        }
        dismiss();
    }

    private class RowsAdapter extends RecyclerView.Adapter<RowItem> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @NonNull
        @Override
        public RowItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_select_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowItem holder, int position) {
            int[] row = rows.get(position);
            // All keeps both ids empty and a page row keeps property_id empty, so each row is
            // compared on exactly the pair it stands for.
            String page_id = "", property_id = "";
            String text;
            if (row[0] == -1) {
                text = getResources().getString(R.string.ALL);
            } else {
                UserPage page = UserObject.get().getPages().get(row[0]);
                page_id = page.getId();
                if (row[1] == -1) {
                    text = page.getTitleForList();
                } else {
                    property_id = page.getProperties().get(row[1]).getId();
                    // Four leading spaces indent properties under their page.
                    text = "    " + page.getProperties().get(row[1]).titleOrSlug();
                }
            }
            holder.title.setText(text);
            // All and page rows are bold; property rows are normal.
            holder.title.setTypeface(null, row[1] == -1 ? Typeface.BOLD : Typeface.NORMAL);
            // A page row is checked only when no property is selected, since its property_id is
            // empty.
            Helper.setVisibilityTo(holder.image, page_id.equals(selected_page) && property_id.equals(selected_property));
        }
    }

    private class RowItem extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;

        RowItem(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);

            // Colours are set once per holder, at creation, not on every bind.
            itemView.findViewById(R.id.root).setBackgroundColor(Helper.bg1_color());
            itemView.findViewById(R.id.separator).setBackgroundColor(Helper.line_color());
            title.setTextColor(Helper.text1_color());
            Helper.colorImage(getContext(), image, Helper.text1_color(), false);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at tap time, so a recycled holder sends the row it
                    // currently shows.
                    selectRow(rows.get(getAdapterPosition()));
                }
            });
        }
    }
}
