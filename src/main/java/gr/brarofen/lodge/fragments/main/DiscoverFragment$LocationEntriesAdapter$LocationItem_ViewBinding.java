/*
 * Fills the five view fields of a Discover location card holder from its card view, and releases
 * them on unbind. Every lookup is required. title and place come from the card_recycler_title and
 * card_recycler_place ids, and progressBar comes from loadingProgress, so a rename on either side
 * must keep these pairs in step. unbind works once and throws on a second call.
 */
package gr.brarofen.lodge.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class DiscoverFragment$LocationEntriesAdapter$LocationItem_ViewBinding implements Unbinder
{
	private DiscoverFragment.LocationEntriesAdapter.LocationItem target;

	@UiThread
	public DiscoverFragment$LocationEntriesAdapter$LocationItem_ViewBinding(
	        DiscoverFragment.LocationEntriesAdapter.LocationItem target, View source )
	{
		this.target = target;

		target.root = Utils.findRequiredViewAsType(
				source, R.id.root, "field 'root'", CardView.class
		);
		target.title = Utils.findRequiredViewAsType(
				source, R.id.card_recycler_title, "field 'title'", TextView.class
		);
		target.place = Utils.findRequiredViewAsType(
				source, R.id.card_recycler_place, "field 'place'", TextView.class
		);
		target.image = Utils.findRequiredViewAsType(
				source, R.id.image, "field 'image'", ImageView.class
		);
		target.progressBar = Utils.findRequiredViewAsType(
				source, R.id.loadingProgress, "field 'progressBar'", ProgressBar.class
		);
	}

	@Override
	public void unbind() {
		DiscoverFragment.LocationEntriesAdapter.LocationItem target = this.target;
		if ( target == null )
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// target is cleared before the fields, so a repeated unbind throws instead of nulling them
		// again.
		this.target = null;

		target.root = null;
		target.title = null;
		target.place = null;
		target.image = null;
		target.progressBar = null;
	}
}
