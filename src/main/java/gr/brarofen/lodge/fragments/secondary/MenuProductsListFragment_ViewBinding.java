/*
 * Sets the products list fragment's subtitle and list fields from the layout after the base
 * fragment binding, and clears them in unbind before handing over to the base. Both lookups are
 * required, so a layout without either id fails at bind time.
 */
package gr.brarofen.lodge.fragments.secondary;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

/**
 * Binds the section subtitle and the products list on top of the base fragment bindings.
 */
public class MenuProductsListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MenuProductsListFragment target;

    public MenuProductsListFragment_ViewBinding(MenuProductsListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.menu_products_recycler = Utils.findRequiredViewAsType(source, R.id.menu_products_recycler, "field 'menu_products_recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MenuProductsListFragment target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subtitle = null;
        target.menu_products_recycler = null;

        super.unbind();
    }
}
