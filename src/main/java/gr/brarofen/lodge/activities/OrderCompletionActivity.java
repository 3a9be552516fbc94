/*
 * Runs the checkout screen for the shared basket. It shows the basket's items and totals, optional
 * ten-minute delivery slots and one pager tab per payment method. On submit, the basket is saved
 * as an order, the store is checked to be open, and a card payment may run in another activity and
 * be sent with payDelivery. The order is then placed and polled every five seconds until it is
 * completed or canceled, or until the poll limit cancels it. the_order_id, saving_basket, waiting,
 * intervals and order_finished carry state between these asynchronous steps. The form, waiting and
 * result panels are switched on and off, and the loading overlay covers them during requests.
 */
package gr.brarofen.lodge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.material.textfield.TextInputEditText;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.adapters.BasketItemsAdapter;
import gr.brarofen.lodge.adapters.ContentFragmentAdapter;
import gr.brarofen.lodge.custom_views.CustomRecyclerDivider;
import gr.brarofen.lodge.custom_views.CustomSpinner;
import gr.brarofen.lodge.custom_views.CustomSpinner2;
import gr.brarofen.lodge.custom_views.WrappingViewPager;
import gr.brarofen.lodge.fragments.payment.PaymentRootFragment;
import gr.brarofen.lodge.libraries.VivaPaymentsClient.VivaPaymentsClient;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.Basket;
import gr.brarofen.lodge.objects.OrderResponse;
import gr.brarofen.lodge.objects.PayResponse;
import gr.brarofen.lodge.objects.PaymentMethod;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.StoreCoupon;
import gr.brarofen.lodge.objects.UserAddress;
import gr.brarofen.lodge.objects.UserAddressExtra;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.FABHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.Observer;

import trikita.log.Log;

/**
 * One screen switches between form_view, waiting_view and result_view, with loading_view shown
 * over them while requests run; goBack decides what leaving the screen does at each stage.
 */
public class OrderCompletionActivity extends BaseOrderActivity {

    //Viva payments:
    private static final int VIVA_CREDIT_CARD_RESULT = 613;
    private static final int VIVA_TOKEN_RESULT = 614;

    //Paypal payments
    private BraintreeFragment mBraintreeFragment;
    private static final int PAYPAL_REQ = 612;

    /**
     * Set by the isViva and isVivaToken click handlers just before the card screen opens, and
     * cleared by the cash handler; onActivityResult passes it to payDelivery.
     */
    private PaymentMethod currentPaymentMethod;

    @BindView(R.id.scroller) NestedScrollView scroller;

    /**
     * The three panels and the overlay are toggled only through showForm, showResultView,
     * showWaiting and showLoading.
     */
    @BindView(R.id.form_view) RelativeLayout form_view;
    @BindView(R.id.result_view) RelativeLayout result_view;
    @BindView(R.id.waiting_view) RelativeLayout waiting_view;
    @BindView(R.id.loading_view) RelativeLayout loading_view;

    @BindView(R.id.products_recycler) RecyclerView products_recycler;

    @BindView(R.id.total_text) TextView total_text;
    @BindView(R.id.total_lbl) TextView total_lbl;
    @BindView(R.id.discount_text) TextView discount_text;
    @BindView(R.id.discount_lbl) TextView discount_lbl;
    @BindView(R.id.discount_not_for_offers) TextView discount_not_for_offers;
    @BindView(R.id.subtotal_text) TextView subtotal_text;
    @BindView(R.id.subtotal_lbl) TextView subtotal_lbl;
    @BindView(R.id.minimum_not_reached) TextView minimum_not_reached;

    /**
     * Adapter over the two parallel lists below, where title i belongs to fragment i.
     */
    ContentFragmentAdapter paymentsAdapter;

    /**
     * Filled together in onCreate only for methods whose PaymentRootFragment.newInstance returns
     * non-null, so both lists keep the same length.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> fragmentTitles = new ArrayList<>();

    /**
     * True from the start of a save or open check until its response or error is handled; while
     * true, saveBasketAndCheckDeliveryOpen ignores further taps.
     */
    private boolean saving_basket = false;
    /**
     * True while the order is being polled; goBack then refuses to leave, submitDelivery returns
     * early, and the back arrow is dimmed.
     */
    private boolean waiting = false;

    /**
     * Polls made since the order was submitted; submitDelivery resets it to 0 and wait_step
     * cancels the order once it reaches the limit.
     */
    private int intervals;

    /**
     * Set by showResult once the order is completed or canceled; after that, goBack resets the
     * basket and closes the order screens.
     */
    private boolean order_finished = false;

    //Extra
    @BindView(R.id.doorbell_edit) TextInputEditText doorbell_edit;
    @BindView(R.id.floor_edit) TextInputEditText floor_edit;
    @BindView(R.id.phone_edit) TextInputEditText phone_edit;
    @BindView(R.id.notes_edit) TextInputEditText notes_edit;
    /**
     * Set by validate and field_correct_input: a non-empty message marks the input as invalid, and
     * editTextToFocus is the field it concerns.
     */
    String validation_error;
    TextInputEditText editTextToFocus;

