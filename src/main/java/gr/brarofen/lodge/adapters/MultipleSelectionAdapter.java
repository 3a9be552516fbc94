/*
 * Base RecyclerView adapter for a list of options where the user picks either one item (radio
 * buttons) or several (checkboxes), as is_multiple decides. A single choice is kept in
 * selected_item and multiple choices as positions in mSelectedItems; setSelected updates that
 * state, refreshes the affected rows and then runs selectionAdapterBlock with the_args(). Items
 * listed in FABHelper's restricted_items are dimmed and disabled and can never be newly selected,
 * and removePreviouslySelectedRestrictedItems drops any that are already chosen. getSelectedItems
 * turns the stored positions back into item objects.
 */
package gr.brarofen.lodge.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.GeneralMenuItemObj;
import gr.brarofen.lodge.objects.MenuProductOptions;
import gr.brarofen.lodge.utilities.FABHelper;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;

import trikita.log.Log;

public abstract class MultipleSelectionAdapter<T> extends RecyclerView.Adapter<MultipleSelectionAdapter<T>.MultipleSelectItem> {
        ArrayList<T> mItems;
        private Context mContext;
        /**
         * Holds positions, not items, in multiple mode.
         */
        ArrayList<Integer> mSelectedItems;
        /**
         * Chosen position in single mode; -1 means nothing is selected.
         */
        int selected_item = -1;
        private String group_id;
        MenuProductOptions editing_product_options;

        private RunnableArg selectionAdapterBlock;
        /**
         * Set once at construction; it picks the row layout, which selection field is used and how
         * many rows are refreshed.
         */
        boolean is_multiple;

    MultipleSelectionAdapter(Context mContext, ArrayList<T> mItems, MenuProductOptions editing_options, boolean is_multiple,
                             RunnableArg selectionAdapterBlock){
            this.mContext = mContext;
            this.mItems = mItems;
            this.is_multiple = is_multiple;
            this.selectionAdapterBlock = selectionAdapterBlock;
            this.editing_product_options = editing_options;
            mSelectedItems = new ArrayList<>();
        }

        public String getGroup_id(){
            return Helper.safeString(this.group_id);
        }

        public void setGroup_id(String gid){
            this.group_id = gid;
        }

        /**
         * Returns null instead of throwing for an out-of-range position, including -1.
         */
        T getItemAtPosition(int position){
            if(position < getItemCount() && position >= 0)
                return mItems.get(position);

            return null;
        }

        @Override
        public int getItemCount(){
            return (mItems == null ? 0 : mItems.size());
        }

        @Override
        public MultipleSelectItem onCreateViewHolder(ViewGroup parent, int viewType) {
            // Multiple mode inflates the checkbox row layout, and single mode the radio button row
            // layout.
            int b_layout = (is_multiple ? R.layout.custom_multiple_select_button_v2 : R.layout.custom_radio_button_v2);

            View view = LayoutInflater.from(mContext).inflate(b_layout,
                    parent, false);
            return new MultipleSelectItem(view);
        }

        @Override
        public void onBindViewHolder(MultipleSelectItem holder, int position) {
            // Checked marks are set from the stored selection on every bind, not from the widget's
            // own state.
            if(holder.checkbox != null)
                holder.checkbox.setChecked(mSelectedItems.contains(position));
            if(holder.radio_button != null)
                holder.radio_button.setChecked(selected_item == position);

            boolean is_restricted_item = isItemRestricted(position);
            // Restricted rows are drawn at 30% opacity, and their controls are disabled.
            float opac = (is_restricted_item ? .3f : 1f);

            if(holder.checkbox != null) {
                holder.checkbox.setAlpha(opac);
                holder.checkbox.setEnabled(!is_restricted_item);
            }

            if(holder.radio_button != null) {
                holder.radio_button.setAlpha(opac);
                holder.radio_button.setEnabled(!is_restricted_item);
            }

            holder.title.setAlpha(opac);
            holder.price.setAlpha(opac);
        }

    protected boolean isItemRestricted(int position){
        // The cast requires T to be GeneralMenuItemObj or a subtype; an out-of-range position
        // yields null and counts as not restricted.
        return isItemRestricted((GeneralMenuItemObj) getItemAtPosition(position));
    }

        protected boolean isItemRestricted(GeneralMenuItemObj item_obj){
            // An item is restricted when FABHelper's restricted_items has a non-null entry for its
            // id.
            return (item_obj != null && FABHelper.get().restricted_items != null && FABHelper.get().restricted_items.get(item_obj.getId()) != null);
        }

