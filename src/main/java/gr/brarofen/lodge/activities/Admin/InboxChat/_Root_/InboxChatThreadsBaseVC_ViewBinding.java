/*
 * Connects the thread-list fragment to its list, swipe-refresh container and load-more footer
 * after the parent binding has set the loading view. unbind clears these three fields and then
 * calls the parent, so the parent's loading view is released last. Calling unbind twice throws
 * IllegalStateException.
 */
package gr.brarofen.lodge.activities.Admin.InboxChat._Root_;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class InboxChatThreadsBaseVC_ViewBinding extends InboxChatBaseVC_ViewBinding {
  private InboxChatThreadsBaseVC target;

  @UiThread
  public InboxChatThreadsBaseVC_ViewBinding(InboxChatThreadsBaseVC target, View source) {
    // The parent constructor runs first, so loading_view is already set when these lookups happen.
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if the view id is missing or has another type, so the
    // fragment never sees a null view from these ids.
    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
    target.refreshControl = Utils.findRequiredViewAsType(source, R.id.refreshControl, "field 'refreshControl'", SwipeRefreshLayout.class);
    target.loading_more_layout = Utils.findRequiredViewAsType(source, R.id.loading_more_layout, "field 'loading_more_layout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    InboxChatThreadsBaseVC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only this binding's own target reference is cleared here. The parent binding keeps its own
    // and checks it again in super.unbind.
    this.target = null;

    target.list_recycler = null;
    target.refreshControl = null;
    target.loading_more_layout = null;

    super.unbind();
  }
}
