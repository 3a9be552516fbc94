/*
 * Shows the admin's conversation threads a page at a time. dataResponseObserver builds one
 * observer per request offset, and that observer records the list size before the response
 * arrives. On a successful response it clears the list if the offset is 0, appends the returned
 * threads, and on the very first load jumps to a new message. afterResponse then compares the item
 * count before and after to decide whether the infinite scroller is removed or re-added.
 */
package gr.brarofen.lodge.activities.Admin.InboxChat.tabs;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.InboxChat._Root_.InboxChatThreadsBaseVC;
import gr.brarofen.lodge.objects.ConversationThreadsResponse;

import rx.Observer;

import trikita.log.Log;

public class InboxChatInbox extends InboxChatThreadsBaseVC {

    @Override
    public String vcTitle() {
        return Helper.getResString(getContext(), R.string.INBOX_CHAT);
    }

    @Override
    protected Observer<ConversationThreadsResponse> dataResponseObserver(final int offset) {

        // Read when the observer is built, so afterResponse can compare the list size before and
        // after the response; a value of zero also marks the first load.
        final int count = viewModel().itemCount();

        final boolean first_time = count == 0;
        final boolean start = offset == 0;

        return new Observer<ConversationThreadsResponse>() {
            @Override
            public void onNext(ConversationThreadsResponse response) {

                showLoading(false);

                if (response.getError().length() > 0) {

                    setErrorString(Helper.generalErrorMessage());
                } else {

                    Log.e("getConversationThreads OK");
                    // Offset 0 is a fresh first page, so the old threads are cleared before the
                    // new ones are added rather than kept alongside them.
                    if (start) viewModel().reset_andNotify(false);

                    viewModel().addObjects(response.getThreads());

                    if (first_time) {

                        // Only on the first load, when the list started empty, does the view jump
                        // to a new message.
                        viewModel().gotoNewMessage();
                    }
                }

                // An empty error string is passed on as null, which afterResponse reads as a
                // successful request.
                afterResponse(count, first_time, start, response.getError().length() > 0 ? response.getError() : null);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                Log.e("getConversationThreads ERROR - " + e.getMessage());

                setErrorString(e.getLocalizedMessage());

                afterResponse(count, first_time, start, request_error);
                showLoading(false);
            }
        };
    }

    /**
     * stops the infinite scroller when a successful request added no threads
     */
    private void afterResponse(final int count, final boolean first_time, final boolean start, final String error) {

        showLoading(false);

        // Paging ends when a request without error added no items, e.g. 20 before
        // and 20 after; a request from offset 0 starts from an empty list.
        boolean fetch_more_ended = (error == null && (start ? 0 : count) == viewModel().itemCount());

        if (fetch_more_ended) {

            removeInfiniteScroller();
        } else if (start) {

            // A successful first page with items re-attaches the scroller, in case an earlier
            // empty page had removed it.
            addInfiniteScroller();
        }

        if (first_time) updateNavBarItems();
    }

    /*
     *
     * L A Y O U T
     */
    @Override
    protected int layoutResourceID() {

        return R.layout.activity_inbox_chat_inbox;
    }

    @Override
    public int vcIcon() {

        return R.drawable.inbox;
    }
}
