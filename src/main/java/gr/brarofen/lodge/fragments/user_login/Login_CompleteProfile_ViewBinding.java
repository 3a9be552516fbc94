/*
 * Adds the two password fields of the complete-profile layout to the base login binder and clears
 * them on unbind before the base fields.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.R;

public class Login_CompleteProfile_ViewBinding extends Login_BaseFragment_ViewBinding {
  private Login_CompleteProfile target;

  @UiThread
  public Login_CompleteProfile_ViewBinding(Login_CompleteProfile target, View source) {
    super(target, source);

    this.target = target;

    // These lookups are required: ButterKnife throws if either id is missing from the layout, so
    // Login_CompleteProfile uses both fields without null checks.
    target.field_password = Utils.findRequiredViewAsType(source, R.id.field_password, "field 'field_password'", TextInputEditText.class);
    target.field_password_confirm = Utils.findRequiredViewAsType(source, R.id.field_password_confirm, "field 'field_password_confirm'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    Login_CompleteProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.field_password = null;
    target.field_password_confirm = null;

    super.unbind();
  }
}
