/*
 * Looks up the tag row view for the dialog after the parent binding has bound the shared dialog
 * views, and on unbind clears it before handing back to the parent. A second unbind throws, as
 * target is already null by then.
 */
package gr.brarofen.lodge.fragments.properties_filters;

import android.view.View;

import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import gr.brarofen.lodge.R;

public class SetTagsBaseDialog_ViewBinding extends BasePropertiesFilterDialog_ViewBinding {
  private SetTagsBaseDialog target;

  public SetTagsBaseDialog_ViewBinding(SetTagsBaseDialog target, View source) {
    super(target, source);

    this.target = target;

    target.tagListView = Utils.findRequiredViewAsType(source, R.id.tagListView, "field 'tagListView'", TagContainerLayout.class);
  }

  @Override
  public void unbind() {
    SetTagsBaseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagListView = null;

    super.unbind();
  }
}
