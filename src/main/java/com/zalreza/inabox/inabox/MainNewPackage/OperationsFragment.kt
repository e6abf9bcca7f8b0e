/*
 * Lists the operations for one trace key in a RecyclerView inside a swipe-to-refresh container,
 * and defines a line-chart data source. A load starts from onViewCreated on first display or from
 * a pull-to-refresh. getOperations asks OperationsPresenter, which answers through
 * operationsResponse, and updateView switches between the loading, list and no-data states. The
 * adapter is held in a field, so its items survive when the view is destroyed and rebuilt as the
 * activity swaps fragments.
 */
package com.zalreza.inabox.inabox.MainNewPackage

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.devexpress.dxcharts.LineSeries
import com.devexpress.dxcharts.NumericSeriesData
import com.zalreza.inabox.inabox.Adapter.OperationAdapter
import com.zalreza.inabox.inabox.Data.Operation
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration
import com.zalreza.inabox.inabox.Helpers.FragmentHelper
import com.zalreza.inabox.inabox.R
import com.zalreza.inabox.inabox.Util.snackAlert
import kotlinx.android.synthetic.main.fragment_operations.*

class OperationsFragment : Fragment(), OperationsPresenter.Listener, OperationAdapter.Listener
{
    // Tapping a row shows a snackbar with the operation's Heure value, formatted by
    // ApplicationConfiguration.
    override fun onClickOperation(operation: Operation)
    {
        snackAlert(coordinator, context!!, getString(R.string.operation_date) + ApplicationConfiguration.timeDateFormatter(operation.Heure), R.color.colorAccent)
    }

    val adapter = OperationAdapter(this)
    // Cleared by the first load, so a view rebuilt after a fragment swap does not fetch again.
    // onViewCreated then only shows the no-data panel if no list was ever received.
    var firstTime = true
    // Set only on a non-empty response; it stays unchanged after empty or failed loads.
    var operationsList: List<Operation>? = null
    var traceKey: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_operations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        if (firstTime)
            getOperations()
        else if (operationsList == null)
            noData.visibility = View.VISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)

        setOperationsAdapter()
        listeners()
    }

    fun listeners()
    {
        swipeContainer.setColorSchemeResources(R.color.colorAccent3, R.color.colorAccent2, R.color.colorAccent1)
        swipeContainer.setOnRefreshListener {
            getOperations()
        }
    }

    fun getOperations()
    {
        firstTime = false
        updateView(ApplicationConfiguration.STATE_LOAD)

        // When offline, no request is made. The title is set after updateView(STATE_ERROR) because that
        // call resets it to the no-data text.
        if (ApplicationConfiguration.isNetworkAvailable(this.activity!!.application))
            OperationsPresenter.getOperations(this, traceKey)
        else
        {
            updateView(ApplicationConfiguration.STATE_ERROR)
            noDataTitle.setText(R.string.title_no_internet)
        }
    }

    override fun operationsResponse(operations: List<Operation>?)
    {
        // The view is updated only when FragmentHelper.isSafeFragment accepts this fragment;
        // otherwise the result is dropped.
        if (FragmentHelper.isSafeFragment(this))
        {
            swipeContainer.isRefreshing = false
            // A null or empty list shows the no-data panel and keeps the previous operationsList.
            if (operations != null && operations.size > 0)
            {
                operationsList = operations
                updateView(ApplicationConfiguration.STATE_DONE)
                adapter.items = operationsList!!
            }
            else
                updateView(ApplicationConfiguration.STATE_ERROR)
        }
    }

    fun setOperationsAdapter()
    {
        operationsRecyclerView.layoutManager = LinearLayoutManager(context)
        operationsRecyclerView.isNestedScrollingEnabled = false
        operationsRecyclerView.itemAnimator = DefaultItemAnimator()
        operationsRecyclerView.adapter = adapter
        operationsRecyclerView.setHasFixedSize(true)
    }

    // Each state sets the refresh spinner, the list and the no-data panel together, and an unknown
    // value changes nothing. Only STATE_DONE and STATE_ERROR reset the title text.
    fun updateView(state : Int)
    {
        when(state)
        {
            ApplicationConfiguration.STATE_LOAD ->
            {
                swipeContainer.isRefreshing = true
                operationsRecyclerView.visibility = View.GONE
                noData.visibility = View.GONE
            }
            ApplicationConfiguration.STATE_DONE ->
            {
                noDataTitle.setText(R.string.title_no_data)
                operationsRecyclerView.visibility = View.VISIBLE
                swipeContainer.isRefreshing = false
                noData.visibility = View.GONE
            }
            ApplicationConfiguration.STATE_ERROR ->
            {
                noDataTitle.setText(R.string.title_no_data)
                noData.visibility = View.VISIBLE
                swipeContainer.isRefreshing = false
                operationsRecyclerView.visibility = View.GONE
            }
        }
    }

    // One chart point: time is the x argument and count is the y value.
    inner class Operations(var time : Double, var count : Double)
    {

    }

    // Adapts a list of Operations to the chart's NumericSeriesData interface. Index i reads
    // straight from mData, so the chart gets getDataCount points in insertion order.
    inner class OperationsData : NumericSeriesData {
        var mData: ArrayList<Operations> = ArrayList()

        constructor(data: ArrayList<Operations>) {
            mData = data
        }

        override fun getArgument(i: Int): Double {
            return mData[i].time
        }

        override fun getValue(i: Int): Double {
            return mData[i].count
        }

        override fun getDataCount(): Int {
            return mData.size
        }
    }

    // Existing series are removed first, so repeated calls leave one line series of six fixed
    // points, for example argument 18.0 with value 10.0.
    fun initChart()
    {
        chart.removeAllSeries()
        val serie = LineSeries()
        val data = ArrayList<Operations>()

        data.add(Operations(9.0, 2.0))
        data.add(Operations(12.0, 5.0))
        data.add(Operations(14.0, 6.0))
        data.add(Operations(18.0, 10.0))
        data.add(Operations(21.0, 6.0))
        data.add(Operations(23.0, 1.0))

        serie.setData(OperationsData(ArrayList(data)))
        chart.addSeries(serie)
    }

    companion object {
        /**
         * traceKey goes in a plain field rather than the arguments Bundle, so a fragment the
         * system recreates from saved state has a null traceKey.
         */
        fun newInstance(traceKey : Int?): OperationsFragment {
            val fragment = OperationsFragment()
            fragment.traceKey = traceKey
            return fragment
        }
    }
}
