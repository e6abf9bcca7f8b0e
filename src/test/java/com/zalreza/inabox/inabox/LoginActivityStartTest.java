/*
 * Starts LoginActivity with the back end pointed at a local port that refuses connections, then
 * checks that the app's object store exists and that the password field of the login form is
 * visible.
 */
package com.zalreza.inabox.inabox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.LoginPackage.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityStartTest {

    @Test
    public void startWithUnreachableServerShowsTheLoginForm() throws Exception {
        int closedPort;
        // Binding port 0 lets the system pick a free port, and closing the socket at once leaves a
        // port that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TestBackend.pointAt("http://127.0.0.1:" + closedPort + "/");

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits until the username field exists, because the form is only inflated once the
        // start-up check has given up on the server.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.username_text_input_layout) != null);

        assertNotNull(((App) RuntimeEnvironment.getApplication()).getBoxStore());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.password_text_input_layout).getVisibility());
    }
}
