/*
 * Presenter that sits between the list screen and the trace server. checkConnection allows loading
 * only when the network is available and then hands control back to the view through canLoadData,
 * which calls loadData with the view's current range. loadData fetches psychotrophs through the
 * API-backed service and reports the outcome to the view. Picker requests are passed straight back
 * to the view's display methods.
 */
package com.zalreza.inabox.inabox.PsychoPackage

import android.app.Application

import com.zalreza.inabox.inabox.Data.App
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.ITraceServerAPI
import com.zalreza.inabox.inabox.Helpers.Retrofit.TraceAPI
import com.zalreza.inabox.inabox.ServerConnection.Trace.ITraceServer
import com.zalreza.inabox.inabox.ServerConnection.Trace.TraceService
import com.zalreza.inabox.inabox.ServerConnection.Trace.TraceServiceDB

import io.objectbox.BoxStore

import java.util.Date

class PsychoPresenter(
        private val mView: PsychoContract.View,
        application: Application
): PsychoContract.UserActionsListener {

    private val mTraceServerAPI: ITraceServer = TraceService(TraceAPI.getTraceServer().create(ITraceServerAPI::class.java))
    private val mTraceServerDB: ITraceServer = TraceServiceDB(application)
    /**
     * The cast requires the application object to be an App; any other Application subclass throws
     * ClassCastException when the presenter is built.
     */
    private var store: BoxStore  = (application as App).boxStore

    /**
     * When offline, only the offline alert is shown: no load starts and the loading indicator is
     * left as it was.
     */
    override  fun checkConnection(application: Application) {
        if (ApplicationConfiguration.isNetworkAvailable(application)) {
            mView.isConnected(true)
            mView.canLoadData()
        } else {
            mView.isConnected(false)
        }
    }

    override fun loadData(startDate: Date, endDate: Date, take: Int?, skip: Int) {
        // The indicator is switched on before the request and off inside the callback, whatever
        // the outcome.
        mView.isLoading(true)
       mTraceServerAPI.getPsychos(startDate, endDate, take, skip)
       { code, list ->
            mView.isLoading(false)
            // Only status 200 with a non-null list counts as success, so a 200 with a null list
            // still goes to showError(200).
            if(code ==200 && list!=null)
                mView.showData(list)
            else
                mView.showError(code)
        }
    }

    override fun openDatePicker() {
        mView.showDatePicker()
    }

    override fun openDatePickerList() {
        mView.showOptionMenu()
    }

}
