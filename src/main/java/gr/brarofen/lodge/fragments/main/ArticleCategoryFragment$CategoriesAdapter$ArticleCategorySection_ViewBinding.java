/*
 * Fills the view fields of an ArticleCategorySection row holder from its inflated row view, and
 * clears them again on unbind, following ButterKnife's Unbinder contract. The constructor looks up
 * each field by resource id in source. Every lookup except text_container is required, so a row
 * layout lacking any other id makes binding throw with a message that names the field. unbind
 * works once; a second call throws because target is already cleared.
 */
package gr.brarofen.lodge.fragments.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class ArticleCategoryFragment$CategoriesAdapter$ArticleCategorySection_ViewBinding implements Unbinder
{
	private ArticleCategoryFragment.CategoriesAdapter.ArticleCategorySection target;

	@UiThread
	public ArticleCategoryFragment$CategoriesAdapter$ArticleCategorySection_ViewBinding(
	        ArticleCategoryFragment.CategoriesAdapter.ArticleCategorySection target, View source )
	{
		this.target = target;

		target.title = Utils.findRequiredViewAsType(
				source, R.id.title, "field 'title'", TextView.class
		);
		target.subtitle = Utils.findRequiredViewAsType(
				source, R.id.subtitle, "field 'subtitle'", TextView.class
		);
		target.image_container = Utils.findRequiredViewAsType(
				source, R.id.image_container, "field 'image_container'", ViewGroup.class
		);
		// This lookup is optional, so a row layout without this id still binds and leaves
		// text_container null. The row holder checks for that null before colouring it.
		target.text_container = Utils.findOptionalViewAsType(
				source, R.id.text_container, "field 'text_container'", ViewGroup.class
		);
		target.image = Utils.findRequiredViewAsType(
				source, R.id.image, "field 'image'", ImageView.class
		);
		target.loadingProgress = Utils.findRequiredViewAsType(
				source, R.id.loadingProgress, "field 'loadingProgress'", ProgressBar.class
		);
		target.articles_recycler = Utils.findRequiredViewAsType(
				source, R.id.articles_recycler, "field 'articles_recycler'", RecyclerView.class
		);
	}

	@Override
	public void unbind()
	{
		ArticleCategoryFragment.CategoriesAdapter.ArticleCategorySection target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// target is cleared before the fields, so any repeated unbind hits the exception above
		// instead of nulling the fields a second time.
		this.target = null;

		target.title = null;
		target.subtitle = null;
		target.image_container = null;
		target.text_container = null;
		target.image = null;
		target.loadingProgress = null;
		target.articles_recycler = null;
	}
}
