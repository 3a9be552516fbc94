/*
 * Binds the map strip's card view holder to its layout. The constructor finds seven child views of
 * the item view by id and stores each one, checked against its expected type, in a field of the
 * holder. unbind nulls those fields again and can only run once per binding.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class PropertiesMapActivity$PropertiesMapListAdapter$PropertiesMapListItem_ViewBinding implements Unbinder {

    private PropertiesMapActivity.PropertiesMapListAdapter.PropertiesMapListItem target;

    /**
     * Utils.findRequiredViewAsType throws if an id is missing from the source view or has the
     * wrong type, so every field below is non-null once this constructor returns.
     */
    public PropertiesMapActivity$PropertiesMapListAdapter$PropertiesMapListItem_ViewBinding(PropertiesMapActivity.PropertiesMapListAdapter.PropertiesMapListItem target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        // The holder field is named imageview, but the view it receives has the id image.
        target.imageview = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageview'", ImageView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        // The progressBar field receives the view with the id loadingProgress.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'progressBar'", ProgressBar.class);
        target.fav_icon = Utils.findRequiredViewAsType(source, R.id.fav_icon, "field 'fav_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        PropertiesMapActivity.PropertiesMapListAdapter.PropertiesMapListItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared before the holder's fields are nulled, so a second unbind call
        // reaches the check above and throws instead of running twice.
        this.target = null;

        target.root = null;
        target.title = null;
        target.subtitle = null;
        target.imageview = null;
        target.logo = null;
        target.progressBar = null;
        target.fav_icon = null;
    }
}
