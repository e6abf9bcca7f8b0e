/*
 * Decides at startup whether the user can skip login. On creation it binds views, builds the trace
 * server client, enables Firebase messaging auto-init and subscribes to the "all" topic. It then
 * clears the local traces database and checks authentication. With a network it pings the server
 * and opens the company screen on 200, otherwise it shows the first login step. Offline, it opens
 * the company screen only if a token is already held in memory.
 */
package com.zalreza.inabox.inabox.LoginPackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.test.espresso.IdlingResource;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zalreza.inabox.inabox.CompanyPackage.CompanyActivity;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.EspressoIdlingResource;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.ITraceServerAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.TraceAPI;
import com.zalreza.inabox.inabox.Helpers.StorageHelper;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.ServerConnection.Trace.ITraceServer;
import com.zalreza.inabox.inabox.ServerConnection.Trace.TraceService;

public class LoginActivity extends AppCompatActivity {

    /**
     * Spinner and fragment container, filled during ButterKnife.bind and null before it.
     */
    ProgressBar loginProgress;
    FrameLayout loginFrame;

    private ITraceServer mTraceServer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must happen before isAuthenticated, which sets the visibility of loginProgress
        // and loginFrame.
        ButterKnife.bind(this);
        this.mTraceServer = new TraceService(TraceAPI.getTraceServer().create(ITraceServerAPI.class));
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance().subscribeToTopic("all");

        // Local traces are wiped every time this activity is created, before the authentication
        // check runs.
        StorageHelper.removeTracesDB(this);
        isAuthenticated();


    }

    /**
     * Adds the fragment unless the container already holds one, as after a recreation.
     */
    private void initFragment(Fragment fragment) {
        if (getSupportFragmentManager().findFragmentById(R.id.login_activity_fragment) != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.login_activity_fragment, fragment);
        transaction.commit();
    }


    /**
     * Exposes the shared Espresso counter so instrumentation tests can wait for pending background
     * work.
     */
    @VisibleForTesting
    public IdlingResource getCountingIdlingResource() {
        return EspressoIdlingResource.getIdlingResource();
    }


    public void isAuthenticated() {
        boolean isConnectedToInternet = ApplicationConfiguration.isNetworkAvailable(getApplication());
        // The spinner is hidden and the container shown before the outcome is known, so the empty
        // fragment area is visible while the ping is in flight.
        loginProgress.setVisibility(View.GONE);
        loginFrame.setVisibility(View.VISIBLE);
        if (isConnectedToInternet) {
            // Any status other than 200, including 401, falls back to the first login step.
            mTraceServer.pingAuth((statusCode) -> {
                if (statusCode == 200) {
                    startActivity(new Intent(this, CompanyActivity.class));
                    finish();
                } else {
                    initFragment(LoginLevel1Fragment.newInstance());
                }
            });
        } else {
            // Offline, a non-empty ApplicationConfiguration.Token is enough to skip login, and an
            // empty one shows the first login step.
            if (!ApplicationConfiguration.Token.equals("") && !isConnectedToInternet) {
                startActivity(new Intent(this, CompanyActivity.class));
                finish();
            } else {
                initFragment(LoginLevel1Fragment.newInstance());
            }
        }
    }


}
