/*
 * Binds the five view fields of a filter chip holder to views looked up by id in its item view,
 * and clears them again on unbind. The constructor uses required, typed lookups, so a missing id
 * or a view of another class fails at bind time rather than later.
 */
package gr.brarofen.lodge.fragments.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class PropertiesFragment$PropertiesFiltersAdapter$PropertiesFilterItem_ViewBinding implements Unbinder {
  private PropertiesFragment.PropertiesFiltersAdapter.PropertiesFilterItem target;

  public PropertiesFragment$PropertiesFiltersAdapter$PropertiesFilterItem_ViewBinding(PropertiesFragment.PropertiesFiltersAdapter.PropertiesFilterItem target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.bgView = Utils.findRequiredViewAsType(source, R.id.bgView, "field 'bgView'", FrameLayout.class);
    target.clearView = Utils.findRequiredViewAsType(source, R.id.clearView, "field 'clearView'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.clearIcon = Utils.findRequiredViewAsType(source, R.id.clearIcon, "field 'clearIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PropertiesFragment.PropertiesFiltersAdapter.PropertiesFilterItem target = this.target;
    // unbind works only once; target is nulled before the fields, so a second call throws instead
    // of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.bgView = null;
    target.clearView = null;
    target.title = null;
    target.clearIcon = null;
  }
}
