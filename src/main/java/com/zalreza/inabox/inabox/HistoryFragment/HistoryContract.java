/*
 * Defines the history screen's presenter and view pair. The listener takes user requests such as
 * loading a page for a date range or synchronizing. The view offers the progress, data,
 * login-redirect and error-dialog callbacks that the presenter drives.
 */
package com.zalreza.inabox.inabox.HistoryFragment;

import android.app.Application;

import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject;

import java.util.Date;
import java.util.List;

public interface HistoryContract {
    interface UserActionsListener {
        void openDatePicker();

        void openDatePickerList();

        void loadList(Application application, Date startDate, Date endDate, Integer take, int page);

        void synchronizeData();
    }

    interface View {
        void showDatePicker();

        void showOptionMenu();

        void showProgress();

        void hideProgress();

        void showData(List<TraceObject> data);

        void hideData();

        void showLoadedData();

        void switchToLogin();

        /**
         * All four arguments are resource ids (string, style, drawable), not literal text or
         * values.
         */
        void showErrorDialog(int title, int message, int style, int icon);
    }
}
