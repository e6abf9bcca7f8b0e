/*
 * Shows one trace's summary card and the list of its sessions, fetched through SessionsPresenter.
 * A load runs loadTrace, then synchronizeData; traceResponse stores the trace and asks for its
 * sessions; sessionsResponse fills the card and the list. The trace field is the shared state:
 * showData and getSessions read it with !!, so they may run only after traceResponse has stored
 * one. updateView switches the screen between loading, error and done, and the later steps adjust
 * the visibilities it sets.
 */
package com.zalreza.inabox.inabox.MainNewPackage

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import com.zalreza.inabox.inabox.Adapter.SessionAdapter
import com.zalreza.inabox.inabox.Data.Session
import com.zalreza.inabox.inabox.Data.Subscription
import com.zalreza.inabox.inabox.Data.Trace
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration
import com.zalreza.inabox.inabox.Helpers.FragmentHelper
import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject
import com.zalreza.inabox.inabox.R
import com.zalreza.inabox.inabox.Util.snackAlert
import kotlinx.android.synthetic.main.fragment_sessions.view.*

class SessionsFragment : Fragment(), SessionsPresenter.Listener, SessionAdapter.Listener{
    // Subscription results are ignored by this screen.
    override fun subscriptionsResponse(subscription: Subscription?) {
    }

    // Set only by traceResponse and kept for the life of the fragment, so a recreated view can
    // redraw the card without a new fetch.
    var trace: Trace? = null
    // Passed as given, possibly null, to synchronizeData on every load.
    var traceKey: Int? = null
    // Lives as long as the fragment, and setSessionsAdapter attaches it to each newly inflated
    // recycler, so its items outlast a view recreation.
    val adapter = SessionAdapter(this)
    // Cleared by the first loadTrace; together with a stored trace it makes onViewCreated take the
    // reuse branch.
    var firstTime = true

