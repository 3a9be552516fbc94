/*
 * Category of locations built on GeneralObject, with a hide-from-list flag and a list of DetailObj
 * entries created on first read.
 */
package gr.brarofen.lodge.objects;

import java.util.ArrayList;

public class LocationCategory extends GeneralObject {

	private boolean hide_from_list;
	private ArrayList<DetailObj> locations;

	private ArrayList<DetailObj> locations_with_images;

	public boolean isHide_from_list() {
		return hide_from_list;
	}

	public void setHide_from_list(boolean hide_from_list) {
		this.hide_from_list = hide_from_list;
	}

	public ArrayList<DetailObj> getLocations() {
		if (locations == null)
			locations = new ArrayList<DetailObj>();

		return locations;
	}

	public void setLocations(ArrayList<DetailObj> locations) {
		this.locations = locations;
	}

	/**
	 * Filtered once and cached: entries with a non-empty first thumbnail are kept, and later
	 * changes to the locations list do not alter the cached result.
	 */
	public ArrayList<DetailObj> getLocationsWithImages() {
		if (locations_with_images == null) {
			locations_with_images = new ArrayList<DetailObj>();
			for (DetailObj obj : getLocations()) {
				if (obj.getFirstImage(true).length() > 0)
					locations_with_images.add(obj);
			}
		}
		return locations_with_images;
	}
}
