/*
 * Pairs the screen that shows the company, licence and collection lists with the listener that
 * reacts to the user's choices, each step on one side handing the next list or choice to the
 * other.
 */
package com.zalreza.inabox.inabox.CompanyPackage;

import com.zalreza.inabox.inabox.Data.CollectionObject;
import com.zalreza.inabox.inabox.Data.CustomerObject;
import com.zalreza.inabox.inabox.Data.LicenceObject;

import java.util.List;

public interface CompanyContract {

    interface View {

        void showCompanies(List<CustomerObject> lstCompanies);

        void showLicense(List<LicenceObject> lstLicenses);

        void showCollection(List<CollectionObject> lstCollections);

        void showProgress();

        void hideProgress();

        /**
         * All four arguments are resource ids: a title string, a message string, a dialog style
         * and an icon drawable.
         */
        void showErrorDialog(int title, int message, int style, int icon);

        void switchActivity();

        void showData();

    }

    interface UserActionsListener {

        void loadCompanies();

        void selectCompany(CustomerObject customerObject);

        void selectLicense(LicenceObject licenseObject);

        void selectCollection(CollectionObject collectionObject);

        void loadData();

    }
}
