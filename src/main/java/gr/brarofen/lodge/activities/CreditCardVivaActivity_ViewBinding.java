/*
 * Butterknife binding for CreditCardVivaActivity. After the base binding, it looks up the card
 * form, submit button, holder name field and loading view by id and assigns them to the activity's
 * fields. unbind nulls them and then calls the base unbind; a repeated unbind throws
 * IllegalStateException.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;

import com.custom_braintreepayments.cardform.view.CardForm;
import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity_ViewBinding;

public class CreditCardVivaActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreditCardVivaActivity target;

  public CreditCardVivaActivity_ViewBinding(CreditCardVivaActivity target) {
    // The window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CreditCardVivaActivity_ViewBinding(CreditCardVivaActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a wrong view type makes binding fail instead of
    // leaving a null field.
    target.cardForm = Utils.findRequiredViewAsType(source, R.id.card_form, "field 'cardForm'", CardForm.class);
    target.submit_button = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit_button'", AppCompatButton.class);
    target.field_holder_name = Utils.findRequiredViewAsType(source, R.id.field_holder_name, "field 'field_holder_name'", TextInputEditText.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CreditCardVivaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check.
    this.target = null;

    target.cardForm = null;
    target.submit_button = null;
    target.field_holder_name = null;
    target.loading_view = null;

    super.unbind();
  }
}
