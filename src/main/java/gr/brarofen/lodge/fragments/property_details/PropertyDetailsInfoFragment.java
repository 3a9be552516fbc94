/*
 * Fills a property's info tab from the property returned by BaseFragment.theProperty(). It shows
 * the theme slugs as one comma-joined line, a horizontal list of property info entries, and
 * horizontal lists of bedrooms and spaces. Each section is hidden when its data is null or empty.
 * onCreateView inflates the layout and binds the annotated fields, and only then runs setupView,
 * which reads those fields.
 */
package gr.brarofen.lodge.fragments.property_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.adapters.BedroomsAdapter;
import gr.brarofen.lodge.adapters.CategoryArticlesRecyclerAdapter;
import gr.brarofen.lodge.adapters.PropertiesInfoAdapter;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.objects.Bedroom;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.PropertyInfoObject;
import gr.brarofen.lodge.objects.ThemeObject;

import java.util.ArrayList;

import org.solovyev.android.views.llm.LinearLayoutManager;

public class PropertyDetailsInfoFragment extends BaseFragment {

    @BindView(R.id.ideal_for_title)
    TextView ideal_for_title;

    @BindView(R.id.themes_text)
    TextView themes_text;

    @BindView(R.id.property_info_recycler)
    RecyclerView property_info_recycler;

    @BindView(R.id.bedrooms_pager)
    RecyclerView bedrooms_pager;

    @BindView(R.id.spaces_pager)
    RecyclerView spaces_pager;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public PropertyDetailsInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_property_details_info, container, false);
        // Binding has to come before setupView, because setupView uses the bound fields.
        ButterKnife.bind(this,v);
        setupView(v);
        return v;
    }

    @Override
    protected void setupView(View v) {
        // The base setup runs first; clr_text1 and clr_text2 used below are fields inherited from
        // BaseFragment.
        super.setupView(v);

        ArrayList<ThemeObject> themes = theProperty().getThemes();
        LinearLayout ideal_container = (LinearLayout) v.findViewById(R.id.ideal_container);
        // A null or empty theme list gives false, which hides the whole ideal_container section.
        boolean has_themes = (themes != null && themes.size()>0);
        Helper.setVisibilityTo(ideal_container, has_themes);
        if (has_themes) {
            ideal_for_title.setTextColor(clr_text1);
            themes_text.setTextColor(clr_text1);

            // Joins the non-null slugs with ", ", adding the separator only once t already holds
            // text. For example, slugs "family", null, "couples" give "family, couples" with no
            // stray comma.
            String t="";
            int size = themes.size();
            for (int i=0;i<size;i++) {
                String s = themes.get(i).getSlug();
                if (s!=null) {
                    if (t.length()>0) {
                        t=t+", ";
                    }
                    t=t+s;
                }
                // Sets the text on each pass, so the view ends with the full joined string; if
                // every slug is null it ends as an empty string.
                themes_text.setText(t);
            }
        }

        // Hotel data, or a null property, gives null here, which hides the info recycler.
        ArrayList<PropertyInfoObject> property_info_array = (!Statics.mainData().isHotel() && theProperty()!=null) ? theProperty().getPropertyInfo() : null;
        boolean info_is_visible = property_info_array!=null && property_info_array.size()>0;
        Helper.setVisibilityTo(property_info_recycler, info_is_visible);
        if(info_is_visible) {
            property_info_recycler.setHasFixedSize(true);
            // Uses the org.solovyev LinearLayoutManager, laid out horizontally, whereas the
            // bedroom and space lists below use the androidx one.
            property_info_recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The adapter receives the fragment's two text colours so its items match the theme.
            PropertiesInfoAdapter adapter = new PropertiesInfoAdapter(property_info_array, clr_text1, clr_text2);
            property_info_recycler.setAdapter(adapter);
        }

        ArrayList<Bedroom> bedrooms = theProperty().getBedrooms();
        boolean bedrooms_visible = bedrooms!=null && bedrooms.size()>0;
        Helper.setVisibilityTo(bedrooms_pager, bedrooms_visible);
        if (bedrooms_visible) {
            bedrooms_pager.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
            // The third adapter argument is passed as null.
            BedroomsAdapter adapter = new BedroomsAdapter(getActivity(), bedrooms, null);
            bedrooms_pager.setAdapter(adapter);
        }

        // Spaces are shown with CategoryArticlesRecyclerAdapter, laid out horizontally like the
        // bedrooms.
        ArrayList<DetailObj> spaces_array = theProperty().getAllSpaces();
        boolean spaces_visible = spaces_array!=null && spaces_array.size()>0;
        Helper.setVisibilityTo(spaces_pager, spaces_visible);
        if (spaces_visible) {
            spaces_pager.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
            CategoryArticlesRecyclerAdapter adapter = new CategoryArticlesRecyclerAdapter(getActivity(), spaces_array, null);
            spaces_pager.setAdapter(adapter);
        }
    }
}
