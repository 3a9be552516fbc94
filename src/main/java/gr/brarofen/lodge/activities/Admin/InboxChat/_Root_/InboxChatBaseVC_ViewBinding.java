/*
 * Connects an inbox fragment to its layout by looking up the required loading view and storing it
 * in the fragment field. unbind clears that field and then the parent's bindings. A second unbind
 * throws.
 */
package gr.brarofen.lodge.activities.Admin.InboxChat._Root_;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class InboxChatBaseVC_ViewBinding extends BaseFragment_ViewBinding {
  private InboxChatBaseVC target;

  @UiThread
  public InboxChatBaseVC_ViewBinding(InboxChatBaseVC target, View source) {
    super(target, source);

    this.target = target;

    // The lookup fails if the layout has no loading_view or if it is not a RelativeLayout.
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InboxChatBaseVC target = this.target;
    // target is set to null on the first unbind, so a repeat call fails loudly instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_view = null;

    super.unbind();
  }
}
