/*
 * Fills and clears the common view fields of BaseActivity: the bottom navigation, app bar,
 * toolbar, title, root and empty text. Every lookup is optional, so a layout may leave out any of
 * these views and the field simply stays null. This is why BaseActivity null-checks these views
 * before coloring them. unbind may run only once per binding.
 */
package gr.brarofen.lodge.activities._BaseViews_;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import gr.brarofen.lodge.R;

public class BaseActivity_ViewBinding implements Unbinder {
	private BaseActivity target;
	
	/** Constructor. */
	public BaseActivity_ViewBinding(BaseActivity target) {
		// Without an explicit source view, the lookups search the activity's whole window decor
		// view.
		this(target, target.getWindow().getDecorView());
	}//BaseActivity_ViewBinding
	
	/** Constructor. */
	public BaseActivity_ViewBinding(BaseActivity target, View source) {
		this.target = target;
		// This lookup is optional: it returns null instead of failing when the id is missing from
		// the layout.
		target.navigation_bar = Utils.findOptionalViewAsType(source, R.id.navigation_bar,"field 'navigation_bar'",BottomNavigationView.class);
		target.activityAppBarLayout = Utils.findOptionalViewAsType(source, R.id.activityAppBarLayout,"field 'activityAppBarLayout'",AppBarLayout.class);
		target.activityToolbar = Utils.findOptionalViewAsType(source,R.id.activityToolbar,"field 'activityToolbar'",Toolbar.class);
		target.activityTitle = Utils.findOptionalViewAsType(source,R.id.activityTitle,"field 'activityTitle'",TextView.class);
		target.root = Utils.findOptionalViewAsType(source,R.id.root,"field 'root'",ViewGroup.class);
		target.empty_text = Utils.findOptionalViewAsType(source,R.id.empty_text,"field 'empty_text'",TextView.class);
	}//BaseActivity_ViewBinding

	@Override
	public void unbind() {
		BaseActivity target = this.target;
		// Guards against a second unbind. The target reference is cleared before the fields, so
		// this binding cannot be reused.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.navigation_bar = null;
		target.activityAppBarLayout = null;
		target.activityToolbar = null;
		target.activityTitle = null;
		target.root = null;
		target.empty_text = null;
	}//unbind
}//BaseActivity_ViewBinding
