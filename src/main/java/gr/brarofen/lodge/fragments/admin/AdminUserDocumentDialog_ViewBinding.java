/*
 * Binds and releases AdminUserDocumentDialog's @BindView fields. The constructor looks up each
 * view in source by its id and assigns it to the target's field, and unbind sets all of those
 * fields back to null. ButterKnife.bind in the dialog creates this object, the two steps come in
 * that order, and unbind works only once.
 */
package gr.brarofen.lodge.fragments.admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminUserDocumentDialog_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private AdminUserDocumentDialog target;

  @UiThread
  public AdminUserDocumentDialog_ViewBinding(AdminUserDocumentDialog target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws if the id is absent from the
    // layout or the view is not of the given class, and it names the field in the message.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", AppCompatButton.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    target.firstNameTxt = Utils.findRequiredViewAsType(source, R.id.firstNameTxt, "field 'firstNameTxt'", TextView.class);
    target.lastNameTxt = Utils.findRequiredViewAsType(source, R.id.lastNameTxt, "field 'lastNameTxt'", TextView.class);
    target.dateBirthTxt = Utils.findRequiredViewAsType(source, R.id.dateBirthTxt, "field 'dateBirthTxt'", TextView.class);
    target.documentNumberTxt = Utils.findRequiredViewAsType(source, R.id.documentNumberTxt, "field 'documentNumberTxt'", TextView.class);
    target.documentTypeTxt = Utils.findRequiredViewAsType(source, R.id.documentTypeTxt, "field 'documentTypeTxt'", TextView.class);
    target.countryTxt = Utils.findRequiredViewAsType(source, R.id.countryTxt, "field 'countryTxt'", TextView.class);
    target.dateIssuedTxt = Utils.findRequiredViewAsType(source, R.id.dateIssuedTxt, "field 'dateIssuedTxt'", TextView.class);
    target.dateExpireTxt = Utils.findRequiredViewAsType(source, R.id.dateExpireTxt, "field 'dateExpireTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminUserDocumentDialog target = this.target;
    // A second unbind fails fast instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the dialog.
    this.target = null;

    // Dropping the view references means the fields no longer hold the old view tree; they stay
    // null until the next bind.
    target.root = null;
    target.bg = null;
    target.title = null;
    target.text = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.cancel_btn = null;
    target.loading_view = null;
    target.firstNameTxt = null;
    target.lastNameTxt = null;
    target.dateBirthTxt = null;
    target.documentNumberTxt = null;
    target.documentTypeTxt = null;
    target.countryTxt = null;
    target.dateIssuedTxt = null;
    target.dateExpireTxt = null;
  }
}
