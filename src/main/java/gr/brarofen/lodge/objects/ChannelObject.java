/*
 * Extends GeneralObject with a link, read through Helper.safeString, and a SystemChannel reference
 * that is returned as stored and may be null.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

public class ChannelObject extends GeneralObject
{
    private SystemChannel systemChannel;
    private String link;

    public String getLink()
    {
        return Helper.safeString( link );
    }

    public void setLink( String link )
    {
        this.link = link;
    }

    public SystemChannel getSystemChannel()
    {
        return systemChannel;
    }

    public void setSystemChannel( SystemChannel systemChannel )
    {
        this.systemChannel = systemChannel;
    }
}