    companion object {
        /**
         * Assigns the key straight to the new fragment's field.
         */
        fun newInstance(traceKey: Int?): SessionsFragment{
            val fragment = SessionsFragment()
            fragment.traceKey = traceKey
            return fragment
        }
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_sessions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Once a load has stored a trace, a recreated view reuses it instead of fetching again.
        if (firstTime || trace == null){
            loadTrace()
        }
        else {
            updateView(ApplicationConfiguration.STATE_DONE)
            showData()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setSessionsAdapter()
        listeners()
    }

    // Pull-to-refresh reruns the whole load, trace included, and the spinner cycles through the
    // three accent colours.
    fun listeners(){
        view.swipeContainer.setColorSchemeResources(R.color.colorAccent3, R.color.colorAccent2, R.color.colorAccent1)
        view.swipeContainer.setOnRefreshListener { loadTrace() }
    }

    // Clears firstTime before anything else, shows the spinner, then either starts the network
    // request or falls to the error state when no network is available.
    fun loadTrace(){
        firstTime = false
        updateView(ApplicationConfiguration.STATE_LOAD)
        if (ApplicationConfiguration.isNetworkAvailable(activity!!.application))
            SessionsPresenter.synchronizeData(this, traceKey)
        else{
            updateView(ApplicationConfiguration.STATE_ERROR)
            // This must follow updateView(STATE_ERROR), which sets the no-data title and would overwrite
            // the no-internet text.
            view.noDataTitle.setText(R.string.title_no_internet)
        }
    }

    // A non-null result chains straight into the sessions request. A null result shows the error
    // panel, but only while the fragment is usable.
    override fun traceResponse(trace: TraceObject?) {
        if (trace != null) {
            this.trace = trace.Trace
            getSessions()
        }
        else if (FragmentHelper.isSafeFragment(this))
            updateView(ApplicationConfiguration.STATE_ERROR)
    }

    // Called from onActivityCreated, after onViewCreated, so the inflated view already exists.
    fun setSessionsAdapter(){
        view.sessionsRecyclerView.layoutManager = LinearLayoutManager(context)
        view.sessionsRecyclerView.isNestedScrollingEnabled = false
        view.sessionsRecyclerView.itemAnimator = DefaultItemAnimator()
        view.sessionsRecyclerView.adapter = adapter
        view.sessionsRecyclerView.setHasFixedSize(true)
    }

    // Requests the sessions using the stored trace's CleTrace and the configured collection id.
    fun getSessions(){
        SessionsPresenter.getSessions(this, trace!!.CleTrace, ApplicationConfiguration.CollectionGuid)
    }

    override fun sessionsResponse(sessions: MutableList<Session>?) {
        // Views are touched only while the fragment is in a usable state, as in traceResponse.
        if(FragmentHelper.isSafeFragment(this)) {
            updateView(ApplicationConfiguration.STATE_DONE)
            showData()

            // Overrides the VISIBLE set by updateView(STATE_DONE), so an empty or null list hides the
            // recycler.
            if (sessions != null && sessions.size > 0) {
                view.sessionsRecyclerView.visibility = VISIBLE
                adapter.items = sessions
            } else
                view.sessionsRecyclerView.visibility = GONE
        }
    }

    // Fills the card from the stored trace, blanking each optional amount that is null. The sign
    // of Ecart picks its colour and icon. For example, 5 gives Stat3 with a trending-up icon, -2
    // gives Stat1 with a trending-down icon, and 0 gives secondary text with a chart icon.
    fun showData(){
        view.amount.text = ApplicationConfiguration.currencyFormatter(trace!!.MontantTheorique)
        view.user.text = getString(R.string.started_by) + trace!!.UserPreparation
        if (trace!!.Ecart != null) {
            view.ecart.text = getString(R.string.ecart) + ApplicationConfiguration.currencyFormatter(trace!!.Ecart)
            if (trace!!.Ecart!! > 0){
                view.ecart.setTextColor(ContextCompat.getColor(context!!, R.color.Stat3))
                view.ecart.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context!!, R.drawable.ic_trending_up_black_24dp), null)
            }
            else if (trace!!.Ecart!! < 0){
                view.ecart.setTextColor(ContextCompat.getColor(context!!, R.color.Stat1))
                view.ecart.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context!!, R.drawable.ic_trending_down_red_900_24dp), null)
            }
            else{
                view.ecart.setTextColor(ContextCompat.getColor(context!!, R.color.secondary_text))
                view.ecart.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context!!, R.drawable.ic_show_chart_black_24dp), null)
            }

        }
        else
            view.ecart.text = ""
        if (trace!!.MontantPreparation != null)
            view.amountStart.text = getString(R.string.amount_start) + ApplicationConfiguration.currencyFormatter(trace!!.MontantPreparation)
        else
            view.amountStart.text = ""
        if (trace!!.MontantCloture != null)
            view.amountEnd.text = getString(R.string.amount_end) + ApplicationConfiguration.currencyFormatter(trace!!.MontantCloture)
        else
            view.amountEnd.text = ""
        view.preparation.text = getString(R.string.open_date) + ApplicationConfiguration.timeDateFormatter(trace!!.DatePreparation)
        // A closing date marks the trace closed: the date is shown in the error colour and the
        // difference is shown. Otherwise the trace reads as ongoing in the success colour, and the
        // end amount and difference are hidden even if set above.
        if (trace!!.DateCloture != null) {
            view.cloture.text = getString(R.string.close_date) + ApplicationConfiguration.timeDateFormatter(trace!!.DateCloture)
            view.cloture.setTextColor(ContextCompat.getColor(context!!, R.color.error))
            view.ecart.visibility = VISIBLE
        }
        else{
            view.cloture.text = getString(R.string.ongoing)
            view.cloture.setTextColor(ContextCompat.getColor(context!!, R.color.success))
            view.amountEnd.text = ""
            view.ecart.visibility = GONE
        }
    }

    // Tapping a session only shows a snackbar with its preparation date.
    override fun onClickSession(session: Session) {
        view.coordinator.snackAlert(context!!, getString(R.string.open_date) +ApplicationConfiguration.timeDateFormatter(session.DatePreparation), R.color.colorAccent)
    }

    // Any state other than the three handled leaves the views unchanged. LOAD hides everything
    // except the spinner. ERROR shows the no-data panel. DONE shows the card and the list and
    // resets the title, so a no-internet message from an earlier failed load does not linger.
    fun updateView(state: Int){
        when(state){
            ApplicationConfiguration.STATE_ERROR ->{
                view.noDataTitle.setText(R.string.title_no_data)
                view.noData.visibility = View.VISIBLE
                view.swipeContainer.isRefreshing = false
                view.cardView.visibility = GONE
                view.sessionsRecyclerView.visibility = GONE
            }
            ApplicationConfiguration.STATE_LOAD ->{
                view.swipeContainer.isRefreshing = true
                view.sessionsRecyclerView.visibility = GONE
                view.cardView.visibility = GONE
                view.noData.visibility = GONE
            }
            ApplicationConfiguration.STATE_DONE ->{
                view.noDataTitle.setText(R.string.title_no_data)
                view.sessionsRecyclerView.visibility = VISIBLE
                view.swipeContainer.isRefreshing = false
                view.cardView.visibility = View.VISIBLE
                view.noData.visibility = GONE
            }
        }
    }
}
