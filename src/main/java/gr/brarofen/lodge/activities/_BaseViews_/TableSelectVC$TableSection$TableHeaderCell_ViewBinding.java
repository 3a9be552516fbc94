/*
 * Binds a section header holder's title and root fields by id from the source view, and nulls them
 * on unbind. Because the target reference is cleared first, a second unbind throws
 * IllegalStateException.
 */
package gr.brarofen.lodge.activities._BaseViews_;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class TableSelectVC$TableSection$TableHeaderCell_ViewBinding implements Unbinder {
  private TableSelectVC.TableSection.TableHeaderCell target;

  public TableSelectVC$TableSection$TableHeaderCell_ViewBinding(
      TableSelectVC.TableSection.TableHeaderCell target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableSelectVC.TableSection.TableHeaderCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields is what makes a repeated call fail the
    // check above.
    this.target = null;

    target.title = null;
    target.root = null;
  }
}
