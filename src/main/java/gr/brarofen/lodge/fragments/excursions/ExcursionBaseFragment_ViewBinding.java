/*
 * Binds the web_view field shared by all excursion pages to the R.id.web_view view, so every
 * layout these pages inflate must contain that view or binding fails. Unbinding clears the field
 * and then the base bindings, and it throws if called again.
 */
package gr.brarofen.lodge.fragments.excursions;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class ExcursionBaseFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ExcursionBaseFragment target;

  public ExcursionBaseFragment_ViewBinding(ExcursionBaseFragment target, View source) {
    super(target, source);

    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", TextView.class);
  }

  @Override
  public void unbind() {
    ExcursionBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;

    super.unbind();
  }
}
