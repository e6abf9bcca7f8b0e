package com.zalreza.inabox.inabox;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the back-office stand-in (stubs/backend) on a free loopback port and points the app's
 * three Retrofit clients at it, as the start command does.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static BackendServer start() {
        BackendServer server = BackendServer.start(0, Paths.get("stubs/backend/data.json"));
        pointAt(server.url());
        return server;
    }

    public static void pointAt(String base) {
        System.setProperty("auth.url", base);
        System.setProperty("trace.url", base + "trace/api/");
        System.setProperty("backoffice.url", base + "backoffice/api/");
    }

    /** Runs the main looper, where Retrofit posts its callbacks, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
