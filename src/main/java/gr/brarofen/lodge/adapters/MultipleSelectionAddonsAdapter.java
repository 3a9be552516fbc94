/*
 * Drives a selectable list of menu items, either a product's combinations or the items of one
 * add-on group, on top of the selection state kept by MultipleSelectionAdapter. Each constructor
 * passes its items and the multiple-selection flag to the parent and then runs initialize.
 * initialize restores selections from the options being edited, or applies default items when
 * there are none. The screen can then ask whether the section is complete and read the selected
 * price, product id and title. Rows show a plain title in multi-select mode and option-by-option
 * lines in single-select mode.
 */
package gr.brarofen.lodge.adapters;

import android.content.Context;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.objects.AddOnObj;
import gr.brarofen.lodge.objects.AddOnRootObj;
import gr.brarofen.lodge.objects.GeneralMenuItemObj;
import gr.brarofen.lodge.objects.MenuProductOptions;
import gr.brarofen.lodge.objects.ProductOptionItem;
import gr.brarofen.lodge.utilities.FABHelper;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;

import trikita.log.Log;

/**
 * Selection adapter used both for the main product list (combinations)
 * and for the AddOns lists of a product
 */
public class MultipleSelectionAddonsAdapter extends MultipleSelectionAdapter<GeneralMenuItemObj> {

    /**
     * Set to true only by the combinations constructor. It decides whether initialize matches
     * against edited combinations or edited add-ons, and it makes sectionIsCompleted skip the
     * not-required shortcut.
     */
    private boolean is_for_main_adapter = false;
    private String adapter_description;
    /**
     * The add-on whose items are listed; it stays null when the combinations constructor is used.
     */
    private AddOnObj the_addon;

    /**
     * Constructor for usage in the addon adapter
     */
    public MultipleSelectionAddonsAdapter(Context context, AddOnObj the_addon, MenuProductOptions product_options, RunnableArg listener) {
        // The listed items come from the add-on, and whether several may be picked comes from its
        // group's setting.
        super(context, the_addon.getItems(), product_options, the_addon.getGroup().isAllowGroupMultipleSelections(), listener);
        this.the_addon = the_addon;
        initialize();
    }

    /**
     * Constructor for usage in the main adapter
     */
    public MultipleSelectionAddonsAdapter(Context context, ArrayList<GeneralMenuItemObj> items, MenuProductOptions product_options, boolean is_multiple_select, RunnableArg listener) {
        super(context, items, product_options, is_multiple_select, listener);
        // Must be set before initialize, which reads it to choose the edited combinations over the
        // edited add-ons.
        is_for_main_adapter = true;
        initialize();
    }

