/*
 * Presents the shared basket from FABHelper.myBasket() as one flat list with the offers first and
 * the order items after them. The same basket object drives view types, row lookup and item count,
 * so the adapter keeps no copy of the data. While the order is not complete, rows use an editable
 * layout: plus and minus change an order item's quantity and then recompute the basket totals, and
 * an options popup either posts an edit notification or confirms and deletes the row. A completed
 * order gets a read-only layout, and each row shows a labelled quantity.
 */
package gr.brarofen.lodge.adapters;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.libraries.notification_center.NotificationCenter;
import gr.brarofen.lodge.objects.MenuProductForUpload;
import gr.brarofen.lodge.objects.OfferDetails;
import gr.brarofen.lodge.objects.OrderItem;
import gr.brarofen.lodge.utilities.FABHelper;

import java.lang.reflect.Field;
import java.util.Locale;

public class BasketItemsAdapter extends RecyclerView.Adapter<BasketItemsAdapter.BasketProductItem> {
    private BaseActivity activity;
    /**
     * Chooses the row layout through is_editable() and is also passed to calculateTotalBasket
     * whenever a quantity changes.
     */
    private boolean is_complete_order;
    private static final boolean can_edit_on_complete = false;
    /**
     * View-type codes returned by getItemViewType; itemAtPosition uses them to decide which basket
     * list a position reads from.
     */
    private final int VIEW_TYPE_OFFER = 0;
    private final int VIEW_TYPE_NORMAL = 1;

    public BasketItemsAdapter(BaseActivity activity, boolean is_complete_order){
        this.activity = activity;
        this.is_complete_order = is_complete_order;
    }

    private boolean is_editable() {
        return !is_complete_order;
    }

