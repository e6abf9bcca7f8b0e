/*
 * Checks the items of MainActivity's navigation drawer by firing each menu action and reading the
 * intent it starts from the activity's shadow. Setup logs in a user with several collections
 * through CompanyActivityTest.login. It writes the chosen collection into the app's preferences
 * file and copies it into the ApplicationConfiguration statics, then builds MainActivity and idles
 * the main looper. The tests then check what each item cleared in preferences or statics and which
 * screen it opened.
 */
package com.zalreza.inabox.inabox.MainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zalreza.inabox.inabox.CompanyPackage.CompanyActivity;
import com.zalreza.inabox.inabox.CompanyPackage.CompanyActivityTest;
import com.zalreza.inabox.inabox.HistoryFragment.HistoryActivity;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.LoginPackage.LoginActivity;
import com.zalreza.inabox.inabox.NotificationPackage.NotificationActivity;
import com.zalreza.inabox.inabox.PsychoPackage.PsychoActivity;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.SettingPackage.SettingActivity;
import com.zalreza.inabox.inabox.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer of MainActivity, for a user who chose collection Comptoir 1. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDrawerTest {

    /**
     * The rule starts the server before openMain runs, so the login request made there reaches it.
     */
    @Rule
    public final TestBackend.Running backend = new TestBackend.Running();
    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void openMain() throws Exception {
        CompanyActivityTest.login("multi", "multi1234");
        // The app's own preferences file; mode 0 is MODE_PRIVATE.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("TraceComptoirSharedPreferences", 0);
        // commit() writes synchronously, so the values are in place before MainActivity is built
        // and reads them.
        prefs.edit().putInt("COLLECTION_ID", 2).putString("COLLECTION_NAME", "Comptoir 1")
                .putString("COLLECTION_GUID", "a1000000-0000-4000-8000-000000000002")
                .putString("CUSTOMER_CODE", "PH-NORD").commit();
        // The same values are copied into the statics, which requests read directly rather than
        // through preferences.
        ApplicationConfiguration.CollectionGuid = "a1000000-0000-4000-8000-000000000002";
        ApplicationConfiguration.CodeCustomer = "PH-NORD";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work MainActivity posted while starting before any drawer item is used.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent choose(int id) {
        // performIdentifierAction goes through the same item listener as a tap on the drawer
        // entry.
        MainActivity.navigationView.getMenu().performIdentifierAction(id, 0);
        // getNextStartedActivity removes the intent it returns, so each call sees only the screen
        // started by this choice, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void changeCollectionClearsTheChoiceAndShowsThePickerAgain() {
        Intent next = choose(R.id.nav_change_collection);
        assertEquals(CompanyActivity.class.getName(), next.getComponent().getClassName());
        // The defaults passed here (-1 and null) differ from the stored values, so the asserts
        // prove the keys were overwritten with 0 and "" rather than left unset.
        assertEquals(0, prefs.getInt("COLLECTION_ID", -1));
        assertEquals("", prefs.getString("COLLECTION_NAME", null));
        assertEquals("", prefs.getString("COLLECTION_GUID", null));
        assertEquals("", prefs.getString("CUSTOMER_CODE", null));

        CompanyActivity picker = Robolectric.buildActivity(CompanyActivity.class, next).setup().get();
        // The picker loads the user's two collections and, with the choice cleared, starts no
        // further screen on its own.
        TestBackend.idleUntil(() -> CompanyActivityTest.rows(picker).size() == 2);
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void logoutClearsTheTokenAndOpensLogin() {
        Intent next = choose(R.id.nav_logout);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout empties both the static token and the stored token, then finishes MainActivity.
        assertEquals("", ApplicationConfiguration.Token);
        assertEquals("", prefs.getString("ACCESS_TOKEN", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerLinksOpenTheirScreens() {
        // The two arrays are read in parallel by index, so they must stay the same length and in
        // the same order.
        int[] ids = {R.id.nav_notification, R.id.nav_history, R.id.nav_psycho, R.id.nav_params};
        Class<?>[] screens = {NotificationActivity.class, HistoryActivity.class, PsychoActivity.class,
                SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), choose(ids[i]).getComponent().getClassName());
        }
    }
}
