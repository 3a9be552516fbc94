/*
 * Binds the views of one recent-search row to the cell's fields by resource ID and clears those
 * fields again on unbind.
 */
package gr.brarofen.lodge.activities.Admin.InboxChat.tabs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class InboxChatSearch$RecentSearchesAdapter$RecentSearchCell_ViewBinding implements Unbinder {
  private InboxChatSearch.RecentSearchesAdapter.RecentSearchCell target;

  public InboxChatSearch$RecentSearchesAdapter$RecentSearchCell_ViewBinding(
      InboxChatSearch.RecentSearchesAdapter.RecentSearchCell target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the ID is missing or the view has
    // another type, so the row layout must contain all five views.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    InboxChatSearch.RecentSearchesAdapter.RecentSearchCell target = this.target;
    // Unbinding twice is an error: the target is nulled on the first call, so a second call throws
    // here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.image = null;
    target.deleteBtn = null;
    target.separator = null;
  }
}
