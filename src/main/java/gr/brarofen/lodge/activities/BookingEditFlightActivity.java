/*
 * Lets the user edit a booking's arrival and departure flight details (flight numbers, times and
 * airports) and send them to the server. The booking arrives as the "booking" extra. setupView
 * wires the listeners once. setupData copies the booking's values into the working fields on its
 * first run; after that it only redraws them, while the text watchers, time picker and location
 * result keep them up to date. Saving posts all six values through RetrofitManager and, on
 * success, returns the server's updated booking to the caller with RESULT_OK.
 */
package gr.brarofen.lodge.activities;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.BookingTransportDetails;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.MyBookingResponse;
import gr.brarofen.lodge.objects.UserObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import rx.Observer;

import trikita.log.Log;

public class BookingEditFlightActivity extends BaseActivity {

    public static int EDIT_FLIGHT_CODE = 661;

    @BindView(R.id.scroller)            NestedScrollView   scroller;
    @BindView(R.id.loading_view)        RelativeLayout     loading_view;
    @BindView(R.id.btn_save)            AppCompatButton    btn_save;

    @BindView(R.id.title_arrival)       TextView           title_arrival;
    @BindView(R.id.title_departure)     TextView           title_departure;

    @BindView(R.id.img_flight_arrival)  ImageView          img_flight_arrival;
    @BindView(R.id.img_flight_departure)    ImageView      img_flight_departure;

    @BindView(R.id.img_time_arrival)    ImageView          img_time_arrival;
    @BindView(R.id.img_time_departure)  ImageView          img_time_departure;

    @BindView(R.id.img_location_arrival)  ImageView        img_location_arrival;
    @BindView(R.id.img_location_departure)    ImageView    img_location_departure;

    @BindView(R.id.field_flight_arrival)  TextInputEditText field_flight_arrival;
    @BindView(R.id.field_flight_departure)    TextInputEditText field_flight_departure;

    @BindView(R.id.container_time_arrival)   ViewGroup     container_time_arrival;
    @BindView(R.id.container_time_departure) ViewGroup     container_time_departure;

    @BindView(R.id.lbl_time_title_arrival)   TextView      lbl_time_title_arrival;
    @BindView(R.id.lbl_time_arrival)         TextView      lbl_time_arrival;
    @BindView(R.id.lbl_time_title_departure) TextView      lbl_time_title_departure;
    @BindView(R.id.lbl_time_departure)       TextView      lbl_time_departure;

    @BindView(R.id.lbl_location_arrival)     TextView      lbl_location_arrival;
    @BindView(R.id.lbl_location_departure)   TextView      lbl_location_departure;

    /**
     * True between showLoading(true) and showLoading(false); updateFlightData returns early while
     * it is set, so a second save tap cannot send another request.
     */
    private boolean              is_loading = false;

    private BookingObj           booking;

    /**
     * Working copies of the edited values; setupData seeds them from the booking only once and
     * afterwards just reads them, so user edits survive every later redraw.
     */
    private String flight_arrival;
    private String flight_departure;

    private String time_arrival;
    private String time_departure;

    /**
     * Airports chosen so far; null means none is chosen, and updateFlightData then sends a null id
     * for that leg.
     */
    private DetailObj location_arrival;
    private DetailObj location_departure;

