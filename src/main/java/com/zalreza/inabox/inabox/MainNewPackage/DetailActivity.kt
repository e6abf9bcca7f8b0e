/*
 * Shows a toolbar and a bottom navigation bar that switch between a sessions fragment and an
 * operations fragment, both built for the trace key read from the launching intent. onCreate lays
 * out the views, then attaches the navigation listener, then reads the extras, which pick the
 * first tab. Each fragment is created once and kept in a field, so switching tabs reuses the same
 * instance.
 */
package com.zalreza.inabox.inabox.MainNewPackage

import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem

import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration
import com.zalreza.inabox.inabox.R
import kotlinx.android.synthetic.main.activity_detail.*

class DetailActivity : AppCompatActivity() {

    var traceKey: Int? = null
    var typeNotification: Int? = null

    var fragmentSessions: SessionsFragment? = null
    var fragmentOperations: OperationsFragment? = null

    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_sessions -> {
                openSessionsFragment()
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_operations -> {
                openOperationsFragment()
                return@OnNavigationItemSelectedListener true
            }
        }
        false
    }

    // Any options item, including the home-up arrow enabled in init, acts as back navigation and
    // is reported as handled.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // init must run first because the synthetic toolbar and navigationView only resolve after
        // setContentView.
        init()
        listeners()
        readExtras()
    }

    fun init() {
        setContentView(R.layout.activity_detail)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = getString(R.string.title_sessions)
        supportActionBar!!.subtitle = ApplicationConfiguration.CollectionName
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    fun listeners() {
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
    }

    fun readExtras() {
        // Missing extras default to 0, and a trace key of 0 is then passed to the fragments
        // unchanged.
        traceKey = intent.getIntExtra("traceKey", 0)
        typeNotification = intent.getIntExtra("typeNotification", 0)

        if (typeNotification == ApplicationConfiguration.NOTIF_DELETE_OPERATION)
            openOperationsFragment()
        else
            openSessionsFragment()

        typeNotification = null
    }

    fun openSessionsFragment() {
        toolbar.title = getString(R.string.title_sessions)
        if (fragmentSessions == null) {
            fragmentSessions = SessionsFragment.newInstance(traceKey)
            // Setting selectedItemId also runs the selection listener, which calls this method
            // again. The field is already assigned by then, so that inner call only puts the same
            // fragment in the container.
            navigationView.selectedItemId = R.id.navigation_sessions
        }

        openFragment(fragmentSessions!!)
    }

    fun openOperationsFragment() {
        toolbar.title = getString(R.string.title_operations)
        if (fragmentOperations == null) {
            fragmentOperations = OperationsFragment.newInstance(traceKey)
            navigationView.selectedItemId = R.id.navigation_operations
        }

        openFragment(fragmentOperations!!)
    }

    // replace drops whatever fragment is in the container, and commit schedules the swap rather
    // than doing it at once.
    private fun openFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()

        transaction.replace(R.id.container, fragment)
        transaction.commit()
    }
}
