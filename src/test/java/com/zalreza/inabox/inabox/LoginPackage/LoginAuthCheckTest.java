/*
 * Tests how LoginActivity's start-up decides between finishing into CompanyActivity and showing
 * the login form. The decision depends on the stored token, on whether the server accepts that
 * token, and on connectivity. Each test writes the static ApplicationConfiguration.Token before
 * calling start(), which builds the activity and waits for either outcome. assertOpensCompany and
 * assertShowsLoginForm check those two outcomes through Robolectric's shadow of the activity. The
 * last test seeds Trace and ResumeOperationComptoir rows in the app's BoxStore and checks that
 * only the first start clears them.
 */
package com.zalreza.inabox.inabox.LoginPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zalreza.inabox.inabox.CompanyPackage.CompanyActivity;
import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.ResumeOperationComptoir;
import com.zalreza.inabox.inabox.Data.Trace;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/** LoginActivity's start, auth check and one-time trace clean-up. */
@RunWith(RobolectricTestRunner.class)
public class LoginAuthCheckTest {

    /**
     * JUnit runs this TestBackend rule around every test, so each test has the back end it needs.
     */
    @Rule
    public final TestBackend.Running backend = new TestBackend.Running();

    private static LoginActivity start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits on either outcome: finishing means the activity moved on, and a login button means
        // the form was inflated. This lets one helper serve both paths.
        TestBackend.idleUntil(() -> activity.isFinishing() || activity.findViewById(R.id.login_button) != null);
        return activity;
    }

    private static void assertOpensCompany(LoginActivity activity) {
        assertTrue(activity.isFinishing());
        // getNextStartedActivity returns the intent the activity started, and its component names
        // the target class.
        assertEquals(CompanyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertShowsLoginForm(LoginActivity activity) {
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.login_button));
        // A null intent here means the activity started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedValidTokenOnlineOpensCompany() throws Exception {
        // TestBackend.token returns a token for solo's credentials that the running back end
        // accepts.
        ApplicationConfiguration.Token = TestBackend.token("solo", "solo1234");

        assertOpensCompany(start());
    }

    @Test
    public void tokenTheServerRefusesShowsTheLoginForm() {
        // The server does not know this token string, so the check against the server fails and
        // the form stays.
        ApplicationConfiguration.Token = "refused-token";

        assertShowsLoginForm(start());
    }

    @Test
    public void offlineAStoredTokenOpensCompanyAndNoTokenShowsTheForm() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The server would refuse this token: offline it is not asked.
        ApplicationConfiguration.Token = "stored-token";
        assertOpensCompany(start());

        // An empty token counts as no stored session, even offline.
        ApplicationConfiguration.Token = "";
        // Keeps the controller so the same activity can be recreated below.
        ActivityController<LoginActivity> form = Robolectric.buildActivity(LoginActivity.class).setup();
        assertShowsLoginForm(form.get());
        // a rotation restores the form and adds no second one on top
        assertEquals(1, form.recreate().get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void storedTracesAreClearedOnlyOnTheFirstStart() {
        // With no token, start-up stops at the form, so only the clean-up is under test.
        ApplicationConfiguration.Token = "";
        BoxStore store = ((App) RuntimeEnvironment.getApplication()).getBoxStore();
        Box<Trace> traces = store.boxFor(Trace.class);
        Box<ResumeOperationComptoir> resumes = store.boxFor(ResumeOperationComptoir.class);
        // One row in each box before the first start; both must be gone afterwards.
        traces.put(new Trace());
        resumes.put(new ResumeOperationComptoir());

        start();
        assertEquals(0, traces.getAll().size());
        assertEquals(0, resumes.getAll().size());

        // A fresh trace stored after the first start survives the second one, so the clean-up is
        // not repeated.
        traces.put(new Trace());
        start();
        assertEquals(1, traces.getAll().size());
    }
}
