/*
 * Lets the user add, edit or remove a guest on a booking and sends the change to the server.
 * setupUser reads the "booking" and "guest" extras and copies the guest into tmp_user, which the
 * text watchers then update row by row. After each update, updateSaveItem decides whether the save
 * button is enabled. Saving and deleting each build a JSON body for updateGuest(String), which
 * posts it against the booking's order and, on success, finishes with a "reload" flag. submitNow
 * is a separate path that validates a new mobile number and sends it for the logged-in user.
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
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.SectionItem;
import gr.brarofen.lodge.objects.SectionObject;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.UserObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;

import trikita.log.Log;

public class BookingEditGuestActivity extends UserMyAccountActivity {
	/**
	 * Read from the intent extras; it must be present once the prefix fallback or a request
	 * reaches it, because both dereference it.
	 */
	private BookingObj booking;
	/**
	 * Null when a new guest is being added. Otherwise it is the original that edits are compared
	 * against in updateSaveItem.
	 */
	private UserObject guest;
	
	@BindView(R.id.btn_save)AppCompatButton 	btn_save;
	
	public static final int 	BOOKING_EDIT_GUEST_CODE = 635;
	
	@Override
	protected int contentViewID() {
		return R.layout.activity_booking_edit_guest;
	}
	
	@Override
	protected void setupUser() {
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			booking 				= (BookingObj)bundle.get("booking");
			guest 					= (UserObject)bundle.get("guest");
		}
		
		tmp_user 					= new UserObject();
		
		tmp_user.setTheUser			(guest);
		String mobile_prefix_id 	= tmp_user.getMobilePrefixId();
		// The prefix falls back in three steps: the guest's own, then the logged-in user's, then
		// the booking's country id. For example, a guest with no prefix, edited by a user whose
		// prefix is also empty, gets booking.getCountry_id().
		if (mobile_prefix_id == null || mobile_prefix_id.length() == 0) {
			mobile_prefix_id		= UserObject.get().getMobilePrefixId();
			mobile_prefix_id		= (mobile_prefix_id == null || mobile_prefix_id.length() == 0) ? booking.getCountry_id() : mobile_prefix_id;
			
			tmp_user.setMobilePrefixId(mobile_prefix_id);
		}
		
	}
	
	@Override
	protected void setupBar() {
		
		// A null guest gives the add title. A guest without a password gives the edit title. A
		// guest who has a password gets the plain guest title.
		setTitle(guest == null ? getResources().getString(R.string.GUEST_ADD) : guest.hasNoPassword() ? getResources().getString(R.string.GUEST_EDIT) : getResources().getString(R.string.GUEST));
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateGuest();
			}
		});
		
		start();
		
	}
	
	@Override
	protected void setupUserData() {
	
	}
	
	@Override
	protected void setupArray() {
		
		// Builds three sections (names, email and mobile, optional id/passport), plus a fourth
		// delete section under the condition below.
		array = new ArrayList<>();
		
		ArrayList<SectionItem> items = new ArrayList<>();
		items.add(new SectionItem		(this, R.string.FIRST_NAME, SectionItem.UserDetailRow.row_first_name));
		items.add(new SectionItem		(this, R.string.LAST_NAME, SectionItem.UserDetailRow.row_last_name));
		array.add(new SectionObject		(this, R.string.PERSONAL_INFORMATION, items));
		
		items = new ArrayList<>();
		items.add(new SectionItem		(this, R.string.EMAIL, SectionItem.UserDetailRow.row_email));
		items.add(new SectionItem		(this, R.string.MOBILE, SectionItem.UserDetailRow.row_mobile));
		array.add(new SectionObject		(this, R.string.USER_ACCESS_INFORMATION, items));
		
		items = new ArrayList<>();
		items.add(new SectionItem		(this, R.string.ORDER_DETAILS_ID_PASSPORT, SectionItem.UserDetailRow.row_id_passport, true, true));
		array.add(new SectionObject		(this, R.string.OPTIONAL, items));
		
		// Only guests without an account, other than the current user, can be removed
		if (guest != null && guest.hasNoPassword() && !guest.getId().equals(UserObject.get().getId())) {
			items = new ArrayList<>();
			items.add(new SectionItem	(this, R.string.DELETE, SectionItem.UserDetailRow.row_delete_guest));
			array.add(new SectionObject	(null, items));
		}
		
		// Runs once here so the button starts in the right state; for a new guest with empty names
		// it starts disabled.
		updateSaveItem();
		
	}
	
	@Override
	protected String getTextFieldText(SectionItem.UserDetailRow done_row) {
		
		// Maps each editable row to its tmp_user field. Any other row, such as the delete row,
		// shows an empty string.
		if (done_row == SectionItem.UserDetailRow.row_first_name) return tmp_user.getFirstName();
		else if (done_row == SectionItem.UserDetailRow.row_last_name) return tmp_user.getLastName();
		else if (done_row == SectionItem.UserDetailRow.row_email) return tmp_user.getEmail();
		else if (done_row == SectionItem.UserDetailRow.row_mobile) return tmp_user.getMobilePhone();
		else if (done_row == SectionItem.UserDetailRow.row_id_passport) return tmp_user.getIdentification();
		
		return "";
		
	}
	
	private void updateSaveItem() {
		
		// Saving needs a non-empty first and last name and an email that Helper.isValidEmail
		// accepts.
		boolean enabled = tmp_user.getFirstName().length() > 0 && tmp_user.getLastName().length() > 0 && Helper.isValidEmail(tmp_user.getEmail());
		Log.e("ENABLED1 = " + enabled);
		
		// An existing guest can only be saved when something has changed
		if (enabled && guest != null)
			enabled = !(tmp_user.getFirstName().equals(guest.getFirstName()) &&
				tmp_user.getLastName().equals(guest.getLastName()) &&
				tmp_user.getEmail().equals(guest.getEmail()) &&
				tmp_user.getIdentification().equals(guest.getIdentification()) &&
				tmp_user.getMobilePhone().equals(guest.getMobilePhone()) &&
				tmp_user.getMobilePrefixId().equals(guest.getMobilePrefixId()));
		
		Log.e("ENABLED2 = " + enabled);
		// A disabled button is also drawn at 40% opacity so the state is visible.
		btn_save.setEnabled(enabled);
		btn_save.setAlpha(enabled ? 1 : 0.4f);
		
		
	}
	
	@Override
	protected TextWatcher textWatcher(final SectionItem.UserDetailRow done_row) {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
			}
			
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				String new_text = editable.toString();
				
				// Rows not listed here leave tmp_user unchanged but still trigger the recheck
				// below.
				switch (done_row) {
					case row_first_name: tmp_user.setFirstName(new_text); break;
					case row_last_name: tmp_user.setLastName(new_text); break;
					case row_email: tmp_user.setEmail(new_text); break;
					case row_mobile: tmp_user.setMobilePhone(new_text); break;
					case row_id_passport: tmp_user.setIdentification(new_text); break;
				}
				
				updateSaveItem();
				
			}
		};
		
	}
	
	@Override
	protected void changedCountry(String new_country_code) {
		super.changedCountry(new_country_code);
		// The mobile prefix is part of the unchanged-guest comparison, so a country change alone
		// can enable saving.
		updateSaveItem();
	}
	
	@Override
	protected void deleteGuest() {
		
		// Only the YES button starts the removal; cancelling passes a null listener and does
		// nothing.
		Helper.createAlertDialog(this, getString(R.string.REMOVE_GUEST_QUESTION), getString(R.string.ARE_YOU_SURE), getString(R.string.YES), getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				removeBookingUser();
			}
		}, null);
		
	}
	
	private void removeBookingUser() {
		
		// A guest with no id was never stored, so the screen just closes without asking the caller
		// to reload.
		if (guest == null || guest.getId().length() == 0) {
			dismiss(false);
		} else {
			
			// Produces a body of the form {"delete_users":[guestId]} and sends it through the same
			// request as a save.
			JSONArray array = new JSONArray();
			array.put(guest.getId());
			
			JSONObject json = new JSONObject();
			try {
				json.put("delete_users", array);
				updateGuest(json.toString());
			} catch (Exception e) {
				Log.e("JSON Error: " + e.getLocalizedMessage());
			}
			
		}
		
	}
	
	private void updateGuest() {
		
		// If guestToJSON_lite gives null, nothing is sent and only the general error is shown.
		JSONObject json 		= tmp_user.guestToJSON_lite();
		if (json != null) {
			// Produces {"users":[guestJson],"notify":"1"}; in debug builds the notify key is left
			// out.
			JSONArray array = new JSONArray();
			array.put(json);

			json = new JSONObject();

			try {
				json.put("users", array);
				
				// Debug builds do not notify the guest by email
				if (Helper.isDebug()) {
					Helper.showToast("DBG: Will not send email");
				} else {
					json.put("notify", "1");
				}

				updateGuest(json.toString());

			} catch (Exception e) {
				Log.e("JSON Error: " + e.getLocalizedMessage());
				Helper.showGeneralError();
			}
		} else {
			Helper.showGeneralError();
		}
		
	}
	
	/**
	 * The result is always RESULT_OK. The "reload" extra is set to "1" only after the server
	 * accepted a change.
	 */
	private void dismiss(boolean has_updated) {
		
		Intent i = new Intent();
		if (has_updated)
			i.putExtra("reload", "1");
		
		setResult		(Activity.RESULT_OK, i);
		finish			();
		
	}
	
	private void updateGuest(String json) {
		
		// The is_loading guard drops a second tap while a request is still running.
		if (is_loading)
			return;
		
		showLoading(true);
		Helper.hideKeyboard(this);
		
		new RetrofitManager(this, new Observer<SimpleResponse>() {
			@Override
			public void onCompleted() {
			
			}
			
			@Override
			public void onError(Throwable e) {
				Log.e("updateReservation ERROR: " + e.toString());
				showLoading(false);
				Helper.showGeneralError();
			}
			
			@Override
			public void onNext(SimpleResponse response) {
				
				String error = response.getError();
				Log.e("updateReservation OK " + error);
				
				// An empty error string means success. Otherwise the server's message is shown and
				// loading stops, so the user can retry.
				if (error.length() == 0) {
					dismiss(true);
				} else {
					Helper.showToastError(error);
					showLoading(false);
				}
			}
		}).updateReservation(booking.getOrder().getId(), json);
		
	}
	
	@Override
	protected void submitNow() {
		
		if (is_loading)
			return;
		
		// Validation state is reset on each attempt so that a message from a previous attempt does
		// not carry over.
		validation_error 		= "";
		focus_row 				= SectionItem.UserDetailRow.row_none;
		
		boolean ok = true;
		// An empty mobile is rejected first. The same-number check below only runs when this one
		// passed.
		if (the_mobile.length() == 0) {
			validation_error = getResources().getString(R.string.COMPLETE_FIELDS_PROMPT);
			focus_row = SectionItem.UserDetailRow.row_mobile;
			ok = false;
		}
		
		// The number counts as unchanged only if both the digits and the prefix match the
		// originals. With no original prefix recorded, this check is skipped.
		if (ok && the_mobile.equals(the_mobile_original) &&
			mobile_prefix_original != null &&
			tmp_user.getMobilePrefixId().equals(mobile_prefix_original)) {
			validation_error = getResources().getString(R.string.SAME_MOBILE);
			focus_row = SectionItem.UserDetailRow.row_mobile;
			ok = false;
		}
		
		if (!ok) {
			
			Helper.showToast(validation_error);
			// Each failure above sets a focus row, so setupData is called to redraw the rows with
			// the error.
			if (focus_row != SectionItem.UserDetailRow.row_none) {
				setupData();
			}
			return;
		}
		
		Helper.hideKeyboard(this);
		showLoading(true);
		
		// The prefix is captured before the request, so the value stored on success is the one
		// that was sent.
		final String prefix 	= tmp_user.getMobilePrefixCountryCodeString();
		
		new RetrofitManager(this, new Observer<SimpleResponse>() {
			@Override
			public void onCompleted() {
			
			}
			
			@Override
			public void onError(Throwable e) {
				Log.e("userUpdateMobile ERROR: " + e.toString());
				showLoading(false);
				Helper.showGeneralError();
			}
			
			@Override
			public void onNext(SimpleResponse response) {
				
				String error = response.getError();
				Log.e("userUpdateMobile OK " + error);
				
				// Success needs both an empty error and a success value of "1". Only then are the
				// logged-in user's stored mobile and prefix updated.
				if (error.length() == 0 && response.getSuccess().equals("1")) {
					UserObject.get().setMobilePhone		(the_mobile);
					UserObject.get().setMobilePrefixId	(prefix);
					afterSuccessfulSubmission			();
					
				} else {
					Helper.showToast(error, Toast.LENGTH_SHORT);
					showLoading(false);
				}
				
			}
		}).userUpdateMobile(UserObject.get(), the_mobile, prefix);
		
	}
	
	@Override
	protected View.OnClickListener clickListener(SectionItem item) {
		// Returning null leaves the rows of this screen without a click handler from here.
		return null;
	}
	
	@Override
	protected boolean enableTextField() {
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu, so this screen adds no option items.
		return true;
	}
	
}
