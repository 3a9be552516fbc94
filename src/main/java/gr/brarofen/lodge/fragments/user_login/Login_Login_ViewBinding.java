/*
 * ButterKnife view binder for Login_Login. It binds the forgot-password link on top of the base
 * bindings, and unbind clears it before calling the base unbind.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class Login_Login_ViewBinding extends Login_BaseFragment_ViewBinding {
  private Login_Login target;

  public Login_Login_ViewBinding(Login_Login target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout, so the link is never
    // left null.
    target.forgot_my_password = Utils.findRequiredViewAsType(source, R.id.forgot_my_password, "field 'forgot_my_password'", TextView.class);
  }

  @Override
  public void unbind() {
    Login_Login target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgot_my_password = null;

    super.unbind();
  }
}