    @Override
    public int getItemViewType(int position) {
        // Offers take positions 0 to offers-1. With 2 offers, position 1 is the second offer and
        // position 2 is the first order item. Any negative position is also below the offer count,
        // so it lands here.
        if (position < FABHelper.myBasket().getOffers().size()) {
            return VIEW_TYPE_OFFER;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @NonNull
    @Override
    public BasketProductItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used here. Offers and order items share one layout, chosen only by
        // editability, and onBindViewHolder hides the counter for offer rows.
        ViewGroup view = (ViewGroup) LayoutInflater
                            .from(parent.getContext())
                            .inflate(is_editable() ?
                                        R.layout.basket_item_editable_v2 :
                                        R.layout.basket_item, parent, false);

        return new BasketProductItem(view);
    }

    /**
     * Maps a flat position to an OfferDetails or an OrderItem. With 2 offers and 3 items, position
     * 4 gives order item 4-2=2. getAdapterPosition() returns -1 for a holder that is no longer
     * bound; -1 is taken as an offer position, fails the range check and yields null, which the
     * callers treat as nothing to do.
     */
    private Object itemAtPosition(int position)
    {
        if (getItemViewType(position) == VIEW_TYPE_OFFER) {
            if (position > -1 && position < FABHelper.myBasket().getOffers().size()) {
                return FABHelper.myBasket().getOffers().get(position);
            } else {
                return null;
            }
        } else {
            return FABHelper.myBasket().getOrderItems().get(position - FABHelper.myBasket().getOffers().size());
        }
    }

    @Override
    public int getItemCount() {
        // The position mapping stays in range only while numberOfItems() equals the offer count
        // plus the order-item count.
        return FABHelper.myBasket().numberOfItems();
    }

    /**
     * Acts only on order items; offers and null positions are ignored. The new quantity is clamped
     * to 1..100: minus at 1 gives 0, which becomes 1, and plus at 100 gives 101, which becomes
     * 100. The row is then redrawn so the minus dimming updates, basket totals are recalculated,
     * and basket listeners are told about the change.
     */
    private void updateCounter(int position, boolean plus_sign) {
        Object obj = itemAtPosition(position);
        if (obj instanceof OrderItem) {
            OrderItem item = (OrderItem) obj;
            int quantity = item.getQuantity() + (plus_sign ? 1 : -1);
            quantity = Math.min(100, Math.max(quantity, 1));
            item.setQuantity(quantity);
            notifyItemChanged(position);
            FABHelper.myBasket().calculateTotalBasket(is_complete_order);
            FABHelper.myBasket().updateListeners();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BasketProductItem holder, int position) {
        Object obj = itemAtPosition(position);
        if (obj instanceof OrderItem) {
            OrderItem item = (OrderItem) obj;
            // Shown again for every order item because a recycled holder may have had it hidden
            // while it displayed an offer.
            Helper.setVisibilityTo(holder.counter_container, true);
            // The background is visible only on even positions, which gives alternating striped
            // rows.
            Helper.setVisibilityTo(holder.bg, position % 2 == 0);
            MenuProductForUpload product = item.getProduct();
            if (holder.minus != null) {
                // The minus button is dimmed to half opacity at quantity 1 because updateCounter
                // will not go below 1.
                holder.minus.setAlpha(item.getQuantity() > 1 ? 1.0f : 0.5f);
            }
            if (is_editable()) {
                holder.quantity_txt.setText(String.format(Locale.getDefault(), "%d", item.getQuantity()));
            } else {
                holder.quantity_txt.setText(String.format(Locale.getDefault(), "%s: %d", activity.getString(R.string.QUANTITY), item.getQuantity()));
            }
            holder.title.setText(product.getTitle());
            holder.subtitle.setText(item.getNotes());
            holder.price.setText(item.getTotalPriceString());
        } else if (obj instanceof OfferDetails) {
            OfferDetails details = (OfferDetails) obj;
            // Offers have no adjustable quantity, so the counter is hidden and the item-only texts
            // are blanked so a recycled row does not show stale values.
            Helper.setVisibilityTo(holder.counter_container, false);
            holder.title.setText(details.getMenuOffer().getTitle());
            holder.price.setText(details.getTotalPriceString());
            holder.subtitle.setText("");
            holder.quantity_txt.setText("");
        } else {
            holder.title.setText("");
            holder.subtitle.setText("");
            holder.price.setText("");
        }

        // Called after every branch has set its texts, so each helper sees the final text of the
        // row.
        Helper.setVisibilityToTextView(holder.title);
        Helper.setVisibilityToTextView(holder.subtitle);
        Helper.setVisibilityToTextView(holder.price);
    }

    /**
     * A non-static inner class so its listeners can reach the adapter's activity, itemAtPosition,
     * updateCounter and the notify methods.
     */
    class BasketProductItem extends RecyclerView.ViewHolder {
        @BindView(R.id.bg) RelativeLayout bg;
        @BindView(R.id.counter_container) LinearLayout counter_container;
        @BindView(R.id.minus) AppCompatImageView minus;
        @BindView(R.id.plus) AppCompatImageView plus;
        @BindView(R.id.quantity_txt) TextView quantity_txt;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.subtitle) TextView subtitle;
        @BindView(R.id.price) TextView price;
        @BindView(R.id.options_btn) ImageButton options_btn;


        BasketProductItem(View itemView) {
            super(itemView);
            // Must run before the colour setup below, because it is what fills the bound fields.
            ButterKnife.bind(this, itemView);

            quantity_txt.setTextColor(activity.clr_text1);
            title.setTextColor(activity.clr_text1);
            subtitle.setTextColor(activity.clr_text2);
            price.setTextColor(activity.clr_text2);
            bg.setBackgroundColor(activity.clr_bg1);

            // Counter and options controls are wired only when all three optional views exist in
            // the inflated layout; otherwise the row stays display-only.
            if (minus != null && plus != null && options_btn != null) {
                ColorStateList color_list = ColorStateList.valueOf(activity.clr_text2);
                minus.setSupportImageTintList(color_list);
                plus.setSupportImageTintList(color_list);

                minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time rather than captured at bind time, so
                        // it stays correct after rows above are inserted or removed.
                        updateCounter(getAdapterPosition(), false);
                    }
                });
                plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateCounter(getAdapterPosition(), true);
                    }
                });

                // Built once per holder and reused every time its popup opens.
                final IconicsDrawable edit_drawable = new IconicsDrawable(activity)
                        .icon(FontAwesome.Icon.faw_pencil_alt)
                        .color(activity.getResources().getColor(R.color.gray))
                        .sizeDp(18);
                final IconicsDrawable delete_drawable = new IconicsDrawable(activity)
                        .icon(FontAwesome.Icon.faw_times_circle)
                        .color(activity.getResources().getColor(R.color.red_color))
                        .sizeDp(18);

                if (options_btn != null) {
                    options_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(activity, view);
                            popupMenu.getMenuInflater().inflate(R.menu.menu_order_item_options, popupMenu.getMenu());

                            popupMenu.getMenu().findItem(R.id.order_item_edit).setIcon(edit_drawable);
                            popupMenu.getMenu().findItem(R.id.order_item_delete).setIcon(delete_drawable);

                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case (R.id.order_item_edit) : editAction(); break;
                                        case (R.id.order_item_delete) : deleteAction(); break;
                                    }
                                    // Returning true marks every menu click as handled, including
                                    // ids that match neither case.
                                    return true;
                                }
                            });

                            // Force the popup to show the item icons through the hidden popup helper
                            try {
                                // Any failure in this lookup drops into the catch, which still
                                // shows the menu without icons, so the popup opens either way.
                                Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
                                mFieldPopup.setAccessible(true);
                                Object mPopup = mFieldPopup.get(popupMenu);
                                mPopup.getClass()
                                        .getDeclaredMethod("setForceShowIcon", boolean.class)
                                        .invoke(mPopup, true);
                            } catch (Exception e) {
                                popupMenu.show();
                                return;
                            }

                            popupMenu.show();
                        }
                    });
                }
            }
        }

        /**
         * Resolves the row at the time of the click and does nothing if it is no longer bound. The
         * dialog text names the product title for order items or the offer title for offers.
         */
        private void deleteAction()
        {
            Object obj = itemAtPosition(this.getAdapterPosition());
            if (obj != null) {
                String title = "";
                if (obj instanceof OrderItem) {
                    title = ((OrderItem) obj).getProduct().getTitle();
                } else if (obj instanceof OfferDetails) {
                    title = ((OfferDetails)obj).getMenuOffer().getTitle();
                }

                Helper.createAlertDialog(
                        activity,
                        activity.getResources().getString(R.string.DELETE_SELECTION),
                        activity.getResources().getString(R.string.DELETE_SELECTION_QUESTION, title),
                        activity.getResources().getString(R.string.YES),
                        activity.getResources().getString(R.string.CANCEL),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the flat position at confirmation time, so the offers-first
                                // ordering must match how the basket removes entries.
                                FABHelper.myBasket().deleteProduct(getAdapterPosition());

                                // Removing the last entry closes the activity instead of leaving
                                // an empty list on screen.
                                if (FABHelper.myBasket().numberOfItems() == 0) {
                                    activity.finish();
                                } else {
                                    notifyItemRemoved(getAdapterPosition());
                                }
                            }
                        },
                        null);
            }
        }

        /**
         * Packs the row into a Bundle and posts an EditProduct notification. An order item goes
         * under "order_item". An offer puts its OfferDetails under that same key and also adds its
         * menu offer under "offer", so a receiver can tell the two cases apart by whether "offer"
         * is present.
         */
        private void editAction()
        {
            Bundle arguments = new Bundle();
            Object obj = itemAtPosition(this.getAdapterPosition());
            if (obj != null) {
                if (obj instanceof OrderItem) {
                    arguments.putSerializable("order_item", (OrderItem) obj);
                } else if (obj instanceof OfferDetails) {
                    OfferDetails details = (OfferDetails) obj;
                    arguments.putSerializable("order_item", details);
                    arguments.putSerializable("offer", details.getMenuOffer());
                }
                NotificationCenter.postNotification(activity, NotificationCenter.NotificationType.EditProduct, null, arguments);
            }
        }
    }
}
