/*
 * Fills the properties fragment's view fields from the inflated layout after the base class has
 * bound its own. In unbind it clears them again, this class's fields first and then the base's.
 * Each lookup is required, so a layout lacking one of these ids fails at bind time with the field
 * name in the message.
 */
package gr.brarofen.lodge.fragments.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

/**
 * Binds the properties list, its empty and loading views and the filter chips on top of the base
 * fragment bindings.
 */
public class PropertiesFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PropertiesFragment target;

    public PropertiesFragment_ViewBinding(PropertiesFragment target, View source) {
        // Runs first, so the base fields are set before these.
        super(target, source);

        this.target = target;

        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
        target.properties_recycler = Utils.findRequiredViewAsType(source, R.id.properties_recycler, "field 'properties_recycler'", RecyclerView.class);
        // empty_view is taken as a plain View, with no type check.
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", AppCompatButton.class);
        target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
        target.filters_container = Utils.findRequiredViewAsType(source, R.id.filters_container, "field 'filters_container'", LinearLayout.class);
        target.filters_collection = Utils.findRequiredViewAsType(source, R.id.filters_collection, "field 'filters_collection'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PropertiesFragment target = this.target;
        // A second unbind throws instead of clearing twice; target is nulled at once so this check
        // holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loading_view = null;
        target.properties_recycler = null;
        target.empty_view = null;
        target.btn_retry = null;
        target.empty_text = null;
        target.filters_container = null;
        target.filters_collection = null;

        // Base fields are cleared only after these, in reverse order of binding.
        super.unbind();
    }
}
