/*
 * Serializable holder for one filter choice: string fields read through Helper.safeString, flags
 * for deselection and select-all, and an optional nested list of further FilterObject entries
 * under bedrooms. Whether an entry is a bedroom is derived, not stored: a non-empty bedroom
 * default title marks it, and getTheTitle then shows that title instead of the plain one.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filter Object data
 *  
 */

public class FilterObject implements Serializable {

	private String id, type, title, value, property_id;
	private String bedroomDefaultTitle, pageDefaultTitle;
	/**
	 * Not created on demand, so getBedrooms returns null until setBedrooms is called.
	 */
	private ArrayList<FilterObject> bedrooms;
	private boolean deselected, selection_all;

	public String getId() {
		return Helper.safeString(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return Helper.safeString(type);
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return Helper.safeString(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return Helper.safeString(value);
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getProperty_id() {
		return Helper.safeString(property_id);
	}

	public void setProperty_id(String property_id) {
		this.property_id = property_id;
	}

	public String getBedroomDefaultTitle() {
		return Helper.safeString(bedroomDefaultTitle);
	}

	public void setBedroomDefaultTitle(String bedroomDefaultTitle) {
		this.bedroomDefaultTitle = bedroomDefaultTitle;
	}

	public String getPageDefaultTitle() {
		return Helper.safeString(pageDefaultTitle);
	}

	public void setPageDefaultTitle(String pageDefaultTitle) {
		this.pageDefaultTitle = pageDefaultTitle;
	}

	public ArrayList<FilterObject> getBedrooms() {
		return bedrooms;
	}

	public void setBedrooms(ArrayList<FilterObject> bedrooms) {
		this.bedrooms = bedrooms;
	}

	public boolean isDeselected() {
		return deselected;
	}

	public void setDeselected(boolean deselected) {
		this.deselected = deselected;
	}

	public boolean isSelection_all() {
		return selection_all;
	}

	public void setSelection_all(boolean selection_all) {
		this.selection_all = selection_all;
	}

	@Override
	public String toString() {
		// Prints the raw id field rather than getId, and uses getTheTitle, so the printed title
		// follows the bedroom rule.
		return "<<FilterObject: " + id + " - " + getTheTitle() + " - " + isBedroom() + ">>";
	}

	/**
	 * Only the bedroom default title decides this; pageDefaultTitle plays no part.
	 */
	public boolean isBedroom() {
		return (getBedroomDefaultTitle().length() > 0);
	}

	/**
	 * For an entry with bedroom default title "Double" and title "Room 2" this returns "Double";
	 * with an empty bedroom default title it returns "Room 2".
	 */
	public String getTheTitle() {
		if (isBedroom())
			return getBedroomDefaultTitle();

		return getTitle();
	}
}
