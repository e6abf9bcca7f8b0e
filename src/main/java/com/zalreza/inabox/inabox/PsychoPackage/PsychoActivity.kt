/*
 * Lists psychotroph records for a chosen date range and opens a detail screen for a tapped row.
 * Every refresh path (range menu, swipe, custom picker, startup) first writes startDate and
 * endDate, then calls the presenter's checkConnection. When the network is available, the
 * presenter calls back canLoadData, which sends the current range to loadData. The outcome comes
 * back through isLoading, showData or showError. Both dates must therefore be set before the first
 * connection check, and the layout must be inflated before updateDateSelection looks up its text
 * views.
 */
package com.zalreza.inabox.inabox.PsychoPackage

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.zalreza.inabox.inabox.Adapter.PsychoAdapter
import com.zalreza.inabox.inabox.Data.Psychotroph
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration
import com.zalreza.inabox.inabox.PsychoDetailPackage.PsychoDetailActivity
import com.zalreza.inabox.inabox.R
import com.zalreza.inabox.inabox.Util.snackAlert
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment

import kotlinx.android.synthetic.main.activity_pshycho.*

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class PsychoActivity : AppCompatActivity(), PsychoContract.View, PsychoAdapter.Listener {

    /**
     * Built when the activity object is created, with this activity as its listener, so row taps
     * arrive in onClickPsycho.
     */
    val adapter: PsychoAdapter = PsychoAdapter(this)
    /**
     * Stays null until init creates the presenter, and every use dereferences it with !!, so a
     * call before init throws.
     */
    var mUserActionsListenerAPI: PsychoContract.UserActionsListener? = null
    /**
     * Together with endDate, this is the range canLoadData sends. Only updateDateSelection and the
     * custom picker callback write them.
     */
    var startDate: Date? = null
    var endDate: Date? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.history_menu, menu)
        return true
    }

    /**
     * Preset range items rewrite the dates through updateDateSelection and fall through to the
     * reload after the when. The custom item and any other id (for example the toolbar's up
     * button) return early without reloading.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        super.onOptionsItemSelected(item)
        val id = item!!.itemId
        // For the custom item this "now" stays as endDate until the picker callback replaces it;
        // every preset overwrites it anyway.
        endDate = Calendar.getInstance().time

        when (id) {

            R.id.last_7_days -> {
                updateDateSelection(-7, getString(R.string.last_7_days))
            }
            R.id.last_30_days -> {
                updateDateSelection(-30, getString(R.string.last_30_days))
            }
            R.id.last_180_days -> {
                updateDateSelection(-180, getString(R.string.last_180_days))
            }
            R.id.last_365_days -> {
                updateDateSelection(-365, getString(R.string.last_365_days))
            }
            R.id.life_time -> {
                // An amount of 0 selects the whole history; the label text passed here is not used
                // in that branch.
                updateDateSelection(0, "")
            }
            R.id.custom -> {
                mUserActionsListenerAPI!!.openDatePicker()
                return true
            }
            else -> {
                onBackPressed()
                return true
            }
        }
        // Only the five range items reach this reload.
        mUserActionsListenerAPI!!.checkConnection(application)

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        init()
        listeners()
    }

    fun init() {
        setContentView(R.layout.activity_pshycho)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // The !! holds because setSupportActionBar has just installed a toolbar.
        val actionBar: android.support.v7.app.ActionBar = supportActionBar!!
        actionBar.setTitle(getString(R.string.title_psychos))
        actionBar.setSubtitle(ApplicationConfiguration.CollectionName)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)

        setAdapter()

        // The default last-7-days range must be set before the presenter's first check below,
        // because canLoadData dereferences both dates with !!.
        updateDateSelection(-7, getString(R.string.last_7_days))

        mUserActionsListenerAPI = PsychoPresenter(this, application)
        mUserActionsListenerAPI!!.checkConnection(application)
    }

    fun listeners() {
        //swipe to refresh
        swipeContainer.setOnRefreshListener({ mUserActionsListenerAPI!!.checkConnection(application) })

        //date range menu
        dateLinearLayout.setOnClickListener({ mUserActionsListenerAPI!!.openDatePickerList() })
    }

    fun setAdapter() {
        /*Recyler view */
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
    }

    override fun canLoadData() {
        // take is passed as null and skip as 0; the presenter forwards both unchanged to the
        // server call.
        mUserActionsListenerAPI!!.loadData(startDate!!, endDate!!, null, 0)
    }

    override fun isLoading(state: Boolean) {
        swipeContainer.isRefreshing = state
    }

    override fun isConnected(state: Boolean) {
        if (state) {
            snackAlert(mainLayout, this, "", R.color.connected)
        } else {
            snackAlert(mainLayout, this, getString(R.string.str_offline), R.color.disconnected)
        }
    }

    override fun showData(psychotrophs: List<Psychotroph>) {
        // For an empty result the noData view is shown. The adapter always takes the result, so an
        // empty one leaves no rows of an earlier load listed.
        if (psychotrophs.isNotEmpty()) {
            noData.visibility = View.GONE
        } else noData.visibility = View.VISIBLE
        adapter.items = psychotrophs
    }

    override fun showError(code: Int) {
        noData.visibility = View.VISIBLE
        // Rows of an earlier load do not stay listed beside the error.
        adapter.items = listOf()
        // The message is the status code, a separator and the no-data text, so code 500 gives "500
        // - " followed by that string.
        snackAlert(mainLayout, this, code.toString() + " - " + getString(R.string.title_no_data), R.color.disconnected)
    }

    override fun onClickPsycho(psychotroph: Psychotroph) {
        val intent = Intent(this, PsychoDetailActivity::class.java)
        // PsychoDetailActivity has to read the same extra name to get the record key.
        intent.putExtra("CleOrdonnancier", psychotroph.CleOrdonnancier)
        startActivity(intent)
    }

    override fun showDatePicker() {
        val calendar = Calendar.getInstance()
        // The picker opens on the current start date; Calendar.MONTH is zero-based and is passed
        // to the picker as it is.
        calendar.time = startDate
        val smoothDateRangePickerFragment = SmoothDateRangePickerFragment.newInstance(
                SmoothDateRangePickerFragment.OnDateRangeSetListener { _, year, monthOfYear, dayOfMonth, yearEnd, monthOfYearEnd, dayOfMonthEnd ->
                    val startMonth = monthOfYear + 1
                    // The picker's months are zero-based, so 1 is added for the text form: January
                    // arrives as 0 and is written as 1.
                    val endMonth = monthOfYearEnd + 1
                    val format = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
                    try {
                        // The start is pinned to the beginning of its day and the end to the last
                        // second of its day, so both boundary days are fully included.
                        startDate = format.parse(year.toString() + "-" + startMonth + "-" + dayOfMonth + " 00:00:00")
                        endDate = format.parse(yearEnd.toString() + "-" + endMonth + "-" + dayOfMonthEnd + " 23:59:59")
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    val textView = findViewById<TextView>(R.id.datePicked)
                    textView.text = "Personnalisée"
                    val dateView = findViewById<TextView>(R.id.dateDiff)
                    dateView.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(startDate) + " - " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(endDate)
                    // Goes through the connection check, which leads to canLoadData with the new
                    // range.
                    mUserActionsListenerAPI!!.checkConnection(application)
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )
        smoothDateRangePickerFragment.setAccentColor(ContextCompat.getColor(this, R.color.colorAccent))
        smoothDateRangePickerFragment.show(fragmentManager, "Date_Piker_Dialog")
    }

    /**
     * amount is a day offset from now, negative for the past. For -30, endDate is now and
     * startDate is the same clock time 30 days earlier, and the label shows both as medium dates.
     * For 0, the start is the epoch and the date label is cleared.
     */
    fun updateDateSelection(amount: Int, text: String) {
        if (amount == 0) {
            endDate = Date()
            startDate = Date(0)
            val textView = findViewById<TextView>(R.id.datePicked)
            textView.text = getString(R.string.life_time)
            val dateView = findViewById<TextView>(R.id.dateDiff)
            dateView.text = ""

        } else {
            val calEnd = Calendar.getInstance()
            endDate = calEnd.time
            // Adding to DAY_OF_YEAR also rolls the month and year, so -365 in February reaches
            // back into the previous year.
            calEnd.add(Calendar.DAY_OF_YEAR, amount)
            startDate = calEnd.time
            val textView = findViewById<TextView>(R.id.datePicked)
            textView.text = text
            val dateView = findViewById<TextView>(R.id.dateDiff)
            dateView.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(startDate) + " - " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(endDate)
        }
    }

    /**
     * Reached when the presenter handles a tap on the date row, so that tap opens the same range
     * menu as the toolbar.
     */
    override fun showOptionMenu() {
        openOptionsMenu()
    }

}
