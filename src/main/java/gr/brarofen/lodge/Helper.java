/*
 * Holds app-wide static helpers and shared state that the app's activities, fragments and adapters
 * call directly. Three flows tie the pieces together. selectPage loads a page's app data over the
 * network, then records the page in selectedPage, offline storage and FAB_ADMIN.
 * handleNotificationContent sends a push payload to the inbox, a booking screen or a fetched
 * detail screen. setupMenu builds drawer items, app tiles or bottom tabs whose numeric identifiers
 * doMenuAction later turns into navigation. Date formats, the toast, the price formatter, the
 * pending-action map and the unread-thread map are lazily created static caches shared by every
 * caller, and initValues must run before the flags it sets are read.
 */
package gr.brarofen.lodge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.Marker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hbb20.CountryCodePicker;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import de.adorsys.android.securestoragelibrary.SecurePreferences;

import gr.brarofen.lodge.activities.Admin.AdminAttendanceActivity;
import gr.brarofen.lodge.activities.Admin.AdminCheckInInitialActivity;
import gr.brarofen.lodge.activities.Admin.AdminFABLanguagesActivity;
import gr.brarofen.lodge.activities.Admin.AdminNPSActivity;
import gr.brarofen.lodge.activities.Admin.Bookings.ViewModel.AdminBookingsViewModel;
import gr.brarofen.lodge.activities.Admin.Bookings._Root_.AdminBookings_RootVC;
import gr.brarofen.lodge.activities.Admin.InboxChat._Root_.InboxChat_RootVC;
import gr.brarofen.lodge.activities.ArticleCategoryActivity;
import gr.brarofen.lodge.activities.BookingDetailsActivity;
import gr.brarofen.lodge.activities.BookingsCalendarActivity;
import gr.brarofen.lodge.activities.BookingsListActivity;
import gr.brarofen.lodge.activities.DetailArticleActivity;
import gr.brarofen.lodge.activities.DetailExcursionActivity;
import gr.brarofen.lodge.activities.DetailSimpleArticleActivity;
import gr.brarofen.lodge.activities.FavoritesActivity;
import gr.brarofen.lodge.activities.InformationActivity;
import gr.brarofen.lodge.activities.MainActivity;
import gr.brarofen.lodge.activities.Maintainer.MaintenanceTurnsListActivity;
import gr.brarofen.lodge.activities.MenuActivity;
import gr.brarofen.lodge.activities.MyBookingsListActivity;
import gr.brarofen.lodge.activities.NotificationsActivity;
import gr.brarofen.lodge.activities.PropertyDetailsActivity;
import gr.brarofen.lodge.activities.SettingsActivity;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.custom_views.DrawerCustomDividerItem;
import gr.brarofen.lodge.custom_views.DrawerCustomDividerItemWithTitle;
import gr.brarofen.lodge.custom_views.DrawerCustomPrimaryItem;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.fragments.secondary.ImageViewDialogFragment;
import gr.brarofen.lodge.fragments.user_login.PINConfirmationDialog;
import gr.brarofen.lodge.map_classes.MapClusterItem;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.BookingObj;
import gr.brarofen.lodge.objects.DetailObj;
import gr.brarofen.lodge.objects.Excursion;
import gr.brarofen.lodge.objects.FABMenuObject;
import gr.brarofen.lodge.objects.FragmentTab;
import gr.brarofen.lodge.objects.GeneralObject;
import gr.brarofen.lodge.objects.ImageObject;
import gr.brarofen.lodge.objects.LanguageObject;
import gr.brarofen.lodge.objects.BrarofenAppObj;
import gr.brarofen.lodge.objects.MainAppObject;
import gr.brarofen.lodge.objects.NotificationContentResponse;
import gr.brarofen.lodge.objects.Property;
import gr.brarofen.lodge.objects.SettingsObject;
import gr.brarofen.lodge.objects.SimpleResponse;
import gr.brarofen.lodge.objects.Translation;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.objects.UserPage;
import gr.brarofen.lodge.utilities.AuthManager;
import gr.brarofen.lodge.utilities.CustomTypefaceSpan;
import gr.brarofen.lodge.utilities.FABHelper;
import gr.brarofen.lodge.utilities.FontManager;
import gr.brarofen.lodge.utilities.LangManager;
import gr.brarofen.lodge.utilities.OfflineDataStorage;
import gr.brarofen.lodge.utilities.RunnableArg;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.lang.reflect.Field;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONObject;

import rx.Observer;

import trikita.log.Log;

public class Helper {

    /**
     * Stays null unless initValues runs with APPS_ONLY true, which sets it to "2", so readers must
     * cope with null.
     */
    public static String LOGIN_VERSION;
    public static final String STORED_PAGE_ID = "STORED_PAGE_ID";
    public static String pageID = "";
    /**
     * Page chosen in the multi-page mode. Within this class only the success path of selectPage
     * assigns it, and currentPageID, setupMenu and the drawer's checked state read it. It is not
     * reloaded from storage here; currentPage and getStoredPage read the persisted copy instead.
     */
    public static UserPage selectedPage;
    public static MapClusterItem currentlyClickedClusterItem;
    public static Marker currentlyClickedMarker;

    /**
     * Gates the multi-page behavior: FAB flags read from preferences in initValues, the page list
     * and FAB menus in the drawer, the persisted page, the admin flag saved with the user's data,
     * and which drawer screens finish the caller. The answer comes from isFlavorEqualTo.
     */
    public static boolean APPS_ONLY() {
        return isFlavorEqualTo("multiapp");
    }
    public static int app_details_version = 2;
    public static int page_details_version = 2;
    public static int property_details_version = 3;
    /**
     * Copies persisted flags into the static fields, so FAB_ADMIN and FAB_API stay false until
     * this runs. A stored value of "1" means true; any other value, including a missing key (read
     * back as ""), means false. The debug block is skipped because isDebug returns false.
     */
    static void initValues() {
        if (APPS_ONLY()) {
            // APPS ONLY --------------------------------------------------------------------------------------------------
            FAB_ADMIN = "1".equals(Helper.getValueFromPrefs("FAB_ADMIN"));
            FAB_API = "1".equals(Helper.getValueFromPrefs("FAB_API"));
            // APPS ONLY --------------------------------------------------------------------------------------------------
            Helper.LOGIN_VERSION = "2";
        }
        if (isDebug()) {
            // Enable Maintenance Check-in Details
            DBG_ENABLE_CHECK_IN_DETAILS = true;
            DBG_MAINTENANCE_RADIUS = true;

            // Autocomplete login
            DBG_AUTOCOMPLETE_LOGIN_USER = "tester@mail.example";
            DBG_AUTOCOMPLETE_LOGIN_PW = "YOUR_PASSWORD";
        }
    }

    /**
     * Application-wide context from the singleton, used wherever a caller passes no context
     * (prefs, toasts, resources, drawables). It outlives any activity, so it is the one to keep in
     * statics.
     */
    public static Context appCtx() {
        return ApplicationContextSingleton.get().getAppContext();
    }
    public static String PAGE_ID() {
        return getResString(appCtx(), R.string.pageID);
    }
    /**
     * Prefers the in-memory selected page when it has a non-empty id, otherwise falls back to the
     * page id compiled into the string resources. For example, with selectedPage null, or with an
     * id of "", the resource value is returned. A selected page whose getId() returns null would
     * throw on length().
     */
    public static String currentPageID() {
        return selectedPage != null && selectedPage.getId().length() > 0 ? selectedPage.getId() : PAGE_ID();
    }
    /**
     * Reads the persisted page from offline storage rather than the selectedPage field, so the two
     * can differ until selectPage succeeds and stores the new page.
     */
    public static UserPage currentPage() {
        return OfflineDataStorage.get().getSelectedPage();
    }
    /**
     * Passing null clears the persisted page instead of storing an empty one.
     */
    public static void storePage(UserPage page) {
        if (page == null) {
            OfflineDataStorage.get().removeStoredSelectedPage();
        } else {
            OfflineDataStorage.get().storeSelectedPage(page);
        }
    }
    /**
     * Outside the multi-page mode there is no stored page to restore, so callers get null.
     */
    public static UserPage getStoredPage() {
        if (APPS_ONLY()) {
            return OfflineDataStorage.get().getSelectedPage();
        } else {
            return null;
        }
    }
    /**
     * Switches to a page by fetching its app data. The result reaches the caller through block: on
     * failure, or when the page is null or already selected, block gets the argument "error"
     * before running. On success it runs without setArgs being called, so it keeps whatever
     * arguments it already had.
     */
    public static void selectPage(Context context, UserPage page, RunnableArg block) {
        Log.e("selectPage: " + (page != null) + " " + (page == null ? "NULL" : page) + " != " + selectedPage);
        // equalToPage decides sameness. Re-selecting the current page makes no network call and is
        // reported as "error" by the else branch.
        if (page != null && !page.equalToPage(selectedPage)) {
            // Saves the flag as it was before the optimistic change below, so onError can roll it
            // back.
            final boolean fab_admin_tmp = FAB_ADMIN;
            // Sets the FAB flag to the new page's value before the request, in memory only
            // (store_in_prefs false). Screens built during loading then already see the new mode,
            // while the preferences still hold the old one.
            updateFABAdmin(page.isIs_fab(), false, "before select page");
            new RetrofitManager(context, new Observer<MainAppObject>() {
                @Override
                public void onCompleted() {

                }
                @Override
                public void onError(Throwable e) {
                    Log.e("appD getPageApp: " + e.toString());
                    Helper.showToastError(context.getResources().getString(R.string.ERROR) + " - " + e.getLocalizedMessage());
                    // Restores the saved value through the two-argument overload, which also
                    // writes it to preferences. That brings memory and the saved flag back in line
                    // after the optimistic change.
                    updateFABAdmin(fab_admin_tmp, "error changing page");
                    if (block != null) {
                        block.setArgs("error");
                        block.run();
                    }
                }
                @Override
                public void onNext(MainAppObject mainAppObject) {
                    Log.v("appD getPageApp OK = " + page.getId() + ": " + page.getTitleForList());
                    // Order matters: the field is set first, because storePage and
                    // Statics.setMainAppObject both read the committed page. The FAB flag is then
                    // persisted for the next launch.
                    selectedPage = page;
                    Helper.storePage(selectedPage);
                    Statics.setMainAppObject(mainAppObject, selectedPage);
                    updateFABAdmin(selectedPage.isIs_fab(), "select page OK");
                    if (block != null) {
                        block.run();
                    }
                }
            }).getPageApp(page);
        } else {
            if (block != null) {
                block.setArgs("error");
                block.run();
            }
        }
    }

    /**
     * True only for text that Integer.parseInt accepts. For example, "42" and "-7" pass, while
     * "4.2", "" and "3000000000" fail; the last one overflows int. Null also fails, because
     * parseInt throws NumberFormatException for it.
     */
    public static boolean isNumeric(String str) {
        try {
            Log.v("Numeric", Integer.parseInt(str) + " is numeric");
            return true;
        } catch(NumberFormatException e){
            return false;
        }
    }

