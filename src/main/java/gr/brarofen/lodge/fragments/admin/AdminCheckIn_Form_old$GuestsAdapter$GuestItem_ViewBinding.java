/*
 * Wires the guest-row holder's view fields to the views inside one inflated row, and later
 * releases them. The constructor looks up each id under the given source view with
 * Utils.findRequiredViewAsType, checks that the view has the expected class, and stores it in the
 * holder's package-visible field. unbind() nulls every one of those fields again. The holder's
 * fields may only be used after construction and before unbind. The stored target is the only
 * state: it is non-null while the bindings are live and null once they are cleared.
 */
package gr.brarofen.lodge.fragments.admin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import gr.brarofen.lodge.R;

public class AdminCheckIn_Form_old$GuestsAdapter$GuestItem_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * released.
   */
  private AdminCheckIn_Form_old.GuestsAdapter.GuestItem target;

  public AdminCheckIn_Form_old$GuestsAdapter$GuestItem_ViewBinding(
      AdminCheckIn_Form_old.GuestsAdapter.GuestItem target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in the message, if the id is missing
    // under source or the view has another class. A layout change therefore fails here when the
    // row is created, not later as a null field.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.radioGender = Utils.findRequiredViewAsType(source, R.id.radioGender, "field 'radioGender'", RadioGroup.class);
    target.radioMale = Utils.findRequiredViewAsType(source, R.id.radioMale, "field 'radioMale'", RadioButton.class);
    target.radioFemale = Utils.findRequiredViewAsType(source, R.id.radioFemale, "field 'radioFemale'", RadioButton.class);
    target.userDocumentsBtn = Utils.findRequiredViewAsType(source, R.id.userDocumentsBtn, "field 'userDocumentsBtn'", ImageView.class);
    target.userDocumentVerified = Utils.findRequiredViewAsType(source, R.id.userDocumentVerified, "field 'userDocumentVerified'", ImageView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txtNum, "field 'txtNum'", TextView.class);
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txtFirstName, "field 'txtFirstName'", TextInputEditText.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txtLastName, "field 'txtLastName'", TextInputEditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextInputEditText.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextInputEditText.class);
    target.txtPassport = Utils.findRequiredViewAsType(source, R.id.txtPassport, "field 'txtPassport'", TextInputEditText.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextInputEditText.class);
    target.txtZipCode = Utils.findRequiredViewAsType(source, R.id.txtZipCode, "field 'txtZipCode'", TextInputEditText.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.txtCity, "field 'txtCity'", TextInputEditText.class);
    // The GDPR views are bound even when the row hides them, so these ids must exist in the guest
    // row layout in every configuration.
    target.gdpr_container = Utils.findRequiredViewAsType(source, R.id.gdpr_container, "field 'gdpr_container'", ViewGroup.class);
    target.gdpr_ttl = Utils.findRequiredViewAsType(source, R.id.gdpr_ttl, "field 'gdpr_ttl'", TextView.class);
    target.gdpr_subttl = Utils.findRequiredViewAsType(source, R.id.gdpr_subttl, "field 'gdpr_subttl'", TextView.class);
    target.gdpr_read_more = Utils.findRequiredViewAsType(source, R.id.gdpr_read_more, "field 'gdpr_read_more'", TextView.class);
    target.gdpr_switch = Utils.findRequiredViewAsType(source, R.id.gdpr_switch, "field 'gdpr_switch'", SwitchCompat.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
    // The three pickers share one type and differ only by id. Swapping ids in the layout would
    // send a phone-prefix choice to nationality or address country, or the other way round.
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.nationalityPicker = Utils.findRequiredViewAsType(source, R.id.nationalityPicker, "field 'nationalityPicker'", CountryCodePicker.class);
    target.countryPicker = Utils.findRequiredViewAsType(source, R.id.countryPicker, "field 'countryPicker'", CountryCodePicker.class);
    target.nationality_txt = Utils.findRequiredViewAsType(source, R.id.nationality_txt, "field 'nationality_txt'", TextView.class);
    target.country_txt = Utils.findRequiredViewAsType(source, R.id.country_txt, "field 'country_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and then nulled before the views are released. A second
    // unbind then sees null and throws instead of clearing twice.
    AdminCheckIn_Form_old.GuestsAdapter.GuestItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference stops the holder from keeping the inflated row reachable after
    // unbinding.
    target.root = null;
    target.radioGender = null;
    target.radioMale = null;
    target.radioFemale = null;
    target.userDocumentsBtn = null;
    target.userDocumentVerified = null;
    target.txtNum = null;
    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtEmail = null;
    target.txtPhone = null;
    target.txtPassport = null;
    target.txtAddress = null;
    target.txtZipCode = null;
    target.txtCity = null;
    target.gdpr_container = null;
    target.gdpr_ttl = null;
    target.gdpr_subttl = null;
    target.gdpr_read_more = null;
    target.gdpr_switch = null;
    target.deleteBtn = null;
    target.ccp = null;
    target.nationalityPicker = null;
    target.countryPicker = null;
    target.nationality_txt = null;
    target.country_txt = null;
  }
}