    //Delivery vs takeaway selection
    @BindView(R.id.selected_address_ttl) TextView selected_address_ttl;
    @BindView(R.id.delivery_options_ttl) TextView delivery_options_ttl;
    @BindView(R.id.store_spinner) CustomSpinner store_spinner;
    @BindView(R.id.choose_store) TextView choose_store;
    /**
     * -1 means no store is chosen; showErrorSpinners paints choose_store red in that case.
     */
    int selected_store_position = -1;
    @BindView(R.id.time_options_section) ViewGroup time_options_section;
    @BindView(R.id.time_spinner) CustomSpinner2 time_spinner;
    @BindView(R.id.delivery_options_section) LinearLayout delivery_options_section;
    @BindView(R.id.takeaway_options_section) LinearLayout takeaway_options_section;
    @BindView(R.id.radio_group) RadioGroup radio_group;
    @BindView(R.id.radio_delivery) AppCompatRadioButton radio_delivery;
    @BindView(R.id.radio_takeaway) AppCompatRadioButton radio_takeaway;
    @BindView(R.id.choose_time) TextView choose_time;
    //------------------------------

    //Waiting
    @BindView(R.id.waiting_title) TextView waiting_title;
    @BindView(R.id.waiting_subtitle) TextView waiting_subtitle;

    //Result
    @BindView(R.id.result_image) ImageView result_image;
    @BindView(R.id.result_title) TextView result_title;
    @BindView(R.id.result_time) TextView result_time;
    @BindView(R.id.result_order) TextView result_order;


    @BindView(R.id.submit_button) AppCompatButton submit_button;
    @BindView(R.id.close_button) AppCompatButton close_button;

    @BindView(R.id.payment_methods) LinearLayout payment_methods;
    @BindView(R.id.payments_pager) WrappingViewPager payments_pager;
    @BindView(R.id.payments_tabs) PagerSlidingTabStrip payments_tabs;

    private BasketItemsAdapter basketItemsAdapter;

    /**
     * Starts empty; while it equals NO_RESPONSE, a successful status poll is treated as an error
     * and polling stops.
     */
    private String orderStatusMessage = "";
    /**
     * Null until the first successful saveBasket response; every later pay, submit, poll and
     * cancel call uses it, and while it is set, new taps skip saving.
     */
    String the_order_id;

    @BindView(R.id.card_root_options) CardView card_root_options;
    @BindView(R.id.card_root_order) CardView card_root_order;

    @BindView(R.id.coupon_container) LinearLayout coupon_container;
    @BindView(R.id.coupon_text) TextView coupon_text;
    @BindView(R.id.coupon_edit) TextView coupon_edit;
    @BindView(R.id.my_order_title) TextView my_order_title;

    private boolean setup_coupons_views_ok = false;

    /**
     * Reason keys matched by reasonForKey against server messages; NO_RESPONSE and DELIVERY_CLOSED
     * are also used locally for the timeout and closed-store results.
     */
    private static final String
            TOO_BUSY = "TOO_BUSY",
            FOOD_UNAVAILABLE = "FOOD_UNAVAILABLE",
            DELIVERY_CLOSED = "DELIVERY_CLOSED",
            BREAK_STOP = "BREAK_STOP",
            UNABLE_TO_DELIVER = "UNABLE_TO_DELIVER",
            NO_RESPONSE = "NO_RESPONSE";

