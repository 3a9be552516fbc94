/*
 * Profile tab that supplies only its title, layout and tab icon to the shared inbox chat base,
 * with no behaviour of its own.
 */
package gr.brarofen.lodge.activities.Admin.InboxChat.tabs;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.InboxChat._Root_.InboxChatBaseVC;

public class InboxChatProfile extends InboxChatBaseVC {

    @Override
    public String vcTitle() {

        return Helper.getResString(getContext(), R.string.PROFILE);
    }

    /*
     *
     * L A Y O U T
     */
    @Override
    protected int layoutResourceID() {

        return R.layout.activity_inbox_chat_profile;
    }

    @Override
    public int vcIcon() {

        return R.drawable.icon_account_circle;
    }
}
