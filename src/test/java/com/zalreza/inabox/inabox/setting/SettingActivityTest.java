/*
 * Checks the notification switches of the settings screen. With a type's switch off, a pushed
 * message of that type is neither stored nor posted; with it on again, the next one gets through;
 * and the switch states outlive the activity. A second test checks that the psychotrope switch is
 * hidden for a user who is not a pharmacist. The push, stored and posted helpers come from
 * NotificationServiceTest.
 */
package com.zalreza.inabox.inabox.setting;

import static com.zalreza.inabox.inabox.notification.NotificationServiceTest.COMPTOIR;
import static com.zalreza.inabox.inabox.notification.NotificationServiceTest.posted;
import static com.zalreza.inabox.inabox.notification.NotificationServiceTest.push;
import static com.zalreza.inabox.inabox.notification.NotificationServiceTest.stored;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;

import com.zalreza.inabox.inabox.Helpers.PrefsHelper;
import com.zalreza.inabox.inabox.MainPackage.MainActivity;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.SettingPackage.SettingActivity;
import com.zalreza.inabox.inabox.TestBackend;
import com.zalreza.inabox.inabox.notification.NotificationServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The switches in the order of the notification types 0 to 5. */
    static final int[] SWITCHES = {R.id.switchOpenCase, R.id.switchCloseCase, R.id.switchOpenSession,
            R.id.switchCloseSession, R.id.switchDeleteOperation, R.id.switchPsychotrope};

    /**
     * Builds one character per switch in SWITCHES order, 1 for checked and 0 for not; "110110"
     * means the open-session and psychotrope switches are off.
     */
    static String states(Activity settings) {
        StringBuilder states = new StringBuilder();
        for (int id : SWITCHES) states.append(((Switch) settings.findViewById(id)).isChecked() ? '1' : '0');
        return states.toString();
    }

    @Test
    public void eachSwitchStopsItsTypeOfMessageAndIsShownAgainLater() throws Exception {
        // The backend is started here rather than by a rule and stopped in finally, so the server
        // is shut even when an assertion fails; the other test runs without it.
        BackendServer server = TestBackend.start();
        try {
            NotificationServiceTest.signInSolo();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MainActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_params, 0);
            Activity settings = Robolectric.buildActivity(SettingActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            // All six switches start on.
            assertEquals("111111", states(settings));

            // Each pass adds exactly one stored and one posted message. With the switch off the
            // push is dropped, so both counts still equal type; with it on again they reach type +
            // 1. For type 2 they read 2 after the first push and 3 after the second.
            for (int type = 0; type < 6; type++) {
                settings.findViewById(SWITCHES[type]).performClick();
                push(String.valueOf(type), "102", COMPTOIR, "Type " + type);
                assertEquals(type, stored().size());
                assertEquals(type, posted().size());
                settings.findViewById(SWITCHES[type]).performClick();
                push(String.valueOf(type), "102", COMPTOIR, "Type " + type);
                assertEquals(type + 1, stored().size());
                assertEquals(type + 1, posted().size());
            }

            settings.findViewById(R.id.switchOpenSession).performClick();
            settings.findViewById(R.id.switchPsychotrope).performClick();
            // After turning off open-session and psychotrope, a newly built SettingActivity reads
            // "110110", so the states are kept outside the activity.
            assertEquals("110110", states(Robolectric.buildActivity(SettingActivity.class).setup().get()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void psychotropeSwitchIsHiddenForNonPharmacists() {
        // The flag is written before the activity is built. Only the psychotrope switch is
        // expected to be hidden, while delete-operation stays visible.
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).setIsPharmacist(false);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.switchPsychotrope).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.switchDeleteOperation).getVisibility());
    }
}
