/*
 * Robolectric tests of the history screen against the backend rule: opening it from the drawer,
 * the week's rows and their colours, preset and custom date ranges, a row opening its trace,
 * offline reading from the ObjectBox store, and a refused token. The helpers read the fragment's
 * RecyclerView and adapter data. loaded checks both that the swipe refresh has stopped and the row
 * count, so a wait does not end on a list still loading. Menu items are fired through the
 * toolbar's own menu, as a tap on them would be.
 */
package com.zalreza.inabox.inabox.HistoryFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;
import com.zalreza.inabox.inabox.CloturePackage.ClotureDetailActivity;
import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.ResumeOperationComptoir;
import com.zalreza.inabox.inabox.Data.ResumeOperationComptoir_;
import com.zalreza.inabox.inabox.Data.Trace;
import com.zalreza.inabox.inabox.Helpers.PrefsHelper;
import com.zalreza.inabox.inabox.HistoryFragment.Data.RecyclerViewHistoryItem;
import com.zalreza.inabox.inabox.LoginPackage.LoginActivity;
import com.zalreza.inabox.inabox.MainNewPackage.DashboardTest;
import com.zalreza.inabox.inabox.PsychoPackage.PsychoActivityTest;
import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject;
import com.zalreza.inabox.inabox.MainPackage.MainActivity;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.ServerConnection.Trace.TraceServiceDB;
import com.zalreza.inabox.inabox.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Rule
    public final TestBackend.Running backend = new TestBackend.Running();
    private HistoryActivity history;

    private RecyclerView list() {
        return history.findViewById(R.id.recyclerView);
    }

    /**
     * The count alone could match a stale list while a refresh is still running, hence the refresh
     * check too.
     */
    private boolean loaded(int rows) {
        return !((SwipeRefreshLayout) history.findViewById(R.id.swipeContainer)).isRefreshing()
                && list().getAdapter().getItemCount() == rows;
    }

    private List<Integer> keys() {
        List<Integer> keys = new ArrayList<>();
        // The cleTrace of each adapter entry, in display order.
        for (RecyclerViewHistoryItem item : ((HistoryFragment.HistoryRecyclerViewAdapter) list().getAdapter()).getData()) {
            keys.add(item.cleTrace);
        }
        return keys;
    }

    private String text(int id) {
        return ((TextView) history.findViewById(id)).getText().toString();
    }

    private void choose(int menuItem) {
        Toolbar toolbar = history.findViewById(R.id.toolbar);
        // performIdentifierAction runs the item as if it were chosen, here with no flags.
        toolbar.getMenu().performIdentifierAction(menuItem, 0);
    }

    private HistoryFragment.HistoryViewHolder row(int position) {
        return (HistoryFragment.HistoryViewHolder) list().findViewHolderForAdapterPosition(position);
    }

    private int colour(int res) {
        // Resolves the colour with the activity's theme, to compare against the text colours set
        // on the rows.
        return history.getColor(res);
    }

    private long storedTraces() {
        // Counts every Trace in the application's box store, including those outside the range on
        // screen.
        return ((App) RuntimeEnvironment.getApplication()).getBoxStore().boxFor(Trace.class).getAll().size();
    }

    private void openFromTheDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The history screen is built from the intent the drawer item started, so the test covers
        // what the drawer passes.
        MainActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_history, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    @Test
    public void historyListsTheWeekThenPresetAndCustomRangesAndARowOpensItsTrace() throws Exception {
        DashboardTest.signIn();
        // A tall screen lets every row lay out, so each has a view holder to read.
        RuntimeEnvironment.setQualifiers("+h1200dp");
        openFromTheDrawer();
        // Five traces are stored, but only four fall in the default last-7-days range.
        TestBackend.idleUntil(() -> storedTraces() == 5 && loaded(4));

        assertEquals(history.getString(R.string.last_7_days), text(R.id.datePicked));
        assertTrue(text(R.id.dateDiff).contains(" - "));
        assertEquals(List.of(101, 102, 103, 104), keys());
        // 101 is open: no gap line and the ongoing colour; 102, 103, 104 have gaps +, - and 0.
        assertEquals(View.GONE, row(0).getDetailsLayout().getVisibility());
        assertEquals(colour(R.color.success), row(0).getTimestamp().getCurrentTextColor());
        assertTrue(row(1).getRowClosingAmount().getText().toString().endsWith("1 755,8 DZD"));
        assertTrue(row(1).getRowCa().getText().toString().endsWith("1 770,6 DZD"));
        // The percent is formatted with the default locale's decimal sign, as the row does.
        assertEquals(String.format("%.2f", 0.72) + "%", row(1).getRowGapPercent().getText().toString());
        assertEquals(colour(R.color.success), row(1).getRowGapPercent().getCurrentTextColor());
        assertEquals(colour(R.color.error), row(2).getRowGapPercent().getCurrentTextColor());
        assertEquals(colour(R.color.secondary_text), row(3).getRowClosingAmount().getCurrentTextColor());

        // Tapping the date line opens the menu; its 30-day preset adds 105.
        history.findViewById(R.id.dateLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Toolbar) history.findViewById(R.id.toolbar)).isOverflowMenuShowing());
        choose(R.id.last_30_days);
        TestBackend.idleUntil(() -> loaded(5));
        assertEquals(history.getString(R.string.last_30_days), text(R.id.datePicked));

        // Custom range through the picker: 25 to 15 days ago holds 105 alone.
        choose(R.id.custom);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a framework fragment, so it is found through getFragmentManager under the
        // tag the screen gives it.
        SmoothDateRangePickerFragment picker =
                (SmoothDateRangePickerFragment) history.getFragmentManager().findFragmentByTag("Date_Piker_Dialog");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        List<DatePicker> pickers = new ArrayList<>();
        // The first DatePicker found sets the start day and the second the end, given as days from
        // today.
        PsychoActivityTest.collect(dialog.getWindow().getDecorView(), DatePicker.class, pickers);
        PsychoActivityTest.setDay(pickers.get(0), -25);
        PsychoActivityTest.setDay(pickers.get(1), -15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> loaded(1));
        assertEquals(List.of(105), keys());
        assertEquals("Personnalisée", text(R.id.datePicked));

        // Tapping the row must open ClotureDetailActivity with that row's trace key.
        row(0).getRowLayout().performClick();
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(ClotureDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(105, opened.getIntExtra("traceKey", 0));
    }

    @Test
    public void offlineHistoryShowsTheTracesTheOnlineVisitStored() throws Exception {
        DashboardTest.signIn();
        ActivityController<HistoryActivity> online = Robolectric.buildActivity(HistoryActivity.class).setup();
        history = online.get();
        TestBackend.idleUntil(() -> storedTraces() == 5 && loaded(4));
        // Loading the history also stored ResumeOperationComptoir rows; ten of them belong to
        // trace 102.
        long resumeRows = ((App) RuntimeEnvironment.getApplication()).getBoxStore().boxFor(ResumeOperationComptoir.class)
                .query().equal(ResumeOperationComptoir_.CleTrace, 102).build().count();
        assertEquals(10, resumeRows);

        // Reopened offline: the week's traces come from the store.
        online.pause().stop().destroy();
        ConnectivityManager cm = (ConnectivityManager) history.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Offline, the last-7-days range shows three stored traces, and 101 is not among them.
        TestBackend.idleUntil(() -> loaded(3));
        assertEquals(List.of(102, 103, 104), keys());
        assertEquals(history.getString(R.string.title_no_internet), text(R.id.noDataTitle));
        // The lifetime range lists all five stored traces.
        choose(R.id.life_time);
        TestBackend.idleUntil(() -> loaded(5));

        List<TraceObject> unbounded = new ArrayList<>();
        // Null bounds and 0 ask the store for every trace; the assertion right after relies on the
        // callback having run before getListTrace returns.
        new TraceServiceDB(history.getApplication()).getListTrace(null, null, null, 0, (code, traces) -> unbounded.addAll(traces));
        assertEquals(5, unbounded.size());
    }

    @Test
    public void aRefusedTokenSendsTheUserBackToLogin() {
        DashboardTest.keep("expired-token");
        history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // peek leaves the started intent queued, so the assertion below can still take it.
        TestBackend.idleUntil(() -> shadowOf(history).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        assertTrue(history.isFinishing());
        // On the way back to login the saved token is cleared to an empty string.
        assertEquals("", PrefsHelper.getInstance(history).getUserToken());
    }
}
