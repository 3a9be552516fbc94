/*
 * Builds the pickup, duration and available-days sections of an excursion as HTML and shows them
 * in web_view. The Pickup heading is always written, even when no point is a pickup. It is
 * followed by each pickup point's own description string, in list order.
 */
package gr.brarofen.lodge.fragments.excursions;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.objects.ExcursionPoint;

public class ExcursionPickupDropFragment extends ExcursionBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_excursion_pickups, container, false);
        ButterKnife.bind(this, view);

        setupView(view);

        return view;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setupWebView();
    }

    private void setupWebView() {
        if (the_excursion == null) return;

        String test_html = "<h2>Pickup</h2>";

        if (the_excursion.getPoints() != null) {
            for (ExcursionPoint p : the_excursion.getPoints()) {
                if (p.isIs_pickup()) {
                    test_html += p.getDescString();
                }
            }
        }

        String duration = the_excursion.getDuration();
        if (duration.length() > 0) {
            test_html += "<h2>Duration</h2>";
            // A duration of "3" gives "~3 ", then the HOURS string, then " (approx.)". The unit
            // text comes from the app resources, not from the fragment's context.
            test_html += "~"+the_excursion.getDuration()+" " + Helper.appCtx().getResources().getString(R.string.HOURS) + " (approx.)";
        }

        test_html += "<h2>Available days</h2>";
        test_html += the_excursion.getAvailableDaysString();

        if (getContext() != null) web_view.setText(Html.fromHtml(test_html));
    }
}
