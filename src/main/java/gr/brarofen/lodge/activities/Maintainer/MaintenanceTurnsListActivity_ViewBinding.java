/*
 * Binds the maintenance-turns list screen's views onto its activity fields, and clears them again,
 * on top of the base main-activity binding. The constructor lets the parent bindings run first,
 * then finds the list, loading, empty and refresh views in the given root. unbind clears these
 * fields before handing off to the parent, so each level drops only what it set.
 */
package gr.brarofen.lodge.activities.Maintainer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseMainActivity_ViewBinding;

/** The bindings class */
public class MaintenanceTurnsListActivity_ViewBinding extends BaseMainActivity_ViewBinding {

	private MaintenanceTurnsListActivity target;

	/** Constructor */
	public MaintenanceTurnsListActivity_ViewBinding(MaintenanceTurnsListActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/** Constructor */
	public MaintenanceTurnsListActivity_ViewBinding(MaintenanceTurnsListActivity target, View source) {
		// Parent bindings fill the shared toolbar, title and pager fields before the list fields
		// are set.
		super(target, source);
		this.target = target;

		// These lookups are required: a layout missing any of these ids fails here at bind time,
		// not later with a null field.
		target.list_recycler = 	Utils.findRequiredViewAsType(source,R.id.list_recycler, "field 'list_recycler'", RecyclerView.class);
		target.loading_view = 			Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
		target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", LinearLayout.class);
		target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
		target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);

		target.loading_more_view = Utils.findRequiredViewAsType(source, R.id.loading_more_view, "field 'loading_more_view'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		MaintenanceTurnsListActivity target = this.target;
		// A second unbind throws here, before the parent's unbind is reached.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.list_recycler = null;
		target.loading_view = null;
		target.empty_view = null;
		target.empty_text = null;
		target.swipe_refresh = null;

		target.loading_more_view = null;

		super.unbind();
	}
}
