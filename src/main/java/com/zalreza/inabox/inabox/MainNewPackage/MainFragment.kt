/*
 * Shows the summary of one trace, with a subscription warning banner, the enterprise, licence and
 * collection titles, amounts, a pie chart of totals and a table of operations. onActivityCreated
 * starts the subscription check on a background thread, fills the titles, wires the listeners,
 * sends the Firebase token and loads the trace. getOngoingTrace either sends the user to another
 * activity when a notification type asks for it, or asks SessionsPresenter.synchronizeData for the
 * trace. That answer comes back through traceResponse, which stores it in trace and lets showData
 * fill the views, the chart and the table. The fields traceKey, typeNotification and trace are
 * shared by these steps and decide what the next load does.
 */
package com.zalreza.inabox.inabox.MainNewPackage

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.devexpress.dxcharts.Legend
import com.devexpress.dxcharts.LegendHorizontalPosition
import com.devexpress.dxcharts.LegendOrientation
import com.devexpress.dxcharts.LegendVerticalPosition
import com.devexpress.dxcharts.PieChartStyle
import com.devexpress.dxcharts.PieHint
import com.devexpress.dxcharts.PieSeries
import com.devexpress.dxcharts.PieSeriesData
import com.devexpress.dxcharts.PieSeriesHintOptions
import com.devexpress.dxcharts.PieSeriesLabel
import com.devexpress.dxcharts.PieSeriesLabelPosition
import com.devexpress.dxcharts.PieSeriesLabelStyle
import com.devexpress.dxcharts.SelectionBehavior
import com.devexpress.dxcharts.TextStyle
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.zalreza.inabox.inabox.R
import com.zalreza.inabox.inabox.Adapter.OperationTypeAdapter
import com.zalreza.inabox.inabox.Data.ResumeOperationComptoir
import com.zalreza.inabox.inabox.Data.Session
import com.zalreza.inabox.inabox.Data.Subscription
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration
import com.zalreza.inabox.inabox.Helpers.FragmentHelper
import com.zalreza.inabox.inabox.Helpers.PrefsHelper
import com.zalreza.inabox.inabox.Helpers.StorageHelper
import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject
import com.zalreza.inabox.inabox.PsychoPackage.PsychoActivity

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.fragment_main.*
import org.jetbrains.anko.doAsync

/**
 * Acts as the SessionsPresenter listener, so the presenter calls back into subscriptionsResponse,
 * traceResponse and sessionsResponse on this instance.
 */
class MainFragment : Fragment(), SessionsPresenter.Listener {

    /**
     * Key sent to synchronizeData and to the detail screen; showData overwrites it with the
     * CleTrace of the shown trace.
     */
    var traceKey: Int? = null
    /**
     * When it is above NOTIF_CLOSE_CASE, getOngoingTrace opens another screen instead of loading;
     * opening either screen clears it, so the next load runs normally.
     */
    var typeNotification: Int? = null
    /**
     * When set and different from ApplicationConfiguration.CollectionGuid, showInfo reads the
     * titles from storage instead of the preferences.
     */
    var collectionGuid: String? = null
    /**
     * Stays null until a traceResponse brings a trace, and onResume reloads only while it is still
     * null.
     */
    var trace: TraceObject? = null
    /**
     * In history mode getOngoingTrace keeps traceKey instead of clearing it before each load.
     */
    var isHistory = false
    /**
     * Replaced by a new adapter every time initTableData finds operations.
     */
    var mAdapter = OperationTypeAdapter()
    var dataList: List<ResumeOperationComptoir> = ArrayList()

