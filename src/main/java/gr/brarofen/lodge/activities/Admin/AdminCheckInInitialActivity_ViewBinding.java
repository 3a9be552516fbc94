/*
 * Looks up this check-in screen's views by id and stores them in the activity's fields, then
 * clears those fields again on unbind. The constructor lets the parent binding run its own lookups
 * first and then fills each field from the given root view. unbind clears the fields in the
 * reverse role: first this class's fields, then the parent's. A binding can be unbound only once,
 * because its stored target is set to null on the first call.
 */
package gr.brarofen.lodge.activities.Admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.Admin._Root_.AdminRootLogoAndTextActivity_ViewBinding;

public class AdminCheckInInitialActivity_ViewBinding extends AdminRootLogoAndTextActivity_ViewBinding {
  private AdminCheckInInitialActivity target;

  @UiThread
  public AdminCheckInInitialActivity_ViewBinding(AdminCheckInInitialActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminCheckInInitialActivity_ViewBinding(AdminCheckInInitialActivity target, View source) {
    // The parent's lookups run before any field of this class is assigned.
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type, so
    // every layout this activity uses must contain these ids.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.text_field_layout = Utils.findRequiredViewAsType(source, R.id.text_field_layout, "field 'text_field_layout'", TextInputLayout.class);
    target.text_field = Utils.findRequiredViewAsType(source, R.id.text_field, "field 'text_field'", TextInputEditText.class);
    target.btn_create_check_in = Utils.findRequiredViewAsType(source, R.id.btn_create_check_in, "field 'btn_create_check_in'", AppCompatButton.class);
    target.adminBookingsBtn = Utils.findRequiredViewAsType(source, R.id.adminBookingsBtn, "field 'adminBookingsBtn'", ImageView.class);
    target.choose_language = Utils.findRequiredViewAsType(source, R.id.choose_language, "field 'choose_language'", ImageView.class);
    // These two lookups are optional: if the layout lacks the id, the field is left null, so code
    // that uses description or connect_button must check for null.
    target.description = Utils.findOptionalViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.connect_button = Utils.findOptionalViewAsType(source, R.id.connect_button, "field 'connect_button'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    AdminCheckInInitialActivity target = this.target;
    // A second unbind on the same binding throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.title = null;
    target.subtitle = null;
    target.text_field_layout = null;
    target.text_field = null;
    target.btn_create_check_in = null;
    target.adminBookingsBtn = null;
    target.choose_language = null;
    target.description = null;
    target.connect_button = null;

    // The parent's fields are cleared last, the reverse of the order used in construction.
    super.unbind();
  }
}
