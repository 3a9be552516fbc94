/*
 * Serializable base for content items: an id, name, city id, optional title, a Translation and a
 * list of ImageObjects. Subtitle, description, body, slug and motto are all read through the
 * Translation, which is created on first use. Title resolution prefers the directly set title and
 * falls back to the translated one. The image getters return the file or thumbnail path of the
 * first, second or third image, or an empty string when the list is too short.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * GeneralObject Object
 *  
 */

public class GeneralObject implements Serializable {

	private String id, name, property_city_id, title;
	private Translation translation;
	private ArrayList<ImageObject> images;

	public String getProperty_city_id() {
		return Helper.safeString(property_city_id);
	}

	public void setProperty_city_id(String property_city_id) {
		this.property_city_id = property_city_id;
	}

	/**
	 * Falls back to the translation slug only when the resolved title, direct or translated, is
	 * empty.
	 */
	public String titleOrSlug() {
		String title = getTitle();
		return ((title.length() == 0) ? getTranslation().getSlug() : title);
	}

	public GeneralObject() {

	}

	public String getId() {
		// Passes "0" as the fallback to Helper.safeString, unlike the other string getters here.
		return Helper.safeString(id, "0");
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return Helper.safeString(name);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Translation getTranslation() {
		if (translation == null)
			translation = new Translation();
		return translation;
	}

	public void setTranslation(Translation translation) {
		this.translation = translation;
	}

	public ArrayList<ImageObject> getImages() {
		if (images == null)
			images = new ArrayList<ImageObject>();

		return images;
	}

	public void setImages(ArrayList<ImageObject> images) {
		this.images = images;
	}

	public String getTitle() {
		// Title from API
		if (Helper.safeString(title).length() > 0)
			return title;

		// Otherwise the translated title
		return getTranslation().getTitle();
	}

	/**
	 * Uses the description when it is non-empty, and otherwise the resolved title.
	 */
	public String getDescriptionOrTitle() {
		String description = getDescription();
		return (Helper.safeString(description).length() == 0) ? getTitle() : description;
	}

	public String getSubtitle() {
		return getTranslation().getSubtitle();
	}

	public String getDescription() {
		return getTranslation().getDescription();
	}

	public String getBody() {
		return getTranslation().getBody();
	}

	public String getSlug() {
		return getTranslation().getSlug();
	}

	public String getMotto() {
		return getTranslation().getMotto();
	}

	public String getFirstImage() {
		return getFirstImage(true);
	}

	public String getSecondImage() {
		return getSecondImage(true);
	}

	public String getThirdImage() {
		return getThirdImage(true);
	}

	public String getFirstImage(boolean thumb) {
		// Get first image
		return getImageAtIndex(thumb, 0);
	}

	public String getSecondImage(boolean thumb) {
		// Get second image
		return getImageAtIndex(thumb, 1);
	}

	public String getThirdImage(boolean thumb) {
		// Get third image
		return getImageAtIndex(thumb, 2);
	}

	/**
	 * The wrappers use indexes 0 to 2; with two images, index 2 fails the size check and yields an
	 * empty string. The thumb flag picks getFileThumb over getFile.
	 */
	private String getImageAtIndex(boolean thumb, int index) {
		if (getImages() != null && getImages().size() > index) {
			ImageObject obj = getImages().get(index);
			return thumb ? obj.getFileThumb() : obj.getFile();
		}

		return "";
	}

	@Override
	public String toString() {
		return "GeneralObject{" +
				"id='" + id + '\'' +
				", title=" + getTitle() +
				((images != null) ? (", images=" + images.size()) : "") +
				'}';
	}
}
