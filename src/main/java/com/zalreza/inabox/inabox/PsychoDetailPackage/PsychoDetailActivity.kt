/*
 * Shows a list of detail entries for the integer key passed in the launching Intent, using a
 * presenter that owns the network calls. At startup the layout and toolbar are set up, the key is
 * read, the list is wired and the presenter is created. Then the activity asks the presenter to
 * check connectivity. When the device is online, the presenter calls back canLoadData, which
 * fetches the key's details and returns them through showData or showError. Pulling to refresh
 * runs the same check-then-load path again.
 */
package com.zalreza.inabox.inabox.PsychoDetailPackage

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem

import com.zalreza.inabox.inabox.Adapter.PsychoDetailAdapter
import com.zalreza.inabox.inabox.Data.PsychotrophDetail
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration
import com.zalreza.inabox.inabox.R
import com.zalreza.inabox.inabox.Util.snackAlert
import kotlinx.android.synthetic.main.activity_pshycho_detail.*

class PsychoDetailActivity : AppCompatActivity(), PsychoDetailContract.View, PsychoDetailAdapter.Listener{

    // Assigned in init; the non-null assertions in listeners and canLoadData rely on init having
    // run first.
    var mUserActionsListenerAPI: PsychoDetailContract.UserActionsListener? = null
    // Stays 0 when the launching Intent has no "CleOrdonnancier" extra, and loadData(0) is then
    // requested as is.
    var key = 0
    // Built at construction with this activity as its click listener; showData replaces its items.
    val adapter = PsychoDetailAdapter(this)

    // Returns true without inflating anything, so the menu has no items of its own.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    // Any selected item, including the up arrow enabled in init, closes the screen through
    // onBackPressed.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        listeners()
    }

    fun init(){
        setContentView(R.layout.activity_pshycho_detail)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar!!
        supportActionBar.title = getString(R.string.title_psychos_detail)
        supportActionBar.subtitle = ApplicationConfiguration.CollectionName
        supportActionBar.setDisplayHomeAsUpEnabled(true)
        supportActionBar.setDisplayShowHomeEnabled(true)
        // readExtras must run before checkConnection, because an online check calls canLoadData
        // synchronously, and that call reads key.
        readExtras()
        setAdapter()
        mUserActionsListenerAPI = PsychoDetailPresenter(this, application)
        mUserActionsListenerAPI!!.checkConnection(application)
    }


    fun listeners(){
        // The spinner started by this gesture is cleared by the presenter's isLoading(false) once
        // a request completes.
        swipeContainer.setOnRefreshListener {
            mUserActionsListenerAPI!!.checkConnection(application)
        }
    }




    fun readExtras(){
        key = intent.getIntExtra("CleOrdonnancier", 0)
    }

    fun setAdapter(){
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
    }

    override fun canLoadData() {
        mUserActionsListenerAPI!!.loadData(key)
    }




    override fun isLoading(state: Boolean) {
        swipeContainer.isRefreshing = state
    }

    override fun isConnected(state: Boolean) {
        if(state){
            // On reconnect, the alert is shown with an empty message and only the connected
            // colour.
            snackAlert(mainLayout, this, "", R.color.connected)
        }else{
            snackAlert(mainLayout, this, getString(R.string.str_offline), R.color.disconnected)
        }
    }

    override fun showData(psychotrophs: MutableList<PsychotrophDetail>) {
        // An empty list shows the noData view and leaves the adapter's previous items as they
        // were.
        if(psychotrophs.size > 0){
            noData.visibility = android.view.View.GONE
            adapter.items = psychotrophs
        }else{
            noData.visibility = android.view.View.VISIBLE
        }
    }

    override fun showError(code: Int) {
        noData.visibility = android.view.View.VISIBLE
        // A code of 404, for example, gives a message of "404 - " followed by the no-data title.
        snackAlert(mainLayout, this, code.toString()+" - "+getString(R.string.title_no_data), R.color.disconnected)
    }

    override fun onClickPsychoDetail(detail: PsychotrophDetail) {

    }

}
