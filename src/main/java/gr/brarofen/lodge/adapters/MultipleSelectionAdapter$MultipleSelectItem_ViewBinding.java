/*
 * Connects a MultipleSelectItem holder to its row layout, filling the checkbox, radio button,
 * title, price and root fields by view id and clearing them again in unbind. The checkbox and
 * radio button are optional lookups and may be null, since a row layout may hold only one of them;
 * the title, price and root views must exist.
 */
package gr.brarofen.lodge.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class MultipleSelectionAdapter$MultipleSelectItem_ViewBinding implements Unbinder {
  private MultipleSelectionAdapter.MultipleSelectItem target;

  public MultipleSelectionAdapter$MultipleSelectItem_ViewBinding(MultipleSelectionAdapter.MultipleSelectItem target, View source) {
    this.target = target;

    target.checkbox = Utils.findOptionalViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.radio_button = Utils.findOptionalViewAsType(source, R.id.radio_button, "field 'radio_button'", AppCompatRadioButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MultipleSelectionAdapter.MultipleSelectItem target = this.target;
    // A second unbind call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.radio_button = null;
    target.title = null;
    target.price = null;
    target.root = null;
  }
}