    /**
     * Matches rows to edited items by id. has_previous_value starts true whenever editing options
     * exist, even if no id matches, so the default pass at the end runs only when there are no
     * editing options.
     */
    private void initialize() {
        if (mItems == null) {
            return;
        }

        final boolean isDebug = Helper.isDebug();

        boolean has_previous_value = editing_product_options != null;

        if (editing_product_options != null) {
            if (is_for_main_adapter) {
                for (GeneralMenuItemObj product : editing_product_options.getCombinations()) {
                    for (int pos = 0; pos < mItems.size(); pos ++) {
                        GeneralMenuItemObj obj = getItemAtPosition(pos);
                        if (obj.getId().equals(product.getId())) {
                            setSelected(pos);
                            if (is_multiple) {
                                has_previous_value = true;
                            } else {
                                has_previous_value = true;
                                // In single mode this break ends only the row scan for the current
                                // edited item; the outer loops keep going, so a later match can
                                // call setSelected again.
                                break;
                            }
                        }
                    }
                }
            } else {
                // Walks every edited add-on root, add-on and item, so a row here is selected when
                // its id appears anywhere in the edited add-ons.
                for (AddOnRootObj rect : editing_product_options.getAddons()) {
                    for (AddOnObj addon : rect.getAddons()) {
                        for (GeneralMenuItemObj product : addon.getItems()) {
                            for (int pos = 0; pos < mItems.size(); pos ++) {
                                GeneralMenuItemObj obj = getItemAtPosition(pos);
                                if (obj.getId().equals(product.getId())) {
                                    setSelected(pos);
                                    if (is_multiple) {
                                        has_previous_value = true;
                                    } else {
                                        has_previous_value = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (isDebug) Log.e("EDITING: HAS PREVIOUS VALUE main?" + is_for_main_adapter + " ==> " + has_previous_value);

            if (isDebug) Log.e("   ");
        }

        if (has_previous_value) return;

        // Multi-select marks every item whose info is user-selected or default. Single-select
        // marks the first item that is the selected or default combination or has default info,
        // then stops.
        for (int i = 0; i < mItems.size(); i ++) {
            GeneralMenuItemObj item = getItemAtPosition(i);
            if (is_multiple) {
                if (item.getInfo() != null && (item.getInfo().userSelected() || item.getInfo().isDefault())) {
                    setSelected(i);
                }
            } else {
                if (item.isSelectedCombination() || item.isDefaultCombination() || (item.getInfo() != null && item.getInfo().isDefault())) {
                    setSelected(i);
                    break;
                }
            }
        }
    }

    public boolean sectionIsCompleted() {
        // An add-on section with no add-on, or whose group is not required, counts as complete;
        // the combinations list is always checked.
        if (!is_for_main_adapter && (the_addon == null || !the_addon.getGroup().isGroupRequired())) {
            return true;
        }
        if (is_multiple) {
            return mSelectedItems.size() > 0;
        } else {
            /* check if all items are restricted */
            boolean allItemsRestricted = true;

            // Single-select also counts as complete when every row is restricted. With an empty
            // list and a restricted-items list present, the loop never runs and the section counts
            // as complete.
            if (FABHelper.get().restricted_items != null) {
                for (int i = 0; i < getItemCount(); i ++) {
                    if (!isItemRestricted(i)) {
                        allItemsRestricted = false;
                        break;
                    }
                }
            } else {
                allItemsRestricted = false;
            }

            return allItemsRestricted || selected_item != -1;
        }
    }

    // ######################################
    // region Data
    // ######################################

    @Override
    public void onBindViewHolder(MultipleSelectItem holder, int position) {
        super.onBindViewHolder(holder, position);

        GeneralMenuItemObj product = getItemAtPosition(position);

        // Multi-select rows show the plain translated title; single-select rows show the
        // option-based title.
        if (is_multiple) {
            holder.title.setText(product.getTranslation().getTitle());
            holder.price.setText(product.the_price_text());
        } else {
            holder.title.setText(getTitleForItem(product));
            holder.price.setText(product.the_price_text());
        }
    }

    /**
     * Builds one line per option item as option title, colon, then option value, joined by
     * newlines with no trailing one; two options give "Size: Large" and "Color: Red" on two lines.
     * Items without options fall back to the translated title, and null gives an empty string.
     */
    private String getTitleForItem(GeneralMenuItemObj product) {
        if (product == null) return "";
        int count = product.getOptionItems().size();
        String title;
        if (count > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < count; i ++) {
                ProductOptionItem option_item = product.getOptionItems().get(i);
                builder.append(option_item.getOptionItem().getOption().getTranslation().getTitle());
                builder.append(": ");
                builder.append(option_item.getOptionItem().getTranslation().getTitle());
                if (i < count - 1) builder.append("\n");
            }
            title = builder.toString();
        } else {
            title = product.getTranslation().getTitle();
        }
        return title;
    }

    /**
     * In multi-select mode this sums the prices of all selected rows, skipping rows that resolve
     * to null; in single mode it uses only the selected row. It gives 0 when nothing resolves.
     */
    public Double getPriceOfSelection() {
        Double price = 0D;
        if (is_multiple) {
            for (Integer i : mSelectedItems) {
                GeneralMenuItemObj item = getItemAtPosition(i);
                if (item == null) continue;
                price += item.the_price_value();
            }
        } else {
            GeneralMenuItemObj obj = getItemAtPosition(selected_item);
            if (obj != null) {
                price += obj.the_price_value();
            }
        }
        return price;
    }

    /**
     * Only single-select has one product id; multi-select, and a selection that resolves to null,
     * both give an empty string.
     */
    public String getSelectedProductID() {
        if (is_multiple) return "";
        GeneralMenuItemObj obj = getItemAtPosition(selected_item);
        if (obj != null) return obj.getId();
        return "";
    }

    /**
     * Multi-select puts a comma after each title, so rows A and B give "A,B,". Single-select
     * returns the selected row's title, or an empty string when that row resolves to null.
     */
    public String getSelectedTitle() {
        if (is_multiple) {
            StringBuilder title = new StringBuilder();
            for (Integer i : mSelectedItems) {
                GeneralMenuItemObj item = getItemAtPosition(i);
                if (item != null) {
                    title.append(getTitleForItem(item)).append(",");
                }
            }
            return title.toString();
        } else {
            GeneralMenuItemObj obj = getItemAtPosition(selected_item);
            return getTitleForItem(obj);
        }
    }

    // ######################################
    // region Getters / Setters
    // ######################################

    @Override
    Object[] the_args() {
        // Multi-select has no arguments; single-select passes the selected product id, which is an
        // empty string when nothing is chosen.
        if (is_multiple) return null;
        return new Object[]{getSelectedProductID()};
    }

    public String getAdapter_description() {
        return Helper.safeString(adapter_description);
    }

    public void setAdapter_description(String adapter_description) {
        this.adapter_description = adapter_description;
    }

    // endregion
}
