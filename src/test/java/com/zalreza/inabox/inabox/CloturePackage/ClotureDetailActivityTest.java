/*
 * Robolectric tests of ClotureDetailActivity against the TestBackend rule. Each test signs in
 * first and opens the activity through open with a trace key and an optional notification type.
 * They check the figures shown, where the detail button and Up lead, and which screen each
 * notification type starts. Started activities are read from the activity's shadow instead of
 * being launched, except where a test builds DetailActivity itself to read its selected tab.
 */
package com.zalreza.inabox.inabox.CloturePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.TextView;

import com.zalreza.inabox.inabox.MainNewPackage.DashboardTest;
import com.zalreza.inabox.inabox.MainNewPackage.DetailActivity;
import com.zalreza.inabox.inabox.MainNewPackage.MainFragment;
import com.zalreza.inabox.inabox.PsychoPackage.PsychoActivity;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClotureDetailActivityTest {

    @Rule
    public final TestBackend.Running backend = new TestBackend.Running();

    @Before
    public void setUp() throws Exception {
        DashboardTest.signIn();
    }

    /**
     * typeNotification is boxed so that null means the extra is left out entirely, which the
     * activity reads as 0, as it does for a history row; setup runs the activity through create,
     * start and resume.
     */
    private static ClotureDetailActivity open(int traceKey, Integer typeNotification) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClotureDetailActivity.class).putExtra("traceKey", traceKey);
        if (typeNotification != null) intent.putExtra("typeNotification", typeNotification);
        return Robolectric.buildActivity(ClotureDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheGivenTraceWithTheButtonToItsDetailAndUpLeaves() {
        ClotureDetailActivity activity = open(102, null);
        // The amounts are read only once dataLayout is visible, the condition handed to idleUntil
        // for the trace having loaded.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.dataLayout).getVisibility() == View.VISIBLE);

        assertTrue(((TextView) activity.findViewById(R.id.amountEnd)).getText().toString().endsWith("1 755,8 DZD"));
        assertTrue(((TextView) activity.findViewById(R.id.ecart)).getText().toString().endsWith("12,5 DZD"));
        activity.findViewById(R.id.fabDetail).performClick();
        // getNextStartedActivity takes the recorded intent off the shadow's queue, so a later call
        // sees the next start, not this one.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("traceKey", 0));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationTypesRouteToPrescriptionsOrTheDetailTab() {
        // Type 5 must start PsychoActivity from the fragment on opening, with no click.
        Intent psycho = shadowOf(open(101, 5)).getNextStartedActivity();
        assertEquals(PsychoActivity.class.getName(), psycho.getComponent().getClassName());

        for (int type : new int[]{3, 4}) {
            Intent detail = shadowOf(open(101, type)).getNextStartedActivity();
            assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(101, detail.getIntExtra("traceKey", 0));
            // Building DetailActivity from the recorded intent shows the tab the type selects: 4
            // gives operations and 3 gives sessions.
            DetailActivity tabs = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
            int tab = ((BottomNavigationView) tabs.findViewById(R.id.navigationView)).getSelectedItemId();
            assertEquals(type == 4 ? R.id.navigation_operations : R.id.navigation_sessions, tab);
        }

        // Outside history mode too, the detail opens on the notified trace.
        ClotureDetailActivity host = open(102, null);
        // commitNow swaps the fragment synchronously, so the start it triggers is recorded before
        // the assertion reads it; passing false turns history mode off.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.cloture_activity_fragment,
                MainFragment.Companion.newInstance(false, 101, null, 3)).commitNow();
        assertEquals(101, shadowOf(host).getNextStartedActivity().getIntExtra("traceKey", 0));
    }
}
