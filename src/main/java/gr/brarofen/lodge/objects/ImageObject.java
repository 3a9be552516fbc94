/*
 * Image entry extending GeneralObject with a full file path and a thumbnail path; when a nested
 * media image is set, both paths are read from it instead. The title is kept in the Translation
 * rather than in the inherited title field.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

public class ImageObject extends GeneralObject {

	private String file, fileThumb;
	private ImageObject media;

	private ImageObject getMedia() {
		return media;
	}

	public void setMedia(ImageObject media) {
		this.media = media;
	}

	public ImageObject(String file) {
		this.file = file;
	}

	public String getFile() {
		if (getMedia() != null)
			return getMedia().getFile();

		return Helper.safeString(file);
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getFileThumb() {
		if (getMedia() != null)
			return getMedia().getFileThumb();
			
		return Helper.safeString(fileThumb);
	}

	public void setFileThumb(String fileThumb) {
		this.fileThumb = fileThumb;
	}

	/**
	 * Overrides the parent's preference for a directly set title, so only the translated title is
	 * read.
	 */
	@Override
	public String getTitle() {
		return getTranslation().getTitle();
	}

	@Override
	public void setTitle(String title) {
		getTranslation().setTitle(title);
	}

	@Override
	public String toString() {
		return "ImageObject{" + "file='" + file + '\'' + ", fileThumb='" + fileThumb + '\'' + ", media=" + getMedia() + '}';
	}
}
