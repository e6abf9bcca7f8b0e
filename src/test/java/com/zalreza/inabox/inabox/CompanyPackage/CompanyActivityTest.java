/*
 * Drives CompanyActivity through its picking steps, customer then licence then collection, and
 * checks titles, rows, saved preferences and the final start of MainActivity. Its static helpers
 * are shared with other tests: login stores a token in ApplicationConfiguration and PrefsHelper,
 * open clears COLLECTION_GUID so the screen shows the picking steps, and rows, click and error
 * read the list and error text of the fragment added last. Connectivity is switched through the
 * ConnectivityManager shadow, and any server a test started is stopped afterwards.
 */
package com.zalreza.inabox.inabox.CompanyPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.PrefsHelper;
import com.zalreza.inabox.inabox.MainPackage.MainActivity;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Picking customer, licence and collection in CompanyActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CompanyActivityTest {

    /**
     * Set by tests that start a backend; a test that stops the server itself clears it so stop
     * does not stop it twice.
     */
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** POSTs /token and keeps the token and user name as LoginLevel1Fragment does after login. */
    public static void login(String user, String password) throws Exception {
        // The token goes both into the static field that request headers are built from and into
        // the saved preferences.
        ApplicationConfiguration.Token = TestBackend.token(user, password);
        ApplicationConfiguration.Username = user;
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.getInstance(app).setUserName(user);
        PrefsHelper.getInstance(app).setUserToken(ApplicationConfiguration.Token);
    }

    static SharedPreferences prefs() {
        // Reads the preferences file by the name the screens write to, so the assertions see the
        // saved choice.
        return RuntimeEnvironment.getApplication().getSharedPreferences("TraceComptoirSharedPreferences", 0);
    }

    static ConnectivityManager cm() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static void offline() {
        // With no active network info the app sees no connection; callers keep the earlier
        // NetworkInfo to restore it.
        shadowOf(cm()).setActiveNetworkInfo(null);
    }

    /** The view of the fragment on top of the activity's container. */
    static View top(AppCompatActivity activity) {
        // The fragment added last is the step on screen.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    static RecyclerView list(AppCompatActivity activity) {
        RecyclerView list = top(activity).findViewById(R.id.list);
        // The list has no real window here, so it is measured and laid out at 480 by 800 to create
        // view holders; rows() expects every row to fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    public static List<String> rows(AppCompatActivity activity) {
        RecyclerView list = list(activity);
        List<String> labels = new ArrayList<>();
        // Before an adapter is set the list counts as empty, so waits on the row count can poll
        // before the first load.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++)
            labels.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        return labels;
    }

    static void click(AppCompatActivity activity, String label) {
        int i = rows(activity).indexOf(label);
        // The failure message lists the current labels, which shows the step the screen is on.
        if (i < 0) fail("no row " + label + " in " + rows(activity));
        list(activity).findViewHolderForAdapterPosition(i).itemView.performClick();
        // Idling the main looper runs what the click posted there before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    static String error(AppCompatActivity activity) {
        return ((TextView) top(activity).findViewById(R.id.error)).getText().toString();
    }

    static CompanyActivity open() {
        // An empty saved collection keeps the activity on the picking steps; a non-empty one opens
        // MainActivity at once, as aSavedChoiceGoesStraightToMain shows.
        prefs().edit().putString("COLLECTION_GUID", "").commit();
        return Robolectric.buildActivity(CompanyActivity.class).setup().get();
    }

    @Test
    public void pickingCustomerLicenceAndCollectionSavesTheChoiceAndOpensMain() throws Exception {
        server = TestBackend.start();
        login("multi", "multi1234");
        CompanyActivity activity = open();
        TestBackend.idleUntil(() -> rows(activity).size() == 2);
        assertEquals(Arrays.asList("Pharmacie du Nord", "Parapharmacie du Sud"), rows(activity));
        assertEquals("Clients", title(activity));

        click(activity, "Pharmacie du Nord");
        assertEquals("Pharmacie du Nord", title(activity));
        // Each pick is saved as it is made: the customer name and pharmacist flag here, the
        // licence name next, and the collection fields and customer code at the last step.
        assertEquals("Pharmacie du Nord", prefs().getString("ENTERPRISE_NAME", ""));
        assertTrue(prefs().getBoolean("IS_PHARMACIST", false));
        assertEquals(Arrays.asList("Nord Centre", "Nord Gare"), rows(activity));

        click(activity, "Nord Centre");
        assertEquals("Nord Centre", title(activity));
        assertEquals("Nord Centre", prefs().getString("LICENCE_NAME", ""));
        assertEquals(Arrays.asList("Comptoir 1", "Comptoir 2"), rows(activity));

        click(activity, "Comptoir 2");
        assertEquals("a1000000-0000-4000-8000-000000000003", prefs().getString("COLLECTION_GUID", ""));
        assertEquals("Comptoir 2", prefs().getString("COLLECTION_NAME", ""));
        assertEquals("PH-NORD", prefs().getString("CUSTOMER_CODE", ""));
        // The last pick both starts MainActivity and finishes the picker.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upGoesBackAStepAndLeavesFromTheCustomers() throws Exception {
        server = TestBackend.start();
        login("multi", "multi1234");
        CompanyActivity activity = open();
        TestBackend.idleUntil(() -> rows(activity).size() == 2);
        click(activity, "Pharmacie du Nord");
        click(activity, "Nord Centre");

        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Going up from the collections needs only the looper idled; going up to the customers
        // waits for their two rows again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pharmacie du Nord", title(activity));
        assertEquals(Arrays.asList("Nord Centre", "Nord Gare"), rows(activity));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        TestBackend.idleUntil(() -> rows(activity).size() == 2);
        assertEquals("Clients", title(activity));
        assertFalse(activity.isFinishing());
        // Back at the customers a single fragment is left, so the next Up finishes the activity
        // instead of going back a step.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleCustomerLicenceAndCollectionArePickedByThemselves() throws Exception {
        server = TestBackend.start();
        // solo has one customer, one licence and one collection, each chosen without a click, so
        // the test waits only for the activity to finish.
        login("solo", "solo1234");
        CompanyActivity activity = open();
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals("a1000000-0000-4000-8000-000000000001", prefs().getString("COLLECTION_GUID", ""));
        assertEquals("Comptoir", prefs().getString("COLLECTION_NAME", ""));
        assertEquals("PH-SOLO", prefs().getString("CUSTOMER_CODE", ""));
        assertEquals("Officine du Marché", prefs().getString("LICENCE_NAME", ""));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Offline the lists come from the store; a failed sync keeps it; empty lists say so. */
    @Test
    public void offlineAndFailedSyncListFromTheStoreAndEmptyListsSaySo() throws Exception {
        // The back office answers Nord Gare with no collections.
        JsonObject data = new Gson().fromJson(
                new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8), JsonObject.class);
        // Keeps every collection whose LicenceId is not 3, so that licence, Nord Gare in the
        // assertions below, has none.
        JsonArray collections = new JsonArray();
        data.getAsJsonArray("Collections").forEach(c -> {
            if (c.getAsJsonObject().get("LicenceId").getAsInt() != 3) collections.add(c);
        });
        data.add("Collections", collections);
        Path file = Files.createTempFile("data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start(0, file);
        TestBackend.pointAt(server.url());
        login("multi", "multi1234");

        // The current network info is kept so the test can go back online after the first offline
        // visit.
        NetworkInfo online = cm().getActiveNetworkInfo();
        offline();
        // Offline before any sync, the store holds nothing, so the screen shows its no-customer
        // text with no rows.
        CompanyActivity empty = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Aucun client", error(empty));
        assertEquals(0, rows(empty).size());

        shadowOf(cm()).setActiveNetworkInfo(online);
        CompanyActivity synced = open();
        TestBackend.idleUntil(() -> rows(synced).size() == 2);

        // With a token the server refuses, the two customers still show from the store.
        ApplicationConfiguration.Token = "expired";
        CompanyActivity refused = open();
        TestBackend.idleUntil(() -> rows(refused).size() == 2);

        offline();
        // Clearing the field keeps stop from stopping the server again; with no network and no
        // server, the walk below reads only from the store.
        server.stop();
        server = null;
        CompanyActivity stored = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Pharmacie du Nord", "Parapharmacie du Sud"), rows(stored));
        click(stored, "Pharmacie du Nord");
        click(stored, "Nord Gare");
        assertEquals("Nord Gare", title(stored));
        assertEquals("Aucune collection", error(stored));
        assertEquals(0, rows(stored).size());
    }

    @Test
    public void noCustomersArrivingAfterTheScreenWasLeftAreShownWithoutACrash() throws Exception {
        TextView error;
        // takes the sync request and answers nothing until it closes
        try (ServerSocket silent = new ServerSocket(0)) {
            // The socket is bound but never accepted, so the request made during setup gets no
            // answer until the try block closes the socket.
            TestBackend.pointAt("http://127.0.0.1:" + silent.getLocalPort() + "/");
            prefs().edit().putString("COLLECTION_GUID", "").commit();
            ActivityController<CompanyActivity> left = Robolectric.buildActivity(CompanyActivity.class).setup();
            error = top(left.get()).findViewById(R.id.error);
            // The activity is destroyed while its request is pending; its error view is kept to
            // read after the request ends.
            left.pause().stop().destroy();
        }
        TestBackend.idleUntil(() -> "Aucun client".contentEquals(error.getText()));
    }

    @Test
    public void aSavedChoiceGoesStraightToMain() {
        // A saved collection GUID and customer code skip every picking step.
        prefs().edit().putString("COLLECTION_GUID", "a1000000-0000-4000-8000-000000000002")
                .putString("CUSTOMER_CODE", "PH-NORD").commit();
        // Clearing the static fields first shows that create copies the saved values into them.
        ApplicationConfiguration.CollectionGuid = "";
        ApplicationConfiguration.CodeCustomer = "";
        // Only create is run, since the start of MainActivity and the finish already happen there.
        CompanyActivity activity = Robolectric.buildActivity(CompanyActivity.class).create().get();
        assertEquals("a1000000-0000-4000-8000-000000000002", ApplicationConfiguration.CollectionGuid);
        assertEquals("PH-NORD", ApplicationConfiguration.CodeCustomer);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
