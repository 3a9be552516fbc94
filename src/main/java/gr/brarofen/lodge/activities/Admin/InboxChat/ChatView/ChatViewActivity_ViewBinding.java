package gr.brarofen.lodge.activities.Admin.InboxChat.ChatView;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

/**
 * Binds the three chat views after the base binding has bound its own. A view id missing from the
 * layout throws at lookup, with the field name in the message.
 */
public class ChatViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatViewActivity target;

  public ChatViewActivity_ViewBinding(ChatViewActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChatViewActivity_ViewBinding(ChatViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.messagesList = Utils.findRequiredViewAsType(source, R.id.messagesList, "field 'messagesList'", MessagesList.class);
    target.message_input = Utils.findRequiredViewAsType(source, R.id.message_input, "field 'message_input'", MessageInput.class);
    target.chat_container = Utils.findRequiredViewAsType(source, R.id.chat_container, "field 'chat_container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ChatViewActivity target = this.target;
    // Unbinding is one-shot: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messagesList = null;
    target.message_input = null;
    target.chat_container = null;

    // Own fields are cleared first, then the base binding releases its views.
    super.unbind();
  }
}
