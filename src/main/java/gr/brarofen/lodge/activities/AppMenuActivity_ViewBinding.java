/*
 * Binds the frame container and the loading overlay into an AppMenuActivity's fields and clears
 * them on unbind, after the base binding has done its own part.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class AppMenuActivity_ViewBinding extends BaseActivity_ViewBinding {
	private AppMenuActivity target;

	public AppMenuActivity_ViewBinding(AppMenuActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public AppMenuActivity_ViewBinding(AppMenuActivity target, View source) {
		super(target, source);

		this.target = target;

		target.frame_container = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frame_container'", ViewGroup.class);
		target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'"
				, RelativeLayout.class);
	}

	@Override
	public void unbind() {
		// Nulling the target first makes a repeated unbind throw. Both fields are cleared before
		// the base binding.
		AppMenuActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.frame_container = null;
		target.loading_view = null;

		super.unbind();
	}
}
