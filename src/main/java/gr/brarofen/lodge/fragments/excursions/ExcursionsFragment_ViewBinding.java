/*
 * Binds the fragment's recycler field to R.id.recycler after the base bindings are made. On unbind
 * it clears that field before handing over to the base, and a second unbind throws because target
 * is already null.
 */
package gr.brarofen.lodge.fragments.excursions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.fragments.BaseFragment_ViewBinding;

public class ExcursionsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ExcursionsFragment target;

  public ExcursionsFragment_ViewBinding(ExcursionsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExcursionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;

    super.unbind();
  }
}
