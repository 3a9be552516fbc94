/*
 * Binds the single recycler field of the more-tabs fragment on top of the base binding, and clears
 * it before the base fields on unbind; calling unbind twice throws.
 */
package gr.brarofen.lodge.fragments.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class MoreTabsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MoreTabsFragment target;

    public MoreTabsFragment_ViewBinding(MoreTabsFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws at bind time if the layout lacks a RecyclerView with this id.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MoreTabsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;

        super.unbind();
    }
}
