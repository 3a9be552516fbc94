/*
 * Shows an excursion's description, followed by an optional "What to expect" section, as styled
 * HTML text in web_view. The text is built once, when the view is set up.
 */
package gr.brarofen.lodge.fragments.excursions;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import gr.brarofen.lodge.R;

public class ExcursionOverviewFragment extends ExcursionBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_excursion_overview, container, false);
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
        // Without an excursion, web_view keeps whatever text the layout gives it.
        if (the_excursion == null) return;

        String test_html = the_excursion.getDescription();
        String expectations = the_excursion.getTranslation().getExpectations();
        // Expectations are appended only when there are some, whether or not a description exists.
        if (!TextUtils.isEmpty(expectations)) test_html += "<h2>What to expect</h2>"+expectations;

        // getContext is null when the fragment is detached, and in that case the text is not set.
        if (getContext() != null) web_view.setText(Html.fromHtml(test_html));
    }

}
