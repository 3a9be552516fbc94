/*
 * Binds the select-account dialog's recycler and card background from the inflated source view
 * onto the dialog, on top of the fields the parent binding sets, and clears them on unbind before
 * the parent clears its own.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class User_SelectAccountDialog_ViewBinding extends User_ChangeRootDialog_ViewBinding {
  private User_SelectAccountDialog target;

  public User_SelectAccountDialog_ViewBinding(User_SelectAccountDialog target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife's findRequiredViewAsType fails here if either id is missing or has the wrong
    // view type.
    target.accounts_recycler = Utils.findRequiredViewAsType(source, R.id.accounts_recycler, "field 'accounts_recycler'", RecyclerView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", CardView.class);
  }

  @Override
  public void unbind() {
    User_SelectAccountDialog target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accounts_recycler = null;
    target.bg = null;

    super.unbind();
  }
}
