/*
 * Defines the two sides of the psychotroph list screen. The view shows loading state, connection
 * state, data or errors, and the user-actions side receives connection checks, range loads and
 * date-picker requests.
 */
package com.zalreza.inabox.inabox.PsychoPackage

import android.app.Application

import com.zalreza.inabox.inabox.Data.Psychotroph

import java.util.Date

interface PsychoContract {

    interface View {

        fun canLoadData()

        fun isLoading(state: Boolean)

        fun isConnected(state: Boolean)

        fun showData(psychotrophs: List<Psychotroph>)

        fun showError(code: Int)

        fun showDatePicker()

        fun showOptionMenu()

    }

    interface UserActionsListener {

        fun checkConnection(application: Application)

        fun loadData(startDate: Date, endDate: Date, take: Int?, skip: Int)

        fun openDatePicker()

        fun openDatePickerList()

    }
}
