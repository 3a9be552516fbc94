/*
 * Builds and sends the app's backend requests as RxJava observables through RestClient interfaces,
 * one public method per call. Most methods gather their fields with params() or userParams(),
 * which start from the shared request context. Each then picks a client: the main API, the FAB
 * API, a separate page client or the gateway client. It passes the observable to subscribe(),
 * which runs it on the io scheduler and posts the outcome to the constructor's observer on the
 * main thread. baseUrl() compares the backend URL with the static last_url on every call. When the
 * URL has changed, it resets the cached main and FAB clients.
 */
package gr.brarofen.lodge.networking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.models.PaymentMethodNonce;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.firebase.MyFirebaseMessagingService;
import gr.brarofen.lodge.objects.NPSChoice;
import gr.brarofen.lodge.objects.NPSData;
import gr.brarofen.lodge.objects.PaymentMethod;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.objects.UserPage;
import gr.brarofen.lodge.objects.UserTokens;
import gr.brarofen.lodge.utilities.AuthManager;
import gr.brarofen.lodge.utilities.FABHelper;
import gr.brarofen.lodge.utilities.LangManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

import trikita.log.Log;

/**
 * One request per instance: each method builds its call's parameters, sends it on the io scheduler
 * and delivers the reply (or the error) to the observer on the main thread.
 *
 * Every backend call carries the common context: page_id, langCode (content language), app_lang,
 * device (the push registration's device id) and, when a user is logged in, user_id (and token
 * under AUTH_V2). A user named by an admin travels as guest_id. Null and empty values are left out.
 * The parameter names here are the ones the backend reads.
 */
public class RetrofitManager<T> {

    /**
     * Settings: the backend's base URL and the card gateway's hosts are string resources
     * (res/values/settings.xml). A run or a test may point them elsewhere by setting these.
     */
    public static String backend_url, viva_url, viva_demo_url;
    /**
     * The URL the main and FAB clients were last reset for; it is null at start, so the first
     * request resets them.
     */
    private static String last_url;

    private final Context context;
    private final Observer<T> observer;

    public RetrofitManager(Context context, Observer<T> observer) {
        // A null context falls back to the application context, which params() uses to read the
        // app and content languages.
        this.context = context != null ? context : Helper.appCtx();
        this.observer = observer;
    }

    // <editor-fold desc="settings and clients">
    static String backendUrl() {
        // The static field wins over the resource when set; while it is null, the resource is read
        // again on every call.
        return backend_url != null ? backend_url : Helper.getResString(Helper.appCtx(), R.string.backend_url);
    }

    static String vivaUrl(boolean demo) {
        // demo picks the demo host, and each host has its own override field.
        if (demo) {
            return viva_demo_url != null ? viva_demo_url : Helper.getResString(Helper.appCtx(), R.string.viva_demo_url);
        }
        return viva_url != null ? viva_url : Helper.getResString(Helper.appCtx(), R.string.viva_url);
    }

    /**
     * RestClient keeps its clients until reset, so a changed setting resets them.
     */
    private static String baseUrl() {
        // Example: a test sets backend_url to another host. The next request sees it differ from
        // last_url, resets both cached clients and records the URL, so the next client is built
        // for the new host. With the same URL, nothing is reset and the clients are reused.
        String url = backendUrl();
        if (!url.equals(last_url)) {
            RestClient.reset();
            RestClient.resetFAB();
            last_url = url;
        }
        return url;
    }

    private RestClient.API_Interface api() {
        return RestClient.getClientRx(baseUrl());
    }

    private RestClient.API_Interface fab() {
        return RestClient.getClientRxFAB(baseUrl());
    }

    /**
     * The unchecked cast assumes T is the reply type of every call sent through this instance;
     * nothing checks this here. Delivery goes through a Handler on the main Looper, so the
     * observer's callbacks run on the UI thread.
     */
    @SuppressWarnings("unchecked")
    private void subscribe(Observable<?> call) {
        ((Observable<T>) call)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(observer);
    }

