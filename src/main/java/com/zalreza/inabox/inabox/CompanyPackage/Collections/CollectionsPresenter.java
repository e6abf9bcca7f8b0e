/*
 * Handles the collection screen's actions against the back-office server. The constructor builds a
 * Retrofit client and wraps it in BackOfficeServer. loadCollections fetches a license's
 * collections and reports them to the view, and selectCollection stores the chosen collection in
 * ApplicationConfiguration before asking the view to leave the screen.
 */
package com.zalreza.inabox.inabox.CompanyPackage.Collections;

import android.app.Application;

import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.CollectionObject;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.EspressoIdlingResource;
import com.zalreza.inabox.inabox.Helpers.Retrofit.BackOfficeAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.IBackOfficeServerAPI;
import com.zalreza.inabox.inabox.ServerConnection.BackOffice.BackOfficeServer;
import com.zalreza.inabox.inabox.ServerConnection.BackOffice.IBackOfficeServer;

import io.objectbox.BoxStore;

import retrofit2.Retrofit;

public class CollectionsPresenter implements CollectionsContract.UserActionsListener {

    private final CollectionsContract.View mView;
    private final IBackOfficeServer mBackOfficeServer;

    private BoxStore store;


    CollectionsPresenter(CollectionsContract.View view, Application application) {
        Retrofit backOfficeRetrofit = BackOfficeAPI.getBackOfficeServer(false);
        IBackOfficeServerAPI backofficeApiServer = backOfficeRetrofit.create(IBackOfficeServerAPI.class);

        mBackOfficeServer = new BackOfficeServer(backofficeApiServer, application);
        mView = view;
        store = ((App) application).getBoxStore();
    }


    @Override
    public void loadCollections(int licenseId) {
        mView.showProgress();
        // Paired with the decrement in the callback, so an Espresso idling counter stays non-zero
        // while the request is outstanding.
        EspressoIdlingResource.increment();
        mBackOfficeServer.Collections(licenseId, (state, data) -> {
            mView.hideProgress();
            EspressoIdlingResource.decrement();
            // Only a non-empty list reaches showCollection; an empty one only shows the
            // no-collections message.
            if (data.size() > 0) {
                mView.enableErrorMessage(false);
                mView.showCollection(data);
            } else {
                mView.enableErrorMessage(true);
            }
        });
    }


    @Override
    public void selectCollection(CollectionObject data) {
        // Must come before switchActivity, which reads these two fields in order to save them.
        ApplicationConfiguration.CollectionGuid = data.GUID;
        ApplicationConfiguration.CollectionName = data.Label;
        mView.switchActivity();
    }

}
