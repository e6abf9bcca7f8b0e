package com.zalreza.inabox.inabox.CompanyPackage.Licences;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.zalreza.inabox.inabox.Data.LicenceObject;

import java.util.List;

/**
 * This is a contract interface for the LicencesFragment(View) & LicencesPresenter(myPresenter)
 */

public interface LicencesContract {

    //View contract implemented by LicencesFragment
    interface View {

        /**
         * Make the view fill its recycler list with the new list of licence objects
         */
        void showLicense(List<LicenceObject> data);

        /**
         * Called before a load starts; hideProgress follows when the result arrives.
         */
        void showProgress();

        void hideProgress();

        /**
         * True shows the empty-result message, false clears it.
         */
        void enableErrorMessage(boolean enable);

    }

    //Action listener contract
    interface UserActionsListener {

        /**
         * Shows progress, then fills the view, or shows the error when the result is empty.
         */
        void loadLicenses(int customerId);

        /**
         * Stores the licence label before moving on to the collections screen.
         */
        void selectLicense(Context context, FragmentManager fm, LicenceObject data);

    }
}