    companion object {
        fun newInstance(isHistory: Boolean, traceKey: Int?, collectionGuid: String?,
            typeNotification: Int?): MainFragment {

            // The four values are set on the instance fields and not stored in an arguments
            // Bundle.
            val fragment = MainFragment()
            fragment.traceKey = traceKey
            fragment.collectionGuid = collectionGuid
            fragment.typeNotification = typeNotification
            fragment.isHistory = isHistory
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main,container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The subscription check is started first and runs in the background, so its banner can
        // show up after the trace has begun loading.
        getSubscriptions()
        showInfo()
        // This must run before getOngoingTrace, because a notification redirect relies on the
        // click listener set here.
        listeners()
        setFirebaseToken()
        getOngoingTrace()
    }

    override fun onResume() {
        super.onResume()
        // After a notification redirect no trace was loaded, so coming back here loads one. Once a
        // trace is shown, resuming does not refresh it and only a swipe does.
        if(trace == null) getOngoingTrace()
    }

    fun listeners(){
        fabDetail.setOnClickListener {
            openDetailActivity()
        }

        swipeContainer.setColorSchemeResources(R.color.colorAccent3, R.color.colorAccent2, R.color.colorAccent1)
        swipeContainer.setOnRefreshListener {
            getOngoingTrace()
        }
    }


    fun getSubscriptions(){
        doAsync {
            // The presenter gets this fragment as its listener and answers through
            // subscriptionsResponse.
            SessionsPresenter.getSubscription(this@MainFragment, this@MainFragment.activity!!.application)
        }
    }

    /**
     * Checks run in order: licence, then collection, then subscription state. For example
     * LicenceState 1 and CollectionState 1 with SubscriptionState 2 goes on to the end date check,
     * while a null or any value other than 1 in the first two shows the matching banner. A
     * SubscriptionState of null or outside 0 to 3 leaves the banner as it was.
     */
    override fun subscriptionsResponse(subscription: Subscription?) {
        // Subscription
        if(subscription != null){
            // Licence
            if(subscription.LicenceState == null || subscription.LicenceState != 1){
                showSubcriptionState(true,getString(R.string.licence_state_suspended_title),
                    getString(R.string.licence_state_suspended_content), R.color.error)
            }
            // Collection state
            else if ((subscription.CollectionState == null || subscription.CollectionState != 1)){
                showSubcriptionState(true,getString(R.string.collection_state_suspended_title),
                    getString(R.string.collection_state_suspended_content), R.color.error)
            }
            // Subscription state
            else{
                when {
                    subscription.SubscriptionState == 0 -> showSubcriptionState(true,getString(R.string.subscription_state_any_title),
                        getString(R.string.subscription_state_any_content), R.color.error)
                    subscription.SubscriptionState == 1 -> showSubcriptionState(true,getString(R.string.subscription_state_suspended_title),
                        getString(R.string.subscription_state_suspended_content), R.color.error)
                    subscription.SubscriptionState == 3 -> showSubcriptionState(true,getString(R.string.subscription_state_waiting_title),
                        getString(R.string.subscription_state_waiting_content), R.color.error)
                    subscription.SubscriptionState == 2 -> {verifySubscriptionDate(subscription.SubscriptionEndDate)}
                }
            }
        }
        // no Subscription
        else{
            // A missing subscription hides the banner.
            showSubcriptionState(false,"","",null)
        }

    }

    /**
     * Removes the time suffix and parses the rest as yyyy-MM-dd, which gives midnight of that day.
     * Because of that, an end date of today already counts as before now and shows the expired
     * banner.
     */
    fun verifySubscriptionDate(date: String?){
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val formattedDate = date!!.replace("T00:00:00","")
            val inputDate = inputFormat.parse(formattedDate)
            if(inputDate.before(Date())){
                val title = getString(R.string.subscription_state_expired_title)
                var content = getString(R.string.subscription_state_expired_content)
                content = String.format(content, ApplicationConfiguration.dateFormatter(inputDate))
                showSubcriptionState(true,title, content, R.color.error)
            }
            else{
                // The warning window is now plus 7 days. An end date three days ahead falls inside
                // it and gets the warning, while one ten days ahead hides the banner.
                val cal = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_YEAR, 7)
                if(inputDate.before(cal.time)){
                    var title = getString(R.string.subscription_state_to_be_expired_title)
                    // The title placeholder receives the day count between now and the end date.
                    title = String.format(title, ApplicationConfiguration.daysBetweenTwoDates(Date(), inputDate))
                    var content = getString(R.string.subscription_state_to_be_expired_content)
                    content = String.format(content, ApplicationConfiguration.dateFormatter(inputDate))
                    showSubcriptionState(true, title, content, R.color.colorAccent)
                }
                else{
                    showSubcriptionState(false,"","",null)
                }
            }
        }
        catch (e: ParseException){
            // A date that does not parse hides the banner instead of showing a wrong state.
            showSubcriptionState(false,"","",null)
        }
    }

    /**
     * When isShown is true, color must be a color resource id because it is unwrapped. Every
     * hiding call passes null and empty text, which are ignored.
     */
    fun showSubcriptionState(isShown: Boolean, title: String, content: String ,color: Int?){
        if(isShown){
            expiredLayout.visibility = View.VISIBLE
            expiredLayout.setBackgroundColor(ContextCompat.getColor(requireContext(),color!!))
            subscriptionTitle.text = title
            subscriptionContent.text = content
        }
        else{
            expiredLayout.visibility = View.GONE
        }
    }

    /**
     * The enterprise name always comes from the preferences. The licence and collection titles
     * come from storage for a different collection, otherwise from the preferences.
     */
    fun showInfo(){
        this.enterpriseTitle.text = PrefsHelper.getInstance(context).enterpriseName
        if(collectionGuid != null && collectionGuid!! != ApplicationConfiguration.CollectionGuid){
            val collection = StorageHelper.getCollection(requireContext(),this.collectionGuid!!)
            // When the stored collection or licence is not found, the matching title keeps
            // whatever text it already had.
            if (collection != null) {
                this.collectionTitle.text = collection.Label
                val licence =  StorageHelper.getLicence(requireContext(),collection.LicenceId)
                if(licence != null) {
                    this.licenceTitle.text = licence.Label
                }
            }
        }
        else{
            this.licenceTitle.text = PrefsHelper.getInstance(context).licenceName
            this.collectionTitle.text = PrefsHelper.getInstance(context).collectionName
        }
    }

    /**
     * The notification type is put into the extras before it is cleared, so the detail screen
     * still receives it while later loads here stop redirecting.
     */
    fun openDetailActivity(){
        val intent = Intent(context, DetailActivity::class.java)
        intent.putExtra("traceKey", traceKey)
        intent.putExtra("typeNotification", typeNotification)
        typeNotification = null
        startActivity(intent)
    }

    /**
     * Clears the notification type for the same reason as openDetailActivity, so returning here
     * loads the trace.
     */
    fun openPsychoActivity(){
        val intent = Intent(context, PsychoActivity::class.java)
        typeNotification = null
        startActivity(intent)
    }

    /**
     * Notification types above NOTIF_CLOSE_CASE redirect: NOTIF_PSYCHOTROPE opens PsychoActivity,
     * and any other type clicks the fab, which runs openDetailActivity. Lower or null types load
     * the trace.
     */
    fun getOngoingTrace(){
        if(typeNotification != null && typeNotification!! > ApplicationConfiguration.NOTIF_CLOSE_CASE){
            if(typeNotification == null || typeNotification != ApplicationConfiguration.NOTIF_PSYCHOTROPE) fabDetail.performClick()
            else{
                openPsychoActivity()
            }
        }
        else{
            // Outside history mode the key is dropped before a load, so synchronizeData gets null
            // rather than the key of the trace shown last, while a notified key still reaches the
            // detail screen above. In history mode the key set by newInstance or showData is kept.
            if(!isHistory) {
                traceKey = null
            }
            updateView(ApplicationConfiguration.STATE_LOAD)
            // With a network the presenter loads the trace and answers through traceResponse,
            // which takes the view out of the loading state.
            if(ApplicationConfiguration.isNetworkAvailable(requireActivity().application)){
                SessionsPresenter.synchronizeData(this,traceKey)
            }
            else{
                // updateView(STATE_ERROR) resets the title to the no-data text, so the no-internet title
                // has to be set after it.
                updateView(ApplicationConfiguration.STATE_ERROR)
                // The no-internet title replaces the default no-data title.
                noDataTitle.setText(R.string.title_no_internet)
            }
        }
    }

    // 0: loading, -1: no data, 1: data shown
    fun updateView(state: Int){
        // The fab is hidden in every state and shown again only in STATE_DONE. Any other value just
        // hides it.
        fabDetail.hide()
        when(state){
            // Shows the swipe spinner and hides both the data and the empty panels until the
            // answer arrives.
            ApplicationConfiguration.STATE_LOAD -> {
                swipeContainer.isRefreshing = true
                dataLayout.visibility = View.GONE
                noData.visibility = View.GONE
            }
            ApplicationConfiguration.STATE_ERROR -> {
                noDataTitle.setText(R.string.title_no_data)
                noData.visibility = View.VISIBLE
                swipeContainer.isRefreshing = false
                dataLayout.visibility = View.GONE
            }
            // The title is reset here too, so a no-internet title left from an earlier failure
            // does not come back the next time the empty panel shows.
            ApplicationConfiguration.STATE_DONE -> {
                noDataTitle.setText(R.string.title_no_data)
                dataLayout.visibility = View.VISIBLE
                swipeContainer.isRefreshing = false
                noData.visibility = View.GONE
                fabDetail.show()
            }
        }
    }

    /**
     * The response is acted on only when FragmentHelper.isSafeFragment passes; otherwise it is
     * dropped and trace keeps its earlier value. A null trace shows the empty panel.
     */
    override fun traceResponse(trace: TraceObject?) {
        if(FragmentHelper.isSafeFragment(this)) {
            if(trace != null) {
                // The view is switched to the data state before the fields are filled, and trace
                // must be stored before showData, which reads it.
                updateView(ApplicationConfiguration.STATE_DONE)
                this.trace = trace
                showData()
            }
            else{
                updateView(ApplicationConfiguration.STATE_ERROR)
            }
        }
    }

    fun showData(){
        // Later detail openings and history reloads use the key of the trace now shown.
        traceKey = trace!!.Trace.CleTrace
        amount.text = ApplicationConfiguration.currencyFormatter(trace!!.Trace.MontantTheorique)
        user.text = getString(R.string.started_by) + trace!!.Trace.UserPreparation
        if(trace!!.Trace.Ecart != null){
            ecart.text = getString(R.string.ecart) + ApplicationConfiguration.currencyFormatter(trace!!.Trace.Ecart)
            // The sign of Ecart picks the style: positive gets Stat3 and an up icon, negative gets
            // Stat1 and a down icon, and zero gets the secondary text color with a neutral icon.
            if(trace!!.Trace.Ecart!! > 0){
                ecart.setTextColor(ContextCompat.getColor(requireContext(), R.color.Stat3))
                ecart.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_trending_up_black_24dp), null)
            }
            else if((trace!!.Trace.Ecart!! < 0)){
                ecart.setTextColor(ContextCompat.getColor(requireContext(), R.color.Stat1))
                ecart.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_trending_down_red_900_24dp), null)
            }
            else{
                ecart.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_text))
                ecart.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_show_chart_black_24dp), null)
            }
        }
        else{
            ecart.text = ""
        }

        if(trace!!.Trace.MontantPreparation != null){
            amountStart.text = getString(R.string.amount_start) + ApplicationConfiguration.currencyFormatter(trace!!.Trace.MontantPreparation)
        }
        else{
            amountStart.text = ""
        }

        if(trace!!.Trace.MontantCloture != null){
            amountEnd.text = getString(R.string.amount_end) + ApplicationConfiguration.currencyFormatter(trace!!.Trace.MontantCloture)
        }
        else{
            amountEnd.text = ""
        }

        // The CA card shows only when CA is set. The CA text below is written only in that case,
        // so a stale value stays in the hidden card.
        if(trace!!.Trace.CA != null) {
            caCardView.visibility = View.VISIBLE
        }
        else{
            caCardView.visibility = View.GONE
        }
        preparation.text = getString(R.string.open_date) + ApplicationConfiguration.timeDateFormatter(trace!!.Trace.DatePreparation)

        // A closing date means the trace is closed: it shows the close date in the error color,
        // shows Ecart and hides the last operation card.
        if(trace!!.Trace.DateCloture != null){
            cloture.text = getString(R.string.close_date) + ApplicationConfiguration.timeDateFormatter(trace!!.Trace.DateCloture)
            cloture.setTextColor(ContextCompat.getColor(requireContext(), R.color.error))
            ecart.visibility = View.VISIBLE
            lastOpCardView.visibility = View.GONE
        }
        else{
            // An open trace clears amountEnd even if a closing amount was written above, hides
            // Ecart and shows the last operation time only when there is one.
            cloture.text = getString(R.string.ongoing)
            cloture.setTextColor(ContextCompat.getColor(requireContext(), R.color.success))
            amountEnd.text = ""
            ecart.visibility = View.GONE
            if(trace!!.Trace.LastOperationDate != null) {
                lastOp.text = ApplicationConfiguration.timeDateFormatter(trace!!.Trace.LastOperationDate)
                lastOpCardView.visibility = View.VISIBLE
            }
            else{
                lastOpCardView.visibility = View.GONE
            }
        }

        if(trace!!.Trace.CA != null) {
            ca.text = getString(R.string.ca) + ApplicationConfiguration.currencyFormatter(trace!!.Trace.CA)
        }
        if(trace!!.Trace.PanierMoyen != null) {
            averageBasket.text = getString(R.string.average_basket) + ApplicationConfiguration.currencyFormatter(trace!!.Trace.PanierMoyen)
        }
        else{
            averageBasket.text = ""
        }

        if(trace!!.Trace.IndiceVente != null) {
            salesIndex.text = getString(R.string.sales_index) + ApplicationConfiguration.doubleFormatter(trace!!.Trace.IndiceVente)
        }
        else{
            salesIndex.text = ""
        }
        // The chart and the table are rebuilt from the same trace on every showData call.
        initChart()
        initTableData()
    }
    // For chart
    inner class TraceTotalAreaData(data: ArrayList<TraceTotalInfo>) : PieSeriesData {
        var mData: ArrayList<TraceTotalInfo> = ArrayList()
        init{
            mData = data
        }
        override fun getLabel(i: Int): String {
            return mData[i].name
        }

        override fun getValue(i: Int): Double {
            return mData[i].area
        }

        override fun getDataCount(): Int {
            return mData.size
        }
    }
    /**
     * One pie slice, with its display name and its amount.
     */
    inner class TraceTotalInfo(var name: String, var area: Double)

    private fun initChart(){
        /**
         * Old series are removed first, so a refresh does not stack slices from the previous
         * trace.
         */
        chart.removeAllSeries()
        val series = PieSeries()
        val list = ArrayList<TraceTotalInfo>()
        /**
         * Each of the five totals becomes a slice only when it is set and not zero. For example, a
         * paid sale total of 500.0 with a settlement total of 0.0 and the rest null gives a single
         * slice.
         */
        if(trace!!.Trace.TotalVentePaye != null && trace!!.Trace.TotalVentePaye!! != 0.0){
            list.add(TraceTotalInfo(getString(R.string.paid_sale), trace!!.Trace.TotalVentePaye!!))
        }
        if(trace!!.Trace.TotalAvanceCredit != null && trace!!.Trace.TotalAvanceCredit!! != 0.0){
            list.add(TraceTotalInfo(getString(R.string.credit_advance), trace!!.Trace.TotalAvanceCredit!!))
        }
        if(trace!!.Trace.TotalReglement != null && trace!!.Trace.TotalReglement!! != 0.0){
            list.add(TraceTotalInfo(getString(R.string.settlement), trace!!.Trace.TotalReglement!!))
        }
        if(trace!!.Trace.TotalAlimentationCaisse != null && trace!!.Trace.TotalAlimentationCaisse!! != 0.0){
            list.add(TraceTotalInfo(getString(R.string.alim_box), trace!!.Trace.TotalAlimentationCaisse!!))
        }
        if(trace!!.Trace.MontantInstance != null && trace!!.Trace.MontantInstance!! != 0.0){
            list.add(TraceTotalInfo(getString(R.string.total_instance), trace!!.Trace.MontantInstance!!))
        }
        /**
         * With no slice left, the chart keeps no series and none of the hint, legend or style
         * setup below runs.
         */
        if(list.size > 0){
            // The data object gets its own copy of the list.
            series.setData(TraceTotalAreaData(ArrayList(list)))
            chart.addSeries(series)
            val pieHint = PieHint()
            chart.setHint(pieHint)

            val options = PieSeriesHintOptions()
            options.pointTextPattern = "{L}: {V} DA ({VP} %)"
            series.setHintOptions(options)

            val legend = Legend()
            legend.horizontalPosition = LegendHorizontalPosition.RIGHT_OUTSIDE
            legend.verticalPosition = LegendVerticalPosition.CENTER
            legend.orientation = LegendOrientation.TOP_TO_BOTTOM
            chart.setLegend(legend)


            // Style
            val style = PieChartStyle()
            style.setPalette(intArrayOf(0xFF2EB103.toInt(), 0xFFEFE000.toInt(), 0xFFDF030A.toInt(), 0xFF004DA4.toInt()))
            chart.setStyle(style)

            // Labels
            val label = PieSeriesLabel()
            val textStyle = TextStyle()
            textStyle.color = Color.WHITE
            textStyle.size = 20.0f

            label.style = PieSeriesLabelStyle()
            label.style.textStyle = textStyle
            label.textPattern =""
            label.position = PieSeriesLabelPosition.INSIDE
            series.label = label
            chart.selectionBehavior = SelectionBehavior.HATCH
        }
    }

    /**
     * Asks for the sessions of the shown trace's CleTrace in the current collection, with the
     * answer coming to sessionsResponse. This needs trace to be loaded, since it is unwrapped.
     */
    fun getSessions(){
        SessionsPresenter.getSessions(this@MainFragment, trace!!.Trace.CleTrace, ApplicationConfiguration.CollectionGuid)
    }

    override fun sessionsResponse(sessions: List<Session>?) {
    }

    fun setFirebaseToken(){
        // Get the token.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                // A failed token fetch, or one that completes once the fragment is detached, is
                // dropped. It is tried again the next time onActivityCreated runs.
                if (!task.isSuccessful) {
                    return
                }
                // On success the result is present, and its token is handed to the presenter
                // together with the fragment's context.
                SessionsPresenter.setFirebaseToken(context ?: return, task.result!!.token)
            }

        })
    }

    /**
     * The table is rebuilt only when the trace carries operations. Otherwise the list and adapter
     * from the previous trace stay in place.
     */
    private fun initTableData(){
        if(trace!!.ResumeOperationComptoir != null) {
            this.dataList = trace!!.ResumeOperationComptoir!!
            // Config Recycler View
            mAdapter = OperationTypeAdapter()
            mAdapter.items = dataList
            // Vertical scrolling is turned off so the list does not scroll on its own inside the
            // screen's layout.
            val mLayoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            recyclerView.layoutManager = mLayoutManager
            recyclerView.itemAnimator = DefaultItemAnimator()
            // The divider is added once; a refresh finds it already there.
            if(activity != null && recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
            // The new adapter is attached last, after the layout manager and the decoration are in
            // place.
            recyclerView.adapter = mAdapter
        }
    }
}
