/*
 * Describes a city or region with ids, a hierarchy path, a sort key, a phone prefix, codes, a
 * minimum delivery cost and coordinates, all kept as strings. Coordinates are parsed on demand
 * into either a Maps LatLng, rebuilt on each call, or an Android Location, built once and cached
 * in the_location. Both fall back to 0,0 when parsing fails.
 */
package gr.brarofen.lodge.objects;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

public class CityRegion implements Serializable
{
    private String id;
    private String parentId;
    private String path;
    private String sort;
    private String phonePrefix;
    private String intCode;
    private String latitude;
    private String longitude;
    private String minimumDeliveryCost;
    private Translation translation;
    private String level_id;

    /**
     * Cache for getLocation. It is filled on the first call and never refreshed, so latitude or
     * longitude set afterwards do not reach it.
     */
    private Location the_location;

    public String getMinimumDeliveryCost()
    {
        return Helper.safeString( minimumDeliveryCost );
    }

    public void setMinimumDeliveryCost( String minimumDeliveryCost )
    {
        this.minimumDeliveryCost = minimumDeliveryCost;
    }

    public String getId()
    {
        return Helper.safeString( id );
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public String getParentId()
    {
        return Helper.safeString( parentId );
    }

    public void setParentId( String parentId )
    {
        this.parentId = parentId;
    }

    public String getPath()
    {
        return Helper.safeString( path );
    }

    public void setPath( String path )
    {
        this.path = path;
    }

    public String getSort()
    {
        return Helper.safeString( sort );
    }

    public void setSort( String sort )
    {
        this.sort = sort;
    }

    public String getPhonePrefix()
    {
        return Helper.safeString( phonePrefix );
    }

    public void setPhonePrefix( String phonePrefix )
    {
        this.phonePrefix = phonePrefix;
    }

    public String getIntCode()
    {
        return Helper.safeString( intCode );
    }

    public void setIntCode( String intCode )
    {
        this.intCode = intCode;
    }

    public String getLatitude()
    {
        return Helper.safeString( latitude );
    }

    public void setLatitude( String latitude )
    {
        this.latitude = latitude;
    }

    public String getLongitude()
    {
        return Helper.safeString( longitude );
    }

    public void setLongitude( String longitude )
    {
        this.longitude = longitude;
    }

    /**
     * Creates and keeps an empty Translation when none is set, so callers can read from it without
     * a null check.
     */
    public Translation getTranslation()
    {
        if( translation == null )
            translation = new Translation();

        return translation;
    }

    public void setTranslation( Translation translation )
    {
        this.translation = translation;
    }

    public String getLevel_id()
    {
        return Helper.safeString( level_id );
    }

    public void setLevel_id( String level_id )
    {
        this.level_id = level_id;
    }

    /**
     * Parses both strings on each call. Any failure, e.g. latitude "37.9" with longitude "n/a",
     * yields LatLng(0.0, 0.0), which callers cannot tell apart from a real point at 0,0.
     */
    public LatLng getLatLng()
    {
        try
        {
            double latitude = Double.parseDouble( getLatitude() );
            double longitude = Double.parseDouble( getLongitude() );

            LatLng latLng = new LatLng( latitude, longitude );

            return latLng;
        }
        catch( Exception ignored )
        {

        }

        return new LatLng( 0.0, 0.0 );
    }

    public Location getLocation()
    {
        if( the_location == null )
        {
            // The empty provider name only satisfies the Location constructor.
            the_location = new Location( "" );
            // Both values are parsed before either is set, so if the longitude fails the latitude
            // stays unset too and the Location keeps its 0.0 defaults.
            try
            {
                double latitude = Double.parseDouble( getLatitude() );
                double longitude = Double.parseDouble( getLongitude() );

                the_location.setLatitude( latitude );
                the_location.setLongitude( longitude );
            }
            catch( Exception ignored )
            {

            }
        }

        return the_location;
    }
}
