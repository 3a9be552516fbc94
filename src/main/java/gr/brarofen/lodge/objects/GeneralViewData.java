/*
 * Serializable pairing of a position index with a GeneralViewElements instance, plus an encrypted
 * user id string that is read through Helper.safeString.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;

import java.io.Serializable;

/**
 * GeneralViewData Object
 *  
 */

public class GeneralViewData implements Serializable {

	/**
	 * The constructor does not set this field; it stays null until setEncrypted_user_id is called.
	 */
	private String encrypted_user_id;
	private int index;
	private GeneralViewElements elements;

	public GeneralViewData(int index, GeneralViewElements elements) {
		this.index = index;
		this.elements = elements;
	}

	public String getEncrypted_user_id() {
		return Helper.safeString(encrypted_user_id);
	}

	public void setEncrypted_user_id(String encrypted_user_id) {
		this.encrypted_user_id = encrypted_user_id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public GeneralViewElements getElements() {
		return elements;
	}

	public void setElements(GeneralViewElements elements) {
		this.elements = elements;
	}
}
