/*
 * Fills the eight view fields of a table row holder by looking up ids in the given source view,
 * and clears them again on unbind. Each lookup is a required one through the binding library, so a
 * missing id or a view of the wrong class fails in the constructor. unbind clears its own target
 * reference before the fields, so a later second call reaches the null check and throws.
 */
package gr.brarofen.lodge.activities._BaseViews_;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class TableSelectVC$TableSection$TableCell_ViewBinding implements Unbinder {
  private TableSelectVC.TableSection.TableCell target;

  public TableSelectVC$TableSection$TableCell_ViewBinding(TableSelectVC.TableSection.TableCell target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.image_container = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'image_container'", ViewGroup.class);
    target.checkmark = Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'checkmark'", ImageView.class);
    // The two divider views are bound without a type check because their fields are declared as
    // plain View.
    target.line_v_start = Utils.findRequiredView(source, R.id.line_v_start, "field 'line_v_start'");
    target.line_v_end = Utils.findRequiredView(source, R.id.line_v_end, "field 'line_v_end'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TableSelectVC.TableSection.TableCell target = this.target;
    // A null target means unbind already ran, so a repeated unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.container = null;
    target.title = null;
    target.subtitle = null;
    target.image_container = null;
    target.checkmark = null;
    target.line_v_start = null;
    target.line_v_end = null;
  }
}
