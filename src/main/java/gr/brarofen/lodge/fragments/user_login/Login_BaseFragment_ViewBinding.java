/*
 * Attaches the views of a Login_BaseFragment layout to its fields by id and clears them on unbind.
 * The superclass binder handles the BaseFragment part first and releases it last.
 */
package gr.brarofen.lodge.fragments.user_login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class Login_BaseFragment_ViewBinding extends BaseFragment_ViewBinding {
  private Login_BaseFragment target;

  @UiThread
  public Login_BaseFragment_ViewBinding(Login_BaseFragment target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is optional: an id missing from the layout leaves the field null instead of
    // throwing, which is why the fragment checks each view before use.
    target.main_container = Utils.findOptionalViewAsType(source, R.id.main_container, "field 'main_container'", ViewGroup.class);
    target.textField = Utils.findOptionalViewAsType(source, R.id.text_field, "field 'textField'", TextInputEditText.class);
    target.image = Utils.findOptionalViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findOptionalViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.field_email = Utils.findOptionalViewAsType(source, R.id.field_email, "field 'field_email'", TextInputEditText.class);
    target.connect_button = Utils.findOptionalViewAsType(source, R.id.connect_button, "field 'connect_button'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Login_BaseFragment target = this.target;
    // A second unbind throws because target is cleared on the first; subclass binders clear their
    // own fields and then call this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_container = null;
    target.textField = null;
    target.image = null;
    target.title = null;
    target.description = null;
    target.field_email = null;
    target.connect_button = null;

    super.unbind();
  }
}
