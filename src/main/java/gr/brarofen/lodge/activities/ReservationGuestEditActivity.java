/*
 * Edits one reservation guest through a working copy, tmp_user, built in setupUser from the guest
 * and reservation passed in the launching Intent, while the original guest stays as the baseline
 * for change detection. The form is a sectioned list. Text watchers, the GDPR switch and the
 * country pickers write into tmp_user, and each then calls updateSaveItem, which enables saving
 * only when the required fields are filled and the copy differs from the original. Saving returns
 * tmp_user to the caller through setResult without a request. Deleting first asks the server to
 * drop the guest from the order. Separate paths update the mobile number and open document
 * scanning or viewing dialogs.
 */
package gr.brarofen.lodge.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.hbb20.CountryCodePicker;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.fragments.admin.AdminUserDocumentDialog;
import gr.brarofen.lodge.fragments.admin.AdminUserDocumentScanDialog;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.CheckInOptions;
import gr.brarofen.lodge.objects.GeneralObject;
import gr.brarofen.lodge.objects.ReservationResponse;
import gr.brarofen.lodge.objects.SectionItem;
import gr.brarofen.lodge.objects.SectionItem.UserDetailRow;
import gr.brarofen.lodge.objects.SectionObject;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.Translation;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;

import trikita.log.Log;

public class ReservationGuestEditActivity extends UserMyAccountActivity {

	/**
	 * Request code offered to callers that start this screen for a result; nothing in this class
	 * reads it.
	 */
	public static final int RESERVATION_EDIT_GUEST_CODE = 635;

	/**
	 * Intent extra keys read by setupUser; a missing guest means a new guest is being added.
	 */
	public static final String KEY_RESERVATION = "reservation";
	public static final String KEY_GUEST = "guest";
	public static final String KEY_INDEX = "index";
	public static final String KEY_IS_CHILD = "is_child";

	/**
	 * Result extra keys written by dismiss; at most one of the two is set per result.
	 */
	public static final String KEY_UPDATED_GUEST = "updated_guest";
	public static final String KEY_DELETED_GUEST = "deleted_guest";

	@BindView(R.id.btn_save) AppCompatButton btn_save;

	/**
	 * Echoed back in every result so the caller knows which guest row changed. It stays -1 only
	 * when the Intent has no extras at all; if extras exist without the key, getInt yields 0.
	 */
	private int index = -1;

	private ReservationResponse reservation;
	private UserObject guest;

	private boolean has_changes = false;

	// Setup
	// ===========================================================================

	@Override
	protected void setupUser() {
		// Runs before the bar and list are built, so tmp_user and is_child must be ready here for
		// setupArray and updateSaveItem.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			reservation = (ReservationResponse) extras.get(KEY_RESERVATION);
			guest = (UserObject) extras.get(KEY_GUEST);
			index = extras.getInt(KEY_INDEX);
			is_child = extras.getBoolean(KEY_IS_CHILD);
		}
		// Edits go to tmp_user, filled from guest, while guest itself is only read later to tell
		// whether anything changed.
		tmp_user = new UserObject();
		tmp_user.setTheUser(guest);
		tmp_user.setIs_child(is_child);

		// An empty gender takes the id of the first gender in app data, or "1" when that entry is
		// null; with no gender list it stays empty.
		if (tmp_user.getGender_id().length() == 0) {
			// Falls back to the first known gender
			if (Statics.currentAppData().getGenders() != null && Statics.currentAppData().getGenders().size() > 0) {
				GeneralObject defaultGender = Statics.currentAppData().getGenders().get(0);
				if (defaultGender != null) {
					tmp_user.setGender_id(defaultGender.getId());
				} else {
					tmp_user.setGender_id("1");
				}
			}
		}

