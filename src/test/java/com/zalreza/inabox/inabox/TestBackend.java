package com.zalreza.inabox.inabox;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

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

    /** Rule that starts the stand-in before each test and stops it after. */
    public static final class Running extends ExternalResource {
        private BackendServer server;

        @Override
        protected void before() {
            server = start();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    public static void pointAt(String base) {
        System.setProperty("auth.url", base);
        System.setProperty("trace.url", base + "trace/api/");
        System.setProperty("backoffice.url", base + "backoffice/api/");
    }

    /** POSTs /token to the stand-in (auth.url) as LoginServer sends it; answers the access token. */
    public static String token(String user, String password) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("auth.url") + "token").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(("grant_type=password&username=" + user + "&password=" + password)
                .getBytes(StandardCharsets.UTF_8));
        try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, JsonObject.class).get("access_token").getAsString();
        }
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
