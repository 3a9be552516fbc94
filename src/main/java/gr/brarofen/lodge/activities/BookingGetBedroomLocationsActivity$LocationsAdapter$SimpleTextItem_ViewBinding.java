/*
 * Butter Knife binding for one location row. It looks up the row's root, title, image and
 * separator in the inflated item view and assigns them to the view holder. Any missing id fails at
 * bind time, because each lookup is required. unbind nulls all four fields and throws if it is
 * called a second time; there is no parent binding to chain to.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class BookingGetBedroomLocationsActivity$LocationsAdapter$SimpleTextItem_ViewBinding implements Unbinder {
	private BookingGetBedroomLocationsActivity.LocationsAdapter.SimpleTextItem target;
	
	public BookingGetBedroomLocationsActivity$LocationsAdapter$SimpleTextItem_ViewBinding(BookingGetBedroomLocationsActivity.LocationsAdapter.SimpleTextItem target, View source) {
		this.target = target;
		
		target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
		// The separator is kept as a plain View, so it is looked up without a type cast.
		target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
	}
	
	@Override
	public void unbind() {
		BookingGetBedroomLocationsActivity.LocationsAdapter.SimpleTextItem target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.root = null;
		target.title = null;
		target.image = null;
		target.separator = null;
	}
}
