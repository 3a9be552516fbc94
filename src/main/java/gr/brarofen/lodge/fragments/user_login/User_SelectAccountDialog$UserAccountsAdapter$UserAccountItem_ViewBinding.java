/*
 * Binds the four views of one account row (card, image, title and subtitle) into its row holder by
 * id, each required with the given type. It also releases them on unbind, so the holder stops
 * referring to that row's views.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class User_SelectAccountDialog$UserAccountsAdapter$UserAccountItem_ViewBinding implements Unbinder {
    private User_SelectAccountDialog.UserAccountsAdapter.UserAccountItem target;

    public User_SelectAccountDialog$UserAccountsAdapter$UserAccountItem_ViewBinding(User_SelectAccountDialog.UserAccountsAdapter.UserAccountItem target, View source) {
        this.target = target;
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        User_SelectAccountDialog.UserAccountsAdapter.UserAccountItem target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, reading these view fields through the holder gives null.
        target.root = null;
        target.image = null;
        target.title = null;
        target.subtitle = null;
    }
}
