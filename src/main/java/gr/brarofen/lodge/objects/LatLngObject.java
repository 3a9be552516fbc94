/*
 * Serializable latitude and longitude pair, kept as strings and read through Helper.safeString.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

/**
 * LatLng Object
 *  
 */

public class LatLngObject implements Serializable {

	private String lat, lng;

	public String getLat() {
		return Helper.safeString(lat);
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return Helper.safeString(lng);
	}

	public void setLng(String lng) {
		this.lng = lng;
	}
}
