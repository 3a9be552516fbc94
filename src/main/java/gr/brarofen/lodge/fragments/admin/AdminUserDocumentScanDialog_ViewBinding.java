/*
 * Binds AdminUserDocumentScanDialog's seven @BindView fields from the inflated layout and nulls
 * them in unbind; ButterKnife.bind creates it, and it can be unbound only once.
 */
package gr.brarofen.lodge.fragments.admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class AdminUserDocumentScanDialog_ViewBinding implements Unbinder {
  private AdminUserDocumentScanDialog target;

  @UiThread
  public AdminUserDocumentScanDialog_ViewBinding(AdminUserDocumentScanDialog target, View source) {
    this.target = target;

    // Every view is required and type-checked; a missing id or wrong class throws at bind time
    // with the field name in the message.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.checkmark = Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'checkmark'", ImageView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminUserDocumentScanDialog target = this.target;
    // A repeated unbind throws instead of nulling a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so any later callback that touches them before
    // a new bind would find null.
    target.root = null;
    target.bg = null;
    target.title = null;
    target.text = null;
    target.checkmark = null;
    target.progress_bar = null;
    target.cancel_btn = null;
  }
}
