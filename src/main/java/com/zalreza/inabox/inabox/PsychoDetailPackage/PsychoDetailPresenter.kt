/*
 * Decides whether the detail screen may load and fetches its data from the remote trace service.
 * checkConnection reports connectivity to the view and, only when online, asks the view to start
 * loading. loadData turns the view's loading state on, requests the details for the key, and turns
 * it off in the callback. It then passes on either the list or the status code.
 */
package com.zalreza.inabox.inabox.PsychoDetailPackage

import android.app.Application

import com.zalreza.inabox.inabox.Data.App
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.ITraceServerAPI
import com.zalreza.inabox.inabox.Helpers.Retrofit.TraceAPI
import com.zalreza.inabox.inabox.ServerConnection.Trace.ITraceServer
import com.zalreza.inabox.inabox.ServerConnection.Trace.TraceService
import com.zalreza.inabox.inabox.ServerConnection.Trace.TraceServiceDB

import io.objectbox.BoxStore

open class PsychoDetailPresenter (
        private val mView: PsychoDetailContract.View, application: Application
) : PsychoDetailContract.UserActionsListener{

    /**
     * Built from a Retrofit instance for the trace server interface and wrapped in TraceService,
     * which takes the callback form used by loadData.
     */
    private val mTraceServerAPI: ITraceServer = TraceService(TraceAPI.getTraceServer().create(ITraceServerAPI::class.java))
    private val mTraceServerDB: ITraceServer = TraceServiceDB(application)
    /**
     * The cast requires the Application to be an App; any other type throws ClassCastException
     * when the presenter is built.
     */
    private var store: BoxStore = (application as App).boxStore

    override fun loadData(key: Int) {
        mView.isLoading(true)
        // Loading is switched off before branching, so the refresh spinner stops on success and on
        // failure alike.
        mTraceServerAPI.getPsychoDetail(key){code, psychoDetail ->
            mView.isLoading(false)
            // Both checks must pass; a 200 response with a null list is reported as
            // showError(200).
            if(code == 200 && psychoDetail != null){
                mView.showData(psychoDetail)
            }else{
                mView.showError(code)
            }
        }
    }

    override fun checkConnection(application: Application) {
        if(ApplicationConfiguration.isNetworkAvailable(application)){
            mView.isConnected(true)
            mView.canLoadData()
        }else{
            // Offline, canLoadData is never called, so no request is made.
            mView.isConnected(false)
        }
    }
}
