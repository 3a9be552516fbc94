/*
 * Binds a category header's title and subtitle fields to the R.id.title and R.id.subtitle views of
 * the header layout, and fails if either view is missing. Unbinding clears both fields and throws
 * on a second call. Unlike the fragment bindings, there is no base binding to clear afterwards.
 */
package gr.brarofen.lodge.fragments.excursions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class ExcursionsFragment$ExcursionSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private ExcursionsFragment.ExcursionSection.HeaderViewHolder target;

  public ExcursionsFragment$ExcursionSection$HeaderViewHolder_ViewBinding(ExcursionsFragment.ExcursionSection.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ExcursionsFragment.ExcursionSection.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
  }
}
