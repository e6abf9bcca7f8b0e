package com.zalreza.inabox.inabox.CloturePackage

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem

import com.zalreza.inabox.inabox.MainNewPackage.MainFragment
import com.zalreza.inabox.inabox.R

/**
 * Shows one trace, opened from a history row, the notification centre or a system notification,
 * with the dashboard fragment in history mode under a toolbar with Up. MainFragment itself opens
 * PsychoActivity or DetailActivity for the notification types above 1.
 */
class ClotureDetailActivity : AppCompatActivity() {

    // Up closes the screen.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloture_detail)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.let { actionBar ->
            actionBar.title = getString(R.string.title_cloture_detail)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        // The callers put traceKey and typeNotification as ints; a history row puts neither
        // collectionGuid nor typeNotification, and a missing type reads as 0 (no screen to open).
        // MainFragment keeps these in plain fields, not arguments, so a fragment restored on
        // re-creation is replaced by a fresh one.
        val fragment = MainFragment.newInstance(true, intent.getIntExtra("traceKey", 0),
            intent.getStringExtra("collectionGuid"), intent.getIntExtra("typeNotification", 0))
        supportFragmentManager.beginTransaction()
            .replace(R.id.cloture_activity_fragment, fragment)
            .commit()
    }
}
