/*
 * Holds menu-ordering state in a singleton and in static fields: the basket, the delivery options,
 * a cached open-hours text, availability lists and debug switches. startDeliveryMenu runs a
 * two-step chain: it fetches one delivery's options and stores them, then fetches the complete
 * menu. finishNow then clears the loading flag, keeps the menu if one arrived, and calls
 * notify_now. notify_now hands completion to the block passed to startDeliveryMenu if there is
 * one, otherwise to a block registered under deliveryId, otherwise it posts a GotMenus
 * notification. openHoursString turns the stored open hours into a multi-line summary and caches
 * it until the options change.
 */
package gr.brarofen.lodge.utilities;

import android.content.Context;
import android.content.res.Resources;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.libraries.VivaPaymentsClient.VivaPaymentsClient;
import gr.brarofen.lodge.libraries.notification_center.NotificationCenter;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.Basket;
import gr.brarofen.lodge.objects.DeliveryOpenHourObject;
import gr.brarofen.lodge.objects.DeliveryOptions;
import gr.brarofen.lodge.objects.FABMenuObject;
import gr.brarofen.lodge.objects.Menu;
import gr.brarofen.lodge.objects.Property;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import rx.Observer;

import trikita.log.Log;

public class FABHelper {

    /**
     * True from initialize until finishNow; while it is set, startDeliveryMenu returns at once, so
     * only one menu load runs at a time.
     */
    public boolean loading = false;
    public ArrayList<Menu> menus = new ArrayList<>();

    private Context context;
    private String deliveryId;
    private Runnable the_block;
    /**
     * Callbacks keyed by delivery id. notify_now uses them only when the_block is null, and
     * removes each one after it runs.
     */
    private HashMap<String, Runnable> blocks;

    private ArrayList<String> unavailable_products;
    private ArrayList<String> unavailable_offers;

    private FABMenuObject fabMenuObject;
    private Menu selected_menu;
    public HashMap<String,String> restricted_items;
    private static FABHelper _instance;
    private static DeliveryOptions deliveryOptions;
    private static String open_hours;

    private static Basket my_basket;
    public static ArrayList<String> accepted_payment_methods =
            new ArrayList<>(Arrays.asList("5","8","3"));
    public static VivaPaymentsClient vivaPaymentsClient;

    public static boolean disabled_basket = false;
    public static boolean displayMode = false;

    public static int DBG_INTERVALS = -1;
    public static boolean DBG_OPEN_DELIVERY = false;
    public static boolean DBG_BOOKING_ACTIVE_NOW = false;
    public static boolean DBG_AUTOCOMPLETE_CREDIT_CARD = false;
    public static boolean DBG_DONT_SEND_ORDER = false;
    public static boolean DBG_VIVA_TOKEN_DEMO = false;
    public static boolean DBG_VIVA_DEMO = false;

    /**
     * On the first call this builds the instance and runs initValues; when Helper.isDebug() is
     * true, initValues switches on three debug flags.
     */
    public static FABHelper get() {
        if (_instance == null) {
            _instance = new FABHelper(Helper.appCtx());
            _instance.initValues();
        }
        return _instance;
    }

    private FABHelper(Context ctx) {

        context = ctx;
        blocks = new HashMap<>();
    }

    private void initValues() {

        if (Helper.isDebug()) {
            DBG_AUTOCOMPLETE_CREDIT_CARD = true;
            DBG_BOOKING_ACTIVE_NOW = true;
            DBG_DONT_SEND_ORDER = true;
        }
    }

    public ArrayList<String> getUnavailable_products() {
        return unavailable_products;
    }

    public void setUnavailable_products(ArrayList<String> unavailable_products) {
        this.unavailable_products = unavailable_products;
    }

    public boolean product_is_unavailable(String pid) {
        return (getUnavailable_products() != null && getUnavailable_products().contains(pid));
    }

    public ArrayList<String> getUnavailable_offers() {
        return unavailable_offers;
    }

    public void setUnavailable_offers(ArrayList<String> unavailable_offers) {
        this.unavailable_offers = unavailable_offers;
    }

    public boolean offer_is_unavailable(String oid) {
        return (getUnavailable_offers() != null && getUnavailable_offers().contains(oid));
    }

    public boolean isLoadingDeliveryMenu(String did) {
        // True only while a load is running for the same delivery id as the menu object stored by
        // startDeliveryMenu.
        return (loading && did != null && fabMenuObject != null && did.equals(fabMenuObject.getDelivery_id()));
    }

    public void startDeliveryMenu(FABMenuObject object, Runnable block) {

        // A call made while a load is running is dropped, and its block is not run.
        if (loading) return;

        // initialize sets loading and empties menus before any request, so anyone reading menus
        // sees an empty list until the load ends.
        initialize();
        the_block = block;
        setFabMenuObject(object);

        // Delivery options are fetched first, and only their success starts the menu request. On
        // failure the block runs with no menus.
        Observer<Property> d_obs = new Observer<Property>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("GetDeliveryOptionsError", e.toString());
                finishNow(null);
            }

