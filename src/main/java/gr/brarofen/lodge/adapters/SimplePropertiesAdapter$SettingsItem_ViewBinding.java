/*
 * Connects the settings row holder to its root container, title, arrow and two vertical line
 * views, looking each up by id under the row view, and releases them in unbind. The holder can't
 * be styled until this constructor has run. unbind works once and throws if called again.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class SimplePropertiesAdapter$SettingsItem_ViewBinding implements Unbinder {
  private SimplePropertiesAdapter.SettingsItem target;

  @UiThread
  public SimplePropertiesAdapter$SettingsItem_ViewBinding(SimplePropertiesAdapter.SettingsItem target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    // The two line views are typed as plain View, so any view class in the layout is accepted for
    // them.
    target.line_v_start = Utils.findRequiredView(source, R.id.line_v_start, "field 'line_v_start'");
    target.line_v_end = Utils.findRequiredView(source, R.id.line_v_end, "field 'line_v_end'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SimplePropertiesAdapter.SettingsItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.arrow = null;
    target.line_v_start = null;
    target.line_v_end = null;
  }
}
