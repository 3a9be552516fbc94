/*
 * Attaches the six views used by PropertyDetailsServicesFragment to its fields once the layout is
 * inflated, and clears them on unbind. The constructor runs the base binding first and then
 * performs required lookups, each of which fails at once if a view is missing or has the wrong
 * type. unbind clears the fields and then calls the base unbind last.
 */
package gr.brarofen.lodge.fragments.property_details;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class PropertyDetailsServicesFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment until unbind; null afterwards marks it as unbound.
   */
  private PropertyDetailsServicesFragment target;

  public PropertyDetailsServicesFragment_ViewBinding(PropertyDetailsServicesFragment target, View source) {
    super(target, source);

    this.target = target;

    // The card must be a CardView; any other type makes the lookup throw with the field named in
    // the message.
    target.root_services = Utils.findRequiredViewAsType(source, R.id.root_services, "field 'root_services'", CardView.class);
    target.btn_included = Utils.findRequiredViewAsType(source, R.id.btn_included, "field 'btn_included'", AppCompatButton.class);
    target.btn_on_request = Utils.findRequiredViewAsType(source, R.id.btn_on_request, "field 'btn_on_request'", AppCompatButton.class);
    target.property_services_recycler = Utils.findRequiredViewAsType(source, R.id.property_services_recycler, "field 'property_services_recycler'", RecyclerView.class);
    target.available_services = Utils.findRequiredViewAsType(source, R.id.available_services, "field 'available_services'", TextView.class);
    // services_container is bound even though the fragment's setupView does not use it.
    target.services_container = Utils.findRequiredViewAsType(source, R.id.services_container, "field 'services_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PropertyDetailsServicesFragment target = this.target;
    // Calling unbind twice throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_services = null;
    target.btn_included = null;
    target.btn_on_request = null;
    target.property_services_recycler = null;
    target.available_services = null;
    target.services_container = null;

    // The base fields are cleared only after this class's own fields.
    super.unbind();
  }
}
