/*
 * Robolectric tests of room service, from a delivery's menu through the product and offer screens
 * and the basket to the completion screen's payment tabs. Each test starts from AppHost.setUp,
 * signs in as the guest with startAs, and opens the menu from the drawer with openMenu. It takes
 * each later screen with AppHost.next. A screen it returns to is brought back with AppHost.resume,
 * or with AppHost.returnResult when a result must pass. Some tests change the backend's JSON under
 * its lock before the screens load, so the screens read the altered hours, options, booking or
 * availability. The helpers hold the shared steps: adding a product, opening the basket, checking
 * out, paying on a tab and waiting for the kitchen's answer.
 */
package gr.brarofen.lodge;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.custom_braintreepayments.cardform.view.CardForm;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Data;

import gr.brarofen.lodge.activities.AddOfferActivity;
import gr.brarofen.lodge.activities.AddProductActivity;
import gr.brarofen.lodge.activities.CreditCardVivaActivity;
import gr.brarofen.lodge.activities.MainActivity;
import gr.brarofen.lodge.activities.MenuActivity;
import gr.brarofen.lodge.activities.OrderActivity;
import gr.brarofen.lodge.activities.OrderCompletionActivity;
import gr.brarofen.lodge.custom_views.CustomSpinner2;
import gr.brarofen.lodge.utilities.FABHelper;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Room service: the guest, checked in now, orders from the FAB menu of the drawer and pays; the
 * card gateway declines every card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class OrderJobsTest {

    /**
     * Runs before each test, so each one starts from AppHost.setUp rather than from what an
     * earlier test changed.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    /** The menu's title, section tabs and product lists; the unavailable wine is marked and can't be picked. */
    @Test
    public void menuShowsSectionsProductsAndUnavailableItems() {
        // Opens the Room service menu as the checked-in guest, and openMenu returns once the
        // loading view is hidden.
        MenuActivity menu = openMenu(AppHost.startAs("guest@lodge.example", "guest123"), "Room service");
        // Checks the menu title, the three section tabs in upper case, products of the first
        // section and a price written with the euro sign after it.
        for (String text : new String[]{"Room service", "BREAKFAST", "DRINKS", "OFFERS", "Greek yoghurt", "Omelette", "6.50€"}) {
            assertNotNull(text, AppHost.findText(menu, text));
        }
        // Page 1 is the drinks section, which holds the wine and the juice.
        page(menu, 1);
        View wine = row(AppHost.findText(menu, "Assyrtiko wine"));
        // The unavailable marker is shown on the wine's row and hidden on the juice's row.
        assertTrue(wine.findViewById(R.id.unavailable).isShown());
        assertFalse(row(AppHost.findText(menu, "Fresh orange juice")).findViewById(R.id.unavailable).isShown());
        // Tapping the unavailable wine must start no activity, so it cannot be added.
        wine.performClick();
        AppHost.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Refusals: delivery closed now (its open hours shown), and a guest whose stay starts tomorrow. */
    @Test
    public void menuTellsWhenClosedOrNotCheckedIn() throws Exception {
        // Tomorrow's weekday becomes the only open day, so delivery is closed at every hour today.
        DayOfWeek tomorrow = LocalDate.now().plusDays(1).getDayOfWeek();
        // The backend is edited while holding its lock, so the edit does not interleave with other
        // code locking the same object.
        synchronized (AppHost.backend()) {
            JsonObject hours = options("d1").getAsJsonArray("deliveryOpenHours").get(0).getAsJsonObject();
            // days holds the ISO weekday number, Monday 1 to Sunday 7, as a string.
            hours.addProperty("days", String.valueOf(tomorrow.getValue()));
            // Times are seconds since midnight: 28800 / 3600 = 8 gives 08:00 and 79200 / 3600 = 22
            // gives 22:00, which is how the toast prints them.
            hours.getAsJsonObject("openTime").addProperty("timestamp", "28800");
            hours.getAsJsonObject("closeTime").addProperty("timestamp", "79200");
        }
        openMenu(AppHost.startAs("guest@lodge.example", "guest123"), "Room service");
        // String.valueOf turns a missing toast (null) into "null", so startsWith does not throw
        // while the test waits.
        AppHost.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Delivery is closed"));
        // The toast names the open day in full English and then gives the hours.
        assertEquals("Delivery is closed at the moment.\n\nOpening hours:\n" + tomorrow.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
                + "\n08:00 - 22:00", ShadowToast.getTextOfLatestToast());

        // Set up again before the second case, so the closed hours of the first case are not in
        // its way.
        AppHost.setUp();
        synchronized (AppHost.backend()) {
            // Moves booking 5001's check_in to tomorrow, so the guest has not checked in yet.
            Data.find(AppHost.backend().list("bookings"), "id", "5001").addProperty("check_in", LocalDate.now().plusDays(1).toString());
        }
        MenuActivity menu = openMenu(AppHost.startAs("guest@lodge.example", "guest123"), "Room service");
        AppHost.clickText(menu, "Greek yoghurt");
        // The menu still opens, but tapping a product is refused with a toast and starts no
        // activity.
        assertEquals("Delivery is not active right now.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Mends: a second FAB menu shows its own delivery's menu; a failed delivery call closes the screen. */
    @Test
    public void menuLoadsEachDeliveryAndClosesWhenItFails() {
        MainActivity main = AppHost.startAs("guest@lodge.example", "guest123");
        // The Room service menu is closed before Pool bar is opened from the same main screen.
        openMenu(main, "Room service").finish();
        MenuActivity pool = openMenu(main, "Pool bar");
        // Pool bar shows its own Mojito and not Room service's yoghurt, so each delivery's menu is
        // loaded for that delivery.
        assertNotNull(AppHost.findText(pool, "Mojito"));
        assertNull(AppHost.findText(pool, "Greek yoghurt"));
        pool.finish();

        synchronized (AppHost.backend()) {
            JsonArray deliveries = AppHost.backend().page("lodge-demo").getAsJsonArray("deliveries");
            // Removing delivery d1 from the page makes the next Room service load fail.
            deliveries.remove(Data.find(deliveries, "id", "d1"));
        }
        MenuActivity menu = openMenu(main, "Room service");
        // On that failure the menu finishes itself with the generic error toast, and openMenu's
        // wait also ends on isFinishing.
        assertTrue(menu.isFinishing());
        assertEquals("There was a problem. Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    /** Combination, a required add-on group, a restricted add-on dropped, quantity and note; then the basket bar. */
    @Test
    public void addProductWithCombinationAddonsAndQuantity() {
        MenuActivity menu = openMenu(AppHost.startAs("guest@lodge.example", "guest123"), "Room service");
        AppHost.clickText(menu, "Omelette");
        AddProductActivity product = (AddProductActivity) AppHost.next();
        // Waits for the add-on groups to load.
        AppHost.waitUntil(() -> AppHost.findText(product, "Choose Bread") != null);
        // Bread is marked as a required group, Extras is not.
        assertTrue(((View) AppHost.findText(product, "Choose Bread").getParent()).findViewById(R.id.required).isShown());
        assertFalse(((View) AppHost.findText(product, "Choose Extras").getParent()).findViewById(R.id.required).isShown());
        // 8.00€ is the starting total before any choice.
        assertEquals("8.00€", text(product, R.id.total_txt));

        // Confirming without a bread choice is refused by a dialog naming the missing group, which
        // is dismissed to go on.
        product.findViewById(R.id.confirm_button).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.findText(alert.getWindow().getDecorView(), "Please choose Bread."));
        alert.dismiss();

        AppHost.clickText(product, "Size: 3 eggs");
        AppHost.clickText(product, "Whole-grain");
        AppHost.clickText(product, "Bacon");
        // Size 3 eggs, whole-grain bread and bacon raise the total from 8.00€ to 11.50€.
        assertEquals("11.50€", text(product, R.id.total_txt));
        AppHost.clickText(product, "Vegetarian");
        // The Vegetarian combination restricts bacon, so its checkbox is disabled and bacon leaves
        // the total: 11.50€ drops to 10.00€.
        assertFalse(row(AppHost.findText(product, "Bacon")).findViewById(R.id.checkbox).isEnabled());
        assertEquals("10.00€", text(product, R.id.total_txt));
        product.findViewById(R.id.plus).performClick();
        ((TextView) product.findViewById(R.id.extra_info)).setText("No salt");
        // Quantity 2 doubles the unit price, 2 × 10.00€ = 20.00€, and the note leaves the price
        // unchanged.
        assertEquals("20.00€", text(product, R.id.total_txt));

        product.findViewById(R.id.confirm_button).performClick();
        // Confirming finishes the product screen; resuming the menu refreshes the basket bar to
        // one product at 20.00€.
        assertTrue(product.isFinishing());
        AppHost.resume(menu);
        assertEquals("1 Product", text(menu, R.id.basket_counter));
        assertEquals("20.00€", text(menu, R.id.basket_total));
    }

    /** Each slot row opens the product screen for that slot; once both are filled the offer goes in the basket. */
    @Test
    public void addOfferFillsEachSlotThenTheBasket() {
        MenuActivity menu = openMenu(AppHost.startAs("guest@lodge.example", "guest123"), "Room service");
        // Page 2 is the offers section.
        page(menu, 2);
        AppHost.clickText(menu, "Breakfast deal");
        AddOfferActivity offer = (AddOfferActivity) AppHost.next();
        AppHost.waitUntil(() -> AppHost.findText(offer, "Drink") != null);
        View confirm = offer.findViewById(R.id.confirm_button);
        // The confirm button is dimmed to alpha 0.6 while any slot is empty.
        assertEquals(0.6f, confirm.getAlpha(), 0.01f);

        // Filling only the Main slot keeps the button dimmed.
        chooseForSlot(offer, "Main", "Greek yoghurt");
        assertEquals(0.6f, confirm.getAlpha(), 0.01f);
        chooseForSlot(offer, "Drink", "Filter coffee");
        assertNotNull(AppHost.findText(offer, "Greek yoghurt"));
        // With both slots filled, the button is at full alpha and the offer costs 12.00€.
        assertEquals(1f, confirm.getAlpha(), 0.01f);
        assertEquals("12.00€", text(offer, R.id.total_txt));

        confirm.performClick();
        assertTrue(offer.isFinishing());
        AppHost.resume(menu);
        assertEquals("1 Product", text(menu, R.id.basket_counter));
        assertEquals("12.00€", text(menu, R.id.basket_total));
    }

    /** The basket's +/−, Edit and Delete, the minimum order and the menu's (fixed) coupon; on to completion. */
    @Test
    public void basketEditsItemsAndAppliesTheCoupon() {
        MenuActivity menu = openMenu(AppHost.startAs("guest@lodge.example", "guest123"), "Room service");
        // One yoghurt from the breakfast page and one juice from the drinks page give two basket
        // lines.
        addProduct(menu, "Greek yoghurt", 0);
        page(menu, 1);
        addProduct(menu, "Fresh orange juice", 0);
        OrderActivity basket = basket(menu, "2 Products");
        assertEquals("5.85€", text(basket, R.id.basket_total));
        // A basket below the minimum order shows a notice with the minimum.
        assertNotNull(AppHost.findText(basket, "The minimum order is 10.00€"));

        // A second yoghurt lifts the total to 12.35€, above the 10.00€ minimum, so the notice
        // goes.
        row(AppHost.findText(basket, "Greek yoghurt")).findViewById(R.id.plus).performClick();
        AppHost.idle();
        assertEquals("12.35€", text(basket, R.id.basket_total));
        assertNull(AppHost.findText(basket, "The minimum order is 10.00€"));

        itemMenu(basket, "Fresh orange juice", R.id.order_item_edit);
        AddProductActivity edit = (AddProductActivity) AppHost.next();
        // The product screen opened for a basket item is ready once submit_text is shown, and
        // tapping it saves the change back.
        AppHost.waitUntil(() -> edit.findViewById(R.id.submit_text).isShown());
        edit.findViewById(R.id.plus).performClick();
        edit.findViewById(R.id.submit_text).performClick();
        // The basket is resumed so it reloads with the edited quantity.
        AppHost.resume(basket);
        assertEquals("16.70€", text(basket, R.id.basket_total));

        // Delete asks first, and the alert's positive button confirms it.
        itemMenu(basket, "Fresh orange juice", R.id.order_item_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertNull(AppHost.findText(basket, "Fresh orange juice"));
        assertEquals("8.00€", text(basket, R.id.basket_total));
        // A third yoghurt is added before checkout.
        row(AppHost.findText(basket, "Greek yoghurt")).findViewById(R.id.plus).performClick();
        AppHost.idle();

        OrderCompletionActivity completion = checkout(basket);
        // The menu's coupon ROOM5 is already filled in, and its 5.00 discount takes the 19.50€
        // subtotal to 14.50€.
        assertEquals("ROOM5", text(completion, R.id.coupon_edit));
        assertEquals("19.50€", text(completion, R.id.subtotal_lbl));
        assertEquals("5.00", text(completion, R.id.discount_lbl));
        assertEquals("14.50€", text(completion, R.id.total_lbl));
    }

    /** Cash with a chosen delivery time; the kitchen confirms after a poll; back closes every order screen. */
    @Test
    public void payCashAndWaitForTheKitchen() {
        // Closing time becomes the current time cut to whole minutes plus two hours. At 10:17:42
        // the second of day 37062 becomes 37020, and adding 7200 gives 44220, which is 12:17:00.
        int close = LocalTime.now().toSecondOfDay() / 60 * 60 + 7200;
        synchronized (AppHost.backend()) {
            JsonObject options = options("d1");
            // userSetDeliveryTime lets the guest pick a delivery time in time_spinner.
            options.addProperty("userSetDeliveryTime", true);
            options.getAsJsonArray("deliveryOpenHours").get(0).getAsJsonObject().getAsJsonObject("closeTime").addProperty("timestamp", String.valueOf(close));
        }
        MenuActivity menu = openMenu(AppHost.startAs("guest@lodge.example", "guest123"), "Room service");
        // Yoghurt with two more taps on plus, three in all.
        addProduct(menu, "Greek yoghurt", 2);
        OrderActivity basket = basket(menu, "1 Product");
        OrderCompletionActivity completion = checkout(basket);

        CustomSpinner2 times = completion.findViewById(R.id.time_spinner);
        // Index of the spinner's last entry. How many times are offered depends on the clock,
        // hence the range check.
        int slots = times.getCount() - 1;
        assertTrue("slots: " + slots, slots >= 7 && slots <= 13);
        String last = (String) times.getItemAtPosition(slots);
        // Picks the latest time, which the confirmation must then repeat.
        times.setSelection(slots);
        AppHost.idle();
        ((TextView) completion.findViewById(R.id.floor_edit)).setText("2");
        pay(completion, "Cash");
        kitchenAnswers(completion);
        // The confirmation repeats the chosen time, and backend order 1 is completed with floor 2.
        assertEquals("Order confirmed", text(completion, R.id.result_title));
        assertEquals("Delivery time: " + last, text(completion, R.id.result_time));
        JsonObject order = AppHost.backend().find("orders", "1");
        assertEquals("completed", Data.str(order, "status"));
        assertEquals("2", Data.str(order, "floor"));

        // Back closes both the completion screen and the basket and empties the shared basket held
        // by FABHelper.
        completion.onBackPressed();
        AppHost.idle();
        assertTrue(completion.isFinishing() && basket.isFinishing());
        assertEquals(0, FABHelper.myBasket().numberOfItems());
    }

    /**
     * The card and card-on-file tabs reach the gateway, which declines, and the user is told; the tabs
     * still work after that (the cash tab then sends the order, which the kitchen cancels: out of juice); a new
     * cash order with no time chosen is confirmed for the delivery's own time.
     */
    @Test
    public void cardPaymentsAreDeclinedAndTheTabsStillWork() {
        // The main screen is kept so a second menu can be opened from it later.
        MainActivity main = AppHost.startAs("guest@lodge.example", "guest123");
        MenuActivity menu = openMenu(main, "Room service");
        page(menu, 1);
        // Four juices in all, for a total of 12.40€.
        addProduct(menu, "Fresh orange juice", 3);
        OrderCompletionActivity completion = checkout(basket(menu, "1 Product"));
        assertEquals("12.40€", text(completion, R.id.total_lbl));

        // The Card tab opens the card screen, and the gateway declines the payment.
        pay(completion, "Card");
        payOnCardScreen(completion);
        JsonObject gateway = AppHost.backend().root().getAsJsonObject("gateway");
        // The gateway received the amount in cents, 12.40€ giving 1240, under its order code.
        assertEquals("1240", Data.str(gateway.getAsJsonObject("orders").getAsJsonObject("1000000000000001"), "Amount"));

        pay(completion, "Card on file");
        payOnCardScreen(completion);
        // One gateway transaction per card tab, and order 1 has no payment recorded.
        assertEquals(2, gateway.getAsJsonObject("transactions").size());
        assertFalse(AppHost.backend().find("orders", "1").has("payment"));

        synchronized (AppHost.backend()) {
            // Adds p3 to the first menu's unavailable_products after checkout, so the kitchen
            // cancels the cash order that follows.
            AppHost.backend().page("lodge-demo").getAsJsonArray("menus").get(0).getAsJsonObject().getAsJsonArray("unavailable_products").add("p3");
        }
        pay(completion, "Cash");
        kitchenAnswers(completion);
        assertEquals("Order failed", text(completion, R.id.result_title));
        assertEquals("Your order was cancelled: Some items are unavailable.", text(completion, R.id.result_time));
        // The failure text starts with a line giving a contact number.
        assertTrue(text(completion, R.id.result_order).startsWith("Please contact us at 2286012346"));

        // A new cash order with no time chosen: the kitchen confirms it for the delivery's own time.
        completion.onBackPressed();
        // After going back, a fresh menu is opened from the kept main screen.
        MenuActivity again = openMenu(main, "Room service");
        addProduct(again, "Greek yoghurt", 2);
        OrderCompletionActivity confirmed = checkout(basket(again, "1 Product"));
        pay(confirmed, "Cash");
        kitchenAnswers(confirmed);
        // With no time chosen, the confirmation gives the delivery's own 30 min.
        assertEquals("Delivery time: 30 min", text(confirmed, R.id.result_time));
    }

    // -------- helpers

    /** Opens the drawer from the main screen and taps the FAB menu; the menu screen once loaded (or closing). */
    private static MenuActivity openMenu(MainActivity main, String title) {
        MenuActivity menu = (MenuActivity) AppHost.fromDrawer(main, title);
        // Waits until loading is hidden or the screen is finishing, so a failed load, where
        // loading may never hide, ends the wait too.
        AppHost.waitUntil(() -> menu.isFinishing() || !menu.findViewById(R.id.loading).isShown());
        return menu;
    }

    /** Shows the menu's section (tab) at this index. */
    private static void page(MenuActivity menu, int index) {
        ((ViewPager) menu.findViewById(R.id.menu_products_pager)).setCurrentItem(index, false);
        // Runs the posted work so the new page's rows exist before they are searched.
        AppHost.idle();
    }

    /** Taps the menu's basket counter (its text given) and returns the basket once it has loaded. */
    private static OrderActivity basket(MenuActivity menu, String counter) {
        AppHost.clickText(menu, counter);
        OrderActivity basket = (OrderActivity) AppHost.next();
        // The basket is ready only once its progress spinner is hidden.
        AppHost.waitUntil(() -> !basket.findViewById(R.id.progress_spinner).isShown());
        return basket;
    }

    /** Taps the basket's Continue and returns the completion screen it opens. */
    private static OrderCompletionActivity checkout(OrderActivity basket) {
        AppHost.clickText(basket, "Continue");
        return (OrderCompletionActivity) AppHost.next();
    }

    /** After a cash payment: the screen waits, the kitchen is polled, and its answer is shown. */
    private static void kitchenAnswers(OrderCompletionActivity completion) {
        // The waiting view shows while the order waits for the kitchen.
        AppHost.waitUntil(() -> completion.findViewById(R.id.waiting_view).isShown());
        // Advances the main looper's clock by five seconds, so the delayed poll runs at once
        // instead of in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppHost.waitUntil(() -> completion.findViewById(R.id.result_view).isShown());
    }

    /** Taps a product of the menu, adds it more times with +, confirms and comes back to the menu. */
    private static void addProduct(MenuActivity menu, String title, int more) {
        AppHost.clickText(menu, title);
        AddProductActivity product = (AddProductActivity) AppHost.next();
        AppHost.waitUntil(() -> product.findViewById(R.id.confirm_button).isShown());
        // more counts taps beyond the first unit: more = 2 orders three.
        for (int i = 0; i < more; i++) product.findViewById(R.id.plus).performClick();
        product.findViewById(R.id.confirm_button).performClick();
        AppHost.resume(menu);
    }

    /** Taps an offer's slot row, picks the product from its list, confirms it and comes back to the offer. */
    private static void chooseForSlot(AddOfferActivity offer, String slot, String product) {
        AppHost.clickText(offer, slot);
        // The slot row opens a list dialog of the products allowed in that slot.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < choices.getCount(); i++) {
            // Clicks each entry whose text equals the product, which opens the product screen for
            // that slot.
            if (product.equals(choices.getItemAtPosition(i))) choices.performItemClick(null, i, i);
        }
        AddProductActivity add = (AddProductActivity) AppHost.next();
        AppHost.waitUntil(() -> add.findViewById(R.id.confirm_button).isShown());
        // Confirms the product with its default choices.
        add.findViewById(R.id.confirm_button).performClick();
        // The offer is resumed so it shows the filled slot.
        AppHost.resume(offer);
    }

    /** Opens a basket row's menu and picks Edit or Delete. */
    private static void itemMenu(OrderActivity basket, String title, int item) {
        // The row's options button opens a PopupMenu with Edit and Delete.
        row(AppHost.findText(basket, title)).findViewById(R.id.options_btn).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener directly with the chosen item, as a tap on it would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        AppHost.idle();
    }

    /** Taps the pay button of the payment tab with this title. */
    private static void pay(OrderCompletionActivity completion, String tab) {
        ViewPager pager = completion.findViewById(R.id.payments_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // contentEquals compares the tab name with the page's CharSequence title, and the
            // matching page becomes current.
            if (tab.contentEquals(pager.getAdapter().getPageTitle(i))) pager.setCurrentItem(i, false);
        }
        AppHost.idle();
        // The pay button lives in the current page's fragment view.
        View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        page.findViewById(R.id.pay_button).performClick();
        AppHost.idle();
    }

    /** Fills the card screen the pay button opened, pays, and hands its result back; the user is told "declined". */
    private static void payOnCardScreen(OrderCompletionActivity completion) {
        CreditCardVivaActivity card = (CreditCardVivaActivity) AppHost.next();
        CardForm form = card.findViewById(R.id.card_form);
        form.getCardEditText().setText("4111111111111111");
        form.getExpirationDateEditText().setText("0530");
        form.getCvvEditText().setText("123");
        ((TextView) card.findViewById(R.id.field_holder_name)).setText("Anna Guest");
        card.findViewById(R.id.submit_button).performClick();
        AppHost.waitUntil(card::isFinishing);
        AppHost.returnResult(card, completion);
        // The decline arrives as a toast, and the loading view must be hidden again so the other
        // tabs can still be used.
        AppHost.waitUntil(() -> "Card payment declined".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(completion.findViewById(R.id.loading_view).isShown());
        // Clears toasts, so the next wait for "Card payment declined" cannot match this one.
        ShadowToast.reset();
    }

    /** The stand-in's options of a delivery of the page. */
    private static JsonObject options(String delivery) {
        // Looks up the delivery by id in the page's deliveries and returns its delivery_options
        // object for editing.
        return Data.find(AppHost.backend().page("lodge-demo").getAsJsonArray("deliveries"), "id", delivery).getAsJsonObject("delivery_options");
    }

    /** The list row holding a view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /**
     * Reads the TextView with this id as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