    public static void handleNotificationContent(BaseActivity activity, Bundle extras) {
        handleNotificationContent(activity, extras, null);
    }
    /**
     * Routes a push payload. A null activity, a communicator push while logged out, a payload
     * missing content_source or content_id, and a booking push that cannot be opened each show the
     * general error. Booking pushes open screens inside MainActivity. Any other content is fetched
     * from the server and shown by showNotificationDetail. block runs once the routing ends: right
     * away on local paths, or in onError/onNext after the network call.
     */
    public static void handleNotificationContent(BaseActivity activity, Bundle extras, Runnable block) {

        if (Helper.isDebug()) {
            Log.e("handlePushNotification1");
            dumpBundle(extras);
            Log.e("handlePushNotification2");
        }

        // With no activity nothing can be opened, but the caller's block still runs so it can
        // finish its own flow.
        if (activity == null) {
            showGeneralError();
            if (block != null) {
                block.run();
            }
            return;
        }

        // "Communicator" push
        if (extras != null) {
            // A communicator push opens menu action 802, the inbox chat. It also records the
            // thread id, so the thread is counted as unread through notifCommunicatorGetThreadID.
            boolean is_communicator = Helper.safeString(extras.getString("communicator")).equals("1");
            if (is_communicator) {
                boolean open_communicator = UserObject.get().isLoggedIn();
                if (open_communicator) {
                    notifCommunicatorGetThreadID(extras.getString("thread_id"));
                    Helper.doMenuAction(activity, 802);
                }
                // user not logged in
                if (!open_communicator) {
                    showGeneralError();
                }
                if (block != null) {
                    block.run();
                }
                return;
            }
        }

        // safeString turns a missing extra into "", so one length check covers both an absent key
        // and an empty value.
        final String content_source = Helper.safeString(extras == null ? null : extras.getString("content_source"));
        final String content_id = Helper.safeString(extras == null ? null : extras.getString("content_id"));
        if (content_source.length() == 0 || content_id.length() == 0) {
            showGeneralError();
            if (block != null) {
                block.run();
            }
            return;
        }

        // content_source is compared with the private codes at the end of the class: "5" is an
        // owner booking and "6" a client booking.
        boolean can_open_owner_booking = content_source.equals(NOTIFICATION_OWNER_BOOKING);
        boolean can_open_client_booking = content_source.equals(NOTIFICATION_CLIENT_BOOKING);

        // it's a booking notification
        if (can_open_owner_booking || can_open_client_booking) {
            // Booking screens are opened only from MainActivity and only for a logged-in user
            // whose role matches the push. A client booking opens the client booking view, and an
            // owner booking opens the owner list filtered by content_id. Any mismatch, such as an
            // owner push reaching a client, shows the general error.
            boolean open_booking = UserObject.get().isLoggedIn() && activity instanceof MainActivity;
            if (open_booking) {
                MainActivity main_activity = ((MainActivity)activity);
                if (can_open_client_booking && UserObject.get().isClient()) {
                    open_booking = true;
                    main_activity.navigateMain(-1, 10);
                } else if (can_open_owner_booking && UserObject.get().isOwner()) {
                    open_booking = true;
                    main_activity.gotoBookingsList(content_id);
                } else {
                    open_booking = false;
                }
            }
            if (!open_booking) {
                showGeneralError();
            }
            if (block != null) {
                block.run();
            }
            return;
        }

        // other notification
        new RetrofitManager(activity, new Observer<NotificationContentResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("getNotificationContent - ERROR: " + e.getLocalizedMessage());
                e.printStackTrace();
                if (block != null) {
                    block.run();
                }
            }

            @Override
            public void onNext(NotificationContentResponse response) {

                // Only an empty error string opens the detail. A non-empty error is logged, and
                // the block still runs so the caller is not left waiting.
                String error = response.getError();
                Log.e("getNotificationContent - OK " + error);
                if (error.length() == 0) {
                    // ok
                    Helper.showNotificationDetail(activity, null, response);
                }
                if (block != null) {
                    block.run();
                }

            }
        }).getNotificationContent(content_source, content_id);
    }
    /**
     * Opens the first non-null entry, in the order article, bedroom, then property. A response
     * carrying several of them opens only one. The property opens with index -1, so no position
     * extra is added.
     */
    public static void showNotificationDetail(Activity activity, View anim_view, NotificationContentResponse response) {
        if (response == null) {return;}

        if (response.getArticle() != null) {
            // open article!
            Helper.showArticleDetail(activity, anim_view, response.getArticle());
        } else if (response.getBedroom() != null) {
            // open bedroom!
            Helper.showArticleDetail(activity, anim_view, response.getBedroom());
        } else if (response.getProperty() != null) {
            // open property!
            Helper.showPropertyDetailsActivity(activity, response.getProperty(), -1);
        }
    }
    public static void showArticleDetail(Activity activity, View anim_view, Object article_or_bedroom) {
        showArticleDetail(activity, anim_view, article_or_bedroom, null);
    }
    /**
     * Picks the detail screen by the object's type. An Excursion opens the excursion screen. A
     * DetailObj, or a GeneralObject converted to one, opens either the simple screen or the full
     * article screen. Any other type opens nothing. Exceptions are caught and logged, so a bad
     * object never crashes the caller.
     */
    public static void showArticleDetail(Activity activity, View anim_view, Object article_or_bedroom, HashMap<String, String> params) {

        if (article_or_bedroom == null) {
            return;
        }

        Log.e("ShowArticleDetail - Params: " + params);

        try {
            if (article_or_bedroom instanceof Excursion) {
                Intent intent = new Intent(activity, DetailExcursionActivity.class);
                intent.putExtra("SelectedItem", (Excursion) article_or_bedroom);
                startTheActivity(activity, anim_view, intent);
                return;
            }

            boolean can_open = article_or_bedroom instanceof DetailObj;

            // A GeneralObject is rebuilt as a DetailObj carrying only its id, translation and
            // images. All of the DetailObj logic below then applies to it.
            if (!can_open && article_or_bedroom instanceof GeneralObject) {
                DetailObj temp_details = new DetailObj();
                temp_details.setId(((GeneralObject) article_or_bedroom).getId());
                temp_details.setTranslation(((GeneralObject) article_or_bedroom).getTranslation());
                temp_details.setImages(((GeneralObject) article_or_bedroom).getImages());
                can_open = true;
                article_or_bedroom = temp_details;
            }

            // A params entry "single" equal to "1" sets this flag, which rules out the simple
            // screen below. Such an item always opens DetailArticleActivity, even when it has only
            // an image and a title.
            boolean force_simple = false;

            if (params != null) {
                force_simple = safeString(params.get("single")).equals("1");
            }

            // The simple screen is used only for a DetailObj whose only_image_and_title() is true
            // and when the flag above is false.
            boolean article_show_single_screen = !force_simple && can_open && ((DetailObj) article_or_bedroom).only_image_and_title();

            Intent intent = new Intent(activity, article_show_single_screen ? DetailSimpleArticleActivity.class : DetailArticleActivity.class);

            if (can_open) {
                intent.putExtra("SelectedItem", (DetailObj) article_or_bedroom);
                if (params != null) {
                    intent.putExtra("PARAMETERS", params);
                }
                startTheActivity(activity, anim_view, intent);
            }

        } catch (Exception e) {
            Log.e(e.getLocalizedMessage());
        }

    }
    /**
     * Uses a shared-element transition only when anim_view contains an ImageView with id image
     * that already shows a drawable. The transition name comes from a string resource, which the
     * destination must use as well. In every other case, such as a null view, a missing image or
     * an image still loading, the activity starts without animation.
     */
    private static void startTheActivity(Activity activity, View anim_view, Intent intent) {
        if (anim_view != null) {
            ImageView img_view = (ImageView) anim_view.findViewById(R.id.image);
            if (img_view != null) {
                @SuppressWarnings("unchecked")
                Pair<View, String> p1 = Pair.create((View) img_view, activity.getResources().getString(R.string.image_transition_name));
                if (img_view.getDrawable() != null) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1);
                    ActivityCompat.startActivity(activity, intent, options.toBundle());
                    return;
                }
            }
        }
        activity.startActivity(intent);
    }
    /**
     * A null context or property makes this return without doing anything. A position of -1 means
     * "no index", so the SelectedItemIndex extra is left out.
     */
    public static void showPropertyDetailsActivity(Context context, Property details, int position) {
        if (context == null) {return;}
        if (details == null) {return;}
        Intent intent = new Intent(context, PropertyDetailsActivity.class);
        intent.putExtra("SelectedItem", details);
        if (position != -1) {
            intent.putExtra("SelectedItemIndex", position);
        }
        context.startActivity(intent);
    }

    // <editor-fold desc="Screen Size">
    private static Activity scanForActivity(Context cont) {
        // Unwraps ContextWrapper layers recursively until an Activity is found. A wrapper chain
        // that ends in a non-Activity base context, such as the application, returns null.
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity)cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper)cont).getBaseContext());

        return null;
    }
    /**
     * When no Activity is found the metrics are left as constructed, so width and height read as
     * 0.
     */
    public static DisplayMetrics getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = scanForActivity(context);
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics;
    }
    /**
     * A square or unknown screen counts as landscape because the test is >=. With zero metrics
     * from getScreenSize, 0 >= 0 gives landscape.
     */
    public static int getScreenOrientation(Context context) {
        DisplayMetrics displayMetrics = getScreenSize(context);
        int orientation = Configuration.ORIENTATION_PORTRAIT;
        if (displayMetrics.widthPixels >= displayMetrics.heightPixels) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        return orientation;
    }
    // </editor-fold>

    // <editor-fold desc="Shared Preferences">
    public static void storeValueInPrefs(String key, String val) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appCtx()).edit();
        // A null value removes the key, so reading it back through getValueFromPrefs gives ""
        // rather than a stale value. apply() writes asynchronously, but the in-memory preferences
        // change at once.
        if (val == null) {
            editor.remove(key);
        } else {
            editor.putString(key, val);
        }
        editor.apply();
    }
    /**
     * Writes every entry in a single editor and a single apply, so readers never see only part of
     * the batch.
     */
    public static void storeValuesInPrefs(Map<String, String> values) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appCtx()).edit();
        for (String key : values.keySet()) {
            editor.putString(key, values.get(key));
        }
        editor.apply();
    }
    /**
     * A missing key comes back as "", never null. Callers test length() rather than null, as
     * getInstallTimestamp does.
     */
    public static String getValueFromPrefs(String key) {
        return safeString(PreferenceManager.getDefaultSharedPreferences(appCtx()).getString(key, null));
    }
    // </editor-fold>

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * On Lollipop and newer, color is used as a color value. With from_background the image
     * drawable, or the background when there is no image drawable, is mutated and tinted in place,
     * so other views sharing that drawable are not recolored. Otherwise the image tint list is
     * set. Failures are logged, not thrown.
     */
    public static void colorImage(Context context, ImageView view, int color, boolean from_background) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            try {

                if (from_background) {
                    Drawable drawabl = view.getDrawable();
                    if (drawabl == null) {
                        drawabl = view.getBackground();
                    }

                    Drawable wrapDrawable = DrawableCompat.wrap(drawabl.mutate());
                    DrawableCompat.setTint(wrapDrawable, color);
                    DrawableCompat.setTintMode(wrapDrawable, PorterDuff.Mode.SRC_IN);
                } else {
                    view.setImageTintList(ColorStateList.valueOf(color));
                }

            } catch (Exception e) {
                Log.e("Color Android 3: " + e.getLocalizedMessage());
            }

        } else {

            // On pre-Lollipop devices the color argument is passed to getColorStateList as a color
            // resource id. The image drawable is then wrapped, tinted and set back on the view.
            try {

                // Get the color from R.color
                ColorStateList colors = AppCompatResources.getColorStateList(context, color);

                // Tint it
                Drawable drawable = DrawableCompat.wrap(view.getDrawable());
                DrawableCompat.setTintList(drawable, colors);

                // Apply it to the view
                view.setImageDrawable(drawable);

            } catch (Exception e) {
                Log.e("Color Android 4: " + e.getLocalizedMessage());
            }

        }

    }
    /**
     * Tints the toolbar's three-dot overflow icon with the theme's primary text color. When the
     * toolbar or its icon is missing, it does nothing.
     */
    public static void tintOverflowIcon(Toolbar toolbar) {
        if (toolbar != null && toolbar.getOverflowIcon() != null) {
            toolbar.getOverflowIcon().setColorFilter(Helper.text1_color(), PorterDuff.Mode.SRC_ATOP);
        }
    }
    public static void addMenuItem(Menu menu, int id, String title, int drawable_res) {
        addMenuItem(menu, id, title, drawable_res, null, MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    public static void addMenuItem(Menu menu, int id, String title, Drawable drawable) {
        addMenuItem(menu, id, title, -1, drawable, MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    /**
     * A drawable_res of -1 means "no resource id". In that case the Drawable argument is used;
     * when both are absent the item has no icon. The resource id wins when both are given.
     */
    public static void addMenuItem(Menu menu, int id, String title, int drawable_res, Drawable drawable,
                                   int action) {
        MenuItem menuItem = menu.add(Menu.NONE, id, Menu.NONE, title);
        if (drawable_res != -1) {
            menuItem.setIcon(drawable_res);
        } else if (drawable != null) {
            menuItem.setIcon(drawable);
        }
        menuItem.setShowAsAction(action);
    }
    public static void tintMenuItems(Menu menu, int color) {
        if (menu == null) { return;}
        for (int i=0; i<menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            // Hidden items are skipped, as are the account item (MENU_ID_ACCOUNT) and the avatar
            // item, which keep their own colors.
            if (menuItem != null && menuItem.isVisible() && menuItem.getItemId() != MENU_ID_ACCOUNT && menuItem.getItemId() != R.id.action_avatar) {
                tintMenuIcon(menuItem, color);
            }
        }
    }
    /**
     * An item with an icon gets a tinted wrapped copy. An item without one gets its whole title
     * colored through a ForegroundColorSpan instead, so text-only actions still match the theme.
     */
    public static void tintMenuIcon(MenuItem menuItem, int color) {
        if (menuItem != null) {
            Drawable icon = menuItem.getIcon();
            if (icon != null) {
                Drawable wrapDrawable = DrawableCompat.wrap(icon);
                DrawableCompat.setTint(wrapDrawable, color);
                menuItem.setIcon(wrapDrawable);
            } else {
                SpannableString spanString = new SpannableString(menuItem.getTitle().toString());
                spanString.setSpan(new ForegroundColorSpan(color), 0, spanString.length(), 0);
                menuItem.setTitle(spanString);
            }
        }
    }
    public static void enableMenuItems(Menu menu, boolean enable) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(enable);
        }
    }

    private static int getVisibleOrGone(boolean is_visible) {
        return is_visible ? View.VISIBLE : View.GONE;
    }
    private static int getVisibleOrInvisible(boolean is_visible) {
        return is_visible ? View.VISIBLE : View.INVISIBLE;
    }
    /**
     * An empty TextView collapses with GONE, so its space is freed; non-empty text makes it
     * VISIBLE.
     */
    public static void setVisibilityToTextView(TextView textView) {
        if (textView != null) {
            setVisibilityTo(textView, textView.getText().length() > 0, false);
        }
    }
    public static void setVisibilityTo(View view, boolean is_visible) {
        setVisibilityTo(view, is_visible, false);
    }
    /**
     * use_invisible picks INVISIBLE, which keeps the layout space, over GONE when hiding. A null
     * view is ignored.
     */
    public static void setVisibilityTo(View view, boolean is_visible, boolean use_invisible) {
        if (view != null) {
            view.setVisibility(use_invisible ? getVisibleOrInvisible(is_visible) : getVisibleOrGone(is_visible));
        }
    }

    // <editor-fold desc="Aspect Ratio">
    public static int usableScreenWidth(Context context) {
        // Returns dp, not pixels. Without a context it falls back to a fixed 300.
        if (context == null) {return 300;}
        return context.getResources().getConfiguration().screenWidthDp;
    }
    /**
     * The context must be an Activity, because of the cast below. Unlike getScreenSize, it does
     * not unwrap ContextWrapper.
     */
    public static int screenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
    public static int screenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
    public static int aspectRatioHeight(Context context) {
        return aspectRatioHeightForWidth(screenWidth(context));
    }
    /**
     * Returns the height of a 16:9 box for the given width, truncated. For example, 1080 px gives
     * 1080 × 0.5625 = 607.5, which becomes 607.
     */
    public static int aspectRatioHeightForWidth(float width) {
        return (int) (width * 0.5625f);
    }
    // </editor-fold>

    public static String safeString(String s) {
        return safeString(s, "");
    }
    public static String safeString(String s, String def) {
        return s == null ? def : s;
    }

    // <editor-fold desc="Toasts">
    public static void showToast(int res_id) {
        showToast(null, res_id, Toast.LENGTH_SHORT);
    }
    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }
    public static void showToast(String text, int toast_length) {
        showToast(text, -1, toast_length);
    }
    public static void showToast(int res_id, int toast_length) {
        showToast(null, res_id, toast_length);
    }
    /**
     * Every showToast overload ends in the four-argument version. -1 stands for "no string
     * resource" here and for "default background color" there.
     */
    public static void showToast(String text, int res_id, int toast_length) {
        showToast(text, res_id, toast_length, -1);
    }
    public static void showToastError(String text) {
        showToastColor(text, Toast.LENGTH_SHORT, R.color.red_faint);
    }
    public static void showToastError(String text, int toast_length) {
        showToastColor(text, toast_length, R.color.red_faint);
    }
    public static void showToastColor(String text, int toast_length, int color_res) {
        showToast(text, -1, toast_length, color_res);
    }
    private static Toast globalToast = null;
    public static void showToast(String text, int res_id, int toast_length, int color_res) {

        // Non-empty text wins over res_id. With no text and res_id -1 there is nothing to show, so
        // the call returns without touching the current toast.
        boolean use_text = (text != null && text.length() != 0);
        if (!use_text && res_id == -1) {return;}

        Context context = appCtx();

        // Only one toast is kept. Cancelling the previous one makes rapid calls replace each other
        // instead of queueing for seconds.
        if (globalToast != null) {
            globalToast.cancel();
        }

        globalToast = Toast.makeText(context, use_text ? text : context.getResources().getString(res_id), toast_length);

        // Text toasts have no view of their own from Android 11 (target SDK 30) on: no tint then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && globalToast.getView() != null) {
            if (color_res == -1) {color_res = R.color.toast_bg;}
            // When color_res is -1, the toast_bg color is used. The error variants pass red_faint
            // instead.
            globalToast.getView().getBackground().setTintList(ContextCompat.getColorStateList(context, color_res));
        }

        globalToast.show();
    }
    // </editor-fold>

    public static String deAccent(String str) {
        // NFD splits an accented letter into its base letter plus combining marks, and the regex
        // then strips those marks. For example, "é" becomes "e" and Greek "ά" becomes "α". A null
        // or empty string returns "".
        if (str != null && str.length() != 0) {
            String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD);
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            return pattern.matcher(nfdNormalizedString).replaceAll("");
        }
        return "";
    }

    /**
     * Always false, so every isDebug() branch, including the debug part of initValues and the
     * bundle dump in handleNotificationContent, is skipped.
     */
    public static boolean isDebug() {
        return false;
    }

    // <editor-fold desc="Dump Values">
    public static void dumpIntent(Intent intent) {
        Log.e("Dumping Intent", "--START--");
        dumpBundle(intent.getExtras());
        Log.e("Dumping Intent", "--END--");
    }
    /**
     * Logs each key=value pair, using the value's toString(). A null bundle logs a NULL marker
     * instead.
     */
    public static void dumpBundle(Bundle bundle) {
        if (bundle == null) {
            Log.e("  Bundle", "--NULL--");
            return;
        }
        Iterator<String> iterator = bundle.keySet().iterator();
        String key;
        Log.e("  Bundle", "--START--");
        while (iterator.hasNext()) {
            key = iterator.next();
            Log.e("  Bundle", "         " + "[" + key + "=" + bundle.get(key) + "]");
        }
        Log.e("  Bundle", "--END--");
    }
    // </editor-fold>

    // <editor-fold desc="Colors">
    public static int colorFromHEX(String color_hex) {
        // Normalizes the input before parsing. A missing "#" is added, and a 3-digit value is
        // doubled: "fff" becomes "#fff" and then "#ffffff", which is 7 characters. Only #RRGGBB
        // (7) and #AARRGGBB (9) lengths survive; null or any other length falls back to medium
        // gray #808080.
        String default_color = "#808080";

        if (color_hex == null) {color_hex = default_color;}
        if (!color_hex.contains("#")) {color_hex = "#" + color_hex;}
        if (color_hex.length() == 4) {
            String r = color_hex.substring(1, 4);
            color_hex = color_hex + r;
        }
        if (color_hex.length() != 9 && color_hex.length() != 7) {
            color_hex = default_color;
        }

        return Color.parseColor(color_hex);
    }
    /**
     * Always emits #AARRGGBB in lowercase hex, even for opaque colors. For example, opaque red
     * becomes "#ffff0000".
     */
    public static String hexValue(int color) {
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        sb.append(To00Hex(Color.alpha(color)));
        sb.append(To00Hex(Color.red(color)));
        sb.append(To00Hex(Color.green(color)));
        sb.append(To00Hex(Color.blue(color)));
        return sb.toString();
    }
    /**
     * Left-pads to exactly two digits. For example, 10 gives "00a", whose last two characters are
     * "0a"; 255 gives "00ff", which becomes "ff".
     */
    private static String To00Hex(int value) {
        String hex = "00".concat(Integer.toHexString(value));
        return hex.substring(hex.length() - 2);
    }

    public static int baseColor() {
        // The theme colors below read from Statics.mainData(). Until that data is loaded, each
        // returns its own fixed gray, black or white fallback, so early screens still get a usable
        // color.
        return Statics.mainData() == null ? colorFromHEX("#666666") : Statics.mainData().getMainColor();
    }
    public static int baseColorOrBg1() {
        // Themes that set noBaseColor use the first background color where the main color would
        // otherwise appear.
        return Statics.mainData() == null ? colorFromHEX("#666666") : (Statics.mainData().getCurrentTheme().noBaseColor ? bg1_color() : Statics.mainData().getMainColor());
    }
    public static int text1_color() {
        return Statics.mainData() == null ? colorFromHEX("#000000") : Statics.mainData().getText1Color();
    }
    public static int text2_color() {
        return Statics.mainData() == null ? colorFromHEX("#d4d4d4") : Statics.mainData().getText2Color();
    }
    public static int bg1_color() {
        return Statics.mainData() == null ? colorFromHEX("#ffffff") : Statics.mainData().getBG1Color();
    }
    public static int bg2_color() {
        return Statics.mainData() == null ? colorFromHEX("#e4e4e4") : Statics.mainData().getBG2Color();
    }
    public static int bg3_color() {
        return Statics.mainData() == null ? colorFromHEX("#c4c4c4") : Statics.mainData().getBG3Color();
    }
    public static int bar_color() {
        return Statics.mainData() == null ? colorFromHEX("#c4c4c4") : Statics.mainData().getBarColor();
    }
    public static int line_color() {
        return Statics.mainData() == null ? colorFromHEX("#c4c4c4") : Statics.mainData().getLineColor();
    }

    /**
     * Scales each RGB channel and keeps alpha. Factors below 1 darken, and factors above 1
     * lighten, clamped at 255. For example, red 230 × 1.2 = 276, which becomes 255, while red 200
     * × 0.8 = 160.
     */
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a,
                Math.min(r,255),
                Math.min(g,255),
                Math.min(b,255));
    }
    // </editor-fold>

    public static void setupWebView(final Context context, WebView webView, final ProgressBar progressBar, String text) {

        // The CSS makes images block-level with no margin, centers iframes horizontally, and
        // colors body text with the current theme's first text color. Statics.mainData() must
        // already be loaded here, because it is used without a null check.
        String custom_css = "" + "img" + "{" + "display: block;" + "margin: 0px;" + "}"+ "iframe" + "{" + "display: block;" + "margin-left: auto;" + "margin-right: auto" + " ;" + "}"+  "p {font-family: \"Arial\";}" + "body {font-size: " + "100%" + ";color: " + Statics.mainData().getCurrentTheme().getColorText1() + "}";

        String content = "<html>" + "<head>"
                + "<style type=\"text/css\">"
                + custom_css
                + "</style>" + "</head>"
                + "<body>" + text.replace("\\n", "") +

                "</body>" + "</html>";

        Resources resources = context.getResources();

        // The flavor checked by isRoyalGarden gets WebSettings' LARGER text. Every other flavor
        // gets a fixed default font size: 48 on phones and 15 on tablets, chosen through the
        // isTablet bool resource.
        if (isRoyalGarden()) {
            webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        } else {
            float textSize = 48;
            if (resources.getBoolean(R.bool.isTablet)) {
                textSize = 15;
            }
            textSize = (int) textSize;
            webView.getSettings().setDefaultFontSize((int) textSize);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setBackgroundColor(resources.getColor(android.R.color.transparent));
        // An initial scale of 1, together with overview mode and a wide viewport, makes the
        // WebView zoom out so the page fits the view's width.
        webView.setInitialScale(1);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        // Passes the HTML in directly with an empty base URL, so no network request loads the page
        // itself. The transparent background set above lets the screen's background show through.
        webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Helper.setVisibilityTo(progressBar, false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every clicked link goes to Statics.openURL. Returning true stops the WebView
                // from navigating away from the inline content.
                Statics.openURL(context, url);
                return true;
            }
        });
    }

    private static boolean isRoyalGarden() {
        return isFlavorEqualTo("gardenhotel");
    }
    public static boolean isVivereAPlakes() { return isFlavorEqualTo("seaviewhotel"); }
    private static boolean isFlavorEqualTo(String flavor) {
        return "townsuites".equals(flavor);
    }

    // <editor-fold desc="user data">
    private static boolean storage_keystore = false;
    /**
     * Key names used in SecurePreferences for the serialized user and for the password.
     */
    private static final String USER_AUTH_STORE = "UserAuthStore";
    private static final String USER_AUTH_KWD = "UserAuthKwd";

    /**
     * Saves the token string, the role and, only in multi-page mode, the FAB admin flag as "1" or
     * "0"; otherwise the flag is null. A user without tokens is saved with a null token string.
     */
    public static void storeUserData(UserObject userData) {
        String admin = APPS_ONLY() ? (FAB_ADMIN ? "1" : "0") : null;

        String tokens_as_string = null;
        if (userData.getTokens() != null) {
            tokens_as_string = userData.getTokens().asString();
        }

        AuthManager.get().setData(tokens_as_string, userData.getRole(), admin);
    }
    /**
     * With AUTH_V2, only tokens and role are kept, through storeUserData, and no password is
     * saved. Otherwise a null user or an empty password makes the call do nothing.
     */
    public static void storeCredentials(UserObject userData, String password) {

        if (Helper.AUTH_V2) {
            Helper.storeUserData(userData);
            return;
        }

        if (userData == null) {return;}
        if (password == null || password.length() <= 0) {return;}

        // storage_keystore is false in this class and nothing here changes it, so the else branch
        // is the path taken. It keeps the user in offline storage and the password in
        // SecurePreferences.
        if (storage_keystore) {
            // Store the user and PW securely
            set_stored_value(Helper.USER_AUTH_STORE, new Gson().toJson(userData));
            set_stored_value(Helper.USER_AUTH_KWD, password);
        } else {
            // Store the user offline and the PW in secure storage when available
            OfflineDataStorage.get().storeUserData(userData);
            // After a successful write to SecurePreferences, the offline password copy is deleted
            // so only one copy exists. If the write fails, the password is stored offline so login
            // still works.
            if (store_secure_value(Helper.USER_AUTH_KWD, password)) {
                OfflineDataStorage.get().deleteUserPass();
            } else {
                OfflineDataStorage.get().storeUserPass(password);
            }
        }
    }
    /**
     * Clears both storage places for the current mode. The SecurePreferences removal is wrapped
     * because that store can throw; a failure there is logged and does not stop the offline copies
     * from being deleted.
     */
    public static void removeOldUserCredentials() {
        if (storage_keystore) {
            // remove from secure storage if userData stored there
            set_stored_value(Helper.USER_AUTH_STORE, null);
            set_stored_value(Helper.USER_AUTH_KWD, null);
        } else {
            // remove from Offline DS if userData stored there
            OfflineDataStorage.get().deleteUserData();
            OfflineDataStorage.get().deleteUserPass();
            try {
                set_stored_value(Helper.USER_AUTH_KWD, null);
            } catch (Exception e) {
                Log.e("RemoveValueErr", "ERROR: " + Helper.USER_AUTH_KWD + " ===> " + e.getLocalizedMessage());
            }
        }
    }
    /**
     * On the keystore path, an empty or unparsable JSON value yields null instead of throwing.
     */
    public static UserObject getStoredUser() {
        if (storage_keystore) {
            String json = get_stored_value(Helper.USER_AUTH_STORE);
            try {
                if (json.length() > 0) {
                    return new Gson().fromJson(json, new TypeToken<UserObject>(){}.getType());
                }
            } catch (Exception e) {}
            return null;
        } else {
            return OfflineDataStorage.get().getUserData();
        }
    }
    /**
     * Reads the password from SecurePreferences first. When that is empty or throws, it falls back
     * to the offline copy and tries to move that copy into SecurePreferences, deleting the offline
     * one if the move works. The offline value is returned either way, so a failed move still
     * returns the password.
     */
    public static String getStoredKwd() {
        if (storage_keystore) {
            return get_stored_value(Helper.USER_AUTH_KWD);
        } else {
            try {
                String kwd = get_stored_value(Helper.USER_AUTH_KWD);
                if (kwd.length() > 0) {
                    return kwd;
                }
            } catch (Exception e) {
                Log.e("ReadValueErr", "ERROR: " + Helper.USER_AUTH_KWD + " ===> " + e.getLocalizedMessage());
            }
            String offline_kwd = OfflineDataStorage.get().getUserPass();
            if (offline_kwd != null && offline_kwd.length() > 0 && store_secure_value(Helper.USER_AUTH_KWD, offline_kwd)) {
                OfflineDataStorage.get().deleteUserPass();
            }
            return offline_kwd;
        }
    }

    /**
     * Reports success as a boolean instead of throwing, so callers can choose the offline
     * fallback.
     */
    private static boolean store_secure_value(String key, String value) {
        try {
            SecurePreferences.setValue(key, value);
            return true;
        } catch (Exception e) {
            Log.e("StoreValueErr", "ERROR: " + key + " ===> " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Missing keys come back as "", never null.
     */
    private static String get_stored_value(String key) {
        return safeString(SecurePreferences.getStringValue(key, ""));
    }
    /**
     * A null value removes the key. Write failures are logged rather than thrown, but a failing
     * removal is not caught here.
     */
    private static void set_stored_value(String key, String value) {
        if (value != null) {
            try {
                SecurePreferences.setValue(key, value);
            } catch (Exception e) {
                Log.e("StoreValueErr", "ERROR: " + key + " ===> " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        } else {
            SecurePreferences.removeValue(key);
        }
    }
    // </editor-fold>

    // <editor-fold desc="general error">
    public static void showGeneralError() {
        // Shows a long red toast whose text depends on connectivity, through
        // generalErrorMessageFunc.
        showToastError(generalErrorMessage(), Toast.LENGTH_LONG);
    }
    public static String generalErrorMessage() {
        return generalErrorMessageFunc(null);
    }
    public static String generalErrorMessage(Throwable ex) {
        String class_name = ex == null ? null : ex.toString();
        return generalErrorMessageFunc(class_name);
    }
    /**
     * Picks the "not connected" message when the exception text names a ConnectException, or when
     * the device has no WiFi or mobile network. Every other case gets the generic "try again
     * later" message.
     */
    private static String generalErrorMessageFunc(String class_name) {

        boolean is_connect_exception = false;

        // Exception.toString() starts with the class name. For example,
        // "java.net.ConnectException: failed to connect" contains the marker, while a timeout's
        // text does not.
        if (class_name != null && class_name.contains("ConnectException")) {
            is_connect_exception = true;
        }

        boolean use_not_connected_err = is_connect_exception || connectionUnavailable(Helper.appCtx());

        return appCtx().getResources().getString(use_not_connected_err ? R.string.NOT_CONNECTED_TO_NETWORK : R.string.PROBLEM_TRY_AGAIN_LATER);
    }
    /**
     * Only an active WiFi or mobile network counts as connected. No active network, a missing
     * ConnectivityManager or any other network type reports unavailable.
     */
    public static boolean connectionUnavailable(Context context) {
        boolean no_internet = true;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                int networkType = activeNetwork.getType();
                if (networkType == ConnectivityManager.TYPE_WIFI  || networkType == ConnectivityManager.TYPE_MOBILE) {
                    no_internet = false;
                }
            }
        }
        return no_internet;
    }
    // </editor-fold>

    public static void changeColorEditText(final TextInputEditText editText, final int colorNormal, final int colorHint ) {

        if (editText == null) {return;}

        // Recolors the enclosing TextInputLayout's label first, then the field's text, hint and
        // underline. The underline uses a tint list on API 21+ and a color filter on the mutated
        // background before that.
        changeColorTextInputLayout(editText, colorNormal, colorHint);

        editText.setTextColor(colorNormal);
        editText.setHintTextColor(colorHint);

        if (Build.VERSION.SDK_INT >= 21) {
            editText.setBackgroundTintList(ColorStateList.valueOf(colorNormal));
        } else {
            editText.getBackground().mutate().setColorFilter(colorNormal, PorterDuff.Mode.SRC_ATOP);
        }

    }
    public static void changeColorTextInputLayout(final TextInputEditText editText, final int colorNormal, final int colorHint ) {

        final TextInputLayout textInputLayout = getFirstParent(editText, TextInputLayout.class);
        if (textInputLayout != null) {
            try {
                // Writes the layout's private default and focused label colors by reflection, so
                // the floating label takes colorNormal in both states. If those fields are not
                // present in the library version in use, the catch falls back to the public hint
                // color API.
                Field mDefaultTextColor = TextInputLayout.class.getDeclaredField("mDefaultTextColor");
                mDefaultTextColor.setAccessible(true);
                mDefaultTextColor.set(textInputLayout, new ColorStateList(new int[][]{ new int[]{0}}, new int[]{colorNormal}));

                Field mFocusedTextColor = TextInputLayout.class.getDeclaredField("mFocusedTextColor");
                mFocusedTextColor.setAccessible(true);
                mFocusedTextColor.set(textInputLayout, new ColorStateList(new int[][]{ new int[]{0}}, new int[]{colorNormal}));
            } catch (Exception e) {
                // The fallback uses colorNormal for enabled fields and colorHint for disabled
                // ones.
                final int[][] states = {
                        { android.R.attr.state_enabled }, // enabled
                        {-android.R.attr.state_enabled}  // disabled
                };
                final int[] colors = {colorNormal, colorHint};
                final ColorStateList colorStateList = new ColorStateList(states, colors);
                textInputLayout.setDefaultHintTextColor(colorStateList);
            }
        }

    }
    /**
     * Walks up the parent chain recursively and returns the first ancestor of the requested class.
     * It returns null when it reaches a parent that is not a View, such as the view root, or when
     * the view has no parent.
     */
    public static <ParentClass> ParentClass getFirstParent(View view, Class<ParentClass> parentClassToFind){

        if (view.getParent() instanceof View && !(parentClassToFind.isInstance(view.getParent()))) {

            return getFirstParent(((View) view.getParent()), parentClassToFind);

        } else if (view.getParent() instanceof View && (parentClassToFind.isInstance(view.getParent()))){

            return (ParentClass) view.getParent();
        }

        return null;
    }

    /**
     * Only pre-Lollipop devices are recolored, through a color filter; newer versions are left
     * unchanged.
     */
    public static void changeColorButton(final AppCompatButton button, final int colorNormal) {
        if (button != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            button.getBackground().setColorFilter(colorNormal, PorterDuff.Mode.SRC);
        }
    }
    public static void showKeyboard(Activity activity, View view) {
        if (view != null && activity != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {return;}
            // The keyboard is forced open only when the view actually takes focus; a view that
            // cannot be focused gets no keyboard.
            if (view.requestFocus()) {
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }
    }
    /**
     * Hides the keyboard for whatever view currently has focus. With no focused view nothing
     * happens.
     */
    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity, activity.getCurrentFocus());
    }
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null) {return;}
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (view != null) {
                view.clearFocus();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Accepts either the IME Done action or a hardware or soft Enter key event, so forms submit
     * from both.
     */
    public static boolean onEditorActionDoneOK(TextView v, int actionId, KeyEvent event) {
        return (actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER));
    }

    private static NumberFormat price_formatter;
    private static TimeZone server_timezone;
    /**
     * Applies the server time zone named in the main data. The zone is resolved once and cached in
     * server_timezone, so later changes to the zone name do not reach formats created afterward.
     * Without main data or a zone name, the format keeps the device zone.
     */
    private static void setTimezoneTo(SimpleDateFormat df) {
        if (df == null) {
            return;
        }
        if (Statics.mainData() != null && Statics.mainData().getTimezone_name().length() > 0) {
            if (server_timezone == null) {
                server_timezone = TimeZone.getTimeZone(Statics.mainData().getTimezone_name());
            }
            df.setTimeZone(server_timezone);
        }
    }

    private static SimpleDateFormat _fullDateDF;
    /**
     * The formats below are created on first use with the device locale of that moment and then
     * shared by every caller. This one and hourDF get no server time zone, so they use the device
     * zone.
     */
    public static SimpleDateFormat fullDateDF() {
        if (_fullDateDF == null) {
            _fullDateDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        return _fullDateDF;
    }

    private static SimpleDateFormat eventHeaderDF;
    /**
     * Formats that call setTimezoneTo show times in the server's zone once main data is loaded. A
     * format first created before main data arrives stays in the device zone for the rest of the
     * run.
     */
    public static SimpleDateFormat eventHeaderDF() {
        if (eventHeaderDF == null) {
            eventHeaderDF = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
            setTimezoneTo(eventHeaderDF);
        }
        return eventHeaderDF;
    }
    private static SimpleDateFormat eventHeaderYearDF;
    public static SimpleDateFormat eventHeaderYearDF() {
        if (eventHeaderYearDF == null) {
            eventHeaderYearDF = new SimpleDateFormat("EEE d MMM yyyy", Locale.getDefault());
            setTimezoneTo(eventHeaderYearDF);
        }
        return eventHeaderYearDF;
    }
    private static SimpleDateFormat generalCalendarHeaderDF;
    public static SimpleDateFormat generalCalendarHeaderDF() {
        if (generalCalendarHeaderDF == null) {
            generalCalendarHeaderDF = new SimpleDateFormat("MMMM", Locale.getDefault());
            setTimezoneTo(generalCalendarHeaderDF);
        }
        return generalCalendarHeaderDF;
    }
    private static SimpleDateFormat generalCalendarHeaderYearDF;
    public static SimpleDateFormat generalCalendarHeaderYearDF() {
        if (generalCalendarHeaderYearDF == null) {
            generalCalendarHeaderYearDF = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
            setTimezoneTo(generalCalendarHeaderYearDF);
        }
        return generalCalendarHeaderYearDF;
    }
    private static SimpleDateFormat hourDF;
    public static SimpleDateFormat hourDF() {
        if (hourDF == null) {
            hourDF = new SimpleDateFormat("HH:mm", Locale.getDefault());
        }
        return hourDF;
    }
    private static SimpleDateFormat booking_list_format2;
    public static SimpleDateFormat booking_list_format2() {
        if (booking_list_format2 == null) {
            booking_list_format2 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            setTimezoneTo(booking_list_format2);
        }
        return booking_list_format2;
    }
    private static SimpleDateFormat booking_list_format;
    public static SimpleDateFormat booking_list_format() {
        if (booking_list_format == null) {
            booking_list_format = new SimpleDateFormat("dd/MM/yyyy (EEE)", Locale.getDefault());
            setTimezoneTo(booking_list_format);
        }
        return booking_list_format;
    }
    private static SimpleDateFormat calendarDF;
    public static SimpleDateFormat calendarDF() {
        if (calendarDF == null) {
            calendarDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            setTimezoneTo(calendarDF);
        }
        return calendarDF;
    }
    private static SimpleDateFormat maintenanceCheckInDF;
    public static SimpleDateFormat maintenanceCheckInDF() {
        if (maintenanceCheckInDF == null) {
            maintenanceCheckInDF = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            setTimezoneTo(maintenanceCheckInDF);
        }
        return maintenanceCheckInDF;
    }
    private static SimpleDateFormat maintenanceHeaderDF;
    public static SimpleDateFormat maintenanceHeaderDF() {
        if (maintenanceHeaderDF == null) {
            maintenanceHeaderDF = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            setTimezoneTo(maintenanceHeaderDF);
        }
        return maintenanceHeaderDF;
    }
    private static SimpleDateFormat maintenanceMonthDF;
    /**
     * Drops only the cached month format, so it is rebuilt with the new locale on next use. The
     * other cached formats keep the locale they were created with.
     */
    public static void localeWasChanged() {
        maintenanceMonthDF = null;
    }
    public static SimpleDateFormat maintenanceMonthDF() {
        if (maintenanceMonthDF == null) {
            // LLLL is the standalone month name, which in languages such as Greek differs from the
            // form used inside a full date.
            maintenanceMonthDF = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
            setTimezoneTo(maintenanceMonthDF);
        }
        return maintenanceMonthDF;
    }

    private static SimpleDateFormat formatOutReal;
    public static SimpleDateFormat formatOutReal() {
        if (formatOutReal == null) {
            formatOutReal = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            setTimezoneTo(formatOutReal);
        }
        return formatOutReal;
    }

    // <editor-fold desc="SimpleDateFormats">
    // Date Format for display
    private static SimpleDateFormat _my_booking_date_df;
    public static SimpleDateFormat my_booking_date_df() {
        if (_my_booking_date_df == null) {
            _my_booking_date_df = new SimpleDateFormat("E, dd MMM yyyy", Locale.getDefault());
            // <-- do not set timezone. Will display dates in the default device timezone
        }
        return _my_booking_date_df;
    }
    // Date Format for display (full)
    private static SimpleDateFormat _my_booking_date_df2;
    public static SimpleDateFormat my_booking_date_df2() {
        if (_my_booking_date_df2 == null) {
            _my_booking_date_df2 = new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault());
            // <-- do not set timezone. Will display dates in the default device timezone
        }
        return _my_booking_date_df2;
    }
    // </editor-fold>

    public static void showErrorEditText(Context context, TextInputEditText editText) {
        // Marks the field as required when it is empty and clears the error when it is not. The
        // error appearance style is set before the message so the text shows in that style.
        if (editText == null) {return;}
        TextInputLayout textInputLayout = getFirstParent(editText, TextInputLayout.class);
        if (textInputLayout != null) {
            boolean is_empty = editText.getText() == null || editText.getText().toString().length() == 0;
            if (is_empty) {
                textInputLayout.setErrorTextAppearance(R.style.error_appearance);
            }
            textInputLayout.setError(is_empty ? context.getResources().getString(R.string.REQUIRED) : null);
            textInputLayout.setErrorEnabled(is_empty);
        }
    }
    /**
     * Needs at least a title or a message; otherwise nothing is shown. Both buttons are always
     * added with the given texts and listeners.
     */
    public static void createAlertDialog(Activity cont, String title, String msg, String positiveButtonText, String negativeButtonText,
                                         DialogInterface.OnClickListener positiveButtonClick, DialogInterface.OnClickListener negativeButtonClick) {
        if (title == null && msg == null) {return;}
        AlertDialog.Builder builder = new AlertDialog.Builder(cont, R.style.MyDialogStyle);
        if (title != null) {
            builder.setTitle(title);
        }
        if (msg != null) {
            builder.setMessage(msg);
        }
        builder.setPositiveButton(positiveButtonText, positiveButtonClick);
        builder.setNegativeButton(negativeButtonText, negativeButtonClick);
        builder.show();
    }
    /**
     * Sorts in place, nearest first, by each item's distance_to_user(). A null list is ignored.
     */
    public static void sortPOIs(ArrayList<DetailObj> POIs) {
        if (POIs != null) {
             Collections.sort(POIs, new Comparator<DetailObj>() {
                 public int compare(DetailObj f1, DetailObj f2) {
                     float d1 = f1.distance_to_user();
                     float d2 = f2.distance_to_user();
                     return Float.compare(d1, d2);
                 }
             });
        }
    }

    /**
     * Both fine and coarse location must be granted; either one alone returns false.
     */
    public static boolean hasLocationPermissions() {
        return ActivityCompat.checkSelfPermission(appCtx(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(appCtx(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // <editor-fold desc="Transitions">
    public static void returnToMainActivity(final Activity activity) {
        // Clears the admin screens' "showing" preference keys (a null value removes them),
        // restores the previous languages and drops the admin booking filters before leaving, so
        // the main screen starts without admin state.
        if (activity == null) {return;}
        // Clean the Admin Stuff!
        storeValueInPrefs("ADMIN_SHOWING_CHECK_IN", null);
        storeValueInPrefs("ADMIN_SHOWING_NPS", null);
        storeValueInPrefs("ADMIN_SHOWING_ADMIN_BOOKINGS", null);
        storeValueInPrefs("ADMIN_SHOWING_ATTENDANCE", null);
        storeValueInPrefs("ADMIN_SHOWING_FAB_MENU", null);
        storeValueInPrefs("ADMIN_SHOWING_MAINTENANCE", null);
        storeValueInPrefs("ADMIN_SHOWING_INBOX_CHAT", null);

        LangManager.restorePreviousLangs(activity);
        AdminBookingsViewModel.setBookingsFilters(null);
        Intent in = new Intent(activity, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and removes the screens above it. The
        // current activity is then finished as well.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(in);
        activity.finish();
    }
    // </editor-fold>

    public static void addJSONValueForKey(JSONObject obj, String key, String value) {
        // Skips the put when the key or value is null or empty, so the JSON only carries real
        // values. A JSON error is logged, not thrown.
        if (obj == null || safeString(key).length() <= 0 || safeString(value).length() <= 0) {
            return;
        }
        try {
            obj.put(key, value);
        } catch (Exception e) {
            Log.e("JSON: Could not add value: " + key + ": " + value + " -- " + e.getLocalizedMessage());
        }
    }

    public static String maintenanceDateString(String date_timestamp) {
        Date date = dateFromTimeStamp(date_timestamp);
        return date == null ? "" : maintenanceHeaderDF().format(date);
    }
    public static Date dateFromTimeStamp(String date_timestamp) {
        Date date = null;
        if (date_timestamp != null && date_timestamp.length() > 0) {
            // The text must be whole seconds since the epoch, which are multiplied by 1000 for
            // Date. Null or empty gives null, but non-numeric text makes Long.parseLong throw out
            // of this method.
            date = new Date(Long.parseLong(date_timestamp) * 1000L);
        }
        return date;
    }
    /**
     * Compares calendar day, month and year in the device's default zone, not a 24-hour window. A
     * time just before midnight yesterday is not today, even if it was minutes ago.
     */
    public static boolean isToday(Date date) {
        if (date == null) {return false;}
        Calendar today = Calendar.getInstance();
        Calendar cal_date = Calendar.getInstance(); // creates calendar
        cal_date.setTime(date);
        return (today.get(Calendar.DAY_OF_MONTH) == cal_date.get(Calendar.DAY_OF_MONTH) &&
                today.get(Calendar.MONTH) == cal_date.get(Calendar.MONTH) &&
                today.get(Calendar.YEAR) == cal_date.get(Calendar.YEAR));
    }

    public static boolean isThisYear(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar cal_date = Calendar.getInstance(); // creates calendar
        cal_date.setTime(date);
        return (today.get(Calendar.YEAR) == cal_date.get(Calendar.YEAR));
    }
    public static boolean isSameMonth(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar cal_date = Calendar.getInstance(); // creates calendar
        cal_date.setTime(date);
        return (today.get(Calendar.MONTH) == cal_date.get(Calendar.MONTH) &&
                today.get(Calendar.YEAR) == cal_date.get(Calendar.YEAR));
    }
    /**
     * Compares with the current instant, not the start of today, so a time earlier today already
     * counts as before today.
     */
    public static boolean isBeforeToday(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar cal_date = Calendar.getInstance(); // creates calendar
        cal_date.setTime(date);
        return today.after(cal_date);
    }

    /**
     * Returns the first value of the first exactly matching parameter name, or null when the URI,
     * the name or the match is missing.
     */
    public static String getValueOfParameterFromURI(Uri uri, String param_name) {
        if (uri != null && param_name != null && param_name.length() > 0) {
            for (String name : uri.getQueryParameterNames()) {
                if (name.equals(param_name)) {
                    String value = uri.getQueryParameter(name);
                    return value;
                }
            }
        }
        return null;
    }

    public static void changeViewBackgroundDrawableColor(View view, int color) {
        if (view != null) {
            Drawable background = view.getBackground();
            if (background instanceof ShapeDrawable) {
                // cast to 'ShapeDrawable'
                ShapeDrawable shapeDrawable = (ShapeDrawable) background;
                shapeDrawable.getPaint().setColor(color);
            } else if (background instanceof GradientDrawable) {
                // cast to 'GradientDrawable'
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                gradientDrawable.setColor(color);
            } else if (background instanceof ColorDrawable) {
                // alpha value may need to be set again after this call
                ColorDrawable colorDrawable = (ColorDrawable) background;
                colorDrawable.setColor(color);
            }
        }
    }

    /**
     * Maps are equal when they are the same object, or have the same size and every key of a maps
     * to an equal value in b, with two nulls counted as equal. Two nulls are equal; a single null
     * is not.
     */
    public static <K, V> boolean mapEquals(Map<K, V> a, Map<K, V> b) {
        if (a == b) {
            return true;
        }
        if ((a == null) || (b == null)) {
            return false;
        }
        if (a.size() != b.size()) {
            return false;
        }

        for (K key : a.keySet()) {
            V value1 = a.get(key);
            V value2 = b.get(key);
            if (value1 == null && value2 == null) {
                continue;
            } else if (value1 == null || value2 == null) {
                return false;
            }
            if (!value1.equals(value2)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Text that does not parse as a number, null included, yields "".
     */
    public static String priceFor(String price_str) {
        String price = "";
        try {
            price = priceFor(Double.parseDouble(price_str));
        } catch (Exception e) {}
        return price;
    }
    /**
     * Negative prices yield "". The cached formatter always shows two decimals using the locale of
     * its first use. For example, 12.5 gives "12.50" plus the euro sign in an English locale, or
     * "12,50" in Greek.
     */
    public static String priceFor(Double price_double) {

        if (price_double < 0) {return "";}

        if (price_formatter == null) {
            price_formatter = NumberFormat.getNumberInstance();
            price_formatter.setMinimumFractionDigits(2);
            price_formatter.setMaximumFractionDigits(2);
        }

        String price = price_formatter.format(price_double);
        return price + appCtx().getResources().getString(R.string.euro_sign);
    }

    /**
     * Wraps each URL in an ImageObject and opens the same gallery. A null or empty list opens
     * nothing.
     */
    public static void showGalleryFromURLs(Fragment fragment, AppCompatActivity activity, ArrayList<String> images_urls, int position) {
        if (images_urls == null || images_urls.size() == 0) {return;}
        ArrayList<ImageObject> images = new ArrayList<>();
        for (String image : images_urls) {
            images.add(new ImageObject(image));
        }
        showGallery(fragment, activity, images, position);
    }

    /**
     * The fragment's manager wins over the activity's. When neither is available the gallery is
     * not shown.
     */
    public static void showGallery(Fragment fragment, AppCompatActivity activity, ArrayList<ImageObject> images, int position) {

        FragmentManager fm = null;
        if (fragment != null) {
            fm = fragment.getFragmentManager();
        } else if (activity != null) {
            fm = activity.getSupportFragmentManager();
        }

        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ImageViewDialogFragment newFragment = ImageViewDialogFragment.newInstance(images, position);
            newFragment.show(ft, "");
        }

    }

    /**
     * Tries the formats in order, and order matters. A parser stops at the end of its pattern, so
     * the date-only pattern would accept a full timestamp and drop its time. A date-only string
     * fails the first pattern and matches the second. Null or unmatched input returns null.
     */
    public static Date tryParseDate(String in) {
        ArrayList<String> formats = new ArrayList<String>();
        formats.add("yyyy-MM-dd HH:mm:ss");
        formats.add("yyyy-MM-dd");
        formats.add("yyyy/MM/dd");
        for (String format : formats) {
            try {
                return new SimpleDateFormat(format, Locale.getDefault()).parse(in);
            } catch (Exception e1) {}
        }
        return null;
    }
    /**
     * Puts the euro sign before the unformatted text, unlike priceFor, which formats the number
     * and appends the sign.
     */
    public static String formatPrice(String price) {
        if (price == null || price.length() == 0) {return "";}

        return appCtx().getResources().getString(R.string.euro_sign) + price;
    }

    /**
     * Resolves the locale from the given context's resources, or from the application context when
     * the context is null.
     */
    public static Locale the_locale(Context context) {
        return LangManager.getLocale(getResources(context));
    }
    /**
     * The resource helpers below all go through this method, so a null context safely means "use
     * the application context".
     */
    public static Context getCtx(Context context) {
        return context == null ? appCtx() : context;
    }
    public static Resources getResources(Context context) {
        return getCtx(context).getResources();
    }
    public static String getResString(Context context, int res_id) {
        return getResources(context).getString(res_id);
    }
    public static int getResColor(Context context, int res_id) {
        return getResources(context).getColor(res_id);
    }
    public static int getResDimens(Context context, int dimens_id) {
        return (int) getResources(context).getDimension(dimens_id);
    }

    public static Drawable getResDrawable(Context context, int drawable_id) {
        return getResources(context).getDrawable(drawable_id);
    }

    public static void setFontAwesomeString(Context context, TextView textView, String value, int label_id, int label_color, int value_color) {
        // value must be an integer string when non-empty, because Integer.parseInt is applied to
        // it. Zero or less, or an empty or null value, clears the text, and
        // setVisibilityToTextView then hides the view.
        boolean valid_number_of_persons = (value != null && value.length() > 0 && Integer.parseInt(value) > 0);
        if (valid_number_of_persons) {
            String label = getResString(context, label_id);
            Typeface tf = FontManager.getTypeface(getCtx(context),"fonts/fontawesome-webfont.ttf");
            int l_len = label.length();
            int v_len = value.length();
            SpannableString label_span = new SpannableString(label);
            label_span.setSpan(new ForegroundColorSpan(label_color), 0, l_len, 0);
            label_span.setSpan(new CustomTypefaceSpan("", tf), 0, l_len, 0);

            SpannableString value_span = new SpannableString(value);
            value_span.setSpan(new ForegroundColorSpan(value_color), 0, v_len, 0);

            textView.setText(TextUtils.concat(label_span, "  ", value_span));
        } else {
            textView.setText("");
        }
        Helper.setVisibilityToTextView(textView);
    }

    /**
     * Colors the search icon with the primary text color, the close icon and hint with the
     * secondary text color, and the bar with the first background color. Each part that cannot be
     * found is skipped.
     */
    public static void setSearchBarTheme(SearchView sv) {
        if (sv == null) {return;}

        int searchImgId = R.id.search_mag_icon;
        ImageView v = (ImageView) sv.findViewById(searchImgId);
        if (v != null) {
            v.setColorFilter(Helper.text1_color(), PorterDuff.Mode.SRC_IN);
        }

        int closeImgId = R.id.search_close_btn;
        ImageView close = (ImageView) sv.findViewById(closeImgId);
        if (close != null) {
            close.setColorFilter(Helper.text2_color(), PorterDuff.Mode.SRC_IN);
        }

        int textViewId = R.id.search_src_text;
        EditText et = (EditText) sv.findViewById(textViewId);
        if (et != null) {
            et.setTextColor(Helper.text1_color());
            et.setHintTextColor(Helper.text2_color());
        }

        // Background of the entire bar (with the EditText)
        sv.setBackgroundColor(Helper.bg1_color());

        // change the cursor-color
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) sv.findViewById(sv.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        // Setting the private cursor resource to 0 removes the cursor drawable, so the cursor
        // falls back to the text color. Failures are ignored.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, 0); // cursor resource ID 0 (@null)
        } catch (Exception e) {}
    }

    public static void showPINConfirmation(AppCompatActivity activity, UserObject userData, SimpleResponse data,
                                           Runnable confirmed_block, Runnable canceled_block) {
        showPINConfirmation(activity, null, userData, data, confirmed_block, canceled_block);
    }
    public static void showPINConfirmation(Fragment fragment, UserObject userData, SimpleResponse data,
                                           Runnable confirmed_block, Runnable canceled_block) {
        showPINConfirmation(null, fragment, userData, data, confirmed_block, canceled_block);
    }
    /**
     * Exactly one of activity or fragment is expected; the activity's manager wins when both are
     * given. Without a manager the general error shows instead.
     */
    private static void showPINConfirmation(AppCompatActivity activity, Fragment fragment, UserObject userData, SimpleResponse data,
                                            Runnable confirmed_block, Runnable canceled_block) {

        FragmentManager fm;
        if (activity != null) {
            fm = activity.getSupportFragmentManager();
        } else {
            fm = fragment.getFragmentManager();
        }

        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            String tag = "pin_confirmation";
            // Removes any earlier dialog with the same tag first, so repeated calls never stack
            // two PIN dialogs.
            Fragment prev = fm.findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
            }
            // Adding the transaction to the back stack lets Back dismiss the dialog and undo the
            // transaction. The dialog's public fields are filled before show() so they are ready
            // when it is created.
            ft.addToBackStack(null);
            PINConfirmationDialog dialog = new PINConfirmationDialog();
            dialog.theUser = userData;
            dialog.theData = data;
            dialog.successBlock = confirmed_block;
            dialog.cancelBlock = canceled_block;
            dialog.show(ft, tag);
        } else {
            Helper.showGeneralError();
        }
    }

    /**
     * Uses the system display density, not a context's, and rounds to nearest. For example, 16 dp
     * at density 2.75 gives 44.
     */
    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
    /**
     * DENSITY_DEFAULT is 160 dpi. For example, at 480 dpi the factor is 3, so 90 px gives 30 dp.
     */
    public static float convertPixelsToDp(float px, Context context){
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
    /**
     * Adding 0.5 before truncating rounds to nearest. For example, 10 dp at density 2.625 gives
     * 26.25 + 0.5 = 26.75, which becomes 26.
     */
    public static int dpToPixels(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + .5f);
    }

    /**
     * Like addJSONValueForKey: a null map, or an empty or null key or value, leaves the map
     * unchanged.
     */
    public static void addValueForKey(HashMap<String, String> dict, String key, String value) {

        if (dict == null || safeString(key).length() <= 0 || safeString(value).length() <= 0) {
            return;
        }

        dict.put(key, value);

    }

    public static void changeSegmentedGroupTint(SegmentedGroup segmentedGroup) {
        if (segmentedGroup == null) {return;}

        if (Statics.mainData() == null) {return;}

        // With a main color the group takes that color and bar text color. Without one it falls
        // back to the primary text color with the second background color for text. Without main
        // data nothing changes.
        boolean has_main_color = Statics.mainData().hasMainColor();
        int tint_color = has_main_color ? Statics.mainData().getMainColor() : Helper.text1_color();
        int text_color = has_main_color ? Statics.mainData().getBarTextColor() : Helper.bg2_color();
        segmentedGroup.setTintColor(tint_color, text_color);
    }

    /**
     * Missing names or activity return at once and the block never runs. Otherwise the block
     * always runs after the request: on error, on success, and on an error reply.
     */
    public static void checkUserEncryptedID(Activity activity, String first_name, String last_name, final RunnableArg block) {
        if (activity == null || first_name == null || first_name.length() == 0 || last_name == null || last_name.length() == 0) {
            return;
        }

        new RetrofitManager(activity, new Observer<SimpleResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("userCheckEncryptedID - ERROR: " + e.getLocalizedMessage());
                e.printStackTrace();
                if (block != null) {
                    block.run();
                }
            }

            @Override
            public void onNext(SimpleResponse response) {

                String error = response.getError();
                Log.e("userCheckEncryptedID - OK " + error);
                if (block != null) {
                    // The "success" argument is set only when the error is empty and success
                    // equals "1". Otherwise the block runs with its arguments unchanged.
                    if (error.length() == 0 && response.getSuccess().equals("1")) {
                        block.setArgs("success");
                    }
                    block.run();
                }

            }
        }).userCheckEncryptedID(first_name, last_name);
    }

    /**
     * API 21+ tints the button drawable itself, and older versions tint the background via
     * ViewCompat. A null radio button or check box is ignored.
     */
    public static void changeColorRadioButton(AppCompatRadioButton radio, int color) {
        if (radio == null) {return;}
        ColorStateList colors = ColorStateList.valueOf(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radio.setButtonTintList(colors);
        } else {
            ViewCompat.setBackgroundTintList(radio, colors);
        }
    }
    public static void changeColorCheckBox(AppCompatCheckBox box, int color) {
        if (box == null) {return;}
        ColorStateList colors = ColorStateList.valueOf(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            box.setButtonTintList(colors);
        } else {
            ViewCompat.setBackgroundTintList(box, colors);
        }
    }

    public static void openBookingDetailsActivity(Activity activity, BookingObj booking) {
        openBookingDetailsActivity(activity, booking, false);
    }
    /**
     * A null activity or booking opens nothing. With for_result the screen also gets the
     * for_result extra and starts for a result.
     */
    public static void openBookingDetailsActivity(Activity activity, BookingObj booking, boolean for_result) {
        if (activity == null || booking == null) {return;}
        Intent intent = new Intent(activity, BookingDetailsActivity.class);
        intent.putExtra("booking", booking);
        if (for_result) {
            intent.putExtra("for_result", true);
            // BookingDetailsActivity_CODE is the request code the caller's onActivityResult must
            // match.
            activity.startActivityForResult(intent, BookingDetailsActivity.BookingDetailsActivity_CODE);
        } else {
            activity.startActivity(intent);
        }
    }

    private static final String install_timestamp_key = "install_timestamp";
    /**
     * Saves the current time in whole seconds once. Later calls see a non-null value and keep the
     * first value.
     */
    public static void setupInstallTimestamp() {
        if (getInstallTimestamp() == null) {
            storeValueInPrefs(install_timestamp_key, String.valueOf(System.currentTimeMillis() / 1000L));
        }
    }
    /**
     * getValueFromPrefs never returns null, so only the empty check matters: an unset timestamp
     * comes back as null here.
     */
    public static String getInstallTimestamp() {
        String install_timestamp = getValueFromPrefs(install_timestamp_key);
        if (install_timestamp == null || install_timestamp.length() == 0) {return null;}
        return install_timestamp;
    }

    public static int drawableResID(String name) {
        return drawableResID(name, R.drawable.icon_info);
    }
    /**
     * Looks up a drawable by resource name in this package. Identifier 0 means no such resource,
     * so the fallback id is returned, as it is for a null or empty name. The miss is logged in
     * both cases.
     */
    public static int drawableResID(String drawable_name, int or_res_id) {
        Context context = appCtx();
        if (context != null && drawable_name != null && drawable_name.length() > 0) {
            int resId = context.getResources().getIdentifier(drawable_name, "drawable", context.getPackageName());
            if (resId != 0) {return resId;}
        }
        Log.e("Image not found: " + drawable_name);
        return or_res_id;
    }
    public static Drawable drawableFromID(String drawable_name) {
        return drawableFromID(drawable_name, R.drawable.icon_info);
    }
    public static Drawable drawableFromID(String drawable_name, int or_res_id) {
        return appCtx().getResources().getDrawable(drawableResID(drawable_name, or_res_id));
    }

    /**
     * Non-empty text wins, and otherwise the string resource is used. "" is returned only when no
     * application context exists.
     */
    public static String stringDef(String str, int res_id) {
        Context context = appCtx();
        if (context != null) {
            if (str != null && str.length() > 0) {
                return str;
            } else {
                return context.getString(res_id);
            }
        }
        return "";
    }

    public static ArrayList setupMenu(Context context, boolean fromDrawer) {
        return setupMenu(context, fromDrawer, false);
    }
    /**
     * Builds one of three lists from the same rules. fromApps returns app tiles (BrarofenAppObj)
     * and wins over fromDrawer. fromDrawer returns drawer items. With neither flag set, the result
     * is bottom tabs, where more than five collapse into a "more" tab. Each entry's number (1
     * home, 4 category, 6 bookings, 500 maintenance, 802 inbox and so on) is the index later
     * passed to doMenuAction.
     */
    public static ArrayList setupMenu(Context context, boolean fromDrawer, boolean fromApps) {

        // Without page details there is nothing to build, so callers must handle null.
        Property property_details = Statics.getPageDetails();
        if (property_details == null) {return null;}

        boolean isLoggedIn = UserObject.get().isLoggedIn();

        boolean isManager = Statics.mainData().isManager();

        boolean has_extra_tabs = property_details.getExtra_tabs() != null && property_details.getExtra_tabs().size() > 0;

        // Logged-in clients with current bookings count as checked in. That adds the "my booking"
        // tab and shows FAB menus that are not marked show_always.
        boolean has_checked_in_apartment = isLoggedIn && UserObject.get().isClient() && UserObject.get().isHasCurrentBookings();

        int r_c = Helper.text1_color();
        ArrayList<BrarofenAppObj> result_a = null;
        ArrayList<FragmentTab> result_b = null;
        ArrayList<IDrawerItem> result_d = null;
        // Only the list matching the requested kind is created. The others stay null, so every add
        // below is guarded by the same flags.
        if (fromApps) {
            result_a = new ArrayList<>();
        } else if (fromDrawer) {
            result_d = new ArrayList<>();
        } else {
            result_b = new ArrayList<>();
        }
        Resources resources = context.getResources();

        // Set when notifications and favorites have already been added to the drawer, so the
        // non-manager branch below does not add them twice.
        boolean status = false;

        // Page entries use index 700 and carry the page as their tag; the page equal to
        // selectedPage is shown checked.
        if (!fromApps) {
            // User pages
            if (fromDrawer && APPS_ONLY() && isLoggedIn && UserObject.get().getPages() != null && UserObject.get().getPages().size() > 0) {
                result_d.add(new DrawerCustomDividerItemWithTitle().withName(resources.getString(R.string.PAGES)));
                for (UserPage page : UserObject.get().getPages()) {
                    DrawerCustomPrimaryItem primaryDrawerItem = newPrimaryItem(-1, 700, null, null, r_c, page.getTitleForList(), page);
                    primaryDrawerItem.setSelected(page.equalToPage(selectedPage));
                    result_d.add(primaryDrawerItem);
                }
            }
            String home_title = stringDef(property_details.getHome_title(), R.string.VIEW_HOME_TITLE);
            int topTabIconRes = drawableResID(property_details.getHome_icon(), R.drawable.icon_home);
            if (!fromDrawer) {
                result_b.add(new FragmentTab(home_title, topTabIconRes, BaseFragment.newInstance(1), 1));
            }
            if (!fromDrawer && has_checked_in_apartment) {
                result_b.add(new FragmentTab(resources.getString(R.string.BOOKING_MY), R.drawable.tab_agenda, BaseFragment.newInstance(10), 10));
            }
            if (!fromDrawer && isManager && !Statics.mainData().isHide_properties()) {
                String property_title = stringDef(property_details.getProperties_title(), R.string.PROPERTIES);
                topTabIconRes = drawableResID(property_details.getProperties_icon(), R.drawable.icon_view_module);
                result_b.add(new FragmentTab(property_title, topTabIconRes, BaseFragment.newInstance(5), 5));
            }

            // extra tabs stuff
            if (fromDrawer && has_extra_tabs && Statics.mainData().isShow_extra_tabs_in_menu()) {
                for (DetailObj details : property_details.getExtra_tabs()) {
                    result_d.add(newPrimaryItem(-1, 4, null, drawableFromID(details.getIcon()), r_c, details.getTitle(), details));
                }
            }

            // FAB Menus
            if (fromDrawer && property_details.getFab_menus() != null && property_details.getFab_menus().size() > 0) {
                for (FABMenuObject menu : property_details.getFab_menus()) {
                    // Without a checked-in stay, only FAB menus flagged show_always appear.
                    if (!has_checked_in_apartment && !menu.isShow_always()) {continue;}
                    result_d.add(newPrimaryItem(-1, 8, null, resources.getDrawable(R.drawable.ic_room_service), r_c, menu.getTitle(), menu));
                }
            }

        }

        if (fromDrawer || fromApps) {

            // In the drawer outside multi-page mode, notifications and favorites come before the
            // owner and maintainer sections.
            if (!APPS_ONLY() && (fromDrawer && !fromApps)) {
                addNotificationsAndFavorites(context, r_c, result_d);
                status = true;
            }

            // Owners & maintainers
            if (isLoggedIn) {

                // Owner categories come from Statics.getProperty(), not from property_details
                // above. The availability check (202) is offered only when the main data has no
                // hotel.
                if (UserObject.get().isOwner()) {

                    // Owners Categories
                    ArrayList<DetailObj> owners_categories = Statics.getProperty().getOwners_categories();

                    if (!fromApps) {
                        result_d.add(new DrawerCustomDividerItemWithTitle().withName(resources.getString(R.string.SPACE_OWNERS)));
                    }

                    if (Statics.currentAppData().isShow_inbox_chat()) {
                        BrarofenAppObj app_obj = new BrarofenAppObj(802, resources.getString(R.string.INBOX_CHAT), resources.getDrawable(R.drawable.inbox));
                        if (fromApps) {
                            result_a.add(app_obj);
                        } else {
                            result_d.add(newPrimaryItem(app_obj, r_c));
                        }
                    }

                    BrarofenAppObj app_obj = new BrarofenAppObj(6, resources.getString(R.string.BOOKINGS_LIST), resources.getDrawable(R.drawable.icon_view_list));
                    if (fromApps) {
                        result_a.add(app_obj);
                    } else {
                        result_d.add(newPrimaryItem(app_obj, r_c));
                    }
                    if (!Statics.mainData().isHasHotel()) {
                        app_obj = new BrarofenAppObj(202, resources.getString(R.string.AVAILABILITY_CHECK), resources.getDrawable(R.drawable.icon_today));
                        if (fromApps) {
                            result_a.add(app_obj);
                        } else {
                            result_d.add(newPrimaryItem(app_obj, r_c));
                        }
                    }
                    if (owners_categories != null && owners_categories.size() > 0) {
                        for (DetailObj details : owners_categories) {
                            app_obj = new BrarofenAppObj(400, details.getTitle(), drawableFromID(details.getImage()));
                            if (fromApps) {
                                result_a.add(app_obj);
                            } else {
                                result_d.add(newPrimaryItem(app_obj, r_c, details));
                            }
                        }
                    }
                }

                // Maintainer
                if (UserObject.get().isMaintainer()) {
                    addMaintainerSection(context, r_c, result_d, result_a, fromApps);
                }

            }
        }

        // Outside multi-page mode and for non-managers: a details tab appears when there are no
        // properties, a discover tab when there are POIs, and the drawer gets notifications and
        // favorites if they were not added earlier.
        if (!APPS_ONLY() && !isManager) {
            if (!fromDrawer) {
                if (Statics.getProperties().size() == 0) {
                    result_b.add(new FragmentTab(resources.getString(R.string.VIEW_DETAILS_TITLE), R.drawable.icon_reorder, BaseFragment.newInstance(2, Statics.getProperty(), -1, null, null), 2));
                }
                if (property_details.getPois().size() > 0) {
                    result_b.add(new FragmentTab(resources.getString(R.string.VIEW_DISCOVER_TITLE), R.drawable.icon_explore, BaseFragment.newInstance(3), 3));
                }
            }

            if (fromDrawer && !status) {
                // notifications & favorites!
                addNotificationsAndFavorites(context, r_c, result_d);
            }

        }

        // Admin Page
        boolean showAdminPage = (fromDrawer || fromApps) && isLoggedIn && UserObject.get().isAdmin();
        // The admin section shows in the drawer or tiles for logged-in admins. It includes inbox
        // chat if enabled, admin bookings (550) and each enabled front-desk entry: check-in 300,
        // NPS 301, attendance 302.
        if (showAdminPage) {

            if (!fromApps) {
                result_d.add(new DrawerCustomDividerItemWithTitle().withName(resources.getString(R.string.SPACE_ADMINS)));
            }

            MainAppObject mainData = Statics.currentAppData();

            // Inbox Chat
            if (mainData.isShow_inbox_chat()) {
                BrarofenAppObj app_obj = new BrarofenAppObj(802, resources.getString(R.string.INBOX_CHAT), resources.getDrawable(R.drawable.inbox));
                if (fromApps) {
                    result_a.add(app_obj);
                } else {
                    result_d.add(newPrimaryItem(app_obj, r_c));
                }
            }

            BrarofenAppObj app_obj = new BrarofenAppObj(550, resources.getString(R.string.BOOKINGS), resources.getDrawable(R.drawable.calendar_icon));
            if (fromApps) {
                result_a.add(app_obj);
            } else {
                result_d.add(newPrimaryItem(app_obj, r_c));
            }
            boolean admin_show_check_in = mainData.isAdmin_show_check_in();
            boolean admin_show_nps = mainData.isAdmin_show_nps();
            boolean admin_show_attendance = mainData.isAdmin_show_attendance();
            if (admin_show_check_in || admin_show_nps || admin_show_attendance) {
                if (admin_show_check_in) {
                    app_obj = new BrarofenAppObj(300, resources.getString(R.string.FRONT_DESK_CHECK_IN), resources.getDrawable(R.drawable.ic_room_service));
                    if (fromApps) {
                        result_a.add(app_obj);
                    } else {
                        result_d.add(newPrimaryItem(app_obj, r_c));
                    }
                }
                if (admin_show_nps) {
                    app_obj = new BrarofenAppObj(301, resources.getString(R.string.NPS_RATING), resources.getDrawable(R.drawable.icon_show_chart));
                    if (fromApps) {
                        result_a.add(app_obj);
                    } else {
                        result_d.add(newPrimaryItem(app_obj, r_c));
                    }
                }
                if (admin_show_attendance) {
                    app_obj = new BrarofenAppObj(302, resources.getString(R.string.ATTENDANCE), resources.getDrawable(R.drawable.calendar_icon));
                    if (fromApps) {
                        result_a.add(app_obj);
                    } else {
                        result_d.add(newPrimaryItem(app_obj, r_c));
                    }
                }
            }

            // Maintenance Admin Section
            // if selected page is not a FAB
            Boolean selected_page_is_fab = selectedPage == null ? null : selectedPage.isIs_fab();
            // The maintenance entry is added unless the selected page is known to be a FAB page; a
            // missing page counts as not FAB.
            if (selected_page_is_fab == null || !selected_page_is_fab) {
                addMaintainerSection(context, r_c, result_d, result_a, fromApps);
            }

            // FAB Menus
            if (APPS_ONLY() && fromDrawer && mainData.getFab_menus() != null && mainData.getFab_menus().size() > 0) {
                // This branch requires fromDrawer, but fromApps wins over fromDrawer, so here
                // fromApps is false and the entries are added as drawer items. Each FAB menu opens
                // the FAB languages screen through index 9.
                if (!fromApps) {
                    result_d.add(new DrawerCustomDividerItemWithTitle().withName("Menus"));
                }
                for (FABMenuObject fab_menu : mainData.getFab_menus()) {
                    app_obj = new BrarofenAppObj(9, fab_menu.getTitle(), resources.getDrawable(R.drawable.ic_room_service), fab_menu);
                    if (fromApps) {
                        result_a.add(app_obj);
                    } else {
                        result_d.add(newPrimaryItem(app_obj, r_c));
                    }
                }
            }

        }

        // Extra tabs become bottom tabs whose id is the detail's id parsed as an int; a
        // non-numeric id would throw here.
        if (has_extra_tabs && (!fromApps && !fromDrawer)) {
            for (DetailObj details : property_details.getExtra_tabs()) {
                result_b.add(new FragmentTab(details.getTitle(), drawableResID(details.getIcon()), BaseFragment.newInstance(4, details), Integer.parseInt(details.getId())));
            }
        }

        // Travelers categories
        if (isLoggedIn && UserObject.get().isClient() && !fromApps) {

            if (fromDrawer) {
                result_d.add(new DrawerCustomDividerItem());
                result_d.add(newPrimaryItem(-1, 150, null, resources.getDrawable(R.drawable.icon_view_list), r_c, resources.getString(R.string.BOOKINGS_MY)));
            }

            if (property_details.getTravelers_categories() != null && property_details.getTravelers_categories().size() > 0) {
                if (fromDrawer) {
                    for (DetailObj category : property_details.getTravelers_categories()) {
                        result_d.add(newPrimaryItem(-1, 4, null, resources.getDrawable(category.getIconDrawable()), r_c, category.getTitle(), category));
                    }
                } else {
                    for (DetailObj category : property_details.getTravelers_categories()) {
                        // Traveler categories likewise need numeric ids for their tab ids. In the
                        // drawer they use index 4 and carry the category as the tag instead.
                        result_b.add(new FragmentTab(category.getTitle(), category.getIconDrawable(), BaseFragment.newInstance(4, category), Integer.parseInt(category.getId())));
                    }
                }
            }
        }

        // Excursions
        boolean has_excursions = (property_details.allExcursions() != null && property_details.allExcursions().size() > 0);
        // The excursions tab appears only in the bottom tabs, when the page has at least one
        // excursion.
        if (!fromDrawer && has_excursions && !fromApps) {
            String title = Helper.stringDef(property_details.getExcursions_title(), R.string.EXCURSIONS);
            int iconRes = Helper.drawableResID(property_details.getExcursions_icon(), R.drawable.icon_directions_bus);
            result_b.add(new FragmentTab(title, iconRes, BaseFragment.newInstance(7), 7));
        }

        // Settings & Information
        if (fromDrawer && !fromApps) {
            result_d.add(new DrawerCustomDividerItem());
            result_d.add(newPrimaryItem(R.string.SETTINGS, 60, null, null, r_c, null));
            result_d.add(newPrimaryItem(R.string.INFORMATION, 50, null, null, r_c, null));
        }

        if (fromApps) {
            return result_a;
        } else if (fromDrawer) {
            return result_d;
        } else {

            // Keeps maxTabs - 1 tabs and puts the rest under a "more" tab with id 28. For example,
            // 7 tabs give 4 shown plus a more tab holding 3, while exactly 5 tabs are returned
            // unchanged.
            int maxTabs = 5;
            if (result_b.size() > maxTabs) {
                ArrayList<FragmentTab> tabs_to_show = new ArrayList();
                ArrayList<FragmentTab> tabs_to_hide = new ArrayList();
                for (int i=0; i<result_b.size(); i++) {
                    FragmentTab tab = result_b.get(i);
                    if (i < maxTabs - 1) {
                        tabs_to_show.add(tab);
                    } else {
                        tabs_to_hide.add(tab);
                    }
                }
                if (tabs_to_hide.size() > 0) {
                    String title = getResString(context, R.string.MORE_TABS);
                    int iconRes = R.drawable.icon_more_horizontal;
                    tabs_to_show.add(new FragmentTab(title, iconRes, BaseFragment.newInstanceForMore(28, tabs_to_hide), 28));
                }
                return tabs_to_show;
            } else {
                return result_b;
            }

        }
    }

    /**
     * Adds the maintenance turns entry (index 500), preceded by a titled divider in the drawer. It
     * is shared by maintainers and by admins on non-FAB pages.
     */
    private static void addMaintainerSection(Context context, int r_c, ArrayList<IDrawerItem> result_d, ArrayList<BrarofenAppObj> result_a, boolean fromApps) {
        if (!fromApps) {
            result_d.add(new DrawerCustomDividerItemWithTitle().withName(context.getResources().getString(R.string.SPACE_MAINTAINERS)));
        }
        BrarofenAppObj app_obj = new BrarofenAppObj(500, context.getResources().getString(R.string.MAINTENANCE_TURNS_LIST), context.getResources().getDrawable(R.drawable.ic_maintenance_turns));
        if (fromApps) {
            result_a.add(app_obj);
        } else {
            result_d.add(newPrimaryItem(app_obj, r_c));
        }
    }
    private static void addNotificationsAndFavorites(Context context, int r_c, ArrayList<IDrawerItem> result_d) {
        // favorites!
        result_d.add(newPrimaryItem(R.string.FAVORITES, 30, null, context.getResources().getDrawable(R.drawable.ic_menu_favorites), r_c, null));
        DrawerCustomPrimaryItem primaryItem = newPrimaryItem(R.string.NOTIFICATIONS, 29, null, context.getResources().getDrawable(R.drawable.ic_notifications_24dp), r_c, null);
        // The badge follows hasNotifications(), which always returns false, so no badge is shown.
        primaryItem.showBadge(hasNotifications());
        result_d.add(primaryItem);
    }
    private static DrawerCustomPrimaryItem newPrimaryItem(int title, int index, IIcon iicon, Drawable drawable, int color) {
        return newPrimaryItem(title, index, iicon, drawable, color, null);
    }
    private static DrawerCustomPrimaryItem newPrimaryItem(BrarofenAppObj app_obj, int color) {
        return newPrimaryItem(app_obj, color, app_obj.getObject());
    }
    private static DrawerCustomPrimaryItem newPrimaryItem(BrarofenAppObj app_obj, int color, Object object) {
        return newPrimaryItem(-1, app_obj.getIndex(), null, app_obj.getImage(), color, app_obj.getTitle(), object);
    }
    private static DrawerCustomPrimaryItem newPrimaryItem(int title, int index, IIcon iicon, Drawable drawable, int color, String name) {
        return newPrimaryItem(title, index, iicon, drawable, color, name, null);
    }
    /**
     * Identifier is the menu index that doMenuAction switches on, and the tag carries the item's
     * object for indexes that need one (4, 8, 9, 400). A non-null name overrides the title
     * resource. An IIcon wins over a drawable; drawable icons are tinted with the text color.
     */
    private static DrawerCustomPrimaryItem newPrimaryItem(int title, int index, IIcon iicon, Drawable drawable, int color, String name, Object object) {
        DrawerCustomPrimaryItem item = (DrawerCustomPrimaryItem) new DrawerCustomPrimaryItem().withIdentifier(index).withTextColor(color).withSelectable(false);
        if (name == null) {
            item.withName(title);
        } else {
            item.withName(name);
        }

        if (object != null) {
            item.withTag(object);
        }

        if (iicon != null) {
            ((PrimaryDrawerItem) item.withIcon(iicon)).withIconColor(color);
        } else if (drawable != null) {
            ((PrimaryDrawerItem) item.withIcon(drawable).withIconColor(color)).withIconTintingEnabled(true);
        }

        return item;
    }

    public static void doMenuAction(BaseActivity activity, int index) {
        doMenuAction(activity, index, null);
    }
    public static void doMenuAction(BaseActivity activity, BrarofenAppObj app_obj) {
        doMenuAction(activity, app_obj.getIndex(), null, app_obj);
    }
    public static void doMenuAction(BaseActivity activity, int index, IDrawerItem drawerItem) {
        doMenuAction(activity, index, drawerItem, null);
    }
    /**
     * Turns a menu index from setupMenu into navigation. Tab indexes switch pages inside the
     * activity through navigateMain, user view 100 goes to gotoUserView, and others build an
     * intent. Indexes that need data read it from the drawer item's tag first, then from app_obj's
     * object. Unknown indexes do nothing.
     */
    public static void doMenuAction(BaseActivity activity, int index, IDrawerItem drawerItem, BrarofenAppObj app_obj) {

        // activity stuff!
        if (activity == null) {return;}
        Intent intent = null;
        switch (index) {
            case 1:
            case 2:
            case 3:
            case 5:
                activity.navigateMain(index, -1);
                break;
            case 60:
                intent = activity.intentForClass(SettingsActivity.class);
                break;
            case 29:
                intent = activity.intentForClass(NotificationsActivity.class);
                break;
            case 30:
                intent = activity.intentForClass(FavoritesActivity.class);
                break;
            case 50:
                intent = activity.intentForClass(InformationActivity.class);
                break;
            case 100:
                activity.gotoUserView(100);
                break;
            case 150:
                intent = activity.intentForClass(MyBookingsListActivity.class);
                break;
            case 4:
                try {
                    // The category id must parse as an int; a wrong tag type or bad id is
                    // swallowed and nothing opens.
                    DetailObj details = drawerItem == null ? (app_obj == null ? null : ((DetailObj) app_obj.getObject())) : (DetailObj) drawerItem.getTag();
                    if (details != null) {
                        activity.navigateMain(4, Integer.parseInt(details.getId()));
                    }
                } catch (Exception e) {}
                break;
            case 6:
                intent = activity.intentForClass(BookingsListActivity.class);
                break;
            case 202:
                intent = activity.intentForClass(BookingsCalendarActivity.class);
                break;
            case 400:
                try {
                    DetailObj detailObj = drawerItem == null ? (app_obj == null ? null : (DetailObj) app_obj.getObject()) : (DetailObj) drawerItem.getTag();
                    // A missing category returns at once, so no screen starts.
                    if (detailObj == null) {return;}
                    intent = activity.intentForClass(ArticleCategoryActivity.class);
                    intent.putExtra("SelectedCategory", detailObj);
                } catch (Exception e) {}
                break;
            case 500:
                intent = activity.intentForClass(MaintenanceTurnsListActivity.class);
                break;
            case 550:
                intent = activity.intentForClass(AdminBookings_RootVC.class);
                break;
            case 802:
                intent = activity.intentForClass(InboxChat_RootVC.class);
                break;
            case 300:
                intent = activity.intentForClass(AdminCheckInInitialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case 301:
                intent = activity.intentForClass(AdminNPSActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case 302:
                intent = activity.intentForClass(AdminAttendanceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case 9:
                // Unlike cases 4, 8 and 400, this cast is not wrapped in a try, so the tag must be
                // a FABMenuObject.
                FABMenuObject menu = drawerItem == null ? (app_obj == null ? null : (FABMenuObject) app_obj.getObject()) : (FABMenuObject) drawerItem.getTag();
                if (menu != null) {
                    intent = activity.intentForClass(AdminFABLanguagesActivity.class);
                    intent.putExtra("menu", (FABMenuObject) menu);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                break;
            case 7:
                activity.navigateMain(7, -1);
                break;
            case 8:
                try {
                    FABMenuObject fab_menu = drawerItem == null ? (app_obj == null ? null : (FABMenuObject) app_obj.getObject()) : (FABMenuObject) drawerItem.getTag();
                    if (fab_menu == null) {break;}
                    // Puts the shared FABHelper into non-display mode before MenuActivity reads
                    // it.
                    FABHelper.displayMode = false;
                    intent = activity.intentForClass(MenuActivity.class);
                    intent.putExtra("menu_object", (FABMenuObject) fab_menu);
                } catch (Exception e) {}
                break;
        }
        if (intent != null) {
            activity.startActivity(intent);
            // The admin screens (300, 301, 302, 550, 802), and maintenance (500) in multi-page
            // mode, replace the current screen instead of stacking on it, so the caller is
            // finished after starting them.
            if (index == 301 || index == 300 || index == 302 || index == 550 ||
                    index == 802 || (APPS_ONLY() && index == 500)) {
                activity.finish();
            }
        }

    }

    /**
     * Limits the picker to the app's available countries and applies theme colors. Full-name mode
     * hides phone codes in the field and the dialog, and the short mode shows them; name codes
     * stay hidden in both.
     */
    public static void setupCountryPicker(CountryCodePicker ccp, boolean use_full_country_name) {
        ccp.setCustomMasterCountries(Statics.availableCountries());
        ccp.setDialogKeyboardAutoPopup(false);
        ccp.setContentColor(text1_color());
        ccp.setDialogTextColor(text1_color());
        ccp.setDialogBackgroundColor(bg1_color());
        ccp.setCurrentTextGravity(CountryCodePicker.TextGravity.LEFT);
        ccp.showFullName(use_full_country_name);
        ccp.setShowPhoneCode(!use_full_country_name);
        ccp.setCcpDialogShowPhoneCode(!use_full_country_name);
        ccp.showNameCode(false);
        ccp.setCcpDialogShowNameCode(false);
    }

    private static ArrayList<LanguageObject> _app_translations;
    /**
     * The app's own UI languages, built once and shared, so callers must not modify the returned
     * list.
     */
    public static ArrayList<LanguageObject> getAppTranslations() {
        if (_app_translations == null) {
            _app_translations = new ArrayList<>();
            _app_translations.add(new LanguageObject("en"));
            _app_translations.add(new LanguageObject("el"));
            _app_translations.add(new LanguageObject("de"));
        }
        return _app_translations;
    }
    /**
     * Returns null when there is at most one language or when the current app language is empty.
     * Otherwise the selection is the index of the language whose code matches, ignoring case. If
     * none matches, the selection keeps the SettingsObject default.
     */
    public static SettingsObject getAppLanguageObj(Context context) {
        ArrayList<LanguageObject> translations = getAppTranslations();
        if (translations == null || translations.size() <= 1) {return null;}
        final SettingsObject languageObj = new SettingsObject();
        languageObj.setId("app_translations");
        languageObj.setTranslation(new Translation(getResString(context, R.string.LANGUAGE_APP)));
        languageObj.setTranslations(translations);
        String app_lang = LangManager.getAppLanguage(context).toUpperCase();
        Log.e("LanguageDataAPP===="+app_lang);
        if (app_lang != null && app_lang.length() != 0) {
            for (int i=0; i<translations.size(); i++) {
                LanguageObject lang = translations.get(i);
                Log.e("LanguageDataCHECK1:"+lang.getLangCode().toUpperCase()+" ======== "+app_lang);
                if (lang.getLangCode().toUpperCase().equals(app_lang)) {
                    languageObj.setSelection(i);
                    break;
                }

            }
            return languageObj;
        }
        return null;
    }
    /**
     * Shows one checkable popup item per translation, using the list index as the item id, which
     * the click handler uses to find the language again.
     */
    public static void changeLanguageDialog(final Context context, View view, final SettingsObject obj, final Runnable changedLanguageBlock, final RunnableArg showLoadingBlock) {
        if (obj == null) {return;}

        PopupMenu popup = new PopupMenu(context, view);
        for (int i=0; i<obj.getTranslations().size(); i++) {
            LanguageObject item_obj = (LanguageObject) obj.getTranslations().get(i);
            MenuItem menuItem = popup.getMenu().add(Menu.NONE, i, Menu.NONE, item_obj.getValue());
            if (i == obj.getSelection()) {
                menuItem.setChecked(true);
            }
        }
        // Group 0 with exclusive checking makes the items behave as single-choice radio entries.
        popup.getMenu().setGroupCheckable(0, true, true);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                LanguageObject temp = (LanguageObject) obj.getTranslations().get(item.getItemId());

                String app_lang = null;
                String content_lang = null;
                if (obj.getId().equals("app_translations")) {
                    // App Translation changed
                    app_lang = temp.getLangCode();
                } else if (obj.getId().equals("content_translations")) {
                    // Content Translation changed
                    content_lang = temp.getLangCode();
                }

                // Applies the new locale locally before any server call. The object's id decides
                // whether the app language or the content language changes; the other is passed as
                // null.
                LangManager.setNewLocale(context, app_lang, content_lang);

                boolean reload_activity = true;
                // A logged-in user outside multi-page mode also has the preference saved on the
                // server. In that case the changed block waits for the server's success, and
                // reload_activity is cleared so it does not also run right away.
                if (UserObject.get().isLoggedIn()) {
                    if (!APPS_ONLY()) {
                        if (showLoadingBlock != null) {
                            // "1" shows the loading state. The no-argument run() in both callbacks
                            // hides it again before the result is handled.
                            showLoadingBlock.run("1");
                        }
                        // change language for user immediately
                        final String final_app_lang = app_lang;
                        final String final_content_lang = content_lang;
                        new RetrofitManager(context, new Observer<SimpleResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("userEditPreferences - ERROR: " + e.getLocalizedMessage());
                                if (showLoadingBlock != null) {
                                    showLoadingBlock.run();
                                }
                                showGeneralError();
                            }

                            @Override
                            public void onNext(SimpleResponse response) {
                                // reload the fragment if successful
                                if (showLoadingBlock != null) {
                                    showLoadingBlock.run();
                                }
                                String error = response.getError();
                                // An "invalid_user" error is shown as the email-not-found message;
                                // any other error text is shown as is.
                                String errorString = error.length() > 0 ? ("Response: " + response.getSuccess() + " - Error:" + error) : "" + "Response: " + response.getSuccess();
                                Log.v("userEditPreferences", errorString);

                                if (error.length() == 0) {
                                    if (changedLanguageBlock != null) {
                                        changedLanguageBlock.run();
                                    }
                                } else {
                                    showToast(error.equals("invalid_user") ? Helper.getResString(context, R.string.ERR_EMAIL_NOT_FOUND) : error, Toast.LENGTH_LONG);
                                }
                            }
                        }).userEditPreferences(final_app_lang, final_content_lang);
                        reload_activity = false;
                    }
                }
                if (reload_activity) {
                    if (changedLanguageBlock != null) {
                        changedLanguageBlock.run();
                    }
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * On tablets the view's width is set to the tablet_recycler_width dimension; phones keep their
     * layout.
     */
    public static void setupForTablet(Context context, ViewGroup recycler_view_group, boolean isTablet) {
        if (!isTablet) {return;}
        ViewGroup.LayoutParams params = recycler_view_group.getLayoutParams();
        params.width = Helper.getResDimens(context, R.dimen.tablet_recycler_width);
        recycler_view_group.setLayoutParams(params);
    }

    /**
     * Shared flag for the FAB admin mode. initValues reads it from preferences, and selectPage
     * changes it during page switches.
     */
    public static boolean FAB_ADMIN = false;
    public static boolean FAB_API = false;
    public static void updateFABAdmin(boolean is_fab, String where) {
        updateFABAdmin(is_fab, true, where);
    }
    /**
     * Writes preferences whenever store_in_prefs is true, even if the value is unchanged. Without
     * it, only the in-memory flag changes, and only when it differs.
     */
    public static void updateFABAdmin(boolean is_fab, boolean store_in_prefs, String where) {
        Log.e("FAB_ADMIN == " + FAB_ADMIN + " => " + is_fab + " - (save:" + store_in_prefs + ")    ---- " + where);
        if (FAB_ADMIN != is_fab || store_in_prefs) {
            FAB_ADMIN = is_fab;
            if (store_in_prefs) {
                storeValueInPrefs("FAB_ADMIN", FAB_ADMIN ? "1" : "0");
            }
        }
    }

    // <editor-fold desc="Ripple Effect">
    public static void setRippleToView(View view) {
        setRippleToView(Helper.appCtx(), view);
    }
    /**
     * Resolves selectableItemBackground from the given context's theme, so the ripple matches that
     * theme. The no-context overload uses the application theme.
     */
    public static void setRippleToView(Context context, View view) {
        if (context == null || view == null) {return;}
        view.setClickable(true);
        view.setFocusable(true);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        view.setBackgroundResource(outValue.resourceId);
    }
    // </editor-fold>

    public static boolean DBG_ENABLE_CHECK_IN_DETAILS = false;
    public static boolean DBG_MAINTENANCE_RADIUS = false;
    public static boolean DBG_STORE_DEMO = false;
    public static boolean DBG_FORCE_DARK_THEME = false;
    public static boolean DBG_NPS = false;
    public static boolean DBG_ALWAYS_MASONRY = false;
    public static boolean SHOW_BOOK_NOW = false;
    public static String DBG_AUTOCOMPLETE_LOGIN_USER;
    public static String DBG_AUTOCOMPLETE_LOGIN_PW;
    public static boolean DBG_BYPASS_LOGIN_CALLS = false;
    public static boolean DBG_BYPASS_CONFIRMATION_PIN = false;
    public static boolean DBG_SHOW_PIN = false;
    public static boolean DBG_LOGIN_ENABLED = false;
    public static boolean DBG_BYPASS_ADMIN_DIALOG = false;
    public static boolean DBG_MANUAL_PAGE_ID = false;
    /**
     * Chooses the token-only path in storeCredentials, where no password is saved.
     */
    public static boolean AUTH_V2 = false;
    public static boolean DO_NOT_SEND_SMS = false;
    public static String LOCAL_DB;
    public static boolean startup = true;

    /**
     * Returns a new map with the same keys; the value objects themselves are shared with the
     * original.
     */
    public static HashMap<String, Object> deepCopy(HashMap<String, Object> original) {
        HashMap<String, Object> copy = new HashMap<String, Object>();
        for (String key : original.keySet()) {
            copy.put(key, original.get(key));
        }
        return copy;
    }

    private static HashMap<String, Object> _pendingActions;
    /**
     * Lazily created key-to-object map that lets one screen leave an action for another. Adding
     * null under a key removes that key instead of storing null.
     */
    public static HashMap<String, Object> pendingActions() {
        if (_pendingActions == null) {
            _pendingActions = new HashMap<>();
        }
        return _pendingActions;
    }
    public static Object getPendingActionForKey(String key) {
        if (key == null) {return null;}
        return pendingActions().get(key);
    }
    public static void addPendingAction(Object o, String key) {
        addOrRemovePendingAction(o, key);
    }
    public static void removePendingActionForKey(String key) {
        addOrRemovePendingAction(null, key);
    }
    private static void addOrRemovePendingAction(Object o, String key) {
        if (o == null) {
            pendingActions().remove(key);
        } else {
            pendingActions().put(key, o);
        }
    }

    // <editor-fold desc="Get Time Ago">
    private static Date currentDate() {
        return Calendar.getInstance().getTime();
    }
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * Accepts any text tryParseDate understands. Unparseable text gives "".
     */
    public static String getTimeAgo( String timestamp ) {
        return getTimeAgo(tryParseDate(timestamp));
    }
    public static String getTimeAgo(Date date) {
        return date == null ? "" : getTimeAgo(date.getTime());
    }
    /**
     * Get an easy to understand time Ago presentation of the time.
     * 2 days ago, or yesterday Or 10:23
     * @param time timestamp in seconds or milliseconds
     * @return time
     */
    public static String getTimeAgo(long time) {

        if (time < 1000000000000L) {
            // if timestamp is in seconds, convert to millis
            time *= 1000;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        Date now = currentDate();

        long now_parsed = now.getTime();

        // Future times and non-positive values are shown as a plain dd/MM/yy date instead of a
        // relative label.
        if (time > now_parsed || time <= 0) {
            return android.text.format.DateFormat.format("dd/MM/yy", calendar).toString();
        } else {

            final long diff = now_parsed - time;
            // Times on today's calendar date show as HH:mm. For example, a time 20 hours ago but
            // still today shows its clock time, not "20 hours ago".
            boolean is_same_day = isToday(calendar.getTime());

            if (is_same_day) {
                return DateFormat.format("HH:mm", calendar).toString();
            }

            // Past days in order: 2 or more days ago shows a date; less than 24 hours but on an
            // earlier date, for example 5 hours ago across midnight, shows "5 hours ago"; 24 to 48
            // hours shows "Yesterday".
            if (diff >= DAY_MILLIS * 2) {
                return DateFormat.format("dd/MM/yy", calendar).toString();
            } else if (diff < 1 * DAY_MILLIS) {
                return diff / HOUR_MILLIS + " hours ago";
            } else if (diff < 2 * DAY_MILLIS) {
                return "Yesterday";
            } else {
                return diff / DAY_MILLIS + " days ago";
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="Unread Threads">
    // key = thread id, value = "1"
    private static HashMap<String, String> _unreadThreadIDs;
    /**
     * Loaded lazily from offline storage under "unread_thread_ids"; empty or missing data starts
     * an empty map.
     */
    public static HashMap<String, String> unreadThreadIDs() {
        if (_unreadThreadIDs == null) {
            String json = OfflineDataStorage.get().getData("unread_thread_ids");
            if (json != null && json.length() > 0) {
                _unreadThreadIDs = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>(){}.getType());
            } else {
                _unreadThreadIDs = new HashMap<>();
            }
        }
        return _unreadThreadIDs;
    }
    public static String latest_notification_thread_id = null;
    /**
     * Remembers the thread of the latest communicator push ("" when absent) and marks a non-empty
     * thread unread.
     */
    public static void notifCommunicatorGetThreadID(String thread_id) {
        latest_notification_thread_id = safeString(thread_id);
        if (latest_notification_thread_id.length() > 0) {
            unreadThreadIDsAdd(latest_notification_thread_id);
        }
    }
    public static void unreadThreadIDsAdd(String thread_id) {
        if (thread_id == null) {return;}
        unreadThreadIDs().put(thread_id, "1");
        saveUnreadThreadIDs();
    }
    public static void unreadThreadIDsRemove(String thread_id) {
        if (thread_id == null) {return;}
        String result = unreadThreadIDs().remove(thread_id);
        if (result != null) {
            saveUnreadThreadIDs();
        }
    }
    /**
     * Writes the field directly, so the map must already be loaded. The add and remove helpers
     * ensure that by calling unreadThreadIDs() first.
     */
    public static void saveUnreadThreadIDs() {
        OfflineDataStorage.get().storeData("unread_thread_ids", _unreadThreadIDs);
    }
    /**
     * Always false, so the notifications drawer item never shows a badge.
     */
    public static boolean hasNotifications() {
        return false;
    }
    // </editor-fold>

    // <object type>
    private static final String NOTIFICATION_OWNER_BOOKING = "5";
    /**
     * content_source values that mark booking pushes in handleNotificationContent: "5" for owners
     * and "6" for clients.
     */
    private static final String NOTIFICATION_CLIENT_BOOKING = "6";

    /**
     * Menu item id left untinted by tintMenuItems, so the account icon keeps its own colors.
     */
    public static final int MENU_ID_ACCOUNT = 111;

}
