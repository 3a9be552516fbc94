package gr.brarofen.lodge.activities.Admin.InboxChat.ViewModel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stfalcon.chatkit.utils.ShapeImageView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.InboxChat._Root_.InboxChatThreadsBaseVC;
import gr.brarofen.lodge.objects.ConversationMember;
import gr.brarofen.lodge.objects.ConversationMessage;
import gr.brarofen.lodge.objects.ConversationThread;
import gr.brarofen.lodge.utilities.ImageDL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import trikita.log.Log;

/**
 * Backs the inbox thread list. It keeps threads in arrival order, drops repeated thread IDs, and
 * serves either the full list or the search results depending on isSearchMode.
 */
public class InboxChatViewModel implements Serializable
{

	// ----------------------------------------------------------------------------------------
	public interface InboxChatDelegate
	{
		void onThreadSelected(ConversationThread thread);
	}
	// ----------------------------------------------------------------------------------------
	public boolean is_loading, needsApplyForChanges;

	// ----------------------------------------------------------------------------------------
	private InboxChatDelegate delegate;
	private RecyclerView recyclerView;
	/**
	 * Maps thread ID to "1"; only presence is checked. It is null until the first addObjects and
	 * again after a reset.
	 */
	private HashMap<String, String> already_added;
	private ArrayList<ConversationThread> dataArray;
	private ArrayList<ConversationThread> searchResults;
	/**
	 * When true, counting, binding and gotoNewMessage all read searchResults instead of dataArray.
	 */
	private boolean isSearchMode;
	private ConversationThreadsListAdapter adapter;
	// ---------------------------------------------------------------------------------------------
	public InboxChatViewModel(InboxChatThreadsBaseVC baseVC, RecyclerView recyclerView)
	{
		super();
		// With no RecyclerView the object stays empty: dataArray, adapter and delegate remain
		// null. Of the methods here, only notifyUpdated and itemCount check for that.
		if (recyclerView == null) return;

		needsApplyForChanges = true;
		dataArray = new ArrayList<ConversationThread>();
		this.recyclerView = recyclerView;
		adapter = new ConversationThreadsListAdapter();
		this.recyclerView.setLayoutManager(new LinearLayoutManager(baseVC.getContext(), RecyclerView.VERTICAL, false));
		this.recyclerView.setAdapter(adapter);
		this.recyclerView.setHasFixedSize(true);
		// The base view controller receives both taps on cells and gotoNewMessage selections.
		delegate = baseVC;
	}
	// ---------------------------------------------------------------------------------------------
	public void addObjects(ArrayList<ConversationThread> objs)
	{
		// Null or empty input is a no-op. This method never refreshes the list, so callers call
		// notifyUpdated afterwards.
		if (objs == null || objs.size() == 0) return;

		if (already_added == null) already_added = new HashMap<String, String>();

		// skip threads that were already added
		for (ConversationThread obj : objs)
		{
			String objID = obj.getThreadID();
			// The first occurrence of an ID wins, even within one batch. Adding [A, B] and then
			// [B, C] gives [A, B, C].
			if (already_added.get(objID) == null)
			{
				already_added.put(objID, "1");
				dataArray.add(obj);
			}
		}

		Log.e("DataArray = " + dataArray.size());
	}
	// ---------------------------------------------------------------------------------------------
	public void reset()
	{
		reset_andNotify(true);
	}
	// ---------------------------------------------------------------------------------------------
	public void reset_andNotify(boolean notify)
	{
		// already_added is dropped too, so threads seen before the reset can be added again on
		// reload.
		dataArray.clear();
		already_added = null;
		// Passing false lets a caller clear and refill the list before a single refresh.
		if (notify) notifyUpdated();
	}
	// ---------------------------------------------------------------------------------------------
	public void showLoading(boolean show)
	{
		is_loading = show;
		notifyUpdated();
	}
	// ---------------------------------------------------------------------------------------------
	public void notifyUpdated()
	{
		if (adapter != null) adapter.notifyDataSetChanged();
	}
	// ---------------------------------------------------------------------------------------------
	private ArrayList<ConversationThread> sourceArray()
	{
		// searchResults may be null in search mode; itemCount reports 0 then.
		return isSearchMode ? searchResults : dataArray;
	}
	// ---------------------------------------------------------------------------------------------
	public ArrayList<ConversationThread> items()
	{
		return sourceArray();
	}
	// ---------------------------------------------------------------------------------------------
	public int itemCount()
	{
		return sourceArray() == null ? 0 : sourceArray().size();
	}
	// ---------------------------------------------------------------------------------------------
	public void gotoNewMessage()
	{
		// Opens the thread named by the latest notification if it is in the list currently shown,
		// taking the first match. The id is not cleared here; the chat screen clears it when
		// opened.
		String newMsgThreadID = Helper.latest_notification_thread_id;
		if (newMsgThreadID == null) return;

		for (ConversationThread t : sourceArray())
		{
			if (newMsgThreadID.equals(t.getThreadID()))
			{
				delegate.onThreadSelected(t);
				break;
			}
		}
	}
	// ---------------------------------------------------------------------------------------------
	public class ConversationThreadsListAdapter extends RecyclerView.Adapter
	{
		// ----------------------------------------------------------------------------------------
		ConversationThreadsListAdapter() {}
		// ----------------------------------------------------------------------------------------
		@Override
		public int getItemCount() { return InboxChatViewModel.this.itemCount(); }
		// ----------------------------------------------------------------------------------------
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			Context context = parent.getContext();
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.conversation_thread_cell, parent, false);
			return new ConversationThreadCell(view);
		}
		// ----------------------------------------------------------------------------------------
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			ConversationThreadCell cell = (ConversationThreadCell) holder;
			// Binding indexes the same list that getItemCount sizes, so both follow isSearchMode
			// together.
			cell.setThread(sourceArray().get(position));
		}
		// ----------------------------------------------------------------------------------------
		protected class ConversationThreadCell extends RecyclerView.ViewHolder
		{
			@BindView(R.id.root) public ViewGroup root;
			@BindView(R.id.container) ViewGroup container;
			@BindView(R.id.user_img_bg) View user_img_bg;
			@BindView(R.id.user_image) ShapeImageView user_image;
			@BindView(R.id.thread_name) TextView thread_name;
			@BindView(R.id.user_name) TextView user_name;
			@BindView(R.id.lbl_message) TextView lbl_message;
			@BindView(R.id.channel_icon) ImageView channel_icon;
			@BindView(R.id.dot) ImageView dot;
			@BindView(R.id.lbl_date) TextView lbl_date;

			// --------------------------------------------------------------------------------------------------------
			public ConversationThreadCell(View itemView)
			{
				super(itemView);
				// Fields must be bound before anything below touches them.
				ButterKnife.bind(this, itemView);

				Helper.setRippleToView(container);

				// Colors are applied once per holder, not on each bind, so only newly created
				// cells pick up later color changes.
				int bg1_color = Helper.bg1_color();
				int text1_color = Helper.text1_color();
				int text2_color = Helper.text2_color();

				root.setBackgroundColor(bg1_color);
				thread_name.setTextColor(text1_color);
				user_name.setTextColor(text1_color);
				lbl_message.setTextColor(text2_color);
				lbl_date.setTextColor(text2_color);
			}
			// --------------------------------------------------------------------------------------------------------
			public void setThread(final ConversationThread thread)
			{
				// "-" is shown when the thread, last message or member is absent; the date stays
				// empty.
				String threadName = "-";
				String messageStr = "-";
				String userName = "-";
				String date = "";

				ConversationMessage lastMessage = thread == null ? null : thread.getLastMessage();
				ConversationMember lastMember = thread == null ? null : thread.getLastMessageMember();

				if (thread != null) threadName = thread.getThreadTitle();
				if (lastMessage != null) messageStr = lastMessage.getTextContent();
				if (lastMember != null) userName = lastMember.getNickName();
				if (lastMessage != null) date = Helper.getTimeAgo(lastMessage.getRemoteCreatedAt());

				thread_name.setText(threadName);
				user_name.setText(userName);
				lbl_message.setText(messageStr);
				lbl_date.setText(date);
				Helper.setVisibilityToTextView(thread_name);
				Helper.setVisibilityToTextView(user_name);
				Helper.setVisibilityToTextView(lbl_message);
				Helper.setVisibilityToTextView(lbl_date);

				HashMap<String, String> unread_threads = Helper.unreadThreadIDs();
				// The dot is shown only for thread IDs present in Helper's unread map.
				Helper.setVisibilityTo(dot, unread_threads != null && unread_threads.get(thread.getThreadID()) != null);

				// user image
				String file = lastMember == null ? null : lastMember.getMemberImage();
				// Cells are recycled, so every branch sets the tint explicitly. The fallback icon
				// is tinted; a loaded photo has its tint cleared so it keeps its own colors.
				if (file != null && file.length() > 0)
				{
					ImageDL.get().setImage(file, user_image, new ImageDL.ImageDLCompletion()
					{
						@Override
						public void completed(String url, boolean success)
						{
							if (!success)
							{
								user_image.setImageResource(R.drawable.icon_account_circle);
								ImageViewCompat.setImageTintList(user_image, ColorStateList.valueOf(Helper.text2_color()));
							}
							else
							{
								ImageViewCompat.setImageTintList(user_image, null);
							}
						}
					});
				}
				else
				{
					user_image.setImageResource(R.drawable.icon_account_circle);
					ImageViewCompat.setImageTintList(user_image, ColorStateList.valueOf(Helper.text2_color()));
				}

				// Resource id 0 leaves the channel icon empty when there is no thread.
				int icon_res = 0;
				if (thread != null) icon_res = thread.reservationChannelImage();
				channel_icon.setImageResource(icon_res);

				// The listener is replaced on every bind, so a recycled cell never opens the
				// previous thread. With no delegate, the cell is left without a click listener.
				container.setOnClickListener(delegate != null ? new View.OnClickListener()
				{
					@Override
					public void onClick(View v) { delegate.onThreadSelected(thread); }
				} : null);
			}
			// --------------------------------------------------------------------------------------------------------
		}
	}
	// ---------------------------------------------------------------------------------------------
}
