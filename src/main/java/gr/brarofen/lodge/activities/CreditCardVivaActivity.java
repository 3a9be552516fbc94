/*
 * Collects card details and a holder name, then either returns them to the caller or hands them to
 * a payment client. onCreate reads the display price, the amount and a request code from the
 * intent. When the request code equals VIVA_TOKEN_REQ, submitting packs the card fields as JSON in
 * the result; otherwise the payment goes through FABHelper.vivaPaymentsClient and its response is
 * returned. The loading flag set by showLoading blocks repeated submits, and the c5 debug flag
 * skips the card check and fills empty card fields with fixed values.
 */
package gr.brarofen.lodge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.custom_braintreepayments.cardform.OnCardFormSubmitListener;
import com.custom_braintreepayments.cardform.view.CardForm;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.utilities.FABHelper;
import gr.brarofen.lodge.utilities.RunnableArg;

import java.util.HashMap;

public class CreditCardVivaActivity extends BaseActivity {
    public final static int VIVA_REQ = 613;
    public final static int VIVA_TOKEN_REQ = 614;

    private boolean loading;
    private boolean is_for_viva_token;

    private String amount;
    String validation_error;
    TextInputEditText editTextToFocus;

    @BindView(R.id.card_form) CardForm cardForm;
    @BindView(R.id.submit_button) AppCompatButton submit_button;
    @BindView(R.id.field_holder_name) TextInputEditText field_holder_name;
    @BindView(R.id.loading_view) RelativeLayout loading_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viva_credit_card);

        setBackButton();
        setTitle(getString(R.string.PAY_WITH_CARD));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String priceStr = Helper.safeString(extras.getString("price"));
            this.amount = extras.getString("amount");
            // The button shows the price only when one is given; the separate amount string is
            // what makePayment receives.
            if (priceStr.length() > 0) {submit_button.setText(String.format("%s %s", getString(R.string.PAYMENT), priceStr));}

            String requestCode = Helper.safeString(extras.getString("request_code"));
            // Token mode is chosen by comparing the request_code extra with VIVA_TOKEN_REQ as a
            // string, i.e. "614".
            is_for_viva_token = requestCode != null && requestCode.equals(String.valueOf(VIVA_TOKEN_REQ));
        }

        // Setup Braintree
        cardForm.cardRequired(true)
                .expirationRequired(true)
                .cvvRequired(true)
                .setup(this);
        // The card fields are not kept in saved view state.
        cardForm.setSaveEnabled(false);
        cardForm.setOnCardFormSubmitListener(new OnCardFormSubmitListener() {
            @Override
            public void onCardFormSubmit() {
                // Submitting from the card form only moves focus to the holder name field; payment
                // starts from submit_button.
                field_holder_name.requestFocus();
            }
        });

        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVIVA();
            }
        });

        showLoading(false);
    }

    public void showLoading(boolean doShow) {
        loading = doShow;
        Helper.setVisibilityTo(loading_view, doShow);
    }

    private void submitVIVA() {
        // Ignores taps while a payment is in flight.
        if (loading) return;
        boolean c5 = FABHelper.DBG_AUTOCOMPLETE_CREDIT_CARD;

        Helper.hideKeyboard(this);
        // With c5 the card check is skipped, but validate still requires a non-empty holder name.
        if ((c5 || cardForm.isValid()) && validate()) {
            showLoading(true);
            String cardNumber = (c5 && cardForm.getCardNumber().length() == 0)
                    ? "4111111111111111"
                    : cardForm.getCardNumber();
            String cvc = (c5 && cardForm.getCvv().length() == 0)
                    ? "111"
                    : cardForm.getCvv();
            String holderName = (c5 && field_holder_name.getText().toString().length() == 0)
                    ? "First Last" :
                    Helper.safeString(field_holder_name.getText().toString());

            // Token mode charges nothing here and returns {"card_info": {...}} as a JSON string
            // under the "data" extra.
            if (is_for_viva_token) {
                Intent returnIntent = new Intent();
                HashMap<String, String> cardInfo = new HashMap<>();
                Helper.addValueForKey(cardInfo, "cvc", cvc);
                // The fixed expiry is used only when both the debug build and c5 are on.
                if (Helper.isDebug() && c5) {
                    Helper.addValueForKey(cardInfo, "expirationMonth", "09");
                    Helper.addValueForKey(cardInfo, "expirationYear", "2090");
                } else {
                    Helper.addValueForKey(cardInfo, "expirationMonth", cardForm.getExpirationMonth());
                    Helper.addValueForKey(cardInfo, "expirationYear", cardForm.getExpirationYear());
                }
                Helper.addValueForKey(cardInfo, "holderName", holderName);
                Helper.addValueForKey(cardInfo, "number", cardNumber);
                HashMap<String, HashMap<String, String>> data = new HashMap<>();
                data.put("card_info", cardInfo);
                returnIntent.putExtra("data", new Gson().toJson(data));
                setResult(RESULT_OK, returnIntent);
                finish();
            } else if (FABHelper.vivaPaymentsClient != null) {
                String expiryDate;
                // Expiry is sent as year-month-15, e.g. year "2027" and month "09" give
                // "2027-09-15"; with c5 a fixed string is sent instead.
                if (c5) expiryDate = "2020-05-15";
                else expiryDate = cardForm.getExpirationYear() + "-" + cardForm.getExpirationMonth() + "-" + "15";
                FABHelper.vivaPaymentsClient.makePayment(this.amount,
                        cardNumber,
                        cvc,
                        expiryDate,
                        holderName,
                        new RunnableArg() {
                            @Override
                            public void run() {
                                showLoading(false);
                                // The callback's first argument is expected to be a map holding
                                // "viva_response". With no args or a null map the loading view
                                // hides and the screen stays open; a failing cast closes it with
                                // no result set.
                                HashMap<String, String> mapData = null;
                                try {
                                    if (getArgs() != null) mapData = (HashMap<String, String>) getArgs()[0];
                                    if (mapData != null) {
                                        Intent returnIntent;
                                        returnIntent = new Intent();
                                        returnIntent.putExtra("viva_response", mapData.get("viva_response"));
                                        setResult(RESULT_OK, returnIntent);
                                        finish();
                                    }
                                } catch (Exception ex) {
                                    finish();
                                }
                            }
                        }, false);
            } else {
                // Without a payment client the loading view is hidden again and nothing else
                // happens.
                showLoading(false);
            }
        }
    }

    /**
     * Resets the shared error message and focus target that field_correct_input fills, then on
     * failure toasts the message and focuses the failing field.
     */
    private boolean validate() {
        this.validation_error = "";
        this.editTextToFocus = null;
        boolean result = field_correct_input(field_holder_name);
        if (!result) {
            Helper.showToast(this.validation_error);
            if (this.editTextToFocus != null) this.editTextToFocus.requestFocus();
        }
        return result;
    }

    /**
     * Relies on the caller having reset validation_error, because once it is non-empty every later
     * field also fails. Only emptiness is checked, so whitespace passes.
     */
    boolean field_correct_input(TextInputEditText field) {
        if (field == null) return false;
        if (field.getText().toString().length() == 0) this.validation_error = getString(R.string.COMPLETE_REQUIRED_FIELDS_PROMPT);
        boolean inputIsOK = this.validation_error.length() <= 0;
        if (!inputIsOK) this.editTextToFocus = field;
        return inputIsOK;
    }
}
