/*
 * Binds the views of the inbox chat settings screen into fields of an InboxChatSettings instance,
 * after the parent binding has bound its own fields. The constructor looks up each view by id and
 * type within the given source view, and unbind later clears the same fields before handing over
 * to the parent. Because the target is cleared first, the bind and unbind calls must pair one to
 * one.
 */
package gr.brarofen.lodge.activities.Admin.InboxChat.tabs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin.InboxChat._Root_.InboxChatBaseVC_ViewBinding;

public class InboxChatSettings_ViewBinding extends InboxChatBaseVC_ViewBinding {
  /**
   * Held from construction until unbind; null means the bindings have already been cleared.
   */
  private InboxChatSettings target;

  public InboxChatSettings_ViewBinding(InboxChatSettings target, View source) {
    // The parent fills in its fields before any of the fields here are bound.
    super(target, source);

    this.target = target;

    // Throws if the id is not found under source or the view is not of the given type; the quoted
    // text names the field in that error.
    target.top_container = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'top_container'", ViewGroup.class);
    target.switch0 = Utils.findRequiredViewAsType(source, R.id.switch0, "field 'switch0'", SwitchCompat.class);
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchCompat.class);
    target.switch2 = Utils.findRequiredViewAsType(source, R.id.switch2, "field 'switch2'", SwitchCompat.class);
    target.switch3 = Utils.findRequiredViewAsType(source, R.id.switch3, "field 'switch3'", SwitchCompat.class);
    target.check1 = Utils.findRequiredViewAsType(source, R.id.check1, "field 'check1'", AppCompatCheckBox.class);
    target.check2 = Utils.findRequiredViewAsType(source, R.id.check2, "field 'check2'", AppCompatCheckBox.class);
    target.options_container = Utils.findRequiredViewAsType(source, R.id.options_container, "field 'options_container'", ViewGroup.class);
    target.ttl1 = Utils.findRequiredViewAsType(source, R.id.ttl1, "field 'ttl1'", TextView.class);
    target.ttl2 = Utils.findRequiredViewAsType(source, R.id.ttl2, "field 'ttl2'", TextView.class);
  }

  @Override
  public void unbind() {
    InboxChatSettings target = this.target;
    // A second unbind fails here instead of nulling fields on an activity that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_container = null;
    target.switch0 = null;
    target.switch1 = null;
    target.switch2 = null;
    target.switch3 = null;
    target.check1 = null;
    target.check2 = null;
    target.options_container = null;
    target.ttl1 = null;
    target.ttl2 = null;

    // Own fields are cleared before the parent's, the reverse of the constructor.
    super.unbind();
  }
}
