/*
 * Carries out the picker steps for the view. Each list request shows progress, raises the test
 * idling counter and calls the back office server asynchronously. In the callback it lowers the
 * counter, hides progress, and passes a non-empty list on or shows an error dialog for an empty
 * one. Choices are written into ApplicationConfiguration as they are made, and selecting a
 * collection ends the flow through switchActivity. loadData syncs everything into the local object
 * store and then has the view reload companies.
 */
package com.zalreza.inabox.inabox.CompanyPackage;

import android.app.Application;

import com.zalreza.inabox.inabox.Data.App;
import com.zalreza.inabox.inabox.Data.CollectionObject;
import com.zalreza.inabox.inabox.Data.CompanyData;
import com.zalreza.inabox.inabox.Data.CustomerObject;
import com.zalreza.inabox.inabox.Data.LicenceObject;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.EspressoIdlingResource;
import com.zalreza.inabox.inabox.Helpers.Retrofit.BackOfficeAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.IBackOfficeServerAPI;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.ServerConnection.BackOffice.BackOfficeServer;
import com.zalreza.inabox.inabox.ServerConnection.BackOffice.IBackOfficeServer;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class CompanyPresenter implements CompanyContract.UserActionsListener {

    private final CompanyContract.View mView;
    /**
     * Object store owned by the App instance; the cast in the constructor means the Application
     * passed in must be an App.
     */
    private BoxStore store;
    private final IBackOfficeServer mBackOfficeServer;

    CompanyPresenter(CompanyContract.View view, Application application) {

        mBackOfficeServer = new BackOfficeServer(BackOfficeAPI.getBackOfficeServer(false).create(IBackOfficeServerAPI.class), application);
        mView = view;
        store = ((App) application).getBoxStore();

    }

    @Override
    public void loadCompanies() {

        mView.showProgress();

        EspressoIdlingResource.increment(); // App is busy until further notice

        mBackOfficeServer.Companies((statusCode, list) -> {
            mView.hideProgress();
            EspressoIdlingResource.decrement(); // Call done and app will be idle if this value is 0
            // The callback reads the list's size, so it expects a non-null list. An empty one ends
            // the flow with an error dialog whose OK leads to login.
            if (list.size() > 0) {
                mView.showCompanies(list);
            } else
                mView.showErrorDialog(R.string.Error,
                        R.string.noCustomers, R.style.Error, R.drawable.ic_error_red_a700_24dp);
        });
    }

    @Override
    public void selectCompany(CustomerObject customerObject) {

        // Stored before the request, so they name the chosen customer even when its licence list
        // turns out empty.
        ApplicationConfiguration.customerId = customerObject.Id;
        ApplicationConfiguration.CodeCustomer = customerObject.Code;

        EspressoIdlingResource.increment(); // App is busy until further notice

        mView.showProgress();

        mBackOfficeServer.Licenses(customerObject.Id, (statusCode, list) -> {

            EspressoIdlingResource.decrement(); // Call done and app will be idle

            mView.hideProgress();

            if (list.size() > 0)
                mView.showLicense(list);
            else
                mView.showErrorDialog(R.string.Error,
                        R.string.noLicense, R.style.Error, R.drawable.ic_error_red_a700_24dp);
        });
    }

    @Override
    public void selectLicense(LicenceObject licenseObject) {

        mView.showProgress();

        EspressoIdlingResource.increment(); // App is busy until further notice

        mBackOfficeServer.Collections(licenseObject.Id, (statusCode, list) -> {
            mView.hideProgress();
            EspressoIdlingResource.decrement(); // Call done and app will be idle if this value is 0
            if (list.size() > 0) {
                // The label is recorded only when the licence has collections.
                ApplicationConfiguration.LicenseLabel = licenseObject.Label;
                mView.showCollection(list);
            } else
                mView.showErrorDialog(R.string.Error, R.string.noCollections, R.style.Error,
                        R.drawable.ic_error_red_a700_24dp);
        });
    }

    @Override
    public void selectCollection(CollectionObject collectionObject) {
        // No server call is made here; the choice is copied into ApplicationConfiguration, and
        // switchActivity then saves it.
        mView.hideProgress();
        ApplicationConfiguration.CollectionGuid = collectionObject.GUID;
        ApplicationConfiguration.CollectionName = collectionObject.Label;
        mView.switchActivity();
    }

    @Override
    public void loadData() {

        mView.showProgress();

        mBackOfficeServer.SynchronizeData((CompanyData data) -> {

            mView.hideProgress();

            // Each table is replaced only when the sync returned entries for it, with removeAll
            // followed by put. A null or empty list keeps the rows already stored.
            if (data.Customers != null && data.Customers.size() > 0) {
                Box<CustomerObject> companyBox = store.boxFor(CustomerObject.class);
                companyBox.removeAll();
                companyBox.put(data.Customers);
            }

            if (data.Licences != null && data.Licences.size() > 0) {
                Box<LicenceObject> licenceBox = store.boxFor(LicenceObject.class);
                licenceBox.removeAll();
                licenceBox.put(data.Licences);
            }

            if (data.Collections != null && data.Collections.size() > 0) {
                Box<CollectionObject> collectionBox = store.boxFor(CollectionObject.class);
                collectionBox.removeAll();
                collectionBox.put(data.Collections);
            }

            // Runs only after all three tables have been handled, so the company reload follows
            // the writes.
            mView.showData();
        });
    }
}