    /**
     * Shown before each retry while the device has no connection; every showWaiting call hides it
     * again.
     */
    @BindView(R.id.no_connection_response) TextView no_connection_response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_completion);
        setBackButton();
        setTitle(getResources().getString(R.string.COMPLETE_ORDER));
        delivery_options_ttl.setTextColor(clr_text2);
        selected_address_ttl.setTextColor(clr_text1);
        choose_store.setTextColor(clr_text2);
        my_order_title.setTextColor(clr_text2);
        coupon_text.setTextColor(clr_text2);
        coupon_edit.setTextColor(clr_text1);
        subtotal_text.setTextColor(clr_text2);
        subtotal_lbl.setTextColor(clr_text1);
        discount_text.setTextColor(clr_text2);
        discount_lbl.setTextColor(clr_text1);
        total_text.setTextColor(clr_text2);
        total_lbl.setTextColor(clr_text1);
        choose_time.setTextColor(clr_text1);
        Helper.setVisibilityTo(choose_store, false);
        // Totals are recalculated first so that basket_total stores a value matching the current
        // items.
        FABHelper.myBasket().calculateTotalBasket();
        FABHelper.myBasket().setBasket_total(FABHelper.myBasket().getTotal());
        card_root_options.setCardBackgroundColor(clr_bg1);
        card_root_order.setCardBackgroundColor(clr_bg1);

        //EXTRA
        UserAddress address = FABHelper.myBasket().getAddress();
        // With no address there is no extra, so the four fields stay empty; otherwise only
        // non-empty saved values are copied in.
        UserAddressExtra extra = address != null ? FABHelper.myBasket().getAddress().getExtra() : null;
        if (extra != null) {
            if (extra.getDoorbellName().length() > 0)
                doorbell_edit.setText(extra.getDoorbellName());
            if (extra.getFloor().length() > 0)
                floor_edit.setText(extra.getFloor());
            if (extra.getPhone().length() > 0)
                phone_edit.setText(extra.getPhone());
            if (extra.getNotes().length() > 0)
                notes_edit.setText(extra.getNotes());
        }

        // Doorbell and floor get a listener that updates their error display on every change, and
        // are flagged at once if empty; phone and notes are only recolored.
        changeColorEditText(doorbell_edit, true);
        changeColorEditText(floor_edit, true);
        changeColorEditText(phone_edit, false);
        changeColorEditText(notes_edit, false);

        int radio_color = getResources().getColor(R.color.yellow_color);

        Helper.changeColorRadioButton(radio_delivery, radio_color);
        Helper.changeColorRadioButton(radio_takeaway, radio_color);

        radio_delivery.setTextColor(clr_text1);
        radio_takeaway.setTextColor(clr_text1);

        waiting_title.setTextColor(clr_text1);
        waiting_subtitle.setTextColor(clr_text2);

        result_title.setTextColor(clr_text1);
        result_time.setTextColor(clr_text2);
        result_order.setTextColor(clr_text2);

        //Setup time spinner
        final ArrayList<String> delivery_times = new ArrayList<>();
        // The slot picker appears only if the options let the user choose a time, today has a
        // closing time, and at least one slot is left before it.
        boolean show_time_spinner = FABHelper.getDeliveryOptions().isUserSetDeliveryTime();


        if (show_time_spinner) {
            Date closing_time = FABHelper.getDeliveryOptions().getDeliveryOpenHours() != null && FABHelper.getDeliveryOptions().getDeliveryOpenHours().size() > 0 ? FABHelper.getDeliveryOptions().todayClosingTime() : null;
            show_time_spinner = closing_time != null;
            if (show_time_spinner) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                // The value from todayClosingTime() is milliseconds after midnight, added to today's
                // date at 00:00:00, so it becomes a real time on today's date for the loop below.
                cal.add(Calendar.MILLISECOND, (int) closing_time.getTime());
                closing_time = cal.getTime();
                // A fresh calendar set to now is the starting point for the slots.
                cal = Calendar.getInstance();
                cal.setTime(new Date());//now
                //Round to the next 10 value
                int mins = cal.get(Calendar.MINUTE);
                // Rounds the current minute up to a multiple of ten; a result of 60 moves to the
                // next hour. For example, 14:37 gives a first slot of 14:40, then 14:50, 15:00
                // and so on.
                while (mins % 10 != 0) { mins++; }
                if(mins >= 60) { cal.add(Calendar.HOUR,1); mins -= 60; }
                cal.set(Calendar.MINUTE, mins);
                cal.set(Calendar.SECOND, 0);
                Log.e("WHILE1 = " + mins + " ::: " + cal.getTime() + " <= " + closing_time);
                // Adds a slot every ten minutes up to and including the closing time. For example,
                // at 14:37 with closing at 15:00 the list is 14:40, 14:50, 15:00; if the first
                // rounded slot is already past closing, the list stays empty.
                while (cal.getTime().getTime() <= closing_time.getTime()) {
                    delivery_times.add(Helper.hourDF().format(cal.getTime()));
                    cal.add(Calendar.MINUTE, 10);
                    Log.e("WHILE2 = " + cal.getTime() + " <= " + closing_time);
                }
                Log.e("ASJKDNA == " + delivery_times);

                time_spinner.setPopupBackgroundResource((Statics.mainData() != null && Statics.mainData().isThemeLight()) ? R.drawable.spinner_bg_light : R.drawable.spinner_bg_dark);
                time_spinner.initializeStringValues(delivery_times, "-", R.layout.spinner_dropdown_item, clr_text1, clr_text2);
                time_spinner.setCustomItemSelectListener(new CustomSpinner2.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id, boolean fromUser) {
                        // A position of -1 means nothing is selected, so the basket keeps whatever
                        // time it already had.
                        if (position > -1) {
                            FABHelper.myBasket().setUserDeliveryTime(delivery_times.get(position));
                            Log.e("Time == " + FABHelper.myBasket().getUserDeliveryTime());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // With no slots left today, the section is hidden even though time choice is
                // enabled.
                show_time_spinner = delivery_times.size() > 0;
            }
        }

        // The takeaway section starts hidden, so saveBasketAndCheckDeliveryOpen sets the basket
        // type to delivery unless something makes that section visible.
        Helper.setVisibilityTo(time_options_section, show_time_spinner);
        Helper.setVisibilityTo(delivery_options_section, true);
        Helper.setVisibilityTo(takeaway_options_section, false);
        // The first line is the user's full name; the second is the bedroom's description or
        // title, or "-" when the basket has none.
        selected_address_ttl.setText(String.format("%s\n%s", UserObject.get().fullName(), FABHelper.myBasket().getBedroom() == null ? "-" : FABHelper.myBasket().getBedroom().getDescriptionOrTitle()));

        notes_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The done action hides the keyboard and consumes the event; other actions fall
                // through to the default handling.
                if (Helper.onEditorActionDoneOK(v, actionId, event)) {
                    Helper.hideKeyboard(OrderCompletionActivity.this);
                    return true;
                }
                return false;
            }
        });

        // Totals are filled in before the list is shown; the listener registered below keeps them
        // current afterwards.
        updateTotals();
        products_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        products_recycler.addItemDecoration(new CustomRecyclerDivider(1, Helper.line_color()));
        basketItemsAdapter = new BasketItemsAdapter(this, true);
        products_recycler.setAdapter(basketItemsAdapter);
        updateMinimum();

        // Any later change to the shared basket refreshes the minimum notice and the totals on
        // this screen.
        basketListener = new Basket.BasketListener() {
            @Override
            public void onBasketUpdated() {
                updateMinimum();
                updateTotals();
            }
        };

        FABHelper.myBasket().addListener(basketListener);

        Helper.changeColorButton(close_button, getResources().getColor(R.color.yellow_color));
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a finished order, goBack closes the screen itself and returns false, so
                // this finish runs only when neither waiting nor finished.
                if (goBack()) {
                    finish();
                }
            }
        });

        //Setup options based on available payment methods
        Helper.setVisibilityTo(card_root_options, true);

        // With no payment methods, one submit button places the order directly with no payment
        // call; otherwise each method gets its own pager tab.
        ArrayList<PaymentMethod> payment_methods_available = FABHelper.getDeliveryOptions().getPayment_methods();
        boolean has_methods = payment_methods_available.size() > 0;
        Helper.setVisibilityTo(submit_button, !has_methods);
        Helper.setVisibilityTo(payment_methods, has_methods);

        if (!has_methods) {
            Helper.changeColorButton(submit_button, getResources().getColor(R.color.yellow_color));
            submit_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveBasket_CheckDeliveryOpen_SubmitDelivery();
                }
            });
        } else {

            // pos counts only the fragments actually created, so pages stay numbered without gaps;
            // for methods A, B and C where B yields null, A gets 0 and C gets 1.
            int pos = 0;
            for (PaymentMethod pm : payment_methods_available) {
                PaymentRootFragment fragment = PaymentRootFragment.newInstance(pos, pm);
                if (fragment != null) {
                    pos++;
                    fragmentTitles.add(pm.getTranslation().getTitle());
                    fragments.add(fragment);
                    setup_payment(pm, fragment);
                }
            }

            // Keeps up to four pages on each side of the current one alive, so tab fragments and
            // their listeners are not rebuilt while swiping.
            payments_pager.setOffscreenPageLimit(4);

            paymentsAdapter = new ContentFragmentAdapter(getSupportFragmentManager(), fragments, fragmentTitles);
            payments_pager.setAdapter(paymentsAdapter);
            payments_tabs.setViewPager(payments_pager);
        }


        // The screen always starts on the form, with the result and waiting panels hidden.
        showForm(true);
        showResultView(false);
        showWaiting(false);
    }

    private void showGeneralErrorMessage() {
        Helper.showToast(getString(R.string.SOMETHING_WENT_WRONG), Toast.LENGTH_LONG);
    }

    private void showResultView(boolean show) {
        Log.e("SHOW RESULTVIEW " + show);
        Helper.setVisibilityTo(result_view, show);
    }

    private void showForm(boolean show) {
        Log.e("SHOW FORM " + show);
        Helper.setVisibilityTo(form_view, show);
    }

    /**
     * Besides the panel, this sets the waiting flag that blocks leaving, hides the no-connection
     * notice and recolors the back arrow to match.
     */
    private void showWaiting(boolean show) {
        Log.e("SHOW WAITING " + show);
        this.waiting = show;
        Helper.setVisibilityTo(waiting_view, show);
        Helper.setVisibilityTo(no_connection_response, false);
        updateBackArrow();
    }

    /**
     * While waiting, the arrow is a semi-transparent grey; otherwise it takes the bar text color.
     * Nothing changes when mainData is null.
     */
    private void updateBackArrow() {
        if (Statics.mainData() != null)
            changeColorBackButton(activityToolbar, waiting ? Helper.colorFromHEX("33aaaaaa") : Statics.mainData().getBarTextColor());
    }

    private void setOrderStatusMessage(String orderStatusMessage) {
        this.orderStatusMessage = orderStatusMessage;
    }

    /**
     * Each call counts one poll. Below the limit it asks for the order status; at the limit it
     * cancels the order instead. The limit is 60, or DBG_INTERVALS in a debug build when that is
     * not -1. With 5 s between polls, 60 polls give at least 300 s of waiting.
     */
    private void wait_step() {
        intervals++;
        if (intervals >= (Helper.isDebug() && FABHelper.DBG_INTERVALS != -1 ? FABHelper.DBG_INTERVALS : 60)) {
            new RetrofitManager<>(this, new Observer<OrderResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("cancelOrderDelivery - ERROR");
                    e.printStackTrace();
                    Helper.showGeneralError();
                    showWaiting(false);
                }

                @Override
                public void onNext(OrderResponse response) {
                    final String error = response.getError();
                    Log.e("cancelOrderDelivery" + (error.length() > 0 ? " - Error:" + error : " OK") + " -- " + response);
                    if (error.length() > 0) {
                        Log.e("cancelOrderDelivery - Error: " + error);
                        showGeneralErrorMessage();
                    } else {
                        // The NO_RESPONSE key selects the reason text; the title and icon still
                        // follow the status that the cancel response returns.
                        showResult(response, NO_RESPONSE);
                    }

                    // Waiting ends whether the cancel succeeded or not, so the user can leave the
                    // screen again.
                    showWaiting(false);
                }
            }).cancelOrderDelivery(the_order_id, FABHelper.getDeliveryOptions().getDelivery_id());
        } else {
            new RetrofitManager<>(this, new Observer<OrderResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("checkOrderDelivery - ERROR");
                    e.printStackTrace();
                    // A failed poll does not stop waiting; it schedules another poll, which still
                    // counts toward the limit.
                    next_wait_step();
                }

                @Override
                public void onNext(OrderResponse response) {
                    final String error = response.getError();
                    Log.v("checkOrderDelivery: " + response + " --- orderStatusMessage:" + orderStatusMessage + (error.length() > 0 ? " - Error:" + error : ""));
                    showLoading(false);
                    if (error.length() > 0) {
                        Log.e("checkOrderDelivery - Error: " + error);
                        showGeneralErrorMessage();
                        showWaiting(false);
                    } else if (response.getSuccess().equals("1") && !orderStatusMessage.equals(NO_RESPONSE)) {
                        if (response.getStatus().equals("completed") || response.getStatus().equals("canceled")) {
                            showResult(response);
                        } else {
                            next_wait_step();
                        }
                    } else {
                        showGeneralErrorMessage();
                        showWaiting(false);
                    }
                }
            }).checkOrderDelivery(the_order_id);
        }
    }

    private void next_wait_step() {
        // Connection is rechecked before every retry, so the notice follows the device's current
        // state.
        Helper.setVisibilityTo(no_connection_response, Helper.connectionUnavailable(this));

        // The Handler is created on the calling thread's looper, here the main thread, so
        // wait_step runs there 5000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                wait_step();
            }
        }, 5000);
    }

    private void showResult(OrderResponse response) {
        showResult(response, null);
    }

    /**
     * Fills the result panel from a final status. "completed" shows a confirmation with the time;
     * "canceled" shows a failure with a reason and, if known, a contact phone. Both set
     * order_finished. Any other status leaves the title and time blank but still switches to the
     * result view.
     */
    private void showResult(OrderResponse response, String message) {
        String order_ttl = getString(R.string.RESULT_ORDER_NUMBER, the_order_id);
        String title = "";
        String time = "";
        int drawable = R.drawable.ic_success;

        if (response.getStatus().equals("completed")) {
            title = getString(R.string.ORDER_CONFIRMED);
            // When the user picked a time, the text reads as the delivery hour followed by the
            // delay field; otherwise the delay fills the estimated-time string.
            time = FABHelper.myBasket().hasSetUserDeliveryTime() ? getResources().getString(R.string.DELIVERY_HOUR) + ": " + response.getDelay() : getString(R.string.RESULT_DELIVERY_TIME, response.getDelay());
            order_finished = true;
            drawable = R.drawable.ic_success;
        } else if (response.getStatus().equals("canceled")) {
            title = getString(R.string.ORDER_FAILED);
            String delivery_phone = FABHelper.getDeliveryOptions().getDelivery_phone();
            // The contact line is added above the order number only when the delivery options have
            // a non-empty phone.
            if (delivery_phone.length() > 0) {
                order_ttl = getString(R.string.PLEASE_CONTACT_US_AT, delivery_phone) + "\n\n" + order_ttl;
            }
            String cancel_reason = "";

            // An explicit key from the caller wins. Otherwise the server's translated message is
            // used, and if that is empty, its raw message key is mapped through reasonForKey.
            if (message != null) {
                cancel_reason = reasonForKey(message);
            } else {
                cancel_reason = response.getMessage_translated();
                if (cancel_reason.length() == 0) {
                    cancel_reason = reasonForKey(response.getMessage());
                }
            }

            time = getString(R.string.ORDER_CANCELLED_REASON, cancel_reason);
            drawable = R.drawable.ic_fail;
            order_finished = true;
        }

        result_title.setText(title);
        result_time.setText(time);
        result_order.setText(order_ttl);
        result_image.setImageDrawable(getResources().getDrawable(drawable));

        showResultView(true);
        showForm(false);
        showWaiting(false);
    }


    /**
     * Maps a reason key to a localized string; any unknown key gives the generic try-again text. A
     * null key would throw NullPointerException, because Java's switch on a String does so.
     */
    private String reasonForKey(String key) {
        int res_id = R.string.PROBLEM_TRY_AGAIN_LATER;
        switch (key) {
            case FOOD_UNAVAILABLE:
                res_id = R.string.FOOD_UNAVAILABLE;
                break;

            case TOO_BUSY:
                res_id = R.string.TOO_BUSY;
                break;

            case DELIVERY_CLOSED:
                res_id = R.string.DELIVERY_CLOSED;
                break;

            case BREAK_STOP:
                res_id = R.string.BREAK_STOP;
                break;

            case NO_RESPONSE:
                res_id = R.string.NO_RESPONSE;
                break;
            case UNABLE_TO_DELIVER:
                res_id = R.string.UNABLE_TO_DELIVER;
                break;
        }
        return getString(res_id);
    }

    /**
     * Recalculates the basket, then shows the coupon, subtotal and discount rows only when a
     * coupon applies. A basket holding only offers never uses a coupon, and the not-for-offers
     * notice appears only when a coupon applies and the basket also holds offers.
     */
    private void updateTotals() {
        FABHelper.myBasket().calculateTotalBasket();
        final StoreCoupon activeCoupon = FABHelper.myBasket().has_only_offers() ? null : FABHelper.myBasket().activeCoupon();
        boolean coupon_used = activeCoupon != null;
        Helper.setVisibilityTo(coupon_container, coupon_used);
        if (coupon_used) {
            //Setup coupons views with active coupon information
            coupon_edit.setText(activeCoupon.getCouponCode());
            subtotal_lbl.setText(FABHelper.myBasket().subtotal_amount());
            discount_lbl.setText(activeCoupon.getValueString());
        }
        // The total is refreshed whether or not a coupon applies; the coupon rows keep their last
        // text while hidden.
        total_lbl.setText(FABHelper.myBasket().total_amount());
        Helper.setVisibilityTo(discount_not_for_offers, coupon_used && FABHelper.myBasket().has_offers());
    }

    public void showLoading(boolean show) {
        Helper.setVisibilityTo(loading_view, show);
    }

    private void showErrorSpinners() {
        showErrorSpinners(choose_store, selected_store_position == -1);
    }

    private void showErrorSpinners(TextView tv, boolean show) {
        tv.setTextColor(show ? getResources().getColor(R.color.red_faint) : clr_text1);
    }


    /**
     * Text color depends on whether the field is clickable. With setup_listener, the error state
     * is re-evaluated on every edit, and an empty field is flagged as soon as the screen opens.
     */
    private void changeColorEditText(TextInputEditText editText, boolean setup_listener) {
        Helper.changeColorEditText(editText, editText.isClickable() ? clr_text1 : clr_text2, clr_text2);

        if (setup_listener) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Helper.showErrorEditText(OrderCompletionActivity.this, editText);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            if (editText.getText() != null && editText.getText().toString().length() == 0) {
                Helper.showErrorEditText(this, editText);
            }
        }
    }

    private boolean validate() {
        validation_error = "";
        editTextToFocus = null;
        return true;
    }

    /**
     * Returns false for a null field. An empty field sets the required-fields message, and any
     * error message, including one left from an earlier check, fails the field and makes it the
     * one to focus.
     */
    boolean field_correct_input(TextInputEditText et) {
        if (et == null) return false;
        if (et.getText().toString().length() == 0) {
            validation_error = getString(R.string.COMPLETE_REQUIRED_FIELDS_PROMPT);
        }

        if (validation_error.length() > 0) {
            editTextToFocus = et;
            return false;
        } else {
            return true;
        }
    }

    private void updateMinimum() {
        Helper.setVisibilityTo(minimum_not_reached, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // When goBack allows leaving, the screen finishes here; otherwise the tap is consumed so
        // the default up handling does not run.
        if (item.getItemId() == android.R.id.home) {
            Log.e("ON HOME PRESSED");
            if (goBack()) {
                finish();
                return false;
            } else return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("ON BACK PRESSED");
        // The default back handling runs only when goBack allows it; while waiting, or once goBack
        // has closed the screen itself, it is skipped.
        if (goBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when the caller should close the screen itself. While waiting, it shows a
     * toast and stays. After a finished order, it closes every order screen, empties the basket
     * and finishes, then returns false.
     */
    private boolean goBack() {
        Log.e("GO BACK : " + waiting + " - " + order_finished);
        if (waiting) {
            Helper.showToast(getString(R.string.PLEASE_WAIT));
            return false;
        } else if (order_finished) {
            closeAllOrderActivities();
            // The address is read before the reset and set on the new basket, so the next order
            // starts with the same address.
            UserAddress address = FABHelper.myBasket().getAddress();
            FABHelper.resetBasket();
            FABHelper.myBasket().setAddress(address);
            finish();
            return false;
        } else {
            return true;
        }
    }

    //Listeners for the different payment methods
    private void setup_payment(PaymentMethod paymentMethod, PaymentRootFragment fragment) {
        if (paymentMethod.isCash()) {
            fragment.onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cash clears any method left from an earlier card attempt, so nothing stale
                    // remains.
                    currentPaymentMethod = null;
                    saveBasket_CheckDeliveryOpen_SubmitDelivery();
                }
            };
        } else if (paymentMethod.isViva()) {
            fragment.onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveBasketAndCheckDeliveryOpen(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("Viva -- start credit card input");
                            currentPaymentMethod = paymentMethod;
                            // A new client is built from this method's keys and stored in a static
                            // field of FABHelper, replacing any earlier one, before the card
                            // screen opens.
                            FABHelper.vivaPaymentsClient = new VivaPaymentsClient(paymentMethod.getVivaMerchantId(), paymentMethod.getVivaApiKey(),
                                    paymentMethod.getVivaPublicKey(), paymentMethod.getVivaSourceId());
                            Intent creditCardIntent = new Intent(OrderCompletionActivity.this, CreditCardVivaActivity.class);
                            // The price extra is the formatted total text shown on screen.
                            creditCardIntent.putExtra("price", total_lbl.getText());
                            // The amount is sent as a whole number of hundredths, rounded. For
                            // example, a total of 12.40 becomes "1240".
                            creditCardIntent.putExtra("amount", String.valueOf(Math.round(FABHelper.myBasket().getTotal() * 100d)));
                            startActivityForResult(creditCardIntent, VIVA_CREDIT_CARD_RESULT);
                        }
                    });
                }
            };

        } else if (paymentMethod.isVivaToken()) {
            fragment.onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveBasketAndCheckDeliveryOpen(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("VivaToken -- start credit card input");
                            currentPaymentMethod = paymentMethod;
                            Intent creditCardIntent = new Intent(OrderCompletionActivity.this, CreditCardVivaActivity.class);
                            // Unlike the isViva branch, this creates no client and passes its
                            // request code to the card screen as a string extra.
                            creditCardIntent.putExtra("request_code", String.valueOf(VIVA_TOKEN_RESULT));
                            creditCardIntent.putExtra("price", total_lbl.getText());
                            creditCardIntent.putExtra("amount", String.valueOf(Math.round(FABHelper.myBasket().getTotal() * 100d)));
                            startActivityForResult(creditCardIntent, VIVA_TOKEN_RESULT);
                        }
                    });
                }
            };

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch either sends a payment with payDelivery or hides the loading overlay left
        // on by saveBasketAndCheckDeliveryOpen.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIVA_TOKEN_RESULT) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    //Order delivery here
                    orderPayDelivery(currentPaymentMethod, null, null, extras.getString("data"));
                } else {
                    showLoading(false);
                }
            } else {
                showLoading(false);
            }
        } else if (requestCode == VIVA_CREDIT_CARD_RESULT) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String viva_response = extras.getString("viva_response");
                    // A missing or empty response counts as an abandoned payment: the overlay is
                    // hidden and nothing is sent.
                    if (viva_response != null && viva_response.length() > 0) {
                        //Order delivery here
                        orderPayDelivery(currentPaymentMethod, null, viva_response);
                    } else {
                        showLoading(false);
                    }
                } else {
                    showLoading(false);
                }
            } else {
                showLoading(false);
            }
        } else if (requestCode == PAYPAL_REQ) {
            if (resultCode == RESULT_OK) {
                // The drop-in result is read by its library extra key; when present, its nonce,
                // which may be null, is sent with no token.
                DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                if (result != null) {
                    // send the payment method nonce to the server
                    Log.e("Paypal -- result: " + (result.getPaymentMethodNonce() != null ? "nonce received" : "NULL NONCE"));
                    orderPayDelivery(currentPaymentMethod, result.getPaymentMethodNonce(), null);
                }
            } else {
                showLoading(false);
                if (resultCode == RESULT_CANCELED) {
                    Log.e("Paypal -- cancelled");
                } else {
                    // On failure other than cancel, the error is read from the library's error
                    // extra and only logged.
                    Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
                    Log.e("Paypal -- error: " + error);
                }
            }
        }
    }

    /**
     * Overload for flows with no token; it passes viva_token as null.
     */
    private void orderPayDelivery(PaymentMethod payment_method, PaymentMethodNonce nonce, final String payment_method_nonce) {
        orderPayDelivery(payment_method, nonce, payment_method_nonce, null);
    }

    /**
     * Records the payment for the_order_id. On success, it checks again that the store is open and
     * then submits the order. An error containing "_" is treated as a code and replaced with the
     * generic message; any other error text is shown as given. For example, "CARD_DECLINED" gives
     * the generic toast, while "Card declined" is shown as it is.
     */
    private void orderPayDelivery(PaymentMethod payment_method, PaymentMethodNonce nonce, final String payment_method_nonce, String viva_token) {
        // Cleared so that a later tap is not ignored; checkDeliveryOpenNow clears it again after
        // the open check.
        saving_basket = false;

        new RetrofitManager<>(this, new Observer<PayResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("orderPayDelivery - ERROR: " + e.getLocalizedMessage());
                e.printStackTrace();
                showLoading(false);
                Helper.showToast(e.toString(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(PayResponse response) {
                String error = response.getError();
                Log.v("orderPayDelivery complete" + (error.length() > 0 ? " - Error:" + error : ""));
                if (error.length() > 0) {
                    showLoading(false);
                    if (error.contains("_")) {
                        showGeneralErrorMessage();
                    } else {
                        Helper.showToast(error, Toast.LENGTH_LONG);
                    }
                } else {
                    //Check delivery again and submit delivery
                    checkDeliveryOpenNow(
                            new Runnable() {
                                @Override
                                public void run() {
                                    submitDelivery();
                                }
                            }
                    );
                }
            }
        }).payDelivery(the_order_id, payment_method, nonce,
                payment_method_nonce, viva_token);
    }

    private void saveBasket_CheckDeliveryOpen_SubmitDelivery() {

        // With the debug flag set, nothing is saved or sent; only a toast appears.
        if (FABHelper.DBG_DONT_SEND_ORDER) {
            Helper.showToastError("DBG don't send order");
            return;
        }

        saveBasketAndCheckDeliveryOpen(new Runnable() {
            @Override
            public void run() {
                submitDelivery();
            }
        });
    }

    /**
     * Saves the basket as an order, then checks that delivery is open, and only then runs
     * after_execute. This runs only while no save is in flight. Once the_order_id is set, later
     * taps (after a failed or cancelled payment) skip the save and go on with that order, so each
     * screen saves its order at most once.
     */
    private void saveBasketAndCheckDeliveryOpen(final Runnable after_execute) {
        Log.e("AKSJDN == " + saving_basket + " -- " + the_order_id);
        // The order was already saved on an earlier tap, so only the open check runs before
        // after_execute.
        if (!saving_basket && the_order_id != null) {
            saving_basket = true;
            showLoading(true);
            checkDeliveryOpenNow(after_execute);
        } else if (!saving_basket) {
            // The type follows which section is visible at the moment of the tap.
            FABHelper.myBasket().setType(takeaway_options_section.getVisibility() == View.VISIBLE ? "takeaway" : "delivery");

            Helper.hideKeyboard(this);

            // Only delivery orders are validated; a failed validation returns before the overlay
            // or any request.
            if (FABHelper.myBasket().is_delivery() && !validate()) return;

            if (Helper.isDebug()) Helper.showToast("DBG msg - Saving basket...");

            saving_basket = true;

            showLoading(true);

            //Store extra Address Info in basket
            UserAddressExtra extra = new UserAddressExtra();
            extra.setDoorbellName(doorbell_edit.getText().toString());
            extra.setFloor(floor_edit.getText().toString());
            extra.setNotes(notes_edit.getText().toString());
            extra.setPhone(phone_edit.getText().toString());
            if (FABHelper.myBasket().getAddress() != null) {
                FABHelper.myBasket().getAddress().setExtra(extra);
            }

            new RetrofitManager<>(this, new Observer<SimpleResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("SaveBasket - ERROR");
                    e.printStackTrace();
                    showLoading(false);
                    Helper.showGeneralError();
                    saving_basket = false;
                }

                @Override
                public void onNext(SimpleResponse response) {
                    String error = response.getError();
                    Log.v("SaveBasket complete" + (error.length() > 0 ? " - Error:" + error : ""));
                    if (error.length() > 0) {
                        showLoading(false);
                        Helper.showToast(error, Toast.LENGTH_LONG);
                        saving_basket = false;
                    } else {
                        // This id is kept for the life of the screen, so retries after a failed
                        // payment reuse this order.
                        the_order_id = response.getOrder_id();
                        Log.v("SaveBasket", "ORDER SAVED: " + the_order_id);

                        //Check delivery open now
                        checkDeliveryOpenNow(after_execute);
                    }
                }
            }).saveBasket(FABHelper.getDeliveryOptions().getDelivery_id(), FABHelper.myBasket().JSONFormat());
        }
    }

    /**
     * Runs after_execute only when the server reports the store open. When closed, a server error
     * is shown as a toast; with no error, the response is marked canceled with DELIVERY_CLOSED and
     * shown as a failed order, which ends the flow. A network error hides the overlay and
     * re-enables taps.
     */
    private void checkDeliveryOpenNow(final Runnable after_execute) {
        new RetrofitManager<>(this, new Observer<OrderResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("CheckDeliveryOpen - ERROR");
                e.printStackTrace();
                showLoading(false);
                Helper.showGeneralError();
                saving_basket = false;
            }

            @Override
            public void onNext(OrderResponse response) {
                String error = response.getError();
                Log.v("CheckDeliveryOpen" + (error.length() > 0 ? " - Error:" + error : ""));
                if (response.isOpen()) {
                    if (after_execute != null) after_execute.run();
                } else {
                    showLoading(false);
                    if (error.length() > 0) {
                        Helper.showToast(error, Toast.LENGTH_LONG);
                    } else {
                        Log.v("CheckDeliveryOpen NOT OPEN: " + response);
                        response.setStatus("canceled");
                        response.setMessage(DELIVERY_CLOSED);
                        showResult(response);
                    }
                }
                // Cleared whether the store was open or closed, after after_execute has started
                // its own request or activity, so a later tap can go through again.
                saving_basket = false;
            }
        }).checkDeliveryOpen(FABHelper.getDeliveryOptions().getDelivery_id());
    }

    private void submitDelivery() {
        // Once polling has started, a second submit is ignored.
        if (waiting) return;

        // Details combine the bedroom text, notes and chosen hour, each joined by a blank line.
        // For example, bedroom "Suite" and notes "Late" with no hour give "Suite\n\nLate"; with no
        // bedroom the text starts with the separator.
        String details = FABHelper.myBasket().getBedroom() == null ? "" : FABHelper.myBasket().getBedroom().getDescriptionOrTitle();

        if (notes_edit.getText() != null && notes_edit.getText().toString().length() > 0) {
            details += "\n\n" + notes_edit.getText().toString();
        }

        if (FABHelper.myBasket().hasSetUserDeliveryTime()) {
            details += "\n\n" + getResources().getString(R.string.DELIVERY_HOUR) + ": " + FABHelper.myBasket().getUserDeliveryTime();
        }

        details = details.length() == 0 ? "" : details;

        new RetrofitManager<>(this, new Observer<OrderResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("submitDelivery - ERROR");
                e.printStackTrace();
                showLoading(false);
                Helper.showGeneralError();
            }

            @Override
            public void onNext(OrderResponse response) {
                String error = response.getError();
                Log.v("submitDelivery" + (error.length() > 0 ? " - Error:" + error : ""));

                // The overlay is hidden on both outcomes; on success the waiting panel replaces
                // the form.
                showLoading(false);

                if (error.length() > 0) {
                    Log.e("submitDelivery - Error: " + error);
                    showGeneralErrorMessage();
                } else {
                    // The poll count starts over and the first status check runs at once; later
                    // checks follow every five seconds through next_wait_step.
                    intervals = 0;
                    showForm(false);
                    showWaiting(true);
                    wait_step();
                }
            }
        }).orderDelivery(the_order_id, FABHelper.getDeliveryOptions().getDelivery_id(), floor_edit.getText().toString(), doorbell_edit.getText().toString(), phone_edit.getText().toString(), details);
    }
}
