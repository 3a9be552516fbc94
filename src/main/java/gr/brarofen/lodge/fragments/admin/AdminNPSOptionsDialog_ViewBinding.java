/*
 * Assigns AdminNPSOptionsDialog's bound view fields from its inflated layout and clears them on
 * unbind. Every lookup is required and typed, so a missing id or a view of another class makes
 * construction throw.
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

import gr.brarofen.lodge.R;

public class AdminNPSOptionsDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private AdminNPSOptionsDialog target;

  @UiThread
  public AdminNPSOptionsDialog_ViewBinding(AdminNPSOptionsDialog target, View source) {
    this.target = target;

    // The layout must contain all six ids, including title, or binding fails here.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.selectPropertyBtn = Utils.findRequiredViewAsType(source, R.id.selectPropertyBtn, "field 'selectPropertyBtn'", AppCompatButton.class);
    target.backToMainBtn = Utils.findRequiredViewAsType(source, R.id.backToMainBtn, "field 'backToMainBtn'", AppCompatButton.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminNPSOptionsDialog target = this.target;
    // Calling unbind twice throws; after the first call, the dialog's six bound fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.bg = null;
    target.title = null;
    target.selectPropertyBtn = null;
    target.backToMainBtn = null;
    target.loading_view = null;
  }
}
