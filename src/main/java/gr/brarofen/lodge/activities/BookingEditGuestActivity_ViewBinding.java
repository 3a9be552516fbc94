/*
 * Butter Knife binding for the guest edit screen. After the parent binding runs, it finds btn_save
 * in the given view and assigns it to the activity. unbind clears the button before the parent's
 * unbind, and throws if the binding was already cleared.
 */
package gr.brarofen.lodge.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class BookingEditGuestActivity_ViewBinding extends UserMyAccountActivity_ViewBinding {
	private BookingEditGuestActivity target;
	
	public BookingEditGuestActivity_ViewBinding(BookingEditGuestActivity target) {
		// Without an explicit root view, the lookup uses the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}
	
	public BookingEditGuestActivity_ViewBinding(BookingEditGuestActivity target, View source) {
		super(target, source);
		
		this.target = target;
		
		target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", AppCompatButton.class);
	}
	
	@Override
	public void unbind() {
		BookingEditGuestActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.btn_save = null;
		
		super.unbind();
	}
}