            @Override
            public void onNext(Property response) {
                Log.e("GetDeliveryOptionsOK");
                setDeliveryOptions(response.getDelivery_options());
                // The menu request starts only after the options are stored, so getDeliveryOptions
                // already holds them by the time the menu arrives.
                getDeliveryMenu();
            }
        };
        RetrofitManager d_manager = new RetrofitManager(context, d_obs);
        d_manager.getSingleDelivery(object.getDelivery_id());
    }

    private void initialize() {
        loading = true;
        menus = new ArrayList<>();
    }

    public FABMenuObject getFabMenuObject() {
        return fabMenuObject;
    }

    public void setFabMenuObject(FABMenuObject fabMenuObject) {
        this.fabMenuObject = fabMenuObject;
    }

    private void getDeliveryMenu() {

        Observer<Menu> observer = new Observer<Menu>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("--GetDeliveryMenuComplete", e.toString());
                finishNow(null);
            }

            @Override
            public void onNext(Menu response) {
                Log.v("--GetDeliveryMenuComplete", "Menu GOT");
                finishNow(response);
            }
        };
        RetrofitManager manager = new RetrofitManager(context, observer);
        manager.getSingleMenuComplete();
    }

    private void finishNow(Menu res) {

        loading = false;
        // On failure res is null and menus keeps the empty list set by initialize, so callers
        // should test menus for emptiness rather than for null.
        if (res != null) {
            menus = new ArrayList<>();
            menus.add(res);
        }
        notify_now();
    }

    private void notify_now() {

        // A block from startDeliveryMenu takes precedence. It is not cleared here, so it stays
        // stored until the next startDeliveryMenu replaces it.
        if (the_block != null) {
            the_block.run();
            return;
        }

        // The pending id is read and then cleared, so a block registered for it runs at most once.
        // If an id is pending but has no block, nothing is notified; GotMenus is posted only when
        // no id is pending.
        String k = deliveryId;
        deliveryId = null;

        if (blocks != null && k != null) {
            Runnable r = blocks.get(k);
            if (r != null) {
                r.run();
                blocks.remove(k);
            }
        } else {
            NotificationCenter.postNotification(context, NotificationCenter.NotificationType.GotMenus);
        }
    }

    public Menu getSelected_menu() {

        // On first access this falls back to the menu saved by OfflineDataStorage; if that returns
        // null, the next call looks again.
        if (selected_menu == null) {
            selected_menu = OfflineDataStorage.get().getSelectedMenu();
        }
        return selected_menu;
    }

    public void setSelected_menu(Menu selected_menu) {
        this.selected_menu = selected_menu;
    }

    public static void resetBasket() {
        my_basket = null;
    }

    public static Basket myBasket() {

        // Created on first use and shared app-wide until resetBasket, after which the next call
        // starts a new Basket.
        if (my_basket == null) {
            my_basket = new Basket();
        }
        return my_basket;
    }

    public static DeliveryOptions getDeliveryOptions() {
        return deliveryOptions;
    }

    public static void setDeliveryOptions(DeliveryOptions deliveryOptions) {
        FABHelper.deliveryOptions = deliveryOptions;
        // Clearing the cached text makes openHoursString rebuild it from the new options.
        open_hours = null;
    }

    //-------------------------------------------------
    // Utility

    public static String openHoursString() {

        // Built once per delivery options and cached in a static field. Delivery options must be
        // set before the first call.
        if (open_hours == null) {

            StringBuilder sb = new StringBuilder();

            Resources res = Helper.appCtx().getResources();
            ArrayList<String> days = new ArrayList<>();

			days.add(res.getString(R.string.DAY_MONDAY));
			days.add(res.getString(R.string.DAY_TUESDAY));
			days.add(res.getString(R.string.DAY_WEDNESDAY));
			days.add(res.getString(R.string.DAY_THURSDAY));
			days.add(res.getString(R.string.DAY_FRIDAY));
			days.add(res.getString(R.string.DAY_SATURDAY));
			days.add(res.getString(R.string.DAY_SUNDAY));

            // tot lets a line break go between entries but not after the last one.
            int tot = getDeliveryOptions().getDeliveryOpenHours().size();
            int c = 0;

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Times are formatted in GMT, so a value of 34200000 ms prints as 09:30.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

            for (DeliveryOpenHourObject dho : getDeliveryOptions().getDeliveryOpenHours()) {

                boolean consecutive = false;
                // Days arrive as a "|"-separated list of numbers, and day n maps to days.get(n -
                // 1). This means 1 is the Monday string, and values outside 1 to 7 make days.get
                // throw.
                String[] da = dho.getDays().split("\\|");
                int sz = da.length;

                // A list of two or more days counts as consecutive when each number is one more
                // than the one before. For example, "1|2|3" prints as Monday - Wednesday, while
                // "1|3" prints as Monday, Wednesday.
                if (sz > 1) {
                    int c2 = -1;
                    consecutive = true;
                    for (String s : da) {
                        // c2 is seeded from the first entry, then incremented after each
                        // comparison, so that it holds the next expected day.
                        if (c2 == -1) c2 = Integer.valueOf(s);
                        if (c2 != Integer.valueOf(s)) consecutive = false;
                        c2++;
                    }
                }

                if (consecutive) {
                    sb.append(days.get(Integer.valueOf(da[0]) - 1));
                    sb.append(" - ");
                    sb.append(days.get(Integer.valueOf(da[sz-1]) - 1));
                } else {
                    for(int i = 0 ; i < sz; i++) {
                        sb.append(days.get(Integer.valueOf(da[i]) - 1));
                        if (i < sz - 1) sb.append(", ");
                    }
                }

                long op = dho.getTrueOpenTime();
                long cl = dho.getTrueCloseTime();
                // The hours line is added only when both times are nonzero; an entry with a zero
                // time shows only its day names.
                if (op != 0 && cl != 0) {
                    sb.append("\n");
                    sb.append(sdf.format(new Date(op)));
                    sb.append(" - ");
                    sb.append(sdf.format(new Date(cl)));
                }

                c++;
                if (c < tot) sb.append("\n");
            }

            open_hours = sb.toString();
        }

        return open_hours;
    }

    public static boolean is24Delivery() {

        return true;
    }
}
