/*
 * Pairs a passive view, told when to show progress, trace data, dialogs or the login screen, with
 * the user actions that MainToDeletePresenter implements.
 */
package com.zalreza.inabox.inabox.MainPackage;

import com.zalreza.inabox.inabox.MainPackage.Data.TraceObject;

public interface MainToDeleteContract {

    interface View {

        void showProgress();

        void hideProgress();

        void showData(TraceObject traceObject);

        void hideData();

        void switchToLogin();

        void showChangingCollectionDialog();

        void showErrorDialog(int title, int message, int style, int icon);

    }


    interface UserActionsListener {

        /**
         * traceKey may be null, in which case MainToDeletePresenter skips removing a notification.
         */
        void loadData(Integer traceKey);

        void setFirebaseToken(String firebaseToken);

        void synchronizeData(Integer traceKey);

        void changingCollection(String collectionGuid);

    }
}
