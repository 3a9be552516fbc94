/*
 * Notifications tab with no data source of its own: setup and retry only show the loading state
 * for half a second. Once loading ends, the error view is shown, and it displays the notifications
 * title and the no-notifications text.
 */
package gr.brarofen.lodge.activities.Admin.InboxChat.tabs;

import android.os.Handler;
import android.view.View;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.InboxChat._Root_.InboxChatBaseVC;

public class InboxChatNotifications extends InboxChatBaseVC {

    @Override
    public String vcTitle() {

        return Helper.getResString(getContext(), R.string.NOTIFICATIONS);
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);

        errorTryAgainBlock();
    }

    @Override
    protected void errorTryAgainBlock() {

        showLoading(true);
        // The 500 ms delay only produces a brief loading flash; Handler() binds to the calling
        // thread's looper, so this must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        showLoading(false);
                    }
                }, 500);
    }

    @Override
    protected String defaultErrorTitle() {

        return Helper.getResString(getContext(), R.string.NOTIFICATIONS);
    }

    @Override
    protected String defaultErrorText() {

        return Helper.getResString(getContext(), R.string.NO_NOTIFICATIONS_MESSAGE);
    }

    /**
     * The error view is removed while loading and shown otherwise, so the empty message simply
     * follows the loading flag.
     */
    @Override
    protected boolean shouldRemoveErrorView() {

        return is_loading;
    }

    @Override
    protected boolean showErrorView() {

        return !is_loading;
    }

    /*
     *
     * L A Y O U T
     */
    @Override
    protected int layoutResourceID() {

        return R.layout.activity_inbox_chat_notifications;
    }

    @Override
    public int vcIcon() {

        return R.drawable.ic_notifications_24dp;
    }
}
