/*
 * Tests the push-message service and the device-token service against the test backend. It also
 * supplies the helpers that the centre and settings tests share. signInSolo stores a user and
 * token and waits for a collection to be chosen, and push feeds a data message to a newly set-up
 * NotificationService. stored and posted then read back what the service saved in the ObjectBox
 * store and what it posted to the notification manager. The three tests follow one message through
 * store, notification and tap intent; cover an unknown collection, a missing type, a missing guid
 * and an empty message; and check how a new token replaces the old one on the server.
 */
package com.zalreza.inabox.inabox.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.zalreza.inabox.inabox.CloturePackage.ClotureDetailActivity;
import com.zalreza.inabox.inabox.CompanyPackage.CompanyActivity;
import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.NotificationObject;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.PrefsHelper;
import com.zalreza.inabox.inabox.Helpers.Services.ClientToken;
import com.zalreza.inabox.inabox.Helpers.Services.NotificationService;
import com.zalreza.inabox.inabox.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * Guid of the collection the backend names Comptoir, as the first test's CollectionName check
     * shows.
     */
    public static final String COMPTOIR = "a1000000-0000-4000-8000-000000000001";

    @Rule
    public final TestBackend.Running backend = new TestBackend.Running();

    /** Sends a request to the stand-in with the session's bearer token; answers status and body. */
    static String send(String method, String url, String type, String body) throws Exception {
        // The Authorization header takes ApplicationConfiguration.Token at call time, so a token
        // must be set first. Every request carries a body, so only body methods such as POST and
        // PATCH fit, since OkHttp rejects a body on GET.
        Request request = new Request.Builder().url(url)
                .header("Authorization", "Bearer " + ApplicationConfiguration.Token)
                .method(method, RequestBody.create(MediaType.parse(type), body)).build();
        // try-with-resources closes the response. The answer joins code and body with a space, so
        // an empty 200 reply reads "200 ".
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code() + " " + response.body().string();
        }
    }

    static String notificationMobile(String method, String json) throws Exception {
        // The base address comes from the trace.url system property, read on each call.
        return send(method, System.getProperty("trace.url") + "notificationMobile", "application/json", json);
    }

    /** What login step 1 stores, then the collection picker run until it saved its single choice. */
    public static void signInSolo() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The name and token go both into the static ApplicationConfiguration fields and into
        // PrefsHelper; the token is fetched from the backend with solo's credentials.
        ApplicationConfiguration.Username = "solo";
        ApplicationConfiguration.Token = TestBackend.token("solo", "solo1234");
        PrefsHelper.getInstance(app).setUserName("solo");
        PrefsHelper.getInstance(app).setUserToken(ApplicationConfiguration.Token);
        // The collection guid stays empty until the picker has saved a choice, so waiting on it
        // makes signInSolo return only once a collection is set.
        Robolectric.buildActivity(CompanyActivity.class).setup();
        TestBackend.idleUntil(() -> !PrefsHelper.getInstance(app).getCollectionGuid().isEmpty());
    }

    /** The push host's part: the service started, then a data message handed to it. */
    public static void push(String type, String cleTrace, String guid, String title) {
        Bundle bundle = new Bundle();
        // The keys follow a data message from the topic /topics/all. Type and guid are left out
        // when null so tests can send messages without them, while the body is always the same
        // text.
        bundle.putString("from", "/topics/all");
        if (type != null) bundle.putString("notificationEnum", type);
        bundle.putString("cleTrace", cleTrace);
        if (guid != null) bundle.putString("guidCollection", guid);
        bundle.putString("title", title);
        bundle.putString("body", "Ecart <12,5> DZD");
        // Each call sets up a new service instance before handing it the message.
        Robolectric.setupService(NotificationService.class).onMessageReceived(new RemoteMessage(bundle));
    }

    public static List<NotificationObject> stored() {
        // Reads every NotificationObject row in the app's ObjectBox store.
        return ((App) RuntimeEnvironment.getApplication()).getBoxStore().boxFor(NotificationObject.class).getAll();
    }

    static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    public static List<Notification> posted() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Robolectric's notification manager shadow keeps every posted notification, so the list
        // grows with each post within a test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messageIsStoredAndPostedAndItsTapOpensTheTrace() throws Exception {
        signInSolo();

        push("1", "102", COMPTOIR, "Fermeture de caisse");

        List<NotificationObject> stored = stored();
        assertEquals(1, stored.size());
        NotificationObject n = stored.get(0);
        // The string cleTrace "102" is stored as the number 102 and notificationEnum "1" as type
        // 1, while CollectionName comes from the guid.
        assertEquals(102, n.NotificationTraceKey);
        assertEquals(COMPTOIR, n.NotificationCollectionGuid);
        assertEquals("Fermeture de caisse", n.Title);
        assertEquals("Comptoir", n.CollectionName);
        assertEquals(1, n.NotificationType);

        List<Notification> posted = posted();
        assertEquals(1, posted.size());
        Notification shown = posted.get(0);
        // The notification title joins the message title and the collection name with " - ", and
        // the sub text carries the user name.
        assertEquals("Fermeture de caisse - Comptoir", title(shown));
        assertEquals("solo", shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        // Robolectric's PendingIntent shadow gives back the intent a tap would start.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ClotureDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(102, tap.getIntExtra("traceKey", 0));
        assertEquals(COMPTOIR, tap.getStringExtra("collectionGuid"));
        assertEquals(1, tap.getIntExtra("typeNotification", -1));
    }

    @Test
    public void unknownCollectionMissingTypeMissingGuidAndNoData() {
        // This test does not sign in. The guid ending in 05 gets the name Collection, and the
        // missing notificationEnum becomes type 5 in both store and tap intent. The title gets no
        // collection suffix.
        push(null, "502", "a1000000-0000-4000-8000-000000000005", "Ordonnance");
        NotificationObject n = stored().get(0);
        assertEquals("Collection", n.CollectionName);
        assertEquals(5, n.NotificationType);
        Notification shown = posted().get(0);
        assertEquals("Ordonnance", title(shown));
        assertEquals(5, shadowOf(shown.contentIntent).getSavedIntent().getIntExtra("typeNotification", 0));

        // A message with no guid is posted but not stored: the store stays at 1 while the posted
        // count goes to 2.
        push("0", "101", null, "Ouverture de caisse");
        assertEquals(1, stored().size());
        assertEquals(2, posted().size());

        // A message whose bundle holds only the sender is neither stored nor posted.
        Bundle noData = new Bundle();
        noData.putString("from", "/topics/all");
        Robolectric.setupService(NotificationService.class).onMessageReceived(new RemoteMessage(noData));
        assertEquals(1, stored().size());
        assertEquals(2, posted().size());
    }

    @Test
    public void newTokenReplacesTheStoredOneAndNothingIsSentWithoutOne() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        ApplicationConfiguration.Token = TestBackend.token("solo", "solo1234");
        // With a session token but no Firebase token in the preferences, the new device token is
        // not saved.
        Robolectric.setupService(ClientToken.class).onNewToken("device-early");
        // The wait runs on wall-clock time for 1500 ms, so any background work the service started
        // has that long to save a token before the empty value is checked.
        long until = System.currentTimeMillis() + 1500;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > until);
        assertEquals("", PrefsHelper.getInstance(app).getFirebaseToken());

        // device-old is registered on the server directly and then put in the preferences, as if
        // an earlier registration had run.
        assertEquals("200 ", notificationMobile("POST", "{\"Token\":\"device-old\"}"));
        PrefsHelper.getInstance(app).setFirebaseToken("device-old");
        Robolectric.setupService(ClientToken.class).onNewToken("device-new");
        // The wait ends once the service has saved device-new. The two PATCH calls then show that
        // the server no longer knows device-old (404) but knows device-new (200), so the service
        // replaced the old token there too.
        TestBackend.idleUntil(() -> PrefsHelper.getInstance(app).getFirebaseToken().equals("device-new"));
        assertTrue(notificationMobile("PATCH", "{\"OldToken\":\"device-old\",\"NewToken\":\"x\"}").startsWith("404"));
        assertEquals("200 ", notificationMobile("PATCH", "{\"OldToken\":\"device-new\",\"NewToken\":\"x\"}"));
    }
}