		// An empty prefix takes the order buyer's prefix, so a new guest starts with the same
		// country code as the person who booked.
		if (tmp_user.getMobilePrefixId().length() == 0) {
			// Sets the buyer's mobile prefix
			UserObject _user = orderBuyer();
			if (_user != null) {
				tmp_user.setMobilePrefixId(_user.getMobilePrefixId());
			}
			if (tmp_user.getMobilePrefixId().length() == 0) {
				tmp_user.getMobilePrefixCountryCodeString();
			}
		}
	}

	/**
	 * Returns the first user of the reservation's order, or null when the reservation, order or
	 * user list is missing or the list is empty.
	 */
	private UserObject orderBuyer() {
		if (reservation != null && reservation.getOrder() != null && reservation.getOrder().getUsers() != null &&
			reservation.getOrder().getUsers().size() != 0) {
			return reservation.getOrder().getUsers().get(0);
		}
		return null;
	}

	/**
	 * True only for a copy with a non-empty id matching the buyer's id, so a new guest with no id
	 * is never treated as the buyer.
	 */
	private boolean isOrderBuyer() {
		UserObject _orderBuyer = orderBuyer();
		boolean is = (_orderBuyer != null && tmp_user.getId().length() > 0 && tmp_user.getId().equals(_orderBuyer.getId()));
		return is;
	}

	@Override
	protected void setupBar() {
		// Only new guests and guests without a password can be edited; for others the click
		// listener returns early and the title reads GUEST.
		is_editing = guest == null || guest.hasNoPassword();
		setTitle(
			(guest == null) ? getResources().getString(R.string.GUEST_ADD) :
			(guest.hasNoPassword() ? getResources().getString(R.string.GUEST_EDIT) :getResources().getString(R.string.GUEST)));

		// Save does not call the server; it hands tmp_user back through dismiss and leaves
		// persisting to the caller.
		btn_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				updateGuest();
			}
		});

		// Debug-only shortcut: tapping the title fills every field with sample values, then
		// afterCountrySelect redraws the rows and re-runs validation.
		if (Helper.isDebug()) {
			if (activityTitle != null) {
				activityTitle.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						tmp_user.setGender_id("2");
						tmp_user.setFirstName("First");
						tmp_user.setLastName("Last");
						tmp_user.setEmail("asmdfk@alksmdla.com");
						tmp_user.setMobilePhone("123456");
						tmp_user.setIdentification("identification");
						tmp_user.getAddress().setAddress_line1("LINE 1");
						tmp_user.getAddress().setAddress_line2("LINE 2");
						tmp_user.getAddress().setZip("12300");
						tmp_user.getAddress().setAddress_city("CITY");
						tmp_user.getAddress().setCountry_id("72");
						tmp_user.setNationality("72");
						tmp_user.setMobilePrefixId("72");

						afterCountrySelect();
					}
				});
			}
		}

		start();
	}

	@Override
	protected void setupArray() {
		// Sections are added in a fixed order: personal, contact, traveler, home address, then an
		// optional GDPR section and an optional delete section at the end.
		array = new ArrayList<>();

		ArrayList<SectionItem> section0Items = new ArrayList<>();
		section0Items.add(new SectionItem(this, R.string.GENDER, UserDetailRow.row_gender));
		section0Items.add(new SectionItem(this, R.string.FIRST_NAME, UserDetailRow.row_first_name));
		section0Items.add(new SectionItem(this, R.string.LAST_NAME, UserDetailRow.row_last_name));
		array.add(new SectionObject(this, R.string.PERSONAL_INFORMATION, section0Items));

		ArrayList<SectionItem> section1Items = new ArrayList<>();
		section1Items.add(new SectionItem(this, R.string.EMAIL, UserDetailRow.row_email));
		section1Items.add(new SectionItem(this, R.string.MOBILE, UserDetailRow.row_mobile));
		array.add(new SectionObject(this, R.string.CONTACT_INFORMATION, section1Items));

		ArrayList<SectionItem> section2Items = new ArrayList<>();
		section2Items.add(new SectionItem(this, R.string.NATIONALITY, UserDetailRow.row_nationality));
		SectionItem documentItem = new SectionItem(this, R.string.ORDER_DETAILS_ID_PASSPORT, UserDetailRow.row_id_passport);

		// The document button appears only for a guest that already has an id, on an order whose
		// property has document scanning turned on.
		documentItem.setShow_documents_btn(tmp_user.getId().length() > 0 && reservation != null && reservation.getOrder() != null &&
				reservation.getOrder().getProperty() != null && reservation.getOrder().getProperty().isScan_documents());

		section2Items.add(documentItem);
		array.add(new SectionObject(this, R.string.TRAVELER_INFORMATION, section2Items));

		ArrayList<SectionItem> address = new ArrayList<>();
		address.add(new SectionItem(this, R.string.ADDRESS, UserDetailRow.row_address_line1, true, false));
		address.add(new SectionItem(this, R.string.ADDRESS_LINE_2, UserDetailRow.row_address_line2, true, false));
		address.add(new SectionItem(this, R.string.ADDRESS_ZIP, UserDetailRow.row_address_zip, true, false));
		address.add(new SectionItem(this, R.string.ADDRESS_CITY, UserDetailRow.row_address_city, true, true));
		address.add(new SectionItem(this, R.string.ORDER_DETAILS_COUNTRY, UserDetailRow.row_address_country, true, false));
		array.add(new SectionObject(this, R.string.ADDRESS_HOME, address));

		CheckInOptions options = Statics.currentAppData().getCheck_in_options();
		// The GDPR row is added only when the check-in options carry a GDPR translation; that
		// translation is stored as the item's extra so the click listener can open its text.
		boolean gdrpExists = options != null && options.getGdpr() != null;
		if (gdrpExists) {
			ArrayList<SectionItem> gdprItems = new ArrayList<>();
			SectionItem gdrpSectionItem = new SectionItem(this, options.getGdpr().getTitle(), UserDetailRow.row_gdpr_consent);
			gdrpSectionItem.setExtra(options.getGdpr());
			gdprItems.add(gdrpSectionItem);
			array.add(new SectionObject(null, gdprItems));
		}

		CheckInOptions _options = Statics.currentAppData().getCheck_in_options();
		// Delete is offered only when children check-in is off and the guest exists, has no
		// password and is not the order buyer.
		if (_options == null || !_options.isCheck_in_children()) {
			// Do not show delete guest option if
			// children allowed
			if (guest != null && guest.hasNoPassword() && !isOrderBuyer()) {
				ArrayList<SectionItem> deleteItems = new ArrayList<>();
				deleteItems.add(new SectionItem(this, R.string.DELETE, UserDetailRow.row_delete_guest));
				array.add(new SectionObject(null, deleteItems));
			}
		}

		// Sets the save button state right after the rows are built, before the user types
		// anything.
		updateSaveItem();
	}

	/**
	 * Maps a row type to its current value in tmp_user. Gender, nationality and address country
	 * are stored as ids and shown as looked-up titles. Row types without a mapping, such as GDPR
	 * or delete, yield "".
	 */
	protected String getTextFieldText(UserDetailRow type) {
		return (type == UserDetailRow.row_gender) ? tmp_user.genderTitleForID(tmp_user.getGender_id()) :
				((type == UserDetailRow.row_first_name) ? tmp_user.getFirstName() :
				((type == UserDetailRow.row_last_name) ? tmp_user.getLastName() :
				((type == UserDetailRow.row_email) ? tmp_user.getEmail() :
				((type == UserDetailRow.row_mobile) ? tmp_user.getMobilePhone() :
				((type == UserDetailRow.row_id_passport) ? tmp_user.getIdentification() :
				((type == UserDetailRow.row_address_line1) ? tmp_user.getAddress().getAddress_line1() :
				((type == UserDetailRow.row_address_line2) ? tmp_user.getAddress().getAddress_line2() :
				((type == UserDetailRow.row_address_zip) ? tmp_user.getAddress().getZip() :
				((type == UserDetailRow.row_address_city) ? tmp_user.getAddress().getAddress_city() :
				((type == UserDetailRow.row_nationality) ? tmp_user.getCountryNameForID(tmp_user.getNationality()) :
				((type == UserDetailRow.row_address_country) ? tmp_user.getCountryNameForID(tmp_user.getAddress().getCountry_id()) : "")))))))))));
	}

	/**
	 * Children only need first and last name marked REQUIRED, while adults get six required
	 * fields, in line with the checks in updateSaveItem. Every other row falls back to the
	 * parent's placeholder.
	 */
	protected @StringRes int placeholderFor(UserDetailRow type) {
		if (is_child == true) {
			if (type == UserDetailRow.row_first_name ||
					type == UserDetailRow.row_last_name) {
				return R.string.REQUIRED;
			}
		} else {
			if (type == UserDetailRow.row_first_name ||
					type == UserDetailRow.row_last_name ||
					type == UserDetailRow.row_email ||
					type == UserDetailRow.row_mobile ||
					type == UserDetailRow.row_nationality ||
					type == UserDetailRow.row_id_passport) {
				return R.string.REQUIRED;
			}
		}
		return super.placeholderFor(type);
	}

	/**
	 * Nationality and address country are set through the country picker rather than by typing, so
	 * only those two rows can be reported as disabled, and only when the parent's enableTextField
	 * is true.
	 */
	protected boolean textFieldDisabled(UserDetailRow type) {
		return (super.enableTextField() && (type == UserDetailRow.row_nationality || type == UserDetailRow.row_address_country));
	}

	// Save button
	// ===========================================================================

	// Enables saving when the required fields are filled and something changed
	private void updateSaveItem() {
		// Validation runs in stages, each only while the previous stage passed. First, no request
		// may be in progress and both names must be non-empty.
		boolean enabled = !is_loading &&
 							tmp_user.getFirstName().length() > 0 &&
							tmp_user.getLastName().length() > 0;

		// Adults also need a valid email, a mobile prefix and number, a nationality and an
		// identification; children skip this stage.
		if (enabled && !is_child) {
 			enabled = Helper.isValidEmail(tmp_user.getEmail()) &&
 								tmp_user.getMobilePrefixId().length() > 0 &&
								tmp_user.getMobilePhone().length() > 0 &&
								tmp_user.getNationality().length() > 0 &&
								tmp_user.getIdentification().length() > 0;
		}

		if (enabled && !is_child) {
			CheckInOptions _options = Statics.currentAppData().getCheck_in_options();
			// Evaluates to !(options != null && !optional), so the address is optional when there
			// are no check-in options or when they mark it optional. All four address parts are
			// required only when options exist and the optional flag is false.
			boolean _isOptional = (_options != null && !_options.isCheck_in_address_optional()) == false;
			if (!_isOptional) {
				enabled = tmp_user.getAddress().getAddress_line1().length() > 0 &&
								tmp_user.getAddress().getZip().length() > 0 &&
								tmp_user.getAddress().getAddress_city().length() > 0 &&
								tmp_user.getAddress().getCountry_id().length() > 0;
				if (Helper.isDebug() && !enabled) {
					String missing = (tmp_user.getAddress().getAddress_line1().length()==0) ? "ADDRESS1" :
							((tmp_user.getAddress().getZip().length()==0) ? "ZIP" :
							((tmp_user.getAddress().getAddress_city().length()==0)?"CITY" :
							((tmp_user.getAddress().getCountry_id().length()==0)?"COUNTRY":"??")));
					Log.e("MISSING = " + missing);
				}
			}
		}

		Log.e("ENABLED1 = " + enabled + "("+this.is_child+")");

		// For an existing guest, saving stays disabled while every compared field equals the
		// original, so an untouched form cannot be saved. Toggling only the GDPR consent counts as
		// a change. New guests skip this check.
		if (enabled && guest != null) {
			enabled = !(tmp_user.getGender_id().equals(guest.getGender_id()) &&
				tmp_user.getFirstName().equals(guest.getFirstName()) &&
				tmp_user.getLastName().equals(guest.getLastName()) &&
				tmp_user.getEmail().equals(guest.getEmail()) &&
				tmp_user.getMobilePrefixId().equals(guest.getMobilePrefixId()) &&
				tmp_user.getMobilePhone().equals(guest.getMobilePhone()) &&
				tmp_user.getIdentification().equals(guest.getIdentification()) &&
				tmp_user.getNationality().equals(guest.getNationality()) &&
				tmp_user.getAddress().getAddress_line1().equals(guest.getAddress().getAddress_line1()) &&
				tmp_user.getAddress().getAddress_line2().equals(guest.getAddress().getAddress_line2()) &&
				tmp_user.getAddress().getZip().equals(guest.getAddress().getZip()) &&
				tmp_user.getAddress().getAddress_city().equals(guest.getAddress().getAddress_city()) &&
				tmp_user.getAddress().getCountry_id().equals(guest.getAddress().getCountry_id()) &&
				tmp_user.isGdpr_consent() == guest.isGdpr_consent());
		}

		Log.e("ENABLED2 = " + enabled);

		// Debug dump pairing each edited value with the original; "null" is printed in place of
		// every original when adding a guest.
		if (Helper.isDebug()) {
			boolean new_user = (guest == null);
			Log.e(String.format(Locale.getDefault(),
					"\n\nEdited: \nGender: %s == %s\nFirst: %s == %s\nLast: %s == %s\nEmail: %s == %s\nPhonePrefix: %s == %s\n" +
							"Phone: %s == %s\nPassport: %s == %s\nNationality: %s == %s\nAddress1: %s == %s\nAddress2: %s == %s\n" +
							"Zip: %s == %s\nCity: %s == %s\nCountry: %s == %s\nGDPR: %s == %s\n",
				tmp_user.getGender_id(), (new_user ? "null" : guest.getGender_id()),
				tmp_user.getFirstName(), (new_user ? "null" : guest.getFirstName()),
				tmp_user.getLastName(), (new_user ? "null" : guest.getLastName()),
				tmp_user.getEmail(), (new_user ? "null" : guest.getEmail()),
				tmp_user.getMobilePrefixId(), (new_user ? "null" : guest.getMobilePrefixId()),
				tmp_user.getMobilePhone(), (new_user ? "null" : guest.getMobilePhone()),
				tmp_user.getIdentification(), (new_user ? "null" : guest.getIdentification()),
				tmp_user.getNationality(), (new_user ? "null" : guest.getNationality()),
				tmp_user.getAddress().getAddress_line1(), (new_user ? "null" : guest.getAddress().getAddress_line1()),
				tmp_user.getAddress().getAddress_line2(), (new_user ? "null" : guest.getAddress().getAddress_line2()),
				tmp_user.getAddress().getZip(), (new_user ? "null" : guest.getAddress().getZip()),
				tmp_user.getAddress().getAddress_city(), (new_user ? "null" : guest.getAddress().getAddress_city()),
				tmp_user.getAddress().getCountry_id(), (new_user ? "null" : guest.getAddress().getCountry_id()),
					tmp_user.isGdpr_consent() ? "1" : "0", (new_user) ? "null" : (guest.isGdpr_consent() ? "1" : "0")
			));
		}

		// A disabled button is dimmed to 40% opacity so its state is visible.
		btn_save.setEnabled(enabled);
		btn_save.setAlpha(enabled ? 1.0f : 0.4f);
	}

	// Booking Logic
	// ===========================================================================

	protected void deleteGuest() {
		// Only the YES button removes the guest; cancel has no listener and just closes the
		// dialog.
		Helper.createAlertDialog(this,
				getString(R.string.REMOVE_GUEST_QUESTION),
				getString(R.string.ARE_YOU_SURE),
				getString(R.string.YES),
				getString(R.string.CANCEL),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {
						removeBookingUser();
					}
				}, null);
	}

	/**
	 * A guest with a server id is removed through a request whose body is {"delete_users":[id]}. A
	 * guest without an id exists only on the caller's side, so it is reported as deleted
	 * immediately.
	 */
	private void removeBookingUser() {
		if (guest != null && guest.getId().length() > 0) {
			JSONArray delete_users = new JSONArray();
			delete_users.put(guest.getId());
			JSONObject root = new JSONObject();
			try {
				root.put("delete_users", delete_users);
				updateGuest(root.toString(), true);
			} catch (Exception e) {
				Log.e("JSON Error: " + e.getLocalizedMessage());
			}
		} else {
			dismiss(false, true);
		}
	}

	/**
	 * Returns the edited copy to the caller as an updated guest.
	 */
	private void updateGuest() {
		dismiss(true);
	}

	private void dismiss(boolean updated) {
		dismiss(updated, false);
	}

	/**
	 * The result is always RESULT_OK and carries the index; a deletion takes precedence, so a
	 * deleted guest's data is never returned.
	 */
	private void dismiss(boolean updated, boolean deleted) {
		Intent intent = new Intent();
		intent.putExtra(KEY_INDEX, index);
		if (deleted) {
			intent.putExtra(KEY_DELETED_GUEST, "1");
		} else if (updated) {
			intent.putExtra(KEY_UPDATED_GUEST, tmp_user);
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void updateGuest(String json) {
		updateGuest(json, false);
	}

	// Updates reservation from either:
	// (a) delete guest
	// (b) update user
	private void updateGuest(String json, final boolean deleted) {
		// The loading guard drops repeated taps while a request is running. reservation and its
		// order must be set, since the order id is read when the request is sent.
		if (is_loading) return;

		showLoading(true);
		Helper.hideKeyboard(this);

		new RetrofitManager(this, new Observer<SimpleResponse>() {
			public void onCompleted() {

			}

			// On a network failure, loading is cleared so the user can try again; the screen stays
			// open.
			public void onError(Throwable e) {
				Log.e("updateReservation ERROR: " + e.toString());
				showLoading(false);
				Helper.showGeneralError();
			}

			// An empty error string means success, and the screen closes with the deleted flag
			// passed in. Otherwise the server's message is shown and loading is cleared.
			public void onNext(SimpleResponse response) {
				String err = response.getError();
				Log.e("updateReservation OK " + err);
				if (err.length() == 0) {
					dismiss(true, deleted);
				} else {
					Helper.showToastError(err);
					showLoading(false);
				}
			}
		}).updateReservation(reservation.getOrder().getId(), json);
	}

	// "Events"
	// ===========================================================================

	protected View.OnClickListener clickListener(final SectionItem item) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read-only guests ignore every tap.
				if (!is_editing) return;
				final UserDetailRow type = item.getType();

				switch (type) {
					case row_gdpr_consent:
						Translation gdrp = item.getExtra();
						if (gdrp != null && gdrp.getDescription().length() > 0) {
							Intent intent = new Intent(ReservationGuestEditActivity.this, TextDetailActivity.class);
							String subTitle = gdrp.getSubtitle();
							String description = gdrp.getDescription();
							TextDetailActivity.title = gdrp.getTitle();
							// Passes the content through static fields on TextDetailActivity
							// before starting it. Each non-empty part is prefixed with two line
							// breaks, so subtitle "A" and description "B" give
							// "<br/><br/>A<br/><br/>B".
							TextDetailActivity.html_text = (subTitle.length() > 0 ? "<br/><br/>" + subTitle : "") + (description.length() > 0 ? "<br/><br/>" + description : "");
							startActivity(intent);
						}
						break;
					case row_nationality:
					case row_address_country:
						showCountryPicker(type);
						break;
				}
			}
		};
	}

	protected CompoundButton.OnCheckedChangeListener gdprChangedListener() {
		return new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Consent is part of the change check, so toggling it re-runs validation straight
				// away.
				tmp_user.setGdpr_consent(isChecked);
				updateSaveItem();
			}
		};
	}

	/**
	 * Keeps one picker per row type, cached in the inherited fields, so later taps reuse the same
	 * picker. Its change listener is attached only once, when the picker is created.
	 */
	private void showCountryPicker(final UserDetailRow type) {
		boolean is_nationality = (type == UserDetailRow.row_nationality);
		CountryCodePicker picker = null;
		if (is_nationality) {
			picker = cpvNationality;
		} else {
			picker = cpvAddressCountry;
		}

		if (picker == null) {
			picker = new CountryCodePicker(this);
			Helper.setupCountryPicker(picker, true);
			picker.setOnCountryChangeListener(countryChangeListener(picker));
			if (is_nationality) {
				cpvNationality = picker;
			} else {
				cpvAddressCountry = picker;
			}
		}
		picker.launchCountrySelectionDialog();
	}

	@Override
	protected void afterCountrySelect() {
		super.setupData();
		updateSaveItem();
	}

	protected TextWatcher textWatcher(final UserDetailRow type) {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

			@Override
			public void afterTextChanged(Editable editable) {
				// Each edit writes straight into the matching tmp_user field, then re-runs
				// validation. Gender, nationality and country rows are not handled here, since
				// they change through pickers.
				String value = editable.toString();
				switch (type) {
					case row_first_name: {
						tmp_user.setFirstName(value);
					} break;
					case row_last_name: {
						tmp_user.setLastName(value);
					} break;
					case row_email: {
						tmp_user.setEmail(value);
					} break;
					case row_mobile: {
						tmp_user.setMobilePhone(value);
					} break;
					case row_id_passport: {
						tmp_user.setIdentification(value);
					} break;
					case row_address_line1: {
						tmp_user.getAddress().setAddress_line1(value);
					} break;
					case row_address_line2: {
						tmp_user.getAddress().setAddress_line2(value);
					} break;
					case row_address_zip: {
						tmp_user.getAddress().setZip(value);
					} break;
					case row_address_city: {
						tmp_user.getAddress().setAddress_city(value);
					} break;
				}
				updateSaveItem();
			}
		};
	}

	@Override
	protected void changedCountry(String value) {
		// After the parent records the chosen country, the save state is re-evaluated.
		super.changedCountry(value);
		updateSaveItem();
	}

	// Mobile
	// ===========================================================================

	@Override
	protected void submitNow() {
		// Updates the mobile number through the server, which is separate from saving the guest.
		// The loading guard blocks a second submission.
		if (is_loading) return;

		validation_error = "";
		focus_row = UserDetailRow.row_none;

		boolean ok = true;
		// An empty number fails with the complete-fields prompt and marks the mobile row for
		// focus.
		if (the_mobile.length() == 0) {
			ok = false;
			validation_error = getResources().getString(R.string.COMPLETE_FIELDS_PROMPT);
			focus_row = UserDetailRow.row_mobile;
		}

		// Rejects resubmitting the original number with the original prefix. When
		// mobile_prefix_original is null this check never fires, so an unchanged number still goes
		// through.
		if (ok && the_mobile.equals(the_mobile_original) && (mobile_prefix_original != null && tmp_user.getMobilePrefixId().equals(mobile_prefix_original))) {
			ok = false;
			validation_error = getResources().getString(R.string.SAME_MOBILE);
			focus_row = UserDetailRow.row_mobile;
		}

		if (!ok) {
			Helper.showToast(validation_error);
			if (focus_row != UserDetailRow.row_none) {
				// Every failure above sets a focus row, so the rows are redrawn to show it.
				setupData();
			}
			return;
		}

		Helper.hideKeyboard(this);
		showLoading(true);

		// The request sends the prefix as a country code string, while the prefix id is kept for
		// storing locally on success.
		final String prefix = tmp_user.getMobilePrefixCountryCodeString();
		final String prefix_id = tmp_user.getMobilePrefixId();

		new RetrofitManager(this, new Observer<SimpleResponse>() {
			public void onCompleted() {

			}

			public void onError(Throwable e) {
				Log.e("userUpdateMobile ERROR: " + e.toString());
				showLoading(false);
				Helper.showGeneralError();
			}

			public void onNext(SimpleResponse response) {
				String err = response.getError();
				Log.e("userUpdateMobile OK " + err);
				// Success needs both an empty error and a success value of "1". Only then are the
				// new number and prefix id written to the object returned by UserObject.get(), the
				// same one the request was made for.
				if (err.length() == 0 && response.getSuccess().equals("1")) {
					UserObject.get().setMobilePhone(the_mobile);
					UserObject.get().setMobilePrefixId(prefix_id);
					afterSuccessfulSubmission();
				} else {
					Helper.showToast(err, Toast.LENGTH_SHORT);
					showLoading(false);
				}
			}
		}).userUpdateMobile(UserObject.get(), the_mobile, prefix);
	}

	// Document Scanning
	// ===========================================================================

	@Override
	protected void documentAction() {
		// Needs a guest with an id and a reservation with an order; reservation itself must be
		// non-null, because getOrder is called on it directly. A verified guest gets their stored
		// document shown; otherwise a scan starts, but only when the order's property is known.
		if (tmp_user != null && tmp_user.getId().length() > 0 && reservation.getOrder() != null) {
			if (tmp_user.isDocumentVerified()) {
				showUserDocument(tmp_user.getId());
			} else {
				if (reservation.getOrder().getProperty() != null) {
					startUserDocumentScan(tmp_user.getId(), reservation.getOrder().getProperty().getId(), null);
				}
			}
		}
	}

	/**
	 * The ids reach the dialog through its arguments Bundle; block_result is whatever the caller
	 * passes, and documentAction passes null.
	 */
	private void startUserDocumentScan(final String user_id, final String property_id, final RunnableArg block_result) {
		try {
			AdminUserDocumentScanDialog fragment = new AdminUserDocumentScanDialog();
			Bundle args = new Bundle();
			args.putString("user_id", user_id);
			args.putString("property_id", property_id);
			fragment.setArguments(args);
			fragment.block_result = block_result;
			presentDialog(fragment, "document_scan");
		} catch (Exception excp) {
			Log.e("Error : " + excp.getLocalizedMessage());
		}
	}

	private void showUserDocument(final String user_id) {
		try {
			final AdminUserDocumentDialog newFragment = new AdminUserDocumentDialog();
			Bundle args = new Bundle();
			args.putString("user_id", user_id);
			newFragment.setArguments(args);
			// The result callback just closes the dialog.
			newFragment.block_result = new RunnableArg() {
				@Override
				public void run() {
					Log.v("AdminUserDocumentDialog - OK");
					newFragment.dismiss();
				}
			};
			presentDialog(newFragment, "user_document");
		} catch (Exception excp) {
			Log.e("Error : " + excp.getLocalizedMessage());
		}
	}

	/**
	 * Any fragment already shown under the same tag is removed in the same transaction, so only
	 * one copy appears. The back stack entry lets Back dismiss the new dialog.
	 */
	private void presentDialog(DialogFragment fragment, String TAG) {
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Fragment prev = getSupportFragmentManager().findFragmentByTag(TAG);
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);
			fragment.show(ft, TAG);
		} catch (Exception excp) {
			Log.e("Error : " + excp.getLocalizedMessage());
		}
	}


	// Overrides
	// ===========================================================================

	@Override
	protected void setupRecyclerWidth() {

	}

	/**
	 * Reports text fields as enabled in this screen; taps are still gated by is_editing in the
	 * click listener.
	 */
	@Override
	protected boolean enableTextField() {
		return true;
	}

	/**
	 * Left empty; the guest data comes from the Intent in setupUser instead.
	 */
	@Override
	protected void setupUserData() {
	}

	/**
	 * Uses this screen's own layout, which contains btn_save.
	 */
	@Override
	protected int contentViewID() {
		return R.layout.activity_reservation_guest_edit;
	}

	// Menu
	// ===========================================================================

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so no menu entries appear.
		return true;
	}
}
