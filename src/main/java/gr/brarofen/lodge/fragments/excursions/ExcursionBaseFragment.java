/*
 * Shared parent for the three excursion detail pages. The factory picks the subclass for a page
 * number and stores the page number and the excursion on it, and each subclass fills the bound
 * web_view text from the_excursion. On every start, the root background and the text colour are
 * set from the inherited theme colours.
 */
package gr.brarofen.lodge.fragments.excursions;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.objects.Excursion;

public class ExcursionBaseFragment extends BaseFragment {

    public static final int EXCURSION_OVERVIEW = 1;
    public static final int EXCURSION_INFO = 2;
    public static final int EXCURSION_PICKUPS = 3;


    protected Excursion the_excursion;


    public static ExcursionBaseFragment newInstance(int _page_index, Excursion _excursion) {

        ExcursionBaseFragment fragment = getFragmentForIndex(_page_index);
        // A null excursion leaves the_excursion unset, so the subclasses' setup returns early and
        // writes no text.
        if (_excursion != null) fragment.the_excursion = (_excursion);

        return fragment;
    }

    private static ExcursionBaseFragment getFragmentForIndex(int _page_index) {

        ExcursionBaseFragment fragment = null;

        switch (_page_index) {
            case EXCURSION_OVERVIEW:
                fragment = new ExcursionOverviewFragment();
                break;
            case EXCURSION_INFO:
                fragment = new ExcursionInfoFragment();
                break;
            case EXCURSION_PICKUPS:
                fragment = new ExcursionPickupDropFragment();
                break;
        }

        if (fragment != null) fragment.page_index = _page_index;

        return fragment;
    }

    @BindView(R.id.web_view)
    TextView web_view;

    @Override
    public void onStart() {
        super.onStart();
        changeBGColor();
    }

    /**
     * This runs from onStart, after onCreateView has bound web_view. The root lookup is optional
     * because a layout may have no R.id.root view.
     */
    void changeBGColor() {
        if (getView() != null) {
            ViewGroup root = getView().findViewById(R.id.root);
            if (root != null) root.setBackgroundColor(clr_bg1);
        }

        web_view.setTextColor(clr_text1);

    }

}
