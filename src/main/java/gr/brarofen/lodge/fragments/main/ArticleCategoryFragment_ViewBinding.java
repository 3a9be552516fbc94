/*
 * Binds the fragment's recycler, category_desc and loading_view after the base class binds its own
 * views. On unbind it clears these fields before handing off to the base unbind. All three lookups
 * are required, so the inflated view must contain every one of these ids or binding throws.
 */
package gr.brarofen.lodge.fragments.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class ArticleCategoryFragment_ViewBinding extends BaseFragment_ViewBinding
{
	private ArticleCategoryFragment target;

	@UiThread
	public ArticleCategoryFragment_ViewBinding( ArticleCategoryFragment target, View source )
	{
		super( target, source );
		this.target = target;

		target.recycler = Utils.findRequiredViewAsType(
				source, R.id.recycler, "field 'recycler'", RecyclerView.class
		);
		target.category_desc = Utils.findRequiredViewAsType(
				source, R.id.category_desc, "field 'category_desc'", TextView.class
		);
		target.loading_view = Utils.findRequiredViewAsType(
				source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class
		);
	}

	@Override
	public void unbind()
	{
		ArticleCategoryFragment target = this.target;
		if ( target == null )
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// target is cleared first, so a second unbind throws before the base unbind runs again.
		this.target = null;

		target.recycler = null;
		target.category_desc = null;
		target.loading_view = null;

		super.unbind();
	}
}
