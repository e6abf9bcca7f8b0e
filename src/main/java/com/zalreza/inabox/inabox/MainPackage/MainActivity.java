/*
 * Main screen. It hosts a navigation drawer whose header shows the user name and collection name,
 * a notification count badge on a drawer item, and a MainFragment added on creation. Drawer items
 * open other activities, clear the selected collection, or log out through goToLogin, which wipes
 * the token in memory and in preferences. The badge count comes from the ObjectBox notification
 * box, filtered by the current CollectionGuid. It is refreshed in onCreate and onResume and can be
 * set from elsewhere through the static updateNotifCount. navigationView, mDrawerToggle and
 * notificationDrawer are static, so they refer to the views of the most recently created instance.
 */
package com.zalreza.inabox.inabox.MainPackage;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.test.espresso.IdlingResource;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zalreza.inabox.inabox.CompanyPackage.CompanyActivity;
import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.NotificationObject;
import com.zalreza.inabox.inabox.Data.NotificationObject_;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.EspressoIdlingResource;
import com.zalreza.inabox.inabox.Helpers.PrefsHelper;
import com.zalreza.inabox.inabox.HistoryFragment.HistoryActivity;
import com.zalreza.inabox.inabox.LoginPackage.LoginActivity;
import com.zalreza.inabox.inabox.MainNewPackage.MainFragment;
import com.zalreza.inabox.inabox.NotificationPackage.NotificationActivity;
import com.zalreza.inabox.inabox.PsychoPackage.PsychoActivity;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.SettingPackage.SettingActivity;

import io.objectbox.query.Query;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Static so updateNotifCount can reach it without an instance; it holds the action view of the
     * notification menu item.
     */
    private static TextView notificationDrawer;
    /**
     * The editor is created in onCreate before the goToLogin check, because goToLogin and the
     * drawer handlers both write through it.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    public static NavigationView navigationView;
    public static ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(
                R.layout.activity_main
        );
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(
                R.id.drawer_layout
        );
        mDrawerToggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // Syncing after the toggle is registered draws the drawer icon in the state that matches
        // the drawer.
        drawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        navigationView = findViewById(
                R.id.nav_view
        );

        // The menu item at index 3 is hidden unless PrefsHelper marks the user as a pharmacist;
        // the index is positional, so reordering the menu changes which item is hidden.
        if (!PrefsHelper.getInstance(this).getIsPharmacist())
            navigationView.getMenu().getItem(3).setVisible(
                    false
            );

        navigationView.setNavigationItemSelectedListener(
                this
        );

        pref = this.getSharedPreferences(
                "TraceComptoirSharedPreferences",
                Context.MODE_PRIVATE
        );

        editor = pref.edit();

        NotificationManager notifManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE
        );
        // Opening the main screen removes every notification this app has posted.
        notifManager.cancelAll();

        // goToLogin finishes this activity, but finish only takes effect once onCreate returns, so
        // setup below still runs when there is no token.
        if (
                ApplicationConfiguration.Token.equals(
                        ""
                )
        )
            goToLogin();

        View headerView = navigationView.getHeaderView(
                0
        );

        // The first item is checked as the current page; onResume does the same, so returning from
        // another activity resets the highlight.
        navigationView.getMenu().getItem(0).setChecked(true);

        // Must be assigned before initializeCountDrawer, which writes into this view.
        notificationDrawer = (TextView) navigationView.getMenu().findItem(R.id.nav_notification).getActionView();
        initializeCountDrawer();

        TextView tv_userName = headerView.findViewById(R.id.userName);
        TextView tv_collection = headerView.findViewById(R.id.collection);

        tv_userName.setText(ApplicationConfiguration.Username);
        tv_collection.setText(PrefsHelper.getInstance(this).getCollectionName());


        // initFragment adds rather than replaces, so each call puts another fragment into the
        // container.
        initFragment(MainFragment.Companion.newInstance(false, null, null, null));

    }

    /**
     * Builds a count query over notifications of the current collection, styles the badge, and
     * passes the count, cast from long to int, to updateNotifCount.
     */
    private void initializeCountDrawer(){
        Query<NotificationObject> notificationQuery =
                ((App) this.getApplication()).getBoxStore().
                        boxFor(NotificationObject.class).
                        query().equal(NotificationObject_.NotificationCollectionGuid, ApplicationConfiguration.CollectionGuid).
                        build();

        //Gravity property aligns the text

        notificationDrawer.setGravity(Gravity.CENTER_VERTICAL);
        notificationDrawer.setTypeface(null,Typeface.BOLD);
        notificationDrawer.setText("");

        notificationDrawer.setTextColor(getResources().getColor(R.color.colorAccent));
        updateNotifCount((int)notificationQuery.count());
    }

    /**
     * Caps the badge text: 150 shows +99, 99 shows 99, and 0 shows 0. Throws if called before any
     * instance has set notificationDrawer.
     */
    public static void updateNotifCount(int count){
        if(count > 99)
            notificationDrawer.setText("+99");
        else
            notificationDrawer.setText(String.valueOf(count));
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(
                R.id.drawer_layout
        );
        // Back first closes an open drawer; only when the drawer is closed does the activity
        // handle back normally.
        if (
                drawer.isDrawerOpen(
                        GravityCompat.START
                )
        ) {
            drawer.closeDrawer(
                    GravityCompat.START
            );
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(
                R.menu.main,
                menu
        );
        return true;
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Resets the stored collection id, name, GUID and customer code, committing
            // synchronously so they are written before CompanyActivity starts; this activity stays
            // open underneath.
            case R.id.nav_change_collection:
                editor.putInt(
                        "COLLECTION_ID",
                        0
                );
                editor.putString(
                        "COLLECTION_NAME",
                        ""
                );
                editor.putString(
                        "COLLECTION_GUID",
                        ""
                );
                editor.putString(
                        "CUSTOMER_CODE",
                        ""
                );

                editor.commit();
                startActivity(new Intent(this, CompanyActivity.class));
                break;

            case R.id.nav_logout:
                goToLogin();
                break;
            case R.id.nav_params:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.nav_notification:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.nav_history:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.nav_psycho:
                startActivity(new Intent(this, PsychoActivity.class));
                break;
            default:
                break;
        }

        // Every selection, including unhandled ids, closes the drawer; returning true tells
        // NavigationView to show the item as selected.
        DrawerLayout drawer = findViewById(
                R.id.drawer_layout
        );
        drawer.closeDrawer(
                GravityCompat.START
        );
        return true;
    }

    private void initFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Add the fragment to the layout
        transaction.add(
                R.id.main_activity_fragment,
                fragment
        );
        transaction.commit();
    }

    /**
     * Lets UI tests register the shared counter that presenters raise and lower around server
     * calls.
     */
    public IdlingResource getCountingIdlingResource() {
        return EspressoIdlingResource.getIdlingResource();
    }

    @Override
    protected void onResume() {
        // Both steps run before super.onResume: they re-highlight the first item and recount
        // notifications that may have changed while the activity was in the background.
        navigationView.getMenu().getItem(0).setChecked(true);
        initializeCountDrawer();
        super.onResume();
    }

    /**
     * Clears the token both in memory and in preferences before opening login, and finishes this
     * activity so back on the login screen does not return to it.
     */
    public void goToLogin() {
        ApplicationConfiguration.Token = "";
        editor.putString(
                "ACCESS_TOKEN",
                ""
        );
        editor.commit();
        startActivity(
                new Intent(this, LoginActivity.class)
        );
        finish();
    }
}
