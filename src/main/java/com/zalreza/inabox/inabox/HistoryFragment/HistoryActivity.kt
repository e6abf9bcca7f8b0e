package com.zalreza.inabox.inabox.HistoryFragment

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem

import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration
import com.zalreza.inabox.inabox.R

/**
 * Hosts HistoryFragment under a toolbar with Up. The date-range menu is inflated here and its
 * items are handled by the fragment.
 */
class HistoryActivity : AppCompatActivity() {

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.history_menu, menu)
        return true
    }

    // Up closes the screen. Any other item is left unhandled here, so it goes on to
    // HistoryFragment.onOptionsItemSelected.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.let { actionBar ->
            actionBar.title = getString(R.string.title_history)
            actionBar.subtitle = ApplicationConfiguration.CollectionName
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        // On re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.history_activity_fragment, HistoryFragment.newInstance())
                .commit()
        }
    }
}
