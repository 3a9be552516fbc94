/*
 * Pairs one FilterObject, the section's own object, with the list of FilterObject entries shown
 * under it; neither is created on demand, so both stay null until set.
 */
package gr.brarofen.lodge.objects;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filter Section Object
 *  
 */

public class FilterSectionObject implements Serializable {
	private ArrayList<FilterObject> entries;
	private FilterObject object;

	public ArrayList<FilterObject> getEntries() {
		return entries;
	}

	public void setEntries(ArrayList<FilterObject> entries) {
		this.entries = entries;
	}

	public FilterObject getObject() {
		return object;
	}

	public void setObject(FilterObject object) {
		this.object = object;
	}

}
