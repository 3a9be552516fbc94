// Stand-in for IUser of the (modified) ChatKit library (com.stfalcon.chatkit), which no registry
// here serves: the author of a message.
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
