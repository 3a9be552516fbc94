/*
 * Represents one participant of a conversation thread: identity, third-party ids, creation info,
 * status, visibility, names, contact details, role and two image references, all as strings. It
 * implements ChatKit's IUser so chat views can render it, and the three interface methods map onto
 * the member ID, the nick name and the small image. Every getter passes its field through
 * Helper.safeString, so the IUser methods return what those getters return.
 * ConversationMessage.theSender finds members by comparing getMemberID values, which makes
 * MemberID the key that links messages to members.
 */
package gr.brarofen.lodge.objects;

import com.stfalcon.chatkit.commons.models.IUser;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class ConversationMember implements Serializable, IUser
{
    /**
     * Fields keep capitalised names. Setters assign them without this. because each parameter
     * differs only in case, e.g. memberID versus MemberID.
     */
    private String MemberID;
    private String MemberCode;
    private String ThirdPartyMemberID;
    private String ThirdPartyMemberType;
    private String CreatedBy;
    private String CreatedAt;
    private String Status;
    /**
     * Visibility is held as a string rather than a boolean, so any check on it compares text.
     */
    private String IsVisible;
    private String FirstName;
    private String LastName;
    private String Salutation;
    private String NickName;
    private String Email;
    private String MobileNumber;
    private String MemberRole;
    private String MemberImage;
    private String MemberImageLarge;

    public String getMemberID()
    {
        return Helper.safeString( MemberID );
    }

    public void setMemberID( String memberID )
    {
        MemberID = memberID;
    }

    public String getMemberCode()
    {
        return Helper.safeString( MemberCode );
    }

    public void setMemberCode( String memberCode )
    {
        MemberCode = memberCode;
    }

    public String getThirdPartyMemberID()
    {
        return Helper.safeString( ThirdPartyMemberID );
    }

    public void setThirdPartyMemberID( String thirdPartyMemberID )
    {
        ThirdPartyMemberID = thirdPartyMemberID;
    }

    public String getThirdPartyMemberType()
    {
        return Helper.safeString( ThirdPartyMemberType );
    }

    public void setThirdPartyMemberType( String thirdPartyMemberType )
    {
        ThirdPartyMemberType = thirdPartyMemberType;
    }

    public String getCreatedBy()
    {
        return Helper.safeString( CreatedBy );
    }

    public void setCreatedBy( String createdBy )
    {
        CreatedBy = createdBy;
    }

    public String getCreatedAt()
    {
        return Helper.safeString( CreatedAt );
    }

    public void setCreatedAt( String createdAt )
    {
        CreatedAt = createdAt;
    }

    public String getStatus()
    {
        return Helper.safeString( Status );
    }

    public void setStatus( String status )
    {
        Status = status;
    }

    public String getIsVisible()
    {
        return Helper.safeString( IsVisible );
    }

    public void setIsVisible( String isVisible )
    {
        IsVisible = isVisible;
    }

    public String getFirstName()
    {
        return Helper.safeString( FirstName );
    }

    public void setFirstName( String firstName )
    {
        FirstName = firstName;
    }

    public String getLastName()
    {
        return Helper.safeString( LastName );
    }

    public void setLastName( String lastName )
    {
        LastName = lastName;
    }

    public String getSalutation()
    {
        return Helper.safeString( Salutation );
    }

    public void setSalutation( String salutation )
    {
        Salutation = salutation;
    }

    public String getNickName()
    {
        return Helper.safeString( NickName );
    }

    public void setNickName( String nickName )
    {
        NickName = nickName;
    }

    public String getEmail()
    {
        return Helper.safeString( Email );
    }

    public void setEmail( String email )
    {
        Email = email;
    }

    public String getMobileNumber()
    {
        return Helper.safeString( MobileNumber );
    }

    public void setMobileNumber( String mobileNumber )
    {
        MobileNumber = mobileNumber;
    }

    public String getMemberRole()
    {
        return Helper.safeString( MemberRole );
    }

    public void setMemberRole( String memberRole )
    {
        MemberRole = memberRole;
    }

    public String getMemberImage()
    {
        return Helper.safeString( MemberImage );
    }

    public void setMemberImage( String memberImage )
    {
        MemberImage = memberImage;
    }

    public String getMemberImageLarge()
    {
        return Helper.safeString( MemberImageLarge );
    }

    public void setMemberImageLarge( String memberImageLarge )
    {
        MemberImageLarge = memberImageLarge;
    }


    /**
     * Supplies the ChatKit user id from MemberID, the same value ConversationMessage uses to match
     * a message to its sender.
     */
    @Override
    public String getId()
    {
        return getMemberID();
    }

    /**
     * The display name is the nick name alone; a member without one gets no fallback to first or
     * last name.
     */
    @Override
    public String getName() {
        return getNickName();
    }

    /**
     * Uses the small image; MemberImageLarge is not offered to ChatKit.
     */
    @Override
    public String getAvatar() {
        return getMemberImage();
    }
}
