// Stand-in for MessagesListAdapter of the (modified) ChatKit library (com.stfalcon.chatkit), which
// no registry here serves: the rows of a MessagesList, index 0 the newest message. Messages of the
// user whose id was given are drawn as outgoing bubbles on the right, the others as incoming
// bubbles on the left with the author's avatar (loaded through the ImageLoader). Rows are built in
// code; the avatar carries the app's id named "messageUserAvatar", so a listener registered for it
// with registerViewClickListener gets its taps.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.ShapeImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<MessagesListAdapter.MessageHolder> {

    public interface Formatter<MESSAGE> {
        String format(MESSAGE message);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface OnMessageViewClickListener<MESSAGE extends IMessage> {
        void onMessageViewClick(View view, MESSAGE message);
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    private static final int VIEW_TYPE_INCOMING = 0;
    private static final int VIEW_TYPE_OUTGOING = 1;

    private final String senderId;
    private final ImageLoader imageLoader;
    private final ArrayList<MESSAGE> items = new ArrayList<>();
    private final SparseArray<OnMessageViewClickListener<MESSAGE>> viewClickListeners = new SparseArray<>();
    OnLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;

    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.imageLoader = imageLoader;
    }

    /** Adds the newest message; scroll moves the list to it. */
    public void addToStart(MESSAGE message, boolean scroll) {
        // Only the message row is inserted, unlike ChatKit, which also puts a date header row
        // above a message that starts a new day; this stub never adds date header rows.
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && recyclerView != null) recyclerView.scrollToPosition(0);
    }

    /** Adds older messages, given newest first (oldest first when reverse is true). */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        ArrayList<MESSAGE> older = new ArrayList<>(messages);
        if (reverse) Collections.reverse(older);
        int start = items.size();
        // Older messages are appended as plain rows, unlike ChatKit, which also puts date header
        // rows between messages of different days.
        items.addAll(older);
        notifyItemRangeInserted(start, older.size());
    }

    /** This list has no selection mode, so there is nothing to turn off. */
    public void disableSelectionMode() {
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void registerViewClickListener(int viewId, OnMessageViewClickListener<MESSAGE> listener) {
        viewClickListeners.append(viewId, listener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMessage message = items.get(position);
        boolean outgoing = message.getUser() != null && senderId.equals(message.getUser().getId());
        return outgoing ? VIEW_TYPE_OUTGOING : VIEW_TYPE_INCOMING;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(parent.getContext(), viewType == VIEW_TYPE_OUTGOING);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        final MESSAGE message = items.get(position);
        holder.text.setText(message.getText());
        holder.time.setText(message.getMessageCreatedAt() == null ? "" : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.getMessageCreatedAt()));
        if (holder.avatar != null) {
            String avatar = message.getUser() == null ? null : message.getUser().getAvatar();
            boolean hasAvatar = avatar != null && avatar.length() > 0 && imageLoader != null;
            holder.avatar.setVisibility(hasAvatar ? View.VISIBLE : View.GONE);
            if (hasAvatar) imageLoader.loadImage(holder.avatar, avatar, null);
        }
        for (int i = 0; i < viewClickListeners.size(); i++) {
            final OnMessageViewClickListener<MESSAGE> listener = viewClickListeners.valueAt(i);
            View view = holder.itemView.findViewById(viewClickListeners.keyAt(i));
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onMessageViewClick(v, message);
                    }
                });
            }
        }
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView time;
        final ShapeImageView avatar;

        MessageHolder(Context context, boolean outgoing) {
            super(new LinearLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            int pad = Math.round(8 * density);
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(outgoing ? Gravity.END : Gravity.START);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (outgoing) {
                avatar = null;
            } else {
                avatar = new ShapeImageView(context);
                avatar.setId(context.getResources().getIdentifier("messageUserAvatar", "id", context.getPackageName()));
                int size = Math.round(36 * density);
                LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, size);
                avatarParams.setMarginEnd(pad);
                avatarParams.gravity = Gravity.BOTTOM;
                row.addView(avatar, avatarParams);
            }

            LinearLayout bubble = new LinearLayout(context);
            bubble.setOrientation(LinearLayout.VERTICAL);
            bubble.setPadding(pad + pad / 2, pad, pad + pad / 2, pad);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(16 * density);
            background.setColor(outgoing ? 0xFF8ED1FC : 0xFFF0F0F0);
            bubble.setBackground(background);
            bubble.setMinimumWidth(Math.round(60 * density));

            text = new TextView(context);
            text.setTextColor(Color.BLACK);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 3 / 4);
            bubble.addView(text);

            time = new TextView(context);
            time.setTextColor(Color.DKGRAY);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            time.setGravity(Gravity.END);
            bubble.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            row.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
