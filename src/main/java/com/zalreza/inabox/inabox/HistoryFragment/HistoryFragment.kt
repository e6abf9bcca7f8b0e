/*
 * Shows a list of closing records (traces) for a date range and acts as the view half of a
 * presenter contract. It creates a HistoryPresenter, keeps the range start and end as shared
 * state, and asks the presenter to load that range in several cases: when the view is created,
 * when the user pulls to refresh, when a preset menu item is picked and when a custom range is
 * chosen. The presenter calls back into methods such as showData, hideData and showProgress.
 * showData refills the single dataList that the inner adapter reads, and tapping a row opens a
 * detail screen for that trace. onViewCreated must run first, because the other methods use
 * view!!, the editor and the listener that it sets up.
 */
package com.zalreza.inabox.inabox.HistoryFragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.github.curioustechizen.ago.RelativeTimeTextView
import com.zalreza.inabox.inabox.CloturePackage.ClotureDetailActivity
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration
import com.zalreza.inabox.inabox.Helpers.FragmentHelper
import com.zalreza.inabox.inabox.HistoryFragment.Data.RecyclerViewHistoryItem
import com.zalreza.inabox.inabox.LoginPackage.LoginActivity
import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject
import com.zalreza.inabox.inabox.R
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class HistoryFragment : Fragment(), HistoryContract.View {


    /**
     * Stays null until onViewCreated, so any call through it with !! before then throws.
     */
    private var mUserActionsListener: HistoryContract.UserActionsListener? = null
    /**
     * The adapter holds this same list instance, so showData refills it in place and the adapter
     * shows the new rows without being rebuilt.
     */
    private val dataList = ArrayList<RecyclerViewHistoryItem>()
    private var mAdapter: HistoryRecyclerViewAdapter? = null
    /**
     * Both bounds are passed to every loadList call, and onViewCreated first sets them to the last
     * seven days.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null





    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_history, container, false)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The editor field is lateinit and is only assigned here, so switchToLogin throws if it
        // runs before the view exists.
        editor = activity!!.getSharedPreferences("TraceComptoirSharedPreferences", Context.MODE_PRIVATE).edit()


        mUserActionsListener = HistoryPresenter(this, activity!!.application)
        val calendar = Calendar.getInstance()

        // End is now and start is seven days earlier at the same clock time, for example day of
        // year 100 at 14:00 becomes day 93 at 14:00.
        this.endDate = calendar.time
        calendar.add(Calendar.DAY_OF_YEAR, -7)
        this.startDate = calendar.time

        val textView: TextView = view.findViewById(R.id.datePicked)
        textView.text = getString(R.string.last_7_days)
        val dateView: TextView = view.findViewById(R.id.dateDiff)

        // Both bounds are formatted with the default locale's DEFAULT date style and joined with "
        // - ".
        dateView.text = DateFormat.getDateInstance(DateFormat.DEFAULT).format(this.startDate) + " - " + DateFormat.getDateInstance(DateFormat.DEFAULT).format(this.endDate)

        // Listeners and the recycler need the inflated view, so they come before the first load. A
        // synchronisation is requested only when the network is available.
        listeners()
        setRecyclerView()
        getData()
        if (ApplicationConfiguration.isNetworkAvailable(activity!!.application)) mUserActionsListener!!.synchronizeData()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the menu clicks would not reach onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    // APIS


    override fun showProgress() {

        val swipeRefreshLayout: SwipeRefreshLayout = view!!.findViewById(R.id.swipeContainer)
        swipeRefreshLayout.isRefreshing = true

    }

    override fun hideProgress() {
        // The spinner is cleared only when FragmentHelper.isSafeFragment accepts this fragment.
        if (FragmentHelper.isSafeFragment(this)) {
            val swipeRefreshLayout: SwipeRefreshLayout = view!!.findViewById(R.id.swipeContainer)
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun showData(traces: MutableList<TraceObject>?) {
        if (FragmentHelper.isSafeFragment(this)) {

            // A null list shows the no-data panel. A non-null list, even an empty one, hides that
            // panel and shows the recycler.
            if (traces != null) {
                val layout: ConstraintLayout = view!!.findViewById(R.id.noData)
                layout.visibility = View.GONE
                val recyclerView: RecyclerView = view!!.findViewById(R.id.recyclerView)
                recyclerView.visibility = View.VISIBLE
                dataList.clear()
                // RecyclerViewHistoryItem.getList converts the traces into row items, replacing
                // all earlier rows.
                dataList.addAll(RecyclerViewHistoryItem.getList(traces))
                // If the adapter is missing, it is rebuilt over dataList before the refresh.
                if (mAdapter == null) {
                    setRecyclerView()
                }
                mAdapter!!.notifyDataSetChanged()
            } else {
                // Resets the title to the no-data text, which replaces any no-internet text that
                // getData set.
                val noDataTitle: TextView = view!!.findViewById(R.id.noDataTitle)
                noDataTitle.setText(R.string.title_no_data)
                val layout: ConstraintLayout = view!!.findViewById(R.id.noData)
                layout.visibility = View.VISIBLE
                val rv: RecyclerView = view!!.findViewById(R.id.recyclerView)
                rv.visibility = View.GONE
            }
        }

    }

    /**
     * Shows the no-data panel but keeps whatever title text getData or showErrorDialog last set.
     */
    override fun hideData() {

        val rv: RecyclerView = view!!.findViewById(R.id.recyclerView)
        rv.visibility = View.GONE
        val layout: ConstraintLayout = view!!.findViewById(R.id.noData)
        layout.visibility = View.VISIBLE

    }

    /**
     * Only msg is used, written into the no-data title. title, style and icon are ignored, and the
     * panel's visibility is not changed.
     */
    override fun showErrorDialog(title: Int, msg: Int, style: Int, icon: Int) {
        val textView: TextView = view!!.findViewById(R.id.noDataTitle)
        textView.setText(msg)
    }

    // MENU
    override fun showDatePicker() {
        // The picker opens on the year, month and day of the current start date.
        val calendar = Calendar.getInstance()
        calendar.time = this.startDate
        val smoothDateRangePickerFragment = SmoothDateRangePickerFragment.newInstance(object : SmoothDateRangePickerFragment.OnDateRangeSetListener {
            override fun onDateRangeSet(view: SmoothDateRangePickerFragment, startYear: Int, startMonth: Int, startDay: Int, endYear: Int, endMonth: Int, endDay: Int) {
                // The picker months follow Calendar's zero-based numbering, so one is added for
                // the text. For example, startMonth 2 and startDay 5 become "…-3-5 00:00:00".
                val startMonthNumber = startMonth + 1
                val endMonthNumber = endMonth + 1
                val dateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
                try {
                    // The start is set to 00:00:00 and the end to 23:59:59 so that both end days
                    // are covered. If parsing fails, any bound not yet assigned keeps its previous
                    // value.
                    this@HistoryFragment.startDate = dateFormat.parse(startYear.toString() + "-" + startMonthNumber + "-" + startDay + " 00:00:00")
                    this@HistoryFragment.endDate = dateFormat.parse(endYear.toString() + "-" + endMonthNumber + "-" + endDay + " 23:59:59")
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                val textView: TextView? = this@HistoryFragment.view!!.findViewById(R.id.datePicked)
                // A fixed literal label is used here, unlike the string resources used for the
                // presets.
                textView!!.text = "Personnalisée"
                val dateView: TextView? = this@HistoryFragment.view!!.findViewById(R.id.dateDiff)

                dateView!!.text = DateFormat.getDateInstance(DateFormat.DEFAULT).format(this@HistoryFragment.startDate) + " - " + DateFormat.getDateInstance(DateFormat.DEFAULT).format(this@HistoryFragment.endDate)

                // Loads straight through the presenter instead of getData, so the no-data title is
                // not refreshed first.
                mUserActionsListener!!.loadList(activity!!.application, this@HistoryFragment.startDate, this@HistoryFragment.endDate, null, 0)
            }
        },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        smoothDateRangePickerFragment.setAccentColor(ContextCompat.getColor(context!!, R.color.colorAccent))
        // Shown on the activity's framework fragmentManager, not the support one.
        smoothDateRangePickerFragment.show(activity!!.fragmentManager, "Date_Piker_Dialog")
    }

    override fun showOptionMenu() {
        activity!!.openOptionsMenu()
    }

    // INTENT
    private lateinit var editor: SharedPreferences.Editor
    override fun switchToLogin() {
        // The access token is overwritten with an empty string and commit writes it at once. Then
        // the login screen starts and the host activity finishes, so the back button cannot return
        // to it.
        val emptyToken = ""
        this.editor.putString("ACCESS_TOKEN", emptyToken)
        this.editor.commit()
        val intent = Intent(activity, LoginActivity::class.java)
        this.activity!!.startActivity(intent)
        this.activity!!.finish()

    }

    /**
     * Reloads the current range, but only when FragmentHelper.isSafeFragment accepts this
     * fragment.
     */
    override fun showLoadedData() {
        if (FragmentHelper.isSafeFragment(this)) {
            mUserActionsListener!!.loadList(activity!!.application, this.startDate, this.endDate, null, 0)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        super.onOptionsItemSelected(item)

        val id = item!!.itemId
        // endDate is reset to now before the switch, even for the custom and fallback items. If
        // the picker is then dismissed, the end stays at now while the start keeps its old value.
        val calendar = Calendar.getInstance()
        this.endDate = calendar.time
        when (id) {
            R.id.custom -> {
                mUserActionsListener!!.openDatePicker()
                return true
            }

            R.id.last_7_days -> {
                // Each preset subtracts its day count from now to get the start. It updates both
                // labels and then falls through to getData below.
                calendar.add(Calendar.DAY_OF_YEAR, -7)

                this.startDate = calendar.time
                var textView: TextView = view!!.findViewById(R.id.datePicked)
                textView.text = getString(R.string.last_7_days)
                textView = view!!.findViewById(R.id.dateDiff)
                textView.text = DateFormat.getDateInstance(DateFormat.DEFAULT).format(this.startDate) + " - " + DateFormat.getDateInstance(DateFormat.DEFAULT).format(this.endDate)

            }

            R.id.last_30_days -> {
                calendar.add(Calendar.DAY_OF_YEAR, -30)

                this.startDate = calendar.time
                var textView: TextView = view!!.findViewById(R.id.datePicked)
                textView.text = getString(R.string.last_30_days)
                textView = view!!.findViewById(R.id.dateDiff)
                textView.text = DateFormat.getDateInstance(DateFormat.DEFAULT).format(this.startDate) + " - " + DateFormat.getDateInstance(DateFormat.DEFAULT).format(this.endDate)

            }
            R.id.last_180_days -> {
                calendar.add(Calendar.DAY_OF_YEAR, -180)


                this.startDate = calendar.time

                var textView: TextView = view!!.findViewById(R.id.datePicked)
                textView.text = getString(R.string.last_180_days)
                textView = view!!.findViewById(R.id.dateDiff)
                textView.text = DateFormat.getDateInstance(DateFormat.DEFAULT).format(this.startDate) + " - " + DateFormat.getDateInstance(DateFormat.DEFAULT).format(this.endDate)


            }
            R.id.last_365_days -> {
                calendar.add(Calendar.DAY_OF_YEAR, -365)

                this.startDate = calendar.time
                var textView: TextView = view!!.findViewById(R.id.datePicked)
                textView.text = getString(R.string.last_365_days)
                textView = view!!.findViewById(R.id.dateDiff)
                textView.text = DateFormat.getDateInstance(DateFormat.DEFAULT).format(this.startDate) + " - " + DateFormat.getDateInstance(DateFormat.DEFAULT).format(this.endDate)

            }
            R.id.life_time -> {
                // Date(0) is the Unix epoch, so the range runs from the earliest representable
                // start up to now, and the range text is cleared.
                this.endDate = Date()
                this.startDate = Date(0)
                var textView: TextView = view!!.findViewById(R.id.datePicked)
                textView.text = getString(R.string.life_time)
                textView = view!!.findViewById(R.id.dateDiff)
                textView.text = ""
            }
            else -> {
                // Any other item (e.g. home/up) navigates back
                activity!!.onBackPressed()
                return true
            }
        }
        // Only the preset branches reach this point, because the custom and fallback branches
        // return early.
        this.getData()

        return true
    }


    /**
     * Tapping the date bar asks the presenter to open the range choices, and pulling down reloads
     * the current range through getData.
     */
    fun listeners() {
        val dateLinearLayout: FrameLayout = view!!.findViewById(R.id.dateLinearLayout)
        dateLinearLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mUserActionsListener!!.openDatePickerList()
            }
        })
        val swipeRefreshLayout: SwipeRefreshLayout = view!!.findViewById(R.id.swipeContainer)
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorAccent3,
                R.color.colorAccent2,
                R.color.colorAccent1)
        swipeRefreshLayout.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {

                this@HistoryFragment.getData()
            }
        })
    }


    /**
     * Builds a new adapter over dataList and attaches it with a vertical list, an item animator
     * and a divider.
     */
    fun setRecyclerView(){

        mAdapter  = HistoryRecyclerViewAdapter(this.dataList, context!!)
        val linearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        val recyclerView: RecyclerView = view!!.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        if (activity != null) {
            recyclerView.addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
        }

        recyclerView.adapter = mAdapter

    }

    /**
     * Before loading, the no-data title is set to match the network state. That text is what the
     * panel shows if hideData is called next.
     */
    fun getData() {

        if(ApplicationConfiguration.isNetworkAvailable(activity!!.application)){
            val textView: TextView = view!!.findViewById(R.id.noDataTitle)
            textView.setText(R.string.title_no_data)
        }else{
            val noDataTitle: TextView = view!!.findViewById(R.id.noDataTitle)
            noDataTitle.setText(R.string.title_no_internet)
        }


        this.mUserActionsListener!!.loadList(this.activity!!.application, this.startDate, this.endDate, null, 0)

    }

    /**
     * Reads data by reference, so changes to dataList appear after a notify.
     */
    inner class HistoryRecyclerViewAdapter(var data: List<RecyclerViewHistoryItem>, var context: Context) : RecyclerView.Adapter<HistoryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            return HistoryViewHolder(LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.history_recycler_row, parent, false))
        }

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {


            val item = data[position]
            // The closing amount goes through ApplicationConfiguration.currencyFormatter with the
            // amount_end label in front of it.
            holder.rowClosingAmount.text = " " + context.getString(R.string.amount_end) + " " + ApplicationConfiguration.currencyFormatter(item.amount)


            // Turnover is optional, and the text is blanked when it is null so that a recycled row
            // does not keep an old value.
            if (item.ca != null) {
                holder.rowCa.text = " " + context.getString(R.string.ca) + " " + ApplicationConfiguration.currencyFormatter(item.ca)
            } else {
                holder.rowCa.text = ""
            }

            // A dated item shows the history icon and a relative time from its own date. An
            // undated item shows a different icon, uses the current time and gets the success
            // colour.
            if (item.date != null) {
                holder.logoImage.setImageBitmap(FragmentHelper.getBitmapfromRessource(context, R.drawable.ic_history_black_24dp))
                holder.timestamp.setReferenceTime(item.date!!.time)
                holder.timestamp.setTextColor(ContextCompat.getColor(context, R.color.primaryLightColor))
            } else {
                holder.logoImage.setImageBitmap(FragmentHelper.getBitmapfromRessource(context, R.drawable.ic_trace_time_black_24dp))
                holder.timestamp.setReferenceTime(Date().time)
                holder.timestamp.setTextColor(ContextCompat.getColor(context, R.color.success))
            }


            // On click, the trace key for this bind's position is looked up and sent to
            // ClotureDetailActivity as the "traceKey" extra.
            holder.rowLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(activity, ClotureDetailActivity::class.java)
                    val traceKey = data[position].cleTrace
                    intent.putExtra("traceKey", traceKey)
                    activity!!.startActivity(intent)
                }
            })


            // When a gap is present, its sign picks the icon and the colour for both the percent
            // and the amount. For example, a gap of 12.5 gives the trending-up icon in the success
            // colour, and -3.0 gives the red trending-down icon.
            if (item.gap != null) {
                holder.detailsLayout.visibility = View.VISIBLE
                if (item.gap!! > 0) {
                    holder.rowGapImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trending_up_black_24dp))
                    holder.rowGapPercent.setTextColor(ContextCompat.getColor(context, R.color.success))
                    holder.rowClosingAmount.setTextColor(ContextCompat.getColor(context, R.color.success))
                }

                if(item.gap!! < 0) {
                    holder.rowGapImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trending_down_red_900_24dp))
                    holder.rowGapPercent.setTextColor(ContextCompat.getColor(context, R.color.error))
                    holder.rowClosingAmount.setTextColor(ContextCompat.getColor(context, R.color.error))
                }
                if(item.gap!! == 0.0) {
                    holder.rowGapImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_show_chart_black_24dp))
                    holder.rowGapPercent.setTextColor(ContextCompat.getColor(context, R.color.secondary_text))
                    holder.rowClosingAmount.setTextColor(ContextCompat.getColor(context, R.color.secondary_text))
                }



                // gapPercent is shown with two decimals in the default locale, for example 3.456
                // becomes "3.46%".
                holder.rowGapPercent.text = String.format("%.2f", item.gapPercent) + "%"
            } else {
                holder.detailsLayout.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }


    }

    /**
     * Looks up each row view once, so rebinding a recycled row does not search the layout again.
     */
    inner class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var detailsLayout: RelativeLayout = itemView.findViewById(R.id.detailslayout)
        var rowClosingAmount: TextView = itemView.findViewById(R.id.row_closing_amount)
        var rowGapPercent: TextView = itemView.findViewById(R.id.row_gap_percent)
        var rowCa: TextView = itemView.findViewById(R.id.row_ca)
        var rowGapImage: ImageView = itemView.findViewById(R.id.row_gap_image)
        var logoImage: ImageView = itemView.findViewById(R.id.logoView)
        var timestamp: RelativeTimeTextView = itemView.findViewById(R.id.timestamp)
        var rowLayout: LinearLayout = itemView.findViewById(R.id.history_row_layout)

    }
    companion object {
        /**
         * Takes no arguments, because all state is set up in onViewCreated.
         */
        fun newInstance(): HistoryFragment = HistoryFragment()
    }
}
