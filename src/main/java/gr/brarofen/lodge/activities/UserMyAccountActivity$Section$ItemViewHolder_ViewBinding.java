/*
 * Fills a row holder of the account screen with its thirteen views, each found by id in the row's
 * view. Every lookup is required, so a row layout missing any of these ids fails while the holder
 * is being built. unbind sets the same fields back to null so the holder no longer refers to the
 * views.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.custom_views.CustomSpinner;
import gr.brarofen.lodge.custom_views.EditTextWithTextWatchers;

public class UserMyAccountActivity$Section$ItemViewHolder_ViewBinding implements Unbinder {
  private UserMyAccountActivity.Section.ItemViewHolder target;

  public UserMyAccountActivity$Section$ItemViewHolder_ViewBinding(UserMyAccountActivity.Section.ItemViewHolder target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.text_container = Utils.findRequiredViewAsType(source, R.id.text_container, "field 'text_container'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // ccp is bound as a plain TextView, so the row shows the phone prefix as text; the country
    // picker itself is held by the activity.
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", TextView.class);
    // text_field has the EditTextWithTextWatchers type, which the activity relies on to drop old
    // watchers when a recycled row is bound again.
    target.text_field = Utils.findRequiredViewAsType(source, R.id.text_field, "field 'text_field'", EditTextWithTextWatchers.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", AppCompatButton.class);
    target.genders_spinner = Utils.findRequiredViewAsType(source, R.id.genders_spinner, "field 'genders_spinner'", CustomSpinner.class);
    target.switch_view = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switch_view'", SwitchCompat.class);
    target.userDocumentsBtn = Utils.findRequiredViewAsType(source, R.id.userDocumentsBtn, "field 'userDocumentsBtn'", ImageView.class);
    // The four divider lines only have their visibility changed, so they are bound as plain View
    // without a type cast.
    target.line_v_start = Utils.findRequiredView(source, R.id.line_v_start, "field 'line_v_start'");
    target.line_v_end = Utils.findRequiredView(source, R.id.line_v_end, "field 'line_v_end'");
    target.line_h_top = Utils.findRequiredView(source, R.id.line_h_top, "field 'line_h_top'");
    target.line_h_bottom = Utils.findRequiredView(source, R.id.line_h_bottom, "field 'line_h_bottom'");
  }

  @Override
  public void unbind() {
    UserMyAccountActivity.Section.ItemViewHolder target = this.target;
    // Reading target into a local and nulling the field first means a repeated call throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.text_container = null;
    target.title = null;
    target.ccp = null;
    target.text_field = null;
    target.button = null;
    target.genders_spinner = null;
    target.switch_view = null;
    target.userDocumentsBtn = null;
    target.line_v_start = null;
    target.line_v_end = null;
    target.line_h_top = null;
    target.line_h_bottom = null;
  }
}
