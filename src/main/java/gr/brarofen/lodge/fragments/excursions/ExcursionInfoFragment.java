/*
 * Builds an HTML summary from an excursion's details, its cancellation policy and a fixed pricing
 * note, and shows it as styled text in web_view. The HTML is put together once, during setupView
 * right after binding, so it reflects the excursion as it was when the view was created.
 */
package gr.brarofen.lodge.fragments.excursions;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import gr.brarofen.lodge.R;

public class ExcursionInfoFragment extends ExcursionBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_excursion_info, container, false);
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

        String test_html = "";

        String details = the_excursion.getTranslation().getDetails();
        // The heading is added only when there is text, so an empty details string adds nothing.
        if (details.length() > 0) details = "<h2>Details</h2>" + details;
        test_html += details;

        // Both fields must be non-empty, but only the value, read as a number of days, appears in
        // the sentence. A value of 2 gives "cancel at least 2 days in advance".
        if (the_excursion.getCancellation_period().length() > 0 && the_excursion.getCancellation_value().length() > 0) {
            test_html += "<h2>Cancellation policy</h2>For a full refund, cancel at least " + the_excursion.getCancellation_value() + " days in advance of the start of excursion";
        }

        test_html += "<h2>Schedule and Pricing</h2>Click the link below to check pricing & availability on your preferred travel date. Our pricing is constantly updated to ensure you always receive the lowest price possible - we 100% guarantee it";


        if (getContext() != null) web_view.setText(Html.fromHtml(test_html));
    }



}
