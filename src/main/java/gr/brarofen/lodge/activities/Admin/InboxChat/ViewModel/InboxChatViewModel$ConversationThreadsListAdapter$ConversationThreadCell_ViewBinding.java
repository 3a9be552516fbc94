package gr.brarofen.lodge.activities.Admin.InboxChat.ViewModel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stfalcon.chatkit.utils.ShapeImageView;

import gr.brarofen.lodge.R;

/**
 * Binds each field of a thread cell from its item view. Every id is required, and a missing one
 * throws with the field name in the message.
 */
public class InboxChatViewModel$ConversationThreadsListAdapter$ConversationThreadCell_ViewBinding implements Unbinder {
  private InboxChatViewModel.ConversationThreadsListAdapter.ConversationThreadCell target;

  public InboxChatViewModel$ConversationThreadsListAdapter$ConversationThreadCell_ViewBinding(InboxChatViewModel.ConversationThreadsListAdapter.ConversationThreadCell target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    // The background view is bound as a plain View, with no type check.
    target.user_img_bg = Utils.findRequiredView(source, R.id.user_img_bg, "field 'user_img_bg'");
    target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", ShapeImageView.class);
    target.thread_name = Utils.findRequiredViewAsType(source, R.id.thread_name, "field 'thread_name'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.lbl_message = Utils.findRequiredViewAsType(source, R.id.lbl_message, "field 'lbl_message'", TextView.class);
    target.channel_icon = Utils.findRequiredViewAsType(source, R.id.channel_icon, "field 'channel_icon'", ImageView.class);
    target.dot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'dot'", ImageView.class);
    target.lbl_date = Utils.findRequiredViewAsType(source, R.id.lbl_date, "field 'lbl_date'", TextView.class);
  }

  @Override
  public void unbind() {
    InboxChatViewModel.ConversationThreadsListAdapter.ConversationThreadCell target = this.target;
    // Unbinding is one-shot: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields are nulled so the cell keeps no reference to its views.
    target.root = null;
    target.container = null;
    target.user_img_bg = null;
    target.user_image = null;
    target.thread_name = null;
    target.user_name = null;
    target.lbl_message = null;
    target.channel_icon = null;
    target.dot = null;
    target.lbl_date = null;
  }
}
