/*
 * Tests MainActivity's navigation drawer and MainFragment's dashboard against the TestBackend
 * server. Before each test, signIn fetches a token for solo and writes the whole session into
 * ApplicationConfiguration's statics, PrefsHelper and the PREFS_NAME preferences, where the
 * screens read it. Some tests start MainActivity and wait until the data layout and the
 * subscription banner are both shown. Others call the fragment's traceResponse and
 * subscriptionsResponse directly with built objects, to reach each branch without the server.
 * Reflection on private fields fires the SwipeRefreshLayout listener and reads the PieChart's
 * series, since neither is reachable through the widgets under Robolectric.
 */
package com.zalreza.inabox.inabox.MainNewPackage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.devexpress.dxcharts.PieChart;
import com.devexpress.dxcharts.PieSeries;
import com.devexpress.dxcharts.PieSeriesData;
import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.NotificationObject;
import com.zalreza.inabox.inabox.Data.Subscription;
import com.zalreza.inabox.inabox.Data.Trace;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.PrefsHelper;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.ITraceServerAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.TraceAPI;
import com.zalreza.inabox.inabox.MainPackage.Data.NotificationTokenDto;
import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject;
import com.zalreza.inabox.inabox.MainPackage.MainActivity;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.ServerConnection.Trace.TraceService;
import com.zalreza.inabox.inabox.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** MainActivity's drawer and MainFragment's dashboard against the stand-in back office. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Collection GUID of solo's Comptoir; it is stored as the chosen collection and used on
     * notifications that belong to it.
     */
    static final String GUID = "a1000000-0000-4000-8000-000000000001";
    /**
     * JUnit runs this TestBackend rule around every test, so the server is there for signIn in
     * setUp.
     */
    @Rule
    public final TestBackend.Running backend = new TestBackend.Running();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        signIn();
    }

    /** POSTs /token as solo and keeps what login and the choice of Comptoir (PH-SOLO) keep. */
    public static void signIn() throws Exception {
        // The token is issued by the running back end, so later requests made with it are
        // accepted.
        keep(TestBackend.token("solo", "solo1234"));
    }

    /** Keeps that token and the rest of solo's session, as login and the choice of Comptoir do. */
    public static void keep(String token) {
        // The app reads these statics as the current session, so they are set in addition to the
        // stored preferences.
        ApplicationConfiguration.Token = token;
        ApplicationConfiguration.Username = "solo";
        ApplicationConfiguration.CodeCustomer = "PH-SOLO";
        ApplicationConfiguration.CollectionGuid = GUID;
        ApplicationConfiguration.CollectionName = "Comptoir";
        // Keeps the same values in PrefsHelper, including the enterprise name that only lives
        // there.
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUserToken(ApplicationConfiguration.Token);
        prefs.setUserName("solo");
        prefs.setEnterpriseName("Pharmacie du Marché");
        prefs.setCollectionGuid(GUID);
        prefs.setCollectionName("Comptoir");
        // commit() writes the customer code synchronously, so it is already stored when the
        // activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(ApplicationConfiguration.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString("CUSTOMER_CODE", "PH-SOLO").commit();
    }

    /** Today at that time, as the screens show dates. */
    static String today(int hour, int minute) {
        // Only hour and minute are replaced, so the date is today's, and the format drops seconds.
        // For example, today(7, 30) gives "07:30" followed by today's dd/MM/yyyy.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        return new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.FRANCE).format(cal.getTime());
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        // A missing view counts as not shown, as do INVISIBLE and GONE.
        View v = root.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /**
     * What a pull-down gesture ends in: the layout calls its refresh listener. (Under Robolectric the
     * gesture stops short of it: the call waits for View.onAnimationEnd, which is never run.)
     */
    static void pullToRefresh(View swipeContainer) throws Exception {
        // mListener is private in SwipeRefreshLayout, so reflection is the only way to reach the
        // listener that the fragment registered.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeContainer)).onRefresh();
    }

    private MainActivity startDashboard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits for both the data layout and the subscription banner, so that assertions on either
        // one do not race its load.
        TestBackend.idleUntil(() -> shown(root, R.id.dataLayout) && shown(root, R.id.expiredLayout));
        return activity;
    }

    /** The pie's slices as label=value, read from the chart stand-in. */
    @SuppressWarnings("unchecked")
    private static List<String> slices(View root) throws Exception {
        // The chart keeps its series in a private field, read here through reflection.
        Field field = PieChart.class.getDeclaredField("series");
        field.setAccessible(true);
        List<String> out = new ArrayList<>();
        for (PieSeries s : (List<PieSeries>) field.get(root.findViewById(R.id.chart))) {
            PieSeriesData data = s.getData();
            // Values print through Double.toString, so a slice of 20 reads "20.0".
            for (int i = 0; i < data.getDataCount(); i++) out.add(data.getLabel(i) + "=" + data.getValue(i));
        }
        return out;
    }

    private static NotificationObject notification(String guid) {
        NotificationObject n = new NotificationObject();
        n.NotificationCollectionGuid = guid;
        return n;
    }

    @Test
    public void dashboardShowsTheOpenTraceAndOpensItsDetail() throws Exception {
        ((App) app).getBoxStore().boxFor(NotificationObject.class)
                .put(Arrays.asList(notification(GUID), notification(GUID), notification("a1000000-0000-4000-8000-000000000002")));
        MainActivity activity = startDashboard();
        View root = activity.getWindow().getDecorView();

        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals("solo", text(nav.getHeaderView(0), R.id.userName));
        assertEquals("Comptoir", text(nav.getHeaderView(0), R.id.collection));
        assertEquals("2", ((TextView) nav.getMenu().findItem(R.id.nav_notification).getActionView()).getText().toString());

        // Amounts follow French formatting, with a comma decimal and the DZD suffix.
        assertEquals("990,4 DZD", text(root, R.id.amount));
        assertEquals(str(R.string.started_by) + "Amina", text(root, R.id.user));
        assertEquals(str(R.string.amount_start) + "150 DZD", text(root, R.id.amountStart));
        // An open trace has no closing amount yet, so the field is empty.
        assertEquals("", text(root, R.id.amountEnd));
        assertEquals(str(R.string.open_date) + today(7, 30), text(root, R.id.preparation));
        assertEquals(str(R.string.ongoing), text(root, R.id.cloture));
        assertFalse(shown(root, R.id.ecart));
        assertTrue(shown(root, R.id.lastOpCardView));
        assertEquals(today(11, 42), text(root, R.id.lastOp));
        assertEquals(str(R.string.ca) + "915,4 DZD", text(root, R.id.ca));
        assertEquals(str(R.string.average_basket) + "26,15 DZD", text(root, R.id.averageBasket));
        assertEquals(str(R.string.sales_index) + "1,8", text(root, R.id.salesIndex));
        // The slices come in this order: paid sales, credit advances, then total instance.
        assertEquals(List.of(str(R.string.paid_sale) + "=820.4", str(R.string.credit_advance) + "=20.0",
                str(R.string.total_instance) + "=18.5"), slices(root));
        // The stand-in refuses every licence.
        assertEquals(str(R.string.licence_state_suspended_title), text(root, R.id.subscriptionTitle));

        // Per-type table: only the credit rows (2 and 100) expand, to amount, payment and rest.
        RecyclerView table = root.findViewById(R.id.recyclerView);
        // The per-type table of the open trace has five rows.
        assertEquals(5, table.getAdapter().getItemCount());
        View paidRow = table.findViewHolderForAdapterPosition(0).itemView;
        View creditRow = table.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(shown(creditRow, R.id.downImage));
        // Tapping a row that is not a credit row leaves its detail hidden; tapping the credit row
        // toggles its detail open and then closed.
        paidRow.performClick();
        assertFalse(shown(paidRow, R.id.plusLayout));
        creditRow.performClick();
        assertTrue(shown(creditRow, R.id.plusLayout));
        assertEquals("75 DZD", text(creditRow, R.id.restPlus));
        creditRow.performClick();
        assertFalse(shown(creditRow, R.id.plusLayout));
        // A row recycled from a type that hides the amount (5) or the payment (1) shows it again.
        RecyclerView.ViewHolder holder = table.getAdapter().createViewHolder(table, 0);
        table.getAdapter().bindViewHolder(holder, 2);
        table.getAdapter().bindViewHolder(holder, 0);
        assertTrue(shown(holder.itemView, R.id.amount));
        table.getAdapter().bindViewHolder(holder, 2);
        assertTrue(shown(holder.itemView, R.id.payment));

        root.findViewById(R.id.fabDetail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // traceKey carries the open trace's key to DetailActivity; 0 is the fallback when the
        // extra is missing.
        assertEquals(101, next.getIntExtra("traceKey", 0));
    }

    @Test
    public void offlineShowsNoInternetAndASwipeLoadsOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info so it can be restored later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Without a network only the no-data view is expected, so this start does not wait on
        // startDashboard's layouts.
        View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        TestBackend.idleUntil(() -> shown(root, R.id.noData));
        assertEquals(str(R.string.title_no_internet), text(root, R.id.noDataTitle));
        assertFalse(shown(root, R.id.dataLayout));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the refresh listener reloads the dashboard without a new activity.
        pullToRefresh(root.findViewById(R.id.swipeContainer));
        TestBackend.idleUntil(() -> shown(root, R.id.dataLayout));
        // The same title view now reads "no data" instead of "no internet".
        assertEquals(str(R.string.title_no_data), text(root, R.id.noDataTitle));
    }

    /**
     * A set closing date makes the trace a closed one; the closing amount of 510 shows as "510
     * DZD", and the other totals are left to each case.
     */
    private static TraceObject closedTrace(Double ecart, Double ca, Double paid, Double supply) {
        TraceObject o = new TraceObject();
        o.Trace = new Trace();
        o.Trace.DateCloture = new Date();
        o.Trace.MontantCloture = 510.0;
        o.Trace.Ecart = ecart;
        o.Trace.CA = ca;
        o.Trace.TotalVentePaye = paid;
        o.Trace.TotalReglement = 0.0;
        o.Trace.TotalAlimentationCaisse = supply;
        return o;
    }

    @Test
    public void closedTraceShowsTheGapByItsSignAndPiesOnlyNonZeroTotals() throws Exception {
        MainActivity activity = startDashboard();
        View root = activity.getWindow().getDecorView();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_fragment);
        TextView ecart = root.findViewById(R.id.ecart);

        // Positive gap: Stat3 colour and the trending-up icon. A null CA hides the CA card, and
        // the null or zero totals are left out of the pie.
        fragment.traceResponse(closedTrace(12.5, null, 400.0, 30.0));
        assertEquals(str(R.string.ecart) + "12,5 DZD", ecart.getText().toString());
        assertEquals(app.getColor(R.color.Stat3), ecart.getCurrentTextColor());
        // Index 2 of getCompoundDrawables is the drawable on the end side of the text.
        assertEquals(R.drawable.ic_trending_up_black_24dp, shadowOf(ecart.getCompoundDrawables()[2]).getCreatedFromResId());
        assertTrue(shown(root, R.id.ecart));
        assertTrue(text(root, R.id.cloture).startsWith(str(R.string.close_date)));
        assertEquals(str(R.string.amount_end) + "510 DZD", text(root, R.id.amountEnd));
        assertFalse(shown(root, R.id.lastOpCardView));
        assertFalse(shown(root, R.id.caCardView));
        assertEquals(List.of(str(R.string.paid_sale) + "=400.0", str(R.string.alim_box) + "=30.0"), slices(root));

        // Negative gap: Stat1 colour and the trending-down icon; a CA value shows the CA card
        // again.
        fragment.traceResponse(closedTrace(-8.2, 920.0, 400.0, 30.0));
        assertEquals(app.getColor(R.color.Stat1), ecart.getCurrentTextColor());
        assertEquals(R.drawable.ic_trending_down_red_900_24dp, shadowOf(ecart.getCompoundDrawables()[2]).getCreatedFromResId());
        assertTrue(shown(root, R.id.caCardView));

        // Zero gap: secondary text colour and the neutral chart icon. With every total zero or
        // null, the pie is empty.
        fragment.traceResponse(closedTrace(0.0, null, 0.0, null));
        assertEquals(app.getColor(R.color.secondary_text), ecart.getCurrentTextColor());
        assertEquals(R.drawable.ic_show_chart_black_24dp, shadowOf(ecart.getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals(List.of(), slices(root));

        // A null trace switches the screen to the no-data view.
        fragment.traceResponse(null);
        assertTrue(shown(root, R.id.noData));
        assertFalse(shown(root, R.id.dataLayout));
    }

    /**
     * The end date is today shifted by endInDays, written as yyyy-MM-dd followed by T00:00:00.
     */
    private static Subscription subscription(Integer licence, Integer collection, Integer state, int endInDays) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, endInDays);
        Subscription s = new Subscription();
        s.setLicenceState(licence);
        s.setCollectionState(collection);
        s.setSubscriptionState(state);
        s.setSubscriptionEndDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime()) + "T00:00:00");
        return s;
    }

    @Test
    public void bannerFollowsLicenceCollectionAndSubscriptionStates() {
        MainActivity activity = startDashboard();
        View root = activity.getWindow().getDecorView();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_fragment);
        // Each pair is a subscription and the banner title expected for it, with null meaning the
        // banner stays hidden. For example, licence 1, collection 1, state 2 ending in 30 days
        // shows no banner, while a past end date shows the expired title.
        Object[][] cases = {
                {subscription(1, 2, 2, 100), R.string.collection_state_suspended_title},
                {subscription(1, 1, 0, 100), R.string.subscription_state_any_title},
                {subscription(1, 1, 1, 100), R.string.subscription_state_suspended_title},
                {subscription(1, 1, 3, 100), R.string.subscription_state_waiting_title},
                {subscription(1, 1, 2, -1), R.string.subscription_state_expired_title},
                {subscription(1, 1, 2, 30), null},
                {subscription(null, 1, 2, 100), R.string.licence_state_suspended_title},
                {null, null},
        };
        for (Object[] c : cases) {
            fragment.subscriptionsResponse((Subscription) c[0]);
            // The banner must be visible exactly when a title is expected.
            assertEquals(c[1] != null, shown(root, R.id.expiredLayout));
            if (c[1] != null) assertEquals(str((Integer) c[1]), text(root, R.id.subscriptionTitle));
        }

        // Otherwise the same as the hidden case, except that it ends in 3 days instead of 30. The
        // banner then shows on an accent-coloured background.
        fragment.subscriptionsResponse(subscription(1, 1, 2, 3));
        assertTrue(shown(root, R.id.expiredLayout));
        assertEquals(app.getColor(R.color.colorAccent), ((ColorDrawable) root.findViewById(R.id.expiredLayout).getBackground()).getColor());
    }

    @Test
    public void deviceTokenIsPostedForTheUserAndStored() {
        // setFirebaseToken both sends and stores the device token; the wait ends once PrefsHelper
        // holds it.
        SessionsPresenter.setFirebaseToken(app, "device-token-1");
        TestBackend.idleUntil(() -> "device-token-1".equals(PrefsHelper.getInstance(app).getFirebaseToken()));

        // The stand-in only replaces a token it has recorded for this user.
        AtomicInteger code = new AtomicInteger(-1);
        NotificationTokenDto change = new NotificationTokenDto();
        change.OldToken = "device-token-1";
        change.NewToken = "device-token-2";
        new TraceService(TraceAPI.getTraceServer().create(ITraceServerAPI.class)).updateFireBaseToken(change, code::set);
        TestBackend.idleUntil(() -> code.get() != -1);
        // A 200 answer shows that the server had recorded device-token-1 for solo through the call
        // above.
        assertEquals(200, code.get());
    }
}
