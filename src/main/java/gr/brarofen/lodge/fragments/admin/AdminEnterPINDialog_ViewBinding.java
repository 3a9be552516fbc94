/*
 * Connects AdminEnterPINDialog's @BindView fields to views inside its inflated layout and releases
 * them again. The constructor looks up each id in the source view and casts it to the field's
 * type, failing with an exception when a required view is absent or of another class. unbind nulls
 * those same eight fields.
 */
package gr.brarofen.lodge.fragments.admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.R;

public class AdminEnterPINDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private AdminEnterPINDialog target;

  @UiThread
  public AdminEnterPINDialog_ViewBinding(AdminEnterPINDialog target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without this id makes binding throw instead of leaving
    // a null field.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.text_field = Utils.findRequiredViewAsType(source, R.id.text_field, "field 'text_field'", TextInputEditText.class);
    target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", AppCompatButton.class);
    target.connect_button = Utils.findRequiredViewAsType(source, R.id.connect_button, "field 'connect_button'", AppCompatButton.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminEnterPINDialog target = this.target;
    // A second unbind throws. The reference is dropped before the fields are cleared, so this
    // object keeps no hold on the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.bg = null;
    target.title = null;
    target.text = null;
    target.text_field = null;
    target.cancel_btn = null;
    target.connect_button = null;
    target.loading_view = null;
  }
}
