/*
 * Groups channels into portal and social lists and can merge them into a single list.
 */
package gr.brarofen.lodge.objects;

import java.io.Serializable;
import java.util.ArrayList;

public class Channels implements Serializable
{
    private ArrayList<ChannelObject> portals;
    private ArrayList<ChannelObject> social;

    public ArrayList<ChannelObject> getPortals()
    {
        return portals;
    }

    public void setPortals( ArrayList<ChannelObject> portals )
    {
        this.portals = portals;
    }

    public ArrayList<ChannelObject> getSocial()
    {
        return social;
    }

    public void setSocial( ArrayList<ChannelObject> social )
    {
        this.social = social;
    }

    /**
     * Builds a fresh list on each call, portals first and then social, skipping either list when
     * null; e.g. two portals and one social give three items, and adding to the result leaves both
     * fields unchanged.
     */
    public ArrayList<ChannelObject> getAll()
    {
        ArrayList<ChannelObject> all = new ArrayList<>();
        if( getPortals() != null )
        {
            for( ChannelObject item : getPortals() )
                all.add( item );
        }

        if( getSocial() != null )
        {
            for( ChannelObject item : getSocial() )
                all.add( item );
        }

        return all;
    }
}
