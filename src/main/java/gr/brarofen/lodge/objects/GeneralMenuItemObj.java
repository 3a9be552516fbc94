/*
 * Serializable menu item or option combination holding an id, a base price string, selection and
 * default flags, option items, restrictions, a Translation and optional AddOnItemInfo. The price
 * comes from the info when present and otherwise from priceBase; either is parsed as a double and
 * formatted through Helper.priceFor. The option list and the translation are created on first
 * read, while restrictions are returned exactly as stored.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * GeneralMenuItemObj Object
 *  
 */

public class GeneralMenuItemObj implements Serializable {

	private String id, priceBase;
	private boolean isSelectedCombination, isDefaultCombination;
	private ArrayList<ProductOptionItem> optionItems;
	private ArrayList<AddOnItemRestriction> restrictions;
	private Translation translation;
	private AddOnItemInfo info;

	public GeneralMenuItemObj() {
		super();
	}

	public AddOnItemInfo getInfo() {
		return info;
	}

	public void setInfo(AddOnItemInfo info) {
		this.info = info;
	}

	public ArrayList<ProductOptionItem> getOptionItems() {
		if (optionItems == null)
			optionItems = new ArrayList<ProductOptionItem>();

		return optionItems;
	}

	public void setOptionItems(ArrayList<ProductOptionItem> optionItems) {
		this.optionItems = optionItems;
	}

	public String getId() {
		return Helper.safeString(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public Translation getTranslation() {
		if (translation == null)
			translation = new Translation();
		return translation;
	}

	public void setTranslation(Translation translation) {
		this.translation = translation;
	}

	public boolean isSelectedCombination() {
		return isSelectedCombination;
	}

	public void setSelectedCombination(boolean isSelectedCombination) {
		this.isSelectedCombination = isSelectedCombination;
	}

	public String getPriceBase() {
		return Helper.safeString(priceBase, "0");
	}

	/**
	 * getPriceBase passes "0" as the fallback to Helper.safeString; text that is not a number
	 * makes Double.parseDouble throw NumberFormatException.
	 */
	public Double priceValue() {
		return Double.parseDouble(getPriceBase());
	}

	public void setPriceBase(String priceBase) {
		this.priceBase = priceBase;
	}

	public String the_price_text() {
		return Helper.priceFor(the_price_value());
	}

	/**
	 * Info overrides the base price: with priceBase "5" and an info price of "7.50" the result is
	 * 7.5, and with no info it is 5.0.
	 */
	public Double the_price_value() {
		if (info == null)
			return priceValue();

		return Double.parseDouble(getInfo().getPrice());
	}

	public boolean isDefaultCombination() {
		return isDefaultCombination;
	}

	public void setDefaultCombination(boolean isDefaultCombination) {
		this.isDefaultCombination = isDefaultCombination;
	}

	public ArrayList<AddOnItemRestriction> getRestrictions() {
		return restrictions;
	}

	public void setRestrictions(ArrayList<AddOnItemRestriction> restrictions) {
		this.restrictions = restrictions;
	}

	@Override
	public String toString() {
		// Calls getTranslation, so printing an item that has no translation creates and stores an
		// empty Translation as a side effect.
		return "GeneralMenuItemObj{" +
				"id='" + id + '\'' +
				", title=" + getTranslation().getTitle() +
				", info=" + info +
				'}';
	}
}
