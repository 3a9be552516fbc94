package gr.brarofen.lodge.custom_views;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.holder.ColorHolder;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.AbstractDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.mikepenz.materialdrawer.model.interfaces.Typefaceable;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;

import java.util.List;

/**
 * A section header for the drawer: a title with an optional divider line above or below it, never
 * enabled or selected.
 */
public class DrawerCustomDividerItemWithTitle extends AbstractDrawerItem<SectionDrawerItem, DrawerCustomDividerItemWithTitle.ViewHolder> implements Nameable<DrawerCustomDividerItemWithTitle>, Typefaceable<DrawerCustomDividerItemWithTitle> {
    private StringHolder name;

    /**
     * The divider is shown by default; withDivider(false) hides it.
     */
    private boolean divider = true;
    private ColorHolder textColor;
    private Typeface typeface = null;

    /**
     * All three withName variants replace the previous name, and only the last one called is used.
     */
    @Override
    public DrawerCustomDividerItemWithTitle withName(StringHolder name) {
        this.name = name;
        return this;
    }

    @Override
    public DrawerCustomDividerItemWithTitle withName(String name) {
        this.name = new StringHolder(name);
        return this;
    }

    @Override
    public DrawerCustomDividerItemWithTitle withName(int namedRes) {
        this.name = new StringHolder(namedRes);
        return this;
    }

    @Override
    public DrawerCustomDividerItemWithTitle withTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public DrawerCustomDividerItemWithTitle withDivider(boolean divider) {
        this.divider = divider;
        return this;
    }

    public DrawerCustomDividerItemWithTitle withTextColor(int textColor) {
        this.textColor = ColorHolder.fromColor(textColor);
        return this;
    }

    public DrawerCustomDividerItemWithTitle withTextColorRes(int textColorRes) {
        this.textColor = ColorHolder.fromColorRes(textColorRes);
        return this;
    }

    /**
     * defines if the divider should be shown
     *
     * @return true if the divider is shown
     */
    public boolean hasDivider() {
        return divider;
    }

    /**
     * @return the color for the text
     */
    public ColorHolder getTextColor() {
        return textColor;
    }

    @Override
    public StringHolder getName() {
        return name;
    }

    /**
     * Returning false for enabled and selected keeps the drawer from treating the header as a
     * pickable item.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    /**
     * get the current set Typeface
     *
     * @return the typeface, or null if none is set
     */
    @Override
    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * The view type is the library's section id, so every item of this type must inflate a layout
     * with the same ids as custom_drawer_item_section.
     */
    @Override
    public int getType() {
        return R.id.material_drawer_item_section;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.custom_drawer_item_section;
    }

    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder,payloads);

        //set the identifier from the drawerItem here. It can be used to run tests
        viewHolder.itemView.setId(hashCode());

        //a section header is never clickable
        viewHolder.view.setClickable(false);
        // The header's text colour comes from Helper.text2_color(), and the textColor set through
        // withTextColor is not used here.
        viewHolder.view.setEnabled(false);

        //get the correct color for the text
        viewHolder.name.setTextColor(Helper.text2_color());

        //set the text for the name
        StringHolder.applyTo(this.getName(), viewHolder.name);

        //set the custom typeface if any
        if (getTypeface() != null) {
            // When no typeface is set, the TextView keeps whatever typeface it already had, which
            // on a recycled view can be the one from an earlier bind.
            viewHolder.name.setTypeface(getTypeface());
        }

        //set the divider visible, too
        if (hasDivider()) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the divider's space from the layout, not only its drawing.
            viewHolder.divider.setVisibility(View.GONE);
        }
        // The colour is applied even while the divider is hidden, so it is already right when the
        // divider is shown again.
        viewHolder.divider.setBackgroundColor(Helper.line_color());

        //call the onPostBindView method to trigger post bind view actions (like the listener to modify the item if required)
        onPostBindView(this, viewHolder.itemView);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView name;
        private View divider;

        /**
         * The layout must contain both R.id.material_drawer_divider and R.id.material_drawer_name,
         * because bindView uses them without null checks.
         */
        private ViewHolder(View view) {
            super(view);
            this.view = view;
            this.divider = view.findViewById(R.id.material_drawer_divider);
            this.name = (TextView) view.findViewById(R.id.material_drawer_name);
        }
    }
}
