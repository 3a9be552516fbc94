/*
 * A primary drawer item that uses its own layout and adds two extras after the library binds the
 * row: a notifications badge and a selected-state icon.
 */
package gr.brarofen.lodge.custom_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;

public class DrawerCustomPrimaryItem extends PrimaryDrawerItem {

    /**
     * Both flags are read only in onPostBindView, so a change shows on screen only after the row
     * is bound again.
     */
    private boolean showCircularBadge;
    public void showBadge(boolean b) {showCircularBadge = b;}

    private boolean selected = false;

    @Override
    public int getLayoutRes() {
        return R.layout.drawer_custom_primary_item;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void onPostBindView(IDrawerItem drawerItem, View view) {
        super.onPostBindView(drawerItem, view);

        //show the notifications badge if requested
        Helper.setVisibilityTo(view.findViewById(R.id.notifications_badge), showCircularBadge);

        //set the selected icon
        ImageView imageView = (ImageView) view.findViewById(R.id.material_drawer_selected_icon);
        // The selected icon is shown only when selected is true, and only then is it tinted with
        // the key color from Statics.mainData().
        Helper.setVisibilityTo(imageView, selected);
        if (selected) {
            Context ctx = Helper.appCtx();
            Helper.colorImage(ctx, imageView, Statics.mainData().getKeyColor(), false);
        }

    }
}
