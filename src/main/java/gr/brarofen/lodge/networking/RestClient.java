/*
 * Builds Retrofit proxies whose methods each issue one HTTP call and return an RxJava Observable
 * of the Gson-parsed JSON response. Three static fields hold lazily created proxies: the main API,
 * a second API_Interface proxy with its own base URL, and a VIVA_Interface proxy that adds a Basic
 * Authorization header to every request. All clients start from httpClientBuilder, so they share
 * the same logging and timeout setup. A cached proxy is built only when its field is null, so its
 * base URL is fixed by the first call after a reset. getClientPageRx is the uncached exception and
 * builds a new proxy on every call.
 */
package gr.brarofen.lodge.networking;

import android.util.Base64;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.libraries.VivaPaymentsClient.VivaCreateCardResponse;
import gr.brarofen.lodge.libraries.VivaPaymentsClient.VivaCreateOrderResponse;
import gr.brarofen.lodge.libraries.VivaPaymentsClient.VivaCreateTransactionResponse;
import gr.brarofen.lodge.objects.AllPropertiesData;
import gr.brarofen.lodge.objects.AttendanceUsersResponse;
import gr.brarofen.lodge.objects.BedroomsResponse;
import gr.brarofen.lodge.objects.BookingBasePolicyResponse;
import gr.brarofen.lodge.objects.BookingDayObj;
import gr.brarofen.lodge.objects.BookingsAvailabilityPlansResponse;
import gr.brarofen.lodge.objects.BookingsFiltersResponse;
import gr.brarofen.lodge.objects.BookingsResponse;
import gr.brarofen.lodge.objects.CategoryDetailsResponse;
import gr.brarofen.lodge.objects.ConversationThreadsResponse;
import gr.brarofen.lodge.objects.CouponsResponse;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.FABUserResponse;
import gr.brarofen.lodge.objects.LanguageObject;
import gr.brarofen.lodge.objects.LanguagesResponse;
import gr.brarofen.lodge.objects.MainAppObject;
import gr.brarofen.lodge.objects.MaintenanceTurnLogsResponse;
import gr.brarofen.lodge.objects.MaintenanceTurnsResponse;
import gr.brarofen.lodge.objects.ManagerAppPOIsResponse;
import gr.brarofen.lodge.objects.ManagerFiltersResponse;
import gr.brarofen.lodge.objects.Menu;
import gr.brarofen.lodge.objects.MenuOfferOptions;
import gr.brarofen.lodge.objects.MenuProductOptions;
import gr.brarofen.lodge.objects.MenuSimpleResponse;
import gr.brarofen.lodge.objects.MyBookingResponse;
import gr.brarofen.lodge.objects.NPSDataResponse;
import gr.brarofen.lodge.objects.NotificationContentResponse;
import gr.brarofen.lodge.objects.NotificationsResponse;
import gr.brarofen.lodge.objects.OrderResponse;
import gr.brarofen.lodge.objects.PayResponse;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.objects.ReservationResponse;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.SimpleResponseWithObject;
import gr.brarofen.lodge.objects.UserDocumentResponse;
import gr.brarofen.lodge.objects.UserLoginCheck;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.FABHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public class RestClient {

    /**
     * Null until the first getClientRx call and again after reset(); while set, the
     * endpoint_address passed to getClientRx is ignored, so a different base URL takes effect only
     * after reset().
     */
    private static API_Interface api_interface;
    /**
     * Separate cache for the second API_Interface proxy, so two base URLs can be used at once;
     * only resetFAB() clears it.
     */
    private static API_Interface api_interface_fab;
    /**
     * Nothing in this class sets this back to null, so the credential string and base URL captured
     * on the first getClientViva call stay in use for the life of the process.
     */
    private static VIVA_Interface viva_interface;

    /**
     * Clears only the main proxy; the FAB and VIVA caches keep their clients, so callers that
     * change both endpoints must also call resetFAB().
     */
    public static void reset() {
        api_interface = null;
    }
    /**
     * Fetches the main object API interface. If no object was initiated before, it creates one.
     * @param endpoint_address base URL of the API
     * @return the cached API interface
     */
    static API_Interface getClientRx(String endpoint_address) {
        // Lazy creation: the OkHttp client, Retrofit instance and proxy are built once, and every
        // later call returns the same object.
        if (api_interface == null) {
            OkHttpClient.Builder httpClient = httpClientBuilder();
            OkHttpClient client = httpClient.build();

            // The RxJava adapter lets the interface methods return Observable, and the Gson
            // converter maps JSON bodies onto the declared response types; Retrofit rejects a base
            // URL whose path does not end in "/".
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(endpoint_address)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

            // Retrofit validates each annotated method lazily, so an annotation mistake surfaces
            // as an exception on that method's first call, not here.
            api_interface = retrofit.create(API_Interface.class);
        }
        return api_interface;

    }
    /**
     * Builds a fresh OkHttpClient and proxy on every call and stores nothing, so it neither reads
     * nor replaces api_interface; repeated calls also create repeated connection pools.
     */
    static API_Interface getClientPageRx(String endpoint_address) {
        OkHttpClient.Builder httpClient = httpClientBuilder();

        OkHttpClient client = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(endpoint_address)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(API_Interface.class);

    }

    /**
     * Forces the next getClientRxFAB call to rebuild with whatever endpoint it is given.
     */
    public static void resetFAB() {
        api_interface_fab = null;
    }

    /**
     * Same construction as getClientRx but cached in its own field, so the same API_Interface
     * calls can target a second server without disturbing the main proxy.
     */
    static API_Interface getClientRxFAB(String endpoint_address) {
        if (api_interface_fab == null) {
            OkHttpClient.Builder httpClient = httpClientBuilder();

            OkHttpClient client = httpClient.build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(endpoint_address)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

                api_interface_fab = retrofit.create(API_Interface.class);

        }
        return api_interface_fab;

    }
    /**
     * The argument is not a base URL: it is the credential text placed in the Authorization
     * header, while the base URL comes from RetrofitManager.vivaUrl.
     */
    static VIVA_Interface getClientViva(String encodedAuthorization) {
        if (viva_interface == null) {
            OkHttpClient.Builder httpClient = httpClientBuilder();

            // Added after the logging interceptor from httpClientBuilder; application interceptors
            // run in the order added, so the logger sees the request before these headers are set.
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // Rebuilt on every request from the captured string; NO_WRAP keeps the Base64
                    // output on one line, because a line break inside a header value would make
                    // the header invalid. For a value such as "id:key" the header becomes "Basic
                    // aWQ6a2V5".
                    String authorisation = "Basic " + Base64.encodeToString(encodedAuthorization.getBytes(), Base64.NO_WRAP);

                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", authorisation)
                            .header("Accept", "application/json")
                            .method(original.method(), original.body());

                    // header() replaces any existing header of the same name instead of adding a
                    // second one, and method(original.method(), original.body()) keeps the verb
                    // and form body unchanged.
                    Request request = requestBuilder.build();
                    // Hands the rewritten request to the rest of the chain; the response is
                    // returned unchanged.
                    return chain.proceed(request);
                }
            });

            OkHttpClient client = httpClient.build();
            // Either debug flag being true is enough to pass true, so the demo flag and the
            // token-demo flag both select the same URL variant.
            String url = RetrofitManager.vivaUrl(FABHelper.DBG_VIVA_DEMO || FABHelper.DBG_VIVA_TOKEN_DEMO);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

            viva_interface = retrofit.create(VIVA_Interface.class);

        }
        return viva_interface;

    }

    /**
     * Returns a new builder on each call, so interceptors that getClientViva adds stay on its own
     * client and never reach the API_Interface clients.
     */
    private static OkHttpClient.Builder httpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY logs full headers and bodies, Authorization included, but only when
        // Helper.isDebug() is true; NONE leaves the interceptor in the chain but it logs nothing.
        interceptor.setLevel(Helper.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(interceptor);
        // One value drives both connect and read timeouts; the write timeout is not set and stays
        // at OkHttp's default.
        int timeout = 60;
        builder.connectTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS);
        return builder;

    }

    /**
     * All the calls of this application.
     */
    public interface API_Interface {

        @FormUrlEncoded
        @POST("user/login")
        Observable<UserObject> call_UserLogin(@FieldMap Map<String, String> params);

        /**
         * The path value is URL-encoded into the segment and the map becomes query parameters; for
         * user_id "42" and {lang=en} the request is GET user/42/page_data?lang=en relative to the
         * base URL.
         */
        @GET("user/{user_id}/page_data")
        Observable<UserObject> call_UserPageData(@Path("user_id") String user_id,
                                                 @QueryMap Map<String, String> params);

        @GET("all_properties_data")
        Observable<AllPropertiesData> call_GetAllPropertiesData(@QueryMap Map<String, String> params);

        @GET("check_waiting_for_document_data")
        Observable<SimpleResponse> call_CheckWaitingForDocumentData(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("update_waiting_for_document_data")
        Observable<SimpleResponse> call_UpdateWaitingForDocumentData(@FieldMap Map<String, String> params);

        @GET("get_user_document")
        Observable<UserDocumentResponse> call_GetUserDocument(@QueryMap Map<String, String> params);

        /**
         * Returns a Property even though the path is a delivery, so the server's delivery JSON is
         * parsed with Property's Gson field mapping.
         */
        @GET("delivery/{delivery_id}")
        Observable<Property> call_getDelivery(@Path("delivery_id") String delivery_id,
                                                      @QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/reset_password")
        Observable<SimpleResponse> call_UserResetPassword(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("check/user_exists")
        Observable<UserLoginCheck> call_UserCheckUserExists(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/register")
        Observable<UserObject> call_UserRegister(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("check/encrypted_user_id")
        Observable<SimpleResponse> call_UserCheckEncryptedUserID(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("push/subscribe")
        Observable<SimpleResponse> call_RegisterForPush(@FieldMap Map<String, String> params);

        @GET("new_reservation_property")
        Observable<ReservationResponse> call_NewReservationProperty(@QueryMap Map<String, String> params);

        @GET("reservation_details")
        Observable<ReservationResponse> call_BookingDetails(@QueryMap Map<String, String> params);

        @GET("reservation/search")
        Observable<ReservationResponse> call_ReservationSearch(@QueryMap Map<String, String> params);

        @GET("properties_filters")
        Observable<ManagerFiltersResponse> call_PropertiesFilters(@QueryMap Map<String, String> params);

        @GET("guest_bookings_list")
        Observable<BookingsResponse> call_GuestBookings(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("properties_search")
        Observable<ManagerFiltersResponse> call_SearchProperties(@FieldMap Map<String, String> params);

        @GET("properties_search_text")
        Observable<ManagerFiltersResponse> call_SearchPropertiesByText(@QueryMap Map<String, String> params);

        /**
         * order_id fills the path segment while the map is sent as the form body, so the id is
         * never duplicated into the fields unless the caller adds it.
         */
        @FormUrlEncoded
        @POST("reservation/{order_id}/update")
        Observable<SimpleResponse> call_ReservationUpdate(@Path("order_id") String order_id,
                                                          @FieldMap Map<String, String> params);

        @GET("countries")
        Observable<MainAppObject> call_GetCountries(@QueryMap Map<String, String> params);

        @GET("notifications_list")
        Observable<NotificationsResponse> call_NotificationsList(@QueryMap Map<String, String> params);

        @GET("app")
        Observable<MainAppObject> call_PageApp(@QueryMap Map<String, String> params);

        @GET("details")
        Observable<Property> call_PageDetails(@QueryMap Map<String, String> params);

        /**
         * The response is a top-level JSON array, which Gson reads into an ArrayList of Property.
         */
        @GET("properties")
        Observable<ArrayList<Property>> call_PageProperties(@QueryMap Map<String, String> params);

        @GET("bedroom_locations")
        Observable<ArrayList<DetailObj>> call_BedroomLocations(@QueryMap Map<String, String> params);

        /**
         * The JSON object's keys become the map keys and each value is parsed into a
         * BookingDayObj.
         */
        @GET("booking/availability")
        Observable<Map<String,BookingDayObj>> call_BookingAvailability(@QueryMap Map<String, String> params);

        @GET("booking/bedrooms")
        Observable<BedroomsResponse> call_BookingPropertiesBedrooms(@QueryMap Map<String, String> params);

        @GET("booking_details")
        Observable<MyBookingResponse> call_GetAdminBookingDetails(@QueryMap Map<String, String> params);

        @GET("get_fab_user")
        Observable<FABUserResponse> call_GetFABUser(@QueryMap Map<String, String> params);

        @GET("property/{property_id}/details")
        Observable<Property> call_PropertyDetails(@Path("property_id") String property_id,
                                                  @QueryMap Map<String, String> params);

        @GET("property/{property_id}/price")
        Observable<BookingsAvailabilityPlansResponse> call_GetAvailabilityPlansPrice(@Path("property_id") String property_id,
                                                                                         @QueryMap Map<String, String> params);

        @GET("booking_policy/{bedroom_id}")
        Observable<BookingBasePolicyResponse> call_GetBedroomBasePolicy(@Path("bedroom_id") String bedroom_id,
                                                                                @QueryMap Map<String, String> params);

        /**
         * Paying, ordering, checking and cancelling all address the order by path id; each call
         * builds its own form body from the given map.
         */
        @FormUrlEncoded
        @POST("order/{order_id}/pay")
        Observable<PayResponse> call_payDelivery(@Path("order_id") String order_id,
                                                   @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("order/{order_id}/delivery")
        Observable<OrderResponse> call_orderDelivery(@Path("order_id") String order_id,
                                                     @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("check/order/{order_id}/delivery")
        Observable<OrderResponse> call_checkOrderDelivery(@Path("order_id") String order_id,
                                                                 @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("order/{order_id}/delivery/cancel")
        Observable<OrderResponse> call_cancelOrderDelivery(@Path("order_id") String order_id,
                                                               @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("delivery/{delivery_id}/check_open")
        Observable<OrderResponse> call_checkDeliveryOpen(@Path("delivery_id") String delivery_id,
                                                                 @FieldMap Map<String, String> params);

        @GET("guest_current_booking_details")
        Observable<MyBookingResponse> call_GuestCurrentBooking(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/update_email")
        Observable<SimpleResponse> call_UserUpdateEmail(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("delivery/{delivery_id}/save_basket")
        Observable<SimpleResponse> call_saveBasket(@Path("delivery_id") String delivery_id,
                                              @Field("delivery") String delivery,
                                              @Field("user_id") String user_id,
                                              @Field("langCode") String langCode,
                                              @Field("device") String device);

        @GET("news")
        Observable<ArrayList<DetailObj>> call_News(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("update_booking_transport_details")
        Observable<MyBookingResponse> call_UpdateBookingTransportDetails(@FieldMap Map<String, String> params);

        @GET("category_details")
        Observable<CategoryDetailsResponse> call_GetCategoryDetails(@QueryMap Map<String, String> params);

        /**
         * Takes no parameters at all, so no language or user context is sent with this request.
         */
        @GET("languages")
        Observable<ArrayList<LanguageObject>> call_Languages();

        @FormUrlEncoded
        @POST("user/update_mobile")
        Observable<SimpleResponse> call_UserUpdateMobile(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/resend/pin")
        Observable<SimpleResponse> call_UserResendPIN(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/send_confirmation_pin")
        Observable<SimpleResponse> call_SendConfirmationPIN(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/confirm_pin")
        Observable<SimpleResponse> call_ConfirmPIN(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("booking/search")
        Observable<BookingsResponse> call_BookingsSearch(@FieldMap Map<String, String> params);

        @GET("bookings_filters")
        Observable<BookingsFiltersResponse> call_BookingsFilters(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/update_info")
        Observable<SimpleResponse> call_UpdateUserInfo(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/preferences_edit")
        Observable<SimpleResponse> call_EditUserPreferences(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/update_password")
        Observable<SimpleResponse> call_UserUpdatePassword(@FieldMap Map<String, String> params);

        /**
         * The parameter named model holds the menu id for the path; a null user_id is left out of
         * the query string.
         */
        @GET("menu/{menu_id}/coupons")
        Observable<CouponsResponse> call_Coupons(@Path("menu_id") String model,
                                                 @Query("user_id") String user_id);

        @GET("menu/{menu_id}/languages")
        Observable<LanguagesResponse> call_GetMenuLanguages(@Path("menu_id") String model,
                                @QueryMap Map<String, String> params);

        @GET("menu/{menu_id}/complete")
        Observable<Menu> call_MenuComplete(@Path("menu_id") String model,
                                           @QueryMap Map<String, String> params);

        @GET("offer/{offer_id}")
        Observable<MenuOfferOptions> call_MenuOffer(@Path("offer_id") String model,
                                            @QueryMap Map<String, String> params);

        /**
         * Sends only the menu id in the path, with no query parameters.
         */
        @GET("menu/{menu_id}/unavailable_products")
        Observable<MenuSimpleResponse> call_MenuUnavailableProducts(@Path("menu_id") String model);

        @GET("product/{product_id}")
        Observable<MenuProductOptions> call_MenuProduct(@Path("product_id") String model,
                                                        @QueryMap Map<String, String> params);

        @GET("nps/data")
        Observable<NPSDataResponse> call_NPSData(@QueryMap Map<String, String> params);

        /**
         * nps_id goes into the path and the answer data is sent as form fields.
         */
        @FormUrlEncoded
        @POST("nps/{nps_id}/submit/answer")
        Observable<SimpleResponse> call_submitNPSAnswer(@Path("nps_id") String model,
                                                        @FieldMap Map<String, String> params);

        @GET("notification_content")
        Observable<NotificationContentResponse> call_NotificationContent(@QueryMap Map<String, String> params);

        @GET("app_pois")
        Observable<ManagerAppPOIsResponse> call_ManagerAppPOIs(@QueryMap Map<String, String> params);

        /**
         * SimpleResponseWithObject is the declared type, so only the fields that class maps are
         * kept from the JSON.
         */
        @GET("property/{property_id}/space_details")
        Observable<SimpleResponseWithObject> call_GetPropertySpaceBedroomDetails(@Path("property_id") String property_id,
                                                                 @QueryMap Map<String, String> params);

        @GET("get_staff_attendance_log")
        Observable<SimpleResponse> call_GetStaffAttendanceLog(@QueryMap Map<String, String> params);

        @GET("get_staff_list")
        Observable<AttendanceUsersResponse> call_GetStaffList(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("update_staff_attendance_log")
        Observable<SimpleResponse> call_UpdateStaffAttendance(@FieldMap Map<String, String> params);

        /**
         * A POST with form fields even though it reads data, so its parameters travel in the body
         * and not in the URL.
         */
        @FormUrlEncoded
        @POST("communicator/threads")
        Observable<ConversationThreadsResponse> call_getThreads(@FieldMap Map<String, String> params);

        /**
         * turn_id is the only path value; other filters go in the form body and the result is
         * parsed as MaintenanceTurnsResponse.
         */
        @FormUrlEncoded
        @POST("staff/turn/{turn_id}/get")
        Observable<MaintenanceTurnsResponse> call_MaintenanceSingleTurn(@Path("turn_id") String turn_id,
                                                                        @FieldMap Map<String, String> params);
        /**
         * Unlike the neighbouring turn calls this is a GET, so its map is sent as query
         * parameters.
         */
        @GET("staff/turn/{turn_id}/log")
        Observable<MaintenanceTurnLogsResponse> call_MaintenanceTurnLogs(@Path("turn_id") String turn_id,
                                                                         @QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("staff/turn/{turn_id}/task/{task_id}/update")
        Observable<SimpleResponse> call_MaintenanceTurnTaskUpdate(@Path("turn_id") String turn_id,
                                                                  @Path("task_id") String task_id,
                                                                  @FieldMap Map<String, String> params);

        /**
         * Returns the same response type as the single-turn call, so both are parsed by one
         * MaintenanceTurnsResponse mapping.
         */
        @FormUrlEncoded
        @POST("staff/turns")
        Observable<MaintenanceTurnsResponse> call_MaintenanceTurnsList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("staff/turn/{turn_id}/update")
        Observable<MaintenanceTurnsResponse> call_MaintenanceTurnUpdate(@Path("turn_id") String turn_id,
                                                                          @FieldMap Map<String, String> params);

    }

    /**
     * All the VIVA_APP Calls.
     */
    public interface VIVA_Interface {

        /**
         * Relative path resolved against the URL from RetrofitManager.vivaUrl; the Authorization
         * header is added by the interceptor, not here.
         */
        @FormUrlEncoded
        @POST("api/orders")
        Observable<VivaCreateOrderResponse> call_vivaCreateOrder(@FieldMap Map<String, String> params);

        /**
         * Annotation order does not matter to Retrofit; the key is appended to the URL as a query
         * parameter while the map goes into the form body.
         */
        @POST("api/cards")
        @FormUrlEncoded
        Observable<VivaCreateCardResponse> call_vivaCreateCard(@Query("key") String code,
                                                               @FieldMap Map<String, String> params);

        /**
         * Path segments are case sensitive in URL matching, so the capital T in Transactions
         * reaches the server exactly as written.
         */
        @FormUrlEncoded
        @POST("api/Transactions")
        Observable<VivaCreateTransactionResponse> call_vivaCreateTransaction(@FieldMap Map<String, String> params);

    }

}
