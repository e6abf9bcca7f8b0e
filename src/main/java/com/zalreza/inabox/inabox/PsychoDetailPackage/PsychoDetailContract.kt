/*
 * Defines the calls between the detail screen and its presenter. Connectivity flows from
 * checkConnection to isConnected, then to canLoadData and on to loadData. Results come back
 * through isLoading, showData or showError.
 */
package com.zalreza.inabox.inabox.PsychoDetailPackage

import android.app.Application

import com.zalreza.inabox.inabox.Data.PsychotrophDetail

interface PsychoDetailContract{
    interface View{
        fun isLoading(state: Boolean)
        fun isConnected(state: Boolean)
        fun showData(psychotrophs: MutableList<PsychotrophDetail>)
        fun showError(code: Int)
        fun canLoadData()
    }
    interface UserActionsListener{
        fun loadData(key: Int)
        fun checkConnection(application: Application)
    }
}
