/*
 * Delivery area made of a center coordinate stored as strings, a type string, a list of polygon
 * points and an integer radius. getLatLng parses the center into a Google Maps LatLng.
 */
package gr.brarofen.lodge.objects;

import com.google.android.gms.maps.model.LatLng;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.ArrayList;

public class DeliveryPolygon implements Serializable{
    private String center_lat;
    private String center_lon;
    private String type;
    private ArrayList<LatLngObject> polygon;
    private int radius;

    public DeliveryPolygon() {
    }

    public LatLng getLatLng(){
        try{
            // A center string that is not a number makes Double.parseDouble throw, and the catch
            // returns 0,0 instead. Null fields already read as "0" through the getters.
            return new LatLng(centerLat(), centerLon());
        }
        catch (Exception e){
            return new LatLng(0,0);
        }
    }

    public double centerLat(){
        // Unlike getLatLng, these methods let NumberFormatException escape when the value is not
        // numeric.
        return Double.parseDouble(getCenter_lat());
    }

    public double centerLon(){
        return Double.parseDouble(getCenter_lon());
    }

    public String getCenter_lat() {
        return Helper.safeString(center_lat, "0");
    }

    public void setCenter_lat(String center_lat) {
        this.center_lat = center_lat;
    }

    public String getCenter_lon() {
        return Helper.safeString(center_lon, "0");
    }

    public void setCenter_lon(String center_lon) {
        this.center_lon = center_lon;
    }

    public String getType() {
        return Helper.safeString(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<LatLngObject> getPolygon() {
        return polygon;
    }

    public void setPolygon(ArrayList<LatLngObject> polygon) {
        this.polygon = polygon;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
