/*
 * Shows a property's services card, using the included and on-request addon lists from the
 * property's addons. The card is shown only when at least one of the two lists has entries, and
 * each button is shown only when its own list is non-empty. All of this runs only while the
 * services recycler has no adapter.
 */
package gr.brarofen.lodge.fragments.property_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.objects.AddonObject;

import java.util.ArrayList;

public class PropertyDetailsServicesFragment extends BaseFragment {

    @BindView(R.id.root_services)
    CardView root_services;

    @BindView(R.id.btn_included)
    AppCompatButton btn_included;

    @BindView(R.id.btn_on_request)
    AppCompatButton btn_on_request;

    @BindView(R.id.property_services_recycler)
    RecyclerView property_services_recycler;

    @BindView(R.id.available_services)
    TextView available_services;

    @BindView(R.id.services_container)
    LinearLayout services_container;

    /**
     * Cached from the property's addons during setupView.
     */
    private ArrayList<AddonObject> propertyIncludedServices;
    private ArrayList<AddonObject> propertyOnRequestServices;


    public PropertyDetailsServicesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_property_details_services, container, false);
        ButterKnife.bind(this,v);
        setupView(v);
        return v;
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);

        // Setup runs only while the recycler has no adapter.
        if (property_services_recycler.getAdapter()==null) {
            propertyIncludedServices = theProperty().getAddons().getSlug_system_addon_type_included();
            propertyOnRequestServices = theProperty().getAddons().getSlug_system_addon_type_onrequest();

            // Both lists must be non-null, since size() is called on them directly.
            boolean included_exist = propertyIncludedServices.size()>0;
            boolean on_request_exist = propertyOnRequestServices.size()>0;

            boolean show_services = included_exist || on_request_exist;
            Helper.setVisibilityTo(root_services, show_services);
            if (show_services) {
                // With nested scrolling disabled, the recycler scrolls with its parent instead of
                // on its own.
                property_services_recycler.setNestedScrollingEnabled(false);
                root_services.setBackgroundColor(clr_bg1);

                // For example, with no included services and two on-request services, the card and
                // the on-request button are shown and the included button is hidden.
                Helper.setVisibilityTo(btn_included,included_exist);
                Helper.setVisibilityTo(btn_on_request,on_request_exist);

                available_services.setTextColor(clr_text1);
            }
        }
    }
}
