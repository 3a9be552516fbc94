/*
 * Holds a conversation thread's identifiers, status, timestamps, reservation channel, title,
 * purpose, members and messages. theMessages sorts the messages newest first, in place, and only
 * on its first call with a non-null list. getLastMessage, getLastMessageMember and prepareMessages
 * all read through that sorted view. prepareMessages resolves each message's sender against
 * Members so that ChatKit's getUser can return it, so it runs after both lists are set and before
 * the messages are shown.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ConversationThread implements Serializable
{
    private String ThreadID;
    private String ThreadCode;
    private String ParentThreadCode;
    private String SourceMessageCode;
    private String ThirdPartyThreadID;
    private String Status;
    private String RemoteUpdateAt;
    private String CreatedAt;
    private String CreatedBy;
    private String ReservationChannelID;
    private String ThreadTitle;
    private String BusinessPurpose;
    private ArrayList<ConversationMember> Members;
    private ArrayList<ConversationMessage> Messages;

    /**
     * Set by the first sort and never cleared, so a list passed to setMessages later is returned
     * in the order given.
     */
    private boolean sorted_messages = false;

    public String getThreadID()
    {
        return Helper.safeString( ThreadID );
    }

    public void setThreadID( String threadID )
    {
        ThreadID = threadID;
    }

    public String getThreadCode()
    {
        return Helper.safeString( ThreadCode );
    }

    public void setThreadCode( String threadCode )
    {
        ThreadCode = threadCode;
    }

    public String getParentThreadCode()
    {
        return Helper.safeString( ParentThreadCode );
    }

    public void setParentThreadCode( String parentThreadCode )
    {
        ParentThreadCode = parentThreadCode;
    }

    public String getSourceMessageCode()
    {
        return Helper.safeString( SourceMessageCode );
    }

    public void setSourceMessageCode( String sourceMessageCode )
    {
        SourceMessageCode = sourceMessageCode;
    }

    public String getThirdPartyThreadID()
    {
        return Helper.safeString( ThirdPartyThreadID );
    }

    public void setThirdPartyThreadID( String thirdPartyThreadID )
    {
        ThirdPartyThreadID = thirdPartyThreadID;
    }

    public String getStatus()
    {
        return Helper.safeString( Status );
    }

    public void setStatus( String status )
    {
        Status = status;
    }

    public String getRemoteUpdateAt()
    {
        return Helper.safeString( RemoteUpdateAt );
    }

    public void setRemoteUpdateAt( String remoteUpdateAt )
    {
        RemoteUpdateAt = remoteUpdateAt;
    }

    public String getCreatedAt()
    {
        return Helper.safeString( CreatedAt );
    }

    public void setCreatedAt( String createdAt )
    {
        CreatedAt = createdAt;
    }

    public String getCreatedBy()
    {
        return Helper.safeString( CreatedBy );
    }

    public void setCreatedBy( String createdBy )
    {
        CreatedBy = createdBy;
    }

    public String getReservationChannelID()
    {
        return Helper.safeString( ReservationChannelID );
    }

    public void setReservationChannelID( String reservationChannelID )
    {
        ReservationChannelID = reservationChannelID;
    }

    public String getThreadTitle()
    {
        return Helper.safeString( ThreadTitle );
    }

    public void setThreadTitle( String threadTitle )
    {
        ThreadTitle = threadTitle;
    }

    public String getBusinessPurpose()
    {
        return Helper.safeString( BusinessPurpose );
    }

    public void setBusinessPurpose( String businessPurpose )
    {
        BusinessPurpose = businessPurpose;
    }

    /**
     * Returned as stored and possibly null; ConversationMessage.theSender iterates it directly.
     */
    public ArrayList<ConversationMember> getMembers()
    {
        return Members;
    }

    public void setMembers( ArrayList<ConversationMember> members )
    {
        Members = members;
    }

    /**
     * The raw list, in received order until theMessages sorts it in place; after that it returns
     * the same sorted list.
     */
    public ArrayList<ConversationMessage> getMessages()
    {
        return Messages;
    }

    public void setMessages( ArrayList<ConversationMessage> messages )
    {
        Messages = messages;
    }

    /**
     * Returns a drawable resource id. The ID string "46" gets its own channel image, and every
     * other ID gets the email image, light or dark according to the theme reported by
     * Statics.mainData().
     */
    public int reservationChannelImage()
    {
        if( getReservationChannelID().equals( "46" ) )
            return R.drawable.channel_airbnb;

        return ( Statics.mainData().isThemeLight() ? R.drawable.channel_email : R.drawable.channel_email_dark );
    }

    /**
     * Reads index 0 of the sorted list, which is the newest; e.g. messages stamped 10:00 and 12:00
     * give the 12:00 one. Calling this also triggers the one-time sort.
     */
    public ConversationMessage getLastMessage()
    {
        if( getMessages() != null && getMessages().size() != 0 )
            return theMessages().get( 0 );

        return null;
    }

    /**
     * Returns null when there are no members or no messages; otherwise it resolves and caches the
     * sender of the newest message.
     */
    public ConversationMember getLastMessageMember()
    {
        if( getMembers() != null && getMembers().size() != 0 )
        {
            ConversationMessage last_msg = getLastMessage();
            if( last_msg == null )
                return null;

            return last_msg.theSender( this );
        }

        return null;
    }

    /**
     * Walks the sorted messages so each caches its sender; a message whose MemberID matches no
     * member keeps a null sender.
     */
    public void prepareMessages()
    {
        if( getMessages() == null )
            return;

        for( ConversationMessage item : theMessages() )
            item.theSender( this );
    }

    public ArrayList<ConversationMessage> theMessages()
    {
        if( !sorted_messages && Messages != null )
        {
            sorted_messages = true;

            // Sorting in place reorders the list object that getMessages and setMessages share,
            // not a copy.
            Collections.sort( Messages, new Comparator<ConversationMessage>()
            {
                @Override
                public int compare( ConversationMessage obj1, ConversationMessage obj2 )
                {
                    // reverse check in order to show the latest message first
                    return obj2.theDate().compareTo( obj1.theDate() );
                }
            } );
        }

        return Messages;
    }
}
