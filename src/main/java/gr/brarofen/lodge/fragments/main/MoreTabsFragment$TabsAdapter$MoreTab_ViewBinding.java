/*
 * Binds the three views of one row holder in the more-tabs list and releases them on unbind.
 * Unlike the fragment bindings, it implements Unbinder directly, because there is no base binding
 * to chain to. A second unbind throws because the target was already cleared.
 */
package gr.brarofen.lodge.fragments.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class MoreTabsFragment$TabsAdapter$MoreTab_ViewBinding implements Unbinder {
    private MoreTabsFragment.TabsAdapter.MoreTab target;

    public MoreTabsFragment$TabsAdapter$MoreTab_ViewBinding(MoreTabsFragment.TabsAdapter.MoreTab target, View source) {
        this.target = target;

        // The ids are looked up inside the row view passed in, not across the whole screen.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        MoreTabsFragment.TabsAdapter.MoreTab target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.title = null;
        target.icon = null;
    }
}
