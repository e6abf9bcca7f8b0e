/*
 * Shows a settings screen of six notification switches that mirror permission flags kept by
 * PrefsHelper. Creation lays out the view and toolbar, copies the stored flags into the switches,
 * and only then attaches change listeners. Each listener writes the states of all six switches
 * back in one call.
 */
package com.zalreza.inabox.inabox.SettingPackage

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Switch

import com.zalreza.inabox.inabox.Helpers.PrefsHelper
import com.zalreza.inabox.inabox.R

class SettingActivity : AppCompatActivity() {

    /**
     * Every menu item, including the toolbar's up arrow, is treated as back navigation; the
     * superclass result is ignored, and returning true reports the item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        // The switches are filled before any listener exists, so setting isChecked here does not
        // fire saveParams and rewrite the preferences from half-loaded states.
        loadParams()
        listeners()
    }

    fun init() {
        setContentView(R.layout.activity_settings)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.let { actionBar ->
            actionBar.title = getString(R.string.title_params)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        // For non-pharmacists the psychotrope switch is only hidden: loadParams still sets it, and
        // saveParams still stores its checked state.
        PrefsHelper.getInstance(this).let { prefs ->
            if(! prefs.isPharmacist) {
                val switchPsycho = findViewById<Switch>(R.id.switchPsychotrope)
                switchPsycho.visibility = View.GONE
            }
        }
    }

    fun listeners() {
        // The listener ignores the switch and its new value; any toggle saves the full set from
        // the current switch states.
        findViewById<Switch>(R.id.switchOpenCase).setOnCheckedChangeListener { _, _ ->
            saveParams()
        }

        findViewById<Switch>(R.id.switchCloseCase).setOnCheckedChangeListener { _, _ ->
            saveParams()
        }

        findViewById<Switch>(R.id.switchOpenSession).setOnCheckedChangeListener { _, _ ->
            saveParams()
        }
        findViewById<Switch>(R.id.switchCloseSession).setOnCheckedChangeListener { _, _ ->
            saveParams()
        }

        findViewById<Switch>(R.id.switchDeleteOperation).setOnCheckedChangeListener { _, _ ->
            saveParams()
        }

        findViewById<Switch>(R.id.switchPsychotrope).setOnCheckedChangeListener { _, _ ->
            saveParams()
        }
    }

    /**
     * Each switch takes its state from its own PrefsHelper getter, which keeps the six switches in
     * the same order that saveParams passes them.
     */
    fun loadParams() {
        findViewById<Switch>(R.id.switchOpenCase).isChecked = PrefsHelper.getInstance(this).canOpenCase()
        findViewById<Switch>(R.id.switchCloseCase).isChecked = PrefsHelper.getInstance(this).canCloseCase()
        findViewById<Switch>(R.id.switchOpenSession).isChecked = PrefsHelper.getInstance(this).canOpenSession()
        findViewById<Switch>(R.id.switchCloseSession).isChecked = PrefsHelper.getInstance(this).canCloseSession()
        findViewById<Switch>(R.id.switchDeleteOperation).isChecked = PrefsHelper.getInstance(this).canDeleteOperation()
        findViewById<Switch>(R.id.switchPsychotrope).isChecked = PrefsHelper.getInstance(this).canPsychotrope()

    }

    fun saveParams() {
        // The arguments are positional, so the order of the six switches must match the parameter
        // order of setNotifPerms, or a flag is stored under the wrong permission.
        PrefsHelper.getInstance(this).setNotifPerms(
                findViewById<Switch>(R.id.switchOpenCase).isChecked,
                findViewById<Switch>(R.id.switchCloseCase).isChecked,
                findViewById<Switch>(R.id.switchOpenSession).isChecked,
                findViewById<Switch>(R.id.switchCloseSession).isChecked,
                findViewById<Switch>(R.id.switchDeleteOperation).isChecked,
                findViewById<Switch>(R.id.switchPsychotrope).isChecked
        )
    }
}
