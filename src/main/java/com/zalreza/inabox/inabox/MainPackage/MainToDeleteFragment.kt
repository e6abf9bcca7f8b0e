/*
 * Shows one cash-counter trace on screen: closing amount, theoretical cash, gap, the users and
 * dates involved, a pie chart of the non-zero totals, and a list of operation types. When the view
 * is created it builds the presenter, reads the trace key and collection GUID from its arguments,
 * and compares the collection with the global one. It then loads data, offers to switch
 * collection, or reports that the collection was not found. Results come back through the contract
 * overrides: showData stores the TraceObject, and initData fills the cards, chart and list from
 * it. Each load step picks synchronizeData when the network is available and loadData otherwise,
 * and one SharedPreferences editor persists the token and collection values.
 */
package com.zalreza.inabox.inabox.MainPackage

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.devexpress.dxcharts.Legend
import com.devexpress.dxcharts.LegendHorizontalPosition
import com.devexpress.dxcharts.LegendOrientation
import com.devexpress.dxcharts.LegendVerticalPosition
import com.devexpress.dxcharts.PieChart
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
import com.zalreza.inabox.inabox.Data.ResumeOperationComptoir
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration
import com.zalreza.inabox.inabox.Helpers.StorageHelper
import com.zalreza.inabox.inabox.LoginPackage.LoginActivity
import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject
import com.zalreza.inabox.inabox.R
import com.zalreza.inabox.inabox.Util.snackAlert

import java.text.SimpleDateFormat

/**
 * Implements MainToDeleteContract.View and hands itself to the presenter. Views are looked up by
 * id on every use through requireView, so each method that touches the UI must run while the
 * fragment's view exists.
 */
class MainToDeleteFragment : Fragment(), MainToDeleteContract.View {
    /**
     * These keys must match the literal "param1" and "param2" used by newInstance, or the
     * arguments will not be found and the defaults of 0 and null stay in place.
     */
    private val ARG_PARAM1 = "param1"
    private val ARG_PARAM2 = "param2"

    //parameters
    private var traceKey: Int = 0
    /**
     * A null GUID is treated as the current collection, so checkCollection returns COLLECTION_SAME
     * for it.
     */
    private var collectionGuid: String? = null
    /**
     * The three codes returned by checkCollection are matched by value in onViewCreated, so they
     * must stay distinct.
     */
    private var COLLECTION_SAME = 0
    private val COLLECTION_CHANGE = 1

    private val COLLECTION_NOT_FOUND = 2

    //trace data
    private var trace: TraceObject? = null

    //shared
    private var editor: SharedPreferences.Editor? = null

    //adapter data
    private var dataList: List<ResumeOperationComptoir> = ArrayList()

    //adapter
    private var mAdapter: OperationTypeRecyclerViewAdapter? = null

    //api
    private var mUserActionsListenerAPI: MainToDeleteContract.UserActionsListener? = null

