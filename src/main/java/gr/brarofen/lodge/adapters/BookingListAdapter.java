/*
 * Shows a paged list of bookings that can end with a loading row. While has_loading_more and
 * is_loading are both true, one extra position past the data holds a LoadingItem, and
 * getItemViewType picks the holder type by comparing the position with the data size. New pages
 * are appended through addObjects, and showLoading toggles the loading row and refreshes the list.
 * reset clears the list and refreshes.
 */
package gr.brarofen.lodge.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.LoadingItem;
import gr.brarofen.lodge.objects.BookingListItem;
import gr.brarofen.lodge.objects.BookingObj;

import java.util.ArrayList;

public class BookingListAdapter extends RecyclerView.Adapter {
    private ArrayList<BookingObj> dataArray;
    private boolean has_loading_more;
    /**
     * Counts toward getItemCount only when has_loading_more is true.
     */
    public boolean is_loading = false;
    private Activity context;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public BookingListAdapter(Activity context, ArrayList<BookingObj> dataArray, boolean has_loading_more) {
        this.context = context;
        this.dataArray = dataArray;
        this.has_loading_more = has_loading_more;
    }

    /**
     * Appends without notifying the RecyclerView; the rows appear on the next refresh, for example
     * a later showLoading call. Null or empty input is ignored.
     */
    public void addObjects(ArrayList<BookingObj> newObjects) {
        if (newObjects != null && newObjects.size() > 0) {
            dataArray.addAll(newObjects);
        }
    }

    public void reset() {
        dataArray.clear();
        notifyUpdated();
    }

    public void showLoading(boolean show_loading) {
        is_loading = show_loading;
        notifyUpdated();
    }

    private void notifyUpdated() {
        // run() is called directly, so this is a plain synchronous notifyDataSetChanged on the
        // calling thread and must be called from the UI thread.
        new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }.run();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the data size is the loading row, which exists only as the
        // single extra position.
        if (position < dataArray.size()) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_LOADING;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        boolean is_item = viewType == VIEW_TYPE_ITEM;
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(is_item ? R.layout.bookings_list_item : LoadingItem.getLayoutRes(), parent, false);
        if (is_item) {
            return new BookingListItem(view, context, dataArray);
        } else {
            return new LoadingItem(view);
        }
    }

    @Override
    public int getItemCount() {
        // With 10 bookings, has_loading_more true and is_loading true, the count is 11. Position
        // 10 is then the loading row. Without both flags the count is 10.
        int data_size = (dataArray == null) ? 0 : dataArray.size();
        if (has_loading_more && is_loading){
            data_size++;
        }
        return data_size;
    }

    public void openDetailForBookingID(String order_id) {
        // open the details of the first booking whose order has this id
        if (order_id != null && dataArray != null) {
            for (BookingObj booking : dataArray) {
                // Every booking scanned must have a non-null order id, because equals is called on
                // it. The loop stops at the first match, so a duplicate id opens only the earliest
                // booking.
                if (booking.getOrder().getId().equals(order_id))
                {
                    Helper.openBookingDetailsActivity(context, booking);
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder type rather than the position: any holder that is not a
        // BookingListItem is treated as the loading row.
        if (holder instanceof BookingListItem) {
            BookingObj article = (BookingObj)dataArray.get(position);
            BookingListItem item = (BookingListItem)holder;
            item.setBookingObj(article);
        } else {
            LoadingItem item = (LoadingItem) holder;
            item.onBindViewHolder();
        }
    }
}
