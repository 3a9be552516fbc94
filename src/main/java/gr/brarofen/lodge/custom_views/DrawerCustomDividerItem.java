package gr.brarofen.lodge.custom_views;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.model.AbstractDrawerItem;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;

import java.util.List;

/**
 * A non-interactive drawer divider drawn from a custom layout, with the line colour taken from
 * Helper.line_color().
 */
public class DrawerCustomDividerItem extends AbstractDrawerItem<DividerDrawerItem, DrawerCustomDividerItem.ViewHolder> {



    /**
     * This is the RecyclerView view type, shared with the library's own divider id, so holders of
     * this type must come from a layout that has the same view ids.
     */
    @Override
    public int getType() {
        return R.id.material_drawer_item_divider;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.drawer_custom_item_divider;
    }

    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        viewHolder.itemView.getContext();

        //set the identifier from the drawerItem here. It can be used to run tests
        viewHolder.itemView.setId(hashCode());

        // Not clickable and not enabled, so the drawer can never select or act on the divider.
        viewHolder.view.setClickable(false);
        viewHolder.view.setEnabled(false);
        // A minimum of 1 px keeps the row from collapsing to zero height.
        viewHolder.view.setMinimumHeight(1);
        // Screen readers skip the divider because it carries no content.
        ViewCompat.setImportantForAccessibility(viewHolder.view, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);

        //set divider color
        viewHolder.divider.setBackgroundColor(Helper.line_color());

        //call the onPostBindView method to trigger post bind view actions (like the listener to modify the item if required)
        onPostBindView(this, viewHolder.itemView);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * The layout must contain R.id.material_drawer_divider, because bindView colours that view
     * without a null check.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private View divider;

        private ViewHolder(View view) {
            super(view);
            this.view = view;
            this.divider = view.findViewById(R.id.material_drawer_divider);
        }
    }
}