    /**
     * The layout is inflated without attaching it (attachToRoot false), because the fragment
     * manager adds the returned view to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_to_delete, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter must be created before listeners, getData and the dialog run, since each
        // of them dereferences mUserActionsListenerAPI with !!. The editor is created here once
        // and reused by every method that writes preferences.
        mUserActionsListenerAPI = MainToDeletePresenter(this, requireActivity().application)
        editor = requireActivity().getSharedPreferences("TraceComptoirSharedPreferences", Context.MODE_PRIVATE).edit()

        // Without arguments, traceKey stays 0 and collectionGuid stays null, which checkCollection
        // reports as COLLECTION_SAME.
        arguments?.let {
            traceKey = it.getInt(ARG_PARAM1)
            collectionGuid = it.getString(ARG_PARAM2)
        }

        // The swipe listener is registered before the first load, so a refresh works even when the
        // collection check ends in a dialog or an alert.
        listeners()

        // For example, if the argument GUID equals ApplicationConfiguration.CollectionGuid, or is
        // null, the result is COLLECTION_SAME and data loads at once. A different GUID that local
        // storage knows gives the dialog instead.
        when (checkCollection(collectionGuid)) {
            COLLECTION_SAME -> {
                getData()
            }
            COLLECTION_CHANGE -> {
                showChangingCollectionDialog()
            }
            COLLECTION_NOT_FOUND -> {
                // Only the alert is shown in this case and no load is started, so the panels stay
                // as the layout first inflated them.
                snackAlert(requireView().findViewById(R.id.mainLayout), requireContext(), "Collection innexistante", R.color.disconnected)
            }
        }
    }

    /**
     * The token request is asynchronous. Its callback only uses the presenter, which onViewCreated
     * has already created by the time this lifecycle step runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Get token
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                override fun onComplete(task: Task<InstanceIdResult>) {
                    // A failed task is ignored silently, and the presenter keeps whatever token it
                    // had.
                    if (!task.isSuccessful) {
                        return
                    }

                    // Get new Instance ID token
                    val token = task.result!!.token

                    // The presenter receives the token here. getData and the dialog later write
                    // ApplicationConfiguration.currentFirebaseToken, not this local value, to
                    // preferences.
                    mUserActionsListenerAPI!!.setFirebaseToken(token)
                }
            })
    }

    /**
     * The connection state is checked again on every resume, so a snackbar appears each time the
     * screen comes back into view.
     */
    override fun onResume() {
        super.onResume()

        // check internet connection
        if (ApplicationConfiguration.isNetworkAvailable(requireActivity().application))
            connectionState(true)
        else
            connectionState(false)
    }

    /**
     * mainFragment is made INVISIBLE rather than GONE, so it keeps its place in the layout while
     * the refresh spinner runs.
     */
    override fun showProgress() {
        requireView().findViewById<LinearLayout>(R.id.noDataMainFragment).visibility = View.GONE
        requireView().findViewById<NestedScrollView>(R.id.mainFragment).visibility = View.INVISIBLE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = true
    }

