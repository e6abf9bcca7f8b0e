/*
 * Drives DetailActivity through Robolectric against the local back-office server that the
 * TestBackend.Running rule starts for each test, with a session set up beforehand by
 * DashboardTest.signIn. Each test opens the screen with an intent carrying a trace key and, in one
 * case, a notification type. It then pumps the main looper with TestBackend.idleUntil until the
 * network answer is drawn, and reads the views through small helpers. The state the tests share
 * lives in the ApplicationConfiguration statics and the shadowed ConnectivityManager. A test that
 * switches the network off or changes CollectionGuid sets it back within the same test, so the
 * requests that follow reach the server again.
 */
package com.zalreza.inabox.inabox.MainNewPackage;

import static com.zalreza.inabox.inabox.MainNewPackage.DashboardTest.pullToRefresh;
import static com.zalreza.inabox.inabox.MainNewPackage.DashboardTest.shown;
import static com.zalreza.inabox.inabox.MainNewPackage.DashboardTest.str;
import static com.zalreza.inabox.inabox.MainNewPackage.DashboardTest.text;
import static com.zalreza.inabox.inabox.MainNewPackage.DashboardTest.today;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalreza.inabox.inabox.Data.Operation;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** DetailActivity's sessions and operations tabs against the stand-in back office. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @Rule
    public final TestBackend.Running backend = new TestBackend.Running();
    /**
     * Used to read colors and to look up the connectivity service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        DashboardTest.signIn();
    }

    /** Opens the screen as the dashboard's button (or a notification, with a type) does. */
    private static DetailActivity open(int traceKey, Integer typeNotification) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("traceKey", traceKey);
        // The extra is added only when a type is given, so a plain open carries no
        // typeNotification key at all.
        if (typeNotification != null) intent.putExtra("typeNotification", typeNotification);
        // setup() carries the activity through create, start and resume. The trace request is only
        // sent at this point and not yet answered, so callers still wait with idleUntil.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /** The row on screen, after a frame has laid the list out. */
    private static View row(View root, int list, int position) {
        // Advances the main looper's clock so the pending layout pass runs. Without it,
        // findViewHolderForAdapterPosition can return null and reading itemView throws a
        // NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(View root, int list) {
        RecyclerView rv = root.findViewById(list);
        // Counts 0 for a list that is missing or not visible. A hidden list that still holds an
        // adapter therefore never satisfies a poll such as "== 6".
        return rv == null || rv.getVisibility() != View.VISIBLE ? 0 : rv.getAdapter().getItemCount();
    }

    private static int logo(View row, int id) {
        // Robolectric's drawable shadow records the resource id a drawable was loaded from, which
        // lets the test compare icons by id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String snackbar(View root) {
        // The snackbar's view is added after the click, so the helper waits for its text view to
        // exist before reading it.
        TestBackend.idleUntil(() -> root.findViewById(android.support.design.R.id.snackbar_text) != null);
        return text(root, android.support.design.R.id.snackbar_text);
    }

    @Test
    public void sessionsTabThenOperationsTabThenUpLeaves() {
        DetailActivity activity = open(101, null);
        View root = activity.getWindow().getDecorView();
        TestBackend.idleUntil(() -> shown(root, R.id.cardView));

        assertEquals("990,4 DZD", text(root, R.id.amount));
        assertEquals(str(R.string.ongoing), text(root, R.id.cloture));
        // Trace 101 has two sessions; row 0 is the open one and row 1 the closed one, which also
        // shows its end amount.
        assertEquals(2, rows(root, R.id.sessionsRecyclerView));
        View open = row(root, R.id.sessionsRecyclerView, 0);
        View closed = row(root, R.id.sessionsRecyclerView, 1);
        assertEquals(R.drawable.ic_session_open_black_72dp, logo(open, R.id.sessionLogo));
        assertEquals(R.drawable.ic_session_close_black_72dp, logo(closed, R.id.sessionLogo));
        assertEquals(str(R.string.amount_end) + "378,2 DZD", text(closed, R.id.amountEnd));
        // Clicking a session row answers with a snackbar that shows the session's open date.
        open.performClick();
        assertEquals(str(R.string.open_date) + today(7, 30), snackbar(root));

        ((BottomNavigationView) activity.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_operations);
        // Selecting the operations tab starts its own request, so the test polls until all six
        // operations are listed.
        TestBackend.idleUntil(() -> rows(root, R.id.operationsRecyclerView) == 6);
        // Numero 2 is a sale on credit: its total (60), not its advance (10).
        assertEquals("60 DZD", text(row(root, R.id.operationsRecyclerView, 1), R.id.amount));
        // Position 5, the last row, is the deleted operation; it is told apart by the Stat1 title
        // color and the delete icon.
        View deleted = row(root, R.id.operationsRecyclerView, 5);
        assertEquals(app.getColor(R.color.Stat1), ((TextView) deleted.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(R.drawable.ic_delete_forever_black_72dp, logo(deleted, R.id.operationLogo));
        row(root, R.id.operationsRecyclerView, 0).performClick();
        assertEquals(str(R.string.operation_date) + today(7, 52), snackbar(root));

        // The Up item is the home menu id; handling it finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationTypeFourOpensOperationsWithTheAmountChosenByType() {
        // With type 4 the activity starts on the operations tab, as the selected-item assertion
        // below checks.
        DetailActivity activity = open(101, 4);
        View root = activity.getWindow().getDecorView();
        TestBackend.idleUntil(() -> rows(root, R.id.operationsRecyclerView) == 6);
        assertEquals(R.id.navigation_operations, ((BottomNavigationView) activity.findViewById(R.id.navigationView)).getSelectedItemId());

        // Each type is bound here into one row, reused as a scrolled list reuses it (the list keeps its
        // size, so it is not scrolled); a type not listed (99) shows no amount.
        OperationsFragment fragment = (OperationsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = root.findViewById(R.id.operationsRecyclerView);
        // Types whose row shows MontantTTC; every other listed type shows Avance. For example,
        // with 50 and 7 set below, type 7 gives "50 DZD", type 4 gives "7 DZD" and type 99 gives
        // "".
        List<Integer> byTotal = List.of(1, 2, 7, 8, 11, 15, 16, 100);
        // A single holder of view type 0 is created once and rebound for every type, so text left
        // over from an earlier type would show up as a failure.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        for (int type : new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 100, 99}) {
            Operation o = new Operation();
            o.setCleTypeOperation(type);
            o.setMontantTTC(50.0);
            o.setAvance(7.0);
            // The fragment is handed a one-operation answer directly, without a request, so
            // adapter position 0 is always the operation just built.
            fragment.operationsResponse(List.of(o));
            list.getAdapter().bindViewHolder(holder, 0);
            assertEquals("type " + type, type == 99 ? "" : byTotal.contains(type) ? "50 DZD" : "7 DZD", text(holder.itemView, R.id.amount));
        }
    }

    @Test
    public void sessionsTabOutlivesItsViewAfterAnOfflineStartOrALateAnswer() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be restored; setting null makes the app see no
        // connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Opened offline, so the sessions tab's first load finds no network.
        DetailActivity activity = open(101, null);
        View root = activity.getWindow().getDecorView();
        BottomNavigationView tabs = activity.findViewById(R.id.navigationView);
        // The helper idles after switching, so the fragment change completes and the sessions view
        // is torn down before the late answer arrives.
        tab(tabs, R.id.navigation_operations);
        // An empty answer that comes once the sessions tab's view is gone.
        activity.getFragmentSessions().traceResponse(null);

        shadowOf(cm).setActiveNetworkInfo(online);
        // Switching back rebuilds the sessions view, which now loads over the restored network.
        tabs.setSelectedItemId(R.id.navigation_sessions);
        TestBackend.idleUntil(() -> shown(root, R.id.cardView));
        // Back from the operations tab, the loaded trace shows again.
        tab(tabs, R.id.navigation_operations);
        tab(tabs, R.id.navigation_sessions);
        // Checked without waiting: the card has to reappear at once from the trace already loaded.
        assertTrue(shown(root, R.id.cardView));
    }

    /**
     * idle() runs the fragment transaction that the tab change posts on the main looper, so the
     * swap has finished when the helper returns.
     */
    private static void tab(BottomNavigationView tabs, int id) {
        tabs.setSelectedItemId(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyUnknownAndOfflineShowTheNoDataPanel() throws Exception {
        // Trace 103: closed, no sessions and no operations.
        DetailActivity activity = open(103, null);
        View root = activity.getWindow().getDecorView();
        TestBackend.idleUntil(() -> shown(root, R.id.cardView));
        // A trace with no sessions hides the sessions list and still shows the card.
        assertFalse(shown(root, R.id.sessionsRecyclerView));
        // The ecart line of trace 103 is negative: -8,2 DZD.
        assertEquals(str(R.string.ecart) + "-8,2 DZD", text(root, R.id.ecart));
        assertTrue(text(root, R.id.cloture).startsWith(str(R.string.close_date)));

        ((BottomNavigationView) activity.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_operations);
        // With no operations, the operations tab shows the no-data panel rather than an empty
        // list.
        TestBackend.idleUntil(() -> shown(root, R.id.noData));
        assertEquals(str(R.string.title_no_data), text(root, R.id.noDataTitle));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Checked straight after the pull, with no idling: offline, the no-data title switches to
        // the no-internet text.
        pullToRefresh(root.findViewById(R.id.swipeContainer));
        assertTrue(shown(root, R.id.noData));
        assertEquals(str(R.string.title_no_internet), text(root, R.id.noDataTitle));

        shadowOf(cm).setActiveNetworkInfo(online);
        // So does a refused request: 403 for a collection that is not the user's.
        ApplicationConfiguration.CollectionGuid = "a1000000-0000-4000-8000-000000000002";
        // The refresh now sends a request for the other collection, whose error ends on the same
        // panel.
        pullToRefresh(root.findViewById(R.id.swipeContainer));
        TestBackend.idleUntil(() -> shown(root, R.id.noData));
        // Put back so that the trace-999 screen below requests with the user's own collection.
        ApplicationConfiguration.CollectionGuid = DashboardTest.GUID;

        // Trace key 999 has no entry, so the second screen shows no data and no card.
        View unknown = open(999, null).getWindow().getDecorView();
        TestBackend.idleUntil(() -> shown(unknown, R.id.noData));
        assertEquals(str(R.string.title_no_data), text(unknown, R.id.noDataTitle));
        assertFalse(shown(unknown, R.id.cardView));
    }
}
