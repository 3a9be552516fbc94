// Stand-in for IMessage of the (modified) ChatKit library (com.stfalcon.chatkit), which no
// registry here serves: one chat message. The modified library names the date getMessageCreatedAt.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getMessageCreatedAt();
}
