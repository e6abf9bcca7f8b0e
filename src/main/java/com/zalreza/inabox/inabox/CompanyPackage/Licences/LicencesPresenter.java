/*
 * Presenter for the licence screen, driven by LicencesFragment through the contract. loadLicenses
 * shows progress and asks the back-office server for one customer's licences. Its callback hides
 * progress and either gives the list to the view or turns on the error text. The view in turn
 * calls selectLicense, which saves the chosen label in preferences and opens the collections
 * screen through CompanyActivity. The same view reference is used in each callback, so replies go
 * to the fragment that built this presenter.
 */
package com.zalreza.inabox.inabox.CompanyPackage.Licences;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.zalreza.inabox.inabox.CompanyPackage.CompanyActivity;
import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.LicenceObject;
import com.zalreza.inabox.inabox.Helpers.EspressoIdlingResource;
import com.zalreza.inabox.inabox.Helpers.PrefsHelper;
import com.zalreza.inabox.inabox.Helpers.Retrofit.BackOfficeAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.IBackOfficeServerAPI;
import com.zalreza.inabox.inabox.ServerConnection.BackOffice.BackOfficeServer;
import com.zalreza.inabox.inabox.ServerConnection.BackOffice.IBackOfficeServer;

import io.objectbox.BoxStore;

/**
 * This is the Presenter for LicencesFragment(view)
 */

public class LicencesPresenter implements LicencesContract.UserActionsListener {

    //interface to get data from server need
    private final IBackOfficeServer mBackOfficeServer;

    private final LicencesContract.View mView;

    private BoxStore store;

    /**
     * Presenter constructor
     *
     * @param view reference to the view that will use this presenter
     */
    LicencesPresenter(@NonNull LicencesContract.View view, Application app) {

        //register companyserver
        this.mBackOfficeServer = new BackOfficeServer(BackOfficeAPI.getBackOfficeServer(false).create(IBackOfficeServerAPI.class), app);

        //register the ui view
        this.mView = view;

        //initialize box
        this.store = ((App) app).getBoxStore();
    }


    @Override
    public void loadLicenses(int customerId) {

        // Progress is shown before the request and hidden first thing in the callback, so it
        // clears on both the list branch and the empty branch.
        mView.showProgress();

        // The idling counter goes up before the request and comes down in the callback, keeping
        // the pair balanced for each reply that arrives.
        EspressoIdlingResource.increment();
        mBackOfficeServer.Licenses(customerId, (code, data) -> {

            mView.hideProgress();
            EspressoIdlingResource.decrement();

            // With licences, any earlier error is cleared before the list reaches the view, which
            // selects at once when there is exactly one. An empty list only sets the error text
            // and leaves the previous list on screen.
            if (data.size() > 0) {
                mView.enableErrorMessage(false);
                mView.showLicense(data);
            } else
                mView.enableErrorMessage(true);
        });
    }

    @Override
    public void selectLicense(Context context, FragmentManager fm, LicenceObject data) {

        //save the licence name
        PrefsHelper.getInstance(context).setLicenceName(data.Label);

        // The label is saved first, then the collections screen opens for this licence through the
        // given fragment manager.
        CompanyActivity.setCollectionsFragment(fm, data);
    }
}