    override fun hideProgress() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
    }

    /**
     * The trace must be stored before initData, because every set method reads it through trace!!.
     */
    override fun showData(traceObject: TraceObject) {
        requireView().findViewById<LinearLayout>(R.id.noDataMainFragment).visibility = View.GONE
        requireView().findViewById<NestedScrollView>(R.id.mainFragment).visibility = View.VISIBLE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false

        trace = traceObject
        initData()
    }

    /**
     * Shows the no-data panel and removes the content panel. The last trace stays stored, but it
     * is not redrawn.
     */
    override fun hideData() {
        requireView().findViewById<LinearLayout>(R.id.noDataMainFragment).visibility = View.VISIBLE
        requireView().findViewById<NestedScrollView>(R.id.mainFragment).visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
    }

    /**
     * Only msg is shown, as a snackbar in the disconnected color. The title, style and icon
     * arguments are not used here.
     */
    override fun showErrorDialog(title: Int, msg: Int, style: Int, icon: Int) {
        snackAlert(requireView().findViewById(R.id.mainLayout), requireContext(), getString(msg), R.color.disconnected)
    }

    /**
     * The OK button makes collectionGuid the global collection, reloads the current traceKey and
     * then persists the collection values. Cancel keeps the current collection, resets traceKey to
     * 0 (the key the swipe refresh also uses) and reloads.
     */
    override fun showChangingCollectionDialog() {
        AlertDialog.Builder(requireContext(), R.style.Info)
            .setTitle(getString(R.string.str_title_change_collection))
            .setMessage(getString(R.string.str_change_collection))
            .setPositiveButton(getString(R.string.str_ok), object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    // Change global collection data
                    mUserActionsListenerAPI!!.changingCollection(collectionGuid)

                    // Refresh data on db
                    if (ApplicationConfiguration.isNetworkAvailable(requireActivity().application))
                        mUserActionsListenerAPI!!.synchronizeData(traceKey)
                    else
                        mUserActionsListenerAPI!!.loadData(traceKey)

                    // These values are read after changingCollection has been called, so the
                    // stored collection values are whatever ApplicationConfiguration holds at that
                    // point.
                    editor!!.putString("FIREBASE_TOKEN", ApplicationConfiguration.currentFirebaseToken)
                    editor!!.putString("COLLECTION_GUID", ApplicationConfiguration.CollectionGuid)
                    editor!!.putString("COLLECTION_NAME", ApplicationConfiguration.CollectionName)
                    editor!!.putString("CUSTOMER_CODE", ApplicationConfiguration.CodeCustomer)
                    // apply writes asynchronously, which is enough here because the activity keeps
                    // running.
                    editor!!.apply()
                }
            })
            .setNegativeButton(getString(R.string.str_cancel), object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    // The requested trace key is dropped, because it belongs to the collection the
                    // user just declined.
                    traceKey = 0

                    if (ApplicationConfiguration.isNetworkAvailable(requireActivity().application))
                        mUserActionsListenerAPI!!.synchronizeData(traceKey)
                    else
                        mUserActionsListenerAPI!!.loadData(traceKey)
                }
            })
            .setIcon(R.drawable.ic_info_outline_accent_24dp)
            .create()
            .show()
    }

    /**
     * commit is used instead of apply, so the emptied ACCESS_TOKEN is written synchronously before
     * the login screen starts and the host activity finishes.
     */
    override fun switchToLogin() {
        editor!!.putString("ACCESS_TOKEN", "")
        editor!!.commit()

        val intent = Intent(requireActivity(), LoginActivity::class.java)
        requireActivity().startActivity(intent)
        requireActivity().finish()
    }

    /**
     * On refresh with a network connection, traceKey is reset to 0 so the reload no longer targets
     * the trace passed in the arguments. Without a network the spinner is stopped here directly,
     * because no load will stop it.
     */
    fun listeners() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
            .setOnRefreshListener {
                if (ApplicationConfiguration.isNetworkAvailable(requireActivity().application)) {
                    connectionState(true)
                    traceKey = 0
                    getData()
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
                    connectionState(false)
                }
            }
    }

    /**
     * The load starts first, and then the current Firebase token is saved with apply. Only
     * FIREBASE_TOKEN is written here; the collection values are written only by the dialog's OK
     * button.
     */
    fun getData() {
        // Synchronize Data with Server
        if (ApplicationConfiguration.isNetworkAvailable(requireActivity().application))
            mUserActionsListenerAPI!!.synchronizeData(traceKey)
        // Load local data
        else
            mUserActionsListenerAPI!!.loadData(traceKey)

        editor!!.putString("FIREBASE_TOKEN", ApplicationConfiguration.currentFirebaseToken)
        editor!!.apply()
    }

    /**
     * A connected state still shows a snackbar, with an empty message and the connected color, so
     * the user sees a status change either way.
     */
    fun connectionState(isConnected: Boolean) {
        if (isConnected) {
            snackAlert(requireView().findViewById(R.id.mainLayout), requireContext(), "", R.color.connected)
        } else {
            snackAlert(requireView().findViewById(R.id.mainLayout), requireContext(), getString(R.string.str_offline), R.color.disconnected)
        }
    }

    /**
     * Returns COLLECTION_SAME for a null GUID or one equal to the global collection,
     * COLLECTION_CHANGE when another GUID exists in local storage, and COLLECTION_NOT_FOUND
     * otherwise.
     */
    fun checkCollection(guid: String?): Int {
        //Check if collection is the same as found in global data
        if (guid != null && guid.compareTo(ApplicationConfiguration.CollectionGuid) != 0) {
            // Collection is different
            //Check if collection is in DB
            val collectionFromDB = StorageHelper.getCollection(requireContext(), guid)
            // Reaching this point means the GUID is non-null and differs from the global one by a
            // case-sensitive compareTo. A non-null lookup result is COLLECTION_CHANGE and a null
            // one is COLLECTION_NOT_FOUND. For example, "B" against a global "A" with a stored
            // collection "B" gives COLLECTION_CHANGE.
            if (collectionFromDB != null) {
                //Allow to propose to change this collection as main
                return COLLECTION_CHANGE
            } else
            // Display message : Can't find collection or not allowed to load it
                return COLLECTION_NOT_FOUND
        } else
        // Collection SharedPreferences and Global data are the same > Load Data From Server/DB
            return COLLECTION_SAME
    }

    /**
     * Returns early when the trace has no Trace part, so nothing is drawn. Otherwise it fills the
     * title, then each card, then the chart and list. The sections are independent, so their order
     * does not matter.
     */
    private fun initData() {
        if (trace!!.Trace == null)
            return

        // Set Collection Name & LicenseLabel
        if (activity != null) {
            // The cast and supportActionBar!! throw if the host is not an AppCompatActivity with
            // an action bar.
            activity!!.title = ApplicationConfiguration.CollectionName
            (activity as AppCompatActivity).supportActionBar!!.subtitle = ApplicationConfiguration.LicenseLabel
        }

        // Montant clôture
        setCloture()

        // Caisse théorique
        setTheorique()

        // Ecart
        setEcart()

        // Marge
        setMarge()

        // user treatments & date
        setInfos()

        initChart()
        initTableData()
    }

    /**
     * The card is shown only when MontantCloture is non-null, and the amount is formatted by
     * ApplicationConfiguration.currencyFormatter.
     */
    private fun setCloture() {
        if (trace!!.Trace.MontantCloture != null) {
            requireView().findViewById<TextView>(R.id.totalAmount).text = ApplicationConfiguration.currencyFormatter(trace!!.Trace.MontantCloture)
            requireView().findViewById<CardView>(R.id.closingFundCV).visibility = View.VISIBLE
        } else
            requireView().findViewById<CardView>(R.id.closingFundCV).visibility = View.GONE
    }

    /**
     * Only strictly negative gaps are red with the down icon, so a gap of exactly 0 is shown in
     * the success color with the up icon. For example, -12.5 is red and 0.0 is green.
     * EcartPourcent must be non-null whenever Ecart is, because its !! throws otherwise.
     */
    private fun setEcart() {
        if (trace!!.Trace.Ecart != null) {
            requireView().findViewById<CardView>(R.id.differenceCV).visibility = View.VISIBLE
            // Context for colors and drawables
            val context = requireContext()
            // Check if result below zero
            if (trace!!.Trace.Ecart!! < 0) {
                requireView().findViewById<TextView>(R.id.gapAmount).setTextColor(ContextCompat.getColor(context, R.color.error))
                requireView().findViewById<TextView>(R.id.gapPorcentage).setTextColor(ContextCompat.getColor(context, R.color.error))

                requireView().findViewById<ImageView>(R.id.gapImage).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trending_down_red_900_24dp))
            } else {
                requireView().findViewById<TextView>(R.id.gapAmount).setTextColor(ContextCompat.getColor(context, R.color.success))
                requireView().findViewById<TextView>(R.id.gapPorcentage).setTextColor(ContextCompat.getColor(context, R.color.success))

                requireView().findViewById<ImageView>(R.id.gapImage)
                    .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trending_up_black_24dp))
            }

            requireView().findViewById<TextView>(R.id.gapAmount).text = ApplicationConfiguration.currencyFormatter(trace!!.Trace.Ecart)
            requireView().findViewById<TextView>(R.id.gapPorcentage).text = trace!!.Trace.EcartPourcent!!.toString() + "%"
        } else
            requireView().findViewById<CardView>(R.id.differenceCV).visibility = View.GONE
    }

    /**
     * Same rule as setCloture: the card is hidden when MontantTheorique is null.
     */
    private fun setTheorique() {
        if (trace!!.Trace.MontantTheorique != null) {
            requireView().findViewById<TextView>(R.id.caisseTheorique).text = ApplicationConfiguration.currencyFormatter(trace!!.Trace.MontantTheorique)
            requireView().findViewById<CardView>(R.id.theoricalFundCV).visibility = View.VISIBLE
        } else
            requireView().findViewById<CardView>(R.id.theoricalFundCV).visibility = View.GONE
    }

    private fun setMarge() {
        trace!!.Trace.Marge
    }

    /**
     * DatePreparation is formatted unconditionally and must be present. When DateCloture is null,
     * closingDate keeps the text it already had, which may come from an earlier trace.
     */
    private fun setInfos() {
        requireView().findViewById<TextView>(R.id.userCloser).text = trace!!.Trace.UserCloture
        requireView().findViewById<TextView>(R.id.userPreparator).text = trace!!.Trace.UserPreparation

        // The day name and 24-hour clock use the device's default locale and time zone.
        val newDateFormat = SimpleDateFormat("EEEE dd/MM/yyyy HH:mm")
        requireView().findViewById<TextView>(R.id.prepareDate).text = newDateFormat.format(trace!!.Trace.DatePreparation)

        if (trace!!.Trace.DateCloture != null)
            requireView().findViewById<TextView>(R.id.closingDate).text = newDateFormat.format(trace!!.Trace.DateCloture)
    }

    /**
     * Old series are removed first, so a second showData replaces the slices instead of stacking
     * them. Only totals that are non-null and non-zero become slices. For example, TotalVentePaye
     * 500.0, TotalAvanceCredit 0.0, TotalReglement null and TotalAlimentationCaisse 200.0 give two
     * slices, paid sale and cash supply.
     */
    private fun initChart() {
        requireView().findViewById<PieChart>(R.id.chart).removeAllSeries()

        val areaSeries = PieSeries()
        val mTraceList = ArrayList<TraceTotalInfo>()

        if (trace!!.Trace.TotalVentePaye != null) {
            if (trace!!.Trace.TotalVentePaye != 0.0)
                mTraceList.add(TraceTotalInfo(getString(R.string.paid_sale), trace!!.Trace.TotalVentePaye!!))
        }

        if (trace!!.Trace.TotalAvanceCredit != null) {
            if (trace!!.Trace.TotalAvanceCredit != 0.0)
                mTraceList.add(TraceTotalInfo(getString(R.string.credit_advance), trace!!.Trace.TotalAvanceCredit!!))
        }

        if (trace!!.Trace.TotalReglement != null) {
            if (trace!!.Trace.TotalReglement != 0.0)
                mTraceList.add(TraceTotalInfo(getString(R.string.settlement), trace!!.Trace.TotalReglement!!))
        }

        if (trace!!.Trace.TotalAlimentationCaisse != null) {
            if (trace!!.Trace.TotalAlimentationCaisse != 0.0)
                mTraceList.add(TraceTotalInfo(getString(R.string.alim_box), trace!!.Trace.TotalAlimentationCaisse!!))
        }

        // The series gets its own copy of the list, so later changes to mTraceList do not reach
        // the chart.
        areaSeries.data = TraceTotalAreaData(ArrayList(mTraceList))
        requireView().findViewById<PieChart>(R.id.chart).addSeries(areaSeries)

        // Creates the hint.
        val hint = PieHint()
        requireView().findViewById<PieChart>(R.id.chart).hint = hint

        val hintOptions = PieSeriesHintOptions()
        // The pattern sets the hint text for each point of this series.
        hintOptions.setPointTextPattern("{L}: {V} DA ({VP} %)")
        areaSeries.hintOptions = hintOptions

        // Configures the legend.
        val legend = Legend()
        legend.horizontalPosition = LegendHorizontalPosition.RIGHT_OUTSIDE
        legend.verticalPosition = LegendVerticalPosition.CENTER
        legend.orientation = LegendOrientation.TOP_TO_BOTTOM
        requireView().findViewById<PieChart>(R.id.chart).legend = legend

        // Defines the palette of the pie chart.
        val style = PieChartStyle()
        // Four colors are given, matching the four totals that can become slices.
        val palette = intArrayOf(0xFF2EB103.toInt(), 0xFFEFE000.toInt(), 0xFFDF030A.toInt(), 0xFF004DA4.toInt())
        style.setPalette(palette)
        requireView().findViewById<PieChart>(R.id.chart).setStyle(style)

        val labels = PieSeriesLabel()
        val labelsStyle = TextStyle()
        labelsStyle.color = Color.WHITE
        labelsStyle.size = 20f
        labels.style = PieSeriesLabelStyle()
        labels.style.textStyle = labelsStyle
        labels.textPattern = ""
        labels.position = PieSeriesLabelPosition.INSIDE
        areaSeries.label = labels

        // Defines the selection behavior for the series.
        requireView().findViewById<PieChart>(R.id.chart).setSelectionBehavior(SelectionBehavior.HATCH)
    }

    /**
     * When ResumeOperationComptoir is null, the list keeps its previous adapter and rows.
     * Otherwise a new adapter replaces the old one on each call.
     */
    private fun initTableData() {
        if (trace!!.ResumeOperationComptoir != null) {
            dataList = trace!!.ResumeOperationComptoir!!
            mAdapter = OperationTypeRecyclerViewAdapter(dataList)

            // Nested ScrollView Enabler for recyclerView
            val mLayoutManager = object : LinearLayoutManager(context) {
                // Vertical scrolling is turned off so the RecyclerView lays out all its rows and
                // the surrounding NestedScrollView scrolls the whole page.
                override fun canScrollVertically() = false
            }
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLayoutManager
            requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
            // The divider is added once; a later showData finds it already there.
            if (activity != null && requireView().findViewById<RecyclerView>(R.id.recyclerView).itemDecorationCount == 0)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
                    DividerItemDecoration(requireActivity(), LinearLayoutManager.VERTICAL)
                )
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        }
    }

    /**
     * Holds one pie slice: its label and its value.
     */
    inner class TraceTotalInfo(var name: String, var area: Double)

    /**
     * Adapts the list of slices to the chart's PieSeriesData interface. The chart asks for
     * getDataCount and then reads the label and value for each index from 0 to count minus 1.
     */
    inner class TraceTotalAreaData(data: ArrayList<TraceTotalInfo>) : PieSeriesData {
        var mData = ArrayList<TraceTotalInfo>()

        init {
            mData = data
        }

        override fun getDataCount(): Int {
            return mData.size
        }

        override fun getLabel(i: Int): String {
            return mData[i].name
        }

        override fun getValue(i: Int): Double {
            return mData[i].area
        }
    }

    /**
     * Binds each ResumeOperationComptoir to one row. Which of the amount and payment columns is
     * visible depends on the operation type.
     */
    inner class OperationTypeRecyclerViewAdapter(data: List<ResumeOperationComptoir>) :
        RecyclerView.Adapter<OperationTypeViewHolder>() {

        var data: List<ResumeOperationComptoir> = data

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperationTypeViewHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.recycler_row_operation, parent, false)

            return OperationTypeViewHolder(view)
        }

        /**
         * Holders are recycled, so a column that was hidden for an earlier row must be made
         * visible again. Otherwise it would stay hidden for types that show both columns.
         */
        override fun onBindViewHolder(holder: OperationTypeViewHolder, position: Int) {
            val item: ResumeOperationComptoir = data[position]

            holder.amount.text = ApplicationConfiguration.currencyFormatter(item.MontantTTC)
            holder.payment.text = ApplicationConfiguration.currencyFormatter(item.Payment)
            holder.numberOfOperations.text = item.NbrOperation
            // Both columns are shown again before getOperationName hides one for this type.
            holder.amount.visibility = View.VISIBLE
            holder.payment.visibility = View.VISIBLE
            // The call returns the label and also changes the column visibility as a side effect,
            // so it must come after the visibility reset.
            holder.type.text = getOperationName(holder, item.CleTypeOperationOriginal)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Paid sale, cash withdrawal and cash supply hide the payment column. In-day return and
         * credit settlement hide the amount column. Every other listed type keeps both columns. A
         * type with no matching branch reaches the final return with both columns visible.
         */
        fun getOperationName(holder: OperationTypeViewHolder, operationType: Int): String {
            when (operationType) {
                ApplicationConfiguration.VentePayee -> {
                    holder.payment.visibility = View.GONE
                    return getString(R.string.type_op_paid_sale)
                }
                ApplicationConfiguration.VenteEncredit -> {
                    return getString(R.string.type_op_sale_in_credit)
                }
                ApplicationConfiguration.RetourHorsLaJournee -> {
                    return getString(R.string.type_op_back_off_day)
                }
                ApplicationConfiguration.RetourDansLaJournee -> {
                    holder.amount.visibility = View.GONE
                    return getString(R.string.type_op_back_in_day)
                }
                ApplicationConfiguration.AvanceSurCredit -> {
                    return getString(R.string.type_op_advance_credit)
                }
                ApplicationConfiguration.ReglementCredit -> {
                    holder.amount.visibility = View.GONE
                    return getString(R.string.type_op_credit_settlement)
                }
                ApplicationConfiguration.RetraitCaisse -> {
                    holder.payment.visibility = View.GONE
                    return getString(R.string.type_op_cash_withdrawal)
                }
                ApplicationConfiguration.AlimentationCaisse -> {
                    holder.payment.visibility = View.GONE
                    return getString(R.string.type_op_cash_supply)
                }
                ApplicationConfiguration.RemboursementRetourHorsLaJournee -> {
                    return getString(R.string.type_op_refund_out_day)
                }
                ApplicationConfiguration.RemboursementRetourDansLaJournee -> {
                    return getString(R.string.type_op_refund_in_day)
                }
                ApplicationConfiguration.VenteAnnulée -> {
                    // Canceled operations
                    return getString(R.string.type_op_sale_canceled)
                }
                ApplicationConfiguration.RetourAnnulee -> {
                    // Canceled operations
                    return getString(R.string.type_op_canceled_return)
                }
                ApplicationConfiguration.CreditAnnule -> {
                    // Canceled operations
                    return getString(R.string.type_op_canceled_credit)
                }
                ApplicationConfiguration.ReglementAnnule -> {
                    // Canceled operations
                    return getString(R.string.type_op_canceled_settlement)
                }
                ApplicationConfiguration.RetraitAnnule -> {
                    // Canceled operations
                    return getString(R.string.type_op_canceled_retrait)
                }
                ApplicationConfiguration.AlimentationAnnule -> {
                    // Canceled operations
                    return getString(R.string.type_op_canceled_alimen)
                }
            }

            return ""
        }
    }

    /**
     * The four row views are looked up once, when the holder is created, instead of on every bind.
     */
    inner class OperationTypeViewHolder : RecyclerView.ViewHolder {
        var type: TextView
        var numberOfOperations: TextView
        var amount: TextView
        var payment: TextView

        constructor(view: View) : super(view) {
            type = view.findViewById(R.id.type_operation)
            numberOfOperations = view.findViewById(R.id.number_of_operations)
            amount = view.findViewById(R.id.amount)
            payment = view.findViewById(R.id.payment)
        }
    }

    /**
     * Creates the fragment and packs the trace key and collection GUID into its arguments, which
     * onViewCreated reads back.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param traceKey Trace key.
         * @param collectionGuid Collection GUID.
         *
         * @return A new instance of fragment MainToDeleteFragment.
         */
        fun newInstance(traceKey: Int?, collectionGuid: String?): MainToDeleteFragment {
            val fragment = MainToDeleteFragment()
            val args = Bundle()
            // traceKey!! throws on a null trace key; a null collectionGuid is stored as is and later
            // treated as the current collection.
            args.putInt("param1", traceKey!!)
            args.putString("param2", collectionGuid)
            fragment.arguments = args
            return fragment
        }
    }
}

/**
 * view!! throws if it is called before onCreateView returns or after the view is destroyed. Every
 * method that uses it shares that precondition.
 */
private fun Fragment.requireView(): View = view!!
