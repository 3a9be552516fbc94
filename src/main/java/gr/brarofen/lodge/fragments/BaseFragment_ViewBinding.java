/*
 * Fills and clears BaseFragment's three optional view fields. The constructor looks up each id in
 * the source view, leaving a field null when the layout lacks it. unbind nulls those fields and
 * drops the target, so a second unbind throws.
 */
package gr.brarofen.lodge.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.scroller = Utils.findOptionalViewAsType(source, R.id.scroller, "field 'scroller'", NestedScrollView.class);
    target.activityToolbar = Utils.findOptionalViewAsType(source, R.id.activityToolbar, "field 'activityToolbar'", Toolbar.class);
    target.activityTitle = Utils.findOptionalViewAsType(source, R.id.activityTitle, "field 'activityTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // The target is dropped after the first unbind, which makes this the guard against a repeated
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroller = null;
    target.activityToolbar = null;
    target.activityTitle = null;
  }
}
