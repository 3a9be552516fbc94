/*
 * Shows the booking calendar screen. onCreateView inflates its layout, binds annotated views to
 * that layout and only then runs setupView. This class adds nothing to the inherited setupView, so
 * all further setup comes from BaseFragment.
 */
package gr.brarofen.lodge.fragments.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment;

public class BookingCalendarFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_booking_calendar, container, false);
        ButterKnife.bind(this, view);

        setupView(view);

        return view;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
    }
}
