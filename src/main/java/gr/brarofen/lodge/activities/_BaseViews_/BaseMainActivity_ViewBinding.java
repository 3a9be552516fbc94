/*
 * Adds the main view pager of BaseMainActivity to the base bindings. The pager is looked up after
 * the common views, so all base fields are already set. unbind clears the pager before the base
 * fields.
 */
package gr.brarofen.lodge.activities._BaseViews_;

import android.view.View;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.CustomViewPager;

/** The bindings class */
public class BaseMainActivity_ViewBinding extends BaseActivity_ViewBinding {

	private BaseMainActivity target;
	
	/** Constructor */
	public BaseMainActivity_ViewBinding(BaseMainActivity target) {
		this(target, target.getWindow().getDecorView());
	}//BaseMainActivity_ViewBinding
	
	/** Constructor */
	public BaseMainActivity_ViewBinding(BaseMainActivity target, View source) {
		super(target, source);
		this.target = target;
		// This lookup is optional, so a layout without main_pager leaves pager null.
		target.pager = Utils.findOptionalViewAsType(source, R.id.main_pager, "field 'pager'", CustomViewPager.class);
	}//BaseMainActivity_ViewBinding

	@Override
	public void unbind() {
		BaseMainActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.pager = null;

		super.unbind();
	}//unbind
}//BaseMainActivity_ViewBinding