    /**
     * If there are items in the restricted group, which cannot be deselected, this method
     * will remove these items from the selection
     */
    public void removePreviouslySelectedRestrictedItems(){
            // Each restricted position goes through the remove path, which never runs the
            // selection callback.
            for(int i = 0; i < getItemCount(); i++){
                if(isItemRestricted(i)){
                    setSelected(i, true);
                }
            }
        }

    void setSelected(int pos){
        setSelected(pos, false);
    }

    /**
     * used to select/deselect the desired item
     * @param pos selected position
     * @param remove if true the position will be removed from the selected list
     */
    void setSelected(int pos, boolean remove){
        // Restricted items can still be removed, but never added.
        if(isItemRestricted(pos) && !remove)
            return;
        if(remove){
            if(is_multiple){
                // remove(Integer) removes the value pos; remove(int) would remove the element at
                // that index instead.
                if(mSelectedItems != null && mSelectedItems.remove(Integer.valueOf(pos))) {
                    notifyItemRangeChanged(pos, 1);
                }
            } else{
                // Single mode clears only when pos is the current choice, then refreshes every row
                // so the radio buttons redraw.
                if(pos == selected_item){
                    selected_item = -1;
                    notifyItemRangeChanged(0, mItems.size());
                }
            }
        } else {
            Log.e("SELECTED_1 === " + !is_multiple + " -- " + pos + "==" + selected_item);

            if(!is_multiple){
                // In single mode, tapping the current choice again deselects it (selected_item 2,
                // pos 2 gives -1); any other pos replaces it.
                selected_item = (pos == selected_item ? -1 : pos);
            } else{
                selected_item = pos;
            }


            // Multiple mode toggles pos in mSelectedItems and refreshes only that row; single mode
            // refreshes all rows, because the previously checked row changes too.
            if(is_multiple){
                Integer p = pos;
                if(mSelectedItems.contains(p)){
                    // p is an Integer, so this removes the value and not the element at index p.
                    mSelectedItems.remove(p);
                } else {
                    mSelectedItems.add(p);
                }
                notifyItemRangeChanged(pos, 1);
            } else{
                notifyItemRangeChanged(0, mItems.size());
            }
        }

        // The callback runs after every non-remove call that passes the restriction check,
        // including a tap that deselects.
        if(!remove && selectionAdapterBlock != null){
            selectionAdapterBlock.run(the_args());
        }
    }

        /**
         * Arguments for selectionAdapterBlock; null here, and subclasses can override it to pass
         * their own.
         */
        Object[] the_args(){return null;}

    public void notifyUpdateAllItems(){
        notifyItemRangeChanged(0, mItems.size());
    }

        /**
         * In multiple mode the items come back in the order they were selected; in single mode the
         * list holds at most one item.
         */
        public ArrayList<T> getSelectedItems(){
            ArrayList<T> selected_items_objects = new ArrayList<>();
            if(is_multiple){
                for(Integer sip : mSelectedItems){
                    selected_items_objects.add(getItemAtPosition(sip));
                }
            } else if(mItems != null && selected_item != -1){
                selected_items_objects.add(getItemAtPosition(selected_item));
            }
        return selected_items_objects;
        }

        /**
         * Inner holder, so its clicks reach the enclosing adapter's setSelected and mContext.
         */
        class MultipleSelectItem extends RecyclerView.ViewHolder {

            @Nullable
            @BindView(R.id.checkbox)
            AppCompatCheckBox checkbox;

            @Nullable
            @BindView(R.id.radio_button)
            AppCompatRadioButton radio_button;

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.price)
            TextView price;

            @BindView(R.id.root)
            RelativeLayout root;

            int clr_text1;
            int clr_text2;

            MultipleSelectItem(View view) {
                super(view);
                ButterKnife.bind(this, view);
                root.setBackgroundColor(Helper.bg1_color());
                clr_text1 = Helper.text1_color();
                clr_text2 = Helper.text2_color();

                title.setTextColor(clr_text1);
                price.setTextColor(clr_text2);

                // Both controls are tinted with the app's yellow color.
                int system_clr = mContext.getResources().getColor(R.color.yellow_color);

                Helper.changeColorRadioButton(radio_button, system_clr);
                Helper.changeColorCheckBox(checkbox, system_clr);

                // One listener is set on the whole row and on the control itself, so every tap
                // goes through setSelected and the rebind then sets the checked state.
                View.OnClickListener small_on_click_listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MultipleSelectionAdapter.this.setSelected(getAdapterPosition());
                    }
                };
                view.setOnClickListener(small_on_click_listener);

                if(checkbox != null)
                    checkbox.setOnClickListener(small_on_click_listener);
                if(radio_button != null)
                    radio_button.setOnClickListener(small_on_click_listener);
            }
        }
    }
