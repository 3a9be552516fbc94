/*
 * Tracks a guest selection that starts at one adult and no children, with optional children's
 * ages, and builds localized text through the held Context. The total count adds children only
 * when the app's check-in options, read from Statics, enable children.
 */
package gr.brarofen.lodge.objects;

import android.content.Context;
import android.text.TextUtils;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Guests Count
 *  
 */

public class GuestsCount implements Serializable {

	private int adults;
	private int children;
	private ArrayList<Integer> kids_ages;
	private Context context;

	public GuestsCount(Context context) {
		this.context = context;
		// Defaults
		adults = 1;
		children = 0;
	}

	public String getAdultsText() {
		// Singular only for exactly one: 1 gives the ADULT string, while 0 or 2 give ADULTS;
		// children follow the same rule.
		return "" + adults + " " + Helper.getResString(context, (adults == 1 ? R.string.ADULT : R.string.ADULTS));
	}

	public String getChildrenText() {
		return "" + children + " " + Helper.getResString(context, (children == 1 ? R.string.CHILD : R.string.CHILDREN));
	}

	public String getText() {
		return getAdultsText() + ", " + getChildrenText();
	}

	public String getKidsAges() {
		// Returns null rather than an empty string when no ages are stored; ages 4 and 7 give
		// "4,7".
		return (getKids_ages().size() > 0) ? TextUtils.join(",", getKids_ages()) : null;
	}

	/**
	 * With 2 adults and 1 child this is 3 when children are enabled, and 2 when the options are
	 * null or leave children disabled.
	 */
	public int getTotalGuestsCount() {
		int count = getAdults();
		CheckInOptions options = Statics.currentAppData().getCheck_in_options();

		// Children
		// Add them if needed
		if (options != null && options.isCheck_in_children()) {
			count += getChildren();
		}
		return count;
	}

	public int getAdults() {
		return adults;
	}

	public void setAdults(int adults) {
		this.adults = adults;
	}

	public int getChildren() {
		return children;
	}

	public void setChildren(int children) {
		this.children = children;
	}

	public ArrayList<Integer> getKids_ages() {
		if (kids_ages == null)
			kids_ages = new ArrayList<Integer>();

		return kids_ages;
	}

	public void setKids_ages(ArrayList<Integer> kids_ages) {
		this.kids_ages = kids_ages;
	}

}
