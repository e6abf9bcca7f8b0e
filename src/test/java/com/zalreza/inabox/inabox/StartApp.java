/*
 * Runs as a single Robolectric test. It starts the local back-office server, builds LoginActivity
 * against it and reports either the screen started next or the fragment holding the login form. It
 * then draws the window to a bitmap. NATIVE graphics mode makes that drawing produce real pixels.
 * The server is stopped in a finally block, so a failing step still frees its port.
 */
package com.zalreza.inabox.inabox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalreza.inabox.inabox.LoginPackage.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendServer;

/**
 * The start command (README, "Start"): starts the back-office stand-in on a free loopback port,
 * launches LoginActivity against it, prints the screen it lands on and saves it as
 * target/start-screen.png. Its name does not end in Test, so only that command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // start() binds port 0, letting the system choose a free port, and sets the URL properties
        // before the activity is built and creates its clients.
        BackendServer server = TestBackend.start();
        try {
            System.out.println("Back-office stand-in at " + server.url());
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Stops waiting once the activity either finishes, having sent the user on, or shows
            // its login button.
            TestBackend.idleUntil(() -> activity.isFinishing() || activity.findViewById(R.id.login_button) != null);
            // A null intent means no other screen was started, so the report names the fragment in
            // the login container instead.
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("Landed on: " + (next != null ? next.getComponent().getShortClassName()
                    : "LoginActivity, login form (" + activity.getSupportFragmentManager().findFragmentById(R.id.login_activity_fragment).getClass().getSimpleName() + ")"));

            View window = activity.getWindow().getDecorView();
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            // The decor view is measured and laid out at the display's size by hand, because
            // drawing a view that was never laid out gives an empty image.
            window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if the
            // target directory does not exist.
            try (OutputStream png = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("Screen saved to target/start-screen.png");
        } finally {
            server.stop();
        }
    }
}
