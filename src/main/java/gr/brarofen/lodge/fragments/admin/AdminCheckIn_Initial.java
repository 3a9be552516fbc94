/*
 * First admin check-in page, with two modes chosen by Statics.admin_check_in_create_mode when the
 * view is set up. In create mode only a create button is shown, and it opens the form page with an
 * empty bundle. Otherwise the user enters a search value, and the editor's done action or the
 * connect button runs submit. submit validates the field, calls searchReservation through
 * RetrofitManager and, on a response without an error, hands the reservation to the form page.
 * Both paths navigate through gotoForm, and the base class supplies the colors, loading state and
 * validation helpers used here.
 */
package gr.brarofen.lodge.fragments.admin;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.ReservationResponse;

import rx.Observer;

public class AdminCheckIn_Initial extends AdminCheckInBaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.text_field_layout)
    TextInputLayout text_field_layout;
    @BindView(R.id.text_field)
    TextInputEditText text_field;
    @BindView(R.id.btn_create_check_in)
    AppCompatButton btn_create_check_in;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_checkin_initial, container, false);
        ButterKnife.bind(this, view);

        setupView(view);
        return view;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);

        title.setTextColor(clr_text1);
        subtitle.setTextColor(clr_text2);

        Helper.changeColorEditText(text_field, clr_text1, clr_text2);

        // The mode is read once per view setup, so a later change to the static only shows after
        // the view is built again.
        boolean create_mode = Statics.admin_check_in_create_mode;
        Helper.setVisibilityTo(connect_button, !create_mode);
        Helper.setVisibilityTo(text_field_layout, !create_mode);
        Helper.setVisibilityTo(subtitle, !create_mode);
        Helper.setVisibilityTo(btn_create_check_in, create_mode);

        if (create_mode) {
            btn_create_check_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadDataForCreate();
                }
            });

        } else {
            // In debug builds, tapping the logo fills the field with a fixed test value; logo may
            // be null, hence the check.
            if (Helper.isDebug() && logo != null) {
                logo.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        text_field.setText("48849");
                    }
                });
            }

            text_field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true only for the done action consumes it; any other action falls
                    // through to default handling.
                    if (Helper.onEditorActionDoneOK(v, actionId, event)) {
                        submit();
                        return true;
                    }
                    return false;
                }
            });
            // connect_button may be absent, so its listener is attached only when it exists.
            if (connect_button != null) {
                connect_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submit();
                    }
                });
            }
        }
    }


    private void submit() {
        // Taps are ignored while a request is in flight, so repeated done or connect presses
        // cannot start parallel searches.
        if (loading) {
            return;
        }

        // Both are reset before validation, so a message or focus target left over from an earlier
        // attempt is not reused.
        validation_error = "";
        editTextToFocus = null;
        if (!field_correct_input(text_field)) {
            Helper.showToast(validation_error);
            if (editTextToFocus != null) {
                editTextToFocus.requestFocus();
            }
            return;
        }

        Helper.hideKeyboard(getActivity());
        text_field.clearFocus();

        // Do network call
        showLoading(true);
        new RetrofitManager(getContext(), new Observer<ReservationResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Helper.showGeneralError();
                showLoading(false);
            }

            @Override
            public void onNext(ReservationResponse response) {
                showLoading(false);

                // An empty error string means success. Known codes map to localized messages, and
                // any other code is shown as received. For example, "order_not_found" becomes
                // R.string.ORDER_NOT_FOUND in a long toast.
                String error = response.getError();
                if (error.length() > 0) {
                    switch (error) {
                        case "too_many_results":
                            error = getString(R.string.TOO_MANY_RESULTS);
                            break;

                        case "order_not_found":
                            error = getString(R.string.ORDER_NOT_FOUND);
                            break;

                        case "incorrect_admin":
                            error = getString(R.string.INCORRECT_ADMIN);
                            break;

                        default:
                            break;
                    }
                    Helper.showToast(error, Toast.LENGTH_LONG);

                } else {
                    gotoForm(response);
                }
            }
        })
                .searchReservation(text_field.getText() != null ? text_field.getText().toString() : "");
    }

    /**
     * Create mode needs no network call; it goes straight to the form with no reservation.
     */
    private void downloadDataForCreate() {
        gotoForm(null);
    }

    /**
     * Opens page 1 of the parent. The response is stored under "reservation" only when present, so
     * in create mode the form page receives a bundle without that key.
     */
    private void gotoForm(ReservationResponse response) {
        Bundle b = new Bundle();
        if (response != null) {
            b.putSerializable("reservation", response);
        }
        parent().gotoPage(1, b);
    }

}
