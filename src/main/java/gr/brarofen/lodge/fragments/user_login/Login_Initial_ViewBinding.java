/*
 * ButterKnife view binder for Login_Initial. It fills the three optional views from the inflated
 * layout on top of the base bindings, and unbind clears them before calling the base unbind.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class Login_Initial_ViewBinding extends Login_BaseFragment_ViewBinding {
  private Login_Initial target;

  public Login_Initial_ViewBinding(Login_Initial target, View source) {
    super(target, source);

    this.target = target;

    // findOptionalViewAsType leaves a field null when the id is absent, so the fragment must
    // null-check these views.
    target.prefixField = Utils.findOptionalViewAsType(source, R.id.prefix_lbl, "field 'prefixField'", TextView.class);
    target.email_enter_container = Utils.findOptionalViewAsType(source, R.id.email_enter_container, "field 'email_enter_container'", LinearLayout.class);
    target.phone_enter_container = Utils.findOptionalViewAsType(source, R.id.phone_enter_container, "field 'phone_enter_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Login_Initial target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prefixField = null;
    target.email_enter_container = null;
    target.phone_enter_container = null;

    super.unbind();
  }
}
