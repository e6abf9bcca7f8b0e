/*
 * Covers PsychoActivity's prescription register and PsychoDetailActivity's item list over real
 * HTTP to the local back-office server. logIn fetches a token through TestBackend.token and stores
 * it, with the collection, in both ApplicationConfiguration and the preferences file. Tests drive
 * the screens through menu actions, the custom-range date dialog, row clicks and a reflective
 * pull-to-refresh. They then wait with TestBackend.idleUntil and read rows from a RecyclerView
 * laid out at a fixed 1080x1920. Errors are provoked by changing CollectionGuid or Token in the
 * statics, or by nulling the shadow's network, and snackbar messages are found by scanning every
 * TextView under mainLayout.
 */
package com.zalreza.inabox.inabox.PsychoPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.MainPackage.MainActivity;
import com.zalreza.inabox.inabox.PsychoDetailPackage.PsychoDetailActivity;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The prescriptions register and a prescription's detail, against the back-office stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PsychoActivityTest {

    /**
     * The user's own collection; tests switch CollectionGuid away from it to get an error and then
     * back to reload.
     */
    private static final String GUID = "a1000000-0000-4000-8000-000000000001";
    @Rule
    public final TestBackend.Running backend = new TestBackend.Running();
    private Application app;

    @Before
    public void logIn() throws Exception {
        // Runs after the rule has started the server, which the token request below depends on.
        app = RuntimeEnvironment.getApplication();
        // Saved as the login and the collection picker save them.
        ApplicationConfiguration.Token = TestBackend.token("solo", "solo1234");
        // The statics are what requests read, while the preferences write below is what screens
        // reloading their state would find.
        ApplicationConfiguration.CollectionGuid = GUID;
        ApplicationConfiguration.CodeCustomer = "PH-SOLO";
        ApplicationConfiguration.CollectionName = "Comptoir";
        ApplicationConfiguration.Username = "solo";
        app.getSharedPreferences("TraceComptoirSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("ACCESS_TOKEN", ApplicationConfiguration.Token).putString("COLLECTION_GUID", GUID)
                .putString("CUSTOMER_CODE", "PH-SOLO").putString("COLLECTION_NAME", "Comptoir").commit();
    }

    @Test
    public void drawerOpensTheRegisterWithPresetsCustomRangeAndDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_psycho, 0);
        // The drawer action only records an intent; the register is then built from that very
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PsychoActivity.class.getName(), intent.getComponent().getClassName());
        PsychoActivity activity = Robolectric.buildActivity(PsychoActivity.class, intent).setup().get();

        // Last 7 days by default: today's and the one of two days ago, newest first.
        assertEquals(List.of("M. Haddad", "Mme Larbi"), clients(activity, 2));
        // Row 0 is the newest prescription and carries the address, prescriber and date lines.
        View row = row(activity, 0);
        assertEquals("12 rue des Lilas", text(row, R.id.address));
        assertEquals("Prescripteur : Dr Benali", text(row, R.id.user));
        assertFalse(text(row, R.id.date).isEmpty());
        assertEquals("7 derniers jours", text(activity, R.id.datePicked));

        // Tapping the date line opens the menu; its presets reload the list.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The click posts the showing of the toolbar's overflow menu; the idle below lets it
        // happen before the check.
        activity.findViewById(R.id.dateLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbar.isOverflowMenuShowing());
        // Each preset starts a reload; clients() waits for the new row count with the spinner
        // stopped.
        toolbar.getMenu().performIdentifierAction(R.id.last_30_days, 0);
        assertEquals(List.of("M. Haddad", "Mme Larbi", "M. Ferhat"), clients(activity, 3));
        toolbar.getMenu().performIdentifierAction(R.id.life_time, 0);
        // The life-time preset lists all four prescriptions and leaves the dateDiff line empty.
        assertEquals(4, clients(activity, 4).size());
        assertEquals("Depuis le début", text(activity, R.id.datePicked));
        assertEquals("", text(activity, R.id.dateDiff));

        // Custom range: 12 to 9 days ago holds only the prescription of ten days ago.
        toolbar.getMenu().performIdentifierAction(R.id.custom, 0);
        // The dialog fragment is added through a posted transaction, so the looper must idle
        // before findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Date_Piker_Dialog");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        List<DatePicker> pickers = new ArrayList<>();
        // collect walks the dialog's views in tree order; the test treats the first DatePicker
        // found as the start of the range and the second as its end.
        collect(dialog.getWindow().getDecorView(), DatePicker.class, pickers);
        setDay(pickers.get(0), -12);
        setDay(pickers.get(1), -9);
        // Confirming the dialog applies the range and reloads, and the label changes to the custom
        // text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("M. Ferhat"), clients(activity, 1));
        assertEquals("Personnalisée", text(activity, R.id.datePicked));

        // A row opens its detail with the prescription's key, which lists its items.
        row(activity, 0).performClick();
        // A row click starts the detail screen with the prescription key under "CleOrdonnancier";
        // 1003 is the key of the only row in this range.
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(1003, detailIntent.getExtras().get("CleOrdonnancier"));
        PsychoDetailActivity detail = Robolectric.buildActivity(PsychoDetailActivity.class, detailIntent).setup().get();
        RecyclerView items = detail.findViewById(R.id.recyclerView);
        // The detail screen loads its items asynchronously, so the test waits for all three before
        // reading row 0.
        TestBackend.idleUntil(() -> items.getAdapter().getItemCount() == 3);
        View item = laidOutRow(items, 0);
        assertEquals("Tramadol 50 mg", text(item, R.id.designation));
        assertEquals("Antalgique", text(item, R.id.family));
        assertEquals("3", text(item, R.id.quantity));

        // A reload that finds none empties the list.
        activity.showData(List.of());
        // showData is called directly with an empty list: the adapter ends up with no items and
        // the no-data panel is shown.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noData).getVisibility());

        // Up leaves.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Up from the register finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorCodeShowsNoDataAndSwipeReloads() throws Exception {
        // A collection that is not the user's: 403.
        ApplicationConfiguration.CollectionGuid = "a1000000-0000-4000-8000-000000000002";
        // Built with no intent, and with the statics pointing at the other collection, so the
        // first load fails.
        PsychoActivity activity = Robolectric.buildActivity(PsychoActivity.class).setup().get();
        // The error reaches the user as a snackbar whose text joins the HTTP code with the no-data
        // message.
        TestBackend.idleUntil(() -> snackTexts(activity).contains("403 - Aucune donnée"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noData).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        ApplicationConfiguration.CollectionGuid = GUID;
        // With the collection set back, a pull reloads the last seven days' two rows and hides the
        // panel.
        swipe(activity.findViewById(R.id.swipeContainer));
        assertEquals(2, clients(activity, 2).size());
        assertEquals(View.GONE, activity.findViewById(R.id.noData).getVisibility());

        // An error after a load leaves none of its rows listed.
        ApplicationConfiguration.CollectionGuid = "a1000000-0000-4000-8000-000000000002";
        // A failing reload after a good one must also empty the adapter, not leave the earlier
        // rows.
        swipe(activity.findViewById(R.id.swipeContainer));
        TestBackend.idleUntil(() -> activity.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void offlineShowsTheOfflineMessageAndLoadsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        PsychoActivity activity = Robolectric.buildActivity(PsychoActivity.class).setup().get();
        // The offline snackbar appears on the first load attempt.
        TestBackend.idleUntil(() -> snackTexts(activity).contains("Hors ligne"));
        // A load would turn the spinner on at once.
        swipe(activity.findViewById(R.id.swipeContainer));
        // The pull still leaves no rows, and the refresh spinner is not running.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeContainer)).isRefreshing());
    }

    @Test
    public void detailShowsNoDataForAnEmptyListAndSwipeReloadsAfterAnError() throws Exception {
        // Prescription 2001 belongs to another collection: its item list here is empty.
        Intent intent = new Intent(app, PsychoDetailActivity.class).putExtra("CleOrdonnancier", 2001);
        // Opens with key 2001, whose request answers with an empty list.
        PsychoDetailActivity empty = Robolectric.buildActivity(PsychoDetailActivity.class, intent).setup().get();
        SwipeRefreshLayout swipe = empty.findViewById(R.id.swipeContainer);
        // The test waits for the spinner to stop before checking the panel.
        TestBackend.idleUntil(() -> !swipe.isRefreshing());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noData).getVisibility());

        // Without a valid token: 401; with it again, a swipe lists the items.
        String token = ApplicationConfiguration.Token;
        // An invalid token makes the server refuse the request with 401.
        ApplicationConfiguration.Token = "expired";
        // The same intent object is reused with its key replaced.
        intent.putExtra("CleOrdonnancier", 1001);
        PsychoDetailActivity detail = Robolectric.buildActivity(PsychoDetailActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> snackTexts(detail).contains("401 - Aucune donnée"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.noData).getVisibility());
        ApplicationConfiguration.Token = token;
        // The token is back, so this pull loads the two items of prescription 1001 and hides the
        // panel.
        swipe(detail.findViewById(R.id.swipeContainer));
        RecyclerView items = detail.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> items.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, detail.findViewById(R.id.noData).getVisibility());
    }

    /**
     * Waits for both the expected count and a stopped spinner, so rows from an earlier load that
     * happen to match the count are not read while a reload is running. It returns the client name
     * of each row in list order.
     */
    private static List<String> clients(PsychoActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == count
                && !((SwipeRefreshLayout) activity.findViewById(R.id.swipeContainer)).isRefreshing());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(text(laidOutRow(list, i), R.id.client));
        return out;
    }

    private static View row(PsychoActivity activity, int position) {
        return laidOutRow(activity.findViewById(R.id.recyclerView), position);
    }

    private static View laidOutRow(RecyclerView list, int position) {
        // RecyclerView only creates holders for rows it has laid out. Measuring and laying out at
        // a fixed 1080x1920 screen makes the first rows exist, and
        // findViewHolderForAdapterPosition returns null for a row that does not fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Object parent, int id) {
        // Accepts either a View or an Activity as the parent; any other type fails with a
        // ClassCastException.
        View v = parent instanceof View ? ((View) parent).findViewById(id) : ((Activity) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    public static void setDay(DatePicker picker, int offset) {
        // Today's date shifted by offset days. Calendar carries the shift across months and years,
        // so -12 on the 5th of a month lands in the month before. The month is zero-based in both
        // Calendar and updateDate, so it passes through unchanged.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /** The pull-to-refresh gesture ends in the layout's refresh listener. */
    private static void swipe(SwipeRefreshLayout layout) throws Exception {
        // Reads SwipeRefreshLayout's private mListener field by reflection and calls onRefresh
        // directly, skipping the gesture and its spinner animation. This depends on the support
        // library keeping that field name.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    private static List<String> snackTexts(Activity activity) {
        List<TextView> views = new ArrayList<>();
        // The scan collects every TextView under mainLayout, so callers look for one message among
        // all the screen's texts.
        collect(activity.findViewById(R.id.mainLayout), TextView.class, views);
        List<String> out = new ArrayList<>();
        for (TextView v : views) out.add(v.getText().toString());
        return out;
    }

    /**
     * A depth-first, pre-order walk that adds a matching parent before its children, which fixes
     * the order in which DatePickers are found.
     */
    public static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }
}
