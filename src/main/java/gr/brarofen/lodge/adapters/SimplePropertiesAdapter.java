/*
 * Shows properties as simple settings-style rows that hold only a title. It reuses the property
 * list, paging listener and index mapping from ManagerPropertiesAdapter. Binding a row near the
 * end of the loaded list asks the listener for more data. Tapping a row hands the mapped Property
 * to the RunnableArg given at construction.
 */
package gr.brarofen.lodge.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.utilities.RunnableArg;

public class SimplePropertiesAdapter extends ManagerPropertiesAdapter {

    private RunnableArg block;

    public SimplePropertiesAdapter(Context c, RunnableArg block) {
        super(c, null, false);
        this.block = block;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_simple_item, parent, false);
        return new SimplePropertiesAdapter.SettingsItem(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //only if there are not all properties
        if (Statics.mainData().propertiesPagingLimit() > 0 && Statics.has_more_properties && position == (getItemCount() - 10)) {
            if (listener != null) {
                listener.fetchData();
            }
        }

        SettingsItem item = (SettingsItem) holder;

        // Positions go through property_true_index before indexing the_properties, so row order
        // and list order can differ.
        Property property = the_properties.get(property_true_index(position));
        item.title.setText(property.getTitle());
    }

    class SettingsItem extends RecyclerView.ViewHolder {
        @BindView(R.id.root) ViewGroup root;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.arrow) ImageView arrow;
        @BindView(R.id.line_v_start) View line_v_start;
        @BindView(R.id.line_v_end) View line_v_end;

        SettingsItem(View v) {
            super(v);

            ButterKnife.bind(this, v);

            // On tablets the row gets the tablet setup and shows its vertical side lines; on
            // phones the lines are hidden.
            boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);

            Helper.setupForTablet(context, root, isTablet);
            Helper.setVisibilityTo(line_v_start, isTablet);
            Helper.setVisibilityTo(line_v_end, isTablet);

            Helper.colorImage(context, arrow, Helper.text2_color(), true);
            root.setBackgroundColor(Helper.bg1_color());
            title.setTextColor(Helper.text1_color());

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (block != null) {
                        // The tap uses the holder's current position and the same index mapping as
                        // binding, so the callback gets the Property shown in that row.
                        block.run(the_properties.get(property_true_index(getAdapterPosition())));
                    }
                }
            });
        }
    }

}
