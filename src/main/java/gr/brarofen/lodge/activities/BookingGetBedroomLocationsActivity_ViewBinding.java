/*
 * Butter Knife binding for the bedroom locations screen. After the parent binding, it finds the
 * recycler and the loading view in the given view, or in the window's decor view when no view is
 * given, and assigns them to the activity. unbind nulls both fields before calling the parent's
 * unbind.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class BookingGetBedroomLocationsActivity_ViewBinding extends BaseActivity_ViewBinding {
	private BookingGetBedroomLocationsActivity target;
	
	public BookingGetBedroomLocationsActivity_ViewBinding(BookingGetBedroomLocationsActivity target) {
		this(target, target.getWindow().getDecorView());
	}
	
	public BookingGetBedroomLocationsActivity_ViewBinding(BookingGetBedroomLocationsActivity target, View source) {
		super(target, source);
		
		this.target = target;
		
		target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
		target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
	}
	
	@Override
	public void unbind() {
		BookingGetBedroomLocationsActivity target = this.target;
		// A second unbind throws, because the target reference was already cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.recycler = null;
		target.loading_view = null;
		
		super.unbind();
	}
}
