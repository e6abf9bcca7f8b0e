/*
 * Drives both login steps through the real widgets against a back-end server that is started
 * before each test and stopped after it. login() builds LoginActivity, waits for the form, types
 * both fields and presses the button; codeStep() continues until the code field appears. Local
 * validation errors are read from the TextInputLayouts, and server-side failures from the first
 * showing dialog that follows the progress dialog. Because ApplicationConfiguration's tokens are
 * static and outlive a test, @Before resets them. On success, the token must be in both
 * ApplicationConfiguration and the TraceComptoirSharedPreferences file.
 */
package com.zalreza.inabox.inabox.LoginPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.zalreza.inabox.inabox.CompanyPackage.CompanyActivity;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import backend.BackendServer;

/** The two login steps, typed into LoginLevel1Fragment and LoginLevel2Fragment. */
@RunWith(RobolectricTestRunner.class)
public class LoginStepsTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        server = TestBackend.start();
        // Static fields keep their values between tests in the same JVM, so both tokens start
        // cleared for assertions such as Token equalling "".
        ApplicationConfiguration.Token = "";
        ApplicationConfiguration.TokenLevel1 = null;
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Starts LoginActivity, waits for the form, types both fields and presses the button. */
    private static LoginActivity login(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login button appears only after the start-up auth check has shown the form.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.login_button) != null);
        type(activity, R.id.username_text_input_layout, username);
        type(activity, R.id.password_text_input_layout, password);
        press(activity, R.id.login_button);
        return activity;
    }

    private static LoginActivity codeStep() {
        // These credentials lead to the code step, and codeStep() waits until its button has been
        // inflated.
        LoginActivity activity = login("coded", "coded1234");
        TestBackend.idleUntil(() -> activity.findViewById(R.id.code_button) != null);
        return activity;
    }

    /**
     * Text goes into the EditText that the TextInputLayout wraps, which is the field the fragment
     * reads.
     */
    private static void type(Activity activity, int layout, String text) {
        ((TextInputLayout) activity.findViewById(layout)).getEditText().setText(text);
    }

    private static void press(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // lets ButterKnife's debouncing listener take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        // Maps a missing error to null so that assertNull works, and otherwise compares as a
        // String.
        return error == null ? null : error.toString();
    }

    /** Waits for the error dialog shown after the progress dialog and returns its message. */
    private static String dialogMessage() {
        TestBackend.idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The progress dialog is the latest one while the request runs, so the wait ends only
            // when a different dialog is showing.
            return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void assertOpensCompanyWithStoredToken(LoginActivity activity) {
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals(CompanyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = activity.getSharedPreferences("TraceComptoirSharedPreferences", 0);
        // Without this check, an empty token stored as an empty string would pass the equality
        // below.
        assertFalse(ApplicationConfiguration.Token.isEmpty());
        assertEquals(ApplicationConfiguration.Token, prefs.getString("ACCESS_TOKEN", null));
    }

    @Test
    public void userWithoutCodeStepGetsTheTokenStoredAndOpensCompany() {
        // OkHttp's request log goes to java.util.logging on a JVM
        StringBuilder logged = new StringBuilder();
        // Messages logged under OkHttp's client logger name are collected so the test can check
        // what the request log contains.
        Logger okhttp = Logger.getLogger("okhttp3.OkHttpClient");
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.append(record.getMessage()).append('\n'); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        okhttp.addHandler(handler);
        LoginActivity activity = login("solo", "solo1234");

        assertOpensCompanyWithStoredToken(activity);
        // The handler is removed only after login has finished, so every request of the login was
        // captured, and later tests are not.
        okhttp.removeHandler(handler);
        assertEquals("solo", activity.getSharedPreferences("TraceComptoirSharedPreferences", 0).getString("USERNAME", null));
        // The log must contain neither the issued token nor the password.
        assertFalse(logged.toString().contains(ApplicationConfiguration.Token));
        assertFalse(logged.toString().contains("solo1234"));
    }

    @Test
    public void wrongCredentialsShowTheCredentialsError() {
        LoginActivity activity = login("solo", "wrong");

        assertEquals(activity.getString(R.string.errorPasswordUsername), dialogMessage());
        // A refused login leaves no token behind.
        assertEquals("", ApplicationConfiguration.Token);
    }

    @Test
    public void serverFailureShowsTheServerError() throws Exception {
        // The server is restarted on a temporary copy of the stub data, and the copy is deleted
        // while the server runs. The test expects the login that follows to end in the server
        // error.
        server.stop();
        Path data = Files.createTempFile("data", ".json");
        Files.copy(Paths.get("stubs/backend/data.json"), data, StandardCopyOption.REPLACE_EXISTING);
        // Port 0 gives the new server a free port, so the app is pointed at its URL before the
        // copy is removed.
        server = BackendServer.start(0, data);
        TestBackend.pointAt(server.url());
        Files.delete(data);

        LoginActivity activity = login("solo", "solo1234");

        assertEquals(activity.getString(R.string.serverError), dialogMessage());
    }

    @Test
    public void unreachableServerShowsTheConnectionError() {
        // The app still points at the stopped server, so the request cannot connect.
        server.stop();

        LoginActivity activity = login("solo", "solo1234");

        assertEquals(activity.getString(R.string.connectionError), dialogMessage());
    }

    @Test
    public void emptyFieldsGetTheirErrorsAndSendNothing() {
        // Both fields empty: each one gets its own error.
        LoginActivity activity = login("", "");
        assertEquals(activity.getString(R.string.errorUsername), error(activity, R.id.username_text_input_layout));
        assertEquals(activity.getString(R.string.errorPassword), error(activity, R.id.password_text_input_layout));

        // Filling only the username clears its error, while the password error stays.
        type(activity, R.id.username_text_input_layout, "solo");
        press(activity, R.id.login_button);
        assertNull(error(activity, R.id.username_text_input_layout));
        assertEquals(activity.getString(R.string.errorPassword), error(activity, R.id.password_text_input_layout));

        // a request would have shown the progress dialog
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void userWithCodeStepKeepsTheLevel1TokenThenTheCodeOpensCompany() {
        LoginActivity activity = codeStep();
        // After step one only TokenLevel1 is set; the final Token stays empty until the code is
        // accepted.
        String level1 = ApplicationConfiguration.TokenLevel1;
        assertFalse(level1.isEmpty());
        assertEquals("", ApplicationConfiguration.Token);

        type(activity, R.id.code_text_input_layout, "482913");
        press(activity, R.id.code_button);

        assertOpensCompanyWithStoredToken(activity);
        // The token issued for the code is a different one from the level-1 token.
        assertNotEquals(level1, ApplicationConfiguration.Token);
    }

    @Test
    public void codeOfAnotherLengthIsRefusedOnTheSpotAndAWrongCodeShowsTheCodeError() {
        LoginActivity activity = codeStep();
        // The dialog from step one is kept, so the check below can prove that a short code opened
        // no new dialog and therefore sent no request.
        Dialog lastDialog = ShadowDialog.getLatestDialog();

        // Five digits is not the accepted length; the error appears at once in the field and in a
        // toast.
        type(activity, R.id.code_text_input_layout, "48291");
        press(activity, R.id.code_button);
        assertEquals("Code erroné", error(activity, R.id.code_text_input_layout));
        assertEquals("Code erroné", ShadowToast.getTextOfLatestToast());
        assertSame(lastDialog, ShadowDialog.getLatestDialog());

        // A code of the right length goes to the server, which refuses this one.
        type(activity, R.id.code_text_input_layout, "111111");
        press(activity, R.id.code_button);
        assertEquals(activity.getString(R.string.code_error), dialogMessage());
        assertEquals("", ApplicationConfiguration.Token);
    }
}
