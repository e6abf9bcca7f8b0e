/*
 * Hosts the notification list screen. onCreate inflates the layout and installs the toolbar as the
 * action bar, titled Notifications and showing an up arrow. On a fresh start it adds a
 * NotificationFragment into the fragment container. Pressing up goes through the normal back
 * handling, so it leaves this screen just as the back key does.
 */
package com.zalreza.inabox.inabox.NotificationPackage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.zalreza.inabox.inabox.R;

public class NotificationActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification);

    Toolbar toolbar = findViewById(R.id.content_notification);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle("Notifications");
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowHomeEnabled(true);

    // A recreated activity gets its fragment back from the saved state.
    if (savedInstanceState == null) initFragment(NotificationFragment.newInstance());
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Routing up to back returns to whichever screen launched this one rather than to a fixed
    // parent.
    onBackPressed();
    return true;
  }

  /**
   * The fragment is added without a back-stack entry, so back leaves the activity instead of first
   * removing the fragment.
   */
  private void initFragment(Fragment fragment) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(R.id.notification_activity_fragment, fragment);
    transaction.commit();
  }
}
