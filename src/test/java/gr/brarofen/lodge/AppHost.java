package gr.brarofen.lodge;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;
import backend.Data;

import device.AndroidKeyStoreStandIn;

import gr.brarofen.lodge.activities.MainActivity;
import gr.brarofen.lodge.networking.RestClient;
import gr.brarofen.lodge.networking.RetrofitManager;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.AttendanceHelper;
import gr.brarofen.lodge.utilities.AuthManager;
import gr.brarofen.lodge.utilities.FABHelper;
import gr.brarofen.lodge.utilities.LocatorGoogle;
import gr.brarofen.lodge.utilities.OfflineDataStorage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for job tests: the backend stand-in in-process and the app run from its launcher, as a device
 * would. Use it in a Robolectric test:
 * <pre>
 * &#64;Before public void setUp() throws Exception { AppHost.setUp(); }   // seed data, fresh app state
 * &#64;Test public void job() {
 *     AppHost.backend().patch("{...}");                  // optional: change the stand-in's data first
 *     AppHost.storeLogin("guest@lodge.example", "guest123"); // optional: the start then logs in
 *     MainActivity main = AppHost.startMain();         // launcher → LanguagesActivity → MainActivity
 *     AppHost.clickText(main, "More");                 // taps the view showing that text (here a tab)
 *     AppHost.clickText(main, "Excursions");           // a row of the More tab: it starts MainExtraActivity
 *     Activity next = AppHost.next();                  // the activity the app started, built and resumed
 * }
 * </pre>
 * Replies arrive on the main looper: {@link #waitUntil} and {@link #nextStarted} idle it (and move its clock)
 * until their condition holds, or fail after {@link #TIMEOUT_MS}; {@link #idle} runs what is due now.
 * <ul>
 * <li>Start: {@link #launch} (the launcher's activity), {@link #startMain} (picks the first language if the
 * picker shows; for an admin/maintainer resuming a kiosk screen use launch() + next()), {@link #newProcess}
 * (the next start of the app: statics reset, storage and prefs kept).
 * <li>Login: {@link #storeLogin} before the start; the start's auto-login then does user/login + push/subscribe.
 * {@link #startAs} is both: the start logged in as that user.
 * <li>Activities: {@link #next} / {@link #nextStarted} / {@link #open}; {@link #returnResult} hands a finished
 * activity's result to its caller (e.g. AppMenuActivity → MainActivity); {@link #resume} after a finish.
 * {@link #fromDrawer}: the main screen's account item, then the app menu's item (scrolled to): the screen it opens.
 * <li>Views: {@link #findText}, {@link #clickText}, {@link #texts} (of a window or any view, e.g. a dialog's;
 * shown views only, and of a ViewPager only the page on screen, so other tabs don't count); {@link #tabs}.
 * Lists bind only the rows on screen (Robolectric's screen is 320x470dp): scroll a RecyclerView first.
 * <li>Menus: {@link #clickMenu} / {@link #hasMenu} (the toolbar's item with a title), {@link #pick} (a popup's item).
 * <li>Stand-in: {@link #backend} (load/patch/reset; reset to the seed at each setUp), {@link #backendDown},
 * {@link #backendUp}.
 * </ul>
 */
public final class AppHost {

    public static final long TIMEOUT_MS = 30000;

    private AppHost() {
    }

    /**
     * Starts the backend stand-in (once) with its seed data and points the backend and card-gateway settings
     * at it; installs the manifest's providers; resets the statics a new process would start without.
     */
    public static void setUp() throws Exception {
        if (BackendServer.url() == null) BackendServer.start(0);
        BackendServer.data().reset();
        BackendServer.delay = 0;
        point(BackendServer.url());
        AndroidKeyStoreStandIn.install();

        // A fresh install: no FirebaseApp yet (FirebaseInitProvider below makes it from the app's resources) and no
        // token store kept from an earlier test's context (FirebaseInstanceId's static, zzb in firebase-iid 20.1.5).
        FirebaseApp.clearInstancesForTest();
        ReflectionHelpers.setStaticField(FirebaseInstanceId.class, "zzb", null);
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }

        newProcess();
    }

    /**
     * What a new process of the app starts without: resets the start flag, the logged-in user and the
     * singletons that keep an earlier context. Storage and prefs stay, so a later launch() is the app's
     * next start.
     */
    public static void newProcess() {
        Helper.startup = true;
        Statics.all_properties_data = null;
        ReflectionHelpers.setStaticField(UserObject.class, "_instance", null);
        ReflectionHelpers.setStaticField(OfflineDataStorage.class, "_instance", null);
        ReflectionHelpers.setStaticField(AuthManager.class, "_instance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Properties: the filtered list, its filters and paging, the shown and selected property, the favourites
        // (read again from storage).
        Statics.filtered_properties = null;
        Statics.setActivePropertiesFilters(null);
        Statics.setAll_properties_count(0);
        Statics.has_more_properties = true;
        Statics.the_property = null;
        Statics.map_selected_property = null;
        Statics.FLAG_RELOAD_PROPERTIES_LIST = false;
        Statics.FLAG_RELOAD_FAVORITE_PROPERTIES = false;
        ReflectionHelpers.setStaticField(Statics.class, "favorite_properties", null);
        ReflectionHelpers.setStaticField(Statics.class, "properties_map", null);
        // Content: the favourite articles (read again from storage), the page's places and their categories, the
        // location client.
        ReflectionHelpers.setStaticField(Statics.class, "favorite_articles", null);
        ReflectionHelpers.setStaticField(Statics.class, "poisListMap", null);
        ReflectionHelpers.setStaticField(Statics.class, "location_categories", null);
        ReflectionHelpers.setStaticField(LocatorGoogle.class, "_instance", null);
        // Room service: the menus, delivery options and basket loaded before; the card gateway's client (it
        // keeps the host it was first built with).
        ReflectionHelpers.setStaticField(FABHelper.class, "_instance", null);
        FABHelper.setDeliveryOptions(null);
        FABHelper.resetBasket();
        ReflectionHelpers.setStaticField(RestClient.class, "viva_interface", null);
        // Admin kiosk: the attendance staff list (with the context it was built with), a new check-in's property.
        ReflectionHelpers.setStaticField(AttendanceHelper.class, "_instance", null);
        Statics.property_for_new_reservation = null;
    }

    /** The stand-in's live data (load / patch / reset). */
    public static Data backend() {
        return BackendServer.data();
    }

    /** Stops the stand-in: requests then fail to connect. */
    public static void backendDown() {
        BackendServer.stop();
    }

    /** Starts the stand-in again (a new port) and points the settings at it. */
    public static void backendUp() throws Exception {
        point(BackendServer.start(0));
    }

    private static void point(String url) {
        RetrofitManager.backend_url = url;
        RetrofitManager.viva_url = url;
        RetrofitManager.viva_demo_url = url;
    }

    /** Stores a user's credentials as the login screen does (Helper.storeCredentials); the next start logs in. */
    public static void storeLogin(String email, String password) {
        UserObject user = new UserObject();
        user.setEmail(email);
        Helper.storeCredentials(user, password);
    }

    /** The start from the launcher up to the main screen, logged in with these credentials. */
    public static MainActivity startAs(String email, String password) {
        storeLogin(email, password);
        return startMain();
    }

    // -------- starting and following activities

    /** Starts the activity of the manifest's MAIN/LAUNCHER intent (LanguagesActivity) and resumes it. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * The start from the launcher up to the main screen; when the language picker shows, picks the first
     * language. Returns the MainActivity the start opened, resumed.
     */
    public static MainActivity startMain() {
        return (MainActivity) open(mainIntent());
    }

    /** The same start up to the intent the app opens the main screen with, not yet opened (to change the stand-in first). */
    public static Intent mainIntent() {
        return mainIntent(launch());
    }

    /**
     * From a start already opened (a push's tap opens LanguagesActivity): the intent it opens the main screen with,
     * picking the first language when the picker shows (it always does while the app runs).
     */
    public static Intent mainIntent(Activity languages) {
        View picker = languages.findViewById(R.id.langs_container);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || picker.isShown());
        if (started[0] == null) {
            ((RecyclerView) languages.findViewById(R.id.langs_recycler)).getChildAt(0).performClick();
            started[0] = nextStarted();
        }
        return started[0];
    }

    /** Builds, creates and resumes the activity an intent names. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity the app starts, and opens it. */
    public static Activity next() {
        return open(nextStarted());
    }

    /** Waits for the next intent the app starts an activity with (and takes it from the list). */
    public static Intent nextStarted() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Back to an activity once the one opened over it has finished: it pauses and resumes through its own
     * pause and resume, as on a device, so that its fragments pause and resume too.
     */
    public static void resume(Activity activity) {
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        idle();
    }

    /** Hands a finished activity's result to the activity that started it for result. */
    public static void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * From the main screen: the account item opens the app menu; taps its item showing this text, scrolling the
     * menu until it shows; hands the menu's result back when the tap finished it. Returns the activity it opened.
     */
    public static Activity fromDrawer(MainActivity main, String item) {
        shadowOf(main).clickMenuItem(R.id.action_avatar);
        Activity menu = next();
        RecyclerView drawer = menu.findViewById(R.id.material_drawer_recycler_view);
        for (int i = 0; findText(menu, item) == null && i < drawer.getAdapter().getItemCount(); i++) {
            drawer.scrollToPosition(i);
            int position = i;
            waitUntil(() -> drawer.findViewHolderForAdapterPosition(position) != null);
        }
        clickText(menu, item);
        if (menu.isFinishing()) returnResult(menu, main);
        return next();
    }

    // -------- the main looper

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, letting time pass, until the condition holds; fails after TIMEOUT_MS. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting; screen shows " + texts(current()));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Activity current() {
        return TheApplication.currentActivity();
    }

    // -------- views

    /** The titles of the main screen's bottom tabs, in order. */
    public static List<String> tabs(Activity activity) {
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.navigation_bar)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(String.valueOf(menu.getItem(i).getTitle()));
        return titles;
    }

    /** The texts of the shown TextViews (buttons too) in the activity's window, top to bottom. */
    public static List<String> texts(Activity activity) {
        return activity == null ? new ArrayList<>() : texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown TextViews under a view (a dialog's, a list row). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null);
        return texts;
    }

    /** The shown TextView in the activity's window whose text is, or else contains, this text; null if none. */
    public static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** The same under a view. */
    public static TextView findText(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, new ArrayList<>(), views);
        for (TextView v : views) if (v.getText().toString().equals(text)) return v;
        for (TextView v : views) if (v.getText().toString().contains(text)) return v;
        return null;
    }

    /** Taps the view showing this text (or its nearest clickable parent) and idles. */
    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** The same under a view. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on screen; it shows " + texts(root));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** Whether the toolbar's menu has an item with this title. */
    public static boolean hasMenu(Activity activity, String title) {
        return menuItem(activity, title) != null;
    }

    /** Taps the toolbar's menu item with this title. */
    public static void clickMenu(Activity activity, String title) {
        MenuItem item = menuItem(activity, title);
        if (item == null) throw new AssertionError("no menu item " + title);
        ((Toolbar) activity.findViewById(R.id.activityToolbar)).getMenu().performIdentifierAction(item.getItemId(), 0);
        idle();
    }

    private static MenuItem menuItem(Activity activity, String title) {
        idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.activityToolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) return menu.getItem(i);
        }
        return null;
    }

    /** Picks the popup's item with this title. */
    public static void pick(PopupMenu popup, String title) {
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (title.equals(String.valueOf(item.getTitle()))) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                idle();
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    private static void collect(View view, List<String> texts, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Of a pager's pages (the main screen's tabs, a gallery) only the one on screen.
        if (view.getParent() instanceof ViewPager && view.getLeft() != ((View) view.getParent()).getScrollX()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts, views);
        }
    }
}