    /**
     * The common context plus the given key/value pairs.
     */
    private HashMap<String, String> params(String... pairs) {
        // Context fields go in first and the caller's pairs after, so a pair with a context key
        // replaces that field; getUserPageData uses this to send its own page_id.
        HashMap<String, String> p = new HashMap<>();
        Helper.addValueForKey(p, "page_id", Helper.currentPageID());
        Helper.addValueForKey(p, "langCode", LangManager.getContentLanguage(context));
        Helper.addValueForKey(p, "app_lang", LangManager.getAppLanguage(context));
        Helper.addValueForKey(p, "device", Helper.getValueFromPrefs(MyFirebaseMessagingService.STORED_DEVICE_ID));
        // user_id and, under AUTH_V2, token describe the logged-in user. token is left out when no
        // user data is stored or UserTokens.fromString returns null.
        if (UserObject.get().isLoggedIn()) {
            Helper.addValueForKey(p, "user_id", UserObject.get().getId());
            if (Helper.AUTH_V2) {
                HashMap<String, String> stored = AuthManager.get().getUserData();
                UserTokens tokens = stored == null ? null : UserTokens.fromString(stored.get(AuthManager.key_TOKEN));
                if (tokens != null) Helper.addValueForKey(p, "token", tokens.getToken());
            }
        }
        // Pairs are read as key, value; an odd trailing key is dropped, so ("limit", "10",
        // "offset") sends only limit.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Helper.addValueForKey(p, pairs[i], pairs[i + 1]);
        }
        return p;
    }

    /**
     * The fields that describe a user, named as in UserObject.guestToJSON.
     */
    private HashMap<String, String> userParams(UserObject user, String... pairs) {
        // The user's fields are written after params(pairs), so they replace context and caller
        // values of the same name. user_id becomes the given user's even when someone else is
        // logged in, and a pair named email would be overwritten.
        HashMap<String, String> p = params(pairs);
        Helper.addValueForKey(p, "user_id", user.getId());
        Helper.addValueForKey(p, "email", user.getEmail());
        Helper.addValueForKey(p, "phone", user.getMobilePhone());
        Helper.addValueForKey(p, "phone_prefix", user.getMobilePrefixId());
        return p;
    }

    /**
     * Booleans travel as "1" or "0".
     */
    private static String flag(boolean b) {
        return b ? "1" : "0";
    }
    // </editor-fold>

    // <editor-fold desc="start and content">
    public void getLanguages() {
        subscribe(api().call_Languages());
    }

    public void getPageApp() {
        subscribe(api().call_PageApp(params()));
    }

    /**
     * The app data of another page, through a client of its own.
     */
    public void getPageApp(UserPage page) {
        // page_id set after params() replaces the current page's. The request goes through the
        // separate page client, still built on the current backend URL.
        HashMap<String, String> p = params();
        Helper.addValueForKey(p, "page_id", page.getId());
        subscribe(RestClient.getClientPageRx(baseUrl()).call_PageApp(p));
    }

    public void getPageDetails() {
        subscribe(api().call_PageDetails(params()));
    }

    public void getPageProperties() {
        subscribe(api().call_PageProperties(params()));
    }

    public void getPropertyDetails(String property_id, String property_page) {
        // Same request with a null part.
        getPropertyDetails(property_id, property_page, null);
    }

    /**
     * part ("pois", "feature_groups", "services") asks for that part of the property only.
     */
    public void getPropertyDetails(String property_id, String property_page, String part) {
        // property_id goes apart from the field map; property_page and part join the context
        // fields.
        subscribe(api().call_PropertyDetails(property_id, params("property_page", property_page, "part", part)));
    }

    public void getPropertySpaceBedroomDetails(String property_id, String property_page, String bedroom_id, String space_id, String pool_id) {
        subscribe(api().call_GetPropertySpaceBedroomDetails(property_id,
                params("property_page", property_page, "bedroom_id", bedroom_id, "space_id", space_id, "pool_id", pool_id)));
    }

    public void getPropertiesFilters() {
        subscribe(api().call_PropertiesFilters(params()));
    }

    public void getManagerAppPOIs() {
        subscribe(api().call_ManagerAppPOIs(params()));
    }

    public void getAllPropertiesData() {
        subscribe(api().call_GetAllPropertiesData(params()));
    }

    public void getCountries() {
        subscribe(api().call_GetCountries(params()));
    }

    public void getUserPageData(String user_id, String page_id) {
        subscribe(api().call_UserPageData(user_id, params("page_id", page_id)));
    }

    public void getNews(int limit, int offset) {
        // Paging numbers are sent as decimal text.
        subscribe(api().call_News(params("limit", Integer.toString(limit), "offset", Integer.toString(offset))));
    }

    public void getCategoryDetails(String category_id) {
        subscribe(api().call_GetCategoryDetails(params("category_id", category_id)));
    }

    public void getNotificationsList() {
        subscribe(api().call_NotificationsList(params()));
    }

    public void getNotificationContent(String content_source, String content_id) {
        subscribe(api().call_NotificationContent(params("content_source", content_source, "content_id", content_id)));
    }

    /**
     * Each key of the filters JSON is sent as a field of its own.
     */
    public void searchProperties(String filters_json, int count, int offset) {
        // Paging and context fields go in first; each filter key is added on top, so a filter with
        // a context field's name replaces it.
        HashMap<String, String> p = params("limit", Integer.toString(count), "offset", Integer.toString(offset));
        try {
            JSONObject filters = new JSONObject(filters_json);
            Iterator<String> keys = filters.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives text for any value: a number 2 becomes "2", and a nested array
                // or object becomes its JSON text.
                Helper.addValueForKey(p, key, filters.optString(key));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the search is still sent, with just the paging and
            // context fields.
            Log.e("searchProperties: " + e);
        }
        subscribe(api().call_SearchProperties(p));
    }

    public void searchPropertiesByText(String search, int limit, int offset) {
        subscribe(api().call_SearchPropertiesByText(params("search", search, "limit", Integer.toString(limit), "offset", Integer.toString(offset))));
    }
    // </editor-fold>

    // <editor-fold desc="user">
    public void registerForPush(String push_token) {
        subscribe(api().call_RegisterForPush(params("push_token", push_token, "platform", "android")));
    }

    public void userCheckExists(String phone, String email, String encrypted_user_id) {
        subscribe(api().call_UserCheckUserExists(params("phone", phone, "email", email, "encrypted_user_id", encrypted_user_id)));
    }

    public void userCheckEncryptedID(String first_name, String last_name) {
        subscribe(api().call_UserCheckEncryptedUserID(params("firstname", first_name, "lastname", last_name)));
    }

    public void userLogin(UserObject user, String password, boolean auto_login) {
        userLogin(user, password, auto_login, false);
    }

    /**
     * auto_login marks a login with the stored password (automatic, or an account switch). The
     * role picks the account when several share the email or phone. With stored tokens the token,
     * or the refresh token when refresh_token is set, goes along.
     */
    public void userLogin(UserObject user, String password, boolean auto_login, boolean refresh_token) {
        HashMap<String, String> p = userParams(user, "password", password, "role", user.getRole(), "auto_login", flag(auto_login));
        // With tokens present, token or refresh_token is added. A token written here replaces the
        // one params() may have taken from stored auth data. With refresh_token set, that stored
        // token still goes along beside the refresh token.
        if (user.getTokens() != null) {
            if (refresh_token) {
                Helper.addValueForKey(p, "refresh_token", user.getTokens().getRefresh_token());
            } else {
                Helper.addValueForKey(p, "token", user.getTokens().getToken());
            }
        }
        subscribe(api().call_UserLogin(p));
    }

    public void userRegister(UserObject user, String password) {
        HashMap<String, String> p = userParams(user, "password", password, "firstname", user.getFirstName(),
                "lastname", user.getLastName(), "gender_id", user.getGender_id(), "gdpr_consent", flag(user.isGdpr_consent()));
        subscribe(api().call_UserRegister(p));
    }

    public void sendConfirmationPIN(UserObject user) {
        subscribe(api().call_SendConfirmationPIN(userParams(user)));
    }

    /**
     * The PIN goes to the given email or phone instead of the user's own.
     */
    public void sendConfirmationPIN(UserObject user, String email, String phone_prefix, String phone) {
        // Built on params(), not userParams(), so only the id is taken from the user; email and
        // phone are the given ones.
        HashMap<String, String> p = params("user_id", user.getId(), "email", email, "phone_prefix", phone_prefix, "phone", phone);
        subscribe(api().call_SendConfirmationPIN(p));
    }

    public void confirmPIN(UserObject user, String pin) {
        subscribe(api().call_ConfirmPIN(userParams(user, "pin", pin)));
    }

    public void resetPassword(UserObject user, String password) {
        subscribe(api().call_UserResetPassword(userParams(user, "password", password)));
    }

    public void userUpdateEmail(UserObject user, String email) {
        HashMap<String, String> p = userParams(user);
        // Added after userParams, so the new email replaces the user's current one in the request.
        Helper.addValueForKey(p, "email", email);
        subscribe(api().call_UserUpdateEmail(p));
    }

    public void userUpdateMobile(UserObject user, String phone, String phone_prefix) {
        HashMap<String, String> p = userParams(user);
        // Added after userParams, so the new phone and prefix replace the user's current ones.
        Helper.addValueForKey(p, "phone", phone);
        Helper.addValueForKey(p, "phone_prefix", phone_prefix);
        subscribe(api().call_UserUpdateMobile(p));
    }

    public void userUpdatePassword(UserObject user, String current_password, String password) {
        subscribe(api().call_UserUpdatePassword(userParams(user, "current_password", current_password, "password", password)));
    }

    public void updateUserInfo(UserObject user) {
        HashMap<String, String> p = userParams(user, "firstname", user.getFirstName(), "lastname", user.getLastName(),
                "gender_id", user.getGender_id(), "identification", user.getIdentification(), "nationality", user.getNationality(),
                "gdpr_consent", flag(user.isGdpr_consent()));
        subscribe(api().call_UpdateUserInfo(p));
    }

    public void userEditPreferences(String app_language, String content_language) {
        subscribe(api().call_EditUserPreferences(params("app_language", app_language, "content_language", content_language)));
    }
    // </editor-fold>

    // <editor-fold desc="bookings">
    public void getGuestCurrentBooking(String user_id) {
        // This user_id replaces the logged-in user's id taken by params().
        subscribe(api().call_GuestCurrentBooking(params("user_id", user_id)));
    }

    public void getGuestBookings(String user_id) {
        subscribe(api().call_GuestBookings(params("user_id", user_id)));
    }

    /**
     * with names an extra part of the reply, e.g. "traveler_details".
     */
    public void getBookingDetails(String user_id, String order_id, String with) {
        subscribe(api().call_BookingDetails(params("user_id", user_id, "order_id", order_id, "with", with)));
    }

    /**
     * order_id "0" creates a reservation. data is the reservation's JSON.
     */
    public void updateReservation(String order_id, String data) {
        // order_id goes apart from the field map, and the reservation JSON is the single extra
        // field, data.
        subscribe(api().call_ReservationUpdate(order_id, params("data", data)));
    }

    public void updateBookingTransportDetails(String user_id, String order_id, String arrival_time, String departure_time,
                                              String arrival_location_id, String departure_location_id, String flight_arrival, String flight_departure) {
        subscribe(api().call_UpdateBookingTransportDetails(params("user_id", user_id, "order_id", order_id,
                "arrival_time", arrival_time, "departure_time", departure_time,
                "arrival_location_id", arrival_location_id, "departure_location_id", departure_location_id,
                "flight_arrival", flight_arrival, "flight_departure", flight_departure)));
    }

    public void getBedroomLocations(String bedroom_id) {
        subscribe(api().call_BedroomLocations(params("bedroom_id", bedroom_id)));
    }

    public void getBedroomBasePolicy(String bedroom_id) {
        subscribe(api().call_GetBedroomBasePolicy(bedroom_id, params()));
    }

    /**
     * kids is the kids' ages, comma separated.
     */
    public void getAvailabilityPlansPrice(String property_id, String bedroom_id, String date_from, String date_to, int adults, String kids) {
        subscribe(api().call_GetAvailabilityPlansPrice(property_id, params("bedroom_id", bedroom_id,
                "date_from", date_from, "date_to", date_to, "adults", Integer.toString(adults), "kids", kids)));
    }

    public void getBookingPlan(String bedroom_id, String date_from, String date_to) {
        subscribe(api().call_BookingAvailability(params("bedroom_id", bedroom_id, "date_from", date_from, "date_to", date_to)));
    }

    public void getBookingBedrooms() {
        subscribe(api().call_BookingPropertiesBedrooms(params()));
    }

    /**
     * The caller's search fields (properties, season, limit, offset...) go as they are.
     */
    public void bookingsSearch(HashMap<String, String> search) {
        // The caller's fields are added after the context, so they can replace any context field
        // with the same name.
        HashMap<String, String> p = params();
        for (Map.Entry<String, String> entry : search.entrySet()) {
            Helper.addValueForKey(p, entry.getKey(), entry.getValue());
        }
        subscribe(api().call_BookingsSearch(p));
    }

    public void getBookingsFilters(String property_id) {
        subscribe(api().call_BookingsFilters(params("property_id", property_id)));
    }

    public void getAdminBookingDetails(String order_id) {
        subscribe(api().call_GetAdminBookingDetails(params("order_id", order_id)));
    }

    public void searchReservation(String search) {
        subscribe(api().call_ReservationSearch(params("search", search)));
    }

    public void newReservationProperty() {
        subscribe(api().call_NewReservationProperty(params()));
    }
    // </editor-fold>

    // <editor-fold desc="room service (FAB)">
    public void getSingleDelivery(String delivery_id) {
        subscribe(fab().call_getDelivery(delivery_id, params()));
    }

    /**
     * The menu of the delivery whose options FABHelper holds.
     */
    public void getSingleMenuComplete() {
        // FABHelper's delivery options must already be set, since the menu id is read from them.
        subscribe(fab().call_MenuComplete(FABHelper.getDeliveryOptions().getDelivery_menu_id(), params()));
    }

    public void getMenuLanguages(String menu_id) {
        subscribe(fab().call_GetMenuLanguages(menu_id, params()));
    }

    public void getMenuUnavailableProducts(String menu_id) {
        // Sends only the menu id; none of the common context goes with it.
        subscribe(fab().call_MenuUnavailableProducts(menu_id));
    }

    public void getMenuProductOptions(String product_id) {
        subscribe(fab().call_MenuProduct(product_id, params()));
    }

    public void getMenuOfferOptions(String offer_id) {
        subscribe(fab().call_MenuOffer(offer_id, params()));
    }

    public void getCoupons(String menu_id) {
        // Sends only the menu id and the current user's id, without the common context.
        subscribe(fab().call_Coupons(menu_id, UserObject.get().getId()));
    }

    public void getFABUser() {
        // Needs FABHelper's delivery options, like getSingleMenuComplete.
        subscribe(fab().call_GetFABUser(params("delivery_id", FABHelper.getDeliveryOptions().getDelivery_id())));
    }

    public void checkDeliveryOpen(String delivery_id) {
        subscribe(fab().call_checkDeliveryOpen(delivery_id, params()));
    }

    public void saveBasket(String delivery_id, String basket_json) {
        // Fields go as separate arguments, not a map: the content language and device id are read
        // here, and the user id comes from UserObject.
        subscribe(fab().call_saveBasket(delivery_id, basket_json, UserObject.get().getId(),
                LangManager.getContentLanguage(context), Helper.getValueFromPrefs(MyFirebaseMessagingService.STORED_DEVICE_ID)));
    }

    public void orderDelivery(String order_id, String delivery_id, String floor, String doorbell, String phone, String details) {
        subscribe(fab().call_orderDelivery(order_id, params("delivery_id", delivery_id, "floor", floor,
                "doorbell", doorbell, "phone", phone, "details", details)));
    }

    public void checkOrderDelivery(String order_id) {
        subscribe(fab().call_checkOrderDelivery(order_id, params()));
    }

    public void cancelOrderDelivery(String order_id, String delivery_id) {
        subscribe(fab().call_cancelOrderDelivery(order_id, params("delivery_id", delivery_id)));
    }

    /**
     * One payment proof is set: a Braintree nonce, the card gateway's response (payment_method_nonce)
     * or its card token (viva_token).
     */
    public void payDelivery(String order_id, PaymentMethod payment_method, PaymentMethodNonce nonce, String payment_method_nonce, String viva_token) {
        // A nonce object, when given, wins over the payment_method_nonce text; a null
        // payment_method passes null as the method id.
        HashMap<String, String> p = params("payment_method_id", payment_method == null ? null : payment_method.getId(),
                "payment_method_nonce", nonce != null ? nonce.getNonce() : payment_method_nonce, "viva_token", viva_token);
        subscribe(fab().call_payDelivery(order_id, p));
    }
    // </editor-fold>

    // <editor-fold desc="admin">
    public void getNPSDataForProperty(String property_id) {
        subscribe(api().call_NPSData(params("property_id", property_id)));
    }

    /**
     * email is the guest's, or a generated one when the survey needs no user.
     */
    public void submitNPSAnswer(NPSData nps_data, NPSChoice choice, String email) {
        // Beyond the context, only the survey id, the choice's value and the email go along.
        subscribe(api().call_submitNPSAnswer(nps_data.getId(), params("choice", choice.getValue(), "email", email)));
    }

    public void getStaffList(String page_id) {
        subscribe(api().call_GetStaffList(params("page_id", page_id)));
    }

    /**
     * log is the staff member's attendance log (JSON) for the year.
     */
    public void updateStaffAttendance(String page_id, String staff_id, String year, String log) {
        subscribe(api().call_UpdateStaffAttendance(params("page_id", page_id, "staff_id", staff_id, "year", year, "log", log)));
    }

    public void getConversationThreads(String user_id, int limit, int offset) {
        subscribe(api().call_getThreads(params("user_id", user_id, "limit", Integer.toString(limit), "offset", Integer.toString(offset))));
    }

    public void getUserDocument(String guest_id) {
        subscribe(api().call_GetUserDocument(params("guest_id", guest_id)));
    }

    public void updateUserDocumentWaiting(String guest_id, String property_id, boolean waiting, boolean cancelled) {
        subscribe(api().call_UpdateWaitingForDocumentData(params("guest_id", guest_id, "property_id", property_id,
                "waiting", flag(waiting), "cancelled", flag(cancelled))));
    }

    public void checkDocumentWaiting(String property_id) {
        subscribe(api().call_CheckWaitingForDocumentData(params("property_id", property_id)));
    }
    // </editor-fold>

    // <editor-fold desc="maintenance">
    public void getPendingMaintenanceTurns(String property_id, int limit, int offset) {
        // Pending and completed lists share one request, told apart by the completed flag, "0" or
        // "1".
        getMaintenanceTurns(property_id, limit, offset, false);
    }

    public void getCompletedMaintenanceTurns(String property_id, int limit, int offset) {
        getMaintenanceTurns(property_id, limit, offset, true);
    }

    private void getMaintenanceTurns(String property_id, int limit, int offset, boolean completed) {
        subscribe(api().call_MaintenanceTurnsList(params("property_id", property_id,
                "limit", Integer.toString(limit), "offset", Integer.toString(offset), "completed", flag(completed))));
    }

    public void getSingleMaintenanceTurn(String turn_id) {
        subscribe(api().call_MaintenanceSingleTurn(turn_id, params()));
    }

    public void maintenanceTurnCheckIn(String turn_id) {
        // Check-in sends no notes. Each of the four action wrappers passes its own fixed action
        // id, sent as decimal text.
        maintenanceTurnUpdate(turn_id, 626, null);
    }

    public void maintenanceTurnStop(String turn_id, String notes) {
        maintenanceTurnUpdate(turn_id, 627, notes);
    }

    /**
     * Completes the turn, or only updates the notes of a completed one.
     */
    public void maintenanceTurnCheckOut(String turn_id, String notes) {
        maintenanceTurnUpdate(turn_id, 628, notes);
    }

    public void maintenanceTurnCancel(String turn_id, String notes) {
        maintenanceTurnUpdate(turn_id, 630, notes);
    }

    /**
     * action is the MaintenanceTurn action id.
     */
    private void maintenanceTurnUpdate(String turn_id, int action, String notes) {
        subscribe(api().call_MaintenanceTurnUpdate(turn_id, params("action", Integer.toString(action), "notes", notes)));
    }

    public void maintenanceTurnTaskUpdate(String turn_id, String task_id, boolean completed) {
        subscribe(api().call_MaintenanceTurnTaskUpdate(turn_id, task_id, params("completed", flag(completed))));
    }
    // </editor-fold>

    // <editor-fold desc="card gateway">
    /**
     * credentials is "merchantId:apiKey"; the gateway's own fields go as the caller gives them.
     */
    public void vivaCreateOrder(String credentials, HashMap<String, String> fields) {
        // Gateway calls use a client built from the credentials and send the fields exactly as
        // given. No common context is added, and the backend URL plays no part.
        subscribe(RestClient.getClientViva(credentials).call_vivaCreateOrder(fields));
    }

    public void vivaCreateCard(String credentials, String public_key, HashMap<String, String> fields) {
        // public_key goes as an argument of its own, beside the fields.
        subscribe(RestClient.getClientViva(credentials).call_vivaCreateCard(public_key, fields));
    }

    public void vivaCreateTransaction(String credentials, HashMap<String, String> fields) {
        subscribe(RestClient.getClientViva(credentials).call_vivaCreateTransaction(fields));
    }
    // </editor-fold>
}
