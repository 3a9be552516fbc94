package gr.brarofen.lodge;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gr.brarofen.lodge.activities.AppMenuActivity;
import gr.brarofen.lodge.activities.MainActivity;
import gr.brarofen.lodge.activities.MainExtraActivity;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.LangManager;

import java.util.Arrays;

import backend.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path's jobs, each from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    /**
     * Cold start: languages, app, details and the manager page's data give the main screen its tabs (over five:
     * More) and the page's colours; the next start runs from the offline cache, with the stand-in down.
     */
    @Test
    public void coldStartOpensTheMainScreen() throws Exception {
        MainActivity main = AppHost.startMain();
        assertEquals(Arrays.asList("Home", "Villas", "Island", "Activities", "More"), AppHost.tabs(main));
        TextView title = main.findViewById(R.id.activityTitle);
        assertEquals("Home", title.getText().toString());
        assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
        assertEquals(0xFF1E6091, ((ColorDrawable) main.findViewById(R.id.activityToolbar).getBackground()).getColor());

        AppHost.newProcess();
        AppHost.backendDown();
        AppHost.launch();
        assertEquals(Arrays.asList("Home", "Villas", "Island", "Activities", "More"), AppHost.tabs(AppHost.next()));
    }

    /** With several languages the picker shows; a pick sets app and content language, and holds on the next start. */
    @Test
    public void languageChoiceHoldsOnTheNextStart() {
        Activity languages = AppHost.launch();
        AppHost.waitUntil(() -> AppHost.findText(languages, "Deutsch") != null);
        assertNotNull(AppHost.findText(languages, "English"));
        AppHost.clickText(languages, "Ελληνικά");
        Activity main = AppHost.next();
        assertEquals("el", LangManager.getAppLanguage(main));
        assertEquals("el", LangManager.getContentLanguage(main));
        assertEquals("Αρχική", AppHost.tabs(main).get(0));

        AppHost.newProcess();
        AppHost.launch();
        assertEquals("Αρχική", AppHost.tabs(AppHost.next()).get(0));
    }

    /** When the main data fails after a language is picked, the toast says so and the picker shows again. */
    @Test
    public void failedLoadAfterAPickShowsThePickerAgain() {
        Activity languages = AppHost.launch();
        AppHost.waitUntil(() -> AppHost.findText(languages, "Deutsch") != null);
        AppHost.backendDown();
        AppHost.clickText(languages, "English");
        AppHost.waitUntil(() -> languages.getString(R.string.NOT_VALID_DATA).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(languages.findViewById(R.id.langs_container).isShown());
    }

    /** With the stand-in down the start stops with an error and Retry; Retry once it is up goes on to the main screen. */
    @Test
    public void retryAfterALoadFailure() throws Exception {
        AppHost.backendDown();
        Activity languages = AppHost.launch();
        View retry = languages.findViewById(R.id.retryBtn);
        AppHost.waitUntil(retry::isShown);
        assertNotNull(AppHost.findText(languages, languages.getString(R.string.NOT_CONNECTED_TO_NETWORK)));

        AppHost.backendUp();
        retry.performClick();
        AppHost.waitUntil(() -> AppHost.findText(languages, "English") != null);
        AppHost.clickText(languages, "English");
        assertTrue(AppHost.next() instanceof MainActivity);
    }

    /** Stored credentials log in at the start (user/login, push/subscribe); tabs and drawer follow the client role. */
    @Test
    public void storedCredentialsLogInAtTheStart() {
        AppHost.storeLogin("guest@lodge.example", "guest123");
        MainActivity main = AppHost.startMain();
        assertEquals("101", UserObject.get().getId());
        assertEquals(Arrays.asList("Home", "My booking", "Villas", "Island", "More"), AppHost.tabs(main));
        AppHost.waitUntil(() -> Data.find(AppHost.backend().list("devices"), "user_id", "101") != null);

        shadowOf(main).clickMenuItem(R.id.action_avatar);
        Activity menu = AppHost.next();
        assertNotNull(AppHost.findText(menu, "Anna Guest"));
        RecyclerView drawer = menu.findViewById(R.id.material_drawer_recycler_view);
        drawer.scrollToPosition(drawer.getAdapter().getItemCount() - 1);
        AppHost.idle();
        assertNotNull(AppHost.findText(menu, "My bookings"));
    }

    /**
     * The account item opens the app menu (not logged in); a tab chosen there is selected on return; a tab under
     * More opens in MainExtraActivity.
     */
    @Test
    public void menuAndMoreTabNavigate() {
        MainActivity main = AppHost.startMain();
        shadowOf(main).clickMenuItem(R.id.action_avatar);
        Activity menu = AppHost.next();
        assertTrue(menu instanceof AppMenuActivity);
        assertNotNull(AppHost.findText(menu, menu.getString(R.string.SIDE_NOT_LOGGED_IN_SUBTITLE)));
        AppHost.clickText(menu, "Island");
        AppHost.returnResult(menu, main);
        assertEquals(41, ((BottomNavigationView) main.findViewById(R.id.navigation_bar)).getSelectedItemId());
        assertEquals("Island", ((TextView) main.findViewById(R.id.activityTitle)).getText().toString());

        AppHost.clickText(main, "More");
        AppHost.clickText(main, "Excursions");
        Activity extra = AppHost.next();
        assertTrue(extra instanceof MainExtraActivity);
        assertEquals("Excursions", ((TextView) extra.findViewById(R.id.activityTitle)).getText().toString());
    }
}
