/*
 * Describes one tab as a title, an optional image resource id, the BaseFragment it shows and a
 * numeric fragment id; the two-argument constructor leaves image_id at -1 and fragment_id at 0.
 */
package gr.brarofen.lodge.objects;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.fragments.BaseFragment;

/**
 * Fragment Tab
 *  
 */

public class FragmentTab {

	private String title;
	/**
	 * Stays -1 when the two-argument constructor is used, marking a tab built without an image id.
	 */
	private int image_id = -1;
	private BaseFragment fragment;

	private int fragment_id;

	public FragmentTab(String title, int image_id, BaseFragment fragment, int fragment_id) {
		super();
		this.title = title;
		this.image_id = image_id;
		this.fragment = fragment;
		this.fragment_id = fragment_id;
	}

	public FragmentTab(String title, BaseFragment fragment) {
		super();
		this.title = title;
		this.fragment = fragment;
	}

	public String getTitle() {
		return Helper.safeString(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public BaseFragment getFragment() {
		return fragment;
	}

	public void setFragment(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public int getImage_id() {
		return image_id;
	}

	public void setImage_id(int image_id) {
		this.image_id = image_id;
	}

	public int getFragment_id() {
		return fragment_id;
	}

	public void setFragment_id(int fragment_id) {
		this.fragment_id = fragment_id;
	}

}
