/*
 * Binds the search tab's search bar, recents container, recents list and recents label on top of
 * the bindings of the threads base class.
 */
package gr.brarofen.lodge.activities.Admin.InboxChat.tabs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.InboxChat._Root_.InboxChatThreadsBaseVC_ViewBinding;

public class InboxChatSearch_ViewBinding extends InboxChatThreadsBaseVC_ViewBinding {
  private InboxChatSearch target;

  public InboxChatSearch_ViewBinding(InboxChatSearch target, View source) {
    // The base binding runs first, so the inherited fields are set before this class's own fields.
    super(target, source);

    this.target = target;

    target.search_bar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search_bar'", SearchView.class);
    target.recents_container = Utils.findRequiredViewAsType(source, R.id.recents_container, "field 'recents_container'", ViewGroup.class);
    target.recents_recycler = Utils.findRequiredViewAsType(source, R.id.recents_recycler, "field 'recents_recycler'", RecyclerView.class);
    target.lbl_recents = Utils.findRequiredViewAsType(source, R.id.lbl_recents, "field 'lbl_recents'", TextView.class);
  }

  @Override
  public void unbind() {
    InboxChatSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_bar = null;
    target.recents_container = null;
    target.recents_recycler = null;
    target.lbl_recents = null;

    // This class's own fields are cleared before the base unbind; a repeated call throws before
    // touching either.
    super.unbind();
  }
}
