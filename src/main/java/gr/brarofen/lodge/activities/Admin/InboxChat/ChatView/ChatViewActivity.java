package gr.brarofen.lodge.activities.Admin.InboxChat.ChatView;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.objects.ConversationMember;
import gr.brarofen.lodge.objects.ConversationMessage;
import gr.brarofen.lodge.objects.ConversationThread;
import gr.brarofen.lodge.utilities.ImageDL;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import trikita.log.Log;

/**
 * Screen for one conversation thread, passed in as the "thread" extra. The list is keyed by the
 * member of the thread's last message, and messages typed here are added to the list on this
 * screen.
 */
public class ChatViewActivity extends BaseActivity implements
		MessageInput.InputListener, MessageInput.AttachmentsListener, MessageInput.TypingListener, MessagesListAdapter.SelectionListener, MessagesListAdapter.OnLoadMoreListener
{
	@BindView(R.id.messagesList) MessagesList messagesList;
	@BindView(R.id.message_input) MessageInput message_input;
	@BindView(R.id.chat_container) ViewGroup chat_container;

	// ---------------------------------------------------------------------------------------------
	private MessagesListAdapter<ConversationMessage> messagesAdapter;
	/**
	 * ChatKit's adapter shows messages whose user id equals this value as outgoing. "0" is used
	 * when the thread has no last-message member.
	 */
	private String senderId = "0";
	private ConversationThread thread = null;
	// ---------------------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_view);
		setBackButton();

		Bundle args = getIntent().getExtras();
		if (args != null)
		{
			// Reading the raw value and checking its type means a missing or differently typed
			// extra leaves thread null, and the screen closes below.
			Object obj = args.get("thread");
			if (obj instanceof ConversationThread) thread = (ConversationThread)obj;
		}

		// Every later method dereferences thread. Calling finish() inside onCreate makes Android
		// skip onStart, so onStart never runs with a null adapter.
		if (thread == null) { finish(); return; }

		setTitle(thread.getThreadTitle());
		thread.prepareMessages();

		ConversationMember member = thread.getLastMessageMember();
		// This must be set before initAdapter, because the adapter captures senderId when it is
		// constructed.
		senderId = member == null ? "0" : member.getMemberID();

		initAdapter();

		{
			String threadID = thread.getThreadID();
			Helper.unreadThreadIDsRemove(threadID);
			// Clearing the pending notification id stops the inbox's gotoNewMessage from reopening
			// this thread, since gotoNewMessage does nothing while the id is null.
			if (Helper.latest_notification_thread_id != null && Helper.latest_notification_thread_id.equals(threadID))
			{
				Helper.unreadThreadIDsRemove(Helper.latest_notification_thread_id);
				Helper.latest_notification_thread_id = null;
			}
		}
	}
	// ---------------------------------------------------------------------------------------------
	@Override
	protected void onStart()
	{
		super.onStart();
		// onStart runs on every return to the foreground. The empty-list check keeps the thread's
		// messages from being appended again as duplicates.
		if (messagesAdapter.getItemCount() == 0) messagesAdapter.addToEnd(thread.theMessages(), false);
	}
	// ---------------------------------------------------------------------------------------------
	private MessagesListAdapter.Formatter<ConversationMessage> getMessageStringFormatter()
	{
		return new MessagesListAdapter.Formatter<ConversationMessage>()
		{
			@Override
			public String format(ConversationMessage message)
			{
				String createdAt = new SimpleDateFormat("MMM d, EEE 'at' h:mm a", Locale.getDefault()).format(message.getMessageCreatedAt());

				String text = message.getText();
				if (text == null) text = "[attachment]";

				return String.format(Locale.getDefault(), "%s: %s (%s)",
						message.getUser().getName(), text, createdAt);
			}
		};
	}
	// ---------------------------------------------------------------------------------------------
	@Override
	public boolean onSubmit(CharSequence input)
	{
		// The message is built locally from the current sender and thread, timestamped now in
		// Helper's full date format, and shown at once.
		ConversationMessage message = new ConversationMessage();
		message.setMemberID(senderId);
		message.theSender(thread);

		message.setRemoteCreatedAt(Helper.fullDateDF().format(new Date()));
		message.setTextContent(input.toString());

		// In ChatKit, addToStart is the newest end of the list; true scrolls to it. Returning true
		// lets MessageInput clear the typed text.
		messagesAdapter.addToStart(message, true);
		return true;
	}
	// ---------------------------------------------------------------------------------------------
	@Override
	public void onAddAttachments()
	{

	}
	// ---------------------------------------------------------------------------------------------
	@Override public void onLoadMore(int page, int totalItemsCount)
	{

	}
	// ---------------------------------------------------------------------------------------------
	@Override public void onSelectionChanged(int count)
	{

	}
	// ---------------------------------------------------------------------------------------------
	private void initAdapter()
	{
		// Avatar URLs go through ImageDL. The adapter keeps the senderId it was given here, so
		// later changes to the field do not affect it.
		messagesAdapter = new MessagesListAdapter<>(senderId, new ImageLoader()
		{
			@Override public void loadImage(ImageView imageView, String url, Object payload)
			{
				ImageDL.get().setImage(url, imageView);
			}
		});

		messagesAdapter.disableSelectionMode();
		messagesAdapter.setLoadMoreListener(this);
		messagesAdapter.registerViewClickListener(R.id.messageUserAvatar, new MessagesListAdapter.OnMessageViewClickListener<ConversationMessage>()
		{
			@Override public void onMessageViewClick(View view, ConversationMessage message)
			{
			}
		});

		messagesList.setAdapter(messagesAdapter);
		// Input text and hint take the activity's text colors rather than the library defaults.
		message_input.theMessageInput().setTextColor(clr_text1);
		message_input.theMessageInput().setHintTextColor(clr_text2);
		message_input.setInputListener(this);
		message_input.setTypingListener(this);
	}
	// ---------------------------------------------------------------------------------------------
	@Override public void onStartTyping()
	{
		Log.v("Typing listener - started");
	}
	// ---------------------------------------------------------------------------------------------
	@Override public void onStopTyping()
	{
		Log.v("Typing listener - stopped");
	}
	// ---------------------------------------------------------------------------------------------
}
