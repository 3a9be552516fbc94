/*
 * Lists the hosting activity's bookings in a vertical list and asks that activity for the next
 * page when the user scrolls to the bottom. The adapter starts empty and is created lazily, so the
 * activity can reach and fill it through getAdapter whether or not the view exists yet. Both the
 * adapter and the activity reference are cached after first use.
 */
package gr.brarofen.lodge.fragments.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.BookingsListActivity;
import gr.brarofen.lodge.adapters.BookingListAdapter;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.objects.BookingObj;

import java.util.ArrayList;

public class BookingReservationsFragment extends BaseFragment {

    @BindView(R.id.list_recycler)
    RecyclerView list_recycler;

    public BookingListAdapter adapter;

    private BookingsListActivity the_activity;


    public BookingsListActivity getThe_activity() {
        // Casts the inherited parent on the first call. The host must be a BookingsListActivity,
        // or this throws ClassCastException.
        if (the_activity == null) the_activity = (BookingsListActivity)parent;
        return the_activity;
    }

    public BookingListAdapter getAdapter() {
        if (adapter == null) {
            ArrayList<BookingObj> empty_list = new ArrayList<>();
            adapter = new BookingListAdapter(getThe_activity(), empty_list, true);
        }

        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_booking_reservations, container, false);
        ButterKnife.bind(this, view);

        setupView(view);

        return view;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);


        list_recycler.setLayoutManager(new LinearLayoutManager(getThe_activity(), RecyclerView.VERTICAL, false));
        list_recycler.setAdapter(getAdapter());
        // This fires on each scroll state change, not for each scrolled pixel. When the list
        // cannot scroll further down, each such change asks the activity for another page, and a
        // list too short to scroll at all counts as being at the bottom.
        list_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Reached the bottom: load the next page
                if (!recyclerView.canScrollVertically(RecyclerView.VERTICAL)) {
                    getThe_activity().loadNextDataFromApi();
                }
            }
        });
    }


}
