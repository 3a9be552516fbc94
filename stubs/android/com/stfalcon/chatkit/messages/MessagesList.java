// Stand-in for MessagesList of the ChatKit library (com.stfalcon.chatkit), which no registry here
// serves: a RecyclerView showing a MessagesListAdapter newest at the bottom, asking the adapter's
// OnLoadMoreListener for older messages when scrolled near the oldest one.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;

public class MessagesList extends RecyclerView {

    /** Messages left above the last visible one when older ones are asked for. */
    private static final int LOAD_MORE_THRESHOLD = 5;

    public MessagesList(Context context) {
        super(context);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <MESSAGE extends IMessage> void setAdapter(final MessagesListAdapter<MESSAGE> adapter) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), VERTICAL, true);
        setLayoutManager(layoutManager);
        super.setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            private int page = 0;
            private int askedAtCount = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int total = adapter.getItemCount();
                if (adapter.loadMoreListener != null && total > askedAtCount
                        && layoutManager.findLastVisibleItemPosition() + LOAD_MORE_THRESHOLD >= total) {
                    askedAtCount = total;
                    page++;
                    adapter.loadMoreListener.onLoadMore(page, total);
                }
            }
        });
    }
}
