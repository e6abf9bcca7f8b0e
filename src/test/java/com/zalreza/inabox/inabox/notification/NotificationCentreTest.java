/*
 * Drives the notification centre end to end. After sign-in, three data messages are pushed: two
 * for COMPTOIR and one for another collection. The centre is then opened from the main menu's
 * notification item. The test checks the menu badge, the rows, the intent a row tap starts, and
 * that each tapped notification leaves the list and the badge once the centre is paused and
 * resumed. It ends by checking that a recreate keeps one fragment and that the home item finishes
 * the activity.
 */
package com.zalreza.inabox.inabox.notification;

import static com.zalreza.inabox.inabox.notification.NotificationServiceTest.COMPTOIR;
import static com.zalreza.inabox.inabox.notification.NotificationServiceTest.push;
import static com.zalreza.inabox.inabox.notification.NotificationServiceTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalreza.inabox.inabox.CloturePackage.ClotureDetailActivity;
import com.zalreza.inabox.inabox.MainPackage.MainActivity;
import com.zalreza.inabox.inabox.NotificationPackage.NotificationActivity;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationCentreTest {

    /**
     * A JUnit rule wraps each test method, so the backend runs for the whole test.
     */
    @Rule
    public final TestBackend.Running backend = new TestBackend.Running();

    /** Lays the list out as a frame would and answers its row count. */
    static int rows(RecyclerView list) {
        // Robolectric runs no layout pass on its own, and a RecyclerView only creates its child
        // views during layout, so the list is measured and laid out at a fixed 480 by 800 pixels
        // first. getChildCount counts laid-out children, so it equals the row count only while
        // every row fits in those 800 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildCount();
    }

    @Test
    public void listsTheCollectionsNotificationsAndATapOpensTheTraceAndRemovesIt() throws Exception {
        NotificationServiceTest.signInSolo();
        push("1", "102", COMPTOIR, "Fermeture de caisse");
        push("4", "101", COMPTOIR, "Suppression");
        push("1", "202", "a1000000-0000-4000-8000-000000000002", "Autre comptoir");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = (TextView) MainActivity.navigationView.getMenu().findItem(R.id.nav_notification).getActionView();
        // Three messages were pushed but the badge reads 2, so it counts the two for COMPTOIR and
        // leaves out the one for the other guid.
        assertEquals("2", badge.getText().toString());
        // Selecting the item only records the intent, because Robolectric does not launch
        // activities itself; the next lines read that intent back and build NotificationActivity
        // from it.
        MainActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_notification, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        ActivityController<NotificationActivity> centre =
                Robolectric.buildActivity(NotificationActivity.class, opened).setup();
        RecyclerView list = centre.get().findViewById(R.id.collection_recycler_view);
        assertEquals(2, rows(list));
        // The first row is the first message pushed, and its body view shows the collection name,
        // Comptoir, rather than the pushed body text.
        View row = list.getChildAt(0);
        assertEquals("Fermeture de caisse", ((TextView) row.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Comptoir", ((TextView) row.findViewById(R.id.notification_body)).getText().toString());
        // The date is only checked to be non-empty because it depends on when the push ran.
        assertFalse(((TextView) row.findViewById(R.id.notification_date)).getText().toString().isEmpty());

        row.findViewById(R.id.layout_notification).performClick();
        Intent trace = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(ClotureDetailActivity.class.getName(), trace.getComponent().getClassName());
        // The extras are the pushed strings as numbers: cleTrace "102" gives traceKey 102 and
        // notificationEnum "1" gives typeNotification 1.
        assertEquals(102, trace.getIntExtra("traceKey", 0));
        assertEquals(COMPTOIR, trace.getStringExtra("collectionGuid"));
        assertEquals(1, trace.getIntExtra("typeNotification", 0));
        // Three messages were stored and two remain, so the tap deleted the tapped one at once;
        // the rows are checked again only after the pause and resume below.
        assertEquals(2, stored().size());

        // After the resume one row is left, Suppression, and the badge drops from 2 to 1.
        centre.pause().resume();
        assertEquals(1, rows(list));
        assertEquals("Suppression", ((TextView) list.getChildAt(0).findViewById(R.id.notification_title)).getText().toString());
        assertEquals("1", badge.getText().toString());

        list.getChildAt(0).findViewById(R.id.layout_notification).performClick();
        centre.pause().resume();
        // Once the last row is tapped away, the no_data view shows in place of the hidden list and
        // the badge reads 0.
        assertEquals(View.VISIBLE, centre.get().findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("0", badge.getText().toString());

        // a rotation restores the list and adds no second one on top
        assertEquals(1, centre.recreate().get().getSupportFragmentManager().getFragments().size());
        // Clicking android.R.id.home finishes the centre.
        shadowOf(centre.get()).clickMenuItem(android.R.id.home);
        assertTrue(centre.get().isFinishing());
    }
}