    /**
     * Reads the booking from the intent extras and, without one, shows the generic error and
     * closes. Loading is switched on and off around setupView, which runs synchronously, so the
     * save button ends up enabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_booking_edit_flight);
        setupActionBar(true);

        if(root != null) {
            root.setBackgroundColor(clr_bg1);
        }

        setTitle("");

        final Bundle bundle = getIntent().getExtras();

        // Marker: the fields are filled from the booking on the first setupData()
        time_arrival = "--1";

        if(bundle != null) {
            booking = (BookingObj) bundle.get("booking");
        }

        if(booking != null) {
            showLoading(true);
            setupView();
            showLoading(false);
        }
        else
        {
            Helper.showGeneralError();
            finish();
        }
    }

    /**
     * Applies colours, styles both flight fields, and wires the time rows, airport labels and save
     * button to their handlers. It then draws the data once through setupData.
     */
    private void setupView() {

        /* COLORS */

        title_arrival.setTextColor(clr_text1);
        title_departure.setTextColor(clr_text1);

        setupEditText(field_flight_arrival);
        setupEditText(field_flight_departure);

        /* LISTENERs */

        container_time_arrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(true);
            }
        });

        container_time_departure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(false);
            }
        });

        lbl_location_arrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocation(true);
            }
        });

        lbl_location_departure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocation(false);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateFlightData();
            }
        });

        setupData();
    }

    /**
     * Gives a flight field its colours, single-line input and a Done key, and mirrors each change
     * into flight_arrival or flight_departure. The field is picked by identity, so any field other
     * than field_flight_arrival writes the departure value. The setText calls in setupData also
     * fire this watcher, rewriting the same string.
     */
    private void setupEditText(final TextInputEditText text_field) {

        if(text_field == null) {
            return;
        }

        text_field.setTextColor(clr_text1);
        text_field.setHintTextColor(clr_text2);
        text_field.setSingleLine(true);
        text_field.setImeOptions(EditorInfo.IME_ACTION_DONE);

        text_field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(text_field == field_flight_arrival) {
                    flight_arrival = s.toString();
                } else {
                    flight_departure = s.toString();
                }
            }
        });
    }

    /**
     * Seeds the working values from the booking's flight details only while time_arrival still
     * holds the marker, then redraws every label and tints it: a present value uses clr_text1, an
     * empty or missing one clr_text2. For example, a null time_departure leaves its label blank
     * and greys its title, and the time icon copies that grey.
     */
    private void setupData() {

        /* POPULATE from booking */

        if(time_arrival != null && time_arrival.equals("--1")) {

            BookingTransportDetails arrival_details = booking.getFlight_details().getArrival();
            BookingTransportDetails departure_details = booking.getFlight_details().getDeparture();

            flight_arrival = arrival_details.getFlightNumber();
            flight_departure = departure_details.getFlightNumber();

            time_arrival = arrival_details.getTime();
            time_departure = departure_details.getTime();

            location_arrival = arrival_details.getLocation();
            location_departure = departure_details.getLocation();
        }

        /* SHOW in Layouts and COLOR */

        final boolean arrival_time_ok = time_arrival != null && time_arrival.length() > 0;
        final boolean departure_time_ok = time_departure != null && time_departure.length() > 0;

        final boolean arrival_location_ok = location_arrival != null && location_arrival.getTitle().length() > 0;
        final boolean departure_location_ok = location_departure != null && location_departure.getTitle().length() > 0;

        field_flight_arrival.setText(flight_arrival);
        field_flight_departure.setText(flight_departure);

        lbl_time_arrival.setText(time_arrival);
        lbl_time_departure.setText(time_departure);

        lbl_location_arrival.setText(arrival_location_ok ? location_arrival.getTitle() : "Arrival airport");
        lbl_location_departure.setText(departure_location_ok ? location_departure.getTitle() : "Departure airport");

        lbl_time_title_arrival.setTextColor(arrival_time_ok ? clr_text1 : clr_text2);
        lbl_time_title_departure.setTextColor(departure_time_ok ? clr_text1 : clr_text2);

        // The value labels, and below them the time and location icons, copy the colour just
        // applied to their title or label, so each row changes colour as one.
        lbl_time_arrival.setTextColor(lbl_time_title_arrival.getCurrentTextColor());
        lbl_time_departure.setTextColor(lbl_time_title_departure.getCurrentTextColor());

        lbl_location_arrival.setTextColor(arrival_location_ok ? clr_text1 : clr_text2);
        lbl_location_departure.setTextColor(departure_location_ok ? clr_text1 : clr_text2);

        // The flight icon follows the field's current text, which after the setText above equals
        // flight_arrival or flight_departure.
        Helper.colorImage(this, img_flight_arrival, TextUtils.isEmpty(field_flight_arrival.getText()) ? clr_text2 : clr_text1, true);
        Helper.colorImage(this, img_flight_departure, TextUtils.isEmpty(field_flight_departure.getText()) ? clr_text2 : clr_text1, true);

        Helper.colorImage(this, img_time_arrival, lbl_time_title_arrival.getCurrentTextColor(), true);
        Helper.colorImage(this, img_time_departure, lbl_time_title_departure.getCurrentTextColor(), true);

        Helper.colorImage(this, img_location_arrival, lbl_location_arrival.getCurrentTextColor(), true);
        Helper.colorImage(this, img_location_departure, lbl_location_departure.getCurrentTextColor(), true);
    }

    /**
     * Dims the save button to 70% opacity and disables it while loading, and shows either the
     * loading view or the form, never both.
     */
    private void showLoading(final boolean show) {

        is_loading = show;

        btn_save.setAlpha(show ? 0.7f : 1f);
        btn_save.setEnabled(!show);

        Helper.setVisibilityTo(loading_view, show);
        Helper.setVisibilityTo(scroller, !show);
    }

    /**
     * Sends the current working values for both legs, with airports given by id and a null id when
     * none was chosen. On error the form is shown again so the user can retry. On success the
     * activity finishes with RESULT_OK and, when the response carries one, puts the updated
     * booking under "booking".
     */
    public void updateFlightData() {

        if(is_loading) {
            return;
        }

        showLoading(true);

        final RetrofitManager rm = new RetrofitManager(this, new Observer<MyBookingResponse>() {

            @Override
            public void onCompleted() {

                /* Nothing to do here */
            }

            @Override
            public void onError(Throwable e) {

                Log.e("updateBookingTransportDetails ERROR: " + e.toString());

                Helper.showGeneralError();
                showLoading(false);
            }

            @Override
            public void onNext(MyBookingResponse object) {

                Log.e("updateBookingTransportDetails OK: " + object);

                final Intent intent = new Intent();

                if(object.getBooking() != null) {
                    intent.putExtra("booking", object.getBooking());
                }

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        final String user_id = UserObject.get().getId();
        final String order_id = booking.getOrder().getId();

        final String arrival_time_val = time_arrival;
        final String departure_time_val = time_departure;

        final String arrival_location = location_arrival == null ?                null : location_arrival.getId();
        final String departure_location = location_departure == null ? null : location_departure.getId();

        rm.updateBookingTransportDetails(user_id, order_id, arrival_time_val, departure_time_val, arrival_location, departure_location, flight_arrival, flight_departure);
    }

    /* TIME PICKER */

    private SimpleDateFormat _df = null;
    /**
     * Created on first use and shared by parsing and formatting; "HH:mm" is a 24-hour pattern, so
     * 2:05 pm is stored as "14:05".
     */
    private SimpleDateFormat df() {
        if (_df == null) _df = new SimpleDateFormat("HH:mm");
        return _df;
    }

    /**
     * Opens a 12-hour picker starting at the stored time for that leg. It starts at 9:00 when that
     * time is null, since parse(null) throws NullPointerException, or when the time is not in
     * HH:mm form. Only the hour and minute of the parsed date are used.
     */
    private void showTimePicker(final boolean for_arrival_earlier_time) {

        final Calendar calendar = Calendar.getInstance();

        try {
            calendar.setTime(df().parse(for_arrival_earlier_time ? time_arrival : time_departure));
        }catch (ParseException | NullPointerException e){
            calendar.set(Calendar.HOUR_OF_DAY,9);
            calendar.set(Calendar.MINUTE,0);
        }

        TimePickerDialog d = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Example: choosing 7:30 PM gives hourOfDay 19 and minute 30, which df() formats
                // as "19:30" for the chosen leg before the screen is redrawn.
                calendar.set(Calendar.HOUR_OF_DAY,hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

                String sel_time = df().format(calendar.getTime());

                if(for_arrival_earlier_time) {
                    time_arrival = sel_time;
                } else {
                    time_departure = sel_time;
                }

                setupData();
            }
        },calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),false);
        d.show();
    }

    /* PICK Location */

    private void selectLocation(final boolean for_arrival_earlier_time) {

        // Opens the location picker with a title, the leg flag, the booking and, when one is
        // already chosen, the current airport's id; the picked location comes back through
        // onActivityResult.
        final Intent intent = new Intent(this, BookingGetBedroomLocationsActivity.class);
        final Bundle bundle = new Bundle();

        bundle.putString("title", for_arrival_earlier_time ? "Arrival airport" : "Departure airport");
        bundle.putBoolean("for_arrival",for_arrival_earlier_time);
        bundle.putSerializable("booking", booking);
        DetailObj picked = for_arrival_earlier_time ? location_arrival : location_departure;
        if (picked != null) bundle.putString("selected_id", picked.getId());

        intent.putExtras(bundle);
        // GET_BEDROOM_LOCATION_EDIT must match the request code checked in onActivityResult.
        startActivityForResult(intent, BookingGetBedroomLocationsActivity.GET_BEDROOM_LOCATION_EDIT);
    }

    /**
     * Accepts a picked location only for the picker's request code with RESULT_OK. A cancelled
     * pick, missing data or a missing "location" extra leaves the values untouched. A result
     * without "for_arrival" defaults to true and updates the arrival leg.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == BookingGetBedroomLocationsActivity.GET_BEDROOM_LOCATION_EDIT) {

            if (data == null) {
                return;
            }

            final DetailObj location = (DetailObj) data.getSerializableExtra("location");

            if(location != null) {

                if(data.getBooleanExtra("for_arrival", true)) {
                    location_arrival = location;
                } else {
                    location_departure = location;
                }

                setupData();
            }

        }
    }
}
