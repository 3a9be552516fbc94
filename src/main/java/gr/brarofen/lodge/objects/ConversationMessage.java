/*
 * Represents one message in a conversation thread and implements ChatKit's IMessage so the chat
 * view can show it. Two values are derived and cached on first use: the sender, found by matching
 * MemberID against the members of a ConversationThread, and the date, parsed from RemoteCreatedAt
 * by Helper.tryParseDate. getUser returns only the cached sender, so theSender must have run with
 * the thread first; ConversationThread.prepareMessages does this for every message.
 */
package gr.brarofen.lodge.objects;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.Date;

public class ConversationMessage implements Serializable, IMessage {
    private String MessageID;
    private String MessageCode;
    private String MemberID;
    private String RemoteCreatedAt;
    private String CreatedAt;
    private String ScheduledAt;
    private String ThirdPartyMessageID;
    private String CreatedBy;
    private String NickNameOverride;
    private String MessageType;
    private String Status;
    private String Attachment;
    private String textContent;

    /**
     * Cached parse of RemoteCreatedAt; CreatedAt and ScheduledAt play no part in it.
     */
    private Date _theDate;
    /**
     * Cached sender, null until theSender finds a match.
     */
    private ConversationMember _theSender;

    public String getTextContent() {
        return Helper.safeString(textContent);
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getMessageID()
    {
        return Helper.safeString( MessageID );
    }

    public void setMessageID( String messageID )
    {
        MessageID = messageID;
    }

    public String getMessageCode()
    {
        return Helper.safeString( MessageCode );
    }

    public void setMessageCode( String messageCode )
    {
        MessageCode = messageCode;
    }

    public String getMemberID()
    {
        return Helper.safeString( MemberID );
    }

    public void setMemberID( String memberID )
    {
        MemberID = memberID;
    }

    public String getRemoteCreatedAt()
    {
        return Helper.safeString( RemoteCreatedAt );
    }

    public void setRemoteCreatedAt( String remoteCreatedAt )
    {
        RemoteCreatedAt = remoteCreatedAt;
    }

    public String getCreatedAt()
    {
        return Helper.safeString( CreatedAt );
    }

    public void setCreatedAt( String createdAt )
    {
        CreatedAt = createdAt;
    }

    public String getScheduledAt()
    {
        return Helper.safeString( ScheduledAt );
    }

    public void setScheduledAt( String scheduledAt )
    {
        ScheduledAt = scheduledAt;
    }

    public String getThirdPartyMessageID()
    {
        return Helper.safeString( ThirdPartyMessageID );
    }

    public void setThirdPartyMessageID( String thirdPartyMessageID )
    {
        ThirdPartyMessageID = thirdPartyMessageID;
    }

    public String getCreatedBy()
    {
        return Helper.safeString( CreatedBy );
    }

    public void setCreatedBy( String createdBy )
    {
        CreatedBy = createdBy;
    }

    public String getNickNameOverride()
    {
        return Helper.safeString( NickNameOverride );
    }

    public void setNickNameOverride( String nickNameOverride )
    {
        NickNameOverride = nickNameOverride;
    }

    public String getMessageType()
    {
        return Helper.safeString( MessageType );
    }

    public void setMessageType( String messageType )
    {
        MessageType = messageType;
    }

    public String getStatus()
    {
        return Helper.safeString( Status );
    }

    public void setStatus( String status )
    {
        Status = status;
    }

    public String getAttachment()
    {
        return Helper.safeString( Attachment );
    }

    public void setAttachment( String attachment )
    {
        Attachment = attachment;
    }

    /**
     * Once a sender is cached, later calls return it whatever thread is passed. While none has
     * been found, the search runs again on each call.
     */
    public ConversationMember theSender( ConversationThread thread )
    {
        if( _theSender == null )
        {
            if( thread != null && ( getMemberID() != null && getMemberID().length() != 0 ) )
            {
                String to_find = getMemberID();
                // Linear scan that takes the first member whose MemberID equals this message's;
                // e.g. MemberID "7" against members "3" and "7" picks the second and stops.
                for( ConversationMember item : thread.getMembers() )
                {
                    if( item.getMemberID().equals( to_find ) )
                    {
                        _theSender = item;
                        break;
                    }
                }
            }
        }

        return _theSender;
    }

    /**
     * A null parse result is not cached, so an unparsable timestamp is parsed again on each call.
     */
    public Date theDate()
    {
        if( _theDate == null )
            _theDate = Helper.tryParseDate( getRemoteCreatedAt() );

        return _theDate;
    }

    @Override
    public String getId()
    {
        return getMessageID();
    }

    @Override
    public String getText() {
        return getTextContent();
    }

    /**
     * Returns null unless theSender(thread) has already set the sender.
     */
    @Override
    public IUser getUser() {
        return _theSender;
    }

    /**
     * The same Date that ConversationThread sorts messages by.
     */
    @Override
    public Date getMessageCreatedAt() {
        return theDate();
    }
}
